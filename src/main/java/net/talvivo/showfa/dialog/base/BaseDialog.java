package net.talvivo.showfa.dialog.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import net.talvivo.showfa.activity.base.TFBaseActivity;

/**
 * Builder that also tracks what it shows: the created AlertDialog, the caller's listener, and a
 * static list of open dialogs.
 */
public abstract class BaseDialog
    extends AlertDialog.Builder
    implements DialogInterface.OnKeyListener
{
  private AlertDialog dialog;

  private TFBaseActivity activity;

  DialogListener listener;

  private DialogInterface.OnClickListener clickListener = new ButtonClickListener(this);

  /**
   * Set when any BaseDialog is shown and cleared by any button press; shared by all instances.
   */
  static boolean showing;

  /**
   * Open dialogs, added on show and removed by ButtonClickListener when a button closes one, or
   * by forget when their activity is destroyed.
   */
  static List dialogs;

  public BaseDialog( Activity activity )
  {
    super( activity );
    this.activity = (TFBaseActivity) activity;
    // Registered on the builder so every dialog created from it swallows the keys handled in
    // onKey.
    setOnKeyListener( this );
  }

  public final void setPositiveButtonRes( int positiveButtonRes )
  {
    setPositiveButton( positiveButtonRes, clickListener );
  }

  public final void setListener( DialogListener listener )
  {
    this.listener = listener;
  }

  public final AlertDialog getDialog()
  {
    return dialog;
  }

  public final AlertDialog showWithListener( DialogListener listener )
  {
    AlertDialog alertDialog;
    // Nothing is shown for a finishing activity, and callers get null.
    if ( activity.isFinishing() )
    {
      alertDialog = null;
    }
    else
    {
      showing = true;
      this.listener = listener;
      alertDialog = create();
      alertDialog.setCanceledOnTouchOutside( false );
      // With cancelling disabled, only the buttons close the dialog, so the list and the listener
      // callbacks stay in step.
      alertDialog.setCancelable( false );
      dialog = alertDialog;
      if ( dialogs == null || dialogs.size() == 0 )
      {
        dialogs = new ArrayList();
      }
      dialogs.add( this );
      alertDialog.show();
    }
    return alertDialog;
  }

  /**
   * Drops the dialogs of a destroyed activity, which no button press will remove any more.
   */
  public static void forget( Activity destroyed )
  {
    for ( int i = dialogs == null ? -1 : dialogs.size() - 1; i >= 0; i-- )
    {
      if ( ( (BaseDialog) dialogs.get( i ) ).activity == destroyed )
      {
        dialogs.remove( i );
      }
    }
  }

  public final void setNegativeButtonRes( int negativeButtonRes )
  {
    setNegativeButton( negativeButtonRes, clickListener );
  }

  public final void setPositiveButtonText( String buttonText )
  {
    setPositiveButton( buttonText, clickListener );
  }

  public final void setNegativeButtonText( String buttonText )
  {
    setNegativeButton( buttonText, clickListener );
  }

  @Override
  public boolean onKey( DialogInterface dialogInterface, int keyCode, KeyEvent event )
  {
    // Blocks Search, Back and Menu so those keys cannot dismiss the dialog; other keys pass
    // through.
    if ( keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU )
      return true;
    return false;
  }

  @Override
  public AlertDialog show()
  {
    // A plain show goes through the same bookkeeping, with the listener set by setListener.
    return showWithListener( listener );
  }
}
