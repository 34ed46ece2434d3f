/*
 * Serves certificate, private-key and secret-key lookups from XML mapping files together with the
 * inherited key store and trust store. doCreate resolves the user-cert-map file and, only if it
 * exists, builds converters that fill the inherited userCertMap and, when cert-user-map.xml also
 * exists, certUserMap; without that file, or when reading fails, it calls destroy. Certificate and
 * private-key lookups first check an inherited cache keyed by a DN name, an SKI value or an issuer
 * name joined with a serial number, then fall back to X509Util and cache any non-null result.
 * Every private-key and secret-key method checks USER_CERT_MAPPING_PERMISSION before reading
 * anything. keyStorePassword is set only in doCreate, so key recovery relies on doCreate having
 * found the mapping file.
 */
package jeus.security.impl.atnrep;

import java.io.File;
import java.math.BigInteger;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;

import javax.management.ObjectName;

import jeus.security.base.SKI;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.SecurityException;
import jeus.security.base.ServiceException;
import jeus.security.resource.SecretKeyInfo;
import jeus.security.resource.UserCertInfo;
import jeus.security.spi.SecurityInstaller;
import jeus.security.spi.UserCertMappingService;
import jeus.security.util.X509Util;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_Security_Exception;
import jeus.util.security.NameAndPathUtil;
import jeus.util.security.encrypt.Base64Coder;

public class XMLUserCertMappingService extends UserCertMappingService {
	/**
	 * Path taken from the filename-user-cert-map property or a per-domain default; whether this
	 * file exists decides if the service stays alive.
	 */
	private File userCertMapFile;
	private XMLUserCertMapConverter userCertMapConv;
	/**
	 * Always built from the default per-domain directory, even when the property gives a different
	 * user-cert-map path.
	 */
	private File certUserMapFile;
	private XMLCertUserMapConverter certUserMapConv;
	/**
	 * Fetched from the domain in doCreate and passed to X509Util to recover private keys; stays
	 * null when the user-cert-map file is missing.
	 */
	private char[] keyStorePassword;

	@Override
	protected void doCreate() throws ServiceException, SecurityException {
		super.doCreate();
		// A configured property overrides the default path entirely.
		String filename = getProperty("filename-user-cert-map");

		if (filename == null) {
			String baseDir = NameAndPathUtil.getPathWithEndingSeparator(SecurityInstaller.getEnvironment().baseSecurityConfigurationDirectory);
			// The default joins the security configuration base directory, the domain name as a
			// directory and the fixed file name user-cert-map.xml.
			filename = baseDir + NameAndPathUtil.getPathWithEndingSeparator(getDomain().getName()) + "user-cert-map.xml";
		}

		userCertMapFile = new File(filename);

		if (userCertMapFile.exists()) {
			try {
				keyStorePassword = getDomain().getKeyStorePass();
				// The converter is bound to the inherited userCertMap, so unmarshalling fills that
				// map in place rather than returning a new one.
				userCertMapConv = new XMLUserCertMapConverter(userCertMap, new String(keyStorePassword));

				String baseDir = NameAndPathUtil.getPathWithEndingSeparator(SecurityInstaller.getEnvironment().baseSecurityConfigurationDirectory);
				filename = baseDir + NameAndPathUtil.getPathWithEndingSeparator(getDomain().getName()) + "cert-user-map.xml";

				certUserMapFile = new File(filename);
				// A missing cert-user map is not an error; certUserMapConv stays null and
				// refreshRead skips it.
				if (certUserMapFile.exists()) {
					certUserMapConv = new XMLCertUserMapConverter(certUserMap);
				}

				// Runs only after both converters are set up, so both files are read in one pass;
				// any failure falls into the catch below.
				refreshRead();

			} catch (Exception e) {
				// read failures are reported and the service is destroyed, as without the file
				e.printStackTrace();
				destroy();
			}
		} else {
			// no user-cert-map file: the service is destroyed
			destroy();
		}
	}

	protected void doDestroy() {
	}

	public void doRegisterMBean(ObjectName parent) {
	}

	/**
	 * Reads the user-cert map first, then the cert-user map; a failure on the first throws before
	 * the second is read, and each ServiceException names the absolute path of the file that
	 * failed.
	 */
	private void refreshRead() throws ServiceException {
		try {
			if (userCertMapConv != null) {
				userCertMapConv.unmarshal(userCertMapFile);
			}
		} catch (Exception e) {
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._29, userCertMapFile.getAbsolutePath()), e);
		}

		try {
			if (certUserMapConv != null) {
				certUserMapConv.unmarshal(certUserMapFile);
			}
		} catch (Exception e) {
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._29, certUserMapFile.getAbsolutePath()), e);
		}
	}

	public X509Certificate doGetCertInTrustStore(Principal subjectDN) throws KeyStoreException {
		// The cache key is the DN's name string; the same map also holds SKI values,
		// issuer-plus-serial keys and plain subject strings, so all trust-store lookups share one
		// key space.
		X509Certificate cert = (X509Certificate) trustStoreToCertMap.get(subjectDN.getName());
		if (cert != null) {
			return cert;
		}

		// Misses are not cached, so a certificate that is absent from the store is searched for
		// again on every call.
		cert = X509Util.getCertInTrustStore(trustStore, subjectDN);

		if (cert != null) {
			trustStoreToCertMap.put(subjectDN.getName(), cert);
		}

		return cert;
	}

	public X509Certificate doGetCertInTrustStore(SKI ski) throws Exception {
		X509Certificate cert = (X509Certificate) trustStoreToCertMap.get(ski.getValue());
		if (cert != null) {
			return cert;
		}

		cert = X509Util.getCertInTrustStore(trustStore, ski);

		if (cert != null) {
			trustStoreToCertMap.put(ski.getValue(), cert);
		}

		return cert;
	}

	public X509Certificate doGetCertInTrustStore(Principal issuerDN, BigInteger serial) throws KeyStoreException {
		// The key appends the serial's decimal text to the issuer name, so issuer "CN=CA" with
		// serial 42 becomes "CN=CA42".
		X509Certificate cert = (X509Certificate) trustStoreToCertMap.get(issuerDN.getName() + serial);
		if (cert != null) {
			return cert;
		}

		cert = X509Util.getCertInTrustStore(trustStore, issuerDN, serial);

		if (cert != null) {
			trustStoreToCertMap.put((issuerDN.getName() + serial), cert);
		}

		return cert;
	}

	public X509Certificate doGetCertInKeyStore(Principal subjectDN) throws KeyStoreException {
		// Mirrors the trust-store lookups but uses keyStore and its own cache, keyStoreToCertMap.
		X509Certificate cert = (X509Certificate) keyStoreToCertMap.get(subjectDN.getName());
		if (cert != null) {
			return cert;
		}

		cert = X509Util.getCertInKeyStore(keyStore, subjectDN);

		if (cert != null) {
			keyStoreToCertMap.put(subjectDN.getName(), cert);
		}

		return cert;
	}

	public X509Certificate doGetCertInKeyStore(SKI ski) throws Exception {
		X509Certificate cert = (X509Certificate) keyStoreToCertMap.get(ski.getValue());
		if (cert != null) {
			return cert;
		}

		cert = X509Util.getCertInKeyStore(keyStore, ski);

		if (cert != null) {
			keyStoreToCertMap.put(ski.getValue(), cert);
		}

		return cert;
	}

	public X509Certificate doGetCertInKeyStore(Principal issuerDN, BigInteger serial) throws KeyStoreException {
		X509Certificate cert = (X509Certificate) keyStoreToCertMap.get(issuerDN.getName() + serial);
		if (cert != null) {
			return cert;
		}

		cert = X509Util.getCertInKeyStore(keyStore, issuerDN, serial);

		if (cert != null) {
			keyStoreToCertMap.put((issuerDN.getName() + serial), cert);
		}

		return cert;
	}

	public List doGetCertificates(String subject) throws ServiceException, SecurityException, NoSuchAlgorithmException, UnrecoverableKeyException,
			KeyStoreException {
		// The permission is checked before the key store is touched; this result is not cached,
		// unlike the private-key lookups.
		SecurityCommonService.checkPermission(USER_CERT_MAPPING_PERMISSION);

		return X509Util.getCertificates(userCertMap, keyStore, subject, keyStorePassword);
	}

	public PrivateKey doGetPrivateKey(String subject) throws NoSuchAlgorithmException, UnrecoverableKeyException, KeyStoreException, ServiceException,
			SecurityException {
		SecurityCommonService.checkPermission(USER_CERT_MAPPING_PERMISSION);

		// A single cache holds private keys keyed by user subject, DN name, SKI value or
		// issuer-plus-serial.
		PrivateKey privateKey = (PrivateKey) privateKeyMap.get(subject);
		if (privateKey != null)
			return privateKey;

		privateKey = X509Util.getPrivateKey(userCertMap, keyStore, subject, keyStorePassword);

		if (privateKey != null) {
			privateKeyMap.put(subject, privateKey);
		}

		return privateKey;
	}

	public PrivateKey doGetPrivateKey(Principal subjectDN) throws NoSuchAlgorithmException, UnrecoverableKeyException, KeyStoreException, SecurityException,
			ServiceException {
		SecurityCommonService.checkPermission(USER_CERT_MAPPING_PERMISSION);

		PrivateKey privateKey = (PrivateKey) privateKeyMap.get(subjectDN.getName());
		if (privateKey != null)
			return privateKey;

		// If certUserMap maps this DN to a user, the key is recovered through that user's mapping;
		// otherwise it is searched for by the DN itself.
		String username = (String) certUserMap.get(subjectDN.getName());

		if (username != null) {
			privateKey = X509Util.getPrivateKey(userCertMap, keyStore, username, keyStorePassword);
		} else {
			privateKey = X509Util.getPrivateKey(userCertMap, keyStore, subjectDN, keyStorePassword);
			certUserMap.put(subjectDN.getName(), username);
		}

		if (privateKey != null) {
			privateKeyMap.put(subjectDN.getName(), privateKey);
		}

		return privateKey;
	}

	public PrivateKey doGetPrivateKey(SKI ski) throws Exception {
		SecurityCommonService.checkPermission(USER_CERT_MAPPING_PERMISSION);

		PrivateKey privateKey = (PrivateKey) privateKeyMap.get(ski.getValue());
		if (privateKey != null)
			return privateKey;

		// Same two-way resolution as the DN variant, with the SKI's value string used as the map
		// key.
		String username = (String) certUserMap.get(ski.getValue());

		if (username != null) {
			privateKey = X509Util.getPrivateKey(userCertMap, keyStore, username, keyStorePassword);
		} else {
			privateKey = X509Util.getPrivateKey(userCertMap, keyStore, ski, keyStorePassword);
			certUserMap.put(ski.getValue(), username);
		}

		if (privateKey != null) {
			privateKeyMap.put(ski.getValue(), privateKey);
		}

		return privateKey;
	}

	public PrivateKey doGetPrivateKey(Principal issuerDN, BigInteger serial) throws NoSuchAlgorithmException, UnrecoverableKeyException, KeyStoreException,
			SecurityException, ServiceException {
		SecurityCommonService.checkPermission(USER_CERT_MAPPING_PERMISSION);

		PrivateKey privateKey = (PrivateKey) privateKeyMap.get(issuerDN.getName() + serial);
		if (privateKey != null)
			return privateKey;

		// The issuer-plus-serial string serves as the key for both the user lookup and the key
		// cache.
		String username = (String) certUserMap.get(issuerDN.getName() + serial);

		if (username != null) {
			privateKey = X509Util.getPrivateKey(userCertMap, keyStore, username, keyStorePassword);
		} else {
			privateKey = X509Util.getPrivateKey(userCertMap, keyStore, issuerDN, serial, keyStorePassword);
			certUserMap.put(issuerDN.getName() + serial, username);
		}

		if (privateKey != null) {
			privateKeyMap.put(issuerDN.getName() + serial, privateKey);
		}

		return privateKey;
	}

	public boolean doIsValid(X509Certificate cert, boolean checkCRL) throws KeyStoreException {
		// Delegates to X509Util with both stores; checkCRL is passed through unchanged.
		return X509Util.isValid(trustStore, keyStore, cert, checkCRL);
	}

	public String doGetSubjectInTrustStore(SKI ski) throws SecurityException {
		// The SKI value is held as Base64 text and is decoded to raw bytes before the alias
		// search.
		return X509Util.getAliasForX509Cert(trustStore, Base64Coder.base64ToByteArray(ski.getValue()));
	}

	public String doGetSubjectInTrustStore(Principal subjectDN) throws SecurityException {
		return X509Util.getAliasForDN(trustStore, subjectDN.getName());
	}

	public String doGetSubjectInTrustStore(Principal issuerDN, BigInteger serial) throws SecurityException {
		return X509Util.getAliasForX509Cert(trustStore, issuerDN.getName(), serial);
	}

	public String doGetSubjectInTrustStore(byte[] thumbprint) throws SecurityException {
		return X509Util.getAliasForX509CertThumb(trustStore, thumbprint);
	}

	/**
	 * Resolves the subject through userCertMap against the trust store and caches the result under
	 * the subject string in trustStoreToCertMap.
	 */
	public X509Certificate doGetCertInTrustStore(String subject) throws KeyStoreException, SecurityException {
		X509Certificate cert = (X509Certificate) trustStoreToCertMap.get(subject);
		if (cert != null) {
			return cert;
		}

		cert = X509Util.getCertInKeyStore(userCertMap, trustStore, subject);
		if (cert != null) {
			trustStoreToCertMap.put(subject, cert);
		}

		return cert;
	}

	public SecretKeyInfo doGetSecretKeyWithKeyName(String keyName) throws ServiceException, SecurityException {

		SecurityCommonService.checkPermission(USER_CERT_MAPPING_PERMISSION);

		// A linear scan over every mapped user that returns the first secret key whose name
		// matches, in the map's iteration order; users without a secret key are skipped, and null
		// means no match.
		Iterator iter = userCertMap.values().iterator();

		while (iter.hasNext()) {
			UserCertInfo info = (UserCertInfo) iter.next();

			SecretKeyInfo secretKeyInfo = info.getSecretKeyInfo();
			if (secretKeyInfo != null && secretKeyInfo.getKeyname().equals(keyName)) {
				return secretKeyInfo;
			}
		}

		return null;
	}

	public SecretKeyInfo doGetSecretKeyWithKeyUser(String user) throws ServiceException, SecurityException {
		SecurityCommonService.checkPermission(USER_CERT_MAPPING_PERMISSION);

		// A direct lookup by user name that returns null when the user is unmapped or has no
		// secret key.
		UserCertInfo info = (UserCertInfo) userCertMap.get(user);

		if (info != null) {
			SecretKeyInfo secretKeyInfo = info.getSecretKeyInfo();
			if (secretKeyInfo != null) {
				return secretKeyInfo;
			}
		}

		return null;
	}

	public String doGetSubjectInKeyStore(SKI ski) throws Exception {
		// Like the trust-store variant, the Base64 SKI value is decoded to bytes before searching
		// the key store.
		return X509Util.getAliasForX509Cert(keyStore, Base64Coder.base64ToByteArray(ski.getValue()));
	}

	public String doGetSubjectInKeyStore(Principal subjectDN) throws SecurityException {
		return X509Util.getAliasForDN(keyStore, subjectDN.getName());
	}

	public String doGetSubjectInKeyStore(Principal issuerDN, BigInteger serial) throws SecurityException {
		return X509Util.getAliasForX509Cert(keyStore, issuerDN.getName(), serial);
	}

	public String doGetSubjectInKeyStore(byte[] thumbprint) throws SecurityException {
		return X509Util.getAliasForX509CertThumb(keyStore, thumbprint);
	}

	public X509Certificate doGetCertInKeyStore(String subject) throws KeyStoreException, SecurityException {
		X509Certificate cert = (X509Certificate) keyStoreToCertMap.get(subject);
		if (cert != null) {
			return cert;
		}

		// Same resolution as the trust-store subject lookup, but against keyStore and its cache.
		cert = X509Util.getCertInKeyStore(userCertMap, keyStore, subject);
		if (cert != null) {
			keyStoreToCertMap.put(subject, cert);
		}

		return cert;
	}

	public String doGetUserInCert(String key) throws SecurityException, ServiceException {
		// No permission check; the key must match certUserMap's format, such as a DN name, an SKI
		// value or issuer-plus-serial text, and null is returned when the key is unmapped.
		return (String) certUserMap.get(key);
	}
}
