/*
 * The caller constructs it with an Activity, optionally sets maxSide, calls open, and passes the
 * Intent from onActivityResult to getBitmap. getBitmap copies the picked content to a timestamped
 * .jpg path under external storage, reloads it scaled, and overwrites that copy with the scaled
 * bitmap. The path is then recorded for getAvatarPath.
 */
package net.talvivo.showfa.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.prefs.BitmapUtils;
import app.prefs.Logger;

/** 功能描述：从相册选一张图片，按最长边缩放后另存一份 */
public final class AlbumPicker {

    /**
     * onActivityResult in the owning activity receives this request code with the picked image.
     */
    private static final int PICK_REQUEST_CODE = 3;

    private final Activity activity;

    /** 最长边，0表示不缩放 */
    private int maxSide;

    /**
     * Set only after a successful save, so a later failed pick leaves the previous path in place.
     */
    private String avatarPath;

    public AlbumPicker(Activity activity) {
        this.activity = activity;
    }

    public void setMaxSide(int maxSide) {
        this.maxSide = maxSide;
    }

    /** 打开相册，结果回到activity的onActivityResult */
    public void open() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, PICK_REQUEST_CODE);
    }

    /** 读取选中的图片并保存到getAvatarPath()，没有选图或读取失败时为null */
    public Bitmap getBitmap(Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        // The millisecond timestamp gives each pick its own file name.
        String path = String.format("%s%s%s.jpg", Environment.getExternalStorageDirectory(), "/showfa/image/",
                System.currentTimeMillis());
        try {
            File file = new File(path);
            // Creates the folder on first use; the boolean result is not checked.
            file.getParentFile().mkdirs();
            InputStream in = activity.getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // Raw bytes are copied unchanged until read returns 0 or -1.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            Logger.log(e.getMessage());
            return null;
        }
        Bitmap bitmap = BitmapUtils.loadBitmapByMaxSide(path, maxSide);
        // If saving fails, the scaled bitmap is still returned, but avatarPath keeps its previous
        // value.
        if (bitmap != null && BitmapUtils.saveBitmap(bitmap, path)) {
            avatarPath = path;
        }
        return bitmap;
    }

    /** 最近一次选中图片的保存路径 */
    public String getAvatarPath() {
        return avatarPath;
    }
}
