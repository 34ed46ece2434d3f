package jeus.ejb.interop.csi;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.IOP.Codec;

import com.sun.corba.ee.org.omg.GSSUP.InitialContextToken;
import com.sun.corba.ee.org.omg.GSSUP.InitialContextTokenHelper;

/**
 * The client authentication token of the GSSUP mechanism: a user name, a password and the target
 * name, as a GSS initial context token. That is [APPLICATION 0] (0x60) with a DER length, the DER
 * mechanism OID 2.23.130.1.1.1, and the CDR encapsulation of GSSUP::InitialContextToken. The user
 * name is scoped with the realm ("user@realm").
 */
public class GSSUPInitialToken {
	private final String username;
	private final String password;
	private final String scope;
	private final byte[] token;

	/**
	 * Builds the token a client sends.
	 */
	public GSSUPInitialToken(ORB orb, Codec codec, String username, String realm, String password, byte[] targetName)
			throws Exception {
		this.username = username == null ? "" : username;
		this.password = password == null ? "" : password;
		this.scope = realm == null ? "" : realm;
		InitialContextToken ict = new InitialContextToken(
				GSSUPExportName.scopedName(this.username, scope).getBytes(StandardCharsets.UTF_8),
				this.password.getBytes(StandardCharsets.UTF_8), targetName == null ? new byte[0] : targetName);
		Any any = orb.create_any();
		InitialContextTokenHelper.insert(any, ict);
		byte[] inner = codec.encode_value(any);

		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(GSSUPExportName.GSSUP_MECH_OID, 0, GSSUPExportName.GSSUP_MECH_OID.length);
		body.write(inner, 0, inner.length);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x60);
		writeDerLength(out, body.size());
		body.writeTo(out);
		this.token = out.toByteArray();
	}

	/**
	 * Reads the token a server receives.
	 */
	public GSSUPInitialToken(ORB orb, Codec codec, byte[] token) throws Exception {
		this.token = token;
		if (token.length < 2 || token[0] != 0x60)
			throw new IllegalArgumentException("not a GSS initial context token");
		int pos = 1;
		int length = token[pos++] & 0xff;
		if (length > 0x80) {
			int n = length & 0x7f;
			length = 0;
			for (int i = 0; i < n; i++)
				length = (length << 8) | (token[pos++] & 0xff);
		}
		byte[] oid = GSSUPExportName.GSSUP_MECH_OID;
		for (int i = 0; i < oid.length; i++)
			if (token[pos + i] != oid[i])
				throw new IllegalArgumentException("the token is not of the GSSUP mechanism");
		pos += oid.length;
		byte[] inner = new byte[token.length - pos];
		System.arraycopy(token, pos, inner, 0, inner.length);
		Any any = codec.decode_value(inner, InitialContextTokenHelper.type());
		InitialContextToken ict = InitialContextTokenHelper.extract(any);
		String[] parts = GSSUPExportName.splitScopedName(new String(ict.username, StandardCharsets.UTF_8));
		this.username = parts[0];
		this.scope = parts[1];
		this.password = new String(ict.password, StandardCharsets.UTF_8);
	}

	private static void writeDerLength(ByteArrayOutputStream out, int length) {
		if (length < 0x80) {
			out.write(length);
		} else if (length < 0x100) {
			out.write(0x81);
			out.write(length);
		} else if (length < 0x10000) {
			out.write(0x82);
			out.write(length >> 8);
			out.write(length & 0xff);
		} else {
			out.write(0x83);
			out.write(length >> 16);
			out.write((length >> 8) & 0xff);
			out.write(length & 0xff);
		}
	}

	public byte[] getToken() {
		return token;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * The realm the user name was scoped with.
	 */
	public String getScope() {
		return scope;
	}
}
