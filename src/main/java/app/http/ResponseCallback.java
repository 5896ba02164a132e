package app.http;

/**
 * Receives the four lifecycle events a ResponseHandler dispatches: start, parsed success, failure
 * and finish.
 */
public interface ResponseCallback {
	void onStart(ResponseHandler responsehandler);
	void onSuccess(ResponseHandler responsehandler, BaseFlags baseflags);
	void onFailure(ResponseHandler responsehandler, Throwable throwable);
	void onFinish();
}
