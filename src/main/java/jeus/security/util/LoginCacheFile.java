package jeus.security.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import jeus.util.security.encrypt.EncryptionUtil;

/**
 * A file that remembers the login of a server between starts. Each entry is keyed by domain and
 * server; the user name and the password are kept encrypted with the domain's secret key
 * ("{algorithm}text"), so EncryptionUtil must be initialized for the domain first.
 */
public class LoginCacheFile {
    public static final String DEFAULT_CACHE_FILE_PATH = System.getProperty("user.home") + File.separator
            + ".jeuspasswd";

    private static final String ALGORITHM = "AES";

    private LoginCacheFile() {
    }

    private static String key(String domain, String server, String what) {
        return domain + "." + server + "." + what;
    }

    /**
     * @return the cached login, or null when the file has none for the server
     */
    public static UsernameAndPassword get(String path, String domain, String server) throws Exception {
        File f = new File(path);
        if (!f.isFile())
            return null;
        Properties p = new Properties();
        InputStream in = new FileInputStream(f);
        try {
            p.load(in);
        } finally {
            in.close();
        }
        String user = p.getProperty(key(domain, server, "username"));
        String password = p.getProperty(key(domain, server, "password"));
        if (user == null || password == null)
            return null;
        return new UsernameAndPassword(EncryptionUtil.decryptPassword(user), EncryptionUtil.decryptPassword(password));
    }

    /**
     * Adds or replaces the login of the server. The file is readable by its owner only.
     */
    public static synchronized void add(String path, String domain, String server, String username, String password)
            throws Exception {
        File f = new File(path);
        Properties p = new Properties();
        if (f.isFile()) {
            InputStream in = new FileInputStream(f);
            try {
                p.load(in);
            } finally {
                in.close();
            }
        }
        p.setProperty(key(domain, server, "username"), "{" + ALGORITHM + "}" + EncryptionUtil.encode(ALGORITHM, username));
        p.setProperty(key(domain, server, "password"), "{" + ALGORITHM + "}" + EncryptionUtil.encode(ALGORITHM, password));
        OutputStream out = new FileOutputStream(f);
        try {
            p.store(out, null);
        } finally {
            out.close();
        }
        f.setReadable(false, false);
        f.setReadable(true, true);
        f.setWritable(false, false);
        f.setWritable(true, true);
    }
}
