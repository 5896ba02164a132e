/*
 * Click listener that opens the hairstyle preview for the clicked view. The view's tag must hold
 * an Integer hairstyle id, which is unboxed and passed under "hairStyleIdkey".
 */
package net.talvivo.showfa.activity;

import android.content.Intent;
import android.view.View;

final class StoreDetailClickListener implements View.OnClickListener {

    StoreDetailClickListener(final TFStoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // A null tag throws a NullPointerException on unboxing.
        int hairStyleId = (Integer) view.getTag();
        Intent previewHairStyle = new Intent(activity, TFHairStylePreviewActivity.class);
        previewHairStyle.putExtra("hairStyleIdkey", hairStyleId);
        activity.startActivity(previewHairStyle);
    }

    final TFStoreDetailActivity activity;
}
