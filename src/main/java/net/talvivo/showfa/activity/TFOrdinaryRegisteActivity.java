/*
 * Runs an email sign-up screen. It reads four text fields and a two-button gender choice, then
 * checks them in a fixed order. If a check fails, it shows that check's message in a dialog. If
 * all pass and a network is available, it starts an OrdinaryRegisterTask with a filled
 * TFRegisterParam. initViews sets up the header, selects the girl button by default and turns the
 * agreement text into an underlined link that onClick opens in TFWebViewActivity, while the gender
 * field is shared between the two selection handlers and registe.
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

import app.prefs.DeviceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseRegisteActivity;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.dialog.MessageDialog;
import net.talvivo.showfa.share.AppUtils;
import net.talvivo.showfa.webservice.param.TFRegisterParam;

public class TFOrdinaryRegisteActivity extends TFBaseRegisteActivity implements View.OnClickListener,HeaderActionListener
{
    // 1 = boy, 2 = girl
    private int gender;

    @Override
    public final void onLeftClick()
    {
        // initViews labels the header's left button as cancel, so this closes the screen without
        // registering.
        finish();
    }

    @Override
    public final void onRightClick()
    {
    }

    @Override
    public final void onBackClick()
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordinary_registe_activity);
        // Records a RegisterEvent analytics event tagged with type ordinary.
        HashMap<String,String> v = new HashMap<String,String>();
        v.put("type", "ordinary");
        MobclickAgent.onEvent(TFOrdinaryRegisteActivity.this, "RegisterEvent", v);
    }

    public void selectBoy(View v)
    {
        // Marks the tapped view and clears the other button, so only one gender button looks
        // selected at a time.
        this.gender = 1;
        v.setSelected(true);
        findViewById(R.id.ordinary_gril_btn).setSelected(false);
    }
    
    public void selectGirl(View v)
    {
        this.gender = 2;
        v.setSelected(true);
        findViewById(R.id.ordinary_boy_btn).setSelected(false);
    }

    public void registe(View v)
    {
        EditText emailEditText = (EditText) findViewById(R.id.registe_email_edt);
        String email = emailEditText.getText().toString();
        EditText passwordEditText = (EditText) findViewById(R.id.registe_password_edt);
        String password = passwordEditText.getText().toString();
        EditText confirmPasswordEditText = (EditText) findViewById(R.id.registe_confirm_password_edt);
        String confirmPassword = confirmPasswordEditText.getText().toString();
        EditText nickNameEditText = (EditText) findViewById(R.id.registe_nick_name_edt);
        String nickName = nickNameEditText.getText().toString();
        
        // Zero means every check passed. Each branch stores the message of the first failed check
        // and skips the rest. For example, a five-character password typed the same in both fields
        // passes the emptiness checks but stops at the length rule, so equality is never tested.
        int resourceId = 0;
        if (!DeviceUtils.isValidString(email))
        {
            resourceId = R.string.register_email_error_text;
        }
        else if (!AppUtils.isValidEmail(email))
        {
            resourceId = R.string.register_email_style_error_text;
        }
        else if (!DeviceUtils.isValidString(password))
        {
            resourceId = R.string.register_pwd_error_text;
        }
        else if (!DeviceUtils.isValidString(confirmPassword))
        {
            resourceId = R.string.register_confirm_pwd_error_text;
        }
        else if (password.length() < 6)
        {
            resourceId = R.string.register_pwd_length_error_text;
        }
        else if (!password.equals(confirmPassword))
        {
            resourceId = R.string.register_pwd_equals_error_text;
        }
        else if (!DeviceUtils.isValidString(nickName))
        {
            resourceId = R.string.register_nick_name_error_text;
        }
        
        // Only one message is shown per attempt, and nothing is sent while any check fails.
        if (resourceId != 0)
        {
            MessageDialog messageDialog = new MessageDialog(TFOrdinaryRegisteActivity.this);
            messageDialog.setMessage(resourceId);
            messageDialog.show();
            return;
        }
        
        TFRegisterParam param = new TFRegisterParam();
        param.setNickName(nickName);
        param.setPassword(password);
        param.setEmail(email);
        param.setGender(this.gender);
        // The avatar is optional: when the base activity returns no file, the request goes out
        // without one.
        File avatarFile = getAvatarFile();
        if (avatarFile != null)
        {
            param.setAvatar(avatarFile);
        }
        
        // The network check comes after validation, so input errors are still reported while
        // offline.
        if (!AppUtils.isNetworkAvailable())
        {
            showNetworkError();
            return;
        }
        
        OrdinaryRegisterTask registerTask = new OrdinaryRegisterTask(this, param);
        registerTask.execute(new TFRegisterParam[]
        { param });
    }

    @Override
    public final void initViews()
    {
        super.initViews();
        TFCommonHeaderView headerView = (TFCommonHeaderView) findViewById(R.id.ordinary_registe_header);
        headerView.setTitle(R.string.register_ordinary_title, R.color.text_red_color);
        headerView.setLeftButton(R.string.cancel_btn_text, R.color.text_red_color);
        headerView.setHeaderListener(this);
        // This default value has to match the girl button highlighted on the next line.
        this.gender = 2;
        findViewById(R.id.ordinary_gril_btn).setSelected(true);
        
        TextView useAgreement = (TextView) findViewById(R.id.use_policy_text);
        String protocolText = getString(R.string.register_agreement_link_text);
        SpannableString spannableString = new SpannableString(protocolText);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The underline covers the whole string, from index 0 to its length.
        spannableString.setSpan(underlineSpan, 0, protocolText.length(), 0);
        useAgreement.setTextColor(getResources().getColor(R.color.text_pink_color));
        useAgreement.setText(spannableString);
        useAgreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        
        // Only the agreement text registers this class as its click listener here. A tap opens the
        // web view with the page address and the policy title as extras.
        if (id == R.id.use_policy_text)
        {
            Intent webIntent = new Intent();
            webIntent.setClass(this, TFWebViewActivity.class);
            webIntent.putExtra("webUrlKey", "http://portal.example/terms");
            webIntent.putExtra("webTitleKey", getString(R.string.use_policy_title));
            startActivity(webIntent);
        }
    }

}
