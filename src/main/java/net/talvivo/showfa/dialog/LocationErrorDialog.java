/*
 * Dialog showing the location provider error message with a settings button and a cancel button;
 * the listener passed at show decides what each button does.
 */
package net.talvivo.showfa.dialog;

import android.app.Activity;

import net.talvivo.showfa.R;
import net.talvivo.showfa.dialog.base.BaseDialog;

public final class LocationErrorDialog
    extends BaseDialog
{
  public LocationErrorDialog( Activity activity )
  {
    super( activity );
    setMessage( activity.getString( R.string.location_provider_error ) );
    setPositiveButtonRes( R.string.setting_btn );
    setNegativeButtonRes( R.string.cancel_btn_text );
  }
}
