/*
 * Turns an extracted resource adapter directory into running connector objects and tears them down
 * again, following the lifecycle of the base deployer. distribute1 sets the class loader, the
 * adapter, the JCAResource and the outbound list, and doStart, preStop and undeployInternal later
 * read these fields. The order of the outbound list ties ra.xml's connection definitions to the
 * domain's pools: the n-th definition takes the id and sizes of the n-th configured pool. The
 * static DOM helpers match elements by the part of their name after any prefix, so prefixed and
 * plain ra.xml read alike. A missing parent gives an empty list or null rather than an error.
 */
package jeus.deploy.deployer;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.management.ObjectName;
import javax.resource.spi.ResourceAdapter;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import jeus.connector.ConnectorFactory;
import jeus.connector.ConnectionPoolInfo;
import jeus.connector.ManagedResourceAdapter;
import jeus.container.namingenv.NamingEnvironment;
import jeus.deploy.JeusDeploymentException;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.deploy.io.ConnectorDeploymentDescriptorFile;
import jeus.management.j2ee.J2EEDeployedObject;
import jeus.management.j2ee.JCAConnectionFactory;
import jeus.management.j2ee.JCAResource;
import jeus.management.j2ee.ResourceAdapterModule;
import jeus.management.j2ee.statistics.JCAWorkManagerStatsImpl;
import jeus.security.base.SecurityCommonService;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.xml.binding.connectorHelper.ConnectionDefinitionsDescriptor;
import jeus.xml.binding.connectorHelper.ConnectorPair;
import jeus.xml.binding.connectorHelper.WorkerPoolDescriptor;
import jeus.xml.binding.jeusDD.ConnectorConnectionPoolType;
import jeus.xml.binding.jeusDD.ConnectorType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.OldPoolingType;
import jeus.xml.binding.jeusDD.WorkerPoolType;

/**
 * The deployment of a stand-alone resource adapter module. Distribution reads META-INF/ra.xml,
 * makes the module's class loader (its root and the jars in it), makes the resource adapter with
 * its config properties and starts it with a bootstrap context of its own (the work manager), and
 * makes the JCAResource MBean, which makes the managed connection pool and the connection factory
 * MBean of each outbound connection definition. Each definition is exported under the id of the
 * connection pool configured for it in the domain (the connection pools of the external-source
 * connector of the module, in order), else under the module name ("[module]-[n]" from the second
 * on). Start binds the connection factories in JNDI; stop unbinds them; undeploy removes the pools
 * and stops the adapter.
 */
public class ConnectorModuleDeployer extends ModuleDeployer {
	/**
	 * The parent MBean name the JCAResource is created under; DeploymentAdministrator passes null
	 * when it has no server MBean.
	 */
	private final ObjectName serverName;

	/**
	 * Set in distribute1; until then getClassLoader falls back to the application class loader.
	 */
	private URLClassLoader classLoader;

	private ManagedResourceAdapter resourceAdapter;

	private JCAResource jcaResource;

	/**
	 * Filled in distribute1 in ra.xml order, so an index here is also an index into
	 * configuredPools().
	 */
	private final List<ConnectionDefinitionsDescriptor> outbounds = new ArrayList<ConnectionDefinitionsDescriptor>();

	public ConnectorModuleDeployer(J2EEDeployedObject j2EEDeployedObject, ObjectName serverName) {
		super(j2EEDeployedObject);
		this.serverName = serverName;
	}

	@Override
	public JeusModuleType getModuleType() {
		return JeusModuleType.RAR;
	}

	@Override
	public ClassLoader getClassLoader() {
		return classLoader != null ? classLoader : applicationClassLoader;
	}

	@Override
	public NamingEnvironment getNamingEnvironment() {
		return null;
	}

	@Override
	public void setDeploymentPlanWithXML(String modulePath) throws IOException {
		setJ2EEDDString(new ConnectorDeploymentDescriptorFile().getDescriptorString(modulePath));
	}

	@Override
	public void distribute1() throws JeusDeploymentException {
		try {
			// The module is read as a directory: ra.xml and the jars are taken from the file
			// system under the archive root.
			File root = new File(deploymentRootArchive.getArchiveUri());
			Element ra = child(DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(root, "META-INF/ra.xml")).getDocumentElement(), "resourceadapter");
			List<URL> urls = new ArrayList<URL>();
			urls.add(root.toURI().toURL());
			// listFiles returns null for a non-directory or an I/O error, and the empty array then
			// leaves only the root on the class path. Only jars directly in the root are added,
			// not jars in subdirectories.
			File[] files = root.listFiles();
			for (File file : files == null ? new File[0] : files) {
				if (file.getName().endsWith(".jar")) {
					urls.add(file.toURI().toURL());
				}
			}
			// The parent is the application class loader, so the adapter can see the classes the
			// application's loader can see.
			classLoader = new URLClassLoader(urls.toArray(new URL[0]), applicationClassLoader);

			Map<String, Class> specs = new HashMap<String, Class>();
			// child and children accept a null parent, so an adapter without inbound support gives
			// no listeners and an empty specs map.
			Element inbound = child(child(ra, "inbound-resourceadapter"), "messageadapter");
			for (Element listener : children(inbound, "messagelistener")) {
				// Keyed by message listener type, so a repeated type keeps the last activation
				// spec. The classes are loaded here, so a missing class fails the distribution.
				specs.put(text(listener, "messagelistener-type"),
						classLoader.loadClass(text(child(listener, "activationspec"), "activationspec-class")));
			}
			// Made from resourceadapter-class with the module's loader and the resourceadapter
			// element's config properties as name=value strings.
			ResourceAdapter adapter = (ResourceAdapter) ConnectorFactory.createManagedConnectionFactory(
					text(ra, "resourceadapter-class"), classLoader, properties(ra));
			// no configuration names the worker pool of a module: the sizes of a connection pool's defaults
			WorkerPoolType workerPool = new WorkerPoolType();
			workerPool.setMin(2);
			workerPool.setMax(30);
			workerPool.setStep(1);
			workerPool.setPreAllocation(false);
			workerPool.setPooledTimeout(600000L);
			workerPool.setReleaseTimeout(60000L);
			workerPool.setSubmitTimeout(60000L);
			workerPool.setShutdownTimeout(60000L);
			resourceAdapter = new ManagedResourceAdapter(adapter, specs, new WorkerPoolDescriptor(workerPool),
					new JCAWorkManagerStatsImpl());
			// The adapter is started and registered before the outbound part is read. If a later
			// step throws, distribute's failure path calls undeploy, which stops and unregisters
			// it because resourceAdapter is already set.
			resourceAdapter.start();
			ResourceAdapterModule.putResourceAdapter(getModuleName(), resourceAdapter);

			Element outbound = child(ra, "outbound-resourceadapter");
			String transaction = text(outbound, "transaction-support");
			// XATransaction gives 2 and LocalTransaction gives 1. NoTransaction, any other value
			// or a missing element gives 0.
			int txSupport = "XATransaction".equals(transaction) ? 2 : "LocalTransaction".equals(transaction) ? 1 : 0;
			List<ConnectorConnectionPoolType> pools = configuredPools();
			for (Element definition : children(outbound, "connection-definition")) {
				int n = outbounds.size();
				// Example for module "ra" with one configured pool "p1" and three definitions: the
				// first exports as "p1", the second (n=1) as "ra-2" and the third (n=2) as "ra-3".
				// With no pools, the first takes plain "ra".
				String exportName = n < pools.size() ? pools.get(n).getConnectionPoolId()
						: n == 0 ? getModuleName() : getModuleName() + "-" + (n + 1);
				outbounds.add(new ConnectionDefinitionsDescriptor(exportName, text(definition,
						"managedconnectionfactory-class"), txSupport, properties(definition), new ArrayList<String>(),
						null, 0, 0));
			}
			// logout runs in finally, so the code subject is dropped from the thread even when
			// creating or deploying the MBean fails.
			SecurityCommonService.loginCodeSubject();
			try {
				jcaResource = (JCAResource) JCAResource.createMBean(getModuleName(), serverName, adapter,
						new ConnectorPair(outbounds), null, classLoader, true);
				jcaResource.deploy();
			} finally {
				SecurityCommonService.logout();
			}
			// Only definitions that have a configured pool are adjusted, and only the min or max
			// its pooling element sets; the rest keep their defaults. The pool is looked up after
			// deploy() has run.
			for (int i = 0; i < outbounds.size() && i < pools.size(); i++) {
				OldPoolingType pooling = pools.get(i).getPooling();
				ConnectionPoolInfo info = jcaResource.getJCAConnectionFactory(outbounds.get(i).getExportName())
						.getConnectionPool().getPoolInfo();
				if (pooling != null && pooling.getMin() != null)
					info.setMin(pooling.getMin());
				if (pooling != null && pooling.getMax() != null)
					info.setMax(pooling.getMax());
			}
		} catch (Exception e) {
			// Every failure, including a missing ra.xml or class, is wrapped with the module name.
			// distribute then undoes the partial work.
			throw new JeusDeploymentException("failed to deploy the resource adapter " + getModuleName(), e);
		}
	}

	/**
	 * The connection pools the domain configures for this module.
	 */
	private List<ConnectorConnectionPoolType> configuredPools() {
		// Only the first connector whose resource adapter module id equals the module name counts.
		// Without resources or an external source, the list is empty.
		DomainType domain = JEUSConfigurationRoot.getInstance().getDomainDescriptor().getDomainType();
		if (domain.isSetResources() && domain.getResources().isSetExternalSource()) {
			for (ConnectorType connector : domain.getResources().getExternalSource().getConnector()) {
				if (getModuleName().equals(connector.getResourceAdapterModuleId())) {
					return connector.getConnectionPool();
				}
			}
		}
		return Collections.emptyList();
	}

	@Override
	public void doStart() {
		try {
			// The factories start in definition order; a failure stops the loop with the earlier
			// ones already started. The RuntimeException is turned into a JeusDeploymentException
			// by start().
			for (ConnectionDefinitionsDescriptor definition : outbounds) {
				jcaResource.getJCAConnectionFactory(definition.getExportName()).start();
			}
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	@Override
	protected void preStop() {
		// Each factory is stopped on its own, and a failure is only logged at FINE, so the
		// remaining ones still stop.
		for (ConnectionDefinitionsDescriptor definition : outbounds) {
			try {
				jcaResource.getJCAConnectionFactory(definition.getExportName()).stop();
			} catch (Exception e) {
				logger.log(Level.FINE, "failed to stop " + definition.getExportName(), e);
			}
		}
	}

	@Override
	protected void undeployInternal(long gracefulTimeMillis) throws Exception {
		// The base undeploy sets INSTALLED only after this method, so the state is still the
		// earlier one here. A module that went through stop() already had preStop run.
		if (getState() == ApplicationState.RUNNING || getState() == ApplicationState.SUSPENDED) {
			preStop();
		}
		try {
			// jcaResource is null when distribution failed before the MBean was made, so that step
			// is skipped.
			if (jcaResource != null) {
				SecurityCommonService.loginCodeSubject();
				try {
					jcaResource.undeploy();
				} finally {
					SecurityCommonService.logout();
				}
			}
		} finally {
			// Inside finally, so the adapter is stopped and unregistered and the loader closed
			// even when the MBean's undeploy throws.
			if (resourceAdapter != null) {
				resourceAdapter.stop();
				ResourceAdapterModule.removeResourceAdapter(getModuleName());
			}
			if (classLoader != null) {
				classLoader.close();
			}
		}
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<Element>();
		// Scans direct children only; a null parent gives an empty list.
		for (Node node = parent == null ? null : parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && name.equals(localName(node))) {
				list.add((Element) node);
			}
		}
		return list;
	}

	private static String localName(Node node) {
		String name = node.getNodeName();
		// "ns:resourceadapter" gives "resourceadapter". A name without a colon stays whole, since
		// indexOf returns -1 and substring(0) is the full name.
		return name.substring(name.indexOf(':') + 1);
	}

	private static Element child(Element parent, String name) {
		List<Element> list = children(parent, name);
		return list.isEmpty() ? null : list.get(0);
	}

	private static String text(Element parent, String name) {
		Element element = child(parent, name);
		// The trimmed text of the first matching child, or null when there is none.
		return element == null ? null : element.getTextContent().trim();
	}

	/**
	 * The config properties of the element, as "name=value".
	 */
	private static List<String> properties(Element parent) {
		List<String> list = new ArrayList<String>();
		for (Element property : children(parent, "config-property")) {
			// A property without a value element is left out of the list.
			String value = text(property, "config-property-value");
			if (value != null) {
				list.add(text(property, "config-property-name") + "=" + value);
			}
		}
		return list;
	}
}
