/*
 * Renders each Category as a dated section. Its name is shown as a relative day label or as given,
 * and its sub-category entries fill a grid of square cells, four per row, each holding a
 * TFHairStyleSimpleItemView. A section with no entries shows an upload guide image instead. Cell
 * size comes from the app-wide screen width and the margin dimension read in the constructor. The
 * preview flag is passed to every item view created after it is set.
 */
package net.talvivo.showfa.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import app.prefs.Logger;
import net.talvivo.showfa.R;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.customview.TFHairStyleSimpleItemView;
import net.talvivo.showfa.entity.PagedResult;
import net.talvivo.showfa.entity.Category;

public final class UserHairStyleAdapter extends BaseAdapter {
	/** 用户发型信息列表 */
	private List items;

	/** 视图context */
	private Context context;

	/** 是否预览模式 */
	private boolean previewFlag;

	/** 列数 */
	private int columnCount = 4;
	
	/**
	 * Pixel margin applied on all four sides of every cell.
	 */
	private int imageMargin = 0;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param items
	 *            用户发型信息
	 */
	public UserHairStyleAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.imageMargin = this.context.getResources().getDimensionPixelSize(R.dimen.user_detail_list_item_img_margin);
	}

	/**
	 * 设置预览标记
	 * 
	 * @param flag
	 *            是否预览模式
	 */
	public void setPreviewFlag(boolean flag) {
		this.previewFlag = flag;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = LayoutInflater.from(this.context).inflate(
				R.layout.user_detail_item_view, null);
		Category category = (Category) items.get(position);
		String name = category.getCategoryName();
		List fullUserHairStyleInfos = category.getSubCategories();

		TextView dateText = (TextView) v.findViewById(R.id.hair_style_date);
		// This sentinel is far from 0, 1 and 2, so a name that does not split into three parts
		// keeps its own text.
		int daysBefore = -99999999;
		String[] nameParams = name.split("-");
		// A three-part name is parsed as year-month-day, and a non-numeric part makes parseInt
		// throw. Only the date fields change, so the target keeps the current time of day.
		if (nameParams.length == 3) {
			Calendar c = Calendar.getInstance();
			long yearDays = c.getTimeInMillis();
			int year = Integer.parseInt(nameParams[0]);
			int month = Integer.parseInt(nameParams[1]);
			int day = Integer.parseInt(nameParams[2]);
			c.set(Calendar.YEAR, year);
			c.set(Calendar.MONTH, month - 1);
			c.set(Calendar.DAY_OF_MONTH, day);
			long target = c.getTimeInMillis();
			long daysMs = 24 * 60 * 60 * 1000;
			// Counts whole days elapsed, truncated. A date two days back gives 2 and shows the
			// matching label. A future date gives a negative count and shows the raw name.
			daysBefore = (int) ((yearDays - target) / (daysMs));
			Logger.logFormatted("days:%s", daysBefore);
		}

		String dateString = name;
		if (daysBefore == 2) {
			dateString = this.context.getResources().getString(
					R.string.common_the_day_before_yesterday);
		} else if (daysBefore == 1) {
			dateString = this.context.getResources().getString(
					R.string.common_yesterday);
		} else if (daysBefore == 0) {
			dateString = this.context.getResources().getString(
					R.string.common_today);
		}

		dateText.setText(dateString);

		LinearLayout imgContainerLayout = (LinearLayout) v
				.findViewById(R.id.hair_style_layout);
		imgContainerLayout.removeAllViews();

		// 如果没有新发型
		if (fullUserHairStyleInfos.size() <= 0) {
			ImageView imageV = new ImageView(this.context);
			imageV.setImageResource(R.drawable.hair_style_upload_guide);
			imgContainerLayout.addView(imageV);
			// 加载用户发型图片
		} else {
			int widthPx = 0;
			int marginPx = this.imageMargin;
			// The square cell side is the screen width minus both margins of every column, split
			// evenly. For example, 720 px, a 5 px margin and 4 columns give (720 - 40) / 4 = 170.
			widthPx = (AppState.getInstance().getScreenWidth() - marginPx * 2 * columnCount) / columnCount;
			LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(widthPx,widthPx);
			itemLp.setMargins(marginPx, marginPx, marginPx, marginPx);
			LinearLayout rowLayout = null;
			for (int i = 0; i < fullUserHairStyleInfos.size(); ++i) {
				// Each new row gets all four empty cells up front, so item i always finds cell i %
				// 4 in the current row.
				if (i % columnCount == 0) {
					rowLayout = new LinearLayout(this.context);
					rowLayout.setLayoutParams(rowLp);
					imgContainerLayout.addView(rowLayout);
					
					for (int j = 0; j < columnCount; ++j) {
						LinearLayout cellLayout = new LinearLayout(this.context);
						cellLayout.setGravity(Gravity.CENTER);
						cellLayout.setLayoutParams(itemLp);
						rowLayout.addView(cellLayout);
					}
				}

				LinearLayout targetLayout = (LinearLayout)rowLayout.getChildAt(i % columnCount);
				TFHairStyleSimpleItemView eachItem = new TFHairStyleSimpleItemView(this.context);
				eachItem.setPreviewFlag(this.previewFlag);
				PagedResult obj = (PagedResult) fullUserHairStyleInfos.get(i);
				eachItem.bind(obj);
				targetLayout.addView(eachItem);
			}
		}

		return v;
	}
}
