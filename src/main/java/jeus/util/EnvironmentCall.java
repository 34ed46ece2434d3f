package jeus.util;

import java.io.File;
import java.io.IOException;
import java.security.Provider;

import jeus.deploy.archivist.FileArchive;
import jeus.deploy.archivist.FileArchiveFactory;
import jeus.util.properties.JeusPropertyValues;
import jeus.util.properties.JeusSecurityProperties;
import jeus.util.security.encrypt.EncryptionUtil;
import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;

/**
 * What code below the server asks of the environment it runs in: the domain's files, ports and
 * security settings.
 */
public class EnvironmentCall {
	private static final EnvironmentCall call = new EnvironmentCall();

	public static EnvironmentCall getCall() {
		return call;
	}

	/**
	 * The domain's key store, [domain]/config/security/keystore, or null outside a domain.
	 */
	public String getKeyStorePath() {
		return securityFile("keystore");
	}

	/**
	 * The domain's trust store, [domain]/config/security/truststore, or null outside a domain.
	 */
	public String getTrustStorePath() {
		return securityFile("truststore");
	}

	private static String securityFile(String name) {
		DomainContext domain;
		try {
			domain = JeusEnvironment.currentDomain();
		} catch (IllegalStateException e) {
			return null;
		}
		return domain == null ? null : domain.getSecurityDirPath() + File.separator + name;
	}

	public static int getJeusBasePort() {
		return JeusPort.JeusBase;
	}

	/**
	 * The configuration directory of the current domain.
	 */
	public static FileArchive getConfigArchive() throws IOException {
		return FileArchiveFactory.openArchiveStatic(JeusEnvironment.getConfigDirPath());
	}

	/**
	 * Sets up the secret keys of this node: those in jeus.security.keypath, else in
	 * JEUS_HOME/config/[node]/security.
	 *
	 * @param providerClass the class of the cipher provider, or null
	 */
	public static void initEncryptionUtil(Class providerClass) throws Exception {
		Provider provider = providerClass == null ? null : (Provider) providerClass.newInstance();
		String path = JeusSecurityProperties.SECRET_KEY_PATH;
		if (path == null)
			path = JeusPropertyValues.JEUS_CONFIG_HOME + File.separator + VirtualDNS.LOCAL_VIRTUALNAME + File.separator + "security";
		EncryptionUtil.init(path, provider);
	}

	/**
	 * The host and port of the security server of a node: {host, port}. The port is the one the
	 * node name carries, as in "node1:9736", else the jeus.baseport property, else null.
	 */
	public static Object[] getSecurityNodeAndPort(String nodeName) {
		String realName = VirtualDNS.getRealNodeName(nodeName);
		int colon = realName.lastIndexOf(':');
		if (colon > 0 && realName.indexOf(':') == colon) {
			try {
				return new Object[] { realName.substring(0, colon), Integer.valueOf(realName.substring(colon + 1)) };
			} catch (NumberFormatException e) {
				// not a port: the whole name is the host
			}
		}
		String basePort = JeusBootstrapPropertyValues.getSystemProperty("jeus.baseport", null);
		return new Object[] { realName, basePort == null ? null : Integer.valueOf(JeusPort.JeusBase) };
	}
}
