/*
 * Dialog builder with only an OK button; the caller sets the message and title.
 */
package net.talvivo.showfa.dialog;

import android.app.Activity;

import net.talvivo.showfa.R;
import net.talvivo.showfa.dialog.base.BaseDialog;

public final class MessageDialog
    extends BaseDialog
{
  public MessageDialog( final Activity activity )
  {
    super( activity );
    setPositiveButtonRes( R.string.ok_btn_text );
  }
}
