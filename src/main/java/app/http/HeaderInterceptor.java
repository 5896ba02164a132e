/*
 * Adds every header in the shared RequestManager header map to each outgoing request just before
 * the client sends it, and logs each name and value.
 */
package app.http;

import java.util.Set;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

import app.prefs.Logger;

final class HeaderInterceptor implements HttpRequestInterceptor {
	final RequestManager manager;
	HeaderInterceptor(RequestManager manager) {
		this.manager = manager;
	}

	public final void process(HttpRequest httprequest, HttpContext httpcontext) {
		// The map is a ConcurrentHashMap, so this loop does not throw if addHeader runs on another
		// thread; a header added during the loop may or may not be sent.
		for (String key : (Set<String>) manager.headers.keySet()) {
			httprequest.addHeader(key, (String) manager.headers.get(key));
			Logger.log(String.format("%s:%s", key, manager.headers.get(key)));
		}
	}
}
