package net.talvivo.showfa.customview;

/**
 * Callbacks asking the owner to reload the list from its first page or to load its next page.
 */
public interface ListActionListener {

	public abstract void onRefresh();

	public abstract void onLoadMore();

}
