/*
 * Shows a swipeable row of images with dot indicators laid over its bottom edge, and can advance
 * it every five seconds. setImages makes one downloading page per Tag, using its label as the URL,
 * plus one dot each, and hands the pages to an ImagePagerAdapter. currentIndex indexes both items
 * and the dots, and selectPage, onPageSelected and showNextPage keep it in step with the pager.
 * startAutoScroll posts an AutoScrollTask on a lazily made Handler, and clear removes that task
 * and empties everything. A tap passes the Tag, with its sortOrder set to its index, to the
 * StoreSelectListener.
 */
package net.talvivo.showfa.customview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.talvivo.showfa.R;
import net.talvivo.showfa.entity.model.Tag;

public class TFImageSwitchView extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private LinearLayout     indicatorLayout;

    Handler                  handler;

    private List<Tag>          items;

    private ViewPager        viewPager;

    AutoScrollTask           autoScrollTask;

    private StoreSelectListener selectListener;

    int                      currentIndex;

    public TFImageSwitchView(Context context) {
        this(context, null);
    }

    public TFImageSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager.setOnPageChangeListener(this);
        addView(viewPager);

        indicatorLayout = new LinearLayout(context);
        FrameLayout.LayoutParams indicatorParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 25 px bottom margin lifts the dots off the bottom edge.
        indicatorParam.setMargins(0, 0, 0, 25);
        indicatorParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(indicatorParam);
        addView(indicatorLayout);
    }

    /**
     * Needs setImages to have run, since it reads items and the dots. It dims the current dot,
     * then wraps the position: with 4 items, 4 becomes 0 and -1 becomes 3. Then it lights the new
     * dot and smooth-scrolls there.
     */
    private void selectPage(int position) {
        ((ImageView) indicatorLayout.getChildAt(currentIndex)).setImageResource(R.drawable.point);
        if (position >= items.size()) {// 当前显示最后一页时，执行跳转到第一页
            position = 0;
        } else if (position < 0) {
            position = items.size() - 1;
        }
        currentIndex = position;
        ((ImageView) indicatorLayout.getChildAt(currentIndex)).setImageResource(R.drawable.point_sel);
        viewPager.setCurrentItem(position, true);
    }

    // Moves to the next page and schedules the following auto scroll step.
    void showNextPage() {
        selectPage(currentIndex + 1);
        handler.postDelayed(autoScrollTask, 5000L);
    }

    /**
     * Each call posts the task once more, even if a run is already pending. clear removes every
     * pending post of the task and drops the handler and task, so a later call makes new ones.
     */
    public final void startAutoScroll() {
        if (handler == null) {
            this.handler = new Handler();
        }

        if (autoScrollTask==null) {
            autoScrollTask = new AutoScrollTask(this);
        }

        handler.postDelayed(autoScrollTask, 5000);

    }

    public final void setImages(List<Tag> imageItems) {
        // A null or empty list returns before anything is rebuilt, so the previous pages, dots and
        // items stay on screen.
        if (imageItems == null || imageItems.size() <= 0) {
            return;
        }
        // A copy, so clear() empties this view's list and not the caller's.
        this.items = new ArrayList<Tag>(imageItems);
        // The new pages start at the first one.
        currentIndex = 0;

        int widthLimit =getResources().getDisplayMetrics().widthPixels ;
        indicatorLayout.removeAllViews();
        LinearLayout.LayoutParams indicatorParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One params object with a 10 px left gap is shared by every dot.
        indicatorParam.setMargins(10, 0, 0, 0);
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < imageItems.size(); i++) {

            TFAsynDownLoadcImageView imgView = new TFAsynDownLoadcImageView(getContext());

            imgView.setLimitWidth(widthLimit);
            imgView.setImageUrl(imageItems.get(i).getLabel());
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The tag holds the page index that onClick reads back.
            imgView.setTag(i);
            views.add(imgView);

            ImageView img = new ImageView(getContext());
            img.setAdjustViewBounds(true);
            img.setLayoutParams(indicatorParam);
            if (currentIndex == i) {
                img.setImageResource(R.drawable.point_sel);
            } else {
                img.setImageResource(R.drawable.point);
            }
            indicatorLayout.addView(img);
            imgView.setOnClickListener(this);
        }

        // A new adapter on each call replaces the old pages.
        viewPager.setAdapter(new ImagePagerAdapter(this, views));
    }

    public final void clear() {
        if (handler != null) {
            handler.removeCallbacks(autoScrollTask);
        }
        autoScrollTask = null;
        handler = null;
        if (items != null) {
            // items is this view's copy of the list passed to setImages.
            items.clear();
        }
        items = null;
        indicatorLayout.removeAllViews();
        viewPager.removeAllViews();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Runs on swipes too, so the dots follow the page the user moved to.
     */
    @Override
    public void onPageSelected(int position) {
        selectPage(position);
        currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        if (selectListener != null) {
            // The list is a shallow copy, so setSortOrder changes the same Tag object the caller
            // passed in. With no listener set, taps do nothing.
            int index = (Integer) v.getTag();
            Tag item=items.get(index);
            item.setSortOrder(index);
            selectListener.onEventReceived(item);
        }
    }

    public void setSelectListener(StoreSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
