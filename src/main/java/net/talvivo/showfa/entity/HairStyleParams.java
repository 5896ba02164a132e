package net.talvivo.showfa.entity;

/**
 * Fields start at Java defaults: ids, scales and rotation are 0, and paths are null. Nothing here
 * defaults the scales to 1, so they must be set explicitly.
 */
public final class HairStyleParams {

    private int styleId;
    private int colorId;
    private String styleName;
    private String colorName;
    private float scaleX;
    private float scaleY;
    private float rotation;
    private String previewPath;
    /**
     * Preview, mask and thumb paths are independent. Nothing checks that they belong to the same
     * style and color.
     */
    private String maskPath;
    private String thumbPath;

    public final int getStyleId() {
        return styleId;
    }

    public final void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public final String getStyleName() {
        return styleName;
    }

    public final void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public final int getColorId() {
        return colorId;
    }

    public final void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public final String getColorName() {
        return colorName;
    }

    public final void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public final float getRotation() {
        return rotation;
    }

    public final void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public final String getPreviewPath() {
        return previewPath;
    }

    public final void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public final String getMaskPath() {
        return maskPath;
    }

    public final void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }

    public final String getThumbPath() {
        return thumbPath;
    }

    public final void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
}
