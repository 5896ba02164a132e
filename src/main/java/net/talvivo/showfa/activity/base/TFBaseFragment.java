/*
 * Abstract fragment base that requires subclasses to handle task success, task failure, and dialog
 * events. Its onActivityResult override is empty and does not call super.
 */
package net.talvivo.showfa.activity.base;

import app.http.ResponseHandler;

import android.content.Intent;
import android.support.v4.app.Fragment;

import net.talvivo.showfa.dialog.base.BaseDialog;
import net.talvivo.showfa.webservice.response.BaseResponse;

public abstract class TFBaseFragment extends Fragment{
    /** 任务完成后调用  */
    public abstract void onTaskSuccess(BaseResponse response);

    /** 失败时调用 */
    public abstract void onTaskError(ResponseHandler handler, Throwable throwable);

    /** 事件完成后调用 */
    public abstract void onEventFinished(BaseDialog dialog);

    /** 事件被接收调用 */
    public abstract void onEventReceived(BaseDialog dialog);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
