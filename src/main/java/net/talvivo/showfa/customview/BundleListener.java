/*
 * Callback that hands a received Bundle to its implementer.
 */
package net.talvivo.showfa.customview;

import android.os.Bundle;

public interface BundleListener {

	public abstract void onBundleReceived(Bundle bundle);
	
}
