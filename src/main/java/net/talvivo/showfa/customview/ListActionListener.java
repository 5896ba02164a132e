package net.talvivo.showfa.customview;

/**
 * Callbacks asking the owner to load the next or previous page.
 */
public interface ListActionListener {

	public abstract void onPageNext();

	public abstract void onPagePrevious();

}
