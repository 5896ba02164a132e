/*
 * Called by TFImageEditView at most once per touch gesture, when the fingers lift or the gesture
 * is cancelled.
 */
package net.talvivo.showfa.customview.editview;

/** TFImageEditView在每次移动、缩放或旋转发型后回调 */
public interface ImageEditChangeListener {
    void saveHistory();
}
