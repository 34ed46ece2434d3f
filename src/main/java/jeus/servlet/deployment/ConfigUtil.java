package jeus.servlet.deployment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.logging.Level;

import jeus.deploy.io.WebDeploymentDescriptorFile;
import jeus.servlet.deployment.descriptor.OrderingDescriptor;
import jeus.servlet.deployment.descriptor.WebAppDescriptor;
import jeus.servlet.deployment.descriptor.WebXmlJaxbHelper;
import jeus.servlet.logger.AccessLogger;
import jeus.servlet.logger.CommonLogFormatFormatter;
import jeus.util.logging.FileHandler;
import jeus.util.logging.JeusLevel;
import jeus.util.logging.JeusLogger;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.j2ee.JavaIdentifierType;
import jeus.xml.binding.j2ee.WebAppType;
import jeus.xml.binding.jeusDD.AccessLogType;
import jeus.xml.binding.jeusDD.CommonHandlerType;
import jeus.xml.binding.jeusDD.FileHandlerType;
import jeus.xml.binding.jeusDD.WebCommonLogType;

/**
 * Helpers of the web container's configuration: its loggers, reading a web.xml, and the relative
 * ordering of web fragments.
 */
public class ConfigUtil {

	private ConfigUtil() {
	}

	/**
	 * Makes the access log of the web engine or of a virtual host. Without a handler configured it
	 * writes to access.log (access_[host].log for a virtual host) in the server's log directory.
	 *
	 * @param vhostName the virtual host, or null for the web engine
	 * @return the logger, or null when no access log is configured
	 */
	public static AccessLogger configureAccessLog(AccessLogType type, String vhostName) throws IOException {
		if (type == null) {
			return null;
		}
		AccessLogger accessLogger = new AccessLogger("jeus.servlet.accesslog" + (vhostName == null ? "" : "." + vhostName));
		Level level = (type.getLevel() == null) ? Level.INFO : JeusLevel.parse(type.getLevel());
		accessLogger.setEnabledLevel(level);
		accessLogger.setEnabled(type.getEnable() == null || type.getEnable().booleanValue());
		accessLogger.setUseParentHandlers(type.getUseParentHandlers() != null && type.getUseParentHandlers().booleanValue());
		accessLogger.setExcludeExtentions(type.getExcludeExt());

		CommonLogFormatFormatter formatter = new CommonLogFormatFormatter(type.getFormat(),
				type.getEnableHostNameLookup() != null && type.getEnableHostNameLookup().booleanValue());
		String logDir = JeusEnvironment.currentServerContext().getServerLogDirPath();
		boolean handlerAdded = false;
		if (type.getHandler() != null) {
			for (CommonHandlerType handlerType : type.getHandler().getFileHandlerOrSmtpHandlerOrSocketHandler()) {
				if (handlerType instanceof FileHandlerType) {
					FileHandlerType fileHandlerType = (FileHandlerType) handlerType;
					String fileName = (fileHandlerType.getFileName() != null) ? fileHandlerType.getFileName()
							: defaultAccessLogName(vhostName);
					FileHandler handler = newFileHandler(logDir, fileName,
							fileHandlerType.getValidDay() == null ? 0 : fileHandlerType.getValidDay().intValue(),
							fileHandlerType.getBufferSize());
					if (fileHandlerType.getLevel() != null) {
						handler.setLevel(JeusLevel.parse(fileHandlerType.getLevel().value()));
					}
					handler.setFormatter(formatter);
					accessLogger.addHandler(handler);
					handlerAdded = true;
				}
			}
		}
		if (!handlerAdded) {
			FileHandler handler = newFileHandler(logDir, defaultAccessLogName(vhostName), 0, null);
			handler.setFormatter(formatter);
			accessLogger.addHandler(handler);
		}
		return accessLogger;
	}

	private static String defaultAccessLogName(String vhostName) {
		return (vhostName == null) ? "access.log" : "access_" + vhostName + ".log";
	}

	private static FileHandler newFileHandler(String logDir, String fileName, int validDay, Integer bufferSize)
			throws IOException {
		if (!new File(fileName).isAbsolute() && logDir != null) {
			fileName = logDir + File.separator + fileName;
		}
		if (validDay > 0 && fileName.indexOf("%d") < 0) {
			int dot = fileName.lastIndexOf('.');
			fileName = dot > fileName.lastIndexOf(File.separatorChar) ? fileName.substring(0, dot) + "_%d"
					+ fileName.substring(dot) : fileName + "_%d";
		}
		File parent = new File(fileName).getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("pattern", fileName);
		properties.put("append", Boolean.TRUE);
		properties.put("validDay", Integer.valueOf(validDay));
		if (bufferSize != null) {
			properties.put("bufferSize", bufferSize);
		}
		FileHandler handler = new FileHandler();
		handler.setProperty(properties);
		return handler;
	}

	/**
	 * The logger that ServletContext.log of a context writes to: "jeus.servlet.user" with the
	 * virtual host (when not the default one) and the context name.
	 */
	public static JeusLogger configureWebDDUserLog(WebCommonLogType logType, String vhostName, String contextName) {
		StringBuilder name = new StringBuilder("jeus.servlet.user");
		if (vhostName != null) {
			name.append('.').append(vhostName);
		}
		name.append('.').append(contextName.replace('.', '_'));
		return (JeusLogger) JeusLogger.getLogger(name.toString());
	}

	/**
	 * Reads a web.xml: WEB-INF/web.xml of an application directory, or web.xml of a configuration
	 * directory.
	 *
	 * @param configPath the application or configuration directory, ending with a separator
	 * @param isSystemConfig whether the path is a configuration directory
	 */
	public static WebAppDescriptor readWebAppDescriptor(String configPath, boolean isSystemConfig) throws Exception {
		String path = isSystemConfig ? configPath + "web.xml" : configPath + "WEB-INF" + File.separator + "web.xml";
		InputStream is = new FileInputStream(path);
		try {
			WebAppType webApp = (WebAppType) new WebDeploymentDescriptorFile().getDeploymentDescriptor(is);
			return WebXmlJaxbHelper.configureWeb(webApp);
		} finally {
			is.close();
		}
	}

	/**
	 * Orders web fragments by their relative ordering: a fragment comes after those it names in
	 * its after list and before those in its before list (and those naming it the other way); of
	 * the fragments free to go next, those before others come first, those after others last, and
	 * otherwise the order of the jars. Fragments caught in a cycle keep their order at the end.
	 */
	public static List<WebAppDescriptor> sortWebFragments(List<WebAppDescriptor> fragments) {
		int size = fragments.size();
		Map<String, Integer> indexByName = new HashMap<String, Integer>();
		for (int i = 0; i < size; i++) {
			String name = fragments.get(i).getName();
			if (name != null && !indexByName.containsKey(name)) {
				indexByName.put(name, Integer.valueOf(i));
			}
		}

		List<List<Integer>> successors = new ArrayList<List<Integer>>();
		int[] predecessorCount = new int[size];
		for (int i = 0; i < size; i++) {
			successors.add(new ArrayList<Integer>());
		}
		for (int i = 0; i < size; i++) {
			OrderingDescriptor ordering = fragments.get(i).getOrderingDescriptor();
			if (ordering == null) {
				continue;
			}
			for (JavaIdentifierType name : ordering.getAfterNamesList()) {
				Integer before = indexByName.get(name.getValue());
				if (before != null && before.intValue() != i) {
					addEdge(successors, predecessorCount, before.intValue(), i);
				}
			}
			for (JavaIdentifierType name : ordering.getBeforeNamesList()) {
				Integer after = indexByName.get(name.getValue());
				if (after != null && after.intValue() != i) {
					addEdge(successors, predecessorCount, i, after.intValue());
				}
			}
		}

		final int[] rank = new int[size];
		for (int i = 0; i < size; i++) {
			OrderingDescriptor ordering = fragments.get(i).getOrderingDescriptor();
			if (ordering != null && ordering.isBeforeOthers()) {
				rank[i] = 0;
			} else if (ordering != null && ordering.isAfterOthers()) {
				rank[i] = 2;
			} else {
				rank[i] = 1;
			}
		}
		PriorityQueue<Integer> ready = new PriorityQueue<Integer>(Math.max(size, 1), (a, b) -> rank[a] != rank[b]
				? Integer.compare(rank[a], rank[b]) : Integer.compare(a, b));
		for (int i = 0; i < size; i++) {
			if (predecessorCount[i] == 0) {
				ready.add(Integer.valueOf(i));
			}
		}

		List<WebAppDescriptor> sorted = new ArrayList<WebAppDescriptor>(size);
		boolean[] placed = new boolean[size];
		while (!ready.isEmpty()) {
			int i = ready.poll().intValue();
			placed[i] = true;
			sorted.add(fragments.get(i));
			for (Integer next : successors.get(i)) {
				if (--predecessorCount[next.intValue()] == 0) {
					ready.add(next);
				}
			}
		}
		for (int i = 0; i < size; i++) {
			if (!placed[i]) {
				sorted.add(fragments.get(i));
			}
		}
		return sorted;
	}

	private static void addEdge(List<List<Integer>> successors, int[] predecessorCount, int from, int to) {
		if (!successors.get(from).contains(Integer.valueOf(to))) {
			successors.get(from).add(Integer.valueOf(to));
			predecessorCount[to]++;
		}
	}
}
