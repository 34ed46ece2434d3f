/*
 * Holds the settings of one WebtoB connector on top of the common ConnectionDescriptor fields as
 * plain getter and setter pairs, none of which validates its argument. Most fields start as zero,
 * false or null; the protocol version and HTH count start at 1, setHthCount ignores null, the
 * backup flag can only be switched on, and the IPC base port is stored as text and parsed on each
 * read.
 */
package jeus.servlet.engine.descriptor;

/**
 * Settings of one WebtoB connector (or of its backup): the WJP protocol version, the HTH count and
 * registration id sent to WebtoB, the domain socket location and the TLS material used when the
 * connector talks to WebtoB over a secured socket.
 */
public class WebtoBConnectionDescriptor extends ConnectionDescriptor {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts at 1; the setter takes any int without a range check.
	 */
	private int wjpVersion = 1;
	/**
	 * Starts at 1 and changes only through a non-null setHthCount argument.
	 */
	private int hthCount = 1;
	/**
	 * Null until set; the same holds for webtobHome, webtobIpcbaseport and the TLS settings below.
	 */
	private String registrationId;

	private boolean useDomainSocket;
	private String webtobHome;
	/** Kept as the configured text; {@link #getWebtobIpcbasePort()} parses it (0 when unset or bad). */
	private String webtobIpcbaseport;

	/**
	 * False until setBackExist is called; no method sets it back to false.
	 */
	private boolean backupExist;

	private int socketSendBufferSize;
	private int socketReceiveBufferSize;

	/**
	 * TLS settings are stored as given; nothing here checks the paths, types, algorithms or
	 * passwords or opens the stores.
	 */
	private String trustStoreFilePath;
	private String trustStorePassword;
	private String trustStoreFileType;
	private String keyStoreFilePath;
	private String keyStorePassword;
	private String keyStoreFileType;
	private String privateKeyPassword;
	private String secureProtocol;
	private String keyManagerFactoryAlgorithm;
	private String trustManagerFactoryAlgorithm;

	public int getWjpVersion() {
		return wjpVersion;
	}

	public void setWjpVersion(int wjpVersion) {
		this.wjpVersion = wjpVersion;
	}

	public int getHthCount() {
		return hthCount;
	}

	/** A null count keeps the current value (1 unless set before). */
	public void setHthCount(Integer hthCount) {
		if (hthCount != null) {
			this.hthCount = hthCount;
		}
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	public boolean isUseDomainSocket() {
		return useDomainSocket;
	}

	public void setUseDomainSocket(boolean useDomainSocket) {
		this.useDomainSocket = useDomainSocket;
	}

	public String getWebtobHome() {
		return webtobHome;
	}

	public void setWebtobHome(String webtobHome) {
		this.webtobHome = webtobHome;
	}

	/**
	 * Stores the raw text; getWebtobIpcbasePort, with a capital P, is the parsed form.
	 */
	public void setWebtobIpcbaseport(String port) {
		this.webtobIpcbaseport = port;
	}

	public String getWebtobIpcbaseport() {
		return webtobIpcbaseport;
	}

	public int getWebtobIpcbasePort() {
		// Parses on every call: null gives 0, " 7000 " gives 7000 after trim, and "abc" gives 0
		// through the caught NumberFormatException.
		if (webtobIpcbaseport == null) {
			return 0;
		}
		try {
			// A negative value such as "-1" is returned as -1; no port range is checked.
			return Integer.parseInt(webtobIpcbaseport.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean isBackupExist() {
		return backupExist;
	}

	/**
	 * Takes no argument and always sets true.
	 */
	public void setBackExist() {
		this.backupExist = true;
	}

	/** 0 means the platform default. */
	public int getSocketSendBufferSize() {
		return socketSendBufferSize;
	}

	/**
	 * No validation; a negative size is stored as given, and the same holds for the receive buffer
	 * size.
	 */
	public void setSocketSendBufferSize(int size) {
		this.socketSendBufferSize = size;
	}

	public int getSocketReceiveBufferSize() {
		return socketReceiveBufferSize;
	}

	public void setSocketReceiveBufferSize(int size) {
		this.socketReceiveBufferSize = size;
	}

	public String getTrustStoreFilePath() {
		return trustStoreFilePath;
	}

	public void setTrustStoreFilePath(String trustStoreFilePath) {
		this.trustStoreFilePath = trustStoreFilePath;
	}

	public String getTrustStorePassword() {
		return trustStorePassword;
	}

	public void setTrustStorePassword(String trustStorePassword) {
		this.trustStorePassword = trustStorePassword;
	}

	public String getTrustStoreFileType() {
		return trustStoreFileType;
	}

	public void setTrustStoreFileType(String trustStoreFileType) {
		this.trustStoreFileType = trustStoreFileType;
	}

	public String getKeyStoreFilePath() {
		return keyStoreFilePath;
	}

	public void setKeyStoreFilePath(String keyStoreFilePath) {
		this.keyStoreFilePath = keyStoreFilePath;
	}

	public String getKeyStorePassword() {
		return keyStorePassword;
	}

	public void setKeyStorePassword(String keyStorePassword) {
		this.keyStorePassword = keyStorePassword;
	}

	public String getKeyStoreFileType() {
		return keyStoreFileType;
	}

	public void setKeyStoreFileType(String keyStoreFileType) {
		this.keyStoreFileType = keyStoreFileType;
	}

	public String getPrivateKeyPassword() {
		return privateKeyPassword;
	}

	public void setPrivateKeyPassword(String privateKeyPassword) {
		this.privateKeyPassword = privateKeyPassword;
	}

	public String getSecureProtocol() {
		return secureProtocol;
	}

	public void setSecureProtocol(String secureProtocol) {
		this.secureProtocol = secureProtocol;
	}

	public String getKeyManagerFactoryAlgorithm() {
		return keyManagerFactoryAlgorithm;
	}

	public void setKeyManagerFactoryAlgorithm(String algorithm) {
		this.keyManagerFactoryAlgorithm = algorithm;
	}

	public String getTrustManagerFactoryAlgorithm() {
		return trustManagerFactoryAlgorithm;
	}

	public void setTrustManagerFactoryAlgorithm(String algorithm) {
		this.trustManagerFactoryAlgorithm = algorithm;
	}
}
