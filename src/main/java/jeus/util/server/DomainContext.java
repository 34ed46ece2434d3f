package jeus.util.server;

import java.io.File;

import jeus.util.JeusBootstrapProperties;

/**
 * The directory layout of one domain, JEUS_HOME/domains/[name]:
 * <pre>
 * config/                the configuration (domain.xml)
 * config/security/       the security files and the secret key
 * lib/application/       libraries shared by the domain's applications
 * .applications/         the applications of the domain
 * .deploymentplans/      their deployment plans
 * .uploaded/             files uploaded to the admin server
 * .workspace/pending/    configuration changes not yet activated
 * .workspace/history/    backups of earlier configurations
 * .workspace/downloaded/ applications a managed server got from the admin server
 * </pre>
 * Patches are taken from JEUS_HOME/lib/jext (servers), jnext (node managers) and jlext
 * (launchers).
 */
public class DomainContext {
	private static final String DIR_CONFIG = "config";
	private static final String DIR_SECURITY = "security";
	private static final String DIR_SERVLET = "servlet";
	private static final String CONFIG_FILE = "domain.xml";
	private static final String TEMP_PASSWORD_FILE_NAME = ".password.temp";
	private static final String DIR_WORKSPACE = ".workspace";
	private static final String DIR_JEXT = "jext";
	private static final String DIR_JNEXT = "jnext";
	private static final String DIR_JLEXT = "jlext";

	private final String name;
	private final String rootPath;

	public DomainContext(String name, String rootPath) {
		this.name = name;
		this.rootPath = rootPath;
	}

	public String getName() {
		return name;
	}

	public String getRootPath() {
		return rootPath;
	}

	public String getConfigDirPath() {
		return rootPath + File.separator + DIR_CONFIG;
	}

	public String getConfigFilePath() {
		return getConfigDirPath() + File.separator + CONFIG_FILE;
	}

	public String getSecurityDirPath() {
		return getConfigDirPath() + File.separator + DIR_SECURITY;
	}

	/**
	 * The directory of the web engine's files (web.xml, webcommon.xml), beside domain.xml.
	 */
	public String getServletDirPath() {
		return getConfigDirPath() + File.separator + DIR_SERVLET;
	}

	/**
	 * The file the launcher leaves the passwords of a starting server in.
	 */
	public String getPasswordFilePath(String serverName) {
		return getSecurityDirPath() + File.separator + serverName + TEMP_PASSWORD_FILE_NAME;
	}

	public String getLibDirPath() {
		return rootPath + File.separator + "lib";
	}

	public String getAppDirPath() {
		return rootPath + File.separator + ".applications";
	}

	public String getDeploymentPlanDirPath() {
		return rootPath + File.separator + ".deploymentplans";
	}

	public String getUploadDirPath() {
		return rootPath + File.separator + ".uploaded";
	}

	public String getPendingConfigDirPath() {
		return rootPath + File.separator + DIR_WORKSPACE + File.separator + "pending";
	}

	public String getHistoryConfigDirPath() {
		return rootPath + File.separator + DIR_WORKSPACE + File.separator + "history";
	}

	/**
	 * The directory the applications downloaded from the admin server go to.
	 */
	public String getDownloadedAppDirName() {
		return rootPath + File.separator + DIR_WORKSPACE + File.separator + "downloaded";
	}

	/**
	 * JEUS_HOME/lib/jext, the patches of servers.
	 */
	public String getServerPatchLibDirPath() {
		return patchDir(DIR_JEXT);
	}

	/**
	 * The patch directories of servers, node managers and launchers, in that order.
	 */
	public String[] getAllPatchLibDirPath() {
		return new String[] { patchDir(DIR_JEXT), patchDir(DIR_JNEXT), patchDir(DIR_JLEXT) };
	}

	/**
	 * The patch directory a patch file belongs in by its name's prefix, or null.
	 */
	public String getPatchDirForFileName(String filename) {
		if (filename.startsWith(DIR_JEXT))
			return patchDir(DIR_JEXT);
		if (filename.startsWith(DIR_JLEXT))
			return patchDir(DIR_JLEXT);
		if (filename.startsWith(DIR_JNEXT))
			return patchDir(DIR_JNEXT);
		return null;
	}

	/**
	 * Whether the domain runs the web profile only, which the jeus.webprofile property tells.
	 */
	public boolean isWebProfile() {
		return Boolean.getBoolean("jeus.webprofile");
	}

	private static String patchDir(String dir) {
		return JeusBootstrapProperties.JEUS_HOME + File.separator + "lib" + File.separator + dir;
	}
}
