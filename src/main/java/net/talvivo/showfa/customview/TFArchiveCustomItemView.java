/*
 * Shows one date heading above a grid of archived hair style tiles, three per row, built from the
 * list given to the constructor. The constructor inflates the layout and builds the grid in normal
 * mode. reload re-reads every archive from ArchiveDao, keeps those whose creation date equals this
 * view's date text, and rebuilds the grid in edit mode. The style list is the caller's own list
 * object, so it is emptied and refilled in place.
 */
package net.talvivo.showfa.customview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.talvivo.showfa.R;
import net.talvivo.showfa.database.ArchiveDao;
import net.talvivo.showfa.entity.HairStyleParams;

public class TFArchiveCustomItemView extends LinearLayout{

	private LayoutInflater inflater;
	private Context context;
	private List hairStyles;
	private String dateText;
	private TextView dateView;
	private LinearLayout container;
	private static final int ROW_SIZE=3;
	
	public TFArchiveCustomItemView(Context context, String text,
			List styles) {
		super(context, null);
		this.context=context;
		this.inflater=LayoutInflater.from(context);
		this.hairStyles=styles;
		this.dateText=text;
		View view=inflater.inflate(R.layout.archive_list_custom_view, this);
		dateView=(TextView) view.findViewById(R.id.date_text);
		dateView.setText(dateText);
		container=(LinearLayout) findViewById(R.id.archive_view);
		buildViews(false);
	}
	
	private void buildViews(boolean isEdit){
		dateView.setText(dateText);
		container.setOrientation(LinearLayout.VERTICAL);
		LayoutParams lpLayout=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// This one params object is shared by every cell; weight 1 in each horizontal row splits
		// the width evenly among the three cells.
		lpLayout.weight=1;
		int size=hairStyles.size();
		int column=0;
		// The row count is the ceiling of size over ROW_SIZE: 7 styles give 3 rows, 6 give 2, and
		// an empty list gives 0 rows.
		if(size%ROW_SIZE==0){
			column=size/ROW_SIZE;
		}else{
			column=size/ROW_SIZE+1;
		}
		for(int i=0;i<column;i++){
			LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout lLinearLayout=new LinearLayout(context);
			lLinearLayout.setLayoutParams(lp);
			lLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			for(int j=0;j<ROW_SIZE;j++){
				if(i*ROW_SIZE+j<size){
					TFCustomArchiveView itemView=new TFCustomArchiveView(context);
					if(isEdit){
						itemView.setEditMode();
					}else{
						itemView.exitEditMode();
					}
					itemView.setValue((HairStyleParams)hairStyles.get(i*ROW_SIZE+j));
					lLinearLayout.addView(itemView, lpLayout);
				}else{
					// Cells past the last style get a transparent filler with the same weight, so
					// the tiles in the last row still take a third of the width each; with 7
					// styles the third row holds 1 tile and 2 fillers.
					LinearLayout emptyLayout=new LinearLayout(context);
					emptyLayout.setBackgroundColor(Color.TRANSPARENT);
					emptyLayout.setLayoutParams(lpLayout);
					lLinearLayout.addView(emptyLayout);
				}
			}
			container.addView(lLinearLayout);
		}
	}
	
	public LinearLayout getContainer() {
		return container;
	}

	public void reload(){
		hairStyles.removeAll(hairStyles);
		List list=ArchiveDao.findAll();
		for(int i=0;i<list.size();i++){
			HairStyleParams params=(HairStyleParams) list.get(i);
			if(params.getCreateDate().equals(dateText)){
				hairStyles.add((HairStyleParams)list.get(i));
			}
		}
		// When no style of this date remains, the whole group is hidden; the grid is still
		// rebuilt, empty.
		if(hairStyles.size()==0){
			this.setVisibility(View.GONE);
		}
		// Old rows must be removed first, because buildViews only appends rows to the container.
		container.removeAllViews();
		buildViews(true);
	}
}
