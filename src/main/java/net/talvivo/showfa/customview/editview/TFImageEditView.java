/*
 * Keeps the hair placement in plain fields: center, per-axis gesture scale, slider scale and
 * rotation. Setters, restoreHair and touch gestures change these fields, and onDraw turns them
 * into a Matrix on every draw. Callers read the placement back as strings through getHairPosition,
 * getHairScale and getRotation, and reapply it with restoreHair. A gesture edits the fields
 * directly and calls the listener's saveHistory only once it ends after a change. The hair image
 * is decoded synchronously from a local path, or fetched by HairLoadTask, which writes hairBitmap
 * back later.
 */
package net.talvivo.showfa.customview.editview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

/**
 * 试戴编辑视图：照片铺满视图，发型图画在上面。单指拖动移动发型，双指缩放和旋转。
 * 发型以视图宽度为基准，绘制宽度 = 视图宽 * hairScale * scaleX，中心点(centerX, centerY)为视图像素坐标。
 */
public class TFImageEditView extends View {

    /**
     * Touch state: NONE ignores moves, DRAG follows the first pointer, and ZOOM scales and rotates
     * from two pointers.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;

    private Drawable sourceImage;

    /** 当前发型的路径或URL，HairLoadTask据此判断下载结果是否仍然有用 */
    String hairFile;

    /**
     * Null while a remote image downloads, after a failed decode, or when no hair is set; onDraw
     * then draws only the photo.
     */
    Bitmap hairBitmap;

    /**
     * Hair center in view pixels, applied as the last translation in onDraw's matrix.
     */
    private float centerX, centerY;

    /**
     * Pinch multipliers, also set by setScale, kept separate from the slider's hairScale and
     * multiplied with it when drawing.
     */
    private float scaleX = 1f, scaleY = 1f;

    /** 滑动条设置的发型大小，0.5到1.0 */
    private float hairScale = 0.75f;

    /** 发型旋转角度（度） */
    private float hairRotation;

    private boolean sourceOnly;

    private ImageEditChangeListener listener;

    /**
     * Bitmap filtering and anti-aliasing smooth the hair edges when it is scaled or rotated.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    private int mode = MODE_NONE;
    /**
     * Set by any move that altered the hair; it decides whether the end of the gesture reports
     * saveHistory, and it is reset afterwards.
     */
    private boolean changed;
    /**
     * Previous position of the first pointer, so each drag move adds only the delta since the last
     * event.
     */
    private float lastX, lastY;
    /**
     * Snapshot taken when the second finger goes down; zoom values are computed from this baseline
     * rather than accumulated per move event.
     */
    private float startDistance, startAngle, startScaleX, startScaleY, startRotation;

    public TFImageEditView(Context context) {
        super(context);
    }

    public TFImageEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSourceImage(Drawable drawable) {
        sourceImage = drawable;
        invalidate();
    }

    public void setOnChangedListener(ImageEditChangeListener listener) {
        this.listener = listener;
    }

    /** 本地文件直接读取，否则按URL在后台下载 */
    public void setHairImage(String hairFile) {
        this.hairFile = hairFile;
        // Cleared first, so the previous hair is not drawn while the new one loads or when
        // hairFile is null.
        hairBitmap = null;
        if (hairFile != null) {
            // A string naming an existing file is decoded on the calling thread; decodeFile
            // returns null for an unreadable image. Anything else is treated as a URL.
            if (new File(hairFile).exists()) {
                hairBitmap = BitmapFactory.decodeFile(hairFile);
            } else {
                new HairLoadTask(this, hairFile).execute();
            }
        }
        invalidate();
    }

    /** 默认位置：水平居中，上三分之一处，不旋转 */
    public void initHair() {
        // viewWidth and viewHeight let this run before the first layout; for example, 720x960
        // layout params put the center at (360, 320).
        centerX = viewWidth() / 2f;
        centerY = viewHeight() / 3f;
        scaleX = 1f;
        scaleY = 1f;
        hairScale = 0.75f;
        hairRotation = 0;
        invalidate();
    }

    public void setScale(float sx, float sy) {
        scaleX = sx;
        scaleY = sy;
        invalidate();
    }

    public void setHairScale(float scale) {
        hairScale = scale;
        invalidate();
    }

    /**
     * The argument order matches the parts of getHairScale (sx, sy, scale), then getRotation, then
     * getHairPosition (cx, cy).
     */
    public void restoreHair(float sx, float sy, float scale, float rotation, float cx, float cy) {
        scaleX = sx;
        scaleY = sy;
        hairScale = scale;
        hairRotation = rotation;
        centerX = cx;
        centerY = cy;
        invalidate();
    }

    /** "x,y" */
    public String getHairPosition() {
        // Plain float concatenation; for example, a center of 240 by 160 gives "240.0,160.0".
        return centerX + "," + centerY;
    }

    /** "sx,sy,hairScale" */
    public String getHairScale() {
        // The defaults after initHair give "1.0,1.0,0.75".
        return scaleX + "," + scaleY + "," + hairScale;
    }

    /** 发型的旋转角度，而不是视图本身的 */
    @Override
    public float getRotation() {
        // super is not called, so a value set through View.setRotation is not returned by this
        // getter.
        return hairRotation;
    }

    /** true时只显示原照片 */
    public void showSourceImage(boolean show) {
        sourceOnly = show;
        invalidate();
    }

    /**
     * Returns getWidth once laid out. While the width is still 0 it falls back to the layout
     * params width, so a fixed 300 px width gives 300 before the first layout pass. With no params
     * it returns 0.
     */
    private int viewWidth() {
        return getWidth() > 0 || getLayoutParams() == null ? getWidth() : getLayoutParams().width;
    }

    private int viewHeight() {
        return getHeight() > 0 || getLayoutParams() == null ? getHeight() : getLayoutParams().height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sourceImage != null) {
            // The photo is stretched to the exact view size, so its aspect ratio is not kept.
            sourceImage.setBounds(0, 0, getWidth(), getHeight());
            sourceImage.draw(canvas);
        }
        if (hairBitmap != null && !sourceOnly) {
            // Makes the bitmap span the full view width when hairScale*scaleX is 1. For example, a
            // 720 px view and a 360 px bitmap give base 2, and the default hairScale of 0.75 draws
            // the hair 540 px wide.
            float base = (float) viewWidth() / hairBitmap.getWidth();
            Matrix matrix = new Matrix();
            // Order matters: the bitmap center is moved to the origin, then scaled and rotated
            // about it, then placed at (centerX, centerY). Any other order would rotate the hair
            // around its corner or scale the offset.
            matrix.postTranslate(-hairBitmap.getWidth() / 2f, -hairBitmap.getHeight() / 2f);
            matrix.postScale(base * hairScale * scaleX, base * hairScale * scaleY);
            matrix.postRotate(hairRotation);
            matrix.postTranslate(centerX, centerY);
            canvas.drawBitmap(hairBitmap, matrix, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mode = MODE_DRAG;
            lastX = event.getX();
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            // Only the second finger starts a zoom; a third pointer does not reset the baseline.
            if (event.getPointerCount() == 2) {
                mode = MODE_ZOOM;
                startDistance = distance(event);
                startAngle = angle(event);
                startScaleX = scaleX;
                startScaleY = scaleY;
                startRotation = hairRotation;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (mode == MODE_DRAG) {
                // getX() reads pointer index 0, so a drag follows whichever finger is currently
                // first.
                centerX += event.getX() - lastX;
                centerY += event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                changed = true;
                invalidate();
            } else if (mode == MODE_ZOOM && startDistance > 0) {
                // Example: fingers that start 200 px apart and spread to 300 give a factor of 1.5,
                // so a start scale of 1.0 becomes 1.5 on both axes. If the finger line also turns
                // from 0 to 30 degrees, 30 is added to the start rotation.
                float factor = distance(event) / startDistance;
                scaleX = startScaleX * factor;
                scaleY = startScaleY * factor;
                hairRotation = startRotation + angle(event) - startAngle;
                changed = true;
                invalidate();
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // After one of two fingers lifts, the remaining finger moves nothing until a new
            // gesture begins with ACTION_DOWN.
            mode = MODE_NONE;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mode = MODE_NONE;
            // History is reported once per gesture, only after the last finger lifts or the
            // gesture is cancelled, and only if something moved.
            if (changed && listener != null) {
                listener.saveHistory();
            }
            changed = false;
            break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float angle(MotionEvent event) {
        // atan2 of the vector from pointer 0 to pointer 1, in degrees between -180 and 180. Screen
        // y grows downward, so a positive change turns the hair clockwise, the same sense as
        // Matrix.postRotate.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
