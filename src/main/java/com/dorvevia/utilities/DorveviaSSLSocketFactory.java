/*
 * Lets Apache HttpClient open https connections with sockets made by a given SSLContext. The key
 * and trust managers that context was set up with decide the handshake.
 */
package com.dorvevia.utilities;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * An HttpClient https socket factory whose sockets come from the given SSLContext.
 */
@SuppressWarnings("deprecation")
public class DorveviaSSLSocketFactory extends SSLSocketFactory {

	private final SSLContext sslContext;

	// The null trust store only sets up the base class; the sockets come from sslContext.
	public DorveviaSSLSocketFactory(SSLContext sslContext) throws GeneralSecurityException {
		super((KeyStore) null);
		this.sslContext = sslContext;
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Layers TLS over a socket that is already connected, as HttpClient does for a tunnel
		// through a proxy.
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		// An unconnected socket, which HttpClient connects afterwards.
		return sslContext.getSocketFactory().createSocket();
	}
}
