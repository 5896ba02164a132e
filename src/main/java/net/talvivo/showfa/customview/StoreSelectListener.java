/*
 * Callback that hands a Tag to its implementer.
 */
package net.talvivo.showfa.customview;

import net.talvivo.showfa.entity.model.Tag;

public interface StoreSelectListener {

	public abstract void onEventReceived(Tag tag);

}
