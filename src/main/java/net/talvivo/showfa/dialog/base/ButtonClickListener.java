package net.talvivo.showfa.dialog.base;

import android.content.DialogInterface;

/**
 * Shared click handler for both buttons of a BaseDialog.
 */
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
    // Removes only the first entry whose created dialog is the one clicked.
    for ( int i = 0; i < BaseDialog.dialogs.size(); i++ )
    {
      if ( ( (BaseDialog) BaseDialog.dialogs.get( i ) ).getDialog() == dialogInterface )
      {
        BaseDialog.dialogs.remove( i );
        break;
      }
    }

    // -2 is DialogInterface.BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE; any other button only
    // clears the bookkeeping.
    if ( which == -2 )
    {
      if ( ( (BaseDialog) dialog ).listener != null )
        ( (BaseDialog) dialog ).listener.onCancel( ( (BaseDialog) dialog ).self );
    }
    else if ( which == -1 && ( (BaseDialog) dialog ).listener != null )
      ( (BaseDialog) dialog ).listener.onConfirm( ( (BaseDialog) dialog ).self );
  }
}
