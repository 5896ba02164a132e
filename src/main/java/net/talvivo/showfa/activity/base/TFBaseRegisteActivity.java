/*
 * Base register activity with one avatar image. initViews attaches a listener to it, and that
 * listener stores an AlbumPicker in imageHelper. onActivityResult reloads the picked image from
 * the avatar path and sets it on the view. getAvatarFile returns the picked file, or null.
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
import net.talvivo.showfa.share.AlbumPicker;

/** 功能描述：注册页面基类 */
public abstract class TFBaseRegisteActivity extends TFBaseActivity {

    /**
     * Package-private so that RegisteAvatarClickListener can read the view's size.
     */
    ImageView avatarImage;

    /**
     * Stays null until the avatar is first clicked, so both getAvatarFile and onActivityResult
     * check it.
     */
    AlbumPicker imageHelper;
    private View.OnClickListener clickListener = new RegisteAvatarClickListener(this);

    @Override
    public void initViews() {
        avatarImage = (ImageView) this.findViewById(R.id.registe_avatar_img);
        avatarImage.setOnClickListener(clickListener);

    }

    /**
     * Returns null if no picker exists, if the path is not a valid string, or if the file is
     * missing.
     */
    protected final File getAvatarFile() {
        File avatarFile = null;
        if (null != imageHelper) {
            String avatarPath = imageHelper.getAvatarPath();
            Logger.logFormatted("avatar path:%s", avatarPath);
            if (DeviceUtils.isValidString(avatarPath))
                avatarFile = new File(avatarPath);

            if (avatarFile != null && !avatarFile.exists())
                avatarFile = null;
        }
        return avatarFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != imageHelper) {
            Bitmap bitmap = imageHelper.getBitmap(data);
            if (bitmap != null) {
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                // For example, a 1024×768 result gives 1024. The bitmap was recycled above, so the
                // one shown is the reload from disk.
                int max = Math.max(width, height);

                bitmap = BitmapUtils.loadBitmapScaledToMinSide(imageHelper.getAvatarPath(), max);
                avatarImage.setImageBitmap(bitmap);
            }
        }
    }
}
