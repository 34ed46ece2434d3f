/*
 * Serves JNLP resource lookups from a table built from the JNLPMain.xml descriptor, and reloads
 * that table whenever the file's modification time changes. Each public lookup first calls
 * refreshInformation, then reads rscTable, which maps a resource name to its Version entries in
 * descriptor order. getVersionMatchingResource can also build a .jardiff file in the client home
 * through makeDiff. makeDiff compares two jars using CRC buckets and isSameEntry, then writes an
 * INDEX.JD of remove and move commands together with the entries to copy. Failures become
 * JNLPException objects whose errormsg comes from getErrorMessage.
 */
package jeus.jnlp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import jeus.util.file.ConfigFile;
import jeus.service.descriptor.JNLPMainDescriptorFile;
import jeus.util.ErrorMsgManager;
import jeus.util.JeusProperties;
import jeus.util.file.FileUtils;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_JNLP;
import jeus.util.properties.JeusManagerPropertyValues;
import jeus.xml.binding.jeusDD.JnlpResourceConfig;
import jeus.xml.binding.jeusDD.JnlpResourceType;

public class ResourceManager {

    /**
     * Platform separator used to build every path here; isInsideAppClassDir also appends it so
     * that a prefix check stops at a directory boundary.
     */
    private static final String fs = System.getProperty("file.separator");

    // 윈도우 계열 FS는 "\\", 유닉스 계열 FS는 "/".
    private final char fsc = fs.charAt(0);

    private static final String JNLP_SERVERNAME = "JNLPServer";

    private static final String CONFIG_FILE = "JNLPMain.xml";

    private static final int BUFFER_SIZE = 4096;

    /**
     * Numeric codes that getErrorMessage turns into text. The lookup methods keep the highest
     * nonzero code returned by isExtensionMatching, so a higher number wins when several versions
     * fail.
     */
    public static final int NOTFOUND_RESOURCE = 10;

    public static final int NOTFOUND_VERSION = 11;

    public static final int UNSUPPORTED_OS = 20;

    public static final int UNSUPPORTED_ARCH = 21;

    public static final int UNSUPPORTED_LOCALE = 22;

    public static final int UNSUPPORTED_JREVERSION = 23;

    public static final int UNKNOWN = 99;

    /**
     * ResourceManager는 데이터 로딩, 리소스 조회, 서버 속성 반환만을 수행한다. resource table =
     * Hashtable(rscname, Version[])
     */
    private Hashtable rscTable;

    /**
     * make중인 diff file을 담기 위한 공간. key = file name, value = lock object.
     *
     */
    private Hashtable makingDiffs;

    /**
     * Also serves as the monitor in refreshInformation, so only one thread claims a given
     * modification time.
     */
    private File configFile;

    private String engineGroupName;

    private String configPath;

    /**
     * Client home. Resource paths are built under it, diff and failure-marker files are written
     * into it, and its subdirectories form appList.
     */
    private File appClassDir;

    /**
     * Starts at 0, so the first refresh loads the descriptor unless the file's time also reads 0.
     */
    private long lastModified = 0;

    /**
     * Stays null until a load reaches the directory scan, which happens only after at least one
     * resource is found.
     */
    private String appList[] = null;

    private JnlpResourceConfig descRoot;

    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jnlp");

    /**
     * Derives configPath as engineGroupName/JNLPServer and requires JNLPMain.xml under the config
     * home. It loads with init set to true, so a load error fails construction; any Throwable is
     * wrapped in JNLPException _7.
     */
    public ResourceManager(String engineGroupName) throws JNLPException {
        try {
            appClassDir = new File(JeusProperties.JEUS_CLIENT_HOME);

            this.engineGroupName = engineGroupName;
            configPath = engineGroupName + fs + JNLP_SERVERNAME;
            configFile = new File(JeusProperties.JEUS_CONFIG_HOME + fs + configPath + fs + CONFIG_FILE);
            // Checked here because refreshInformation returns quietly when the file is missing;
            // without this check construction would succeed with an empty table.
            if (!configFile.exists())
                throw new FileNotFoundException(ErrorMsgManager.getLocalizedString(JeusMessage_JNLP._23, 
                		JeusProperties.JEUS_CONFIG_HOME + fs + configPath));
            
            if(logger.isLoggable(JeusMessage_JNLP._22_LEVEL))
            	logger.log(JeusMessage_JNLP._22_LEVEL, JeusMessage_JNLP._22, JeusProperties.JEUS_CONFIG_HOME + fs + configPath + fs + CONFIG_FILE);
            
            rscTable = new Hashtable();
            makingDiffs = new Hashtable();

            // Both tables must exist before this call, because the refresh fills rscTable.
            refreshInformation(true);

        } catch (Throwable t) {
            throw new JNLPException(JeusMessage_JNLP._7, t);
        }
    }

    /**
     * 리소스 및 서버 구성 정보(one and the same in our case)가 변경되었는지 매번 확인하여
     * 필요시 갱신한다.
     */
    private void refreshInformation(boolean init) throws JNLPException {

        // The first comparison runs without a lock so that unchanged calls stay cheap. The second,
        // inside the lock, lets only one thread claim the new timestamp. Other threads then return
        // and keep reading the old table until the reload completes.
        long time = configFile.lastModified();
        if (time == lastModified)
            return; // 변경되지 않았다
        // Kept so that a failed load can restore the old time, which makes the next call retry.
        long previousModified = lastModified;
        synchronized (configFile) {
            if (time == lastModified)
                return; // 바뀌었지만 다른 thread에서 먼저 처리했다
            lastModified = time;
        }
        try {
            /* 구성정보 화일이 없을수도 있다. */
            if (!configFile.exists()) {
                // A missing file leaves the previous table in place. The claimed time stays set,
                // so nothing reloads until the time changes again.
                return;
            }
            JNLPMainDescriptorFile descriptorFile = new JNLPMainDescriptorFile(
                    new ConfigFile(), configPath, CONFIG_FILE);
            descRoot = (JnlpResourceConfig) descriptorFile.getDeploymentDescriptor(JeusManagerPropertyValues.getConfigArchive());
            List j = descRoot.getJnlpResource();
            // An empty resource list also keeps the previous rscTable and appList.
            if (j.size() == 0)
                return;

            String[] rscname = new String[j.size()];
            String[] os = new String[j.size()];
            String[] arch = new String[j.size()];
            String[] locale = new String[j.size()];
            String[] version = new String[j.size()];
            String[] rscpath = new String[j.size()];

            for (int i = 0; i < j.size(); i++) {
                JnlpResourceType rscElm = (JnlpResourceType) j.get(i);
                rscname[i] = rscElm.getRscName();
                os[i] = rscElm.getOsName();
                arch[i] = rscElm.getArch();
                locale[i] = rscElm.getLocale();
                version[i] = rscElm.getVersion();
                // Each descriptor path is made relative to the client home.
                rscpath[i] = appClassDir.getPath() + fs + rscElm.getRscPath();
            }

            Hashtable tempTable = new Hashtable();

            // Groups entries by name in descriptor order. For example, two "app.jar" entries with
            // versions 1.0 and 2.0 give "app.jar" -> [1.0, 2.0]; index 0 is the default that
            // getBasicMatchingResource returns.
            for (int i = 0; i < rscname.length; i++) {
                Version v = new Version(os[i], arch[i], locale[i], version[i],
                        rscpath[i]);
                Vector list = (Vector) tempTable.get(rscname[i]);
                if (list == null)
                    list = new Vector();
                list.add(v);
                tempTable.put(rscname[i], list);
            }

            // Hashtable methods synchronize on the table itself, so a reader's get waits until
            // this whole clear-and-refill finishes and never sees a half-filled table.
            synchronized (rscTable) {
                rscTable.clear();
                Enumeration e = tempTable.keys();
                while (e.hasMoreElements()) {
                    String name = (String) e.nextElement();
                    Vector list = (Vector) tempTable.get(name);
                    rscTable.put(name, list.toArray(new Version[0]));
                }
            }

            // appList is rebuilt from the names of the direct subdirectories of the client home;
            // plain files are left out.
            File[] files = appClassDir.listFiles();
            ArrayList list = new ArrayList();
            for (int i = 0; i < files.length; i++)
                if (files[i].isDirectory()) {
                    String name = files[i].getName();
                    list.add(name);
                }
            appList = (String[]) list.toArray(new String[0]);
        } catch (Throwable t) {
            // Restoring the old time lets a later call try the load again.
            lastModified = previousModified;
            // Only construction propagates the failure. Later refreshes log it and keep serving
            // the previous table.
            if (init)
                throw new JNLPException(JeusMessage_JNLP._9, t);
            else if(logger.isLoggable(JeusMessage_JNLP._9_LEVEL))
            	logger.log(JeusMessage_JNLP._9_LEVEL, JeusMessage_JNLP._9, t);
        }
    }

    /**
     * Returns the first configured Version for the name without any version matching. An unknown
     * name gives _10 with code 10, and any other failure gives _11 with code 99.
     */
    public Version getBasicMatchingResource(String request)
            throws JNLPException {
        if (logger.isLoggable(JeusMessage_JNLP._24_LEVEL))
            logger.log(JeusMessage_JNLP._24_LEVEL, JeusMessage_JNLP._24, request);
        JNLPException ex = null;
        try {
            refreshInformation(false);
            Version vers[] = (Version[]) rscTable.get(request);
            if (vers != null)
                return vers[0]; // 0(zero) is appropriate default application
            // jar 화일 등 기본 버전의 리소스를 포함할 수 있다
            ex = new JNLPException(JeusMessage_JNLP._10, request);
            ex.errormsg = getErrorMessage(NOTFOUND_RESOURCE);
        } catch (Throwable th) {
            ex = new JNLPException(JeusMessage_JNLP._11, th);
            ex.errormsg = getErrorMessage(UNKNOWN);
        }
        throw ex;
    }

    /**
     * Returns the first configured version whose first version id matches the request. For a .jar
     * request that carries currentVerID, it also tries to attach a diff file.
     */
    public Version getVersionMatchingResource(Version request)
            throws JNLPException {
        JNLPException ex = null;
        try {
            refreshInformation(false);
            Version vers[] = (Version[]) rscTable.get(request.resourceName);
            // The loop below then fails on the null array, and the outer catch keeps this ex
            // because it is already set, so the caller sees code 10.
            if (vers == null) {
                ex = new JNLPException(JeusMessage_JNLP._10, request.resourceName);
                ex.errormsg = getErrorMessage(NOTFOUND_RESOURCE);
            }
            int idx = 0;
            // Linear scan. idx equal to vers.length after the loop means no version matched.
            while (idx < vers.length) {
                if (!request.isVersionMatching(vers[idx].versionID[0]))
                    idx++;
                else
                    break; // found
            }
            if (idx != vers.length) {
                Version ver = vers[idx];

                // 차분 처리를 위해 대상 화일에 version id가 필요하다
                // 대상 화일이 .jar 화일일 때만 차분 처리를 한다
                try {
                    if (request.resourceName.endsWith(".jar")
                            && request.currentVerID != null) {
                        String matchingVer = ver.versionID[0].versionString;
                        // For example, "app.jar" going from current 1.0 to matching 2.0 gives
                        // "app.jar1.0_2.0.jardiff".
                        String diffName = request.resourceName + request.currentVerID + '_'
                                + matchingVer + ".jardiff";

                        File diffFile = new File(appClassDir, diffName);
                        // The name contains text taken from the request. If its canonical path
                        // falls outside the client home, no diff is made and the full version is
                        // returned.
                        if (!isInsideAppClassDir(diffFile))
                            return ver;

                        // An existing diff is reused. A sibling file with a trailing '_' marks an
                        // earlier failed attempt (makeDiff creates it when a diff came out too
                        // large), so no new attempt is made.
                        if (!diffFile.exists()) {
                            // 실패한 적이 있으면 다시 시도해볼 필요가 없다
                            if (new File(appClassDir, diffName + '_')
                                    .exists())
                                return ver;

                            // 기존 버전을 찾고
                            for (idx = 0; idx < vers.length; idx++)
                                if (request.currentVerID.equals(vers[idx].versionID[0].versionString))
                                    break;
                            // The client's current version is not in the table, so there is no
                            // base jar to diff against.
                            if (idx == vers.length)
                                return ver;// 차분 처리를 할 수 없다

                            // 차분 처리, 실패하면 full download
                            if (!makeDiff(diffName, vers[idx].resourceName,
                                    ver.resourceName))
                                return ver;
                        }
                        // The table's entry is shared by all requests, so the diff goes on a copy.
                        ver = (Version) ver.clone();
                        // Only the per-request clone carries the diff path.
                        ver.diffFileName = diffFile.getPath();
                    }
                } catch (Throwable t) {
                	// Any failure while preparing the diff is logged and the full matching version
                	// is returned.
                	if(logger.isLoggable(JeusMessage_JNLP._12_LEVEL)) 
                		logger.log(JeusMessage_JNLP._12_LEVEL, JeusMessage_JNLP._12, t);
                }
                return ver;
            } else {
                // The name exists but no version matched, so the caller gets code 11.
                ex = new JNLPException(JeusMessage_JNLP._11);
                ex.errormsg = getErrorMessage(NOTFOUND_VERSION);
            }
        } catch (Throwable t) {
            // Keeps the not-found exception set above; only otherwise does the failure map to code
            // 99.
            if (ex == null) {
                ex = new JNLPException(JeusMessage_JNLP._11, t);
                ex.errormsg = getErrorMessage(UNKNOWN);
            }
        }
        throw ex;
    }

    /**
     * Returns true when the diff already exists or was created and renamed into place. It returns
     * false after an earlier failure, when the diff would be larger than the target jar, or when
     * the rename fails. I/O errors are thrown as _14.
     */
    private boolean makeDiff(String diffFileName, String fromFileName,
            String toFileName) throws JNLPException {
        Object sync = null;
        // get a lock for it
        synchronized (makingDiffs) {
            // One lock object per diff name. Concurrent requests for the same diff queue up while
            // different diffs proceed in parallel.
            sync = makingDiffs.get(diffFileName);
            if (sync == null)
                sync = new Object();
            makingDiffs.put(diffFileName, sync);
        }
        synchronized (sync) {
            // 위의 synchronized block을 벗어나 lock을 획득하기 전에
            if (new File(appClassDir, diffFileName).exists())
                return true; // 먼저 만들었다면
            if (new File(appClassDir, diffFileName + '_').exists())
                return false; // 실패했다면

            // make diff jar file
            JarFile fromFile = null;
            JarFile toFile = null;
            StringWriter sw = null;
            File diffFile = null;
            JarOutputStream jos = null;
            try {
                fromFile = new JarFile(appClassDir.getAbsolutePath() + fs
                        + fromFileName);
                // Buckets the old jar's file entries by CRC. fDirs starts with the old jar's
                // directory entries, later takes the unmatched files as well, and becomes the list
                // of remove commands.
                Hashtable crc2fentries = new Hashtable();
                ArrayList fDirs = new ArrayList();
                Enumeration e = fromFile.entries();
                while (e.hasMoreElements()) {
                    JarEntry je = (JarEntry) e.nextElement();
                    if (FileUtils.isDirectory(je)) {
                        fDirs.add(je);
                        continue;
                    }
                    Long crc = new Long(je.getCrc());
                    ArrayList list = (ArrayList) crc2fentries.get(crc);
                    if (list == null) {
                        list = new ArrayList();
                        crc2fentries.put(crc, list);
                    }
                    list.add(je);
                }

                toFile = new JarFile(appClassDir.getAbsolutePath() + fs
                        + toFileName);

                ArrayList newTDirs = new ArrayList();
                ArrayList renameFiles = new ArrayList();
                ArrayList renameDirs = new ArrayList();
                byte[] buf_f = new byte[BUFFER_SIZE];
                byte[] buf_t = new byte[BUFFER_SIZE];
                Enumeration e2 = toFile.entries();
                while (e2.hasMoreElements()) {
                    JarEntry entryT = (JarEntry) e2.nextElement();
                    // newTDirs collects every target entry to copy into the diff: directories,
                    // files with new content, and changed files.
                    if (FileUtils.isDirectory(entryT)) {
                        newTDirs.add(entryT);
                        continue;
                    }

                    Long crc = new Long(entryT.getCrc());
                    ArrayList list = (ArrayList) crc2fentries.get(crc);
                    // No old entry has this CRC, so the content is new.
                    if (list == null) {
                        newTDirs.add(entryT);
                        continue;
                    }
                    int size = list.size();
                    boolean found = false;
                    for (int i = 0; i < size; i++) {
                        JarEntry entryF = (JarEntry) list.get(i);
                        // A shared CRC is only a candidate; a byte-by-byte comparison is needed
                        // before treating two entries as identical.
                        if (isSameEntry(entryF, entryT, fromFile, toFile,
                                buf_f, buf_t)) {
                            found = true;
                            String nameF = entryF.getName();
                            String nameT = entryT.getName();
                            // Identical content under a new name becomes a move. Under the same
                            // name nothing is written, because the client already has it.
                            if (!nameF.equals(nameT)) {
                                // change or move
                                // available when two files are completely
                                // identical
                                renameFiles.add(nameF);
                                renameDirs.add(nameT);
                            }
                            // Removing the match means each old entry pairs with at most one
                            // target entry. Dropping empty buckets leaves only unmatched old
                            // entries for the loop below.
                            list.remove(i); // try to minimize cost for next
                            // comparison
                            if (list.size() == 0)
                                crc2fentries.remove(crc);
                            break;
                        }
                    }
                    if (!found)
                        newTDirs.add(entryT); // new file
                }
                // entries not found: deleted from target version
                Enumeration e3 = crc2fentries.elements();
                while (e3.hasMoreElements()) {
                    ArrayList list = (ArrayList) e3.nextElement();
                    fDirs.addAll(list);
                }

                // INDEX.JD for target
                sw = new StringWriter();
                
				// Index header. Every line ends in CRLF.
				sw.write("version 1.0");
				sw.write("\r\n");

                int i;
                for (i = 0; i < fDirs.size(); i++) {
                    String je = ((JarEntry) fDirs.get(i)).getName();
                    sw.write("remove");
                    sw.write(" ");
                    // Spaces in names are escaped, so each command line can still be split on
                    // spaces.
                    attachEscapeToSpace(sw, je);
                    sw.write("\r\n");
                }
                for (i = 0; i < renameFiles.size(); i++) {
                    sw.write("move");
                    sw.write(" ");
                    attachEscapeToSpace(sw, (String) renameFiles.get(i));
                    sw.write(" ");
                    attachEscapeToSpace(sw, (String) renameDirs.get(i));
                    sw.write("\r\n");
                }

                // Written under a temporary name and renamed once complete, so a partly written
                // file is never found under the diff name.
                diffFile = new File(appClassDir, diffFileName + ".tmp");
                if (diffFile.getParent() != null)
                    new File(diffFile.getParent()).mkdirs();
                jos = new JarOutputStream(new FileOutputStream(diffFile));
                JarEntry index = new JarEntry("META-INF/INDEX.JD");
                // The index is encoded as UTF-8 and written as the first entry, META-INF/INDEX.JD.
                byte temp[] = sw.toString().getBytes("UTF-8");
                sw.close();
                sw = null;
                jos.putNextEntry(index);
                jos.write(temp, 0, temp.length);
                jos.closeEntry();

                InputStream is = null;
                // Copies each collected target entry with its original metadata, reusing buf_t as
                // the copy buffer.
                for (i = 0; i < newTDirs.size(); i++) {
                    try {
                        JarEntry je = (JarEntry) newTDirs.get(i);
                        is = toFile.getInputStream(je);
                        jos.putNextEntry(je);

                        int len = is.read(buf_t);
                        while (len != -1) {
                            jos.write(buf_t, 0, len);
                            len = is.read(buf_t);
                        }
                    } finally {
                        try {
                            is.close();
                        } catch (Throwable t) {
                        }
                    }
                }
                jos.flush();
                jos.close();
                jos = null;
                fromFile.close();
                fromFile = null;
                toFile.close();
                toFile = null;

                // make sure our new diff file does not exceed our normal
                // jar/zip file
                if (diffFile.length() > new File(appClassDir, toFileName)
                        .length()) {
                    try {
                        diffFile.delete();
                        new File(appClassDir, diffFileName + '_')
                                .createNewFile();
                    } catch (Throwable t) {
                    	if(logger.isLoggable(JeusMessage_JNLP._13_LEVEL))
                    		logger.log(JeusMessage_JNLP._13_LEVEL, JeusMessage_JNLP._13, new String[] {diffFileName, diffFileName}, t);
                    }
                    return false;
                } else
                    return diffFile.renameTo(new File(appClassDir, diffFileName));
            } catch (Throwable t) {
                // On error the stream is closed and the partial .tmp file deleted. No marker is
                // written, so a later request retries.
                if (jos != null) {
                    try {
                        jos.close();
                    } catch (Throwable t2) {
                    }
                    jos = null;
                }
                if (diffFile != null)
                    diffFile.delete();
                throw new JNLPException(JeusMessage_JNLP._14, t);
            } finally {
                // Releases whatever the success path did not already close and null out.
                if (fromFile != null) {
                    try {
                        fromFile.close();
                    } catch (Throwable t) {
                    }
                }
                if (toFile != null) {
                    try {
                        toFile.close();
                    } catch (Throwable t) {
                    }
                }
                if (sw != null) {
                    try {
                        sw.close();
                    } catch (Throwable t) {
                    }
                }
                if (jos != null) {
                    try {
                        jos.close();
                    } catch (Throwable t) {
                    }
                }
            }
        }
    }

    /**
     * array를 재활용한다. 조심할 것.
     */
    private boolean isSameEntry(JarEntry fromEntry, JarEntry toEntry,
            JarFile fromFile, JarFile toFile, byte[] buf_f, byte[] buf_t)
            throws JNLPException {
        // ZipEntry.getSize() returns -1 when the size is unknown
        long sizeF = fromEntry.getSize();
        long sizeT = toEntry.getSize();
        // Sizes reject a pair only when both are known; ZipEntry returns -1 for an unknown size.
        if (sizeT != sizeF && sizeF != -1 && sizeT != -1) {
            return false;
        }
        InputStream isF = null;
        InputStream isT = null;
        try {
            isF = fromFile.getInputStream(fromEntry);
            isT = toFile.getInputStream(toEntry);
            int idxF = 0;
            int idxT = 0;
            // Reads one chunk from each stream. If the two reads return different counts, the
            // entries count as different, even if the bytes would match later.
            while (true) {
                idxF = isF.read(buf_f);
                idxT = isT.read(buf_t);
                if (idxF != idxT)
                    return false;
                if (idxF == -1)
                    break;
                // Compares the chunk from the last byte back to index 0.
                for (; --idxF >= 0;)
                    if (buf_f[idxF] != buf_t[idxF])
                        return false;
            }
            isF.close();
            isT.close();
            return true;
        } catch (Throwable t) {
            // Read errors surface as _15, and makeDiff turns them into a failed diff.
            throw new JNLPException(JeusMessage_JNLP._15, t);
        } finally {
            if (isF != null)
                try {
                    isF.close();
                } catch (Throwable t2) {
                }
            if (isT != null)
                try {
                    isT.close();
                } catch (Throwable t2) {
                }
        }
    }

    /**
     * Appending the separator matters: for example, base "/home/client/" does not match
     * "/home/clientX/a", while a bare "/home/client" prefix would.
     */
    private boolean isInsideAppClassDir(File file) throws IOException {
        String base = appClassDir.getCanonicalPath();
        if (!base.endsWith(fs))
            base = base + fs;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Writes val with a backslash before each space. For "a b c", it writes "a", "\", " b", "\",
     * and " c", giving "a\ b\ c". When there is no space, or the only space is at index 0, off
     * stays 0 and val is written whole.
     */
    private void attachEscapeToSpace(Writer w, String val) throws IOException {

        int index = 0;
        int off = 0;
        char buf[] = null;
        while ((index = val.indexOf(' ', index)) != -1) {
            if (buf == null)
                buf = val.toCharArray();
            w.write(buf, off, index - off);
            off = index++;
            w.write('\\');
        }
        if (off != 0)
            w.write(buf, off, buf.length - off);
        else
            w.write(val);
    }

    /**
     * The lookup key is "j2se" plus platformID when the request has one; otherwise it is
     * resourceName. The first version whose isExtensionMatching result is 0 is returned. Otherwise
     * the highest code seen is reported, or 10 if the name is unknown. An empty array leaves error
     * at 0, which maps to 99.
     */
    public Version getExtensionMatchingResource(Version request)
            throws JNLPException {
        int error = 0;
        Throwable th = null;
        JNLPException ex = null;
        try {
            refreshInformation(false);
            String name;
            if (request.platformID != null)
                name = "j2se" + request.platformID;
            else
                name = request.resourceName;
            Version vers[] = (Version[]) rscTable.get(name);
            if (vers == null) {
                th = new JNLPException(JeusMessage_JNLP._16, request.resourceName);
                error = NOTFOUND_RESOURCE;
            } else
                for (int i = 0; i < vers.length; i++) {
                    int result = request.isExtensionMatching(vers[i]);
                    if (result == 0)
                        return vers[i];
                    // A higher code replaces the exception, so the most severe mismatch is the one
                    // reported.
                    if (result > error) {
                        ex = new JNLPException(JeusMessage_JNLP._11, th);
                        error = result;
                    }
                }
        } catch (Throwable t) {
            th = t;
            ex = new JNLPException(JeusMessage_JNLP._11, th);
            error = UNKNOWN;
        }
        if (ex == null)
            ex = new JNLPException(JeusMessage_JNLP._11, th);
        ex.errormsg = getErrorMessage(error);
        throw ex;
    }

    /**
     * Uses the same scan as getExtensionMatchingResource but is keyed only by resourceName. The
     * not-found exception thrown inside is caught below, so an unknown name reports code 99 with
     * that exception as the cause.
     */
    public Version getPlatformMatchingResource(Version request)
            throws JNLPException {
        int error = 0;
        Throwable th = null;
        try {
            refreshInformation(false);
            Version vers[] = (Version[]) rscTable.get(request.resourceName);
            if (vers == null) {
                throw new JNLPException(JeusMessage_JNLP._10, request.resourceName);
            } else
                for (int i = 0; i < vers.length; i++) {
                    int result = request.isExtensionMatching(vers[i]);
                    if (result == 0)
                        return vers[i];
                    if (result > error)
                        error = result;
                }
        } catch (Throwable t) {
            th = t;
            error = UNKNOWN;
        }
        JNLPException ex = new JNLPException(JeusMessage_JNLP._11, th);
        ex.errormsg = getErrorMessage(error);
        throw ex;
    }

    /**
     * Each text starts with its numeric code. Any unlisted value, including 0, gives the 99
     * message.
     */
    private String getErrorMessage(int num) {
        String msg = null;
        switch (num) {
        case NOTFOUND_RESOURCE:
            msg = "10 Could not locate resource";
            break;
        case NOTFOUND_VERSION:
            msg = "11 Could not locate requested version";
            break;
        case UNSUPPORTED_OS:
            msg = "20 Unsupported operating system";
            break;
        case UNSUPPORTED_ARCH:
            msg = "21 Unsupported architecture";
            break;
        case UNSUPPORTED_LOCALE:
            msg = "22 Unsupported locales";
            break;
        case UNSUPPORTED_JREVERSION:
            msg = "23 Unsupported JRE version";
            break;
        default:
            msg = "99 Unknown error";
        }
        return msg;
    }

    /**
     * Returns the held array itself, which may be null until a load has listed the client home.
     */
    public String[] getAppList() {
        return appList;
    }

    /**
     * Exposes the live table. refreshInformation clears and refills it in place, so its contents
     * change after a reload.
     */
    public Hashtable getResourceTable() {
        return rscTable;
    }
}
