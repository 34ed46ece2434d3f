/*
 * Loads an optional keystore and truststore named by configuration properties, then answers
 * lookups of certificates, private keys, secret keys and user passwords. Certificate lookups
 * search the keystore first and fall back to the truststore, while private keys come only from the
 * keystore. Each private key is unlocked with the key password held in a per-user info object
 * stored under the "com.renmeno.ws.security.crypto.user.info." property prefix, and the same
 * objects supply secret keys and the passwords that authenticate checks. isValid accepts any
 * certificate held in either store; otherwise it validates the certificate with PKIX against its
 * issuer found by name. Exceptions caught inside these methods are printed and turned into null or
 * false.
 */
package com.renmeno.ws.security.components.crypto;

import com.renmeno.ws.security.WSSecurityException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.x500.X500Principal;

import jeus.security.base.SKI;
import jeus.security.util.Base64Coder;
import jeus.security.util.PasswordVerifier;
import jeus.security.util.X509Util;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Webservices_SEC;
import jeus.webservices.wssecurity.WSSUserInfo;

//WSS property에서 keystore를 입력받아서 그것으로 simple authentication,
// w3c 인증서 인증을 처리할 수 잇다
public class SimpleWSSecurityItf extends AbstractCrypto
{
	/**
	 * Either store stays null when one of its three properties is missing or loading fails, and
	 * every lookup checks for null before using it.
	 */
	protected KeyStore keystore, truststore;
	protected static final JeusLogger logger = (JeusLogger)JeusLogger.getLogger("jeus.webservices.wss");

	/**
	 * Shared by all instances; if either factory cannot be created, the error is printed and the
	 * field stays null.
	 */
	static CertificateFactory certFact;
	static CertPathValidator cpv;
	static
	{
		try
		{
			certFact = CertificateFactory.getInstance("X.509");
			cpv = CertPathValidator.getInstance("PKIX");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * init reads the inherited properties table, so it must run after the super constructor.
	 */
	public SimpleWSSecurityItf(Hashtable props, ClassLoader loader) throws CredentialException, java.io.IOException 
	{
		super(props, loader);
		this.init();
	}

	/**
	 * Both stores are loaded the same way and independently, so a keystore failure does not stop
	 * the truststore from loading.
	 */
	private void init()
	{
		if (properties == null) return;

		String type = (String)properties.get("com.renmeno.ws.security.crypto.keystore.type");
		String path = (String)properties.get("com.renmeno.ws.security.crypto.keystore.file");
		String storepass = (String)properties.get("com.renmeno.ws.security.crypto.keystore.password");
		// All three properties are required. A relative path such as "conf/a.jks" is read as a
		// resource from the thread's context class loader, and an absolute path is opened as a
		// file.
		if (type != null && path != null && storepass != null)
		{
			try
			{
				keystore = KeyStore.getInstance(type);
				File f = new File(path);
				InputStream stream = null;
				if (!f.isAbsolute())
				{
					stream = Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
				}
				else
				{
					stream = new FileInputStream(f);
				}
				// getResourceAsStream returns null for a missing resource; throwing here sends
				// that case to the same catch that clears the store.
				if (stream == null) throw new IOException("Keystore not found: " + path);
				try
				{
					keystore.load(stream, storepass.toCharArray());
				}
				finally
				{
					// Closing in finally releases the stream even when load fails, for example on
					// a wrong store password.
					stream.close();
				}
			}
			catch (Exception ex)
			{
				// getInstance has already assigned an unloaded store, and calls on an unloaded
				// KeyStore throw KeyStoreException, so the field is cleared to make later lookups
				// skip it.
				keystore = null;
				ex.printStackTrace();
			}
		}
		
		String type2 = (String)properties.get("com.renmeno.ws.security.crypto.truststore.type");
		String path2 = (String)properties.get("com.renmeno.ws.security.crypto.truststore.file");
		String storepass2 = (String)properties.get("com.renmeno.ws.security.crypto.truststore.password");
		if (type2 != null && path2 != null && storepass2 != null)
		{
			try
			{
				truststore = KeyStore.getInstance(type2);
				File f = new File(path2);
				InputStream stream = null;
				if (!f.isAbsolute())
				{
					stream = Thread.currentThread().getContextClassLoader().getResourceAsStream(path2);
				}
				else
				{
					stream = new FileInputStream(f);
				}
				if (stream == null) throw new IOException("Truststore not found: " + path2);
				try
				{
					truststore.load(stream, storepass2.toCharArray());
				}
				finally
				{
					stream.close();
				}
			}
			catch (Exception ex)
			{
				truststore = null;
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The issuer string is parsed as an X.500 name and matched together with the serial number.
	 */
	public X509Certificate getCertificateWithIssuerSerial(String issuer, BigInteger serial) throws WSSecurityException
	{
		try
		{
			X509Certificate c = null;
			if (keystore != null)
				c = X509Util.getCertInKeyStore(keystore, new X500Principal(issuer), serial);
			// The truststore is searched only when the keystore is absent or has no match.
			if (c == null && truststore != null)
				c = X509Util.getCertInTrustStore(truststore, new X500Principal(issuer), serial);
			return c;
		}
		catch (KeyStoreException ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * keyName is parsed as an X.500 name, and the keystore is searched before the truststore.
	 */
	public X509Certificate getCertificateWithKeyName(String keyName) throws WSSecurityException
	{
		try
		{
			X509Certificate c = null;
			if (keystore != null)
				c = X509Util.getCertInKeyStore(keystore, new X500Principal(keyName));
			if (c == null && truststore != null)
				c = X509Util.getCertInTrustStore(truststore, new X500Principal(keyName));
			return c;
		}
		catch (KeyStoreException ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * The key identifier string is wrapped in an SKI and searched for in the keystore, then in the
	 * truststore.
	 */
	public X509Certificate getCertificateWithSubjectKeyId(String ski) throws WSSecurityException
	{
		try
		{
			X509Certificate c = null;
			if (keystore != null)
				c = X509Util.getCertInKeyStore(keystore, new SKI(ski));
			if (c == null && truststore != null)
				c = X509Util.getCertInTrustStore(truststore, new SKI(ski));
			return c;
		}
		catch (KeyStoreException ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * The user maps to an alias through the property
	 * "com.renmeno.ws.security.crypto.user.info.<user>". In the keystore, the first certificate of
	 * the key entry's chain is preferred, and the lone certificate is used when there is no chain.
	 */
	public X509Certificate getCertificateWithUser(String user) throws WSSecurityException
	{
		// A missing user entry, or one without an alias, returns null without touching either
		// store.
		WSSUserInfo ui = (WSSUserInfo)properties.get("com.renmeno.ws.security.crypto.user.info." + user);
		if (ui == null || ui.alias == null) return null;

		try
		{
			X509Certificate c = null;
			if (keystore != null)
			{
				// getCertificateChain returns null for an alias that has no key entry, which is
				// why the lone certificate is read in that case.
				Certificate[] cs = keystore.getCertificateChain(ui.alias);
				if (cs != null && cs.length > 0) c = (X509Certificate)cs[0];
				else c = (X509Certificate)keystore.getCertificate(ui.alias);
			}
			if (c == null && truststore != null)
				c = (X509Certificate)truststore.getCertificate(ui.alias);
			return c;
		}
		catch (KeyStoreException ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Only the keystore is searched. The alias found for the issuer and serial is mapped back to a
	 * user entry to obtain the key password.
	 */
	public PrivateKey getPrivateKeyWithIssuerSerial(String issuer, BigInteger serial, CallbackHandler keypass) throws WSSecurityException
	{
		try
		{
			if (keystore == null) return null;

			String alias = X509Util.getAliasForX509Cert(keystore, issuer, serial);
			if (alias == null) return null;

			WSSUserInfo ui = getWSSUserInfo(alias, keystore);
			if (ui == null || ui.keyPass == null)
			{
				logger.log(JeusMessage_Webservices_SEC._6021_LEVEL, "Can't get key password for '" + alias + "' alias.");
				return null;
			}

			// getKey returns null when the alias holds no key; any exception, such as a wrong key
			// password, is caught below and yields null.
			return (PrivateKey)keystore.getKey(alias, ui.keyPass.toCharArray());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Scans the user entries only when the store holds the alias. Hashtable enumeration order is
	 * unspecified, so if two users share an alias, either one may be returned.
	 */
	private WSSUserInfo getWSSUserInfo(String alias, KeyStore store) throws KeyStoreException
	{
		if (store.containsAlias(alias))
		{
			Enumeration e = properties.keys();
			while (e.hasMoreElements())
			{
				String n = (String)e.nextElement();
				if (n.startsWith("com.renmeno.ws.security.crypto.user.info."))
				{
					WSSUserInfo ui = (WSSUserInfo)properties.get(n);
					if (ui.alias.equals(alias))
					{
						// found
						return ui;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Finds the user entry whose secret key carries the given name, skipping entries that have no
	 * secret. Order is unspecified, as in the alias scan.
	 */
	private WSSUserInfo getWSSUserInfo(String keyName)
	{
		Enumeration e = properties.keys();
		while (e.hasMoreElements())
		{
			String n = (String)e.nextElement();
			if (n.startsWith("com.renmeno.ws.security.crypto.user.info."))
			{
				WSSUserInfo ui = (WSSUserInfo)properties.get(n);
				if (ui.secret != null && ui.secret.getKeyName().equals(keyName))
				{
					return ui;
				}
			}
		}

		return null;
	}

	public PrivateKey getPrivateKeyWithKeyName(String keyName, CallbackHandler keypass) throws WSSecurityException
	{
		try
		{
			if (keystore == null) return null;

			// keyName is matched as a distinguished name to find the keystore alias.
			String alias = X509Util.getAliasForDN(keystore, keyName);
			if (alias == null) return null;

			WSSUserInfo ui = getWSSUserInfo(alias, keystore);
			if (ui == null || ui.keyPass == null)
			{
				logger.log(JeusMessage_Webservices_SEC._6021_LEVEL, "Can't get key password for '" + alias + "' alias.");
				return null;
			}

			return (PrivateKey)keystore.getKey(alias, ui.keyPass.toCharArray());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	public PrivateKey getPrivateKeyWithSubjectKeyId(String ski, CallbackHandler keypass) throws WSSecurityException
	{
		try
		{
			if (keystore == null) return null;

			// The subject key identifier arrives Base64-encoded and is decoded to bytes before the
			// alias search.
			String alias = X509Util.getAliasForX509Cert(keystore, Base64Coder.base64ToByteArray(ski));
			if (alias == null) return null;

			WSSUserInfo ui = getWSSUserInfo(alias, keystore);
			if (ui == null || ui.keyPass == null)
			{
				logger.log(JeusMessage_Webservices_SEC._6021_LEVEL, "Can't get key password for '" + alias + "' alias.");
				return null;
			}

			return (PrivateKey)keystore.getKey(alias, ui.keyPass.toCharArray());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	public PrivateKey getPrivateKeyWithUser(String user, String keypass) throws WSSecurityException
	{
		WSSUserInfo ui = (WSSUserInfo)properties.get("com.renmeno.ws.security.crypto.user.info." + user);
		// The entry must exist, must name this same user and must carry a key password.
		if (keystore == null || ui == null ||
				!ui.user.equals(user) || ui.keyPass == null) return null;

		try
		{
			return (PrivateKey)keystore.getKey(ui.alias, ui.keyPass.toCharArray());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns true for a certificate stored in either store, or for one that PKIX validates
	 * against its issuer as the trust anchor, and false otherwise.
	 */
	public boolean isValid(X509Certificate cert) throws WSSecurityException
	{
		try
		{
			// trustStore에 저장된 certificate은 invalid할 수 없다.
			if ((truststore !=null && truststore.getCertificateAlias(cert)!=null) ||
				(keystore != null && keystore.getCertificateAlias(cert)!=null)) 
				return true;

			List list = Arrays.asList(new Certificate[]{cert});
			CertPath cp = certFact.generateCertPath(list);

			// getName yields the issuer in RFC 2253 form, which is then looked up as a subject
			// name in the keystore and then in the truststore.
			X509Certificate ca = getCertificateWithKeyName(cert.getIssuerX500Principal().getName());
			if (ca == null) return false;

			HashSet set = new HashSet();
			// The anchor is given no name constraints (null).
			set.add(new TrustAnchor(ca, null));
			PKIXParameters pkix = new PKIXParameters(set);

			// With revocation checking on and no CRL source, PKIX validation would fail, so
			// checking is enabled only when a CertStore property is configured.
			CertStore cs = (CertStore)properties.get("com.renmeno.ws.security.crypto.cert.certstore");
			// check CRL
			if (cs != null)
			{
				pkix.addCertStore(cs);
				pkix.setRevocationEnabled(true);
			}
			else
			{
				pkix.setRevocationEnabled(false);
			}
			// Certificates whose policy-qualifier extensions are marked critical are not rejected
			// for that reason alone.
			pkix.setPolicyQualifiersRejected(false);

			try
			{
				PKIXCertPathValidatorResult cpvr = (PKIXCertPathValidatorResult)cpv.validate(cp, pkix);
				// the policy tree is null when the path carries no certificate policies
				logger.log(JeusMessage_Webservices_SEC._6031_LEVEL, String.valueOf(cpvr.getPolicyTree()));
				return true;
			}
			catch (CertPathValidatorException ex)
			{
				// A path that fails validation is printed and reported as false.
				ex.printStackTrace();
			}

			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}

	public WSSSecretKeyInfo getSecretKeyWithKeyName(String keyName) throws WSSecurityException
	{
		// Uses the key-name scan over the user entries; returns null when no entry's secret has
		// this name.
		WSSUserInfo info = getWSSUserInfo(keyName);
		if (info != null)
		{
			return info.secret;
		}

		return null;
	}

	public WSSSecretKeyInfo getSecretKeyWithUser(String user) throws WSSecurityException
	{
		WSSUserInfo ui = (WSSUserInfo)properties.get("com.renmeno.ws.security.crypto.user.info." + user);
		// The entry found under the user's key must also record that same user name.
		if (ui != null && ui.user.equals(user))
		{
			return ui.secret;
		}

		return null;
	}

	/**
	 * Passes the stored userPass to the verifier, which decides what a match means: Plain compares
	 * it, Digest rehashes it, and Extractor captures it. A null username or an unknown user gives
	 * false.
	 */
	public boolean authenticate(PasswordVerifier verifier) throws WSSecurityException
	{
		String user = verifier.getUsername();
		if (user == null) return false;

		WSSUserInfo ui = (WSSUserInfo)properties.get("com.renmeno.ws.security.crypto.user.info." + user);
		if (ui != null)
		{
			return verifier.verify(ui.userPass);
		}

		return false;
	}
}
