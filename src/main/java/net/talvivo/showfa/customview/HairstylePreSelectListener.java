/*
 * Callback receiving the hair style preview view that was selected or cleared.
 */
package net.talvivo.showfa.customview;

public interface HairstylePreSelectListener {

	public abstract void onPreSelected(TFHairstylePreView hairstylePreView);

}
