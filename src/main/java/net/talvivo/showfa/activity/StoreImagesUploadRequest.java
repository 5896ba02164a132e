/*
 * Describes one upload of the store detail screen's chosen photo to the add-stores-images
 * endpoint. Each getter reads photoPath or the store's product id from the activity at call time,
 * not at construction.
 */
package net.talvivo.showfa.activity;

import java.util.HashMap;
import java.util.Map;

import net.talvivo.showfa.activity.base.TFBaseActivity;
import net.talvivo.showfa.share.AppUtils;
import net.talvivo.showfa.share.BaseUploader;

final class StoreImagesUploadRequest extends BaseUploader {

    StoreImagesUploadRequest(final TFStoreDetailActivity activity, final TFBaseActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public Map getFiles() {
        // Math.max yields 959, which is passed with the single photo path to
        // AppUtils.buildImageStreams.
        int photoInt = Math.max(959, 645);
        return AppUtils.buildImageStreams(photoInt, new String[]{activity.photoPath});
    }

    @Override
    public Map getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // The store id is sent as the decimal string of getProductId.
        params.put("stores_id", String.valueOf(activity.storeEntity.getProductId()));
        return params;
    }

    @Override
    public String getUrl() {
        return String.format("%s%s", "http://hairapp.example/", "/api/add_stores_images");
    }

    final TFStoreDetailActivity activity;
}
