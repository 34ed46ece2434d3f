/*
 * Adds a module-info element holding a module-name to its DOM node, then runs the superclass
 * initialisation. The name is the descriptor's first display-name text, or "EjbModule" when there
 * is none. A main method builds a deployment configuration for a fixed archive path and prints the
 * resulting configuration document to standard output.
 */
package jeus.deploy.config.jeus_ejb_dd;

import java.io.File;

import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.spi.DeploymentConfiguration;

import jeus.deploy.JeusDeploymentManager;
import jeus.deploy.config.DConfigDocumentFactory;
import jeus.deploy.config.JeusDConfigBeanRoot;
import jeus.deploy.model.JeusDeployableObject;

import org.w3c.dom.Element;

public class JeusEjbDdDConfig extends JeusDConfigBeanRoot {
	public void ddInit() {
		// The bean is cast straight to a descriptor root, with no fallback to getRoot for a child
		// bean.
		DDBeanRoot ddBeanRoot = (DDBeanRoot)getDDBean();
		String name = "EjbModule";
		String[] names = ddBeanRoot.getText("display-name");
		if( names != null && names.length > 0 )
			name = names[0];
		
		Element moduleInfo = createElement("module-info");
		Element moduleName = createElement("module-name", name);
		moduleInfo.appendChild(moduleName);
		getNode().appendChild(moduleInfo);
		
		// Runs after module-info is appended, so that element is already on the node when the
		// superclass initialisation runs.
		super.ddInit();
	}
	
	/**
	 * Gets the root config bean for the archive's descriptor root and writes its document to
	 * System.out; any exception is printed and not rethrown.
	 */
	public static void main(String[] args) {

		try {
			JeusDeploymentManager deploymentManager =	new JeusDeploymentManager("deployer:Jeus:");
			JeusDeployableObject deployableObject =
				new JeusDeployableObject(new File("D:/Projects/jeus5/jeus5/webhome/app_home/customer_ejb.jar"));

			DeploymentConfiguration deploymentConfig = deploymentManager.createConfiguration(deployableObject);			
			DDBeanRoot ddBeanRoot = deployableObject.getDDBeanRoot();
			JeusDConfigBeanRoot dconfigRoot = (JeusDConfigBeanRoot)deploymentConfig.getDConfigBeanRoot(ddBeanRoot);
			
			DConfigDocumentFactory.saveDocument(System.out, dconfigRoot);
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}
}
