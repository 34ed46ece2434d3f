/*
 * Describes one JNLP resource request or declaration and decides whether it matches another, then
 * reports the MIME type, size, timestamp and name of the file to send. The query-string
 * constructor reads the key=value pairs from a request, and the other constructor takes the
 * attribute strings from a descriptor. Both split multi-valued text with parseValues and turn
 * version ids into VersionID token lists. isVersionMatching and isExtensionMatching compare these
 * objects through VersionID.isSameOrNewer and prefix checks. Once diffFileName is set, every file
 * getter answers for that file instead of resourceName.
 */
package jeus.jnlp;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_JNLP;

/**
 * 버전 정보를 처리하는 클래스
 * 
 */
public class Version implements Cloneable {

	/**
	 * Query keys recognised by the query-string constructor.
	 */
	public static final String KEY_OS = "os";
	public static final String KEY_ARCH = "arch";
	public static final String KEY_LOCALE = "locale";
	/**
	 * A null array means the attribute was not given. The query constructor stores os and arch as
	 * one-element arrays holding the whole value, without splitting on spaces.
	 */
	private String[] os = null;
	private String[] arch = null;
	private String[] locale = null;
	public VersionID[] versionID = null;
	public VersionID platformID = null;

	/**
	 * Used directly as a filesystem path by getContentLength and getLastModified.
	 */
	public String resourceName;

	/**
	 * Lazy caches: null or -1 means not yet computed.
	 */
	private String mimeType = null;
	private int length = -1;
	private long lastModified = -1;

	/**
	 * Starts true and is cleared as soon as the query names os, arch or locale.
	 */
	public boolean versionDownLoad = true; // lookup 할때에만 동작함

	// lookup 시에 버전체계를 사용했을 때 필요한 값들
	public String currentVerID = null; // 현재 다운받은 버전
	public String diffFileName = null; // 버전 다른 경우 아카이브를 diff된 파일로
																			// 날림

	private static final JeusLogger logger = (JeusLogger) JeusLogger
			.getLogger("jeus.jnlp");

	/**
	 * jnlp 파일의 version 에 정의된 정보 객체 생성
	 * 
	 * @param path torespond될 파일
	 * @param query http 1.1 상의 query 문자열
	 * @throws jeus.jnlp.JNLPException
	 */
	public Version(String path, String query) throws JNLPException {
		this.resourceName = path;
		try {
			// A null query throws here. Every failure inside the loop, including the unknown-key
			// exception thrown below, is caught at the end and rethrown as message 18 carrying the
			// whole query.
			StringTokenizer conditions = new StringTokenizer(query, "&");
			while (conditions.hasMoreTokens()) {
				String condition = conditions.nextToken().trim();
				int idx = condition.indexOf("=");
				// A condition without '=' gives idx -1, so substring throws and the request is
				// rejected.
				String key = condition.substring(0, idx);
				if (key.equals(KEY_OS)) {
					os = new String[1];
					os[0] = condition.substring(idx + 1);
					versionDownLoad = false;
				} else if (key.equals(KEY_ARCH)) {
					arch = new String[1];
					arch[0] = condition.substring(idx + 1);
					versionDownLoad = false;
				} else if (key.equals(KEY_LOCALE)) {
					locale = parseValues(condition.substring(idx + 1));
					versionDownLoad = false;
				} else if (key.equals("version-id")) {
					// The flag true lets a trailing '+' or '*' set the compare mode. parseValues
					// returns null for an empty value, and versionID then stays null.
					String [] vers = parseValues(condition.substring(idx + 1));
					if(vers != null) {
						versionID = new VersionID[vers.length];
						for(int i = 0 ; i < vers.length ; i++) {
							versionID[i] = new VersionID(vers[i], true);
						}	
					}
				} else if (key.equals("current-version-id")) {
					currentVerID = condition.substring(idx + 1);
				} else if (key.equals("platform-version-id")) {
					platformID = new VersionID(condition.substring(idx + 1), true);		
				} else if (key.equals("known-platforms")) {
					// 무시함
				} else {
					throw new JNLPException(JeusMessage_JNLP._17, key);
				}
			}
		} catch (Throwable th) {
			throw new JNLPException(JeusMessage_JNLP._18, query);
		}
	}

	/**
	 * jnlp 파일(언어, jar 등의 resource 태그)의 version정보
	 * 
	 * @param os Operating system string. null 일수 있음. 있으면 prefix string...
	 * @param arch Archoitecture
	 * @param locale Locale
	 * @param version Subcomponent version-id
	 * @param pName Resource name
	 * @throws jeus.jnlp.JNLPException
	 */
	public Version(String os, String arch, String locale, String version,
			String pName) throws JNLPException {
		// Each attribute is optional, and a null argument leaves its field null. Version ids are
		// built with flag false, so they always compare exactly.
		try {
			if (os != null)
				this.os = parseValues(os);
			if (arch != null)
				this.arch = parseValues(arch);
			if (locale != null)
				this.locale = parseValues(locale);
			if (version != null) {
				String [] vers = parseValues(version);
				if(vers != null) {
					this.versionID = new VersionID[vers.length];
					for(int i = 0 ; i < vers.length ; i++) {
						this.versionID[i] = new VersionID(vers[i], false);
					}	
				}
			}
			resourceName = pName;
		} catch (Throwable th) {
			// The message joins the non-null inputs with ", ", so it starts with a comma when os
			// is null.
			String msg = "";
			if (os != null)
				msg += os;
			if (arch != null)
				msg += ", " + arch;
			if (locale != null)
				msg += ", " + locale;
			if (version != null)
				msg += ", " + version;
			if (pName != null)
				msg += ", " + pName;
			throw new JNLPException(JeusMessage_JNLP._19, msg, th);
		}
	}

	protected Object clone() throws CloneNotSupportedException {
		// Object.clone copies fields shallowly, so the clone shares the os, arch, locale and
		// versionID arrays.
		return super.clone();
	}

	/**
	 * Helper routine for parsing arguments
	 */
	final private String[] parseValues(String s) {
		ArrayList arraylist = new ArrayList();
		int i = s.length();
		StringBuffer stringbuffer = null;
		// Splits on spaces, and a backslash takes the next character literally. For example, "en
		// US\ x" gives ["en", "US x"]. Repeated spaces produce no empty entries, and a lone
		// trailing backslash is dropped.
		for (int j = 0; j < i; j++) {
			char c = s.charAt(j);
			if (c == ' ') {
				if (stringbuffer != null) {
					arraylist.add(stringbuffer.toString());
					stringbuffer = null;
				}
			} else if (c == '\\') {
				if (j + 1 < i) {
					c = s.charAt(++j);
					if (stringbuffer == null)
						stringbuffer = new StringBuffer();
					stringbuffer.append(c);
				}
			} else {
				if (stringbuffer == null)
					stringbuffer = new StringBuffer();
				stringbuffer.append(c);
			}
		}

		if (stringbuffer != null)
			arraylist.add(stringbuffer.toString());
		// Empty or all-space input yields null rather than an empty array.
		if (arraylist.size() == 0)
			return null;
		else {
			return (String[]) arraylist.toArray(new String[0]);
		}
	}

	/**
	 * 현재 정의된 버전 값과 일치하는지 비교한다.
	 * 
	 * @param resource
	 * @return 하나라도 resource의 버전 값과 일치하면 true를 리턴한다.
	 */
	public boolean isVersionMatching(VersionID resource) {
		// Returns true when any entry of versionID accepts resource as a pattern. It returns false
		// when versionID is null or any exception is logged.
		try {
			if (versionID == null)
				return false;
			for(int j = 0 ; j < versionID.length ; j++) {
				if(versionID[j].isSameOrNewer(resource))
					return true;
			}
			return false;
		} catch (Throwable t) {
			if (logger.isLoggable(JeusMessage_JNLP._20_LEVEL)) {
				logger.log(JeusMessage_JNLP._20_LEVEL, JeusMessage_JNLP._20, t);
			}
			return false;
		}
	}

	/**
	 * 지정된 정보(os, arch, locale ...)가 있을때 해당 정보와 현재 정보가 같은지 비교
	 * 
	 * @param resource 현재 존재하는 extension의 장보
	 * @return extension을 다운받을 것인가의 여부에 대한 값
	 */
	public int isExtensionMatching(Version resource) {
		// Checks run in the order version, os, arch, locale, and each runs only when both sides
		// have values. The first failing check's code is returned, and 0 means all passed.
		try {
			int j;
			if (versionID != null && resource.versionID != null) {
				// Only the first version of resource is tested against each of this object's
				// patterns.
				for (j = 0; j < versionID.length; j++) {
					if (versionID[j]
							.isSameOrNewer(resource.versionID[0]))
						break;
				}
				if (j == versionID.length)
					return 11;
			}

			String[] rscVersion;
			int i;
			if (os != null && resource.os != null) {
				rscVersion = resource.os;
				for (i = 0; i < rscVersion.length; i++) {
					// Only this object's first value is used, as a prefix match. For example,
					// os[0] "Windows XP" matches a resource value "Windows".
					if (os[0].startsWith(rscVersion[i]))
						break;
				}
				if (i == rscVersion.length)
					return 20;
			}

			if (arch != null && resource.arch != null) {
				rscVersion = resource.arch;
				for (i = 0; i < rscVersion.length; i++) {
					if (arch[0].startsWith(rscVersion[i]))
						break;
				}
				if (i == rscVersion.length)
					return 21;
			}

			if (locale != null && resource.locale != null) {
				rscVersion = resource.locale;
				for (i = 0; i < rscVersion.length; i++) {
					if (locale[0].startsWith(rscVersion[i]))
						break;
				}
				if (i == rscVersion.length)
					return 22;
			}
		} catch (Throwable t) {
			if (logger.isLoggable(JeusMessage_JNLP._21_LEVEL)) {
				logger.log(JeusMessage_JNLP._21_LEVEL, JeusMessage_JNLP._21, t);
			}
			// Any exception yields the same code as a version mismatch.
			return 11;
		}
		return 0;
	}

	/**
	 * 파일에 해당하는 mime type을 확인하는 method
	 * 
	 * @return 파일의 mime type
	 */
	public String getMimeType() {
		// The diff type wins and is not cached, so setting diffFileName later still takes effect.
		if (diffFileName != null)
			return "application/x-java-archive-diff";

		if (mimeType == null) {
			// Suffix checks are case-sensitive, and any other name is served as a JNLP file.
			if (resourceName.endsWith(".jpeg"))
				mimeType = "image/jpeg";
			else if (resourceName.endsWith(".gif"))
				mimeType = "image/gif";
			else if (resourceName.endsWith(".jar"))
				mimeType = "application/x-java-archive";
			else
				mimeType = "application/x-java-jnlp-file";
		}
		return mimeType;
	}

	/**
	 * 파일에 대한 size를 계산하는 method
	 * 
	 */
	public int getContentLength() {
		if (diffFileName != null) {
			// The diff file length is read on each call. The resource length is cached after the
			// first read, and File.length gives 0 for a missing file, which is then cached too.
			return (int) new File(diffFileName).length();
		}

		if (length == -1) {
			length = (int) new File(resourceName).length();
		}
		return length;
	}

	/**
	 * 지정된 버전정보에 대해 현재 버전이 어느 버전에 해당하는지 확인해주는 method
	 * 
	 */
	public String currentVersion() {
		// Query-parsed ids hold versionString without the trailing '+' or '*'.
		if (versionID != null)
			return versionID[0].versionString;
		else
			return "";
	}

	/**
	 * 파일에 대한 lastModfied 정보를 계산하는 method
	 * 
	 * @return 파일의 lastcModified 정보
	 */
	public long getLastModified() {
		if (diffFileName != null) {
			// File.lastModified returns 0 for a missing file, and that 0 is cached for
			// resourceName.
			return new File(diffFileName).lastModified();
		}

		if (lastModified == -1) {
			lastModified = new File(resourceName).lastModified();
		}
		return lastModified;
	}

	/**
	 * version 정보에 해당하는 파일의 이름을 확인해주는 method
	 * 
	 * @return 파일의 본래 이름
	 */
	public String getFileName() {
		if (diffFileName != null)
			return diffFileName;
		else
			return resourceName;
	}

	/**
	 * 버전 id 정보에 대한 정보 관리 클래스
	 * 
	 */
	class VersionID {
		/**
		 * The id exactly as stored, after any '+' or '*' suffix has been removed.
		 */
		public String versionString = null;
		/**
		 * Tokens split on '.', '-' or '_', with trailing numeric zeros removed.
		 */
		public String[] versionIDToken;
		private int compareType; // 0 : ==, 1 : *, 2 : +

		/**
		 * With flag false no suffix is stripped and compareType stays 0, so a trailing '+' or '*'
		 * remains part of the token text.
		 */
		public VersionID(String str, boolean flag) {
			if (!flag) {
				setID(str);
				return;
			}
			if (str.endsWith("+")) {
				setID(str.substring(0, str.length() - 1));
				compareType = 2;
			} else if (str.endsWith("*")) {
				setID(str.substring(0, str.length() - 1));
				compareType = 1;
			} else {
				setID(str);
				compareType = 0;
			}
		}

		private void setID(String str) {
			this.versionString = str;
			StringTokenizer st = new StringTokenizer(str, ".-_");
			Vector tempVector = new Vector();
			while (st.hasMoreTokens()) {
				tempVector.add(st.nextToken());
			}
			// 뒤쪽의 0 토큰은 제거한다
			while (true) {
				String lastToken = (String) tempVector.lastElement();
				try {
					int i = Integer.parseInt(lastToken);
					if (i == 0) {
						tempVector.removeElementAt(tempVector.size() - 1);
						continue;
					}
				} catch (NumberFormatException ne) {
				}
				break;
			}
			versionIDToken = new String[tempVector.size()];
			tempVector.toArray(versionIDToken);
		}

		/**
		 * This object is the pattern and resource is the candidate.
		 */
		public boolean isSameOrNewer(VersionID resource) {
			int i;
			switch (compareType) {
			// Exact mode: every token must match and the counts must be equal. For example, "1.2"
			// matches "1.2.0", since both reduce to [1, 2].
			case 0: // ==
				for (i = 0; i < versionIDToken.length; i++) {
					if (i < resource.versionIDToken.length) {
						int result = compareVersionTokens(
								resource.versionIDToken[i], versionIDToken[i]);
						if (result != 0)
							return false;
					} else {
						return false;
					}
				}
				return (resource.versionIDToken.length == versionIDToken.length);

			// Prefix mode: "1.2*" accepts "1.2.5" but rejects "1.3" and "1".
			case 1: // *
				for (i = 0; i < versionIDToken.length; i++) {
					if (i < resource.versionIDToken.length) {
						int result = compareVersionTokens(
								resource.versionIDToken[i], versionIDToken[i]);
						if (result != 0)
							return false;
					} else {
						return false;
					}
				}
				return (resource.versionIDToken.length >= versionIDToken.length);

			// The first differing token decides. "1.2+" accepts "1.3" and rejects "1.1". When all
			// compared tokens are equal, the candidate needs at least as many tokens, so "1.2+"
			// rejects "1".
			case 2: // +
				for (i = 0; i < versionIDToken.length
						&& i < resource.versionIDToken.length; i++) {
					int result = compareVersionTokens(
							resource.versionIDToken[i], versionIDToken[i]);
					if (result > 0) {
						return true;
					} else if (result < 0) {
						return false;
					}
				}
				return (resource.versionIDToken.length >= versionIDToken.length);
			}
			return false;
		}

		/**
		 * Only the sign matters. Tokens compare numerically when both parse as ints, so "10" is
		 * greater than "9". Otherwise String.compareTo is used, so "10a" is less than "9".
		 */
		private int compareVersionTokens(String resourceToken, String token) {
			int resourceTokenNum = -1;
			int tokenNum = -1;
			try {
				resourceTokenNum = Integer.parseInt(resourceToken);
				tokenNum = Integer.parseInt(token);
				return (resourceTokenNum - tokenNum);
			} catch (NumberFormatException e) {
				return resourceToken.compareTo(token);
			}
		}

		/**
		 * Joins the normalised tokens with '.', so "1-2_3.0" prints as "1.2.3".
		 */
		public String toString() {
			StringBuffer s = new StringBuffer();
			if (versionIDToken == null)
				return null;
			for (int i = 0; i < versionIDToken.length; i++)
				s.append(versionIDToken[i] + ".");
			return s.substring(0, s.length() - 1);
		}
	}

	/**
	 * Each listed value is followed by a space, and null lists are skipped.
	 */
	public String toString() {
		StringBuffer s = new StringBuffer();

		s.append("path " + resourceName);

		if (os != null) {
			s.append(" os=");
			for (int i = 0; i < os.length; i++)
				s.append(os[i] + " ");
		}
		if (arch != null) {
			s.append("arch=");
			for (int i = 0; i < arch.length; i++)
				s.append(arch[i] + " ");
		}
		if (locale != null) {
			s.append("locale=");
			for (int i = 0; i < locale.length; i++)
				s.append(locale[i] + " ");
		}
		if (versionID != null) {
			s.append("versionID=");
			for (int i = 0; i < versionID.length; i++)
				s.append(versionID[i] + " ");
		}
		return s.toString();
	}
}
