/*
 * Callbacks for the header's left, right and back button clicks.
 */
package net.talvivo.showfa.customview;

public interface HeaderActionListener {

	public abstract void onLeftClick();

	public abstract void onRightClick();
	
	public abstract void onBackClick();
}
