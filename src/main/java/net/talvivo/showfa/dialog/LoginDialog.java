/*
 * Dialog asking the user to log in, with OK and a cancel button. showLoginPrompt shows it with its
 * own LoginDialogListener, which opens the login screen on OK; the activity must be a
 * TFBaseActivity or the cast fails.
 */
package net.talvivo.showfa.dialog;

import android.app.Activity;

import net.talvivo.showfa.R;
import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.dialog.base.BaseDialog;
import net.talvivo.showfa.dialog.base.DialogListener;

public final class LoginDialog
    extends BaseDialog
{
  DialogListener loginListener = new LoginDialogListener(this);

  TFBaseActivity hostActivity;

  public LoginDialog( Activity activity )
  {
    super( activity );
    hostActivity = (TFBaseActivity) activity;
    setMessage( activity.getString( R.string.login_message_text ) );
    setPositiveButtonRes( R.string.ok_btn_text );
    setNegativeButtonRes( R.string.login_cancel_text );
  }

  public final void showLoginPrompt()
  {
    showWithListener( loginListener );
  }
}
