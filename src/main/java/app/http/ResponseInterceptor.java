/*
 * Registered as the client's response interceptor with a reference to RequestManager; its process
 * method leaves each response unchanged.
 */
package app.http;

import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

final class ResponseInterceptor implements HttpResponseInterceptor {
	final RequestManager manager;
	ResponseInterceptor(RequestManager manager) {
		this.manager = manager;
	}

	public final void process(HttpResponse httpresponse, HttpContext httpcontext) {
	}
}
