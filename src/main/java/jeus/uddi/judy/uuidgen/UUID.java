package jeus.uddi.judy.uuidgen;

/**
 * A 128-bit UUID as 16 bytes, read from and written as the 8-4-4-4-12 hex form.
 */
public class UUID {
    private final byte[] bytes = new byte[16];

    /**
     * Parses the 8-4-4-4-12 hex form; the hyphens are skipped.
     */
    public UUID(String id) {
        String hex = id.replace("-", "");
        if (hex.length() != 32) {
            throw new NumberFormatException("Invalid UUID: " + id);
        }
        for (int i = 0; i < 16; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
    }

    /**
     * Makes a UUID of the given version from the first 16 bytes of a hash: the version goes into
     * the high nibble of byte 6 and the RFC 4122 variant into the high bits of byte 8.
     */
    public UUID(int type, byte[] data) {
        System.arraycopy(data, 0, bytes, 0, 16);
        bytes[6] = (byte) ((bytes[6] & 0x0F) | (type << 4));
        bytes[8] = (byte) ((bytes[8] & 0x3F) | 0x80);
    }

    public byte[] asByteArray() {
        return bytes.clone();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(36);
        for (int i = 0; i < 16; i++) {
            if (i == 4 || i == 6 || i == 8 || i == 10) {
                sb.append('-');
            }
            sb.append(Character.forDigit((bytes[i] >> 4) & 0x0F, 16));
            sb.append(Character.forDigit(bytes[i] & 0x0F, 16));
        }
        return sb.toString();
    }
}
