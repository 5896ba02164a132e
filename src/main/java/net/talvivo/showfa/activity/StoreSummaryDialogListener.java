/*
 * Header bar listener for the store summary screen: the left button finishes the activity, and the
 * right and back actions are empty.
 */
package net.talvivo.showfa.activity;

import net.talvivo.showfa.customview.HeaderActionListener;

final class StoreSummaryDialogListener implements HeaderActionListener {

    StoreSummaryDialogListener(final TFStoreSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLeftClick() {
        activity.finish();
    }

    @Override
    public final void onRightClick() {
        // Nothing to do here.
    }

    @Override
    public final void onBackClick() {
        // Nothing to do here.
    }

    final TFStoreSummaryActivity activity;
}
