/*
 * Base edit activity that lets the user pick an avatar image and then shows it. initViews finds
 * the avatar views and attaches a listener; that listener stores an AlbumPicker in imageHelper.
 * onActivityResult takes the picked bitmap through imageHelper, reloads it from the avatar path
 * and shows it. getAvatarFile returns the picked file for upload, or null.
 */
package net.talvivo.showfa.activity.base;

import app.prefs.BitmapUtils;
import app.prefs.DeviceUtils;
import app.prefs.Logger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import net.talvivo.showfa.R;
import net.talvivo.showfa.customview.TFAsynDownLoadcImageView;
import net.talvivo.showfa.share.AlbumPicker;

public abstract class TFBaseEditActivity extends TFBaseActivity {
    protected ImageView               avatarBorder;
    protected TFAsynDownLoadcImageView avatarImage;

    /** 1为编辑模式，点击头像边框选择图片 */
    protected int  mode        = 0;
    protected AlbumPicker imageHelper;
    private View.OnClickListener clickListener = new EditAvatarClickListener(this);

    @Override
    public void initViews() {
        // mode is read here, so a subclass must set it before setContentView. Any value other than
        // 1 attaches the click to the image itself.
        if (mode == 1) {
            avatarImage = (TFAsynDownLoadcImageView) findViewById(R.id.edit_avatar_img);
            avatarBorder = (ImageView) findViewById(R.id.edit_avatar_border);
            avatarBorder.setOnClickListener(clickListener);
        }else{
            avatarImage = (TFAsynDownLoadcImageView) findViewById(R.id.edit_avatar_img);
            avatarImage.setOnClickListener(clickListener);
        }
    }

    
    /**
     * Returns null if nothing was picked, if the path is not a valid string, or if no file exists
     * at that path.
     */
    protected final File getAvatarFile() {
        File avatarFile = null;
        if (imageHelper != null) {
            String avatarPath = imageHelper.getAvatarPath();
            Logger.logFormatted("avatar path:%s", avatarPath);
            if (DeviceUtils.isValidString(avatarPath)) avatarFile = new File(avatarPath);

            if (avatarFile != null && !avatarFile.exists()) avatarFile = null;
        }
        return avatarFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != imageHelper) {
            Bitmap bitmap = imageHelper.getBitmap(data);
            if (bitmap != null) {
                // The size is read before the bitmap is recycled, and is only used to size the
                // reload.
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                // For example, an 800×600 pick gives max 800, which is passed to
                // loadBitmapScaledToMinSide with the avatar path.
                int max = Math.max(width, height);

                bitmap = BitmapUtils.loadBitmapScaledToMinSide(imageHelper.getAvatarPath(), max);
                avatarImage.showBitmap(bitmap);
            }
        }
    }
}
