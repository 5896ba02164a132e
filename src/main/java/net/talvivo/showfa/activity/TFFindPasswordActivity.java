/*
 * Lets the user request a password-reset verification code and then move on to changing the
 * password. The user picks an account type with a radio group, which sets accountType. The code
 * button checks the typed account against that type before posting a request with the account and
 * type. A successful reply shows a dialog wired to a FindPasswordCallback. The modify button
 * passes the typed account and type to TFModifyPasswordActivity, and a static field exposes the
 * live instance to other code.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import app.http.RequestManager;
import app.http.ResponseHandler;
import app.prefs.DeviceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.dialog.MessageDialog;
import net.talvivo.showfa.dialog.base.DialogListener;
import net.talvivo.showfa.share.AppUtils;
import net.talvivo.showfa.webservice.factory.FindPasswordCodeFactory;
import net.talvivo.showfa.webservice.param.TFFindPasswordParam;
import net.talvivo.showfa.webservice.response.BaseResponse;

public class TFFindPasswordActivity extends TFBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HeaderActionListener
{

    /**
     * The type codes 1, 2 and 3 are sent to the server as publisher type. accountType keeps its
     * int default of 0 until a radio button is checked, and onClick treats 0 as "no type chosen".
     */
    public TFFindPasswordActivity()
    {
        userType = 1;
        stylistType = 2;
        shopType = 3;
        callback = new FindPasswordCallback(this);
    }

    /**
     * Shows a dialog with no listener attached, unlike the success dialog in onTaskSuccess.
     */
    private void showMessage(String message)
    {
        MessageDialog messagedialog = new MessageDialog(this);
        messagedialog.setMessage(message);
        messagedialog.show();
    }

	/**
	 * Returns null before onCreate and after this instance's onDestroy.
	 */
	public static TFFindPasswordActivity getInstance()
	{
		return instance;
	}

    @Override
    public final void initViews()
    {
        TFCommonHeaderView tfcommonheaderview = (TFCommonHeaderView)findViewById(R.id.header_view);
        tfcommonheaderview.setLeftButton(R.string.back_btn_text, R.color.text_red_color);
        tfcommonheaderview.setHeaderListener(this);
        tfcommonheaderview.setTitle(R.string.find_pass_title, R.color.text_red_color);
        ((RadioGroup)findViewById(R.id.type_radio_group)).setOnCheckedChangeListener(this);
        accountText = (EditText)findViewById(R.id.account_text);
        Button button = (Button)findViewById(R.id.get_code_btn);
        modifyPassButton = (Button)findViewById(R.id.modify_pass_btn);
        button.setOnClickListener(this);
        modifyPassButton.setOnClickListener(this);
    }

    @Override
    protected final void onTaskSuccess(ResponseHandler responsehandler, BaseResponse baseresponse)
    {
        super.onTaskSuccess(responsehandler, baseresponse);
        MessageDialog messagedialog = new MessageDialog(this);
        messagedialog.setMessage(getString(R.string.get_code_success));
        // The callback created in the constructor receives this dialog's events, so whatever
        // follows a sent code is handled there.
        messagedialog.showWithListener(callback);
    }

    @Override
    public final void onBackClick()
    {
    }

    @Override
    public final void onLeftClick()
    {
        finish();
    }

    @Override
    public final void onRightClick()
    {
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // Any other checked id leaves accountType as it was.
        if (i == R.id.user)
        {
            accountType = userType;
            return;
        }
        if (i == R.id.hair_stylist)
        {
            accountType = stylistType;
            return;
        }
        if (i == R.id.shop_manager)
        {
            accountType = shopType;
            return;
        } else
        {
            return;
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.get_code_btn)
        {
            // The checks run in order and only the first failure is shown. For example, an empty
            // account with no type reports the account, not the type. A shop account (type 3) only
            // needs to be non-empty, since no format check applies to it.
            String account = accountText.getText().toString();
            if (!DeviceUtils.isValidString(account))
            {
                showMessage(getString(R.string.valid_account_text));
            } else
            if (accountType == 0)
            {
                showMessage(getString(R.string.valid_account_type_text));
            } else
            if (accountType == userType && !AppUtils.isValidEmail(account))
            {
                showMessage(getString(R.string.register_email_style_error_text));
            } else
            if (accountType == stylistType && !AppUtils.isValidPhone(account))
            {
                showMessage(getString(R.string.register_tel_style_error_text));
            } else
            {
                // The factory's listener is this activity, so onTaskSuccess handles the reply.
                FindPasswordCodeFactory factory = new FindPasswordCodeFactory();
                factory.setListener(this);
                TFFindPasswordParam tffindpasswordparam = new TFFindPasswordParam();
                tffindpasswordparam.setAccount(account);
                tffindpasswordparam.setPublisherType(accountType);
                RequestManager.getInstance(getApplicationContext()).post(String.format("%s%s",
                    "http://service.example/", "/api/find_password_verification_code"), tffindpasswordparam, factory);
            }
        } else
        if (view.getId() == R.id.modify_pass_btn)
        {
            // No check runs here: the raw field text and accountType are passed even when empty or
            // 0.
            Intent intent = new Intent(this, TFModifyPasswordActivity.class);
            intent.putExtra("accountKey", accountText.getText().toString());
            intent.putExtra("accountTypeKey", accountType);
            startActivity(intent);
            return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.find_password_activity);
        instance = this;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // An older instance destroyed after a newer one was created must not clear the newer
        // reference.
        if (instance == this)
            instance = null;
    }

    private static TFFindPasswordActivity instance;
    private final int userType;
    private final int stylistType;
    private final int shopType;
    private DialogListener callback;
    EditText accountText;
    Button modifyPassButton;
    int accountType;

}
