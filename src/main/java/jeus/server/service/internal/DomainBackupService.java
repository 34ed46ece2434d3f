package jeus.server.service.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.node.NodeManagerService;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.server.service.JeusLifeCycleService;
import jeus.util.JeusException;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Domain;
import jeus.util.pool.ManagedThreadPool;
import jeus.util.pool.ManagedThreadPoolFactory;
import jeus.util.pool.Work;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.DomainBackupType;

/**
 * Lifecycle service that zips the current domain into "<domain name>_packed.zip" when backup on
 * boot is set. If the configured node is another node, the zip is then sent to that node.
 */
public class DomainBackupService implements JeusLifeCycleService {
	/* constant */
	private static final String DOMAIN_ROOT_DIR = JeusEnvironment.currentDomain().getRootPath();
	/**
	 * Entry names are cut from absolute paths by removing this prefix plus one separator. Example:
	 * with domains dir /opt/domains, the file /opt/domains/d1/config/a.xml becomes the entry
	 * "d1/config/a.xml". This assumes DOMAIN_ROOT_DIR lies under this directory.
	 */
	private static final String DOMAINS_DIR = JeusEnvironment.currentServerContext().getDomainsDir();
	/**
	 * Zip entry names use '/' on every platform, and a trailing '/' marks a directory entry.
	 */
	private static final String DIR_SEPARATOR_FOR_ZIP = "/";
	/**
	 * Stored in remoteDirPath when a remote target has no backup dir, so the value passed on is
	 * never null. For a local target, remoteDirPath is null.
	 */
	private static final String NULL_DIR_PATH = "_null_dir_path_";
	private static final String NODES_XML = "nodes.xml";
	private static final String JARSCAN_PROPERTIES = "jarscan.properties";

	/* field */
	private File backupFile;
	private File backupDir;
	private String remoteDirPath;
	private String targetNode;
	private boolean backupOnBoot = false;
	/**
	 * Set only in startService, by comparing the configured node with this node's name.
	 * setBackupNode does not recompute it.
	 */
	private boolean isRemoteTarget = false;

	/* 
	 * Domain name is used to make zip file name.
	 * It is taken from JeusEnvironment.
	 */
	private static final String BACKUP_FILENAME = JeusEnvironment.currentServerContext().getDomainName() + "_packed.zip";

	/* logger */
	private final static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.domain.backup");

	/* singleton instance */
	private static final DomainBackupService instance = new DomainBackupService();

	// Singleton Pattern
	public static DomainBackupService getInstance() {
		return instance;
	}

	/**
	 * Reads the backup tag descriptor properties from descriptor file.
	 */
	@Override
	public void startService() throws JeusException {
		JEUSConfigurationRoot configurationRoot = JEUSConfigurationRoot.getInstance();
		JEUSDomainDescriptor domainDesc = configurationRoot.getDomainDescriptor();
		DomainBackupType domainBackupType = domainDesc.getDomainBackupType();

		// Without a backup element all fields keep their defaults and backupFile stays null. Since
		// backupOnBoot is false, backupOnBoot() then does nothing.
		if(domainBackupType == null) {
			//just leave a service
			return;
		} else {
			//each element is optional
			backupOnBoot = domainBackupType.isSetBackupOnBoot() ? domainBackupType.getBackupOnBoot() : false;
			targetNode = domainBackupType.isSetNodeName() ? domainBackupType.getNodeName() : null;
			// A node name equal to this node's own name counts as local.
			if(targetNode != null &&
					!targetNode.equals(NodeManagerService.getInstance().getMyNodeName())) {
				isRemoteTarget = true;
			}
			String input = domainBackupType.getBackupDir();
			// Must come after isRemoteTarget is set, because setBackupFile branches on it.
			setBackupFile(input);
		}
	}

	@Override
	public void stopService() throws JeusException {}

	@Override
	public boolean isStartOnBoot() {
		/* Backup service should be started no matter whether it is in DD or not */
		return true;
	}

	@Override
	public void setStartOnBoot(boolean start) {}

	@Override
	public String getServiceName() {
		return DomainBackupService.class.getName();
	}

	/**
	 * This method is used to set backup file which includes absolute path.
	 * If the target is a remote node, the file is made under the domains directory
	 * and the given path is kept for the remote node.
	 * @param backupDirPath
	 */
	public void setBackupFile(String backupDirPath) {
		if(isRemoteTarget) {
			if(backupDirPath == null || backupDirPath.isEmpty()) {
				/*
				 * Set a null indicator value instead of null value.
				 */
				remoteDirPath = NULL_DIR_PATH;
			} else {
				remoteDirPath = backupDirPath;
			}
			/*
			 * When backup target is remote, the backup file is
			 * made locally under the domains directory.
			 */
			backupDir = new File(JeusEnvironment.currentServerContext().getDomainsDir());
		} else {
			if(backupDirPath == null || backupDirPath.isEmpty()) {
				/* by default, backup file is located in the domains directory */
				backupDirPath = JeusEnvironment.currentServerContext().getDomainsDir();
			}
			//in case of non-remote case, remoteDirPath is null object
			remoteDirPath = null;
			backupDir = new File(backupDirPath);
		}
		/*
		 * When there is no backup dir, it doesn't matter 
		 * because it will be checked directory existence later.
		 */
		backupFile = new File(backupDir, BACKUP_FILENAME);
	}

	/**
	 * This method is used to set value whether backup domain files 
	 * while boot is going on or not.
	 * 
	 * @param backupOnBoot
	 */
	public void setBackupOnBoot(boolean backupOnBoot) {
		this.backupOnBoot = backupOnBoot;
	}

	/**
	 * Set the backup target node.
	 * 
	 * @param nodename target node name to be sent packed binary of domain directory.
	 */
	public void setBackupNode(String nodename) {
		// Changes only the node name; isRemoteTarget keeps the value set in startService.
		targetNode = nodename;
	}

	/**
	 * When backup option is true, it schedules the backup work
	 * on the system thread pool.
	 */
	public void backupOnBoot() {
		if(backupOnBoot) {
			/* Check existance of backup directory 
			 * If there are no backup directory, creates them 
			 */
			if(!backupFile.exists()) {
				// The backup directory is created here, not in setBackupFile. When the file
				// already exists its parent exists too.
				backupFile.getParentFile().mkdirs();
			}

			ManagedThreadPool managedThreadPool = ManagedThreadPoolFactory.getSystemThreadPool();
			// The caller's subject is captured now, so the pooled thread can log in as it when the
			// work runs later.
			managedThreadPool.schedule(new backupWork(SecurityCommonService.getCurrentSubject()));
		}
	}

	/**
	 * Zip all files in domain root directory (except servers, upload, download
	 * and temp directories and lock files), nodes.xml and jarscan.properties
	 * of the domains directory into 'backupFile'. Returns whether the zip was written whole.
	 */
	private boolean zipDomainFiles() {
		if(logger.isLoggable(JeusMessage_Domain._232_LEVEL)) {
			logger.log(JeusMessage_Domain._232_LEVEL, JeusMessage_Domain._232, backupFile.getAbsolutePath());
		}
		FileOutputStream fos = null;
		ZipOutputStream zos = null;

		try {
			// FileOutputStream truncates an existing file, so each run replaces the previous
			// backup.
			fos = new FileOutputStream(backupFile);
			zos = new ZipOutputStream(fos);

			File domainRootDir = new File(DOMAIN_ROOT_DIR);
			// The domain root goes first. nodes.xml and jarscan.properties follow as top-level
			// entries beside the domain folder.
			zipAllFiles(domainRootDir, zos);

			//zipping nodes.xml file of the domains directory
			zipNodeDescriptor(zos);

			zipJarScanProperties(zos);
			zos.finish();

			if(logger.isLoggable(JeusMessage_Domain._233_LEVEL)) {
				logger.log(JeusMessage_Domain._233_LEVEL, JeusMessage_Domain._233);
			}
			return true;
		} catch (IOException e) {
			// The error is not rethrown; false is returned, so run() does not send the file for a
			// remote target.
			e.printStackTrace();
			return false;
		} finally {
			try {
				// Closing the zip stream writes the archive's central directory; without it the
				// zip cannot be read.
				if (zos != null) zos.close();
				if (fos != null) fos.close();
			} catch (Exception ignored) { }
		}
	}

	/**
	 * Sends the zip file made from domain files to the target node
	 * through the node manager service.
	 */
	private void sendZipToTargetNode() {
		try {
			/**
			 * remoteDirPath is the backup directory to be used on the target node.
			 */
			NodeManagerService.getInstance().sendBackupToNode(backupFile, 
					targetNode, remoteDirPath);

			// After deliver packed binary successfully, it is need to be deleted.
			backupFile.delete();
		} catch (Exception e) {
			if(logger.isLoggable(JeusMessage_Domain._234_LEVEL)) {
				logger.log(JeusMessage_Domain._234_LEVEL, JeusMessage_Domain._234, targetNode, e.getMessage());
			}
		}
	}

	/**
	 * work to run the backup asynchronously
	 */
	class backupWork implements Work {
		Subject subject;

		public backupWork(Subject subject) {
			this.subject = subject;
		}

		public String getName() {	
			return "BackupOnBoot";
		}

		public void release() {		
		}

		public void run() {
			if(logger.isLoggable(JeusMessage_Domain._231_LEVEL)) {
				logger.log(JeusMessage_Domain._231_LEVEL, JeusMessage_Domain._231);
			}
			// Logs in as the captured subject so that zipping and the node manager call run under
			// it. The logout at the end pairs with this login.
			SecurityCommonService.loginWithRuntimeException(subject);

			// zipping current domain root files
			boolean zipped = zipDomainFiles();

			if(isRemoteTarget && zipped) {
				// send packed binary to target node
				sendZipToTargetNode();
			}

			SecurityCommonService.logoutWithRuntimeException();
		}
	}

	/**
	 * Zip all files including directories and sub-files except servers,
	 * upload, download and temp directories and lock files.
	 * Entry names are relative to the domains directory.
	 * @param root
	 * @param zos
	 * @return the given zip stream
	 * @throws IOException
	 */
	private ZipOutputStream zipAllFiles (File root, ZipOutputStream zos) throws IOException {
		byte[] buffer = new byte[8192];
		ZipEntry ze;

		// An empty directory, or one list() returns null for, is written as a directory entry
		// ending in '/' so it comes back on extraction.
		if (root.list() == null || root.list().length ==0) {
			String name = root.getAbsolutePath().substring(DOMAINS_DIR.length() + 1);

			if (!name.endsWith(DIR_SEPARATOR_FOR_ZIP))
				name += DIR_SEPARATOR_FOR_ZIP;

			ze = new ZipEntry(name);
			zos.putNextEntry(ze);
			return zos;
		}

		// Excluded directory names match at any depth, not only directly under the domain root.
		for (File file : root.listFiles()) {
			if (file.isDirectory()) {
				String fileName = file.getName();
				if(!fileName.equals("servers") &&
						!fileName.equals(".uploaded") &&
						!fileName.equals(".downloaded") &&
						!fileName.equals(".temp")) 
					zos = zipAllFiles(file, zos);
			} else {
				if(file.getName().endsWith(".lck")) {
					//skip management lock file.
					continue;
				}
				ze = new ZipEntry(
                        file.getAbsolutePath().substring(DOMAINS_DIR.length() + 1));
				zos.putNextEntry(ze); 

				FileInputStream in = new FileInputStream(file);
				try {
					// Copies in 8 KB chunks until read returns -1 at end of file.
					for (int numBytes=in.read(buffer); numBytes>0; numBytes=in.read(buffer)) {
						zos.write(buffer, 0, numBytes);
					}
				} finally {
					in.close();
				}
			}
		}
		return zos;
	}

	/**
	 * Zips nodes.xml of the domains directory, if it exists.
	 */
	private ZipOutputStream zipNodeDescriptor(ZipOutputStream zos) throws IOException {
		byte[] buffer = new byte[8192];
		ZipEntry ze;
		File nodesXmlFile = new File(DOMAINS_DIR + File.separator + NODES_XML); 

		if(nodesXmlFile.exists()) {
			// Bare file name, so the entry sits at the top level of the archive.
			ze = new ZipEntry(NODES_XML);
			zos.putNextEntry(ze);

			FileInputStream fin = new FileInputStream(nodesXmlFile);
			try {
				for (int numBytes=fin.read(buffer); numBytes>0; numBytes=fin.read(buffer)) {
					zos.write(buffer, 0, numBytes);
				}
			} finally {
				fin.close();
			}
		}

		return zos;
	}

	/**
	 * Zips jarscan.properties of the domains directory, if it exists.
	 */
	private ZipOutputStream zipJarScanProperties(ZipOutputStream zos) throws IOException {
		byte[] buffer = new byte[8192];
		ZipEntry ze;
		File nodesXmlFile = new File(DOMAINS_DIR + File.separator + JARSCAN_PROPERTIES); 

		if(nodesXmlFile.exists()) {
			ze = new ZipEntry(JARSCAN_PROPERTIES);
			zos.putNextEntry(ze);

			FileInputStream fin = new FileInputStream(nodesXmlFile);
			try {
				for (int numBytes=fin.read(buffer); numBytes>0; numBytes=fin.read(buffer)) {
					zos.write(buffer, 0, numBytes);
				}
			} finally {
				fin.close();
			}
		}

		return zos;
	}

}
