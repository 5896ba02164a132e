/*
 * Passes each message delivered on the creating thread's Looper back to the owning
 * ResponseHandler.
 */
package app.http;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	final ResponseHandler owner;

	MessageHandler(ResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		owner.dispatchMessage(msg);
	}
}
