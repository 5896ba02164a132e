/*
 * Turns an HTTP response into callback events on a ResponseCallback. When the creating thread has
 * a Looper, the events are delivered on that thread; otherwise they run directly on the calling
 * thread. RetryTask calls notifyStart, then handleResponse or fail, then notifyFinish. Each
 * becomes a message coded 0 to 3, which dispatchMessage maps to onStart, onSuccess, onFailure and
 * onFinish. Subclasses supply parseResult, which turns the body text into the BaseFlags passed to
 * onSuccess.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;

import app.prefs.Logger;

public abstract class ResponseHandler {
	private ResponseCallback listener;
	private Handler handler;
	private boolean cancelled;

	public ResponseHandler() {
		// myLooper is null on a thread without a message loop, such as a plain worker thread;
		// events are then handled synchronously on the pool thread.
		if (Looper.myLooper() != null)
			handler = new MessageHandler(this);
		else
			Logger.log("FrameWorks Can't create handler...");
	}

	private Message obtainMessage(int resultcode, Object respbody) {
		Message message;
		if (handler != null)
			message = handler.obtainMessage(resultcode, respbody);
		else {
			message = new Message();
			message.what = resultcode;
			message.obj = respbody;
		}
		return message;
	}

	private void dispatch(Message message) {
		if (handler != null)
			handler.sendMessage(message);
		else
			dispatchMessage(message);
	}

	public abstract BaseFlags parseResult(String s);

	public final void setListener(ResponseCallback response) {
		listener = response;
	}

	protected final void dispatchMessage(Message msgObj) {
		// The listener is read at dispatch time; with none set, every event is dropped and
		// parseResult is never called.
		if (listener != null) {
			switch (msgObj.what) {
				case 0:
					listener.onStart(this);
					break;
				case 1:
					// parseResult runs on the dispatching thread, which is the Looper thread
					// whenever a handler exists.
					BaseFlags flags = parseResult((String)msgObj.obj);
					listener.onSuccess(this, flags);
					break;
				case 2:
					listener.onFailure(this, (Throwable)msgObj.obj);
					break;
				case 3:
					listener.onFinish();
					break;
				default:
					break;
			}
		} 
	}

	protected final void fail(Throwable throwable) {
		dispatch(obtainMessage(2, throwable));
	}

	protected final void handleResponse(HttpResponse httpresponse) {
		StatusLine statusline = httpresponse.getStatusLine();
		if (statusline.getStatusCode() == 200) {
			try {
				HttpEntity httpentity = httpresponse.getEntity();
				StringBuilder stringbuilder = new StringBuilder();
				BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(httpentity.getContent(), Charset.forName("UTF-8")), 8192);
				String s;
				// readLine strips line endings and each line gets "\n" back, so "a\r\nb" becomes
				// "a\nb\n" and a non-empty body always ends in a newline.
				while ((s = bufferedreader.readLine()) != null) {
					stringbuilder.append(s);
					stringbuilder.append("\n");
				}
				httpentity.consumeContent();
				dispatch(obtainMessage(1, stringbuilder.toString()));
			} catch (IOException ioexception) {
				fail(ioexception);
			}
		} else {
			try {
				// Releases the connection for later requests, as the 200 branch does.
				if (httpresponse.getEntity() != null)
					httpresponse.getEntity().consumeContent();
			} catch (IOException ioexception) {
				// The failure below is reported either way.
			}
			fail(new HttpResponseException(statusline.getStatusCode(), statusline.getReasonPhrase()));
		}
	}

	public final void setCancelled(boolean flag) {
		cancelled = flag;
	}

	public final boolean getCancelled() {
		return cancelled;
	}

	protected final void notifyStart() {
		dispatch(obtainMessage(0, null));
	}

	protected final void notifyFinish() {
		dispatch(obtainMessage(3, null));
	}
}
