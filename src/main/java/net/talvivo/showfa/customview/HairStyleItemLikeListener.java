/*
 * Callbacks reporting a like or unlike on a hair style item view.
 */
package net.talvivo.showfa.customview;

public interface HairStyleItemLikeListener {

	public abstract void onLikeItem(TFHairStyleItemView itemView);

	public abstract void onUnlikeItem(TFHairStyleItemView itemView);

}
