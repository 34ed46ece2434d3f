/*
 * Holds the settings for a dedicated WebT log file (level, directory, file name, buffer size and
 * valid days) and turns them into a JournalFactory. The values come from the field defaults, from
 * a WebtFileHandler entry of the deployment descriptor, or from explicit constructor arguments.
 */
package jeus.external.tmax;

import java.io.File;

import jeus.util.JeusProperties;
import jeus.xml.binding.jeusDD.WebtFileHandlerType;

import tmax.webt.io.WebtLogger;

/**
 * Log properties for a dedicated webt log file.
 */

public class WebtLogProperties {
    /**
     * Defaults apply when no value is given: level info, a webt directory under the JEUS log home,
     * buffer size 512 and valid days -1; logFile stays null.
     */
    private String logLevel = "info";
    private String logDir = JeusProperties.JEUS_LOG_HOME + File.separator + "webt";
    private String logFile;
    private int bufferSize = 512;
    private int validDays = -1;

    /**
     * Constructor with default properties.
     */
    public WebtLogProperties() {
    }

    /**
     * Constructor from WebtFileHandler of DD.
     */
    public WebtLogProperties(WebtFileHandlerType logType) {
        // Each unset descriptor field falls back to the same default that the field initializers
        // use.
        this.logLevel = logType.isSetLevel() ? logType.getLevel() : "info";
        this.validDays = logType.isSetValidDay() ? logType.getValidDay() : -1;
        this.bufferSize = logType.isSetBufferSize() ? logType.getBufferSize() : 512;

        String fileName = logType.getFileName();
        // An absolute name is split at its last separator, so /logs/app/webt.log gives directory
        // /logs/app and file webt.log. A relative name is kept whole as the file name under the
        // default directory.
        if (fileName != null) {
            File f = new File(fileName);
            if (f.isAbsolute()) {
                this.logDir = fileName.substring(0, fileName.lastIndexOf(File.separator));
                this.logFile = fileName.substring(fileName.lastIndexOf(File.separator) + 1);
            } else
                this.logFile = fileName;
        }
    }

    /**
     * Constructor which sets properties manually.
     */
    public WebtLogProperties(String logLevel, String logDir, String logFile, int bufferSize, int validDays) {
        // Values are stored as given, without defaults or checks, and null is kept as null.
        this.logLevel = logLevel;
        this.logDir = logDir;
        this.logFile = logFile;
        this.bufferSize = bufferSize;
        this.validDays = validDays;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public String getLogDir() {
        return logDir;
    }

    public String getLogFile() {
        return logFile;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getValidDays() {
        return validDays;
    }

    /**
     * Creates a {@link JournalFactory} from these properties.
     */
    public JournalFactory createJournalFactory() {
        // The level string is converted through WebtLogger.getLogLevel before it reaches the
        // JournalFactory.
        return new JournalFactory(WebtLogger.getLogLevel(logLevel), logDir, logFile, bufferSize, validDays);
    }
}
