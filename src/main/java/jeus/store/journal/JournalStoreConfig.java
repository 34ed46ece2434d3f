package jeus.store.journal;

import java.util.Properties;

/**
 * Settings of a journal store: its directory, how many log files it starts with and may grow to,
 * how large each file gets, and further properties. An unset (null) value keeps the default.
 * The property "data-source" names in JNDI the data source of the store's second, JDBC store.
 */
public class JournalStoreConfig {
    public static final String DATA_SOURCE_PROPERTY = "data-source";

    private final String baseDir;
    private int initialLogFileCount = 1;
    private int maxLogFileCount = 8;
    private int logFileSize = 16 * 1024 * 1024;
    private final Properties properties = new Properties();

    public JournalStoreConfig(String baseDir) {
        this.baseDir = baseDir;
    }

    public String getBaseDir() {
        return baseDir;
    }

    public int getInitialLogFileCount() {
        return initialLogFileCount;
    }

    public void setInitialLogFileCount(Integer count) {
        if (count != null)
            this.initialLogFileCount = count;
    }

    public int getMaxLogFileCount() {
        return maxLogFileCount;
    }

    public void setMaxLogFileCount(Integer count) {
        if (count != null)
            this.maxLogFileCount = count;
    }

    public int getLogFileSize() {
        return logFileSize;
    }

    public void setLogFileSize(Integer size) {
        if (size != null)
            this.logFileSize = size;
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }
}
