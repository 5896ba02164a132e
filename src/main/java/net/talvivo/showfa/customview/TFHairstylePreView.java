/*
 * Holds one preview slot for a chosen image: a picture, a title, a delete button and a border. The
 * constructor hides the delete button and the border. setImage shows a bitmap, records its file
 * path and cache flag, hides the title and shows the delete button. reset drops the path and shows
 * the title and the resource last passed to setDefaultImage. One HairstylePreClickListener built
 * with this view handles taps on both the image and the delete button.
 */
package net.talvivo.showfa.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.talvivo.showfa.R;
import app.prefs.DeviceUtils;
import app.prefs.FileUtils;
import app.prefs.Logger;

public class TFHairstylePreView extends LinearLayout {

    private ImageView imageView;

    HairstylePreSelectListener listener;

    private String imagePath;

    private int defaultImageRes;

    private boolean clearCacheOnReplace;

    private OnClickListener clickListener = new HairstylePreClickListener(this);

    public TFHairstylePreView(Context context) {
        this(context, null);
    }

    public TFHairstylePreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.hairstyle_pre_view, this);
        findViewById(R.id.hairstyle_pre_del_btn).setOnClickListener(clickListener);
        findViewById(R.id.hairstyle_pre_img).setOnClickListener(clickListener);
        findViewById(R.id.hairstyle_pre_del_btn).setVisibility(View.GONE);
        findViewById(R.id.hairstyle_pre_border_img).setVisibility(View.GONE);
        imageView = (ImageView) findViewById(R.id.hairstyle_pre_img);
    }

    /**
     * Forgets the path without deleting the file it names; only setImage deletes an earlier file.
     */
    public final void reset() {
        imagePath = null;
        clearCacheOnReplace = false;
        findViewById(R.id.hairstyle_pre_del_btn).setVisibility(View.GONE);
        findViewById(R.id.hairstyle_pre_title_txt).setVisibility(View.VISIBLE);
        this.setDefaultImage(defaultImageRes);
    }

    public final void setBorderVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.hairstyle_pre_border_img).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.hairstyle_pre_border_img).setVisibility(View.GONE);
        }
    }

    /**
     * The earlier file is removed according to the earlier flag, not the new one. When that flag
     * is false, the path goes to Context.deleteFile, which takes a file name in the app's private
     * files directory. When it is true, the path is deleted recursively and the log records
     * whether that worked.
     */
    public final void setImage(boolean clearCache, String path, Bitmap bitmap) {
        if (DeviceUtils.isValidString(imagePath)) {
            if (!clearCacheOnReplace) {
                getContext().deleteFile(imagePath);
            } else {
                boolean success = FileUtils.deleteRecursively(imagePath);
                Logger.logFormatted("Clear cache file success:%b,path:%s", success, imagePath);

            }
        }
        // The new path and flag decide how this file is removed when the next image replaces it.
        this.imagePath = path;
        this.clearCacheOnReplace = clearCache;
        imageView.setImageBitmap(bitmap);
        findViewById(R.id.hairstyle_pre_del_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.hairstyle_pre_title_txt).setVisibility(View.GONE);
    }

    public final boolean isClearCacheOnReplace() {
        return clearCacheOnReplace;
    }

    public final String getImagePath() {
        return imagePath;
    }

    public void setDefaultImage(int defaultImageRes) {
        this.defaultImageRes = defaultImageRes;
        imageView.setImageResource(defaultImageRes);
    }

    public void setListener(HairstylePreSelectListener listener) {
        this.listener = listener;
    }

    public void setTitle(int resId) {
        TextView titleView = (TextView) findViewById(R.id.hairstyle_pre_title_txt);
        titleView.setText(resId);
    }

}
