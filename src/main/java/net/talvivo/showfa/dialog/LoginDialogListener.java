/*
 * Listener for LoginDialog: OK starts TFLoginActivity from the dialog's host activity, and cancel
 * does nothing. It takes the host from the LoginDialog it was built with, not from the dialog
 * argument.
 */
package net.talvivo.showfa.dialog;

import android.content.Context;
import android.content.Intent;

import net.talvivo.showfa.activity.TFLoginActivity;
import net.talvivo.showfa.dialog.base.BaseDialog;
import net.talvivo.showfa.dialog.base.DialogListener;

final class LoginDialogListener
    implements DialogListener
{
  final LoginDialog loginDialog;

  LoginDialogListener( LoginDialog loginDialog )
  {
    this.loginDialog = loginDialog;
  }

  @Override
  public final void onConfirm( final BaseDialog dialog )
  {
    Context context = (Context) loginDialog.hostActivity;
    context.startActivity( new Intent( context, TFLoginActivity.class ) );
  }

  @Override
  public final void onCancel( final BaseDialog dialog ) {}
}
