/*
 * Formats a byte range as lines of 16 bytes, each showing a six-digit hex offset counted from the
 * start of the range, the bytes in hex with a dash after the eighth, and their printable
 * characters, followed by a byte-count line.
 */
package jeus.util;

public final class HexaDump {
    
    private static final String eol = System.getProperty("line.separator");
    
    public static String dump(int[] data) {
        return dump(ByteUtils.itob(data));
    }
    
    public static String dump(byte[] data) {
        return dump(data, 0, data.length);
    }
    
    public static String dump(byte[] data, int offset, int length) {
        StringBuilder buffer = new StringBuilder();
        
        int lineChangeOffset = 0;
        int column = 0;
        StringBuilder hexDump = new StringBuilder();
        StringBuilder chrDump = new StringBuilder();

        for (int pos = offset; pos < (length + offset); pos++) {
            byte b = data[pos];
            hexDump.append(byteToHexaDecimal(b & 0xFF, 2));
            chrDump.append(byteToCharacter(b & 0xFF));
            // After the sixteenth byte the finished line is flushed; otherwise a space, or a dash
            // after the eighth byte, separates the hex pairs.
            if (++column > 15) {
                buffer.append("   ").append(byteToHexaDecimal(lineChangeOffset, 6)).append("  ").append(hexDump).append("  ").append(chrDump).append(eol);
                column = 0;
                lineChangeOffset += 16;
                hexDump = new StringBuilder();
                chrDump = new StringBuilder();
            } else {
                if (column == 8) {
                    hexDump.append("-");
                } else {
                    hexDump.append(" ");                    
                }
            }
        }

        if (column != 0) {
            // A partial last line gets three spaces per missing byte and loses its trailing
            // separator, so its hex part keeps the 47-character width of a full line.
            for (; column < 16; column++) {
                hexDump.append("   ");
                chrDump.append(" ");
            }
            hexDump.deleteCharAt(hexDump.length() -1);
            buffer.append("   ").append(byteToHexaDecimal(lineChangeOffset, 6)).append("  ").append(hexDump).append("  ").append(chrDump).append(eol);            
        }

        buffer.append("  Hexa Dump: ").append(length).append(" byte(s).").append(eol);

        return buffer.toString();
    }

    public static String byteToHexaDecimal(int value, int length) {
        // Pads with leading zeros to the given width, so 10 with width 2 gives "0A"; a value too
        // wide for the width becomes that many asterisks.
        StringBuilder str = new StringBuilder(Integer.toString(value, 16).toUpperCase());

        if (str.length() < length) {
            int falta = length - str.length();
            for (int i = 1; i <= falta; i++) {
                str.insert(0, "0");
            }
        } else {
            if (str.length() > length) {
                str = new StringBuilder();
                for (int i = 1; i <= length; i++) {
                    str.append("*");
                }
            }
        }
        
        return str.toString();
    }
    
    public static String byteToCharacter(int value) {
    		// Only byte values from 32 to 127 are shown as themselves; all others print as a dot.
    		if (value < 32 || value > 127) {
    			return ".";
    		} 
    			 
    		return new String(new byte[] { (byte) (value & 0xFF)});
    }
}
