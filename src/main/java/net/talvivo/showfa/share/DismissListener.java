/*
 * Click handler that dismisses the dialog held statically in ShareHelper.
 */
package net.talvivo.showfa.share;

import android.view.View;

final class DismissListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        ShareHelper.dialog.dismiss();
    }
}
