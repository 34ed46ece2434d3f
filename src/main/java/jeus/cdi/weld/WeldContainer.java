package jeus.cdi.weld;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jeus.cdi.util.CDIArchiveInfo;
import jeus.deploy.deployer.EJBModuleDeployer;
import jeus.deploy.deployer.ModuleDeployer;

import org.jboss.weld.bootstrap.WeldBootstrap;
import org.jboss.weld.bootstrap.api.Environments;
import org.jboss.weld.bootstrap.spi.BeansXml;
import org.jboss.weld.environment.deployment.WeldBeanDeploymentArchive;
import org.jboss.weld.environment.deployment.WeldDeployment;
import org.jboss.weld.resources.ClassLoaderResourceLoader;
import org.jboss.weld.resources.spi.ResourceLoader;

/**
 * Starts the Weld CDI container of an application: one bean deployment archive holding the bean
 * classes the scan found (those of an EJB module inside the web module are merged into them), with
 * the application's beans.xml files and the portable extensions its class loader offers.
 */
public final class WeldContainer {
	private WeldContainer() {
	}

	/**
	 * Starts the container and hands the module its bean deployment archive.
	 */
	public static WeldBootstrap startCDIContainer(String applicationId, CDIArchiveInfo info, ClassLoader loader,
			ModuleDeployer deployer, EJBModuleDeployer embeddedEJBModuleDeployer) {
		WeldBootstrap bootstrap = new WeldBootstrap();
		BeansXml beansXml = info.getBeansXmlUrls().isEmpty() ? BeansXml.EMPTY_BEANS_XML : bootstrap.parse(info
				.getBeansXmlUrls());
		List<String> classNames = new ArrayList<String>();
		for (Class c : info.getBeanClasses())
			classNames.add(c.getName());
		ResourceLoader resourceLoader = new ClassLoaderResourceLoader(loader);
		WeldBeanDeploymentArchive archive = new WeldBeanDeploymentArchive(applicationId, classNames, beansXml);
		archive.getServices().add(ResourceLoader.class, resourceLoader);
		WeldDeployment deployment = new WeldDeployment(resourceLoader, bootstrap, Collections.singleton(archive),
				bootstrap.loadExtensions(loader));
		bootstrap.startContainer(applicationId, Environments.SERVLET, deployment);
		try {
			bootstrap.startInitialization();
			bootstrap.deployBeans();
			bootstrap.validateBeans();
			bootstrap.endInitialization();
		} catch (RuntimeException e) {
			bootstrap.shutdown();
			throw e;
		}
		deployer.setBeanDeploymentArchive(archive);
		return bootstrap;
	}
}
