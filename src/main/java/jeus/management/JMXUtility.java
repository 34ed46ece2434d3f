/*
 * Finds JEUS management MBeans over an MBeanServerConnection. Each lookup builds a table of key
 * properties such as j2eeType, jeusType, name, J2EEServer and JMXManager, and turns it into a
 * query name in the "JEUS" domain. Most lookups pass the table to queryObjectNameWithTable or
 * queryObjectNameArrayWithTable. A few build and run the query themselves so they can add an
 * attribute filter or check how many names match. Deployed-module results are filtered by their
 * J2EEApplication and WebModule keys, and the proxy builders walk a map of per-server connections.
 * The one piece of shared state is the static nodeObjectName, written through setNodeObjectName.
 */
package jeus.management;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.Query;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.StringValueExp;
import javax.management.ValueExp;

import jeus.management.j2ee.J2EEServerMBean;
import jeus.server.identity.JeusEngineType;
import jeus.server.service.internal.ConfigurationManagerAgentServiceMBean;
import jeus.util.JeusRuntimeException;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_JMX;

/**
 * Holds only static members: the nodeObjectName field and lookup, filtering and conversion helpers
 * that take the connection as an argument.
 */
public class JMXUtility extends ClientSideJMXUtility {

	/**
	 * Name of this server's MBean, the parent of the thread pool MBeans. Null until the server's
	 * MBean is registered.
	 */
	public static ObjectName nodeObjectName;

	/**
	 * Overwrites the shared static for every caller; passing null puts it back to the unregistered
	 * state described on the field.
	 */
	public static void setNodeObjectName(ObjectName name) {
		nodeObjectName = name;
	}

	/**
	 * Every WebT connection group MBean of the server.
	 */
	public static ObjectName[] queryWebtResource(MBeanServerConnection utility, String serverName) throws JeusManagementException {
		// A null export name leaves the name key out of the table, so this form asks for all
		// groups of the server.
		return queryObjectNameArrayWithTable(utility, webtTable(serverName, null));
	}

	/**
	 * The WebT connection group MBean of the server with the given export name.
	 */
	public static ObjectName queryWebtResource(MBeanServerConnection utility, String serverName, String exportName)
			throws JeusManagementException {
		return queryObjectNameWithTable(utility, webtTable(serverName, exportName));
	}

	/**
	 * A key is added only for a non-null argument, so a null argument leaves that property out of
	 * the query. The two type keys are always present.
	 */
	private static Hashtable<String, String> webtTable(String serverName, String exportName) {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JeusService");
		table.put("jeusType", "WebtConnectionGroup");
		if (serverName != null) {
			table.put("J2EEServer", serverName);
		}
		if (exportName != null) {
			table.put("name", exportName);
		}
		return table;
	}

	/**
	 * The JeusManager MBean named node.
	 */
	public static ObjectName queryJeusManager(MBeanServerConnection utility, String node) throws JeusManagementException {
		// The JeusManager is selected by jeusType; with node null the table carries no name key.
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JeusService");
		table.put("jeusType", "JeusManager");
		if (node != null) {
			table.put("name", node);
		}
		return queryObjectNameWithTable(utility, table);
	}

	/**
	 * Every JDBC resource service MBean the connection reaches.
	 */
	public static ObjectName[] queryJDBCResourceServices(MBeanServerConnection utility) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		// Same keys as the JeusService lookups below, written through the JMXConstants names; no
		// server key is set.
		table.put(JMXConstants.J2EE_TYPE_KEY, JMXConstants.JEUS_SERVICE_J2EE_TYPE);
		table.put(JMXConstants.JEUS_TYPE_KEY, "JDBCResourceService");
		return queryObjectNameArrayWithTable(utility, table);
	}

	/**
	 * ObjectNames of the given ObjectName strings.
	 */
	public static ObjectName[] getObjectNameArray(String[] names) throws MalformedObjectNameException {
		// Converts in order, so result[i] comes from names[i]. The first malformed string throws
		// MalformedObjectNameException and no partial array is returned.
		ObjectName[] result = new ObjectName[names.length];
		for (int i = 0; i < names.length; i++) {
			result[i] = new ObjectName(names[i]);
		}
		return result;
	}
	
	/**
	 * Runs five queries, one per EJB j2eeType (entity, stateful, stateless, message-driven and
	 * singleton), and merges them into one set. Duplicates therefore appear once, and the array
	 * order follows the set's iteration order, not the order of the bean types.
	 */
	public static ObjectName[] queryEJBs(MBeanServerConnection utility, String serverName, String EJBModuleName, String beanName) throws JeusManagementException {
		Set<ObjectName> names = queryEjbs(utility, serverName, EJBModuleName, beanName, "EntityBean");
		names.addAll(queryEjbs(utility, serverName, EJBModuleName, beanName, "StatefulSessionBean"));
		names.addAll(queryEjbs(utility, serverName, EJBModuleName, beanName, "StatelessSessionBean"));
		names.addAll(queryEjbs(utility, serverName, EJBModuleName, beanName, "MessageDrivenBean"));
		names.addAll(queryEjbs(utility, serverName, EJBModuleName, beanName, "SingletonSessionBean"));
		return names.toArray(new ObjectName[names.size()]);
	}
	/**
	 * Builds and runs one EJB query itself and returns the raw set from queryNames, so queryEJBs
	 * can merge several of them.
	 */
	private static Set<ObjectName> queryEjbs(MBeanServerConnection utility, String serverName, String moduleName, String beanName, String beanType) throws JeusManagementException {
		// At least one narrowing value is required. queryEJBs always passes a literal bean type,
		// so this check never fires from there.
		if(beanType == null && moduleName == null && serverName == null && beanName == null) {
			throw new IllegalArgumentException("all parameters are null");
		}
		Hashtable<String, String> table = new Hashtable<String, String>();
		if ( beanType != null) {
			table.put("j2eeType", beanType);
		}
		if ( moduleName != null ) {
			table.put("EJBModule", moduleName);
		}
		if ( serverName != null ) {
			// The server name is put under both J2EEServer and JMXManager, so the query table asks
			// for both keys with that value.
			table.put("J2EEServer", serverName);
			table.put("JMXManager", serverName);
		}
		if (beanName != null) {
			table.put("name", beanName);
		}
		ObjectName queryName;
		try {
			queryName = getPatternedObjectName("JEUS", table);
		} catch (MalformedObjectNameException e) {
			// The error message carries the module and bean names, which are the values most
			// likely to have made the name malformed.
			throw new JeusManagementException(JeusMessage_JMX.JMX_55, new String[]{moduleName, beanName},e);
		}
		try {
			// A null QueryExp means names are matched on their key properties only, with no
			// attribute test.
			return utility.queryNames(queryName, null);
		} catch (IOException e) {
			throw new JeusManagementException(JeusMessageBundles.getMessage(JeusMessage_JMX._274, queryName), e);
		}
	}
	
	/**
	 * With a server name, both name and JMXManager get that value. This is the same layout
	 * makeJ2EEServerObjectName builds, apart from its isTargetable key.
	 */
	public static ObjectName queryJ2EEServer(MBeanServerConnection utility, String serverName) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "J2EEServer");
		if (serverName != null) {
			table.put("name", serverName);
			table.put("JMXManager", serverName);
		}
		return queryObjectNameWithTable(utility, table);
	}

	/**
	 * A null domain name leaves out the name key, so only j2eeType=J2EEDomain narrows the query.
	 */
	public static ObjectName queryJ2EEDomain(MBeanServerConnection utility, String domainName) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "J2EEDomain");
		if (domainName != null) {
			table.put("name", domainName);
		}
		return queryObjectNameWithTable(utility, table);
	}

	/**
	 * serverName is put without a null check, and Hashtable.put throws NullPointerException on a
	 * null value, so a server name is required. The same holds for the next three lookups.
	 */
	public static ObjectName queryConfigurationManagerAgentService(MBeanServerConnection utility, String serverName) throws JeusManagementException{
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JeusService");
		table.put("jeusType", "ConfigurationManagerAgentService");
		table.put("name", serverName);
		table.put("JMXManager", serverName);
		return queryObjectNameWithTable(utility, table);
	}

	/**
	 * Same keys as the agent-service lookup above, except for jeusType.
	 */
	public static ObjectName queryConfigurationManager(MBeanServerConnection utility, String serverName) throws JeusManagementException{
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JeusService");
		table.put("jeusType", "ConfigurationManager");
		table.put("name", serverName);
		table.put("JMXManager", serverName);
		return queryObjectNameWithTable(utility, table);
	}

	/**
	 * A null serverName fails at Hashtable.put for the same reason as above.
	 */
	public static ObjectName queryDASSyncService(MBeanServerConnection utility, String serverName) throws JeusManagementException{
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JeusService");
		table.put("jeusType", "DASSyncService");
		table.put("name", serverName);
		table.put("JMXManager", serverName);
		return queryObjectNameWithTable(utility, table);
	}

	/**
	 * Unlike queryEJBEngineWithNullReturn, this puts serverName unconditionally, so null throws
	 * NullPointerException from the Hashtable.
	 */
	public static ObjectName queryEJBEngine(MBeanServerConnection utility, String serverName) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JeusService");
		table.put("jeusType", "EJBEngine");
		table.put("J2EEServer", serverName);
		table.put("JMXManager", serverName);
		return queryObjectNameWithTable(utility, table);
	}

	/**
	 * Runs its own query so the count can be checked here. Zero matches give null instead of an
	 * exception, and more than one match gives JMX_140.
	 */
	public static ObjectName queryEJBEngineWithNullReturn(MBeanServerConnection utility, String serverName) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JeusService");
		table.put("jeusType", "EJBEngine");
		if ( serverName != null ) {
			table.put("J2EEServer", serverName);
			table.put("JMXManager", serverName);
		}
		Set<ObjectName> names;
		ObjectName queryName;
		try {
			queryName= getPatternedObjectName("JEUS", table);
		} catch (MalformedObjectNameException e) {
			throw new JeusManagementException(JeusMessageBundles.getMessage(JeusMessage_JMX._264),e);
		}
		try {
			names = utility.queryNames(queryName, null);
		} catch (IOException e) {
			throw new JeusManagementException(JeusMessageBundles.getMessage(JeusMessage_JMX._265, queryName),e);
		}
		// For example, two EJBEngine MBeans matching a null server name raise JMX_140, while a
		// server with no EJB engine returns null.
		if ( names.size() > 1) {
			throw new JeusManagementException(JeusMessage_JMX.JMX_140, queryName);
		} else if (names.size() == 0) {
			return null; 
		}
		return names.iterator().next();
	}

	/**
	 * 주어진 값을 포함하는 Name 부분을 가지고 있는  JEUS Object Name List를 가져온다.
	 *
	 * @param msc            MBeanServerConnection
	 * @param serverName     key값에 serverName 없는 경우, null 가능
	 * @param j2ee_type      주어진 j2eetType 이 있으면 query
	 * @param jeus_type      주어진 Jeus 이 있으면 query
	 * @param name_key       본 값은 mbean object name key property의 name에 대한 value값(즉, name=worker000라 할때 worker000에 해당)을 의미함.
	 * @param attribute_name name과 더불어 매치시킬 attribute Name
	 * @param attribute_value name또한 주어질때 pattern matching시킬 attribute의 value값(pattern매칭을 위해 '*'는 양 끝에 붙여줌)
	 * @return JEUS Object namer 리스트
	 * @throws IOException MBeanServer접속 시 error발생
	 */
	public static ObjectName[] queryMBean(
			MBeanServerConnection msc,
			String serverName,
			String j2ee_type,
			String jeus_type,
			String name_key,
			String attribute_name,
            String attribute_value) throws IOException {
		// At least one of name, jeus type, j2ee type or server must be given. The attribute
		// arguments alone do not count, so a call giving only them fails here.
		if (name_key == null && jeus_type == null && j2ee_type == null && serverName == null) {
			throw new JeusRuntimeException(JeusMessageBundles.getMessage(JeusMessage_JMX._268));
		}
		Hashtable<String, String> table = new Hashtable<String, String>();
		if (name_key != null) {
			table.put("name", name_key);
		}

		// A jeus type forces j2eeType=JeusService and overrides any j2ee_type argument. For
		// example, j2ee_type "JVM" with jeus_type "WebEngine" yields j2eeType=JeusService,
		// jeusType=WebEngine.
		if ( jeus_type == null ) {
			if ( j2ee_type != null ) {
				table.put("j2eeType", j2ee_type);
			}
		} else {
			table.put("jeusType", jeus_type);
			table.put("j2eeType", "JeusService");
		}
		if (serverName != null) {
			table.put("J2EEServer", serverName);
			table.put("JMXManager", serverName);
		}
		ObjectName queryName;
		try {
			queryName= getPatternedObjectName("JEUS", table);
		} catch (MalformedObjectNameException e) {
			// A malformed name is reported through JeusRuntimeException with the name key, not as
			// a JeusManagementException.
			throw new JeusRuntimeException(JeusMessage_JMX.JMX_59, name_key);
		}
		QueryExp exp = null;
		// The filter is built only when both attribute name and value are given. A value of
		// "worker" becomes the pattern "*worker*", which keeps MBeans whose attribute contains
		// "worker" anywhere.
		if (!(attribute_name == null || attribute_value == null)) {
			exp = Query.match(Query.attr(attribute_name), Query.value("*" + attribute_value + "*"));
		}
		// An IOException from the connection propagates unwrapped here, as the throws clause
		// declares.
		Set<ObjectName> names = msc.queryNames(queryName, exp);
		ObjectName result[] = new ObjectName[names.size()];
		return names.toArray(result);
	}

	/**
	 * The server name goes under name and JMXManager, not J2EEServer; with null neither key is
	 * set.
	 */
	public static ObjectName queryJNDIResourceService(MBeanServerConnection utility, String serverName) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JeusService");
		table.put("jeusType", "JNDIResourceService");
		if (serverName != null) {
			table.put("name", serverName);
			table.put("JMXManager", serverName);
		}
		return queryObjectNameWithTable(utility, table);
	}

	/**
	 * No server key is set, so the query is narrowed by the service type alone.
	 */
	public static ObjectName queryDomainDeploymentService(MBeanServerConnection utility) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JeusService");
		table.put("jeusType", "DomainApplicationManagementService");
		return queryObjectNameWithTable(utility, table);
	}

	/**
	 * Like the domain deployment lookup, narrowed by jeusType only.
	 */
	public static ObjectName queryDeploymentPlanManagementService(MBeanServerConnection utility) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JeusService");
		table.put("jeusType", "DeploymentPlanManagementService");
		return queryObjectNameWithTable(utility, table);
	}

	/**
	 * Like the domain deployment lookup, narrowed by jeusType only.
	 */
	public static ObjectName queryServerDeploymentService(MBeanServerConnection utility) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JeusService");
		table.put("jeusType", "ServerDeploymentService");
		return queryObjectNameWithTable(utility, table);
	}
	
	/**
	 * The JVM MBean is selected by j2eeType plus both server keys when a server is given.
	 */
	public static ObjectName queryJVM(MBeanServerConnection utility, String serverName) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JVM");
		if (serverName != null) {
			table.put("J2EEServer", serverName);
			table.put("JMXManager", serverName);
		}
		return queryObjectNameWithTable(utility, table);
	}
	
	/**
	 * Returns every SessionManager match as an array; with a null server, those of every server.
	 */
	public static ObjectName[] querySessionManagerMo(MBeanServerConnection utility, String serverName) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JeusService");
		table.put("jeusType", "SessionManager");
		if (serverName != null) {
			table.put("J2EEServer", serverName);
			table.put("JMXManager", serverName);
		}
		return queryObjectNameArrayWithTable(utility, table);
	}
	
	/**
	 * A server's name carries no cluster key, so the cluster is matched against the ClusterName
	 * attribute of each server; without a cluster name every server is returned.
	 */
	public static ObjectName[] queryJ2EEServers(MBeanServerConnection utility, String clusterName) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "J2EEServer");
		// Query.eq compares the attribute with a string value. For example, clusterName "c1" keeps
		// only servers whose ClusterName attribute equals "c1".
		QueryExp exp = clusterName == null ? null : Query.eq(Query.attr("ClusterName"), Query.value(clusterName));
		return queryObjectNameArrayWithTable(utility, table, exp);
	}
	
	/**
	 * Runs one lookup per listed name in list order, so element i answers servers.get(i). The
	 * first failing lookup propagates and the names gathered so far are discarded.
	 */
	public static ObjectName[] queryJ2EEServers(MBeanServerConnection utility, List<String> servers) throws JeusManagementException {
		Vector<ObjectName> objectNames = new Vector<ObjectName>();
		for (String serverName : servers) {
			objectNames.add(queryJ2EEServer(utility, serverName));
		}
		return objectNames.toArray(new ObjectName[objectNames.size()]);
	}

	/**
	 * Every JCAResource of the server is returned; with a null server name, every one the
	 * connection reaches.
	 */
	public static ObjectName[] queryJCAResourceInternals(MBeanServerConnection utility, String serverName) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JCAResource");
		if (serverName != null) {
			table.put("J2EEServer", serverName);
			table.put("JMXManager", serverName);
		}
		return queryObjectNameArrayWithTable(utility, table);
	}

	/**
	 * The pool is matched by name, and the server only by JMXManager, not J2EEServer.
	 */
	public static ObjectName queryJCAConnectionFactory(MBeanServerConnection utility, String serverName, String poolId) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JCAConnectionFactory");
		if (poolId != null) {
			table.put("name", poolId);
		}
		if (serverName != null) {
			table.put("JMXManager", serverName);
		}
		return queryObjectNameWithTable(utility, table);
	}
	
	public static ObjectName queryJMSResource(MBeanServerConnection utility, String serverName, String name,
	                                          String j2eeType, String jeusType) throws IOException {
		// Same rule as in queryMBean: at least one of the four selectors is required.
		if (name == null && jeusType == null && j2eeType == null && serverName == null) {
			throw new JeusRuntimeException(JeusMessageBundles.getMessage(JeusMessage_JMX._268));
		}
		
		Hashtable<String, String> table = new Hashtable<String, String>();
		if (name != null) {
			table.put("name", name);
		}
		// Unlike queryMBean, a jeusType does not force j2eeType=JeusService. Each non-null
		// argument becomes its own key exactly as given.
		if (jeusType != null) {
			table.put("jeusType", jeusType);
		}
		if (j2eeType != null) {
			table.put("j2eeType", j2eeType);
		}
		if (serverName != null) {
			table.put("J2EEServer", serverName);
			table.put("JMXManager", serverName);
		}
		ObjectName queryName;
		try {
			queryName = getPatternedObjectName("JEUS", table);
		} catch (MalformedObjectNameException e) {
			throw new JeusRuntimeException(JeusMessage_JMX.JMX_56);				
		}
		// Exactly one match is required. More than one raises JMX_56, the same message as a
		// malformed name, and none raises JMX_122 with the server name.
		Set names = utility.queryNames(queryName, null);
		if (names.size() > 1) {
			throw new JeusRuntimeException(JeusMessage_JMX.JMX_56);
		} else if (names.size() == 0) {
			throw new JeusRuntimeException(JeusMessage_JMX.JMX_122, serverName);
		}
		return (ObjectName)names.iterator().next();
	}
	
	/**
	 * The JTAResource is selected by j2eeType plus both server keys when a server is given.
	 */
	public static ObjectName queryJTAResource(MBeanServerConnection utility, String serverName) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JTAResource");
		if (serverName != null) {
			table.put("J2EEServer", serverName);
			table.put("JMXManager", serverName);
		}
		return queryObjectNameWithTable(utility, table);
	}

	/**
	 * No server key is set, so JTA resources of all servers are returned.
	 */
	public static ObjectName[] queryJTAResources(MBeanServerConnection utility) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JTAResource");
		return queryObjectNameArrayWithTable(utility, table);
	}
	
	public static Object invokeWithTargetModuleID(MBeanServerConnection msc, TargetModuleID moduleId, String invokeMethod, Object[] param, String[] types) throws MalformedObjectNameException, ReflectionException, IOException, MBeanException, InstanceNotFoundException {
		// The module ID string is parsed as an ObjectName. A malformed ID throws
		// MalformedObjectNameException before any call reaches the connection.
		ObjectName obName = new ObjectName(moduleId.getModuleID());
		return msc.invoke(obName, invokeMethod, param, types);
	}
	
	public static Object getAttributeWithTargetModuleID(MBeanServerConnection msc, TargetModuleID moduleId, String attributeName) throws MalformedObjectNameException, ReflectionException, IOException, InstanceNotFoundException, MBeanException, AttributeNotFoundException {
		// Parses the module ID in the same way as invokeWithTargetModuleID, then reads a single
		// attribute.
		ObjectName obName = new ObjectName(moduleId.getModuleID());
		return msc.getAttribute(obName, attributeName);
	}
	
	public static ObjectName queryEngineObjectName(MBeanServerConnection utility, String serverName, JeusEngineType engineType) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JeusService");
		// A null engine type leaves out jeusType, so any JeusService of the server matches. Any
		// other type goes through convertToMBeanValue, which rejects everything except EJB,
		// SERVLET and JMS.
		if (engineType != null) {
			table.put("jeusType", convertToMBeanValue(engineType));
		}
		if (serverName != null) {
			table.put("J2EEServer", serverName);
			table.put("JMXManager", serverName);
		}
		
		return queryObjectNameWithTable(utility, table);
	}
	
	/**
	 * The result covers every WebModule; no server narrows the query.
	 */
	public static ObjectName[] queryWebModules(MBeanServerConnection connection) throws IOException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "WebModule");
		return queryObjectNameArrayWithTable(connection, table);
	}
	
	/**
	 * WebEngine lookup with both server keys when a server name is given.
	 */
	public static ObjectName queryWebEngine(MBeanServerConnection connection, String serverName) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JeusService");
		table.put("jeusType", "WebEngine");
		if (serverName != null) {
			table.put("J2EEServer", serverName);
			table.put("JMXManager", serverName);
		}
		
		return queryObjectNameWithTable(connection, table);
	}
	
	/**
	 * Both server and listener name are optional; each null one simply leaves its keys out.
	 */
	public static ObjectName queryWebListener(MBeanServerConnection connection, String serverName, String listenerName) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JeusService");
		table.put("jeusType", "WebListener");
		if (serverName != null) {
			table.put("J2EEServer", serverName);
			table.put("JMXManager", serverName);
		}
		
		if (listenerName != null) {
			table.put("name", listenerName);
		}
		
		return queryObjectNameWithTable(connection, table);
	}
	
	/**
	 * Copies the set from queryJ2EEDeployedObject into an array; the element order follows the
	 * set's iteration order.
	 */
	public static ObjectName[] queryJ2EEDeployedObjects(MBeanServerConnection connection, String managerName, String moduleMBeanType, String moduleName) throws JeusManagementException {
		ArrayList<ObjectName> objectNames = new ArrayList<ObjectName>();
		objectNames.addAll(queryJ2EEDeployedObject(connection, managerName, moduleMBeanType, moduleName));
		return objectNames.toArray(new ObjectName[objectNames.size()]);
	}
	
	public static Set<ObjectName> queryJ2EEDeployedObject(MBeanServerConnection connection, String serverName, String moduleMBeanType, String moduleName) throws JeusManagementException {
		// At least one selector is required. A call giving none would otherwise query every MBean
		// in the JEUS domain.
		if ( moduleName == null && serverName == null && moduleMBeanType == null ) {
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_JMX._268));
		}
		Hashtable<String, String> table = new Hashtable<String, String>();
		if ( moduleName != null ) {
			table.put("name", moduleName);
		}
		if ( serverName != null ) {
			table.put("J2EEServer", serverName);
			table.put("JMXManager", serverName);
		}
		
		QueryExp exp = null;
		// An explicit module type becomes the j2eeType key. Without one, the attribute filter
		// keeps only MBeans whose J2EEType attribute equals one of the five listed module kinds.
		if ( moduleMBeanType != null ) {
			table.put("j2eeType", moduleMBeanType);
		} else {
			exp = Query.in(
					Query.attr("J2EEType"),
					new ValueExp[]{
							new StringValueExp("J2EEApplication"),
							new StringValueExp("EJBModule"),
							new StringValueExp("WebModule"),
							new StringValueExp("AppClientModule"),
							new StringValueExp("ResourceAdapterModule")
					});
		}
		ObjectName queryName;
		try {
			queryName = getPatternedObjectName("JEUS", table);
		} catch (MalformedObjectNameException e) {
			throw new JeusManagementException(JeusMessageBundles.getMessage(JeusMessage_JMX._264),e);
		}
		try {
			// The filter built above is passed along; it is null when a module type was given.
			return connection.queryNames(queryName, exp);
		} catch (IOException e) {
			throw new JeusManagementException(JeusMessageBundles.getMessage(JeusMessage_JMX._265, queryName),e);
		}
	}
	
	public static ObjectName queryLogService(MBeanServerConnection connection, String serverName) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		// The server keys are optional; the two type keys are always added.
		if (serverName != null) {
			table.put("J2EEServer", serverName);
			table.put("JMXManager", serverName);
		}
		table.put("j2eeType", "JeusService");
		table.put("jeusType", "JeusLogService");
		
		return queryObjectNameWithTable(connection, table);
	}
	
	public static ObjectName[] queryJ2EEDeployedEJBApplications(MBeanServerConnection utility, String managerName, String moduleName) throws JeusManagementException {
		// Passing null as the module type applies the five-kind J2EEType filter. Only names whose
		// j2eeType key is EJBModule are then kept.
		ObjectName[] moduleObjectNames = queryJ2EEDeployedObjects(utility, managerName, null, moduleName);
		
		List<ObjectName> ejbNameList = new ArrayList<ObjectName>();
		for ( ObjectName objectName : moduleObjectNames ) {
			String moduleType = objectName.getKeyProperty("j2eeType");
			if ( moduleType.equals("EJBModule") )
				ejbNameList.add(objectName);
		}
		
		return ejbNameList.toArray(new ObjectName[ejbNameList.size()]);
	}
	
	public static ObjectName[] queryJ2EEDeployedApplications(MBeanServerConnection utility, String managerName, String moduleMBeanType, String moduleName) throws JeusManagementException {
		List<ObjectName> nameList = queryJ2EEDeployedApplicationList(utility, managerName, moduleMBeanType, moduleName);
		return nameList.toArray(new ObjectName[nameList.size()]);
	}
	
	public static List<ObjectName> queryJ2EEDeployedApplicationList(MBeanServerConnection utility, String managerName, String moduleMBeanType, String moduleName) throws JeusManagementException {
		ObjectName[] moduleObjectNames = queryJ2EEDeployedObjects(utility, managerName, moduleMBeanType, moduleName);
		ArrayList<ObjectName> nameList = new ArrayList<ObjectName>();
		for (ObjectName moduleObjectName : moduleObjectNames) {
			String j2eeApp = moduleObjectName.getKeyProperty("J2EEApplication");
			// Same test as isNullValue(j2eeApp): the key is absent or is the literal string
			// "null".
			if (!(j2eeApp != null && !j2eeApp.equals("null"))) {
				if (!isEmbeddedModule(moduleObjectName)) {
					nameList.add(moduleObjectName);
				}
			}
		}
		return nameList;
	}
	
	/**
	 * Treats a module as embedded when it names a J2EEApplication, or when it is an EJBModule with
	 * a WebModule key. For example, j2eeType=EJBModule,WebModule=shop is embedded, while
	 * WebModule=null is not, since "null" counts as absent.
	 */
	public static boolean isEmbeddedModule(ObjectName moduleObjectName) {
		String j2eeApp = moduleObjectName.getKeyProperty("J2EEApplication");
		if (!isNullValue(j2eeApp)) {
			return true;
		} else {
			String j2eeType = moduleObjectName.getKeyProperty("j2eeType");
			String webModule = moduleObjectName.getKeyProperty("WebModule");
			return j2eeType != null && j2eeType.equals("EJBModule") && !isNullValue(webModule);
		}
	}
	
	/**
	 * Both the instance name and the manager are optional; with both null, any SecurityService
	 * matches.
	 */
	public static ObjectName querySecurityService(MBeanServerConnection utility, String name, String managerName) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JeusService");
		table.put("jeusType", "SecurityService");
		if (name != null) {
			table.put("name", name);
		}
		if (managerName != null) {
			table.put("JMXManager", managerName);
		}
		return queryObjectNameWithTable(utility, table);
	}
	
	/**
	 * Only the j2eeType key is fixed. The security domain, name, jeus type and manager each narrow
	 * the query only when given.
	 */
	public static ObjectName querySecurityDomainService(MBeanServerConnection utility, String name, String domainName, String jeusType, String managerName) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JeusService");
		if (domainName != null) {
			table.put("SecurityDomain", domainName);
		}
		if (name != null) {
			table.put("name", name);
		}
		if (jeusType != null) {
			table.put("jeusType", jeusType);
		}
		if (managerName != null) {
			table.put("JMXManager", managerName);
		}		
		return queryObjectNameWithTable(utility, table);
	}
	
	/**
	 * Same as querySecurityDomainService without the SecurityDomain key.
	 */
	public static ObjectName querySecurityDomain(MBeanServerConnection utility, String name, String jeusType, String managerName) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JeusService");
		if (name != null) {
			table.put("name", name);
		}
		if (jeusType != null) {
			table.put("jeusType", jeusType);
		}
		if (managerName != null) {
			table.put("JMXManager", managerName);
		}		
		return queryObjectNameWithTable(utility, table);
	}
	
	public static List<ObjectName> queryMBeanList(MBeanServerConnection utility, String dasName, String objectName) throws JeusManagementException {
		ArrayList<ObjectName> mbeanList = new ArrayList<ObjectName>();
		ObjectName queryName;
		// A null or empty pattern becomes "*:*", which matches every MBean in every domain.
		if ( objectName == null || objectName.length() <= 0 ) {
			try {
				queryName = new ObjectName("*:*");
			} catch (MalformedObjectNameException e) {
				throw new JeusManagementException(JeusMessageBundles.getMessage(JeusMessage_JMX._264), e);
			}
		} else {
			try {
				// A user-supplied pattern fails with message _269, not with _264 as the built-in
				// wildcard would.
				queryName = new ObjectName(objectName);
			} catch (MalformedObjectNameException e) {
				throw new JeusManagementException(JeusMessageBundles.getMessage(JeusMessage_JMX._269), e);
			}
		}
		try {
			// With a DAS name, the query is restricted to that manager; without one, the pattern
			// runs as given.
			if ( dasName != null ) {
				mbeanList.addAll(queryMBeanListByJeusManagerName(utility, dasName, queryName));
			} else {
				mbeanList.addAll(utility.queryNames(queryName, null));
			}
			return mbeanList;
		} catch (JeusManagementException jme) {
			throw jme;
		} catch (IOException e) {
			throw new JeusManagementException(JeusMessageBundles.getMessage(JeusMessage_JMX._265, queryName),e);
		}
	}
	
	public static HashMap<String, J2EEServerMBean> getJ2EEServerProxies(
			Map<String, MBeanServerConnection> connectionMap,
			boolean notificationBroadcaster) {
		// The result has one entry per key of the connection map. The value is null when the
		// server's connection is null or its J2EEServer lookup fails, so callers must check for
		// null.
		HashMap<String, J2EEServerMBean> nameAndProxy = new HashMap<String, J2EEServerMBean>();
		for (String serverName : connectionMap.keySet()) {
			MBeanServerConnection connection = connectionMap.get(serverName);
			if ( connection != null ) {
				try {
					// Each server is looked up on its own connection, under its own name as the
					// map key.
					nameAndProxy.put(serverName, getProxy(connection,
							queryJ2EEServer(connection, serverName),
							J2EEServerMBean.class,
							notificationBroadcaster));
				} catch (JeusManagementException e) {
					// The failure is only printed; the loop goes on with the remaining servers.
					e.printStackTrace();
					nameAndProxy.put(serverName, null);
				}
			} else {
				nameAndProxy.put(serverName, null);
			}
		}
		return nameAndProxy;
	}
	
	public static Map<String, ConfigurationManagerAgentServiceMBean> getConfigurationManagerAgentServiceProxies(
			Map<String, MBeanServerConnection> connectionMap,
			boolean notificationBroadcaster) {
		// Same walk as getJ2EEServerProxies, for the configuration agent MBean of each server.
		Map<String, ConfigurationManagerAgentServiceMBean> nameAndProxy = new HashMap<String, ConfigurationManagerAgentServiceMBean>();
		for (String serverName : connectionMap.keySet()) {
			MBeanServerConnection connection = connectionMap.get(serverName);
			if (connection != null) {
				try {
					// queryConfigurationManagerAgentService needs a non-null server name, because
					// it puts that name into a Hashtable.
					nameAndProxy.put(serverName, getProxy(
							connection,
							queryConfigurationManagerAgentService(connection, serverName),
							ConfigurationManagerAgentServiceMBean.class,
							notificationBroadcaster));
				} catch (JeusManagementException e) {
					e.printStackTrace();
					nameAndProxy.put(serverName, null);
				}
			} else {
				nameAndProxy.put(serverName, null);
			}
		}
		return nameAndProxy;
	}
	
	/**
	 * Returns the name key of each ObjectName string in order. An entry is null when its string
	 * has no name key, and a malformed string aborts the whole conversion.
	 */
	public static String[] getNameStringArray(final String[] serverNames) throws MalformedObjectNameException {
		final String[] names;
		names = new String[serverNames.length];
		for(int i = 0; i < serverNames.length; i++) {
			names[i] = new ObjectName(serverNames[i]).getKeyProperty("name");
		}
		return names;
	}
	
	/**
	 * Maps three engine types to their jeusType values. Any other type, including null, throws
	 * IllegalArgumentException.
	 */
	public static String convertToMBeanValue(JeusEngineType type) {
		if(JeusEngineType.EJB == type) {
			return "EJBEngine";
		} else if(JeusEngineType.SERVLET == type) {
			return "WebEngine";
		} else if(JeusEngineType.JMS == type) {
			return "JMSEngine";
		} else {
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_JMX._270, type));
		}
	}
	
	/**
	 * Restricts a pattern to one manager. A pattern already naming a JMXManager must name dasName;
	 * otherwise JMXManager=dasName is added to the keys.
	 */
	private static List<ObjectName> queryMBeanListByJeusManagerName(MBeanServerConnection utility, String dasName, ObjectName objectName) throws JeusManagementException {
		if ( utility == null ) {
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_JMX._271));
		} else if ( dasName == null ) {
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_JMX._272));
		} else if( objectName == null ) {
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_JMX._273));
		}
		
		ArrayList<ObjectName> mbeanList = new ArrayList<ObjectName>();
		
		Hashtable<String, String> propertyList = objectName.getKeyPropertyList();
		
		String jmxManagerName = propertyList.get("JMXManager");
		ObjectName queryName;
		// For example, with dasName "das1", a pattern carrying JMXManager=das2 is rejected, while
		// one carrying JMXManager=das1 is queried with its own keys.
		if ( jmxManagerName != null && jmxManagerName.length() > 0 ) {
			if ( !dasName.equals(jmxManagerName) ) 
				throw new JeusManagementException("\"JMXManager=" + jmxManagerName + "\"" + " is invalid");

			try {
				// The domain comes from the caller's pattern, not the fixed JEUS domain, so "*:*"
				// keeps the domain "*".
				queryName = getPatternedObjectName(objectName.getDomain(), propertyList);
			} catch (MalformedObjectNameException e) {
				throw new JeusManagementException(JeusMessageBundles.getMessage(JeusMessage_JMX._264), e);
			}
			try {
				mbeanList.addAll(utility.queryNames(queryName, null));
			} catch (IOException e) {
				throw new JeusManagementException(JeusMessageBundles.getMessage(JeusMessage_JMX._265, queryName), e);
			}
		} else {
			// For "*:*", the key list is empty, so the query becomes domain "*" with the single
			// key JMXManager=dasName.
			propertyList.put("JMXManager", dasName);
			try {
				queryName = getPatternedObjectName(objectName.getDomain(), propertyList);
			} catch (MalformedObjectNameException e) {
				throw new JeusManagementException(JeusMessageBundles.getMessage(JeusMessage_JMX._264), e);
			}
			try {
				mbeanList.addAll(utility.queryNames(queryName, null));
			} catch (IOException e) {
				throw new JeusManagementException(JeusMessageBundles.getMessage(JeusMessage_JMX._265, queryName), e);
			}
		}
		return mbeanList;
	}
	
	public static ObjectName[]  queryObjectNameArrayWithTable(MBeanServerConnection utility, Hashtable table) throws JeusManagementException {
		// A null QueryExp means no attribute filter, only the key-property match.
		return queryObjectNameArrayWithTable(utility, table, null);
	}

	/**
	 * As queryObjectNameArrayWithTable, with the matches narrowed by the query exp (none when null).
	 */
	static ObjectName[] queryObjectNameArrayWithTable(MBeanServerConnection utility, Hashtable table, QueryExp exp) throws JeusManagementException {
		ObjectName queryName;
		try {
			// Always queries the JEUS domain, whatever the table holds.
			queryName = getPatternedObjectName("JEUS", table);
		} catch (MalformedObjectNameException e) {
			throw new JeusManagementException(JeusMessageBundles.getMessage(JeusMessage_JMX._264),e);
		}
		Set<ObjectName> names;
		try {
			names = utility.queryNames(queryName, exp);
		} catch (IOException e) {
			throw new JeusManagementException(JeusMessageBundles.getMessage(JeusMessage_JMX._265, queryName), e);
		}
		// An empty set gives an empty array, not null.
		return names.toArray(new ObjectName[names.size()]);
	}
	
	public static String getServerNameFromObjectName(ObjectName mbeanName) throws IllegalArgumentException {
		// J2EEServer takes precedence over JMXManager. A name with only JMXManager=s1 yields s1,
		// and a name with neither key throws.
		if (mbeanName.getKeyProperty("J2EEServer") != null) {
			return mbeanName.getKeyProperty("J2EEServer");
		} else if (mbeanName.getKeyProperty("JMXManager") != null) {
			return mbeanName.getKeyProperty("JMXManager");
		} else {
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_JMX._275, mbeanName));
		}
	}
	
	/**
	 * Builds a concrete name with four keys, where name and JMXManager both hold the server name.
	 * It is the shape queryJ2EEServer searches for.
	 */
	public static ObjectName makeJ2EEServerObjectName(String serverName) throws MalformedObjectNameException {
		Hashtable<String, String> props = new Hashtable<String, String>();
		props.put("j2eeType", "J2EEServer");
		props.put("JMXManager", serverName);
		props.put("isTargetable", "true");
		props.put("name", serverName);
		return new ObjectName("JEUS", props);
	}
	
	/**
	 * The literal string "null" counts as absent, as does a real null.
	 */
	public static boolean isNullValue(String value) {
		return value == null || value.equals("null");
	}

	public static ObjectName queryDomainJDBCResourceService(MBeanServerConnection mBeanServerConnection) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JeusService");
		// The jeusType value here carries an MBean suffix, unlike the other service lookups.
		table.put("jeusType", "DomainJDBCResourceServiceMBean");
		return queryObjectNameWithTable(mBeanServerConnection, table);
	}

	/**
	 * Like queryJTAResource, but for the JDBCResource j2eeType.
	 */
	public static ObjectName queryJDBCResourceInternal(MBeanServerConnection mBeanServerConnection, String serverName) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JDBCResource");
		if (serverName != null) {
			table.put("J2EEServer", serverName);
			table.put("JMXManager", serverName);
		}
		return queryObjectNameWithTable(mBeanServerConnection, table);
	}

	/**
	 * As with queryJCAConnectionFactory, the pool is matched by name and the server only by
	 * JMXManager.
	 */
	public static ObjectName queryJDBCConnectionInfo(MBeanServerConnection utility, String serverName, String poolId) throws JeusManagementException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("j2eeType", "JDBCConnectionInfo");
		if (poolId != null) {
			table.put("name", poolId);
		}
		if (serverName != null) {
			table.put("JMXManager", serverName);
		}
		return queryObjectNameWithTable(utility, table);
	}
}
