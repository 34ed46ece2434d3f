/*
 * Builds Journal loggers for one configured log setting. createLogger writes to a file handler
 * when a file name was given, and to standard output when none was given or the file cannot be
 * opened. Both paths end in returnJournal, which attaches a plain formatter to the handler. It
 * then returns the JeusLogger of that name with this factory's log level and no parent handlers.
 */
package jeus.external.tmax;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import jeus.util.logging.FileHandler;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.Journal;
import jeus.util.logging.SimpleFormatter;
import jeus.util.logging.StreamHandler;

public class JournalFactory implements jeus.util.logging.JournalFactory {
    private int logLevel;
    private String logDir;
    private String fileName;
    private int bufferSize;
    private int validDays;

    public JournalFactory(int logLevel, String logDir, String fileName, int bufferSize, int validDays) {
        this.logLevel = logLevel;
        this.logDir = logDir;
        this.fileName = fileName;
        this.bufferSize = bufferSize;
        this.validDays = validDays;
    }

    public Journal createLogger(String name) {
        Journal journal;

        try {
            // An IOException from file creation falls back to a standard-output logger with buffer
            // size 0 rather than failing.
            if(fileName != null)
                journal = createFileLogger(name,logDir,fileName,bufferSize, validDays);
            else
                journal = createStreamLogger(name,System.out,0);
        }
        catch(IOException e) {
            journal = createStreamLogger(name,System.out,0);
        }
        return journal;
    }


    public Journal createFileLogger(String name, String logdir, String logFile, int buffersize, int validDays)
            throws IOException {
        Map map = getProperty(logdir,logFile,buffersize, validDays);
        FileHandler handler = new FileHandler();

        // The handler takes its file pattern, append flag, buffer size and retention from the map
        // that getProperty builds.
        handler.setProperty( map );
        return returnJournal(handler,name);
    }

    public Journal createStreamLogger(String name, OutputStream out, int buffersize) {
        StreamHandler handler = new SimpleStreamHandler(out,buffersize);

        return returnJournal(handler,name);
    }

    private Map getProperty(String logdir, String logFile, int buffersize, int validDays) {
        HashMap map = new HashMap();

        map.put("append",Boolean.TRUE);
        // With a retention period, the date token goes before the extension: logFile "webt.log"
        // with validDays 7 gives prefix "webt" and postfix ".log", so the pattern is
        // logdir/webt_%d{7}.log; a name without a dot gets ".log" after the token.
        if (validDays>0) {
            int pos = logFile.lastIndexOf(".");
            String prefix = pos<0 ? logFile : logFile.substring(0,pos);
            String postfix = pos<0 ? ".log" : logFile.substring(pos);
            map.put("pattern",logdir+File.separator+prefix+"_%d{"+validDays+"}"+postfix);
        } else {
            map.put("pattern",logdir+File.separator+logFile);
        }
        map.put("bufferSize",new Integer(buffersize));
        map.put("validDay",new Integer(validDays));

        return map;
    }

    private Journal returnJournal(StreamHandler handler, String name) {
        SimpleFormatter formatter = new SimpleFormatter();
        final JeusLogger logger;

        formatter.setProperty(Collections.EMPTY_MAP);
        handler.setFormatter(formatter);
        // The handler passes every record, so filtering is left to the logger's own level, which
        // is set below.
        handler.setLevel(Level.ALL);
        logger = (JeusLogger) JeusLogger.getLogger(name);
        // Keeps these records out of the handlers of parent loggers.
        logger.setUseParentHandlers(false);
        logger.setLogLevel(logLevel);
        logger.addHandler(handler);
        return logger;
    }

    /**
     * Stream handler that ignores configuration and rename requests and always reports the same
     * name.
     */
    private class SimpleStreamHandler extends StreamHandler {

        public SimpleStreamHandler(OutputStream out, int buffersize) {
            setOutputStream(out,buffersize);
        }

        public void setProperty(Map p) throws Exception {
            //Nothing to do
        }

        public void setName(String name) {
            // the name is fixed, see getName()
        }

        public String getName() {
            return "WEBT_LOG_HANDLER";
        }
    }

}
