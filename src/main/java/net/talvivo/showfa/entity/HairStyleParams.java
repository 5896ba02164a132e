/*
 * Carries the stored placement of a hairstyle image: the archive and product ids it belongs to, a
 * position string, a textual scale beside numeric X and Y scales, a rotation, the image path, and
 * create and update dates kept as strings.
 */
package net.talvivo.showfa.entity;

/**
 * Fields start at Java defaults: ids, scales and rotation are 0, and strings are null. Nothing here
 * defaults the scales to 1, so they must be set explicitly.
 */
public final class HairStyleParams {

    private int archiveId;
    private int productId;
    private String position;
    /**
     * The string scale and the float scaleX/scaleY are separate fields; nothing here keeps them in
     * step, so setting one leaves the others unchanged.
     */
    private String scale;
    private float scaleX;
    private float scaleY;
    private float rotation;
    /**
     * Both dates are raw strings, stored without any parsing or format check.
     */
    private String updateDate;
    private String imagePath;
    private String createDate;

    public final int getArchiveId() {
        return archiveId;
    }

    public final void setArchiveId(int archiveId) {
        this.archiveId = archiveId;
    }

    public final String getPosition() {
        return position;
    }

    public final void setPosition(String position) {
        this.position = position;
    }

    public final int getProductId() {
        return productId;
    }

    public final void setProductId(int productId) {
        this.productId = productId;
    }

    public final String getScale() {
        return scale;
    }

    public final void setScale(String scale) {
        this.scale = scale;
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

    public final String getUpdateDate() {
        return updateDate;
    }

    public final void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public final String getImagePath() {
        return imagePath;
    }

    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public final String getCreateDate() {
        return createDate;
    }

    public final void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
