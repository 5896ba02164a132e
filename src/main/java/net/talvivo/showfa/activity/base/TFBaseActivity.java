/*
 * Base activity that links network request callbacks to one shared loading dialog and to message
 * dialogs. A request's start shows the loading dialog unless it was cancelled. A finish or failure
 * hides it. A success is routed by message code, either to onTaskSuccess or to an error dialog. A
 * failure first reaches onTaskError, and a connection failure also shows a fixed network message.
 * Both setContentView overrides call initViews right after the layout is set. Lifecycle hooks
 * report to MobclickAgent, and onDestroy clears the loading dialog and calls BaseDialog.forget for
 * this activity.
 */
package net.talvivo.showfa.activity.base;

import app.http.BaseFlags;
import app.http.RequestManager;
import app.http.ResponseCallback;
import app.http.ResponseHandler;
import app.prefs.Logger;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.net.ConnectException;

import com.umeng.analytics.MobclickAgent;

import net.talvivo.showfa.R;
import net.talvivo.showfa.dialog.MessageDialog;
import net.talvivo.showfa.dialog.base.BaseDialog;
import net.talvivo.showfa.dialog.base.DialogListener;
import net.talvivo.showfa.webservice.response.BaseResponse;

/** 功能描述：Activity基类 */
public abstract class TFBaseActivity extends FragmentActivity implements ResponseCallback, DialogListener {
    /** loading界面 */
    private Dialog loadingDialog;

    /** 初始化界面 */
    public abstract void initViews();

    /** 请求未取消时显示Loading UI */
    @Override
    public final void onStart(ResponseHandler handler) {
        // A cancelled handler shows nothing. Since onStart is final, subclasses cannot change
        // this.
        if (!handler.getCancelled()) this.showLoading();
    }

    /** 返回码为10000或0时回调onTaskSuccess，否则显示返回的提示信息 */
    @Override
    public void onSuccess(ResponseHandler handler, BaseFlags flags) {
        BaseResponse response = (BaseResponse) flags;
        // Both 10000 and 0 count as success. For example, code 10001 shows getMessageContent in a
        // dialog and never reaches onTaskSuccess.
        if (response.getMessageCode() == 10000 || response.getMessageCode() == 0) {
            this.onTaskSuccess(handler, response);
        } else {
            this.showMessageDialog(response.getMessageContent());
        }
    }

    /**
     * Default hooks do nothing. Subclasses override onTaskError and onTaskSuccess to handle their
     * own requests.
     */
    protected void onTaskError(ResponseHandler handler, Throwable throwable) {}

    protected void onTaskSuccess(ResponseHandler handler, BaseResponse response) {}

    /** 显示错误提示框 */
    public final void showMessageDialog(String message) {
        MessageDialog mDialog = new MessageDialog(this);
        // With this activity as listener, the dialog's buttons reach onConfirm and onCancel below.
        mDialog.setListener(this);
        mDialog.setMessage(message);
        mDialog.show();
    }

    /** 确定回调，针对带有操作功能的Dialog */
    @Override
    public void onConfirm(BaseDialog dialog) {}

    /** 发生错误时隐藏Loading UI，连接失败时显示网络错误提示框 */
    @Override
    public final void onFailure(ResponseHandler handler, Throwable throwable) {
        // The subclass hook runs before the loading dialog is hidden.
        this.onTaskError(handler, throwable);
        hideLoading();

        Logger.log("-----" + throwable.getMessage());
        // Only a ConnectException shows a dialog. Other failures are only logged.
        if (throwable instanceof ConnectException) showNetworkError();
    }

    /** 取消回调，针对带有操作功能的Dialog */
    @Override
    public void onCancel(BaseDialog dialog) {}

    /** 显示网络错误提示框，错误信息固定 */
    public void showNetworkError() {
        this.showMessageDialog(this.getString(R.string.network_connection_error));
    }

    /** 隐藏Loading UI */
    @Override
    public final void onFinish() {
        hideLoading();
    }

    /** 获取缓存工具类对象 */
    public final RequestManager getRequestManager() {
        return RequestManager.getInstance(getApplicationContext());
    }

    /** 显示进度对话框 */
    public final void showLoading() {
        // The dialog is built on first use and reused until hideLoading clears it.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.loading_dialog_background_style);
            loadingDialog.setContentView(R.layout.loading_layout);
        }
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    /** 停止显示进度对话框 */
    public final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Clearing the field means the next showLoading builds a fresh dialog. A dialog that
            // exists but is not showing is kept as is.
            loadingDialog = null;
        }
    }

    /** 友盟统计 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(true);
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.setUpdateOnlyWifi(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the loading dialog so it is not left showing for a destroyed activity.
        this.hideLoading();
        BaseDialog.forget(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    // 设置布局后调用initViews

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // initViews runs only after the layout exists, so findViewById calls in subclasses can
        // find the new views.
        this.initViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initViews();
    }
}
