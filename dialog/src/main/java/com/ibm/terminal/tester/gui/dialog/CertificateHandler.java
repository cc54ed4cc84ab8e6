/*
 * Fetches the certificate chain that a server presents during a TLS handshake and saves a chosen
 * certificate into the user's keystore file. getCertificates loads the keystore, first copying a
 * bundled one into the user preferences directory if the file is missing. It then builds an
 * SSLContext whose trust manager records the chain before delegating to the default trust check,
 * and connects and handshakes. The recorded chain is wrapped into HostCertificate objects whether
 * or not the handshake succeeded. saveCertificate reloads the keystore, adds the certificate under
 * an alias and writes the file back, with path and password taken from TerminalPreferences for the
 * store type.
 */
package com.ibm.terminal.tester.gui.dialog;

import com.ibm.terminal.tester.common.properties.TerminalPreferences;
import com.ibm.terminal.tester.common.service.FteUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.io.FileUtils;

/**
 * This class is used for downloading the server certificate and saving it
 * to the user keystore.
 * @see KeyStoreData
 */
public class CertificateHandler {

	/**
	 * Milliseconds, applied through setSoTimeout, so it bounds each blocking read during the
	 * handshake but not the TCP connect done in createSocket.
	 */
	private static final int SOCKET_TIMEOUT = 20 * 1000; // 20 secs timeout

	private HostInformation hostInformation = null;
	/**
	 * Enabled by the mere presence of the ftedebug system property, whatever its value; it gates
	 * all console tracing here.
	 */
	private boolean debug = System.getProperty("ftedebug") != null;
	/**
	 * Read once when the class loads; it picks the protocol name passed to SSLContext.getInstance.
	 */
	private static boolean isIBMJava = System.getProperty("java.vendor").indexOf("IBM") >= 0;

	private CertificateHandler(HostInformation hostInfo) {
		this.hostInformation = hostInfo;
	}

	/**
	 * Each call builds a new handler bound to the given host; nothing is cached.
	 */
	public static CertificateHandler getInstance(HostInformation hostInformation) {
		return new CertificateHandler(hostInformation);
	}

	public List<HostCertificate> getCertificates() {
		return getCertificates(this.hostInformation);
	}



	/**
	 * Returns an empty list, never null, when keystore loading, context setup or the connect
	 * fails, or when no chain was recorded.
	 */
	private List<HostCertificate> getCertificates(HostInformation hostInfo) {
		List<HostCertificate> hostCertificates = new ArrayList<HostCertificate>(5);

		if (debug)
			System.setProperty("javax.net.debug", "all");

		try {
			// Get our local keystore.
			KeyStore ks = getKeyStore(hostInformation.getStoreType());

			if (ks != null && debug) {
				System.out.println("Keystore:" + ks.getType() + " Provider: " + ks.getProvider());
			}

			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			// The same per-type password that unlocks the keystore file also serves as the key
			// password.
			kmf.init(ks, TerminalPreferences.getCertificatePassword(hostInfo.getStoreType()).toCharArray());

			String protocol = isIBMJava ? "SSL_TLSv2" : "TLS";

			SSLContext sslContext  = SSLContext.getInstance(protocol);

			TrustManagerFactory tmf= TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

			if (debug)
				System.out.println("TrustManagerFactory: " + tmf.getAlgorithm() + "," + tmf.getProvider() + " Protocol " + sslContext.getProtocol());

			// With a null keystore the JDK default TrustManagerFactory falls back to the JVM's
			// default trust store.
			tmf.init(ks);

			X509TrustManager defaultTrustManager = (X509TrustManager)tmf.getTrustManagers()[0];

			// Because the wrapper stores the chain before delegating, the chain is still available
			// when the default check rejects the server and the handshake throws.
			CustomTrustManager trustManager = new CustomTrustManager(defaultTrustManager);

			sslContext.init(kmf.getKeyManagers(), new TrustManager[] { trustManager }, null);

			SSLParameters params = sslContext.getSupportedSSLParameters();
			if (debug) {
				String[] protocols = params.getProtocols();
				System.out.println("Supported Protocol--");
				for(String proto : protocols)
					System.out.println(proto);
			}

			SSLSocketFactory socketFactory = sslContext.getSocketFactory();

			// This connects immediately, so an unreachable host throws here, lands in the outer
			// catch and yields an empty list.
			SSLSocket socket =(SSLSocket)socketFactory.createSocket(hostInfo.getServer(), hostInfo.getPort());

			// 20 seconds timeout
			socket.setSoTimeout(SOCKET_TIMEOUT);

			if (debug)
				System.out.println("Starting handshake...");

			// A failed handshake is expected for an untrusted server, since the rejection arrives
			// as an IOException; only the recorded chain matters below.
			try {
				// Actually start the handshake
				socket.startHandshake();

				socket.close();

				if (debug)
					System.out.println("No errors, certificate is already trusted");

			} catch (IOException e) {
				if (debug)
					System.out.println("IO Exception, in handshake");

				if (debug)
					e.printStackTrace();

			} finally {
				// Closes the socket on the path where startHandshake threw before the close above.
				if (!socket.isClosed())
					socket.close();
			}

			X509Certificate[] chain = trustManager.certificateChain;

			// Stays null when the handshake never reached the server certificate check, for
			// example on a read timeout or no common protocol.
			if (chain == null) {
				if (debug)
					System.out.println("Could not obtain server certificate chain");

				return hostCertificates;
			}

			if (debug)
				System.out.println("Server sent " + chain.length + " certificate(s):");

			MessageDigest sha1 = MessageDigest.getInstance("SHA1");
			MessageDigest md5 = MessageDigest.getInstance("MD5");

			// Keeps the server's order, so a leaf plus one intermediate gives a two-element list
			// with the leaf first.
			for (int i = 0; i < chain.length; i++) {
				HostCertificate hostCert = new HostCertificate(chain[i]);
				hostCertificates.add(hostCert);
			}

			return hostCertificates;

		} catch(Exception e) {
			e.printStackTrace();
		}

		return hostCertificates;
	}

	/**
	 * The type string is both the KeyStore type and the preference key; the result is null when
	 * the file is still missing after the copy attempt or when loading throws.
	 */
	private KeyStore getKeyStore(String type) {

		InputStream in = null;
		KeyStore ks = null;

		String password = TerminalPreferences.getCertificatePassword(type);

		String fileName = TerminalPreferences.getCertificateFilePath(type);

		File keyStoreFile = new File(fileName);

		if (!keyStoreFile.exists()) {

			if (debug)
				System.out.println("File: " + fileName + " Does not exist, will copy it now.");

			// The copy's return value is ignored; the existence check below decides whether
			// loading is attempted.
			copyKeyStoreToUserDir(type);

		}

		if (keyStoreFile.exists()) {

			if (debug)
				System.out.println("Will use file: " + fileName + " with type : " + type);

			try {

				in = new FileInputStream(keyStoreFile);

				ks = KeyStore.getInstance(type);

				ks.load(in, password.toCharArray());

				in.close();

			} catch (Exception ex) {

				if (debug)
					System.out.println("Issue loading the key store: " + ex.getCause());

				ex.printStackTrace();

			}

		}

		return ks;

	}

	/**
	 * Copies <install>/fte/keystore/<name> into the preferences directory, keeping its file name.
	 * Returns whether that directory exists, not whether a copy took place.
	 */
	private boolean copyKeyStoreToUserDir(String keystoreType) {

		String destination = TerminalPreferences.getFTEUserPreferencesDirecory();

		String ksName = getKeyStoreName(keystoreType);

		String eclipseDir = FteUtils.getEclipseDir();

		// Skipped when the install directory is unknown or getKeyStoreName gives null for an
		// unsupported type.
		if (eclipseDir != null && !eclipseDir.isEmpty() && ksName != null) {

			String keyStoreNameToCopy = eclipseDir + File.separator + "fte" + File.separator + "keystore" + File.separator + ksName;

			if (debug)
				System.out.println("Copy file from : " + keyStoreNameToCopy);

			File keyStoreFileToCopy = new File(keyStoreNameToCopy);

			if (keyStoreFileToCopy.exists()) {

				if (debug)
					System.out.println("original keystore file found, will copy to user dir ");

				copyFileToDirectory(keyStoreNameToCopy, destination);

			}
			else
				if (debug)
					System.out.println("original keystore file not found in the install");
		}

		return new File(destination).exists();
	}

	/**
	 * Null arguments make this a no-op; Commons IO creates the destination directory if needed and
	 * overwrites a file of the same name.
	 */
	private void copyFileToDirectory(String srcFile, String destDir) {

		if (srcFile != null && destDir != null) {

			File sourceFile = new File(srcFile);

			File destinationDir = new File(destDir);

			try {

				FileUtils.copyFileToDirectory(sourceFile, destinationDir);

			} catch (IOException e) {

				if (debug)
					e.printStackTrace();

			}

		}

	}

	/**
	 * Case-insensitive, so "PKCS12" maps to CustomizedCAs.p12; any other type returns null, which
	 * stops the copy.
	 */
	private String getKeyStoreName(String type) {

		if ("pkcs12".equalsIgnoreCase(type))
			return "CustomizedCAs.p12";


		if ("jks".equalsIgnoreCase(type))
			return "CustomizedCAs.jks";

		return null;
	}

	/**
     * Delegates to the default trust manager, but keeps track of the server certs we are
     * going to save to the keystore.
     */

	private static class CustomTrustManager implements X509TrustManager {

	    private final X509TrustManager trustManager;

	    /**
	     * Read directly by getCertificates after the handshake; null until checkServerTrusted
	     * runs, then the last chain passed in.
	     */
	    private X509Certificate[] certificateChain;

	    CustomTrustManager(X509TrustManager tm) {
	        trustManager = tm;
	    }

	    public X509Certificate[] getAcceptedIssuers() {
	        throw new UnsupportedOperationException();
	    }

	    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
	    	throw new UnsupportedOperationException();
	    }

	    /**
	     * Store first, then delegate: a CertificateException from the default manager still leaves
	     * the chain recorded.
	     */
	    public void checkServerTrusted(X509Certificate[] certChain, String authType) throws CertificateException {
	        certificateChain = certChain;
	        trustManager.checkServerTrusted(certChain, authType);
	    }
	}

	/**
	 * Always targets the store type of the host this handler was created for.
	 */
	public boolean saveCertificate(KeyStoreData keyStoreData) {
		return saveCertificate(keyStoreData.getHostCertificate(), keyStoreData.getAlias(), hostInformation.getStoreType());
	}

	/**
	 * Returns false when the keystore cannot be loaded, the file is missing or any step throws.
	 */
	private boolean saveCertificate(HostCertificate cert, String alias, String type) {

		KeyStore ks = getKeyStore(type);

		if (ks == null) {

			if (debug)
				System.out.println("got null keystore , can't proceed further");

			return false;

		}

		boolean result = true;

		try {

			// Replaces any trusted-certificate entry already under this alias; the change is only
			// in memory until store runs.
			ks.setCertificateEntry(alias, cert.getCertificate());

			String fileName = TerminalPreferences.getCertificateFilePath(type);

			String password = TerminalPreferences.getCertificatePassword(type);

			File file = new File(fileName);

			if (file.exists()) {

				if (debug)
					System.out.println("Saving certificate to :" + fileName + " Type: " + type + " Alias "
									+ alias);

				// FileOutputStream truncates the file, then store rewrites the whole keystore
				// protected by the same password used to load it.
				OutputStream out = new FileOutputStream(fileName);

				ks.store(out, password.toCharArray());

				out.close();

			} else {

				if (debug)
					System.out.println("File: " + fileName
								+ " Not found. Certificate can't be saved.");

				result = false;

			}

		} catch (Exception e) {

			result = false;

			if (debug)
				e.printStackTrace();

		}

		return result;

	}

}
