package jeus.loganalyzer.common;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The storage class of each record field, read from the properties file named by the system
 * property "jeus.loganalyzer.properties" (field=class name), and the storages of the running
 * analysis by name.
 */
public class LogAnalyzerProperty {
	private static LogAnalyzerProperty instance;

	private final Properties properties = new Properties();
	private final Map<String, Object> patternObjects = new ConcurrentHashMap<String, Object>();

	private LogAnalyzerProperty() throws IOException {
		String file = System.getProperty("jeus.loganalyzer.properties");
		if (file != null) {
			InputStream in = new FileInputStream(file);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		}
	}

	public static synchronized LogAnalyzerProperty getInstance() throws IOException {
		if (instance == null) {
			instance = new LogAnalyzerProperty();
		}
		return instance;
	}

	public String getProperty(String field) {
		return properties.getProperty(field);
	}

	public void addPatternObject(String name, Object storage) {
		patternObjects.put(name, storage);
	}

	public Object getPatternObject(String name) {
		return patternObjects.get(name);
	}

	public void clear() {
		patternObjects.clear();
	}
}
