package net.talvivo.showfa.camera.listener;

import net.talvivo.showfa.dialog.base.DialogListener;

/** 拍照页面对话框按钮监听 */
public interface CaptureListener extends DialogListener {
}
