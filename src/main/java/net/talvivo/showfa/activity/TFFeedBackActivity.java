/*
 * Sends free-text feedback. The header's right button validates the text field, then posts its
 * content to the feedback service with the user's id, type and access token from the "userInfo"
 * preferences. On success it shows a confirmation dialog that reports to a FeedBackFinishListener
 * built with this activity. The left button closes the screen without sending.
 */
package net.talvivo.showfa.activity;

import android.os.Bundle;
import android.widget.EditText;

import app.http.RequestManager;
import app.http.ResponseHandler;
import app.prefs.DeviceUtils;
import app.prefs.PreferenceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.dialog.MessageDialog;
import net.talvivo.showfa.dialog.base.DialogListener;
import net.talvivo.showfa.webservice.factory.FeedbackFactory;
import net.talvivo.showfa.webservice.param.TFFeedbackParam;
import net.talvivo.showfa.webservice.response.BaseResponse;

public class TFFeedBackActivity extends TFBaseActivity implements HeaderActionListener {

    private EditText feedbackEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
    }

    @Override
    public final void initViews() {

        TFCommonHeaderView headerView = (TFCommonHeaderView) findViewById(R.id.header_view);
        headerView.setLeftButton(R.string.back_btn_text, R.color.text_red_color);
        headerView.setHeaderListener(this);
        headerView.setTitle(R.string.feedback_title, R.color.text_red_color);
        // The right button is the submit action handled in onRightClick.
        headerView.setRightButton(R.string.feedback_submit, R.color.text_white_color);
        headerView.setRightBtnSelector(R.xml.red_rectangle_btn_selector);
        feedbackEditText = (EditText) findViewById(R.id.feedback_text);
    }

    @Override
    public final void onBackClick() {
    }

    @Override
    public final void onLeftClick() {
        finish();
    }

    @Override
    public final void onRightClick() {
        String content = feedbackEditText.getText().toString();
        // An invalid entry only shows a message dialog and sends nothing, leaving the text in
        // place to be corrected.
        if (!DeviceUtils.isValidString(content)) {
            String message = getString(R.string.valid_feedback_text);
            MessageDialog dialog = new MessageDialog(this);
            dialog.setMessage(message);
            dialog.show();
        } else {
            TFFeedbackParam param = new TFFeedbackParam();
            param.setPublisherId(PreferenceUtils.getStringPreference("userInfo", "userIdKey"));
            param.setPublisherType(PreferenceUtils.getIntPreference("userInfo", "userTypeKey"));
            param.setAccessToken(PreferenceUtils.getStringPreference("userInfo", "userAccessTokenKey"));
            param.setContent(content);

            FeedbackFactory factory = new FeedbackFactory();
            // The reply comes back to onTaskSuccess through this listener.
            factory.setListener(this);

            String url = String.format("%s%s", "https://service.example/", "/api/feedback");
            RequestManager.getInstance(getApplicationContext()).post(url, param, factory);
        }
    }

    /**
     * Created when the activity object is constructed, so it exists before any reply can arrive.
     */
    private DialogListener submitCallback = new FeedBackFinishListener(this);

    @Override
    protected final void onTaskSuccess(ResponseHandler handler, BaseResponse response) {
        super.onTaskSuccess(handler, response);
        // The confirmation appears after the base class has handled the reply, on every success.
        // This method itself does not close the screen.
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(getString(R.string.feedback_success_text));
        dialog.showWithListener(submitCallback);
    }

}
