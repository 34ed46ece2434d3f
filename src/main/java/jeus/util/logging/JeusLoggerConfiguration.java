package jeus.util.logging;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Filter;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import jeus.util.properties.JeusManagerPropertyValues;
import jeus.xml.binding.jeusDD.CommonHandlerType;
import jeus.xml.binding.jeusDD.FileHandlerType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

/**
 * Sets a logger up from its logging configuration: level, use of the parent handlers, filter,
 * and its file handlers with the configured formatter. A relative file name is taken from the
 * base directory (by default the directory of setDefaultFilePath, else the current one); with
 * valid days the file changes daily and old files are deleted.
 */
public class JeusLoggerConfiguration {

	private static String defaultFilePath = System.getProperty("user.dir");

	/**
	 * The default settings of a process before its configuration is read: the "jeus" logger
	 * writes INFO and above to the console.
	 */
	public static void initDefaultLoggerSettings() {
		JeusLogger.createDefaultConsoleJeusLogger("jeus").setLevel(Level.INFO);
	}

	/**
	 * Relative log files of an engine container go to <jeus.home>/logs/JeusServer/<container>.
	 */
	public static void setDefaultFilePath() {
		defaultFilePath = System.getProperty("jeus.home") + File.separator + "logs" + File.separator + "JeusServer"
				+ File.separator + JeusManagerPropertyValues.containerName;
	}

	/**
	 * The configured logger writes to the console when it has no handler configured.
	 */
	public static void setDefaultConsoleHandler(SystemLoggingType logging) {
		if (logging.isSetHandler() && !logging.getHandler().getFileHandlerOrSmtpHandlerOrSocketHandler().isEmpty())
			return;
		Logger logger = JeusLogger.getLogger(logging.isSetName() ? logging.getName() : "jeus");
		for (Handler handler : logger.getHandlers()) {
			if (handler instanceof ConsoleHandler)
				return;
		}
		logger.addHandler(new ConsoleHandler());
	}

	public static void configLogger(Logger logger, SystemLoggingType logging) throws Exception {
		configLogger(logger, logging, Thread.currentThread().getContextClassLoader(), defaultFilePath);
	}

	public static void configLogger(Logger logger, SystemLoggingType logging, ClassLoader loader, String baseDir)
			throws Exception {
		if (loader == null)
			loader = JeusLoggerConfiguration.class.getClassLoader();
		if (logging.isSetLevel())
			logger.setLevel(JeusLevel.parse(logging.getLevel().value()));
		if (logging.isSetUseParentHandlers())
			logger.setUseParentHandlers(logging.getUseParentHandlers().booleanValue());
		if (logging.isSetFilterClass())
			logger.setFilter((Filter) loader.loadClass(logging.getFilterClass()).newInstance());
		if (!logging.isSetHandler())
			return;
		for (CommonHandlerType handlerType : logging.getHandler().getFileHandlerOrSmtpHandlerOrSocketHandler()) {
			if (!(handlerType instanceof FileHandlerType))
				continue;
			FileHandler handler = createFileHandler(logger.getName(), (FileHandlerType) handlerType, baseDir);
			if (logging.isSetFormatterClass())
				handler.setFormatter((Formatter) loader.loadClass(logging.getFormatterClass()).newInstance());
			logger.addHandler(handler);
		}
	}

	private static FileHandler createFileHandler(String loggerName, FileHandlerType type, String baseDir)
			throws IOException {
		String fileName = type.isSetFileName() ? type.getFileName() : loggerName + ".log";
		if (!new File(fileName).isAbsolute() && baseDir != null)
			fileName = baseDir + File.separator + fileName;
		int validDay = type.isSetValidDay() ? type.getValidDay().intValue() : 0;
		if (validDay > 0 && fileName.indexOf("%d") < 0) {
			int dot = fileName.lastIndexOf('.');
			fileName = dot > fileName.lastIndexOf(File.separatorChar) ? fileName.substring(0, dot) + "_%d"
					+ fileName.substring(dot) : fileName + "_%d";
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pattern", fileName);
		map.put("append", Boolean.TRUE);
		map.put("validDay", Integer.valueOf(validDay));
		if (type.isSetBufferSize())
			map.put("bufferSize", type.getBufferSize());
		FileHandler handler = new FileHandler();
		handler.setProperty(map);
		handler.setName(type.getName());
		if (type.isSetLevel())
			handler.setLevel(JeusLevel.parse(type.getLevel().value()));
		return handler;
	}
}
