/*
 * Three PasswordVerifier implementations, each holding a username and testing the password handed
 * to verify. Plain compares that password with a secret, Digest recomputes a digest from a nonce
 * and creation time and compares the result, and Extractor accepts any non-empty password and
 * keeps it for later reading.
 */
package com.renmeno.ws.security.components.crypto;

import com.renmeno.ws.security.message.token.UsernameToken;

import jeus.security.util.PasswordVerifier;

public class WSSPasswordVerifier
{
	public static class Plain implements PasswordVerifier 
	{	
		private String username;
		private String secret;
	
		public Plain(String username, String secret)
		{
			this.username = username;
			this.secret = secret;
		}
	
		public String getUsername()
		{
			return username;
		}
	
		public boolean verify(String password)
		{
			// The comparison is exact and case-sensitive.
			return password.equals(secret);
		}
	}

	public static class Digest implements PasswordVerifier 
	{
		private String username;
		private String secret;
		private String nonce;
		private String created;
	
		public Digest(String username, String secret, String created, String nonce)
		{
			this.username = username;
			this.secret = secret;
			this.created = created;
			this.nonce = nonce;
		}
	
		public String getUsername()
		{
			return username;
		}
	
		public boolean verify(String password)
		{
			// The password passed in is the stored plain password; secret holds the digest that
			// was received and must equal the one recomputed here.
			String _s = UsernameToken.doPasswordDigest(nonce, created, password); 
			return _s.equals(secret);
		}
	}

	public static class Extractor implements PasswordVerifier 
	{
		private  String username;
		private  String  password;
	
		public Extractor(String username)
		{
			this.username = username;
		}
	
		public String  getUsername()
		{
			return  username;
		}
	
		public boolean  verify(String password)
		{
			// Storing the password lets a caller read back the stored user password after
			// authenticate has called verify.
			this.password = password;
			if (this.password!=null && this.password.length()>0)
			{
				return  true;
			}
	
			return  false;
		}
	
		public String getPassword()
		{
			return password;
		}
	}
}
