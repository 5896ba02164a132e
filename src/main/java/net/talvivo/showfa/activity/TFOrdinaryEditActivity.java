/*
 * Lets an ordinary user edit their profile. onCreate closes at once when AppState has no user;
 * otherwise it posts a profile request whose reply fills the text fields, the avatar and the hair
 * length and feature buttons. The phone field stays disabled until bindTelNumber enables it
 * together with the code row, and getVerificationCode requests a code for the typed number.
 * onRightClick validates the fields, strips the dashes from the birthday and passes a TFEditParam
 * to an OrdinaryEditTask when the network is up. setSelectedOption keeps hairLength and feature in
 * step with the highlighted buttons.
 */
package net.talvivo.showfa.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.http.RequestManager;
import app.http.ResponseHandler;
import app.prefs.DeviceUtils;
import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseEditActivity;
import net.talvivo.showfa.application.AppState;
import net.talvivo.showfa.customview.HeaderActionListener;
import net.talvivo.showfa.customview.TFCommonHeaderView;
import net.talvivo.showfa.dialog.MessageDialog;
import net.talvivo.showfa.entity.model.HairstylistProfile;
import net.talvivo.showfa.share.AppUtils;
import net.talvivo.showfa.webservice.factory.UserProfileFactory;
import net.talvivo.showfa.webservice.factory.VerificationCodeFactory;
import net.talvivo.showfa.webservice.param.TFEditParam;
import net.talvivo.showfa.webservice.param.TFUserProfileParam;
import net.talvivo.showfa.webservice.param.TFVerificationParam;
import net.talvivo.showfa.webservice.response.BaseResponse;
import net.talvivo.showfa.webservice.response.UserProfileResponse;

public class TFOrdinaryEditActivity extends TFBaseEditActivity implements View.OnClickListener, HeaderActionListener {

    /**
     * Selectors for setSelectedOption: 0 picks the three hair length buttons and 1 picks the six
     * feature buttons.
     */
    private final int optionLengthType = 0;
    private final int optionFeatureType = 1;

    private String hairLength;
    private String feature;

    /**
     * Phone from the loaded profile. bindTelNumber puts the field back to this value on cancel,
     * and whether it is set chooses the button caption.
     */
    private String phone;

    private EditText emailEdit;
    private EditText nickNameEdit;
    EditText telEdit;
    private Button bindTelButton;
    private LinearLayout codeLayout;
    private EditText codeEdit;

    private EditText realNameEdit;
    EditText birthdayEdit;

    private EditText summaryEdit;

    private HairstylistProfile userInfo;
    /**
     * Kept so that tapping the birthday field while the picker is showing does not open a second
     * picker.
     */
    private Dialog datePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = 1;
        setContentView(R.layout.ordinary_edit_activity);
        // Without a stored user there is nothing to request, so the activity closes before any
        // request is built.
        if (AppState.getInstance().getUserInfo() == null) {
            finish();
            return;
        }

        UserProfileFactory factory = new UserProfileFactory();
        factory.setListener(this);
        factory.setCancelled(false);
        TFUserProfileParam param = new TFUserProfileParam();
        // The request id comes from the stored user's getName() and the token from getPhone().
        param.setId(AppState.getInstance().getUserInfo().getName());
        param.setAccessToken(AppState.getInstance().getUserInfo().getPhone());

        RequestManager.getInstance(getApplicationContext()).post(String.format("%s%s", "http://hairstyle.example/", "/api/user_profile"), param, factory);
    }

    @Override
    public final void initViews() {
        super.initViews();

        TFCommonHeaderView headerView = (TFCommonHeaderView) findViewById(R.id.ordinary_edit_header);
        headerView.setTitle(R.string.edit_header_title, R.color.text_red_color);
        headerView.setLeftButton(R.string.cancel_btn_text, R.color.text_red_color);
        headerView.setRightButton(R.string.complete_btn_text, R.color.text_white_color);
        headerView.setRightBtnBgColor(R.color.text_red_color);
        headerView.setHeaderListener(this);

        emailEdit = (EditText) findViewById(R.id.edit_email_edt);
        nickNameEdit = (EditText) findViewById(R.id.edit_nick_name_edt);

        telEdit = (EditText) findViewById(R.id.edit_tel_edt);
        bindTelButton = (Button) findViewById(R.id.edit_bind_tel_btn);
        codeLayout = (LinearLayout) findViewById(R.id.edit_code_layout);
        codeEdit = (EditText) findViewById(R.id.edit_code_edt);

        realNameEdit = (EditText) findViewById(R.id.edit_real_name_edt);
        birthdayEdit = (EditText) findViewById(R.id.edit_birthday_edt);
        birthdayEdit.setOnClickListener(this);

        summaryEdit = (EditText) findViewById(R.id.edit_summary_edt);
    }

    @Override
    public final void onBackClick() {
    }

    @Override
    public final void onTaskError(ResponseHandler handler, Throwable e) {
        // Only a failed profile load reports an error; a failed verification-code request shows
        // nothing.
        if (handler instanceof UserProfileFactory) {
            showMessageDialog(getString(R.string.get_data_error));
        }
    }

    @Override
    public final void onTaskSuccess(ResponseHandler handler, BaseResponse response) {
        if (response instanceof UserProfileResponse) {
            userInfo = ((UserProfileResponse) response).getUser();
            // A reply without a user shows the same error as a failed request and leaves the
            // fields empty.
            if (userInfo == null) {
                showMessageDialog(getString(R.string.get_data_error));
            } else {
                emailEdit.setText(userInfo.getShopName());
                nickNameEdit.setText(userInfo.getAvatarUrl());

                phone = userInfo.getTitle();
                telEdit.setText(phone);
                // When a phone is already on file, the bind button is relabelled as an edit
                // action; otherwise it keeps its current text.
                if (DeviceUtils.isValidString(phone)) {
                    bindTelButton.setText(getString(R.string.edit_title_edit_tel_text));
                }

                realNameEdit.setText(userInfo.getNickname());
                // yyyyMMdd is shown as yyyy-MM-dd
                String addr = userInfo.getAddress();
                // "12345678" is shown as "1234-56-78"; values of any other length are shown
                // unchanged.
                if (addr.length() == 8) {
                    addr = addr.substring(0, 4) + "-" + addr.substring(4, 6) + "-" + addr.substring(6, 8);
                }
                birthdayEdit.setText(addr);

                summaryEdit.setText(userInfo.getBirthday());

                avatarImage.setDownLoadFaildeMarkImg(R.drawable.ordinary_default_avatar);
                avatarImage.setLimitSize(getResources().getDimensionPixelSize(R.dimen.hair_style_center_user_avatar_width_size));
                avatarImage.setScaleType(ImageView.ScaleType.CENTER);
                avatarImage.setImageUrl(userInfo.getImageUrl());

                hairLength = userInfo.getHairLength();
                feature = userInfo.getFeature();

                // Highlights the loaded options. This also writes hairLength and feature again
                // with the same values.
                setSelectedOption(optionLengthType, hairLength);
                setSelectedOption(optionFeatureType, feature);
            }
        } else if (handler instanceof VerificationCodeFactory) {
            MessageDialog dialog = new MessageDialog(this);
            dialog.setMessage(R.string.register_send_code_success_text);
            dialog.show();
        }
    }

    @Override
    public final void onLeftClick() {
        finish();
    }

    @Override
    public final void onRightClick() {
        String email = emailEdit.getText().toString();
        String nickName = nickNameEdit.getText().toString();
        String phone = telEdit.getText().toString();
        String verificationCode = codeEdit.getText().toString();

        int msg = 0;
        // These checks stop at the first failure, in order: missing email, malformed email,
        // missing nickname.
        if (!DeviceUtils.isValidString(email)) msg = R.string.register_email_error_text;
        else if (!AppUtils.isValidEmail(email)) msg = R.string.register_email_style_error_text;
        else if (!DeviceUtils.isValidString(nickName)) msg = R.string.register_nick_name_error_text;
        // Phone and code are checked only while the phone field is enabled. A failure here
        // replaces any email or nickname message, so this last failing check decides what is
        // shown.
        if (telEdit.isEnabled()) {
            if (!DeviceUtils.isValidString(phone)) msg = R.string.register_tel_error_text;
            else if (!AppUtils.isValidPhone(phone)) msg = R.string.register_tel_style_error_text;
            else if (!DeviceUtils.isValidString(verificationCode)) msg = R.string.register_code_error_text;
        }

        if (msg != 0) {
            MessageDialog dialog = new MessageDialog(this);
            dialog.setMessage(msg);
            dialog.show();
            return;
        }

        String realName = realNameEdit.getText().toString();
        String birthday = birthdayEdit.getText().toString();
        String summary = summaryEdit.getText().toString();

        // Undoes the display format: "1234-56-78" splits into three parts and joins back to
        // "12345678", and a value without dashes passes through unchanged.
        String[] birthdayHead = birthday.split("-");
        String birthdayNew = "";
        for (int i=0; birthdayHead.length>i; i++){
            birthdayNew = birthdayNew + birthdayHead[i];
        }

        TFEditParam param = new TFEditParam();
        param.setEmail(email);
        param.setNickName(nickName);
        param.setRealName(realName);
        param.setBirthday(birthdayNew);
        param.setSummary(summary);
        param.setHairLength(hairLength);
        param.setFeature(feature);
        // Phone and code are sent only when the user has opened the bind row.
        if (telEdit.isEnabled()) {
            param.setPhone(phone);
            param.setVerificationCode(verificationCode);
        }

        File avatar = getAvatarFile();
        // The avatar is attached only when getAvatarFile returns a file.
        if (null != avatar) param.setAvatar(avatar);

        // Without a network the edit task is not started and showNetworkError is shown instead.
        if (!AppUtils.isNetworkAvailable())
        {
            showNetworkError();
        }
        else
        {
            new OrdinaryEditTask(this).execute(param);
        }
    }

    /**
     * Uses the tapped button's tag as the new value; String.valueOf turns a null tag into "null",
     * which matches no button.
     */
    public void setHairLength(View v) {
        setSelectedOption(optionLengthType, String.valueOf(v.getTag()));
    }

    public void setFeature(View v) {
        setSelectedOption(optionFeatureType, String.valueOf(v.getTag()));
    }

    public void bindTelNumber(View v) {
        // The button's tag records the row state, 0 for closed and any other number for open. Each
        // branch writes the opposite value back.
        int tag = Integer.parseInt(String.valueOf(bindTelButton.getTag()));
        if (tag == 0) {
            findViewById(R.id.need_mark).setVisibility(View.VISIBLE);
            telEdit.setEnabled(true);
            codeLayout.setVisibility(View.VISIBLE);
            bindTelButton.setText(getString(R.string.cancel_btn_text));
            bindTelButton.setTag(1);
        } else {
            // Closing puts the saved phone back and hides the code row, so an edited number that
            // was never submitted is discarded.
            findViewById(R.id.need_mark).setVisibility(View.INVISIBLE);
            telEdit.setText(phone);
            telEdit.setEnabled(false);
            codeLayout.setVisibility(View.GONE);
            if (DeviceUtils.isValidString(phone)) {
                bindTelButton.setText(getString(R.string.edit_title_edit_tel_text));
            } else {
                bindTelButton.setText(getString(R.string.edit_title_bind_tel_text));
            }
            bindTelButton.setTag(0);
        }
    }

    public void getVerificationCode(View v) {
        String phone = telEdit.getText().toString();
        int msg = 0;
        // Uses the same phone checks as onRightClick, run before any request is built.
        if (!DeviceUtils.isValidString(phone)) msg = R.string.register_tel_error_text;
        else if (!AppUtils.isValidPhone(phone)) msg = R.string.register_tel_style_error_text;

        if (msg != 0) {
            MessageDialog dialog = new MessageDialog(this);
            dialog.setMessage(msg);
            dialog.show();
            return;
        }

        VerificationCodeFactory factory = new VerificationCodeFactory();
        factory.setListener(this);
        TFVerificationParam param = new TFVerificationParam();
        param.setPhone(phone);
        // The key is the MD5 digest of the phone followed by a fixed suffix.
        param.setKey(DeviceUtils.md5(String.format("%sYOUR_VERIFICATION_SALT", phone)));
        RequestManager.getInstance(getApplicationContext()).post(VerificationCodeFactory.getUrl(), param, factory);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_birthday_edt) {
            // A new picker is built only when none exists or the last one is no longer showing.
            if (null == datePickerDialog || !datePickerDialog.isShowing()) {
                final Calendar c = Calendar.getInstance();
                DatePickerDialog.OnDateSetListener listener = new OrdinaryEditDateSetListener(this, c);
                // The picker opens at the current date. OrdinaryEditDateSetListener receives the
                // chosen date together with this activity and the calendar.
                datePickerDialog = new DatePickerDialog(this, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        }
    }

    /**
     * Stores value into hairLength or feature, then gives the button whose tag equals value the
     * selected state and white text; the rest get red text. When no tag matches, every button in
     * the group is cleared, and other optionType values change nothing.
     */
    private void setSelectedOption(int optionType, String value) {
        List btnList = new ArrayList();
        if (optionType == optionLengthType) {
            hairLength = value;
            btnList.add((Button) findViewById(R.id.hair_length_long_btn));
            btnList.add((Button) findViewById(R.id.hair_length_middle_btn));
            btnList.add((Button) findViewById(R.id.hair_length_short_btn));
            for (int i = 0; i < btnList.size(); i++) {
                if (String.valueOf(((Button) btnList.get(i)).getTag()).equals(value)) {
                    ((Button) btnList.get(i)).setSelected(true);
                    ((Button) btnList.get(i)).setTextColor(Color.WHITE);
                } else {
                    ((Button) btnList.get(i)).setSelected(false);
                    ((Button) btnList.get(i)).setTextColor(getResources().getColor(R.color.text_red_color));
                }
            }
        } else if (optionType == optionFeatureType) {
            feature = value;
            btnList.add((Button) findViewById(R.id.feature_one_btn));
            btnList.add((Button) findViewById(R.id.feature_two_btn));
            btnList.add((Button) findViewById(R.id.feature_three_btn));
            btnList.add((Button) findViewById(R.id.feature_four_btn));
            btnList.add((Button) findViewById(R.id.feature_five_btn));
            btnList.add((Button) findViewById(R.id.feature_six_btn));
            for (int i = 0; i < btnList.size(); i++) {
                if (String.valueOf(((Button) btnList.get(i)).getTag()).equals(value)) {
                    ((Button) btnList.get(i)).setSelected(true);
                    ((Button) btnList.get(i)).setTextColor(Color.WHITE);
                } else {
                    ((Button) btnList.get(i)).setSelected(false);
                    ((Button) btnList.get(i)).setTextColor(getResources().getColor(R.color.text_red_color));
                }
            }
        }
    }
}
