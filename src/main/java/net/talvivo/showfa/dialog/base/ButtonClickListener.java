/*
 * Click handler shared by the buttons of one BaseDialog. It clears the static showing flag and
 * removes the first entry in BaseDialog.dialogs whose AlertDialog is the clicked one. It then
 * calls the listener's onCancel for the negative button or onConfirm for the positive one.
 */
package net.talvivo.showfa.dialog.base;

import android.content.DialogInterface;

final class ButtonClickListener
    implements DialogInterface.OnClickListener
{
  final BaseDialog dialog;

  ButtonClickListener( BaseDialog dialog )
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick( DialogInterface dialogInterface, int which )
  {
    BaseDialog.showing = false;
    for ( int i = 0; i < BaseDialog.dialogs.size(); i++ )
    {
      if ( ( (BaseDialog) BaseDialog.dialogs.get( i ) ).getDialog() == dialogInterface )
      {
        BaseDialog.dialogs.remove( i );
        break;
      }
    }

    // Any button other than the negative and the positive one only clears the bookkeeping.
    if ( which == DialogInterface.BUTTON_NEGATIVE )
    {
      if ( dialog.listener != null )
        dialog.listener.onCancel( dialog );
    }
    else if ( which == DialogInterface.BUTTON_POSITIVE && dialog.listener != null )
      dialog.listener.onConfirm( dialog );
  }
}
