/*
 * Owns one shared Apache HttpClient and a cached thread pool, and runs GET and POST requests
 * asynchronously, reporting results to a ResponseHandler. getInstance builds the single instance
 * on the first call. Each request is wrapped in a RetryTask and submitted to the pool.
 * HeaderInterceptor reads the header map on every request, so a header added through addHeader
 * applies to every later request.
 */
package app.http;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public final class RequestManager {

	private final HttpContext httpContext;
	private final DefaultHttpClient client;
	/**
	 * Created on the first getInstance call; that call's Context alone decides the user agent.
	 */
	private static RequestManager instance;
	private ThreadPoolExecutor executor;
	private final Map weakRefs;
	/**
	 * Package-private so HeaderInterceptor can read it; as a ConcurrentHashMap it allows pool
	 * threads to iterate while callers add, and it rejects null keys and values.
	 */
	final Map headers;

	private RequestManager (Context context) {
		BasicHttpParams httpparams = new BasicHttpParams();
		// A ConnPerRouteBean built with no argument keeps the library's default per-route limit,
		// and all routes together are capped at 5 connections.
		ConnManagerParams.setMaxConnectionsPerRoute(httpparams, new ConnPerRouteBean());
		ConnManagerParams.setMaxTotalConnections(httpparams, 5);
		HttpProtocolParams.setVersion(httpparams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUserAgent(httpparams, UserAgent.getUserAgent(context));
		// 30000 ms, i.e. 30 s, both for opening a connection and for waiting on each socket read.
		HttpConnectionParams.setConnectionTimeout(httpparams, 30000);
		HttpConnectionParams.setSoTimeout(httpparams, 30000);
		// The synchronized context is the parent of every request's own context, which concurrent
		// requests on the pool threads read through.
		httpContext = new SyncBasicHttpContext(new BasicHttpContext());
		client = TlsSocketFactory.createClient(httpparams);
		client.addRequestInterceptor(new HeaderInterceptor(this));
		client.addResponseInterceptor(new ResponseInterceptor(this));
		// Threads are created on demand, so each submitted request starts at once; the connection
		// limits above still cap how many reach the network together.
		executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
		weakRefs = new WeakHashMap();
		headers = new ConcurrentHashMap();
    }

    public static RequestManager getInstance(Context context) {
		// Later calls ignore their context and return the first instance.
		if (instance == null)
			instance = new RequestManager(context);
		return instance;
    }
    
    private void execute(DefaultHttpClient httpclient, HttpContext httpcontext, HttpUriRequest httpuriRequest, ResponseHandler respHandler) {
		// Each request keeps its connection, route and target in a context of its own, so that a
		// concurrent request never reads another one's (already released) connection.
		executor.submit(new RetryTask(httpclient, new BasicHttpContext(httpcontext), httpuriRequest, respHandler));
	}

	private void doGet(String url, Params params, ResponseHandler respHandler) {
		if (params != null)
			url = url + "?" + params.getParamString();
		execute(client, httpContext, new HttpGet(url), respHandler);
	}
    
    public final void get(String url, Params params, ResponseHandler respHandler) {
		doGet(url, params, respHandler);
    }
    
    public final void get(String url, ResponseHandler respHandler) {
		doGet(url, null, respHandler);
    }
    
    public final void addHeader(String key, String value) {
		headers.put(key, value);
    }
    
    public final void post(String url, Params params, ResponseHandler respHandler) {
		HttpEntity entity = null;
		// With null params, or a null entity, the POST is sent with no body.
		if (params != null)
			entity = params.toEntity();
		HttpPost httppost = new HttpPost(url);
		if (entity != null)
			httppost.setEntity(entity);
		execute(client, httpContext, httppost, respHandler);
    }
}
