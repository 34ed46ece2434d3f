package jeus.util.logging;

import java.io.FileDescriptor;
import java.io.FileOutputStream;

/**
 * Writes records to the process's standard output as they come. It writes to the descriptor
 * itself, so it still reaches the console when System.out has been redirected into the log.
 */
public class ConsoleHandler extends StreamHandler {

	public ConsoleHandler() {
		setOutputStream(new FileOutputStream(FileDescriptor.out), 0);
	}

	public synchronized void close() {
		// the standard output stays open
		flush();
	}
}
