package jeus.util.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.logging.ErrorManager;
import java.util.logging.LogRecord;

/**
 * Writes records to a file. The file name pattern may hold %d, or %d{n}, which stands for the
 * date (yyyyMMdd): such a file is changed for a new one each day, and with n (or the validDay
 * setting) above 0, files of the pattern older than n days are deleted.
 * Settings: pattern, append (Boolean), bufferSize (Integer), validDay (Integer).
 */
public class FileHandler extends StreamHandler {

	private String pattern;
	private boolean append = true;
	private int bufferSize;
	private int validDay;
	private File currentFile;

	public void setProperty(Map p) throws IOException {
		pattern = (String) p.get("pattern");
		if (p.get("append") != null)
			append = ((Boolean) p.get("append")).booleanValue();
		if (p.get("bufferSize") != null)
			bufferSize = ((Number) p.get("bufferSize")).intValue();
		if (p.get("validDay") != null)
			validDay = ((Number) p.get("validDay")).intValue();
		if (pattern == null)
			throw new IOException("no file pattern");
		int[] days = dayCount(pattern);
		if (days[1] > 0 && validDay <= 0)
			validDay = days[1];
		open(getPatternedTime(pattern, Calendar.getInstance()));
	}

	/**
	 * The file that the pattern names at the given time.
	 */
	public File getPatternedTime(String pattern, Calendar time) {
		int[] d = dayCount(pattern);
		if (d[0] < 0)
			return new File(pattern);
		String date = new SimpleDateFormat("yyyyMMdd").format(time.getTime());
		return new File(pattern.substring(0, d[0]) + date + pattern.substring(d[2]));
	}

	/**
	 * Where %d stands in the pattern: {start, days, end}; start is -1 when there is none.
	 */
	private static int[] dayCount(String pattern) {
		int start = pattern.indexOf("%d");
		if (start < 0)
			return new int[] {-1, 0, 0};
		int end = start + 2;
		int days = 0;
		if (end < pattern.length() && pattern.charAt(end) == '{') {
			int close = pattern.indexOf('}', end);
			if (close > 0) {
				try {
					days = Integer.parseInt(pattern.substring(end + 1, close).trim());
				} catch (NumberFormatException e) {
					days = 0;
				}
				end = close + 1;
			}
		}
		return new int[] {start, days, end};
	}

	private synchronized void open(File file) throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.exists())
			parent.mkdirs();
		setOutputStream(new FileOutputStream(file, append), bufferSize);
		currentFile = file;
		if (validDay > 0)
			deleteOld();
	}

	/**
	 * Deletes the files of the pattern dated more than validDay days ago.
	 */
	private void deleteOld() {
		int[] d = dayCount(pattern);
		if (d[0] < 0)
			return;
		File prefixFile = new File(pattern.substring(0, d[0]));
		File dir = pattern.substring(0, d[0]).endsWith(File.separator) ? prefixFile
				: prefixFile.getAbsoluteFile().getParentFile();
		String prefix = pattern.substring(0, d[0]).endsWith(File.separator) ? "" : prefixFile.getName();
		String postfix = pattern.substring(d[2]);
		Calendar limit = Calendar.getInstance();
		limit.add(Calendar.DAY_OF_MONTH, -validDay);
		String oldest = new SimpleDateFormat("yyyyMMdd").format(limit.getTime());
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			String name = f.getName();
			if (name.length() != prefix.length() + 8 + postfix.length() || !name.startsWith(prefix)
					|| !name.endsWith(postfix))
				continue;
			String date = name.substring(prefix.length(), prefix.length() + 8);
			if (date.chars().allMatch(Character::isDigit) && date.compareTo(oldest) < 0)
				f.delete();
		}
	}

	/**
	 * The file being written now.
	 */
	public synchronized File getCurrentFile() {
		return currentFile;
	}

	public synchronized void publish(LogRecord record) {
		if (pattern != null && dayCount(pattern)[0] >= 0) {
			File file = getPatternedTime(pattern, Calendar.getInstance());
			if (!file.equals(currentFile)) {
				try {
					open(file);
				} catch (IOException e) {
					reportError(null, e, ErrorManager.OPEN_FAILURE);
				}
			}
		}
		super.publish(record);
	}
}
