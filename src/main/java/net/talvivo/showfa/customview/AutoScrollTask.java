/*
 * Runnable that advances the given image switch view by one page each time it runs.
 */
package net.talvivo.showfa.customview;

final class AutoScrollTask implements Runnable {
	
	final TFImageSwitchView view;

	AutoScrollTask(TFImageSwitchView imageSwitchView) {
		this.view = imageSwitchView;
	}

	@Override
	public final void run() {
		view.showNextPage();
	}
}
