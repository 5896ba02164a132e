/*
 * Dialog listener that, on confirm, builds a delete-hairstyle request and posts it through the
 * activity's request manager. The request carries the user id, user type and access token kept in
 * the "userInfo" preferences, plus an id read from the activity's hairStyle. The activity is set
 * as the factory's listener, so the server's reply comes back to it; cancelling sends nothing.
 */
package net.talvivo.showfa.activity;

import app.prefs.PreferenceUtils;

import net.talvivo.showfa.dialog.base.BaseDialog;
import net.talvivo.showfa.dialog.base.DialogListener;
import net.talvivo.showfa.webservice.factory.DeleteHairStyleFactory;
import net.talvivo.showfa.webservice.param.TFDeleteHairStyleParam;

final class HairStyleDeleteListener implements DialogListener {

    HairStyleDeleteListener(final TFHairStylePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(final BaseDialog dialog) {
        TFDeleteHairStyleParam param = new TFDeleteHairStyleParam();
        String userId = PreferenceUtils.getStringPreference("userInfo", "userIdKey");
        param.setPublisherId(userId);
        int userType = PreferenceUtils.getIntPreference("userInfo", "userTypeKey");
        param.setPublisherType(userType);
        String accessToken = PreferenceUtils.getStringPreference("userInfo", "userAccessTokenKey");
        param.setAccessToken(accessToken);
        int hairStyleId = activity.hairStyle.getTotal();
        param.setHairstyleId(hairStyleId);

        DeleteHairStyleFactory factory = new DeleteHairStyleFactory();
        // Without this, the parsed delete result would have no receiver.
        factory.setListener(activity);
        activity.getRequestManager().post(String.format("%s%s", "https://hairapp.example/", "/api/delete_hairstyle"), param, factory);
    }

    @Override
    public final void onCancel(final BaseDialog dialog) {
        // Doing nothing here.
    }

    final TFHairStylePreviewActivity activity;
}
