package jeus.util.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import jeus.deploy.archivist.FileArchive;
import jeus.deploy.archivist.FileArchiveFactory;
import jeus.util.EnvironmentCall;
import jeus.util.MD5Utility;
import jeus.util.StringUtil;
import jeus.util.UnicodeInputStream;

public class ConfigFile implements Serializable {

	public static final String CONFIG_HOME = "config://";

	private static final long serialVersionUID = -483082375083747051L;

	private static final ConcurrentHashMap<String, ReadWriteLock> configFileLockMap = new ConcurrentHashMap<String, ReadWriteLock>();

	/**
	 * Double-checked creation under the map's monitor, so two threads asking for a new path at the
	 * same time get the same fair lock.
	 */
	private static ReadWriteLock getConfigLock(String configPath) {
		ReadWriteLock lock = configFileLockMap.get(configPath);
		if (lock == null) {
			synchronized (configFileLockMap) {
				lock = configFileLockMap.get(configPath);
				if (lock == null) {
					lock = new ReentrantReadWriteLock(true);
					configFileLockMap.put(configPath, lock);
				}
			}

		}
		return lock;
	}

	private volatile String content;

	/**
	 * -1 means "not yet read", so the first readConfigFile sees a different file time and loads
	 * the content.
	 */
	private long lastModified = -1;

	private String path;

	/**
	 * Set to true by a read that reloaded content. Cleared by a read that found no change and by
	 * writeConfigFile.
	 */
	private boolean modified;

	/**
	 * Fallback charset used when neither the byte order mark nor the XML declaration gives one.
	 * Each read overwrites it with what it detected.
	 */
	private volatile String encoding = "UTF-8";

	private String configArchivePath;

	private boolean isLauncher;
	
	public ConfigFile() {
	}

	public ConfigFile(String path) {
		this.path = path;
	}
	
	public ConfigFile(String path, boolean launchercontext) {
		this.configArchivePath = path;
		this.isLauncher = launchercontext;
	}

	public ConfigFile(String content, String path, long lastModified) {
		this.content = content;
		this.path = path;
		this.lastModified = lastModified;
	}

	public String getContent() {
		return (content);
	}

	public long lastModified() {
		return (lastModified);
	}

	public String getPath() {
		return (path);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean readConfigFile() throws IOException {
		ReadWriteLock lock = getConfigLock(path);
		lock.readLock().lock();
		try {
			String fileName = path.substring(CONFIG_HOME.length());
			File configFile = getFileInstance(fileName);
			long modifiedTime = configFile.lastModified();
			if (lastModified != modifiedTime) {
				modified = true;
				lastModified = modifiedTime;
				readContent(configFile);
				return true;
			} else {
				modified = false;
				return false;
			}
		} finally {
			lock.readLock().unlock();
		}
	}

	/**
	 * Absolute names are used as they are; relative names are looked up in the config archive.
	 * fileName is rewritten only to make the exception message show the archive location. Throws
	 * FileNotFoundException when the lookup gives null or a missing file.
	 */
	private File getFileInstance(String fileName) throws FileNotFoundException, IOException {
		File configFile=new File(fileName);
		if (!configFile.isAbsolute() && getConfigDirPathArchive() != null) {
		    configFile = getConfigDirPathArchive().getFile(fileName);
		    fileName = getConfigDirPathArchive().getArchiveUri() + File.separator + fileName;
		}
		if(configFile == null  || !configFile.exists()){
			throw new FileNotFoundException(fileName);
		}
		return configFile;
	}
	
	/**
	 * Unlike getFileInstance, there is no existence check, so a file that is about to be created
	 * can be returned. It is passed to FileUtils.makeDirectories first.
	 */
	private File getWriteFileInstance(String fileName) throws FileNotFoundException, IOException {
		File configFile=new File(fileName);
		if (!configFile.isAbsolute() && getConfigDirPathArchive() != null) {
		    configFile = getConfigDirPathArchive().getFile(fileName);
		}
		FileUtils.makeDirectories(configFile);
		return configFile;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * The encoding is found in stages. The first line is read as characters to size a byte buffer,
	 * and that many raw bytes go to StringUtil.getEncodingAndXmlDecl for a guess.
	 * UnicodeInputStream then gets the last word, and the field is the fallback. For example, a
	 * 38-character first line means 38 bytes are examined.
	 */
	private void readContent(File configFile) throws IOException {
		char[] readCharArray = new char[4096];
		StringBuilder buffer = new StringBuilder();
		String encoding = null;
		BufferedReader br = null;
		String firstLine = null;
		try {
			br = new BufferedReader(new FileReader(configFile));
			firstLine = br.readLine();
		} finally {
			if (br != null) {
				br.close();
			}
		}
		
		// An empty file gives a null first line, so a zero-length array is examined.
		byte[] bomByteArray = new byte[firstLine == null ? 0 : firstLine.length()];
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(configFile);
			fis.read(bomByteArray);
		} finally {
			if (fis != null) {
				fis.close();
			}
		}
		
		Object[] encodingDesc = StringUtil.getEncodingAndXmlDecl(bomByteArray);
		encoding = (String) encodingDesc[0];
		UnicodeInputStream uis = new UnicodeInputStream(new FileInputStream(configFile), encoding);
		encoding = uis.getEncoding();
		if (encoding == null) {
			encoding = this.encoding;
		}
		// Stored so that writeConfigFile and getMD5String encode with the charset the file was
		// read in.
		setEncoding(encoding);
		InputStreamReader is;
		try {
			is = new InputStreamReader(uis, encoding);
		} catch (UnsupportedEncodingException e) {
			uis.close();
			throw e;
		}
		try {
			int length = is.read(readCharArray);
			while (length >= 0) {
				buffer.append(readCharArray, 0, length);
				length = is.read(readCharArray);
			}
		} finally {
			is.close();
		}
		content = buffer.toString();
	}

	public void writeConfigFile() throws IOException {
		writeConfigFile(false);
	}

	/**
	 * With maintainLMT, the file's previous timestamp is restored after writing, but only if it
	 * was above 0. Caching the final disk time afterwards means the next readConfigFile sees no
	 * change and does not reload this write.
	 */
	public void writeConfigFile(boolean maintainLMT) throws IOException {
	    ReadWriteLock lock = getConfigLock(path);
	    lock.writeLock().lock();
	    try {
		modified = false;
		String fileName = path.substring(CONFIG_HOME.length());
		File configFile = null;
		try {
		    configFile = getWriteFileInstance(fileName);
		} catch (FileNotFoundException fe) {
		}
		// 0 stands for "no earlier timestamp", which also stops the restore below.
		long old = configFile == null ? 0 : configFile.lastModified();
		OutputStream os;
		if (configFile == null) {
			os = getConfigDirPathArchive().addEntry(fileName);
		} else {
			os = new FileOutputStream(configFile);
		}
		try {
			byte[] bytes;
			// A null encoding falls back to the platform default charset.
			if (encoding != null) {
				bytes = content.getBytes(encoding);
			} else {
				bytes = content.getBytes();
			}
			os.write(bytes);
		} finally {
			os.close();
		}
		// Re-resolved with the existence check, so a file that is still missing after the write
		// raises FileNotFoundException.
		configFile = getFileInstance(fileName);
		if (maintainLMT && old > 0) {
			configFile.setLastModified(old);
		}
		lastModified = configFile.lastModified();
	    } finally {
	        lock.writeLock().unlock();
	    }
	}
	
	/**
	 * In launcher mode the archive is reopened from configArchivePath on each call.
	 */
	private FileArchive getConfigDirPathArchive() throws IOException {
		if (isLauncher) {
			return FileArchiveFactory.openArchiveStatic(configArchivePath);
		} else {
			return EnvironmentCall.getConfigArchive();
		}
	}

	public void setModified(boolean b) {
		modified = b;
	}

	public boolean isModified() {
		return modified;
	}
	
	public String getEncoding() {
		return encoding;
	}
	
	/**
	 * Digests the content in the current encoding, and uses the platform default if that charset
	 * is unsupported. Returns an empty string when content is null or hashing throws. The volatile
	 * fields are copied to locals so one call sees a single consistent pair.
	 */
	public String getMD5String() {
		String md5 = "";
		String data = content;
		String encoding = this.encoding;
		if (data != null) {
			try {
				byte[] dataBytes = null;
				if (encoding != null) {
					try {
						dataBytes = data.getBytes(encoding);
					} catch (UnsupportedEncodingException e){
					}
				}
				if (dataBytes == null) {
					dataBytes = data.getBytes();
				}
				md5 = MD5Utility.getMD5String(dataBytes);
			} catch (Throwable e) {
			}
		}
		return md5;
	}
}
