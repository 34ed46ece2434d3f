package jeus.transaction.logging;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;

import jeus.util.logging.JeusLogger;

/**
 * The commit decisions of one transaction manager, a text file "<manager>.tmlog" in the log
 * directory. "C key" is written and forced to disk before the first branch commits; "D key"
 * follows when all branches have committed. On open the file is rewritten with the open
 * decisions only.
 */
public final class TransactionLog {

	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.transaction");

	private final File file;
	private FileOutputStream out;
	private final Set<String> committing;

	private TransactionLog(File file, Set<String> committing) {
		this.file = file;
		this.committing = committing;
	}

	private static File fileOf(File dir, String tmName) {
		return new File(dir, tmName.replaceAll("[^A-Za-z0-9._-]", "_") + ".tmlog");
	}

	public static TransactionLog open(File dir, String tmName) throws IOException {
		if (!dir.isDirectory() && !dir.mkdirs())
			throw new IOException("cannot create the directory " + dir);
		File file = fileOf(dir, tmName);
		Set<String> committing = read(file);
		File tmp = new File(dir, file.getName() + ".tmp");
		FileOutputStream o = new FileOutputStream(tmp);
		try {
			for (String key : committing)
				o.write(("C " + key + "\n").getBytes(StandardCharsets.US_ASCII));
			o.getFD().sync();
		} finally {
			o.close();
		}
		if (file.exists() && !file.delete() || !tmp.renameTo(file))
			throw new IOException("cannot replace " + file);
		TransactionLog log = new TransactionLog(file, committing);
		log.out = new FileOutputStream(file, true);
		return log;
	}

	/**
	 * @return the open commit decisions in the log of the named manager
	 */
	public static Set<String> readCommitting(File dir, String tmName) throws IOException {
		return read(fileOf(dir, tmName));
	}

	private static Set<String> read(File file) throws IOException {
		Set<String> keys = new LinkedHashSet<String>();
		if (!file.exists())
			return keys;
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.US_ASCII));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.startsWith("C "))
					keys.add(line.substring(2).trim());
				else if (line.startsWith("D "))
					keys.remove(line.substring(2).trim());
			}
		} finally {
			in.close();
		}
		return keys;
	}

	/**
	 * Records the decision to commit; it is on disk when this returns.
	 */
	public synchronized void committing(String key) throws IOException {
		out.write(("C " + key + "\n").getBytes(StandardCharsets.US_ASCII));
		out.getFD().sync();
		committing.add(key);
	}

	/**
	 * Records that every branch of the transaction has completed.
	 */
	public synchronized void done(String key) {
		if (!committing.remove(key))
			return;
		try {
			out.write(("D " + key + "\n").getBytes(StandardCharsets.US_ASCII));
			out.flush();
		} catch (IOException e) {
			logger.log(Level.WARNING, "Writing to the transaction log " + file + " failed.", e);
		}
	}

	public synchronized Set<String> getCommitting() {
		return new HashSet<String>(committing);
	}

	/**
	 * Appends "D" records to the log of another manager, for the decisions its recovery by
	 * this server completed.
	 */
	public static void done(File dir, String tmName, Set<String> keys) throws IOException {
		if (keys.isEmpty())
			return;
		FileOutputStream o = new FileOutputStream(fileOf(dir, tmName), true);
		try {
			for (String key : keys)
				o.write(("D " + key + "\n").getBytes(StandardCharsets.US_ASCII));
		} finally {
			o.close();
		}
	}

	public synchronized void close() {
		try {
			out.close();
		} catch (IOException e) {
			// nothing more to do
		}
	}
}
