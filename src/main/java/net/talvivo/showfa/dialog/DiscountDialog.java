/*
 * Dialog builder with OK and Cancel buttons whose content is a single text field set to
 * phone-number input; getInput and setInput read and write that field's text.
 */
package net.talvivo.showfa.dialog;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;

import net.talvivo.showfa.R;
import net.talvivo.showfa.dialog.base.BaseDialog;

public final class DiscountDialog
    extends BaseDialog
{
  private EditText inputView;

  public DiscountDialog( Activity activity )
  {
    super( activity );
    setPositiveButtonRes( R.string.ok_btn_text );
    setNegativeButtonRes( R.string.cancel_btn_text );
    setTitle( R.string.store_detail_get_discount_dialog_title );
    inputView = new EditText( activity );
    inputView.setInputType( InputType.TYPE_CLASS_PHONE );
    setView( inputView );
  }

  public final String getInput()
  {
    return inputView.getText().toString();
  }

  public final void setInput( String input )
  {
    inputView.setText( input );
  }
}
