/*
 * Runs one HTTP request on a pool thread and reports its lifecycle to a ResponseHandler: start,
 * then the response or a failure, then finish. A failed execute is retried only while retryEnabled
 * is set and attempts remain. Otherwise the error is wrapped in a ConnectException and passed to
 * fail.
 */
package app.http;

import java.net.ConnectException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

public final class RetryTask implements Runnable {
	private final AbstractHttpClient client;
	private final HttpContext context;
	private final HttpUriRequest request;
	private final ResponseHandler handler;
	/**
	 * With retryEnabled false, the first exception from execute goes straight to fail whatever
	 * this holds.
	 */
	private int retries;
	private boolean retryEnabled = false;

	public RetryTask(AbstractHttpClient client, HttpContext context, HttpUriRequest request, ResponseHandler responsehandler) {
		this.client = client;
		this.context = context;
		this.request = request;
		handler = responsehandler;
	}

	@Override
	public final void run() {
		try {
			if (handler != null)
				handler.notifyStart();
			int i = 0;
			while (true) {
				try {
					HttpResponse httpresponse = client.execute(request, context);
					if (handler != null)
						handler.handleResponse(httpresponse);
					return;
				} catch (Exception e) {
					// give up once retrying is off or the retry budget is spent
					if (!retryEnabled || retries <= i) {
						ConnectException connectexception = new ConnectException();
						connectexception.initCause(e);
						throw connectexception;
					}
					i++;
				}
			}
		} catch (Exception e) {
			if (handler != null)
				handler.fail(e);
			return;
		} finally {
			// finally runs after the success return and after the failure return alike, so
			// notifyFinish follows every outcome.
			if (handler != null)
				handler.notifyFinish();
		}
	}
}
