package jeus.ejb.interop.csi;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.Principal;

/**
 * A user name of the GSSUP mechanism (OID 2.23.130.1.1.1) in the GSS exported name form that CSIv2
 * identity tokens and target names carry: 04 01, the length of the DER mechanism OID in two bytes,
 * the OID, the length of the name in four bytes, and the name. The name is scoped as
 * "user@realm"; '@' and '\' in the user name are escaped with '\'.
 */
public class GSSUPExportName implements Principal, Serializable {
	/** The DER encoding of the GSSUP mechanism OID 2.23.130.1.1.1. */
	static final byte[] GSSUP_MECH_OID = { 0x06, 0x06, 0x67, (byte) 0x81, 0x02, 0x01, 0x01, 0x01 };

	private final String name;
	private final String realm;

	public GSSUPExportName(String name, String realm) {
		this.name = name;
		this.realm = realm == null ? "" : realm;
	}

	/**
	 * Reads an exported name.
	 */
	public GSSUPExportName(byte[] exportedName) {
		if (exportedName.length < 4 || exportedName[0] != 0x04 || exportedName[1] != 0x01)
			throw new IllegalArgumentException("not a GSS exported name");
		int oidLength = ((exportedName[2] & 0xff) << 8) | (exportedName[3] & 0xff);
		int pos = 4 + oidLength;
		if (exportedName.length < pos + 4)
			throw new IllegalArgumentException("truncated GSS exported name");
		if (oidLength != GSSUP_MECH_OID.length)
			throw new IllegalArgumentException("the exported name is not of the GSSUP mechanism");
		for (int i = 0; i < oidLength; i++)
			if (exportedName[4 + i] != GSSUP_MECH_OID[i])
				throw new IllegalArgumentException("the exported name is not of the GSSUP mechanism");
		int nameLength = ((exportedName[pos] & 0xff) << 24) | ((exportedName[pos + 1] & 0xff) << 16)
				| ((exportedName[pos + 2] & 0xff) << 8) | (exportedName[pos + 3] & 0xff);
		String scoped = new String(exportedName, pos + 4, nameLength, StandardCharsets.UTF_8);
		String[] parts = splitScopedName(scoped);
		this.name = parts[0];
		this.realm = parts[1];
	}

	/**
	 * Splits "user@realm" at the first unescaped '@' and removes the escapes of the user part.
	 */
	static String[] splitScopedName(String scoped) {
		StringBuilder user = new StringBuilder();
		int i = 0;
		for (; i < scoped.length(); i++) {
			char c = scoped.charAt(i);
			if (c == '\\' && i + 1 < scoped.length()) {
				user.append(scoped.charAt(++i));
			} else if (c == '@') {
				break;
			} else {
				user.append(c);
			}
		}
		String realm = i < scoped.length() ? scoped.substring(i + 1) : "";
		return new String[] { user.toString(), realm };
	}

	static String scopedName(String user, String realm) {
		StringBuilder sb = new StringBuilder();
		for (char c : user.toCharArray()) {
			if (c == '@' || c == '\\')
				sb.append('\\');
			sb.append(c);
		}
		if (realm != null && realm.length() > 0)
			sb.append('@').append(realm);
		return sb.toString();
	}

	public byte[] getExportedName() {
		byte[] nameBytes = scopedName(name, realm).getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x04);
		out.write(0x01);
		out.write((GSSUP_MECH_OID.length >> 8) & 0xff);
		out.write(GSSUP_MECH_OID.length & 0xff);
		out.write(GSSUP_MECH_OID, 0, GSSUP_MECH_OID.length);
		out.write((nameBytes.length >> 24) & 0xff);
		out.write((nameBytes.length >> 16) & 0xff);
		out.write((nameBytes.length >> 8) & 0xff);
		out.write(nameBytes.length & 0xff);
		out.write(nameBytes, 0, nameBytes.length);
		return out.toByteArray();
	}

	public String getName() {
		return name;
	}

	public String getRealm() {
		return realm;
	}

	public boolean equals(Object o) {
		return o instanceof GSSUPExportName && ((GSSUPExportName) o).name.equals(name)
				&& ((GSSUPExportName) o).realm.equals(realm);
	}

	public int hashCode() {
		return name.hashCode() * 31 + realm.hashCode();
	}

	public String toString() {
		return scopedName(name, realm);
	}
}
