package jeus.ejb.container;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.AccessException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.ejb.AccessLocalException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.EnterpriseBean;
import javax.ejb.Handle;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.RemoveException;
import javax.ejb.TransactionRequiredLocalException;
import javax.ejb.TransactionRolledbackLocalException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.jacc.EJBMethodPermission;
import javax.transaction.TransactionRequiredException;
import javax.transaction.TransactionRolledbackException;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSServerDescriptor;
import jeus.ejb.bean.RemoteRequest;
import jeus.ejb.bean.objectbase.EJBHomeImpl;
import jeus.ejb.bean.objectbase.EJBLocalHomeImpl;
import jeus.ejb.bean.objectbase.EJBLocalObjectImpl;
import jeus.ejb.bean.objectbase.EJBMetaDataImpl;
import jeus.ejb.bean.objectbase.EJBObjectImpl;
import jeus.ejb.bean.objectbase.IIOPObjectImpl;
import jeus.ejb.compiler.EJBSourceGenerator;
import jeus.ejb.util.MethodConvertor;
import jeus.jndi.JNSContextFactory;
import jeus.security.container.ejb.EJBSecurity;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.ejbHelper.BeanPair;
import jeus.xml.binding.j2ee.EntityBeanType;
import jeus.xml.binding.j2ee.SessionBeanType;
import jeus.xml.binding.jeusDD.JeusBeanType;

import org.omg.PortableServer.POA;

import sun.rmi.server.UnicastServerRef;
import sun.rmi.transport.LiveRef;

/**
 * The containers of beans that clients reach through homes and EJB objects (session and entity
 * beans). At start it loads the client interfaces and the classes generated for them at deploy
 * time and builds the method tables; it exports the homes, binds them under their export names,
 * and runs every call of the generated classes: the transaction and instance work of preInvoke
 * and postInvoke around the bean method, the permission check, and the mapping of failures to
 * what the remote or local client expects.
 */
public abstract class InterfaceContainer extends Container {
	/** A method table entry kinds. */
	protected static final int BUSINESS = 0, CREATE = 1, FIND = 2, HOME = 3;

	/**
	 * One method of a client interface and what serves it.
	 */
	protected static final class MethodEntry {
		public final Method method;
		public final int kind;
		/** The bean method that serves it; null for a finder the container runs itself. */
		public final Method beanMethod;
		/** ejbPostCreate for a create method of an entity home. */
		public final Method postCreateMethod;
		public final int txAttr;
		public final EJBMethodPermission permission;

		MethodEntry(Method method, int kind, Method beanMethod, Method postCreateMethod, int txAttr,
				EJBMethodPermission permission) {
			this.method = method;
			this.kind = kind;
			this.beanMethod = beanMethod;
			this.postCreateMethod = postCreateMethod;
			this.txAttr = txAttr;
			this.permission = permission;
		}
	}

	protected Class homeClass, remoteClass, localHomeClass, localClass;
	protected Class ejbObjectImplClass, ejbObjectImplIIOPClass, localObjectImplClass;
	private Class homeImplClass, localHomeImplClass;

	private final Map<String, MethodEntry> remoteMethods = new HashMap<String, MethodEntry>();
	private final Map<String, MethodEntry> localMethods = new HashMap<String, MethodEntry>();
	private final Map<String, MethodEntry> homeMethods = new HashMap<String, MethodEntry>();
	private final Map<String, MethodEntry> localHomeMethods = new HashMap<String, MethodEntry>();

	protected boolean isSession;
	protected boolean isStateless;
	private Class primaryKeyClass;

	private EJBHomeImpl ejbHome;
	private EJBLocalHomeImpl ejbLocalHome;
	private Remote homeStub;
	private IIOPObjectImpl homeIIOP;
	private String exportName;
	private String localExportName;
	protected int exportPort;

	public InterfaceContainer(BeanPair DD, Map transactionInfo, ArchiveArrayClassLoader loader, String securityDomain) {
		super(DD, transactionInfo, loader, securityDomain);
	}

	/**
	 * Loads the client interfaces and the generated classes and builds the method tables.
	 */
	protected void preStartService() throws ContainerException {
		super.preStartService();
		Object std = getStdDD();
		isSession = std instanceof SessionBeanType;
		isStateless = isSession && ((SessionBeanType) std).getSessionType() != null
				&& "Stateless".equalsIgnoreCase(((SessionBeanType) std).getSessionType().getValue());
		try {
			if (isSession) {
				SessionBeanType s = (SessionBeanType) std;
				homeClass = loadOptional(s.getHome());
				remoteClass = loadOptional(s.getRemote());
				localHomeClass = loadOptional(s.getLocalHome());
				localClass = loadOptional(s.getLocal());
			} else {
				EntityBeanType e = (EntityBeanType) std;
				homeClass = loadOptional(e.getHome());
				remoteClass = loadOptional(e.getRemote());
				localHomeClass = loadOptional(e.getLocalHome());
				localClass = loadOptional(e.getLocal());
			}
			if (homeClass != null) {
				homeImplClass = loader.loadClass(EJBSourceGenerator.getImplClassName(deployD, EJBSourceGenerator.HOME));
				ejbObjectImplClass = loader.loadClass(EJBSourceGenerator.getImplClassName(deployD,
						EJBSourceGenerator.OBJECT));
				if (exportIIOP)
					ejbObjectImplIIOPClass = loader.loadClass(EJBSourceGenerator.getImplClassName(deployD,
							EJBSourceGenerator.IIOP));
			}
			if (localHomeClass != null) {
				localHomeImplClass = loader.loadClass(EJBSourceGenerator.getImplClassName(deployD,
						EJBSourceGenerator.LOCAL_HOME));
				localObjectImplClass = loader.loadClass(EJBSourceGenerator.getImplClassName(deployD,
						EJBSourceGenerator.LOCAL_OBJECT));
				if (ejbObjectImplClass == null)
					ejbObjectImplClass = loader.loadClass(EJBSourceGenerator.getImplClassName(deployD,
							EJBSourceGenerator.OBJECT));
			}
		} catch (ClassNotFoundException e) {
			throw new ContainerException("a class of " + moduledBeanName + " is not found; was the module compiled?", e);
		}

		buildTable(remoteMethods, remoteClass, EJBObject.class, "R", "Remote");
		buildTable(localMethods, localClass, EJBLocalObject.class, "L", "Local");
		buildTable(homeMethods, homeClass, EJBHome.class, "RH", "Home");
		buildTable(localHomeMethods, localHomeClass, EJBLocalHome.class, "LH", "LocalHome");

		JeusBeanType ext = getExtDD();
		exportName = (ext != null && ext.getExportName() != null) ? ext.getExportName() : beanName;
		localExportName = (ext != null && ext.getLocalExportName() != null) ? ext.getLocalExportName()
				: "local/" + exportName;
		exportPort = (ext != null && ext.getExportPort() != null) ? ext.getExportPort().intValue() : 0;
	}

	private Class loadOptional(jeus.xml.binding.j2ee.String name) throws ClassNotFoundException {
		if (name == null || name.getValue() == null)
			return null;
		return loader.loadClass(name.getValue().trim());
	}

	private void buildTable(Map<String, MethodEntry> table, Class intf, Class base, String suffix, String intfName)
			throws ContainerException {
		if (intf == null)
			return;
		boolean isHome = suffix.endsWith("H");
		for (Method m : intf.getMethods()) {
			if (m.getDeclaringClass() == base || m.getDeclaringClass() == Object.class)
				continue;
			String decl = MethodConvertor.getMethodDeclaration(m);
			int kind = BUSINESS;
			String beanMethodName = m.getName();
			if (isHome) {
				String name = m.getName();
				if (name.startsWith("create")) {
					kind = CREATE;
					beanMethodName = "ejbC" + name.substring(1);
				} else if (name.startsWith("find")) {
					kind = FIND;
					beanMethodName = "ejbF" + name.substring(1);
				} else {
					kind = HOME;
					beanMethodName = "ejbHome" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
				}
				if (isSession && kind != CREATE)
					throw new ContainerException("the method " + m + " of the session home " + intf.getName()
							+ " is not a create method");
			}
			Method beanMethod = findBeanMethod(beanMethodName, m.getParameterTypes());
			Method postCreate = kind == CREATE && !isSession
					? findBeanMethod("ejbPostC" + m.getName().substring(1), m.getParameterTypes()) : null;
			if (beanMethod == null && !(kind == FIND && isContainerFinder(m)) && !(isSession && kind == CREATE && isStateless))
				throw new ContainerException("the bean class " + ejbBeanClass.getName() + " has no public method "
						+ beanMethodName + " for " + m);
			int txAttr = getTxAttr(decl, m.getName(), suffix);
			table.put(decl, new MethodEntry(m, kind, beanMethod, postCreate, txAttr,
					new EJBMethodPermission(beanName, intfName, m)));
		}
	}

	/**
	 * Whether the container itself runs the finder, so the bean class has no ejbFind method for
	 * it (container-managed persistence).
	 */
	protected boolean isContainerFinder(Method finder) {
		return false;
	}

	private Method findBeanMethod(String name, Class[] params) {
		try {
			return ejbBeanClass.getMethod(name, params);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	/**
	 * The transaction attribute of a method: the most specific container-transaction entry
	 * (declaration and interface, declaration, name and interface, name, "*"), else the default.
	 */
	protected int getTxAttr(String decl, String methodName, String suffix) {
		if (transactionInfo != null) {
			String[] keys = { decl + suffix, decl, methodName + "()" + suffix, methodName + "()", "*" };
			for (String key : keys) {
				Integer attr = (Integer) transactionInfo.get(key);
				if (attr != null)
					return attr.intValue();
			}
		}
		return deployD.getUnspecifiedTransactionIntType();
	}

	/**
	 * Records what the metadata of the bean tells its clients.
	 */
	protected void initializeMetaData(Class primaryKeyClass, boolean isSession, boolean isStateless) {
		this.primaryKeyClass = primaryKeyClass;
		this.isSession = isSession;
		this.isStateless = isStateless;
	}

	public EJBMetaData getEJBMetaData() {
		return new EJBMetaDataImpl(ejbHome, homeClass, remoteClass, primaryKeyClass, isSession, isStateless);
	}

	/**
	 * Which client views the bean has: 0 local only, 1 remote only, 2 both.
	 */
	public int getViewType() {
		if (homeClass == null)
			return 0;
		return localHomeClass == null ? 1 : 2;
	}

	/**
	 * Makes the homes, exports the remote one (over RMI, and over IIOP when asked) and binds them
	 * under their export names.
	 */
	protected void registerEJBHome() throws ContainerException {
		try {
			if (homeImplClass != null) {
				ejbHome = (EJBHomeImpl) homeImplClass.newInstance();
				ejbHome.setContainer(this);
				List<Context> peers = clusterPeers();
				try {
					homeStub = exportObject(ejbHome, exportPort);
				} catch (Exception e) {
					if (peers != null)
						for (Context peer : peers) {
							try {
								peer.close();
							} catch (NamingException ne) {
								// already closed
							}
						}
					throw e;
				}
				if (peers != null)
					shareInCluster(peers);
				InitialContext ctx = new InitialContext();
				try {
					ctx.rebind(exportName, homeStub);
				} finally {
					ctx.close();
				}
				if (exportIIOP) {
					homeIIOP = new IIOPObjectImpl(ejbHome, this, homeClass);
					jeus.corba.ORBManager.bindIIOPObject(exportName, homeIIOP.getIIOPStub());
				}
			}
			if (localHomeImplClass != null) {
				ejbLocalHome = (EJBLocalHomeImpl) localHomeImplClass.newInstance();
				ejbLocalHome.setContainer(this);
				bindLocal(localExportName, ejbLocalHome);
			}
		} catch (Exception e) {
			throw new ContainerException("exporting the home of " + moduledBeanName + " failed", e);
		}
		if (logger.isLoggable(Level.FINE))
			logger.log(Level.FINE, "the home of " + moduledBeanName + " is bound as " + exportName);
	}

	/**
	 * Exports a remote object of the bean: its home or an EJB object. On a server of a cluster its
	 * reference is a ClusterableUnicastRef. The home and the EJB object of a stateless bean have the
	 * ejb ids the servers of the cluster share (the export name, and it with "#EJBObject"); any
	 * other EJB object has one of its own, so that it stays on this server.
	 */
	public Remote exportObject(Remote obj, int port) throws RemoteException {
		JEUSServerDescriptor server = JEUSConfigurationRoot.getInstance().getServerDescriptor();
		if (server == null || !server.isClustered())
			return UnicastRemoteObject.exportObject(obj, port);
		final String ejbId = obj == ejbHome ? exportName : exportName + "#EJBObject";
		final boolean isStateful = obj != ejbHome && !isStateless;
		return new UnicastServerRef(new LiveRef(port)) {
			protected RemoteRef getClientRef() {
				return new ClusterableUnicastRef(ref, isStateful ? ejbId + "#" + ref.getObjID() : ejbId, isStateful,
						null);
			}
		}.exportObject(obj, null, false);
	}

	/**
	 * The naming contexts of the other servers of this server's cluster, null outside a cluster.
	 * What a running one shares for the bean (see shareInCluster) is looked up first, so that its
	 * references join those this server makes next.
	 */
	private List<Context> clusterPeers() throws NamingException {
		JEUSServerDescriptor server = JEUSConfigurationRoot.getInstance().getServerDescriptor();
		if (server == null || !server.isClustered())
			return null;
		List<Context> peers = new ArrayList<Context>();
		for (String name : server.getClusterType().getServers().getServerName()) {
			JEUSServerDescriptor peer = JEUSConfigurationRoot.getInstance().getDomainDescriptor().getServerDescriptor(name);
			if (name.equals(JeusEnvironment.getCurrentServerName()) || peer == null)
				continue;
			Hashtable<String, String> env = new Hashtable<String, String>();
			env.put(Context.INITIAL_CONTEXT_FACTORY, JNSContextFactory.class.getName());
			env.put(Context.PROVIDER_URL, peer.getListenAddress() + ":" + peer.getListenPort());
			Context ctx = new InitialContext(env);
			peers.add(ctx);
			try {
				ctx.lookup(exportName + "#cluster");
			} catch (NamingException e) {
				// the server is down or does not share the bean
			}
		}
		return peers;
	}

	/**
	 * Binds the references of the home and, for a stateless bean, of the EJB object (exported
	 * now), with every server of the cluster this server knows to run them, under the export name
	 * with "#cluster" on this server and on the other running ones, whose references they join.
	 */
	private void shareInCluster(List<Context> peers) throws Exception {
		if (isStateless)
			getEJBObjectInstance().getRMIStub();
		String clusterId = ClusterableUnicastRef.getClusterId(JEUSConfigurationRoot.getInstance()
				.getDomainDescriptor().getDomainId(), JeusEnvironment.currentServerContext().getClusterName());
		Object[] refs = { ClusterableUnicastRef.getClusterableUnicastRef(clusterId, exportName),
				ClusterableUnicastRef.getClusterableUnicastRef(clusterId, exportName + "#EJBObject") };
		peers.add(new InitialContext());
		for (Context peer : peers) {
			try {
				peer.rebind(exportName + "#cluster", refs);
			} catch (NamingException e) {
				// the server is down
			} finally {
				try {
					peer.close();
				} catch (NamingException e) {
					// already closed
				}
			}
		}
	}

	public void undeploy() throws ContainerException {
		super.undeploy();
		if (ejbHome != null) {
			try {
				InitialContext ctx = new InitialContext();
				try {
					ctx.unbind(exportName);
				} finally {
					ctx.close();
				}
			} catch (Exception e) {
				if (logger.isLoggable(Level.FINE))
					logger.log(Level.FINE, "unbinding " + exportName + " failed", e);
			}
			if (homeIIOP != null) {
				jeus.corba.ORBManager.unbindIIOPObject(exportName);
				homeIIOP.unexport();
				homeIIOP = null;
			}
			if (ejbPOA != null) {
				jeus.corba.ORBManager.destroyEJBPOA(getEJBId(), (POA) ejbPOA);
				ejbPOA = null;
			}
			try {
				UnicastRemoteObject.unexportObject(ejbHome, true);
			} catch (NoSuchObjectException e) {
				// not exported
			}
			ejbHome = null;
			homeStub = null;
		}
		if (ejbLocalHome != null) {
			unbindLocal(localExportName);
			ejbLocalHome = null;
		}
	}

	public EJBHome getEJBHome() {
		return ejbHome;
	}

	/**
	 * The POA the IIOP objects of the bean are activated in, made on first use.
	 */
	public synchronized POA getEJBPOA() {
		if (ejbPOA == null) {
			JeusBeanType ext = getExtDD();
			ejbPOA = jeus.corba.ORBManager.createEJBPOA(getEJBId(), ext == null ? null : ext.getSecurityInterop());
		}
		return (POA) ejbPOA;
	}

	public EJBLocalHome getEJBLocalHome() {
		return ejbLocalHome;
	}

	/**
	 * A new local view of the EJB object.
	 */
	public EJBLocalObjectImpl createLocalObject(EJBObjectImpl delegate) {
		try {
			EJBLocalObjectImpl local = (EJBLocalObjectImpl) localObjectImplClass.newInstance();
			local.setDelegate(delegate);
			return local;
		} catch (Exception e) {
			throw new EJBException("making the local object of " + moduledBeanName + " failed", e);
		}
	}

	// ============================================================
	// calls of the generated classes
	// ============================================================

	private void checkRunning() throws ContainerException {
		if (undeployed)
			throw new ContainerException("the bean " + moduledBeanName + " is undeployed");
		if (suspended)
			throw new ContainerException("the bean " + moduledBeanName + " is suspended");
	}

	private MethodEntry entry(Map<String, MethodEntry> table, String key) throws ContainerException {
		MethodEntry e = table.get(key);
		if (e == null)
			throw new ContainerException("the bean " + moduledBeanName + " has no method " + key);
		return e;
	}

	/**
	 * A business method of the remote or local interface.
	 */
	public Object invokeBusiness(EJBObjectImpl obj, String key, Object[] args, boolean local) throws Throwable {
		MethodEntry entry = entry(local ? localMethods : remoteMethods, key);
		checkRunning();
		RemoteRequest request = new RemoteRequest(obj, RemoteRequest.BUSINESS_METHOD, entry.txAttr, 1);
		Object result = null;
		getWorkingThread();
		try {
			try {
				preInvoke(request);
				result = invokeBean(request, entry.permission, entry.beanMethod, args);
			} catch (Throwable t) {
				request.exception = t;
			} finally {
				postInvoke(request);
			}
		} finally {
			returnWorkingThread();
		}
		if (request.exception != null)
			throw mapException(request.exception, entry.method, local);
		return result;
	}

	/**
	 * A method of the service endpoint interface of a stateless bean, called by its web service
	 * endpoint (jeus.webservices.server.EjbEndpointTie) as a business method of the bean.
	 */
	public Object invokeServiceEndpoint(Method method, Object[] args) throws Throwable {
		checkRunning();
		Method beanMethod = ejbBeanClass.getMethod(method.getName(), method.getParameterTypes());
		int txAttr = getTxAttr(MethodConvertor.getMethodDeclaration(method), method.getName(), "S");
		RemoteRequest request = new RemoteRequest(getEJBObjectInstance(), RemoteRequest.BUSINESS_METHOD, txAttr, 1);
		Object result = null;
		getWorkingThread();
		try {
			try {
				preInvoke(request);
				result = invokeBean(request, new EJBMethodPermission(beanName, "ServiceEndpoint", method), beanMethod,
						args);
			} catch (Throwable t) {
				request.exception = t;
			} finally {
				postInvoke(request);
			}
		} finally {
			returnWorkingThread();
		}
		if (request.exception != null)
			throw mapException(request.exception, method, true);
		return result;
	}

	/**
	 * A method of the remote or local home.
	 */
	public Object invokeHome(String key, Object[] args, boolean local) throws Throwable {
		MethodEntry entry = entry(local ? localHomeMethods : homeMethods, key);
		checkRunning();
		try {
			return homeInvoke(entry, args, local);
		} catch (Throwable t) {
			throw mapException(t, entry.method, local);
		}
	}

	/**
	 * Runs a home method. Here: create of a session bean, which makes (or, for a stateless bean,
	 * takes) the EJB object and runs the bean's ejbCreate for it.
	 */
	protected Object homeInvoke(MethodEntry entry, Object[] args, boolean local) throws Throwable {
		EJBObjectImpl obj = getEJBObjectInstance();
		if (!isStateless) {
			RemoteRequest request = new RemoteRequest(obj, RemoteRequest.CREATE_METHOD, entry.txAttr, 3);
			request.ejbContext = obj.checkContext();
			getWorkingThread();
			try {
				try {
					preInvokeHome(request);
					invokeBean(request, entry.permission, entry.beanMethod, args);
				} catch (Throwable t) {
					request.exception = t;
				} finally {
					postInvokeHome(request);
				}
			} finally {
				returnWorkingThread();
			}
			if (request.exception != null) {
				// the session was not created: its object and instance are let go of
				((SessionContainer) this).restoreResource(obj);
				throw request.exception;
			}
			request.ejbContext.status = 0;
		}
		createMethodCalled();
		return local ? obj.getEJBLocalObjectImpl() : obj.getStub();
	}

	/**
	 * Checks the permission and calls the bean method on the request's instance, as the run-as
	 * identity when the bean has one.
	 */
	protected Object invokeBean(RemoteRequest request, EJBMethodPermission permission, Method method, Object[] args)
			throws Throwable {
		EnterpriseBean bean = beanOf(request);
		EJBSecurity.setEJBSecurityContext(securityPolicyID, bean, args, null);
		try {
			try {
				EJBSecurity.checkEJBMethodPermission(permission);
			} catch (jeus.security.base.SecurityException e) {
				throw new AccessException(e.getMessage(), e);
			}
			if (runAsSubject != null)
				EJBSecurity.setEJBRunAsIdentity(runAsSubject);
			try {
				if (isUseAccessControl)
					return EJBSecurity.runEJBBusinessCode(bean, method, args);
				return method.invoke(bean, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			} finally {
				if (runAsSubject != null)
					EJBSecurity.clearEJBRunAsIdentity();
			}
		} finally {
			EJBSecurity.clearEJBSecurityContext();
		}
	}

	/**
	 * remove() of an EJB object (or of a home for it).
	 */
	public void removeObject(EJBObjectImpl obj, RemoteRequest request, Object[] args, EJBMethodPermission perm,
			boolean local) throws RemoveException, RemoteException {
		checkRunning();
		request.ejbObject = obj;
		request.methodType = RemoteRequest.REMOVE_METHOD;
		request.requestStatus = 3;
		request.txAttr = getTxAttr("remove()", "remove", local ? "L" : "R");
		getWorkingThread();
		try {
			try {
				preInvoke(request);
				EJBSecurity.setEJBSecurityContext(securityPolicyID, beanOf(request), args, null);
				try {
					EJBSecurity.checkEJBMethodPermission(perm);
				} catch (jeus.security.base.SecurityException e) {
					throw new AccessException(e.getMessage(), e);
				} finally {
					EJBSecurity.clearEJBSecurityContext();
				}
				removeEJBBean(request);
			} catch (Throwable t) {
				request.exception = t;
			} finally {
				postInvoke(request);
			}
		} finally {
			returnWorkingThread();
		}
		Throwable t = request.exception;
		if (t == null)
			return;
		if (t instanceof RemoveException)
			throw (RemoveException) t;
		Throwable mapped = mapException(t, null, local);
		if (mapped instanceof RemoteException)
			throw (RemoteException) mapped;
		throw (RuntimeException) mapped;
	}

	/**
	 * remove(Handle) of the remote home.
	 */
	public void removeByHandle(Handle handle) throws RemoveException, RemoteException {
		EJBMethodPermission perm = new EJBMethodPermission(beanName, "remove", "Home",
				new String[] { Handle.class.getName() });
		RemoteRequest request = new RemoteRequest();
		if (this instanceof StatefulSessionContainer) {
			((StatefulSessionContainer) this).removeWithInstanceKey(handle, request, perm);
		} else if (isSession) {
			removeCountStat.increase();
		} else {
			removeByPrimaryKey(handle.getEJBObject().getPrimaryKey(), false);
		}
	}

	/**
	 * remove(Object) of a home; only entity beans have primary keys.
	 */
	public void removeByPrimaryKey(Object primaryKey, boolean local) throws RemoveException, RemoteException {
		throw new RemoveException("a session bean has no primary key");
	}

	/**
	 * What the client of the method gets for a failure: an application exception the method
	 * declares as it is; for a remote client any other failure as a RemoteException, for a local
	 * client as an EJBException of the matching kind.
	 */
	protected static Throwable mapException(Throwable t, Method method, boolean local) {
		if (!(t instanceof RuntimeException) && !(t instanceof Error) && !(t instanceof RemoteException)
				&& method != null) {
			for (Class declared : method.getExceptionTypes()) {
				if (declared.isInstance(t))
					return t;
			}
		}
		if (!local) {
			if (t instanceof RemoteException)
				return t;
			return new RemoteException(t.toString(), t);
		}
		if (t instanceof EJBException)
			return t;
		String msg = t.getMessage();
		Exception cause = causeOf(t);
		if (t instanceof TransactionRolledbackException)
			return new TransactionRolledbackLocalException(msg, cause);
		if (t instanceof TransactionRequiredException)
			return new TransactionRequiredLocalException(msg);
		if (t instanceof NoSuchObjectException)
			return new NoSuchObjectLocalException(msg, cause);
		if (t instanceof AccessException)
			return new AccessLocalException(msg, cause);
		return new EJBException(msg, cause);
	}

	private static Exception causeOf(Throwable t) {
		Throwable cause = t instanceof RemoteException ? ((RemoteException) t).detail : t;
		if (cause == null)
			cause = t;
		return cause instanceof Exception ? (Exception) cause : new Exception(cause);
	}
}
