/*
 * Holds the runtime-descriptor bean roots of one module, one for each standard descriptor.
 * getDConfigBeanRoot looks up the specification for the descriptor, creates the document, creates
 * the root class named by the specification by reflection, fills it with ddInit and caches it.
 * restoreDConfigBean creates a root from a stream instead and replaces any cached one. restore and
 * save work only on the module's main descriptor. save first creates and fills its root if none
 * exists yet.
 */
package jeus.deploy.config;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.spi.DConfigBeanRoot;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.exceptions.BeanNotFoundException;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import jeus.deploy.JeusDeploymentManager;

import org.w3c.dom.Document;

/**
 * The runtime descriptors being configured for a module. Which bean classes configure which
 * descriptor, and the runtime descriptor each becomes, come from the specifications of the
 * deployment manager.
 */
public class JeusDeploymentConfiguration implements DeploymentConfiguration {
	private final DeployableObject deployableObject;

	private final JeusDeploymentManager deploymentManager;

	/**
	 * Keyed by the standard descriptor's DDBeanRoot, so each descriptor has at most one root at a
	 * time.
	 */
	private final Map<DDBeanRoot, JeusDConfigBeanRoot> roots = new ConcurrentHashMap<DDBeanRoot, JeusDConfigBeanRoot>();

	public JeusDeploymentConfiguration(DeployableObject deployableObject, JeusDeploymentManager deploymentManager)
			throws ConfigurationException {
		// restore and save call getDDBeanRoot on the module, so a null module is refused here.
		if (deployableObject == null) {
			throw new ConfigurationException("no module to configure");
		}
		this.deployableObject = deployableObject;
		this.deploymentManager = deploymentManager;
	}

	@Override
	public DeployableObject getDeployableObject() {
		return deployableObject;
	}

	/**
	 * The bean of the runtime descriptor for the standard descriptor, filled from it on the first
	 * request.
	 */
	@Override
	public DConfigBeanRoot getDConfigBeanRoot(DDBeanRoot ddBeanRoot) throws ConfigurationException {
		JeusDConfigBeanRoot root = roots.get(ddBeanRoot);
		if (root == null) {
			DConfigBeanRootSpecification specification = getSpecification(ddBeanRoot);
			root = createRoot(ddBeanRoot, specification, DConfigDocumentFactory.createDocument(specification));
			// ddInit runs before the root is cached, so if it throws, nothing is stored and the
			// next request starts again.
			root.ddInit();
			roots.put(ddBeanRoot, root);
		}
		return root;
	}

	private DConfigBeanRootSpecification getSpecification(DDBeanRoot ddBeanRoot) throws ConfigurationException {
		// The specification is chosen by the descriptor's type and file name; a descriptor with no
		// specification cannot be configured.
		DConfigBeanRootSpecification specification = deploymentManager.getDConfigBeanSpecificationSource()
				.getDConfigBeanRootSpecification(ddBeanRoot.getType(), ddBeanRoot.getFilename());
		if (specification == null) {
			throw new ConfigurationException("No configuration for " + ddBeanRoot.getFilename());
		}
		return specification;
	}

	private JeusDConfigBeanRoot createRoot(DDBeanRoot ddBeanRoot, DConfigBeanRootSpecification specification, Document document)
			throws ConfigurationException {
		if (document == null) {
			throw new ConfigurationException("Cannot make the document of " + specification.getFilename());
		}
		JeusDConfigBeanRoot root;
		try {
			// The class named by the specification needs a no-argument constructor and must extend
			// JeusDConfigBeanRoot; a failed load, creation or cast is wrapped in a
			// ConfigurationException with the cause.
			root = (JeusDConfigBeanRoot) Class.forName(specification.getClassname()).newInstance();
		} catch (Exception e) {
			ConfigurationException ex = new ConfigurationException(specification.getClassname());
			ex.initCause(e);
			throw ex;
		}
		// The document element becomes the root's node, and the child beans it creates work on
		// that same document.
		root.init(ddBeanRoot, document.getDocumentElement(), specification, deploymentManager);
		return root;
	}

	@Override
	public void removeDConfigBean(DConfigBeanRoot bean) throws BeanNotFoundException {
		// Removal goes by the bean's DDBean, so only the root cached for that descriptor is
		// removed; a null bean is reported as not found.
		if (bean == null || roots.remove(bean.getDDBean()) == null) {
			throw new BeanNotFoundException(String.valueOf(bean));
		}
	}

	/**
	 * Takes a runtime descriptor as written before for the standard descriptor.
	 */
	@Override
	public DConfigBeanRoot restoreDConfigBean(InputStream in, DDBeanRoot ddBeanRoot) throws ConfigurationException {
		DConfigBeanRootSpecification specification = getSpecification(ddBeanRoot);
		// No ddInit here, because the document already has its content from the stream; the new
		// root replaces any cached root for this descriptor.
		JeusDConfigBeanRoot root = createRoot(ddBeanRoot, specification, DConfigDocumentFactory.createDocument(in, specification));
		roots.put(ddBeanRoot, root);
		return root;
	}

	@Override
	public void saveDConfigBean(OutputStream out, DConfigBeanRoot bean) throws ConfigurationException {
		try {
			// The cast sits inside the try block, so a root of another class becomes a
			// ConfigurationException, just like a write failure.
			DConfigDocumentFactory.saveDocument(out, (JeusDConfigBeanRoot) bean);
		} catch (Exception e) {
			ConfigurationException ex = new ConfigurationException(e.getMessage());
			ex.initCause(e);
			throw ex;
		}
	}

	/**
	 * Takes the runtime descriptor of the module's standard descriptor as written before.
	 */
	@Override
	public void restore(InputStream in) throws ConfigurationException {
		DDBeanRoot ddBeanRoot = deployableObject.getDDBeanRoot();
		if (ddBeanRoot == null) {
			throw new ConfigurationException("The module has no deployment descriptor");
		}
		restoreDConfigBean(in, ddBeanRoot);
	}

	/**
	 * Writes the runtime descriptor of the module's standard descriptor.
	 */
	@Override
	public void save(OutputStream out) throws ConfigurationException {
		DDBeanRoot ddBeanRoot = deployableObject.getDDBeanRoot();
		if (ddBeanRoot == null) {
			throw new ConfigurationException("The module has no deployment descriptor");
		}
		// If nothing has been configured yet, getDConfigBeanRoot creates and fills a root, so a
		// descriptor derived from the standard one is still written.
		saveDConfigBean(out, getDConfigBeanRoot(ddBeanRoot));
	}
}
