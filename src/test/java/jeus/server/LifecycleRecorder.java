package jeus.server;

import java.io.FileWriter;
import java.io.IOException;

/**
 * A user lifecycle class for the tests: each invocation appends its step to a file, or holds its
 * step for the given milliseconds.
 */
public class LifecycleRecorder {
    public static void record(String step, String file) throws IOException {
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(step + "\n");
        }
    }

    public static void pause(String millis) throws InterruptedException {
        Thread.sleep(Long.parseLong(millis));
    }
}
