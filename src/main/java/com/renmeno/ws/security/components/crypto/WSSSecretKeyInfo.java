/*
 * Pairs a secret key with a name and an XML Encryption algorithm URI. Static helpers map JCA
 * algorithm names to URIs and generate random keys sized for a given URI.
 */
package com.renmeno.ws.security.components.crypto;

import com.renmeno.ws.security.WSSecurityException;

import java.security.SecureRandom;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class WSSSecretKeyInfo
{
	private String keyAlgorithmURI, keyname;
	private SecretKey key;

	public WSSSecretKeyInfo(String keyname, SecretKey key) throws WSSecurityException
	{
		this.key = key;
		this.keyname = keyname;
		// The URI is derived from the key's algorithm name, so an "AES" key maps to the aes128-cbc
		// URI whatever its actual length. Unsupported names throw.
		this.keyAlgorithmURI = getKeyAlgorithmURI(key.getAlgorithm());
	}

	/**
	 * The given URI is stored as is and is not checked against the key.
	 */
	public WSSSecretKeyInfo(String keyname, SecretKey key, String keyAlgorithmURI) throws WSSecurityException
	{
		this.keyname = keyname;
		this.key = key;
		this.keyAlgorithmURI = keyAlgorithmURI;
	}

	/**
	 * Key sizes follow the URI: SEED and AES-128 use 16 random bytes, Triple DES and AES-192 use
	 * 24, and AES-256 uses 32. Any other URI throws.
	 */
	public static SecretKey newSecretKey(String keyAlgorithmURI) throws WSSecurityException
	{
		SecureRandom r = new SecureRandom();
		if (keyAlgorithmURI.equals("http://www.tmaxsoft.com/xml/algorithms/xmlenc#seed-cbc"))
		{
			byte[] b = new byte[16];
			r.nextBytes(b);
			return new SecretKeySpec(b, "SEED");
		}
		else if (keyAlgorithmURI.equals("http://www.w3.org/2001/04/xmlenc#tripledes-cbc"))
		{
			byte[] b = new byte[24];
			r.nextBytes(b);
			return new SecretKeySpec(b, "DESEDE");
		}
		else if (keyAlgorithmURI.equals("http://www.w3.org/2001/04/xmlenc#aes128-cbc"))
		{
			byte[] b = new byte[16];
			r.nextBytes(b);
			return new SecretKeySpec(b, "AES");
		}
		else if (keyAlgorithmURI.equals("http://www.w3.org/2001/04/xmlenc#aes192-cbc"))
		{
			byte[] b = new byte[24];
			r.nextBytes(b);
			return new SecretKeySpec(b, "AES");
		}
		else if (keyAlgorithmURI.equals("http://www.w3.org/2001/04/xmlenc#aes256-cbc"))
		{
			byte[] b = new byte[32];
			r.nextBytes(b);
			return new SecretKeySpec(b, "AES");
		}
		else
		{
			throw new WSSecurityException(2, 
				"Unsupported key algorithm URI:" + keyAlgorithmURI);
		}
	}

	public static String getKeyAlgorithmURI(String algo) throws WSSecurityException
	{
		// Upper-casing makes the match case-insensitive, so "aes256" and "Aes256" both map to the
		// aes256-cbc URI, while plain "AES" maps to aes128-cbc.
		algo = algo.toUpperCase();
		if (algo.equals("SEED"))
		{
			return "http://www.tmaxsoft.com/xml/algorithms/xmlenc#seed-cbc";
		}
		else if ((algo.equals("DESEDE")) || (algo.equals("3DES")) || (algo.equals("TRIPLEDES")))
		{
			return "http://www.w3.org/2001/04/xmlenc#tripledes-cbc";
		}
		else if (algo.equals("AES") || (algo.equals("AES128")))
		{
			return "http://www.w3.org/2001/04/xmlenc#aes128-cbc";
		}
		else if (algo.equals("AES192"))
		{
			return "http://www.w3.org/2001/04/xmlenc#aes192-cbc";
		}
		else if (algo.equals("AES256"))
		{
			return "http://www.w3.org/2001/04/xmlenc#aes256-cbc";
		}
		else
		{
			throw new WSSecurityException(2, 
				"Unsupported key algorithm:" + algo);
		}
	}

	public String getKeyAlgorithmURI()
	{
		return keyAlgorithmURI;
	}

	public SecretKey getKey()
	{
		return key;
	}

	public String getKeyName()
	{
		return keyname;
	}
}
