package jeus.launcher;

import java.lang.reflect.Method;

import jeus.service.descriptor.JEUSDomainDescriptorFile;
import jeus.util.file.ConfigFile;
import jeus.util.logging.JeusLogger;
import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;

/**
 * Launcher.start from just behind its licence check, which refuses while no licence is installed:
 * the same steps in the same order, for the test of the launcher's job. Exits as the launcher
 * does: 10 for RUNNING, 11 for STANDBY.
 */
public class LauncherBehindLicence {
    public static void main(String[] args) throws Throwable {
        Launcher launcher = new Launcher();
        LauncherOptionParser parser = new LauncherOptionParser();
        if (!parser.checkArgumentsAndSetValues(args))
            return;
        launcher.domainName = parser.getDomainName();
        launcher.serverName = parser.getServerName();
        launcher.username = parser.getUsername();
        launcher.password = parser.getPassword();
        launcher.launcherContext = new LauncherContextImpl();
        DomainContext domainContext = launcher.launcherContext.createDomainContext(launcher.domainName, null);
        JeusEnvironment.init(launcher.launcherContext, JeusEnvironment.ContextType.LauncherContext);
        launcher.domainTypeMaker = new JEUSDomainDescriptorFile(new ConfigFile(domainContext.getConfigDirPath(), true));
        Launcher.initializeLogger("launcher");
        Launcher.logger = JeusLogger.createDefaultFileLauncherLogger(launcher.domainName, launcher.serverName);
        launcher.readDescriptor(parser);
        launcher.processAccountInfo(domainContext, parser);
        launcher.des.setServerInfo(launcher.serverName);
        launcher.launcherContext.setServerName(launcher.serverName);
        if (launcher.launcherContext.isIndependentMode())
            parser.addServerOption("independent");
        Method startServer = Launcher.class.getDeclaredMethod("startServer", LauncherOptionParser.class);
        startServer.setAccessible(true);
        startServer.invoke(launcher, parser);
        System.exit(launcher.serverState.isRunning() ? 10 : launcher.serverState.isStandby() ? 11 : 0);
    }
}
