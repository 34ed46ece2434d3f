/*
 * Starts a separate java process with this JVM's class path and its input arguments that begin
 * with "--" or "-Djava.security", adds the caller's options, then runs the given main class and
 * collects its exit code and both output streams as text. Two reader threads drain stdout and
 * stderr while the parent waits, so a child that writes a lot cannot stall on a full pipe. After
 * 60 seconds the child is killed and the call throws.
 */
package jeus.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs a main class in a JVM of its own, with this JVM's class path and module flags: for the tools
 * that end with System.exit.
 */
public class ChildJvm {
    public int exitCode;
    public String out;
    public String err;

    public static ChildJvm run(String[] props, String mainClass, String... args) throws Exception {
        List<String> cmd = new ArrayList<String>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        // Only these options are copied from this JVM; any other input argument of this process
        // does not reach the child.
        for (String a : ManagementFactory.getRuntimeMXBean().getInputArguments())
            if (a.startsWith("--") || a.startsWith("-Djava.security"))
                cmd.add(a);
        cmd.addAll(Arrays.asList(props));
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(mainClass);
        cmd.addAll(Arrays.asList(args));
        // Standard input comes from /dev/null, so a child that reads from it gets end of input at
        // once instead of hanging until the timeout.
        Process p = new ProcessBuilder(cmd).redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
        ChildJvm r = new ChildJvm();
        ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
        Thread t1 = pump(p.getInputStream(), o), t2 = pump(p.getErrorStream(), e);
        if (!p.waitFor(60, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new IllegalStateException("no end in 60 s: " + cmd);
        }
        // Joining the pumps after waitFor makes sure each has copied its stream to the end before
        // the buffers become strings.
        t1.join();
        t2.join();
        r.exitCode = p.exitValue();
        // ByteArrayOutputStream.toString decodes with the platform's default charset.
        r.out = o.toString();
        r.err = e.toString();
        return r;
    }

    private static Thread pump(final InputStream in, final ByteArrayOutputStream to) {
        Thread t = new Thread(() -> {
            try {
                byte[] b = new byte[8192];
                // read returns -1 at end of stream, which ends the loop; the loop also stops on a
                // zero-length read.
                for (int n; (n = in.read(b)) > 0;)
                    to.write(b, 0, n);
            } catch (Exception ignored) {
                // the process ended
            }
        });
        t.start();
        return t;
    }
}
