/*
 * Builds the shared HttpClient with a thread-safe connection manager, plain sockets for http on
 * port 80 and TLS sockets for https on port 443. The TLS sockets come from this factory's own
 * SSLContext, which is initialised with SystemTrustManager. The overridden createSocket methods
 * take their sockets from that context. If any setup step throws, createClient returns a
 * DefaultHttpClient with library defaults, and the passed parameters are lost.
 */
package app.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public final class TlsSocketFactory extends SSLSocketFactory {
	/**
	 * Field initialisers run right after super() and before the constructor body, so this context
	 * exists when init is called; getInstance may throw NoSuchAlgorithmException, which the
	 * constructor declares.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	private TlsSocketFactory(KeyStore keystore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		super(keystore);
		// Null key managers mean no client certificate is offered; a null SecureRandom selects the
		// default source.
		sslContext.init(null, new TrustManager[]{ new SystemTrustManager(this) }, null);
	}

	public static DefaultHttpClient createClient(HttpParams httpparams) {
		DefaultHttpClient defaulthttpclient = null;
		try {
			KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream and password creates an empty store.
			keystore.load(null, null);
			SSLSocketFactory sslsocketfactory = new TlsSocketFactory(keystore);
			// Sets the host name rule that createSocket applies below.
			sslsocketfactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			SchemeRegistry schemeregistry = new SchemeRegistry();
			schemeregistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeregistry.register(new Scheme("https", sslsocketfactory, 443));
			// The same httpparams set the connection manager's limits and the client's protocol,
			// user agent and timeout settings.
			defaulthttpclient = new DefaultHttpClient(new ThreadSafeClientConnManager(httpparams, schemeregistry), httpparams);
		} catch (Exception e) {
			defaulthttpclient = new DefaultHttpClient();
		}
		return defaulthttpclient;
	}

	@Override
	public final Socket createSocket() throws IOException {
		// Returns an unconnected socket from the TLS context for the connection manager to
		// connect.
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// When autoClose is true, closing the TLS socket also closes the wrapped socket.
		SSLSocket sslsocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		// layered sockets bypass the base class, so the host name is checked here
		getHostnameVerifier().verify(host, sslsocket);
		return sslsocket;
	}

}
