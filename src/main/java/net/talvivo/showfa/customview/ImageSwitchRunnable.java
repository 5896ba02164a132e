package net.talvivo.showfa.customview;

/**
 * Advances the switch view by one page each time it runs.
 */
final class ImageSwitchRunnable implements Runnable {
	
	final TFImageSwitchView view;

	ImageSwitchRunnable(TFImageSwitchView imageSwitchView) {
		this.view = imageSwitchView;
	}

	@Override
	public final void run() {
		view.setNextPage();
	}
}
