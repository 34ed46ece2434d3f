package jeus.ejb;

import java.io.File;

import jeus.deploy.deployer.DeploymentAdministrator;
import jeus.ejb.ejbserver.EJBModuleDeployerFactoryImpl;
import jeus.ejb.ejbserver.EJBTestEngine;
import jeus.server.TestDomain;
import jeus.util.server.JeusEnvironment;

/**
 * EJBEngine.createEngine from just behind the licence check of EJBServer.main, which refuses while
 * no licence is installed: for the tests that need the EJB engine in a server, which calls it as
 * its lifecycle class at BOOT.
 */
public class EJBEngineBehindLicence {
	public static void start() throws Exception {
		EJBTestEngine.startBehindLicence(JeusEnvironment.getCurrentServerName() + "_EJB");
		DeploymentAdministrator.getInstance().setEjbModuleDeployerFactory(new EJBModuleDeployerFactoryImpl());
	}

	/** The lifecycle invocation of a server or cluster in domain.xml that calls start at BOOT. */
	public static final String LIFECYCLE_INVOCATION = "<lifecycle-invocation><class-name>"
			+ EJBEngineBehindLicence.class.getName() + "</class-name><invocation><invocation-type>BOOT"
			+ "</invocation-type><invocation-method><method-name>start</method-name></invocation-method>"
			+ "</invocation></lifecycle-invocation>";

	/**
	 * Has the domain's admin server start its EJB engine this way, with the engine's EJBMain.xml.
	 */
	public static void configure(TestDomain domain) throws Exception {
		EJBTestEngine.writeEngineDescriptor(new File(domain.home, "domains/domain1/config"), "adminServer_EJB");
		domain.edit("</web-engine>", "</web-engine>\n            " + LIFECYCLE_INVOCATION);
	}
}
