/*
 * Each test runs EncryptionTool in a fresh JVM through ChildJvm, with jeus.home set to the
 * temporary folder, and checks the exit code and the printed output. The domain's config/security
 * directory is created before every run. The AES runs leave security.key there, and later runs in
 * the same test read that key back. The master-password test passes the password as a system
 * property of the child JVM.
 */
package jeus.security.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.regex.Pattern;

import jeus.util.ChildJvm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EncryptionToolTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * mkdirs does nothing when the directory already exists, so a repeated call keeps the key file
     * written by an earlier run.
     */
    private ChildJvm tool(String... args) throws Exception {
        File sec = new File(tmp.getRoot(), "domains/domain1/config/security");
        sec.mkdirs();
        return ChildJvm.run(new String[] {"-Djeus.home=" + tmp.getRoot()}, EncryptionTool.class.getName(), args);
    }

    @Test
    public void aesEncodesWithTheDomainKeyAndDecodesBack() throws Exception {
        // The flag form names the algorithm and the text explicitly, while later calls pass them
        // as positional arguments.
        ChildJvm r = tool("-algorithm", "AES", "-text", "1234");
        assertEquals(r.err, 0, r.exitCode);
        // The encoded text itself is not checked, only that some non-blank text follows encode:.
        assertTrue(r.out, Pattern.compile("\\[AES\\] : \\[1234\\] --> \\[encode:\\S+\\]").matcher(r.out).find());
        assertTrue(r.out, r.out.contains("--> [decode:1234]"));
        assertTrue(new File(tmp.getRoot(), "domains/domain1/config/security/security.key").isFile());
        // the same key file decodes what the first run stored
        ChildJvm again = tool("AES", "abc");
        assertTrue(again.out, again.out.contains("--> [decode:abc]"));
    }

    @Test
    public void base64AndShaNeedNoKey() throws Exception {
        ChildJvm r = tool("base64", "jeus");
        assertEquals(r.err, 0, r.exitCode);
        assertTrue(r.out, r.out.contains("amV1cw=="));
        // -decode reverses base64, so the output must contain the original text.
        r = tool("-decode", "base64", "amV1cw==");
        assertTrue(r.out, r.out.contains("jeus"));
        r = tool("SHA", "jeus");
        // The expected SHA line is built from the SHA-1 digest of the UTF-8 text, Base64-encoded
        // by the same utility class the tool uses.
        assertTrue(r.out, r.out.contains("[sha] : [jeus] --> [" + MessageDigestUtil.encodeBase64(
                java.security.MessageDigest.getInstance("SHA-1").digest("jeus".getBytes("UTF-8"))) + "]"));
    }

    @Test
    public void unknownAlgorithmExitsWithOne() throws Exception {
        // An unknown algorithm name must end the JVM with exit code 1 and write something to
        // stderr.
        ChildJvm r = tool("ROT13", "x");
        assertEquals(1, r.exitCode);
        assertTrue(r.err, r.err.length() > 0);
    }

    @Test
    public void protectedKeyIsRefusedWithoutTheRightMasterPassword() throws Exception {
        // This run only prepares the domain's security directory; base64 itself needs no key.
        tool("base64", "x");
        // -protectkey protects the AES key under the first master password. A later run with a
        // different password must exit with 1, and a run with the first password must decode
        // again.
        ChildJvm r = ChildJvm.run(new String[] {"-Djeus.home=" + tmp.getRoot(), "-Djeus.security.master=m1"},
                EncryptionTool.class.getName(), "-protectkey", "AES", "x");
        assertEquals(r.err + r.out, 0, r.exitCode);
        r = ChildJvm.run(new String[] {"-Djeus.home=" + tmp.getRoot(), "-Djeus.security.master=wrong"},
                EncryptionTool.class.getName(), "AES", "x");
        assertEquals(1, r.exitCode);
        r = ChildJvm.run(new String[] {"-Djeus.home=" + tmp.getRoot(), "-Djeus.security.master=m1"},
                EncryptionTool.class.getName(), "AES", "x");
        assertTrue(r.err + r.out, r.out.contains("--> [decode:x]"));
    }
}
