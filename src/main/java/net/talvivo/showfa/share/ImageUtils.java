/*
 * A single static helper copies a map marker into a mutable ARGB_8888 bitmap and draws a white
 * bold number on the copy, leaving the passed marker unchanged.
 */
package net.talvivo.showfa.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/** 功能描述：图片工具（地图标记编号） */
public final class ImageUtils {

    /** 在标记图片上部居中画出店铺的序号 */
    public static Bitmap drawIndex(Bitmap marker, int index) {
        Bitmap bitmap = marker.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text size is half the marker width, for example 40 px on an 80 px marker.
        paint.setTextSize(bitmap.getWidth() / 2f);
        // ascent is negative, so subtracting half of ascent plus descent places the middle of the
        // glyphs 42% of the way down the marker.
        float baseline = bitmap.getHeight() * 0.42f - (paint.ascent() + paint.descent()) / 2;
        canvas.drawText(String.valueOf(index), bitmap.getWidth() / 2f, baseline, paint);
        return bitmap;
    }
}
