package jeus.deploy.plan;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBException;

import jeus.deploy.JeusDeploymentException;
import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.ArchiveHelper;
import jeus.deploy.deployer.AbstractDeployer;
import jeus.deploy.deployer.ModuleDeployer;
import jeus.deploy.io.WebDeploymentDescriptorFile;
import jeus.deploy.io.runtime.WebRuntimeDDFile;
import jeus.service.descriptor.DescriptorFile;
import jeus.util.server.JeusEnvironment;

/**
 * Applies the deployment plan of a web module: a jar (or directory) in the server's deployment
 * plan directory whose descriptors replace those of the module. A descriptor for a module of an
 * enterprise application is named after the module, "[module uri].[file name]" (as
 * "shop.war.jeus-web-dd.xml"), and one for a stand-alone module by its file name.
 */
public class WebModuleDeploymentPlanApplier {
	private final AbstractDeployer deployer;

	private Object standardDD;

	private Object jeusDD;

	public WebModuleDeploymentPlanApplier(AbstractDeployer deployer) {
		this.deployer = deployer;
	}

	/**
	 * Reads the descriptors the plan has for the module; a module without a plan keeps its own.
	 */
	public void apply() throws JeusDeploymentException {
		String planName = deployer.getApplicationDeploymentDescription().getDeploymentPlanName();
		if (planName == null) {
			return;
		}
		File planFile = new File(JeusEnvironment.currentServerContext().getDeploymentplansDirPath(), planName);
		if (!planFile.exists()) {
			throw new JeusDeploymentException("The deployment plan " + planName + " is not found");
		}
		try {
			AbstractArchive plan = ArchiveHelper.openArchive(planFile.getPath());
			try {
				standardDD = read(plan, "web.xml", new WebDeploymentDescriptorFile());
				jeusDD = read(plan, "jeus-web-dd.xml", new WebRuntimeDDFile(null));
			} finally {
				plan.close();
			}
		} catch (IOException e) {
			throw new JeusDeploymentException("failed to read the deployment plan " + planName, e);
		} catch (JAXBException e) {
			throw new JeusDeploymentException("failed to read the deployment plan " + planName, e);
		}
	}

	private Object read(AbstractArchive plan, String fileName, DescriptorFile descriptorFile) throws IOException, JAXBException {
		String moduleUri = deployer instanceof ModuleDeployer ? ((ModuleDeployer) deployer).getModuleUri() : null;
		InputStream is = moduleUri == null ? null : plan.getEntry(moduleUri + "." + fileName);
		if (is == null) {
			is = plan.getEntry(fileName);
		}
		if (is == null) {
			return null;
		}
		try {
			return descriptorFile.getDeploymentDescriptor(is);
		} finally {
			is.close();
		}
	}

	/**
	 * The web.xml of the plan, or null when the plan has none.
	 */
	public Object getStandardDDJAXB() {
		return standardDD;
	}

	/**
	 * The jeus-web-dd.xml of the plan, or null when the plan has none.
	 */
	public Object getJeusDDJAXB() {
		return jeusDD;
	}
}
