/*
 * Converts strings to and from Base64 text using encodedChar, a table indexed by 6-bit values 0 to
 * 63. encode packs each three source bytes into four table characters and pads a short last group
 * with =. decode maps each character back to its table index and reassembles the bytes, using the
 * padding in the last group to trim the output length. Both directions convert between String and
 * bytes with the platform default charset, and main prints the encoding of each command-line
 * argument.
 */
package jeus.servlet.util;

/**
 * base64 encoding을 하기 위한 class. BASE64 알고리즘을 이용하여 String을 변환 하게 된다.
 */
public class Base64 {
    private static final byte[] encodedChar = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82,
            83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112,
            113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};

    private static final int BASELENGTH = 255;

    private static final int FOURBYTE = 4;

    private static final byte PAD = (byte) '=';

    private static byte[] base64Alphabet = new byte[BASELENGTH];

    /**
     * String 형태의 값을 BASE64로 인코딩한 변환 값을 String으로 반환 한다.
     *
     * @param sourceStr String 변환되는 String 형태의 값
     *
     * @return String BASE64 인코딩된 결과값
     */
    public static String encode(String sourceStr) {
        byte[] sourceBytes = sourceStr.getBytes();
        int srcLen = sourceBytes.length;
        // Four output characters per started group of three bytes, e.g. 5 bytes gives (5 + 2) / 3
        // * 4 = 8; an empty string gives 0 and returns an empty string.
        int encLen = (srcLen + 2) / 3 * FOURBYTE;
        byte[] encodedBytes = new byte[encLen];
        int i = 0;
        int j = 0;

        while (i < srcLen - 2) {
            // The four characters take the top 6 bits of byte 0, the low 2 of byte 0 with the top
            // 4 of byte 1, the low 4 of byte 1 with the top 2 of byte 2, and the low 6 of byte 2.
            // The masks undo sign extension: byte -1 shifted right by 2 as an int is huge, but &
            // 0x3F leaves 63.
            encodedBytes[j++] = encodedChar[sourceBytes[i] >>> 2 & 0x3F];
            encodedBytes[j++] = encodedChar[(sourceBytes[i] << 4 & 0x30) + (sourceBytes[i + 1] >>> 4 & 0xF)];
            encodedBytes[j++] = encodedChar[(sourceBytes[i + 1] << 2 & 0x3C) + (sourceBytes[i + 2] >>> 6 & 0x3)];
            encodedBytes[j++] = encodedChar[sourceBytes[i + 2] & 0x3F];
            i += 3;
        }

        // Two bytes left (for 5 bytes, i is 3 after the loop) give three characters and one pad;
        // one byte left gives two characters and two pads below.
        if (i == srcLen - 2) {
            encodedBytes[j++] = encodedChar[sourceBytes[i] >>> 2 & 0x3F];
            encodedBytes[j++] = encodedChar[(sourceBytes[i] << 4 & 0x30) + (sourceBytes[i + 1] >>> 4 & 0xF)];
            encodedBytes[j++] = encodedChar[sourceBytes[i + 1] << 2 & 0x3C];
            encodedBytes[j++] = PAD;
        }

        if (i == srcLen - 1) {
            encodedBytes[j++] = encodedChar[sourceBytes[i] >>> 2 & 0x3F];
            encodedBytes[j++] = encodedChar[sourceBytes[i] << 4 & 0x30];
            encodedBytes[j++] = PAD;
            encodedBytes[j++] = PAD;
        }

        return new String(encodedBytes);
    }

    /**
     * String 형태의 값을 BASE64로 디코딩하여 변환 값을 String으로 반환 한다.
     *
     * @param encodedStr String 디코딩되는 String 형태의 값
     *
     * @return String BASE64 디코딩된 결과값
     */
    public static String decode(String encodedStr) {
        byte[] encodedBytes = encodedStr.getBytes();
        int encLen = encodedBytes.length;
        if (encLen == 0) {
            return "";
        }
        // Three bytes per four characters, e.g. 8 characters give 6, reduced later by the padding
        // count.
        int decLen = encLen / FOURBYTE * 3;
        byte[] decodedBytes = new byte[decLen];
        // Holds each position's 6-bit index; padding keeps the pad byte, and characters not in the
        // table stay 0.
        byte[] encodedByte = new byte[encLen];

        // 인코딩된 문자를 시프트하기 위해 0-63 사이의 값을 가진 문자로 만든다.
        for (int i = 0; i < encLen; i++) {
            if (encodedBytes[i] == PAD) {
                encodedByte[i] = PAD;
            }
            for (int j = 0; j < 64; j++) {
                if (encodedChar[j] == encodedBytes[i]) {
                    encodedByte[i] = (byte) j;
                }
            }
        }

        int i = 0;
        int j = 0;

        // Handles every group except the last, e.g. with 8 characters it runs once for i = 0 and
        // stops at i = 4, so the final group is always decoded below.
        while (i < encLen - FOURBYTE) {
            // shift를 이용하여 데이터 손실 없이 처리 함.
            decodedBytes[j++] = (byte) ((encodedByte[i] << 2 & 0xFC) + (encodedByte[i + 1] >>> 4 & 0x3));
            decodedBytes[j++] = (byte) ((encodedByte[i + 1] << 4 & 0xF0) + (encodedByte[i + 2] >>> 2 & 0xF));
            decodedBytes[j++] = (byte) ((encodedByte[i + 2] << 6 & 0xC0) + (encodedByte[i + 3] & 0x3F));
            i += FOURBYTE;
        }

        // Padding is checked in the raw input: a pad in the third position yields one byte and
        // removes 2 from decLen, a pad only in the fourth yields two bytes and removes 1, and no
        // pad yields three bytes.
        if (encodedBytes[i + 2] == PAD) {
            // 마지막 시프트를 이용하여 처리함.
            decodedBytes[j++] = (byte) ((encodedByte[i] << 2 & 0xFC) + (encodedByte[i + 1] >>> 4 & 0x3));
            decLen -= 2;
        } else if (encodedBytes[i + 3] == PAD) {
            // 마지막 시프트를 이용하여 처리함.
            decodedBytes[j++] = (byte) ((encodedByte[i] << 2 & 0xFC) + (encodedByte[i + 1] >>> 4 & 0x3));
            decodedBytes[j++] = (byte) ((encodedByte[i + 1] << 4 & 0xF0) + (encodedByte[i + 2] >>> 2 & 0xF));
            decLen -= 1;
        } else {
            //시프트 처리를 이용함.
            decodedBytes[j++] = (byte) ((encodedByte[i] << 2 & 0xFC) + (encodedByte[i + 1] >>> 4 & 0x3));
            decodedBytes[j++] = (byte) ((encodedByte[i + 1] << 4 & 0xF0) + (encodedByte[i + 2] >>> 2 & 0xF));
            decodedBytes[j++] = (byte) ((encodedByte[i + 2] << 6 & 0xC0) + (encodedByte[i + 3] & 0x3F));
        }

        // decLen cuts off the unused tail, e.g. 8 characters ending in one pad give 5 bytes.
        return new String(decodedBytes, 0, decLen);
    }

    public static void main(String args[]) {
        if (args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                System.out.println("[" + args[i] + "] --> [" + encode(args[i]) + "]");
            }
        }
    }
}
