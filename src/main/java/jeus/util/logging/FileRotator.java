package jeus.util.logging;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * Moves a file aside before it is written anew. The moved copy goes to the rotation directory
 * (by default the file's own) under a name stamped by the rotation type: the time to the second
 * or to the hour, or for SIZE the next free sequence number. A log file keeps its extension last
 * (jvm_00001.log), any other file gets the stamp after its whole name (domain.xml_20240131_120000).
 * With a rotation count above 0 only that many copies are kept; with SIZE and a valid option above
 * 0 a file smaller than that many bytes is not moved.
 */
public class FileRotator {

	public enum FileRotationType {
		SECONDS, HOUR, SIZE
	}

	private final String fileName;
	private final String rotationDir;
	private final FileRotationType rotationType;
	private final int rotationCount;
	private final long validOption;
	private final boolean isLogFile;
	private File rotatedFile;

	private FileRotator(FileRotatorBuilder b) {
		fileName = b.fileName;
		rotationDir = b.rotationDir;
		rotationType = b.rotationType;
		rotationCount = b.rotationCount;
		validOption = b.validOption;
		isLogFile = b.isLogFile;
	}

	/**
	 * Moves the file aside as it stands at the given time; true when there was nothing to move or
	 * the move succeeded.
	 */
	public boolean generate(Calendar time) {
		File file = new File(fileName);
		if (!file.exists())
			return true;
		if (rotationType == FileRotationType.SIZE && validOption > 0 && file.length() < validOption)
			return true;
		File dir = rotationDir != null ? new File(rotationDir) : file.getAbsoluteFile().getParentFile();
		if (!dir.exists() && !dir.mkdirs())
			return false;
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String base = isLogFile && dot > 0 ? name.substring(0, dot) : name;
		String ext = isLogFile && dot > 0 ? name.substring(dot) : "";
		File target;
		if (rotationType == FileRotationType.SIZE) {
			int seq = 1;
			do {
				target = new File(dir, base + "_" + String.format("%05d", seq++) + ext);
			} while (target.exists());
		} else {
			String pattern = rotationType == FileRotationType.HOUR ? "yyyyMMdd_HH" : "yyyyMMdd_HHmmss";
			String stamp = new SimpleDateFormat(pattern).format(time.getTime());
			target = new File(dir, base + "_" + stamp + ext);
			for (int i = 1; target.exists(); i++)
				target = new File(dir, base + "_" + stamp + "_" + i + ext);
		}
		if (!file.renameTo(target))
			return false;
		rotatedFile = target;
		if (rotationCount > 0)
			removeOld(dir, base, ext);
		return true;
	}

	/**
	 * Moves the copy that the last generate made back to the file's name; false when there was none
	 * or the move failed.
	 */
	public boolean rollbackRotatedFile() {
		if (rotatedFile == null || !rotatedFile.renameTo(new File(fileName)))
			return false;
		rotatedFile = null;
		return true;
	}

	private void removeOld(File dir, final String base, final String ext) {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		List<File> copies = new ArrayList<File>();
		for (File f : files) {
			String n = f.getName();
			if (n.startsWith(base + "_") && n.endsWith(ext) && n.length() > base.length() + 1 + ext.length()
					&& Character.isDigit(n.charAt(base.length() + 1)))
				copies.add(f);
		}
		if (copies.size() <= rotationCount)
			return;
		File[] sorted = copies.toArray(new File[copies.size()]);
		Arrays.sort(sorted, new Comparator<File>() {
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		for (int i = 0; i < sorted.length - rotationCount; i++)
			sorted[i].delete();
	}

	public static class FileRotatorBuilder {
		private String fileName;
		private String rotationDir;
		private FileRotationType rotationType = FileRotationType.SECONDS;
		private int rotationCount;
		private long validOption;
		private boolean isLogFile;

		public FileRotatorBuilder fileName(String fileName) {
			this.fileName = fileName;
			return this;
		}

		public FileRotatorBuilder rotationDir(String rotationDir) {
			this.rotationDir = rotationDir;
			return this;
		}

		public FileRotatorBuilder rotationType(FileRotationType rotationType) {
			this.rotationType = rotationType;
			return this;
		}

		public FileRotatorBuilder rotationCount(int rotationCount) {
			this.rotationCount = rotationCount;
			return this;
		}

		public FileRotatorBuilder validOption(long validOption) {
			this.validOption = validOption;
			return this;
		}

		public FileRotatorBuilder isLogFile(boolean isLogFile) {
			this.isLogFile = isLogFile;
			return this;
		}

		public FileRotator build() {
			return new FileRotator(this);
		}
	}
}
