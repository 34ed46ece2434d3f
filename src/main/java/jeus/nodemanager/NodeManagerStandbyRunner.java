/*
 * Builds and launches a second node manager JVM with the same classpath and JVM options as the
 * current one. The constructor assembles the command line once. startProcess launches it,
 * redirectOutput pipes its output into this process's console through OutputTerminal, and down
 * stops it. redirectOutput and down do nothing unless startProcess has created the process.
 */
package jeus.nodemanager;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.util.ArrayList;
import java.util.List;

import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_NodeManager;

public class NodeManagerStandbyRunner {
    /**
     * The Java launcher path comes from JAVA_HOME, or from the jeus.home system property when
     * JAVA_HOME is unset.
     */
    private final String JAVA_BIN = ((System.getenv("JAVA_HOME") != null) ? System.getenv("JAVA_HOME") : System.getProperty("jeus.home")) + File.separator + "bin"
            + File.separator + "java";
    private final String NODEMANAGER_COMMAND = "jeus.server.NodemanagerBootstrapper";

    private String[] command;
    
    private Process standbyProcess = null;

    private JeusLogger logger;

    public NodeManagerStandbyRunner(String[] args, boolean isStandby, JeusLogger logger) {
        this.logger = logger;

        List<String> opts = getRuntimeParameters();
        opts.add(NODEMANAGER_COMMAND);
        for (String arg : args) {
            opts.add(arg);
        }

        // The array has one extra slot for the launcher and, when isStandby is false, one more for
        // -standby. For example, six options give eight slots, with the launcher at index 0 and
        // -standby at index 7.
        if (!isStandby) {
            command = new String[opts.size() + 2];
        } else {
            command = new String[opts.size() + 1];
        }
        command[0] = JAVA_BIN;
        System.arraycopy(opts.toArray(), 0, command, 1, opts.size());
        if (!isStandby) {
            command[opts.size() + 1] = "-standby";
        }
    }

    public List<String> getRuntimeParameters() {
        RuntimeMXBean bean = ManagementFactory.getRuntimeMXBean();
        ArrayList<String> args = new ArrayList<String>();
        args.add("-server");
        args.add("-classpath");
        args.add(System.getProperty("java.class.path"));
        // Copies the current JVM's input arguments, such as -X and -D options, so the child starts
        // with the same settings.
        args.addAll(bean.getInputArguments());
        return args;
    }

    public void startProcess() {
        try {
            if (logger.isLoggable(JeusMessage_NodeManager._203_LEVEL)) {
                logger.log(JeusMessage_NodeManager._203_LEVEL, JeusMessage_NodeManager._203);
                for (String comm : command) {
                    logger.log(JeusMessage_NodeManager._204_LEVEL, JeusMessage_NodeManager._204, comm);
                }
            }

            ProcessBuilder builder = new ProcessBuilder(this.command);
            // Merges stderr into stdout so one OutputTerminal can drain both.
            builder.redirectErrorStream(true);

            standbyProcess = builder.start();
        } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_NodeManager._205_LEVEL)) {
                logger.log(JeusMessage_NodeManager._205_LEVEL, JeusMessage_NodeManager._205, e);
            }
        }
    }

    public void down() {
        if (standbyProcess == null) {
            return;
        }
        Thread t = new WaitForTerminating(standbyProcess);
        t.start();

        try {
            // Waits at most 2000 ms for the process to exit, then interrupts the waiter if it is
            // still blocked. destroy in the finally block runs in every case.
            t.join(2000);
            t.interrupt();
        } catch (InterruptedException e) {
            if (logger.isLoggable(JeusMessage_NodeManager._217_LEVEL)) {
                logger.log(JeusMessage_NodeManager._217_LEVEL, JeusMessage_NodeManager._217, e);
            }
        } finally {
            if (standbyProcess != null) {
                standbyProcess.destroy();
            }
        }
    }

    public void redirectOutput() {
        if (standbyProcess != null) {
            OutputTerminal terminal = new OutputTerminal(standbyProcess);
            terminal.start();
        }
    }

    class WaitForTerminating extends Thread {
        private Process proc;

        public WaitForTerminating(Process p) {
            proc = p;
        }

        @Override
        public void run() {
            try {
                proc.waitFor();
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
