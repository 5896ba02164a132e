/*
 * Callbacks a BaseDialog calls when its positive or negative button is pressed.
 */
package net.talvivo.showfa.dialog.base;

public abstract interface DialogListener
{
    public abstract void onConfirm( final BaseDialog dialog );

    public abstract void onCancel( final BaseDialog dialog );
}
