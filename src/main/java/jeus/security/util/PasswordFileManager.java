package jeus.security.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import jeus.util.security.encrypt.EncryptionUtil;

/**
 * Reads a login from a password file: the first two lines that are not empty and do not start
 * with '#' hold the user name and the password. The password may be "{algorithm}text", which is
 * decrypted with the secret key EncryptionUtil was set up with.
 */
public class PasswordFileManager {
    private PasswordFileManager() {
    }

    /**
     * @return { user name, plain password }
     */
    public static String[] getUnamePassPair(String fileName) throws Exception {
        String[] pair = new String[2];
        int n = 0;
        BufferedReader reader = new BufferedReader(new FileReader(fileName));
        try {
            String line;
            while (n < 2 && (line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#"))
                    continue;
                pair[n++] = line;
            }
        } finally {
            reader.close();
        }
        if (n < 2)
            throw new IOException("The password file " + fileName + " needs a user name line and a password line");
        pair[1] = EncryptionUtil.decryptPassword(pair[1]);
        return pair;
    }
}
