/*
 * Copies a child process's output to JeusLogger's raw console output until the stream ends. It
 * reads in chunks of up to 50 KB and converts each chunk with the platform default charset. A read
 * error ends the thread without logging.
 */
package jeus.nodemanager;

import java.io.BufferedInputStream;
import java.io.IOException;

import jeus.util.logging.JeusLogger;

public class OutputTerminal extends Thread {
    public final static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus");

    private final int bufSize = 50 * 1024;
    private Process process;
    private BufferedInputStream input;
    private byte[] buffer = new byte[bufSize];

    public OutputTerminal(Process process) {
        this.process = process;
        input = new BufferedInputStream(process.getInputStream(), bufSize);
    }

    @Override
    public void run() {
        int len = 0;
        while (true) {
            try {
                len = input.read(buffer);
                if (len == -1)
                    break;
                JeusLogger.printRawOutput(new String(buffer, 0, len));
            } catch (IOException ioe) {
                // stream is no longer readable
                break;
            }
        }
    }
}
