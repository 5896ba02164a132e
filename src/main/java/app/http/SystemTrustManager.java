/*
 * Wraps the platform's default X509TrustManager for the SSLContext of TlsSocketFactory. The
 * constructor initialises a TrustManagerFactory with a null KeyStore, which selects the default
 * trust anchors. It keeps the first X509TrustManager the factory returns, and the three interface
 * methods forward to it unchanged.
 */
package app.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Delegates certificate checks to the platform's default trust store.
 */
final class SystemTrustManager implements X509TrustManager {
	final TlsSocketFactory owner;
	private final X509TrustManager systemTrustManager;

	SystemTrustManager(TlsSocketFactory factory) throws NoSuchAlgorithmException, KeyStoreException {
		owner = factory;
		TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagerFactory.init((KeyStore) null);
		X509TrustManager found = null;
		for (TrustManager trustmanager : trustManagerFactory.getTrustManagers()) {
			if (trustmanager instanceof X509TrustManager) {
				found = (X509TrustManager) trustmanager;
				break;
			}
		}
		// Construction then fails, and createClient catches this and falls back to a plain
		// DefaultHttpClient.
		if (found == null)
			throw new KeyStoreException("No X509TrustManager available");
		systemTrustManager = found;
	}

	@Override
	public final void checkClientTrusted(X509Certificate certificates[],
			String authType) throws CertificateException {
		systemTrustManager.checkClientTrusted(certificates, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate certificates[],
			String authType) throws CertificateException {
		// Throws CertificateException when the chain does not lead to a trusted root, which aborts
		// the handshake.
		systemTrustManager.checkServerTrusted(certificates, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return systemTrustManager.getAcceptedIssuers();
	}

}
