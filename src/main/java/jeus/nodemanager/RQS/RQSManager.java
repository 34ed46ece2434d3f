/*
 * Starts, watches and stops one RQS server process described by an RQSConfig. checkConfig must run
 * first so that option, rqsdir, retryCount and monitoringPeriod have usable values; startProcess
 * launches the process, attaches an output reader and a MonitoringRQSThread, then blocks until the
 * process exits. stopProcess sends a shutdown message through the monitor's socket and waits
 * briefly before clear destroys the process.
 */
package jeus.nodemanager.RQS;

import java.util.ArrayList;

import jeus.nodemanager.OutputTerminal;
import jeus.nodemanager.ProcessManager;
import jeus.nodemanager.exception.NodeManagerException;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_NodeManager;
import jeus.util.message.JeusMessage_NodeManager_Exception;

/**
 * This class is to manage the Rqs server process such as start/stop.
 */
public class RQSManager extends ProcessManager<RQSConfig> {
    // Rqs process started with the given configuration
    private Process rqsProcess;

    // Rqs monitor thread
    public MonitoringRQSThread monitoringRQSThread;

    private static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.nodemanager");

    public RQSManager(RQSConfig conf) {
        super(conf);
    }

    @Override
    public void checkConfig() throws NodeManagerException {
        // Path, domain name and process name are required; a null or empty value in any of them
        // rejects the config.
        if (config.getPath() == null || config.getPath().isEmpty() || config.getDomainName() == null
                || config.getDomainName().isEmpty() || config.getProcessName() == null || config.getProcessName().isEmpty()) {

            throw new NodeManagerException(JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._301));
        }
        if (config.getOption() == null) {
            config.setOption("");
        }

        if (config.getRqsdir() == null) {
            config.setRqsdir("");
        }

        // A value of 0 is treated as unset and defaulted, so the checks below only reject
        // negatives and a period of 0 can never reach the monitor.
        if (config.getMonitoringPeriod() == 0) {
            config.setMonitoringPeriod(500);
        }
        if (config.getRetryCount() == 0) {
            config.setRetryCount(5);
        }

        if (config.getRetryCount() < 0) {
            throw new NodeManagerException(JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._302, "[retryCount]"));
        }

        if (config.getMonitoringPeriod() <= 0) {
            throw new NodeManagerException(JeusMessageBundles.getMessage(JeusMessage_NodeManager_Exception._302, "[monitoringPeriod]"));
        }
    }

    /**
     * This method is to start Rqs server process with config.
     */
    @Override
    public void startProcess() throws Exception {
        rqsProcess = null;

        try {
            assert config.getPath() != null;
            ArrayList<String> command = new ArrayList<String>();

            command.add(config.getPath());
            // An option of "  -a  x" gives the command [path, "-a", "x", "-r"]; the "-r" flag is
            // always appended last.
            for (String c : config.getOption().split(" ")) {
                if (!c.isEmpty()) {
                    command.add(c);
                }
            }
            command.add("-r");

            ProcessBuilder builder = new ProcessBuilder(command);
            if (config.getRqsdir() != null && !config.getRqsdir().isEmpty()) {
                builder.environment().put("RQSDIR", config.getRqsdir());
            }
            // stderr is merged into stdout so that the single stream handed to OutputTerminal
            // carries both.
            builder.redirectErrorStream(true);

            rqsProcess = builder.start();
            if (logger.isLoggable(JeusMessage_NodeManager._92_LEVEL))
                logger.log(JeusMessage_NodeManager._92_LEVEL, JeusMessage_NodeManager._92, getProcessName());

            OutputTerminal terminal = new OutputTerminal(rqsProcess);
            terminal.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (rqsProcess != null) {
                rqsProcess.destroy();
            }
            return;
        } finally {
            // The finally block also runs after the catch above returns, so monitoring is started
            // whether or not the launch succeeded.
            try {
                Thread.sleep(1000);
                // Monitoring starts after a one-second pause with bootTime false, so the monitor's
                // retry countdown applies from its first check.
                startMonitoring(false);

                if (logger.isLoggable(JeusMessage_NodeManager._93_LEVEL))
                    logger.log(JeusMessage_NodeManager._93_LEVEL, JeusMessage_NodeManager._93, getProcessName());

                // the process is null when it could not be started
                if (rqsProcess != null) {
                    // Blocks the calling thread, often the monitor itself, until the server exits,
                    // after which clear destroys it.
                    rqsProcess.waitFor();
                }
            } finally {
                clear();
            }
        }
    }

    /**
     * Waits for the process to exit on its own thread, so stopProcess can bound the wait with join
     * and end it with interrupt.
     */
    class WaitForTerminating extends Thread {
        private Process proc;

        public WaitForTerminating(Process p) {
            proc = p;
        }

        public void run() {
            try {
                proc.waitFor();
            } catch (InterruptedException e) {
            }
        }
    }

    public void stopProcess() throws Exception {
        // Requires startMonitoring to have run; the shutdown message goes over the monitor's
        // existing connection.
        monitoringRQSThread.sendDown();
        Thread t = new WaitForTerminating(rqsProcess);
        t.start();

        try {
            // Gives the server up to 2 seconds to exit; clear in the finally block destroys the
            // process either way.
            t.join(2000);
            t.interrupt();
        } catch (InterruptedException e) {
            return;
        } finally {
            clear();
        }
    }

    /**
     * start to monitor Rqs server.
     */
    public void startMonitoring(boolean bootTime) {
        // Each call builds a fresh thread, and the retry count and period are copied before start
        // because run reads retryCount only once.
        monitoringRQSThread = new MonitoringRQSThread(this, config.getPort(), bootTime);
        monitoringRQSThread.setRetryCount(config.getRetryCount());
        monitoringRQSThread.setMonitoringPeriod(config.getMonitoringPeriod());
        monitoringRQSThread.start();
    }

    public void clear() {
        // The field is not reset to null, so calling this again calls destroy again on the same
        // process.
        if (rqsProcess != null) {
            rqsProcess.destroy();
        }
    }

    /**
     * Update Rqs server configuration; returns false if it fails.
     */
    public boolean updateConfig(String configPath) {
        try {
            receiveConfig("hostInfo", configPath);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void receiveConfig(String host, String dasHostInfo) throws Exception {
        throw new Exception();
    }

    public void setMonitoringRQSThread(MonitoringRQSThread monitoringRQSThread) {
        this.monitoringRQSThread = monitoringRQSThread;
    }
}
