package jeus.servlet.deployment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.bind.JAXBElement;

import jeus.deploy.io.runtime.WebRuntimeDDFile;
import jeus.deploy.plan.WebModuleDeploymentPlanApplier;
import jeus.servlet.deployment.descriptor.ContextDescriptor;
import jeus.servlet.deployment.descriptor.JeusWebDescriptorJaxbHelper;
import jeus.servlet.engine.descriptor.VirtualHostDescriptor;
import jeus.xml.binding.jeusDD.ContextType;
import jeus.xml.binding.jeusDD.ObjectFactory;

/**
 * An extracted web module as the deployer reads it: its jeus-web-dd.xml, from the deployment plan,
 * the given file, or WEB-INF/jeus-web-dd.xml, made into the context descriptor.
 */
public class WarFile {
	private final String extractedDirPath;
	private final String jeusDDPath;

	/**
	 * @param jeusDDPath the jeus-web-dd.xml to use, or null for WEB-INF/jeus-web-dd.xml of the module
	 */
	public WarFile(String extractedDirPath, String jeusDDPath) {
		this.extractedDirPath = extractedDirPath;
		this.jeusDDPath = jeusDDPath;
	}

	/**
	 * @param planApplier the deployment plan of the module, or null
	 */
	public ContextDescriptor loadWebDescriptors(VirtualHostDescriptor virtualHostDescriptor,
			WebModuleDeploymentPlanApplier planApplier) throws Exception {
		Object jeusDD = (planApplier == null) ? null : planApplier.getJeusDDJAXB();
		if (jeusDD == null) {
			File ddFile = (jeusDDPath != null) ? new File(jeusDDPath)
					: new File(extractedDirPath, "WEB-INF" + File.separator + "jeus-web-dd.xml");
			if (ddFile.isFile()) {
				InputStream is = new FileInputStream(ddFile);
				try {
					jeusDD = new WebRuntimeDDFile(null).getDeploymentDescriptor(is);
				} finally {
					is.close();
				}
			}
		}
		if (jeusDD instanceof JAXBElement) {
			jeusDD = ((JAXBElement<?>) jeusDD).getValue();
		}
		ContextType contextType = (jeusDD instanceof ContextType) ? (ContextType) jeusDD : new ObjectFactory().createContextType();
		return JeusWebDescriptorJaxbHelper.getContextDescriptor(contextType, virtualHostDescriptor);
	}
}
