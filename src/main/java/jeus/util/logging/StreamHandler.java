package jeus.util.logging;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;
import java.util.logging.ErrorManager;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 * A handler writing formatted records to a stream through a buffer of a given size; with size 0
 * each record is written out at once. Handlers have a name by which the configuration finds them.
 */
public class StreamHandler extends Handler {

	private OutputStream out;
	private Writer writer;
	private boolean flushEach;
	private String name;

	public StreamHandler() {
		setFormatter(new SimpleFormatter());
	}

	protected synchronized void setOutputStream(OutputStream out, int bufferSize) {
		closeWriter();
		this.out = out;
		this.flushEach = bufferSize <= 0;
		Writer w;
		try {
			w = getEncoding() == null ? new OutputStreamWriter(out) : new OutputStreamWriter(out, getEncoding());
		} catch (IOException e) {
			w = new OutputStreamWriter(out);
		}
		this.writer = new BufferedWriter(w, flushEach ? 8192 : bufferSize);
	}

	/**
	 * Applies the settings of the handler's configuration; the base takes none.
	 */
	public void setProperty(Map p) throws Exception {
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public synchronized void publish(LogRecord record) {
		if (writer == null || !isLoggable(record))
			return;
		try {
			writer.write(getFormatter().format(record));
			if (flushEach)
				writer.flush();
		} catch (Exception e) {
			reportError(null, e, ErrorManager.WRITE_FAILURE);
		}
	}

	public synchronized void flush() {
		if (writer == null)
			return;
		try {
			writer.flush();
		} catch (IOException e) {
			reportError(null, e, ErrorManager.FLUSH_FAILURE);
		}
	}

	public synchronized void close() {
		closeWriter();
	}

	/**
	 * Flushes and closes the current stream; System.out and System.err are flushed only.
	 */
	protected synchronized void closeWriter() {
		if (writer == null)
			return;
		try {
			writer.flush();
			if (out != System.out && out != System.err)
				writer.close();
		} catch (IOException e) {
			reportError(null, e, ErrorManager.CLOSE_FAILURE);
		}
		writer = null;
		out = null;
	}
}
