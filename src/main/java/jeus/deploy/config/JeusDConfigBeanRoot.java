package jeus.deploy.config;

import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.DConfigBeanRoot;

/**
 * The bean of a whole runtime descriptor, for the root of the standard descriptor; its node is
 * the document element of the runtime descriptor.
 */
public class JeusDConfigBeanRoot extends JeusDConfigBean implements DConfigBeanRoot {
	/**
	 * Makes the beans of the elements the standard descriptor already has.
	 */
	@Override
	public void ddInit() {
		DeploymentDescriptorInitializer.ddInit(this);
	}

	/**
	 * Other descriptors of the module have no beans of their own.
	 */
	@Override
	public DConfigBean getDConfigBean(DDBeanRoot ddBeanRoot) {
		return null;
	}
}
