/*
 * Click handler for the edit page's avatar area. Each click puts a new AlbumPicker on the owning
 * activity, passes it the larger of the avatar view's width and height, and opens it.
 */
package net.talvivo.showfa.activity.base;

import android.view.View;

import net.talvivo.showfa.share.AlbumPicker;

/** 编辑页面头像区点击监听 */
final class EditAvatarClickListener implements View.OnClickListener {
    final TFBaseEditActivity act;

    EditAvatarClickListener(TFBaseEditActivity activity) {
        act = activity;
    }

    @Override
    public final void onClick(View v) {
        act.imageHelper = new AlbumPicker(act);
        act.imageHelper.setMaxSide(Math.max(act.avatarImage.getWidth(), act.avatarImage.getHeight()));
        act.imageHelper.open();
    }
}
