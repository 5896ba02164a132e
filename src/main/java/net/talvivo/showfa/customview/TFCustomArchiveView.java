/*
 * One archive tile showing a saved hair style's thumbnail and a delete icon. setValue stores the
 * style and loads its thumbnail from external storage. Tapping the tile opens
 * TFTryHairEditActivity with the archive id. In edit mode, tapping the delete icon removes the
 * archive and makes the enclosing TFArchiveCustomItemView reload. setValue must run before any
 * tap, because both actions read the stored style.
 */
package net.talvivo.showfa.customview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.TFTryHairEditActivity;
import net.talvivo.showfa.database.ArchiveDao;
import net.talvivo.showfa.entity.HairStyleParams;
import app.prefs.BitmapUtils;

public class TFCustomArchiveView extends LinearLayout implements View.OnClickListener{
	
	private LayoutInflater inflater;
	private ImageView archiveImage;
	private ImageView deleteView;
	private RelativeLayout itemButton;
	private Context context;
	private HairStyleParams hairStyle;
	/**
	 * This field is shared by all tiles; each construction resets it to a third of the screen
	 * width, which is the largest side a thumbnail is loaded at.
	 */
	private static int imageSize=200;
	
	public TFCustomArchiveView(Context context) {
    this(context, null);
	}
	
	public TFCustomArchiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		inflater=LayoutInflater.from(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		imageSize = dm.widthPixels / 3;
		inflater.inflate(R.layout.archive_custom_view, this);
		deleteView=(ImageView) findViewById(R.id.delete_archive_view);
		archiveImage=(ImageView) findViewById(R.id.archive_item_view);
		itemButton=(RelativeLayout) findViewById(R.id.archive_item_button);
		itemButton.setOnClickListener(this);
		deleteView.setOnClickListener(this);
	}


	public final void setEditMode(){
		deleteView.setVisibility(View.VISIBLE);
		// While in edit mode the tile itself cannot be tapped, so only the delete icon reacts.
		itemButton.setClickable(false);
	}
	
	public final void exitEditMode(){
		deleteView.setVisibility(View.GONE);
		itemButton.setClickable(true);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.archive_item_button){
			Intent intent=new Intent(context,TFTryHairEditActivity.class);
			intent.putExtra("archiveIdKey", hairStyle.getArchiveId());
			context.startActivity(intent);
		}else if(v.getId()==R.id.delete_archive_view){
			ArchiveDao.delete(hairStyle.getArchiveId());
			View tmp=v;
			// Walks up the parent chain to the nearest TFArchiveCustomItemView; the loop relies on
			// the tile being inside one.
			do{
				tmp=(View) (tmp.getParent());
			}while(!(tmp instanceof TFArchiveCustomItemView));
			((TFArchiveCustomItemView) tmp).reload();
		}

	}
	
	public void setValue(HairStyleParams hairStyle){
		this.hairStyle=hairStyle;
		String path=hairStyle.getImagePath();
		// For example, image path abc becomes the external storage path followed by
		// /showfa/image/abc_eff.jpg; a null bitmap shows the hair_failed drawable instead.
		String saveName = String.format("%s%s%s_eff.jpg" , 
				Environment.getExternalStorageDirectory().getAbsolutePath(),"/showfa/image/",path);
		Bitmap bitmap=BitmapUtils.loadBitmapByMaxSide(saveName, imageSize);
		if(bitmap==null){
			archiveImage.setImageResource(R.drawable.hair_failed);
		}else{
			archiveImage.setImageBitmap(bitmap);
		}
		
	}
}
