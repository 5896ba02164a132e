/*
 * Callbacks reporting a like or unlike for a hair style id.
 */
package net.talvivo.showfa.customview;

public interface HairStyleLikeListener {

	public abstract void onLike(int hairStyleId);

	public abstract void onUnlike(int hairStyleId);

}
