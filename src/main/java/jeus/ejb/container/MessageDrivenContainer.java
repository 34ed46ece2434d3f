package jeus.ejb.container;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;
import javax.ejb.MessageDrivenBean;
import javax.ejb.RemoveException;
import javax.jms.Connection;
import javax.jms.ConnectionConsumer;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.ServerSession;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueConnectionFactory;
import javax.jms.XATopicConnection;
import javax.jms.XATopicConnectionFactory;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.ResourceAdapter;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;

import jeus.connector.ManagedResourceAdapter;
import jeus.descriptor.ejb.TransactionInfo;
import jeus.ejb.bean.RemoteRequest;
import jeus.ejb.bean.context.EJBContextImpl;
import jeus.ejb.bean.context.MessageDrivenContextImpl;
import jeus.ejb.bean.objectbase.EJBObjectImpl;
import jeus.ejb.connector.EJBMessageEndpointFactory;
import jeus.ejb.ejbserver.EJBServer;
import jeus.ejb.ejbserver.EJBServerAlreadyDownException;
import jeus.ejb.ejbserver.containerinfo.MessageDrivenContainerInfo;
import jeus.ejb.util.MethodConvertor;
import jeus.jms.client.facility.factory.JeusConnectionFactory;
import jeus.jms.wrapper.JMSTransaction;
import jeus.jms.wrapper.XAQueueConnectionFactoryWrapper;
import jeus.jms.wrapper.XATopicConnectionFactoryWrapper;
import jeus.management.j2ee.EJB;
import jeus.management.j2ee.ResourceAdapterModule;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.security.container.ejb.EJBSecurity;
import jeus.server.enginecontainer.InvocationManager;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.transaction.GTID;
import jeus.transaction.TMCommonService;
import jeus.transaction.TMService;
import jeus.util.ArrayListStack;
import jeus.util.ExecutionContextStack;
import jeus.util.JeusRuntimeException;
import jeus.util.PooledExecutorFactory;
import jeus.util.UserLogger;
import java.util.concurrent.ThreadPoolExecutor;
import jeus.util.message.JeusMessage_EJB5;
import jeus.util.message.JeusMessage_EJB6;
import jeus.xml.binding.ejbHelper.MessageDrivenBeanPair;
import jeus.xml.binding.j2ee.ActivationConfigPropertyType;

/**
 * This class represents MessageDrivenBean container in JEUS.
 * <p>
 * This class is responsible for managing life cycle of MessageDrivenBeans. It,
 * also, handles environment management of MessageDrivenBeans.
 * <p>
 * There are two kinds of ways to use this class. One is to use JMS explicitly,
 * and the other is to use a resource adapter of the Connector architecture.
 * Whatever the way we use, EJB client should register destination and
 * connection factory to the specified jndi namespace.
 * 
 */


public class MessageDrivenContainer extends Container implements InstantRecyclerControlable {
	/** The <code>javax.jms.Connection</code> object; either QueueConnection or TopicConnection. */
	private javax.jms.Connection connection;
	/** The pooling and shrinking manager */
	private MDServerSessionPoolImpl ejbMDBeanPool;
	/** Whether using Queue or Topic */
	private boolean isQueue;
	/** The connection consumer for JMS. */
	private javax.jms.ConnectionConsumer conConsumer = null;
	/**
	 * The EJB create method.
	 * <p>
	 * This is necessary since the MessageDrivenBean's create method takes no
	 * parameter and it returns void
	 */
	private java.lang.reflect.Method ejbCreate;

	/**
	 * Resource type for {@link javax.jms.XAQueueConnectionFactory}
	 */
	private final static int RESOURCE_TYPE_XA_QCF = 5;

	/**
	 * Resource type for {@link javax.jms.XATopicConnectionFactory}
	 */
	private final static int RESOURCE_TYPE_XA_TCF = 6;

	/**
	 * The list of {@link javax.resource.spi.ActivationSpec}
	 */
	private List activationSpecTable;

	/**
	 * The map of method information
	 */
	private HashMap listenerMethodInfo;

	private int txAttr;

	/**
	 * The message endpoint factory
	 */
	private EJBMessageEndpointFactory factory;

	/**
	 * The resource adapter
	 */
	private ResourceAdapter adapter;

	/**
	 * The activation spec
	 */
	private ActivationSpec spec;

	/**
	 * This is incremented only in preInvoke, not in beforeDelivery.
	 */
	public CountStatisticImpl messageCount = new CountStatisticImpl("messages", "MessageCount", "message",
			"the number of messages received");

	/**
	 * This holds transactions that already have an EJBSynchronization registered. It is guarded by
	 * synchronizing on itself.
	 */
	private final HashSet txList = new HashSet();

	private ThreadPoolExecutor threadPool;

	private boolean isXa;

	// for Reflect
	static Class stringClass;

	/**
	 * Create an instance of MDB container.
	 * 
	 * @param DD
	 *            the deployment descriptor
	 * @param transactionInfo
	 *            the transaction info
	 * @param loader
	 *            the classloader
	 * @param securityDomain
	 *            the name of the security domain
	 */
	public MessageDrivenContainer(MessageDrivenBeanPair DD, Map transactionInfo, ArchiveArrayClassLoader loader,
			String securityDomain) {
		super(DD, transactionInfo, loader, securityDomain);
	}

	/**
	 * Initialize stuff for the processing of the message listener methods.
	 * 
	 * @param transactionInfo
	 *            the transaction info
	 * @param unspecifiedTxType
	 *            the transaction attribute used when none is specified
	 */
	private void initMessageListenerInfo(Map transactionInfo, int unspecifiedTxType) throws ContainerException {
		try {
			MessageDrivenBeanPair dd = (MessageDrivenBeanPair) deployD;
			Class messageListenerInterface = loader.loadClass(dd.getMessagingType());
			Method[] methods = messageListenerInterface.getMethods();
			listenerMethodInfo = new HashMap();

			for (int i = 0; i < methods.length; i++) {
				ListenerMethodInfo info = new ListenerMethodInfo();

				// For a bean-managed bean no attribute is stored, so each ListenerMethodInfo keeps
				// txAttr 0 and isTransactedMethod reports false.
				if (dd.isContainerManagedTX()) {
					// The container-wide txAttr is overwritten on every pass, so after the loop it
					// holds the attribute of the last method that getMethods() returned.
					// preInvoke, beforeDelivery, afterDelivery and isTxRequired all use that
					// single value. The per-method values are kept only in listenerMethodInfo.
					txAttr = setTransactionInfo(transactionInfo, methods[i], unspecifiedTxType);
					info.setTxAttr(txAttr);
				}
				listenerMethodInfo.put(methods[i], info);
			}
		} catch (ClassNotFoundException ex) {
			throw new ContainerException(JeusMessage_EJB5._3958, ex);
		}

		if (logger.isLoggable(JeusMessage_EJB5._3959_LEVEL))
			logger.logp(JeusMessage_EJB5._3959_LEVEL, "MessageDrivenContainer", "initMessageListenerInfo",
					JeusMessage_EJB5._3959);
	}

	public final int getTxAttr() {
		return txAttr;
	}

	/*
	 * See the super class description
	 */
	protected void preStartService() throws ContainerException {
		try {
			initEJBBeanInfo(transactionInfo);
			initMessageListenerInfo(transactionInfo, deployD.getUnspecifiedTransactionIntType());

			/*
			 * Initialize ejbCreate method object
			 */
			try {
				if (logger.isLoggable(JeusMessage_EJB5._3952_LEVEL))
					logger.logp(JeusMessage_EJB5._3952_LEVEL, "MessageDrivenContainer", "<init>",
							JeusMessage_EJB5._3952);
				// ejbCreate must be a public no-argument method. If it is missing, the container
				// fails to start.
				ejbCreate = ejbBeanClass.getMethod("ejbCreate", null);
			} catch (Throwable e) {
				throw new ContainerException(JeusMessage_EJB5._3954, e);
			}

			// initMessageListenerInfo above already read isContainerManagedTX directly, so it does
			// not depend on this field.
			isBeanManagedTx = !((MessageDrivenBeanPair) deployD).isContainerManagedTX();
			activationSpecTable = ((MessageDrivenBeanPair) deployD).getActivationSpecTable();
			registerEnviroments();
			registerSecurities();
		} catch (Throwable ex) {
			throw new ContainerException(JeusMessage_EJB5._3955, ex);
		}
	}

	/**
	 * Start the MessageDrivenContainer.
	 * <p>
	 * Pre-created EJBBeans (of which number is specified in the deployment
	 * descriptor) are put into the pool. For this reason, ejbCreate method is
	 * called by this MessageDrivenContainer, unlike in SessionContainer and
	 * EntityContainer.
	 */
	protected void startService() throws ContainerException {
		// Endpoint activation or the JMS connection comes after the superclass start, and durable
		// timers come last.
		super.startService();

		try {
			if (((MessageDrivenBeanPair) deployD).useResourceAdapter()) {
				activateEndpoint();
			} else {
				initializeConnection((MessageDrivenBeanPair) deployD);
			}
		} catch (Throwable ex) {
			throw new ContainerException(JeusMessage_EJB5._3961, deployD.getBeanName(), ex);
		}

		initDurableTimers(loader);
	}

	private void activateEndpoint() throws ContainerException {
		try {
			/*
			 * get resource adapter
			 */
			MessageDrivenBeanPair beanPair = (MessageDrivenBeanPair) deployD;
			String resourceAdapterName = beanPair.getCorrespondResourceAdapter();
			adapter = ResourceAdapterModule.getResourceAdapter(resourceAdapterName);

			String messagingType = beanPair.getMessagingType();

			/*
			 * Create ActivationSpec instance.
			 */
			Class specClass = ((ManagedResourceAdapter) adapter).getActivationSpecClass(messagingType);
			// A null class means the resource adapter has no activation spec for this messaging
			// type.
			if (specClass == null) {
				throw new ContainerException("Resource adapter " + resourceAdapterName
						+ " is not suport message listern " + messagingType);
			}
			spec = (ActivationSpec) specClass.newInstance();

			/*
			 * Set properties.
			 */
			for (Iterator i = activationSpecTable.iterator(); i.hasNext();) {
				ActivationConfigPropertyType property = (ActivationConfigPropertyType) i.next();
				// Property names and values are trimmed before use, so surrounding whitespace in
				// the descriptor is ignored.
				String propertyName = property.getActivationConfigPropertyName().getValue().trim();
				setActivationSpecProperty(specClass, propertyName, property.getActivationConfigPropertyValue()
						.getValue().trim());
			}
			// create factory
			factory = EJBMessageEndpointFactory.createMessageEndpointFactory(this, beanPair);
			// activate
			adapter.endpointActivation(factory, spec);
		} catch (Throwable ex) {
			throw new ContainerException(JeusMessage_EJB5._3967, ex);
		}

		if (logger.isLoggable(JeusMessage_EJB5._3968_LEVEL))
			logger.logp(JeusMessage_EJB5._3968_LEVEL, "MessageDrivenContainer", "activateEndpoint",
					JeusMessage_EJB5._3968);
	}

	/**
	 * Sets the property of the activationSpec with the given name and value
	 * 
	 * @param specClass
	 *            the spec class
	 * @param propertyName
	 *            the property name
	 * @param value
	 *            the value
	 */
	private void setActivationSpecProperty(Class specClass, String propertyName, Object value) throws ContainerException {

		try {
			Method setMethod = getSetMethod(specClass, propertyName);
			setMethod.invoke(spec, new Object[] { value });
		} catch (Exception ex) {
			// Any lookup or invocation failure is reported with the property name only.
			throw new ContainerException(JeusMessage_EJB5._3965, propertyName);
		}
	}

	// The setter is looked up with a String parameter.
	private Method getSetMethod(Class specClass, String propertyName) throws NoSuchMethodException {
		// The setter name is formed by capitalising the first letter, so "destinationType" becomes
		// setDestinationType(String). Only String-parameter setters are found. An empty name
		// throws inside substring, and setActivationSpecProperty reports that as
		// ContainerException.
		return specClass.getMethod(
				"set" + propertyName.substring(0, 1).toUpperCase() + propertyName.substring(1),
				new Class[] { stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass });
	}

	private void initializeConnection(MessageDrivenBeanPair dd) throws NamingException, JMSException,
			ContainerException {

		/*
		 * First, initialize Naming InitialContext by using the specificed
		 * Naming-Connection-Factory and the provider-url.
		 */
		String initialCtxFactory = dd.getInitialContextFactory();

		// Exactly these two factory class names count as a JEUS naming context.
		boolean isJEUSJndiContext = false;
		if (initialCtxFactory.equals("jeus.jndi.JNSContextFactory")
				|| initialCtxFactory.equals("jeus.jndi.JEUSContextFactory")) {
			isJEUSJndiContext = true;
		}

		InitialContext ctx = getInitialContext(dd);
		String exportName = dd.getDestination();
		Destination dest = (Destination) ctx.lookup(exportName);

		// Any destination that is not a Queue takes the topic path and is cast to Topic below.
		isQueue = (dest instanceof Queue);

		/*
		 * Initialize JMS connection.
		 */
		if (isQueue) {
			if (logger.isLoggable(JeusMessage_EJB5._3972_LEVEL))
				logger.logp(JeusMessage_EJB5._3972_LEVEL, "MessageDrivenContainer", "initializeConnection",
						JeusMessage_EJB5._3972, exportName);

			QueueConnectionFactory qf = (QueueConnectionFactory) (ctx.lookup(dd.getFactoryName()));

			/*
			 * If it is not vendor specifid consider it as generic j2ee. and
			 * wrap the client conn factory. for our own factory(generic) try to
			 * support xa also.
			 */
			QueueConnectionFactory factory = qf;

			// Only factories obtained outside a JEUS naming context are wrapped. A factory from a
			// JEUS context is used as returned.
			if (!isJEUSJndiContext) {
				if (qf instanceof XAQueueConnectionFactory) {
					factory = new XAQueueConnectionFactoryWrapper(qf, dd.getFactoryName(),
							false, RESOURCE_TYPE_XA_QCF, dd.getVendor());
				}
			}

			// An XA connection is used only when the attribute is 1. A JEUS factory that is not XA
			// is rejected in that case, and every other factory falls back to a plain connection.
			if (isTxRequired() && factory instanceof XAQueueConnectionFactory) {
				connection = ((XAQueueConnectionFactory) factory).createXAQueueConnection();
				isXa = true;
			} else if (isTxRequired() && factory instanceof JeusConnectionFactory) {
				throw new ContainerException(
						"If the transaction attribute of MDB is required, the JEUS JMS connection factory should be a XA connection factory");
			} else {
				connection = factory.createQueueConnection();
			}

			createServerSessionPool();
			conConsumer = ((QueueConnection) connection).createConnectionConsumer((Queue) dest,
					dd.getMessageSelector(), ejbMDBeanPool, dd.getMaxMessage());
			if (logger.isLoggable(JeusMessage_EJB5._3976_LEVEL))
				logger.logp(JeusMessage_EJB5._3976_LEVEL, "MessageDrivenContainer", "initializeConnection",
						JeusMessage_EJB5._3976);
		} else { // case of Topic
			if (logger.isLoggable(JeusMessage_EJB5._3977_LEVEL))
				logger.logp(JeusMessage_EJB5._3977_LEVEL, "MessageDrivenContainer", "initializeConnection",
						JeusMessage_EJB5._3977, exportName);

			TopicConnectionFactory tf = (TopicConnectionFactory) (ctx.lookup(dd.getFactoryName()));

			/*
			 * If it is not vendor specifid consider it as generic j2ee. and
			 * wrap the client conn factory. for our own factory(generic) try to
			 * support xa also.
			 */
			TopicConnectionFactory factory = tf;

			if (!isJEUSJndiContext) {
				if (tf instanceof XATopicConnectionFactory) {
					factory = new XATopicConnectionFactoryWrapper(tf, dd.getFactoryName(),
							false, RESOURCE_TYPE_XA_TCF, dd.getVendor());
				}
			}

			if (isTxRequired() && factory instanceof XATopicConnectionFactory) {
				connection = ((XATopicConnectionFactory) factory).createXATopicConnection();
				isXa = true;
			} else if (isTxRequired() && factory instanceof JeusConnectionFactory) {
				throw new ContainerException(
						"If the transaction attribute of MDB is required, the JEUS JMS connection factory should be a XA connection factory");
			} else {
				connection = factory.createTopicConnection();
			}

			// JMS requires the client ID to be set right after the connection is created, before
			// it is otherwise used. Module "app" and bean "Mdb" give "app/Mdb", the same string
			// used as the durable subscription name below.
			if (dd.isDurable()) {
				// module name and bean name are used as the ClientID
				connection.setClientID(dd.getModuleName() + "/" + dd.getBeanName());
			}

			createServerSessionPool();

			if (!dd.isDurable()) {
				conConsumer = ((TopicConnection) connection).createConnectionConsumer((Topic) dest,
						dd.getMessageSelector(), ejbMDBeanPool, dd.getMaxMessage());
				if (logger.isLoggable(JeusMessage_EJB5._3981_LEVEL))
					logger.logp(JeusMessage_EJB5._3981_LEVEL, "MessageDrivenContainer", "initializeConnection",
							JeusMessage_EJB5._3981);
			} else {
				conConsumer = connection.createDurableConnectionConsumer((Topic) dest, dd.getModuleName() + "/"
						+ dd.getBeanName(), dd.getMessageSelector(), ejbMDBeanPool, dd.getMaxMessage());
				if (logger.isLoggable(JeusMessage_EJB5._3983_LEVEL))
					logger.logp(JeusMessage_EJB5._3983_LEVEL, "MessageDrivenContainer", "initializeConnection",
							JeusMessage_EJB5._3983);
			}
		}
		// Delivery starts only after the server session pool and the consumer both exist.
		connection.start();
		if (logger.isLoggable(JeusMessage_EJB5._3985_LEVEL))
			logger.logp(JeusMessage_EJB5._3985_LEVEL, "MessageDrivenContainer", "initializeConnection",
					JeusMessage_EJB5._3985);
	}

	private boolean isTxRequired() {
		return txAttr == 1;
	}

	private InitialContext getInitialContext(MessageDrivenBeanPair dd) throws NamingException {
		String initialCtxFactory = dd.getInitialContextFactory();
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, initialCtxFactory);

		// The provider URL is optional. Without it, the factory's default is used.
		if (dd.getProviderURL() != null)
			env.put(Context.PROVIDER_URL, dd.getProviderURL());

		return new InitialContext(env);
	}

	/**
	 * @param m
	 *            the specified method
	 * @return the specified <code>Method</code>'s transaction attribute in the
	 *         format that can be recognized by JEUS.
	 */
	private int setTransactionInfo(Map transactionInfo, java.lang.reflect.Method m, int unspecifiedTxType) {
		String method = MethodConvertor.getMethodDeclaration(m);
		Integer txAttribute;

		if (transactionInfo != null) {
			txAttribute = (Integer) transactionInfo.get(method);
			if (txAttribute == null) {
				// Lookup falls back from the full declaration to the name with empty parentheses,
				// then to the "*" wildcard, then to unspecifiedTxType. For example, onMessage
				// tries its full declaration, then "onMessage()", then "*".
				txAttribute = (Integer) transactionInfo.get(m.getName() + "()");
				if (txAttribute == null)
					txAttribute = (Integer) transactionInfo.get("*");
			}
		} else {
			txAttribute = null;
		}

		if (txAttribute != null) {
			return txAttribute.intValue();
		} else {
			return unspecifiedTxType;
		}
	}

	private void createServerSessionPool() throws ContainerException {
		MessageDrivenBeanPair beanPair = (MessageDrivenBeanPair) deployD;
		int ejbBeanPoolSize = beanPair.getEJBBeanPoolSize();
		// The pool starts empty and is filled with ejbBeanPoolSize pre-built sessions. The thread
		// pool is capped at the same maximum as the bean pool. For example, a size of 5 and a
		// maximum of 20 give 5 sessions up front, and at most 20 sessions and 20 threads.
		ejbMDBeanPool = new MDServerSessionPoolImpl(0, beanPair.getEJBBeanPoolMax(), beanPair
				.getEJBBeanResizingPeriod(), this);
		threadPool = (ThreadPoolExecutor) PooledExecutorFactory.createPooledExecutor("MDB-" + moduledBeanName, beanPair
				.getEJBBeanPoolMax());
		for (int i = 0; i < ejbBeanPoolSize; i++)
			ejbMDBeanPool.initializeObject(createServerSession());
	}

	ServerSession createServerSession() throws ContainerException {
		Session session;
		MessageDrivenContextImpl ejbCon = createEJBBean();

		try {
			// isXa is set before the pool is created, so every session matches the kind of
			// connection.
			if (isXa) {
				if (isQueue)
					session = ((XAQueueConnection) connection).createXAQueueSession();
				else
					session = ((XATopicConnection) connection).createXATopicSession();
			} else {
				// Non-XA sessions are non-transacted and use the deployment's acknowledge mode.
				if (isQueue)
					session = ((QueueConnection) connection).createQueueSession(false, ((MessageDrivenBeanPair) deployD)
							.getAckMode());
				else
					session = ((TopicConnection) connection).createTopicSession(false, ((MessageDrivenBeanPair) deployD)
							.getAckMode());
			}

			return new MDServerSessionImpl(session, ejbMDBeanPool, ejbCon, this, deployD.isUseAccessControl());
		} catch (JMSException ex) {
			throw new ContainerException(JeusMessage_EJB5._3994, ex);
		} catch (NoSuchMethodException e) {
			throw new ContainerException(JeusMessage_EJB5._3995, e);
		}
	}

	/**
	 * Create an EJB object
	 * 
	 * @return a generated EJB object.
	 */
	public MessageDrivenContextImpl createEJBBean() throws ContainerException {
		MessageDrivenBean ejbBean;
		MessageDrivenContextImpl ejbCon;
		// The caller's transaction is suspended so that setMessageDrivenContext and ejbCreate run
		// outside it. It is resumed in finally even when creation fails.
		GTID id = TMCommonService.suspendCurrentTransaction();

		try {
			ExecutionContextStack.push(getContextMap());
			// Instantiation, then setMessageDrivenContext, then ejbCreate is the order the bean
			// life cycle requires.
			ejbBean = (MessageDrivenBean) ejbBeanClass.newInstance();
			ejbCon = new MessageDrivenContextImpl(this, ejbBean);
			ejbBean.setMessageDrivenContext(ejbCon);
			ejbCreate.invoke(ejbBean, new Object[] {});
			createMethodCalled();
		} catch (Throwable ex) {
			ex.printStackTrace();
			throw new ContainerException(JeusMessage_EJB6._4004, ex);
		} finally {
			TMCommonService.resumeCurrentTransaction(id);
			ExecutionContextStack.pop();
		}
		return ejbCon;
	}

	/*
	 * See the super class description
	 */
	public EJBObjectImpl getEJBObjectInstance() throws RemoteException {
		// A message-driven bean has no EJB object.
		return null;
	}

	/*
	 * See the super class description
	 */
	public void undeploy() throws ContainerException {
		if (logger.isLoggable(JeusMessage_EJB6._4007_LEVEL))
			logger.logp(JeusMessage_EJB6._4007_LEVEL, "MessageDrivenContainer", "undeploy", JeusMessage_EJB6._4007);

		undeployed = true;
		try {
			ExecutionContextStack.push(getContextMap());
			if (((MessageDrivenBeanPair) deployD).useResourceAdapter()) {
				if (logger.isLoggable(JeusMessage_EJB6._4008_LEVEL))
					logger.logp(JeusMessage_EJB6._4008_LEVEL, "MessageDrivenContainer", "undeploy",
							JeusMessage_EJB6._4008);
				// The endpoint is deactivated with the same factory and spec used for activation,
				// and then both are released.
				adapter.endpointDeactivation(factory, spec);
				adapter = null;
				factory = null;
				spec = null;
				if (logger.isLoggable(JeusMessage_EJB6._4009_LEVEL))
					logger.logp(JeusMessage_EJB6._4009_LEVEL, "MessageDrivenContainer", "undeploy",
							JeusMessage_EJB6._4009);
			} else {
				// close consumer and connection explicitly.
				if (logger.isLoggable(JeusMessage_EJB6._4010_LEVEL))
					logger.logp(JeusMessage_EJB6._4010_LEVEL, "MessageDrivenContainer", "undeploy",
							JeusMessage_EJB6._4010);

				// The consumer is closed before the connection, so delivery stops first. Each
				// reference is nulled after closing.
				if (conConsumer != null) {
					conConsumer.close();
					conConsumer = null;
				}

				if (connection != null) {
					connection.close();
					connection = null;
				}

				if (logger.isLoggable(JeusMessage_EJB6._4011_LEVEL))
					logger.logp(JeusMessage_EJB6._4011_LEVEL, "MessageDrivenContainer", "undeploy",
							JeusMessage_EJB6._4011);
			}
		} catch (JMSException ex) {
			if (logger.isLoggable(JeusMessage_EJB6._4012_LEVEL))
				logger.logp(JeusMessage_EJB6._4012_LEVEL, "MessageDrivenContainer", "undeploy",
						JeusMessage_EJB6._4012, ex);
		} finally {
			ExecutionContextStack.pop();
		}

		listenerMethodInfo = null;
		if (ejbMDBeanPool != null)
			ejbMDBeanPool.clear();

		try {
			if (!((MessageDrivenBeanPair) deployD).useResourceAdapter()) {
				if (logger.isLoggable(JeusMessage_EJB6._4014_LEVEL))
					logger.logp(JeusMessage_EJB6._4014_LEVEL, "MessageDrivenContainer", "undeploy",
							JeusMessage_EJB6._4014);
				// close connection explicitly.

				if (connection != null)
					connection.close();
				if (logger.isLoggable(JeusMessage_EJB6._4015_LEVEL))
					logger.logp(JeusMessage_EJB6._4015_LEVEL, "MessageDrivenContainer", "undeploy",
							JeusMessage_EJB6._4015);
			}
		} catch (Throwable ex) {
			if (logger.isLoggable(JeusMessage_EJB6._4016_LEVEL))
				logger.logp(JeusMessage_EJB6._4016_LEVEL, "MessageDrivenContainer", "undeploy",
						JeusMessage_EJB6._4016, ex);
		}

		ejbMDBeanPool = null;
		ejbCreate = null;

		// shutdownNow interrupts worker threads that may still be running server sessions.
		try {
			if (threadPool != null)
				threadPool.shutdownNow();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			super.undeploy();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (logger.isLoggable(JeusMessage_EJB6._4017_LEVEL))
			logger.logp(JeusMessage_EJB6._4017_LEVEL, "MessageDrivenContainer", "undeploy", JeusMessage_EJB6._4017);
	}

	/*
	 * See the super class description
	 */
	public void preInvoke(RemoteRequest request) throws RemoteException, ConcurrentAccessException {
		if (logger.isLoggable(JeusMessage_EJB6._4018_LEVEL))
			logger.logp(JeusMessage_EJB6._4018_LEVEL, "MessageDrivenContainer", "preInvoke", JeusMessage_EJB6._4018);

		try {
			if (EJBServer.DOWN)
				throw new EJBServerAlreadyDownException(JeusMessage_EJB6._4019);

			preTxFilter(request, txAttr);

			// Counters are updated under statSync, and getContainerInfo reads numRequest under the
			// same lock.
			synchronized (statSync) {
				numRequest++;
				messageCount.increase();
				requestCount.increase();
			}

			// This runs after preTxFilter, so request.tx already holds a transaction begun there.
			preInvokeTx(request.tx, request.ejbObject);
		} finally {
			// This runs even when the checks above throw, so the three pops at the top of
			// postInvoke always have matching pushes.
			InvocationManager.preInvoke(true);
			ExecutionContextStack.push(getContextMap());
			((ArrayListStack) contexts.get()).push(request.ejbContext);
		}
	}

	/**
	 * Registers a synchronization for a container-managed transaction the
	 * first time it is seen.
	 */
	private void preInvokeTx(Transaction currentTx, EJBObjectImpl ejbObj) throws RemoteException {
		// Each container-managed transaction gets exactly one EJBSynchronization. It is added to
		// txList only after registration succeeds, and afterCompletion or txTimeOut removes it.
		if (!isBeanManagedTx && currentTx != null && currentTx != TMService.nullTransaction) {
			synchronized (txList) {
				if (!txList.contains(currentTx)) {
					try {
						Synchronization sync = new EJBSynchronizationImpl(this, ejbObj, currentTx);
						currentTx.registerSynchronization(sync);
						txList.add(currentTx);
					} catch (Throwable e) {
						throw new ContainerException(JeusMessage_EJB6._4021, e);
					}

					if (logger.isLoggable(JeusMessage_EJB6._4022_LEVEL))
						logger.logp(JeusMessage_EJB6._4022_LEVEL, "MessageDrivenContainer", "preInvokeTx",
								JeusMessage_EJB6._4022);
				}
			}
		}
	}

	/*
	 * See the super class description
	 */
	public void postInvoke(RemoteRequest request) {
		if (logger.isLoggable(JeusMessage_EJB6._4023_LEVEL))
			logger.logp(JeusMessage_EJB6._4023_LEVEL, "MessageDrivenContainer", "postInvoke", JeusMessage_EJB6._4023);

		((ArrayListStack) contexts.get()).pop();
		ExecutionContextStack.pop();
		InvocationManager.postInvoke();

		try {
			postInvokeTx(request);
		} catch (RemoteException ex) {
			if (logger.isLoggable(JeusMessage_EJB6._4024_LEVEL))
				logger.logp(JeusMessage_EJB6._4024_LEVEL, "MessageDrivenContainer", "postInvoke",
						JeusMessage_EJB6._4024, ex);
		}

		try {
			postTxFilter(request, txAttr);
		} catch (Throwable ex) {
			if (logger.isLoggable(JeusMessage_EJB6._4025_LEVEL))
				logger.logp(JeusMessage_EJB6._4025_LEVEL, "MessageDrivenContainer", "postInvoke",
						JeusMessage_EJB6._4025, ex);
			// The first failure is kept. A filter failure is recorded only when onMessage itself
			// did not fail.
			if (request.exception == null)
				request.exception = ex;
		}

		leaveUserLog(request.exception);
	}

	public void leaveUserLog(Throwable ex) {
		if (ex != null && EJBServer.isUserLogging) {
			try {
				UserLogger.notifyEvent(EJBServer.engineName + " " + moduledBeanName, ex);
			} catch (Throwable t) {
				// user logging failures are ignored
			}
		}
	}

	/*
	 * See the super class description
	 */
	public void preInvokeHome(RemoteRequest request) throws RemoteException {
	}

	/*
	 * See the super class description
	 */
	public void postInvokeHome(RemoteRequest request) throws RemoteException {
	}

	/*
	 * See the super class description
	 */
	public void removeEJBBean(RemoteRequest request) throws RemoveException, ContainerException {
	}

	public EJBContextImpl connectContext(EJBObjectImpl ejbObj, Transaction tx) throws ContainerException {
		return null;
	}

	/**
	 * Method for the control of the number of EJB Beans in the pool.
	 * 
	 * @see jeus.ejb.container.Container#passivator
	 */
	public void passivator() throws ContainerException {
		if (logger.isLoggable(JeusMessage_EJB6._4027_LEVEL))
			logger.logp(JeusMessage_EJB6._4027_LEVEL, "MessageDrivenContainer", "passivator", JeusMessage_EJB6._4027);

		try {
			ExecutionContextStack.push(getContextMap());
			if (ejbMDBeanPool != null)
				ejbMDBeanPool.tryShrink();
		} finally {
			ExecutionContextStack.pop();
		}
	}

	public void getContainerInfo(MessageDrivenContainerInfo conInfo) {

		super.getContainerInfo(conInfo);
		synchronized (statSync) {
			conInfo.setRequest(numRequest);
		}

		if (!((MessageDrivenBeanPair) deployD).useResourceAdapter()) {
			conInfo.setPooledEJBBean(ejbMDBeanPool.size());
			conInfo.setPooledEJBBean(ejbMDBeanPool.size());
			// Active equals pooled minus available. For example, 10 pooled with 7 available
			// reports 3 active.
			conInfo.setActiveEJBBean(ejbMDBeanPool.size() - ejbMDBeanPool.available());
		} else {
			conInfo.setPooledEJBBean(factory.getInstantRecyclerSize());
			conInfo.setPooledEJBBean(factory.getInstantRecyclerSize());
			conInfo.setActiveEJBBean(factory.getInstantRecyclerSize() - factory.getInstantRecyclerAvailable());
		}

		// Connection and thread figures mirror the bean figures, because each pooled server
		// session holds one bean.
		conInfo.setPooledConnect(conInfo.getPooledEJBBean());
		conInfo.setActiveConnect(conInfo.getActiveEJBBean());
		conInfo.setPooledThread(conInfo.getPooledEJBBean());
		conInfo.setActiveThread(conInfo.getActiveEJBBean());
	}

	/*
	 * See the super class description
	 */
	public void beforeStatistic() {
		// Before start the pool or factory may not exist yet.
		if (!isStarted)
			return;

		if (logger.isLoggable(JeusMessage_EJB6._4029_LEVEL))
			logger.logp(JeusMessage_EJB6._4029_LEVEL, "MessageDrivenContainer", "beforeStatistic",
					JeusMessage_EJB6._4029);
		if (!((MessageDrivenBeanPair) deployD).useResourceAdapter()) {
			totalEJBBeanCount.set(ejbMDBeanPool.size());
			activeEJBBeanCount.set(ejbMDBeanPool.size() - ejbMDBeanPool.available());
		} else {
			totalEJBBeanCount.set(factory.getInstantRecyclerSize());
			activeEJBBeanCount.set(factory.getInstantRecyclerSize() - factory.getInstantRecyclerAvailable());
		}
	}

	/**
	 * This method is called before <code>onMessage(Message msg)</code> method
	 * is called. It is responsible for beginning a transaction (by calling the
	 * <code>TransactionManager.begin()</code>) as needed.
	 * 
	 * @param request
	 *            the abstraction of info
	 * @exception java.rmi.RemoteException
	 *                when fails to begin a new transaction.
	 */
	private void preTxFilter(RemoteRequest request, int txAttr) throws RemoteException {
		if (logger.isLoggable(JeusMessage_EJB6._4030_LEVEL))
			logger.logp(JeusMessage_EJB6._4030_LEVEL, "MessageDrivenContainer", "preTxFilter", JeusMessage_EJB6._4030);

		try {
			// Only requests with methodType 0 get container transaction handling. Bean-managed
			// beans and other request types pass through untouched.
			if (!isBeanManagedTx && request.methodType == 0) {
				if (logger.isLoggable(JeusMessage_EJB6._4031_LEVEL))
					logger.logp(JeusMessage_EJB6._4031_LEVEL, "MessageDrivenContainer", "preTxFilter",
							JeusMessage_EJB6._4031, TransactionInfo.state[txAttr]);

				switch (txAttr) {
				case 0:
					// Not supported: nothing to do here.
					break;
				case 1:
					// Required: this will create a new transaction or use
					// an existing transaction.
					Transaction tx = txManager.getTransaction();
					if (tx == null) {
						if (logger.isLoggable(JeusMessage_EJB6._4032_LEVEL))
							logger.logp(JeusMessage_EJB6._4032_LEVEL, "MessageDrivenContainer", "preTxFilter",
									JeusMessage_EJB6._4032);
						txManager.begin();
						request.tx = txManager.getTransaction();
					} else {
						if (logger.isLoggable(JeusMessage_EJB6._4033_LEVEL))
							logger.logp(JeusMessage_EJB6._4033_LEVEL, "MessageDrivenContainer", "preTxFilter",
									JeusMessage_EJB6._4033);
						request.tx = tx;
					}

					MessageDrivenContextImpl ejbCon = (MessageDrivenContextImpl) request.ejbContext;

					Session session = ejbCon.getSession();

					// A session wrapped as JMSTransaction enlists its XA resource, so receipt of
					// the message completes with the transaction.
					if (session instanceof JMSTransaction) {
						((JMSTransaction) session).enlistXAResource();
					}

					break;
				default:
					throw new ContainerException(JeusMessage_EJB6._4034, TransactionInfo.state[txAttr]);
				}
			}
		} catch (RemoteException ex) {
			// For RemoteException
			if (logger.isLoggable(JeusMessage_EJB6._4035_LEVEL))
				logger.logp(JeusMessage_EJB6._4035_LEVEL, "MessageDrivenContainer", "preTxFilter",
						JeusMessage_EJB6._4035, ex);
			throw ex;
		} catch (Throwable e) {
			throw new ContainerException(JeusMessage_EJB6._4036, e);
		}
		if (logger.isLoggable(JeusMessage_EJB6._4037_LEVEL))
			logger.logp(JeusMessage_EJB6._4037_LEVEL, "MessageDrivenContainer", "preTxFilter", JeusMessage_EJB6._4037);
	}

	/**
	 * This method is called before <code>onMessage(Message msg)</code> method
	 * is called. It is responsible for beginning a transaction (by calling the
	 * <code>TransactionManager.begin()</code>) as needed.
	 * 
	 * @param xaResource
	 *            the resource to enlist in a newly begun transaction, may be
	 *            <code>null</code>.
	 */
	public Transaction beforeDelivery(XAResource xaResource) throws ContainerException {
		Transaction inflowTx;

		if (logger.isLoggable(JeusMessage_EJB6._4038_LEVEL))
			logger.logp(JeusMessage_EJB6._4038_LEVEL, "MessageDrivenContainer", "beforeDelivery",
					JeusMessage_EJB6._4038);

		if (EJBServer.DOWN)
			// If the stopping procedure is in process,
			// it's better not to accept anymore messages.
			throw new ContainerException(JeusMessage_EJB6._4039);

		// This will obtain a transaction if there is.
		try {
			inflowTx = txManager.getTransaction();
		} catch (SystemException e) {
			throw new EJBException(e);
		}

		try {
			if (logger.isLoggable(JeusMessage_EJB6._4040_LEVEL))
				logger.logp(JeusMessage_EJB6._4040_LEVEL, "MessageDrivenContainer", "beforeDelivery",
						JeusMessage_EJB6._4040, TransactionInfo.state[txAttr]);

			switch (txAttr) {
			case 0:
				// If there are transactions, it must be suspended.
				if (inflowTx != null) {
					if (logger.isLoggable(JeusMessage_EJB6._4041_LEVEL))
						logger.logp(JeusMessage_EJB6._4041_LEVEL, "MessageDrivenContainer", "beforeDelivery",
								JeusMessage_EJB6._4041);

					// inflowTx now holds the suspended transaction rather than the thread's
					// current one, so afterDelivery can resume it later.
					inflowTx = txManager.suspend();
				}
				break;
			case 1:
				// If there is no transaction, new one must be created.
				if (inflowTx == null) {
					if (logger.isLoggable(JeusMessage_EJB6._4042_LEVEL))
						logger.logp(JeusMessage_EJB6._4042_LEVEL, "MessageDrivenContainer", "beforeDelivery",
								JeusMessage_EJB6._4042);

					// A transaction begun here stays on the thread while inflowTx remains null.
					// That null is what tells afterDelivery to commit or roll it back itself
					// rather than treat it as the caller's.
					txManager.begin();
					if (xaResource != null)
						txManager.getTransaction().enlistResource(xaResource);
				} else { // use the existing transaction.
					if (logger.isLoggable(JeusMessage_EJB6._4043_LEVEL))
						logger.logp(JeusMessage_EJB6._4043_LEVEL, "MessageDrivenContainer", "beforeDelivery",
								JeusMessage_EJB6._4043);

				}

				break;
			default:
				throw new ContainerException(JeusMessage_EJB6._4044, TransactionInfo.state[txAttr]);
			}
		} catch (Exception e) {
			// Any failure while choosing the transaction is undone through afterDelivery with
			// failure status, so a freshly begun transaction is rolled back and a suspended one is
			// resumed.
			InvocationManager.preInvoke(true);
			ExecutionContextStack.push(getContextMap());
			afterDelivery(xaResource, false, inflowTx);
			throw new EJBException(e);
		}

		synchronized (statSync) {
			numRequest++;
			requestCount.increase();
		}

		try {
			InvocationManager.preInvoke(true);
			ExecutionContextStack.push(getContextMap());
			// Only a transaction held in inflowTx reaches preInvokeTx. One begun above is still
			// null here. The EJB object is null because a message-driven bean has none.
			preInvokeTx(inflowTx, null);
		} catch (Throwable e) {
			afterDelivery(xaResource, false, inflowTx);
			throw new ContainerException(JeusMessage_EJB6._4045, e);
		}

		return inflowTx;
	}

	/**
	 * This method is called after <code>onMessage(Message msg)</code> method is
	 * called. In the case of a bean-managed transaction that was left open, it
	 * rolls the transaction back and records an exception in the request.
	 * 
	 * @param request
	 *            the abstraction of info
	 * @exception java.rmi.RemoteException
	 *                when there is jms/ejb exception when calling rollback()
	 *                method
	 */
	public void postInvokeTx(RemoteRequest request) throws ContainerException {
		if (logger.isLoggable(JeusMessage_EJB6._4046_LEVEL))
			logger.logp(JeusMessage_EJB6._4046_LEVEL, "MessageDrivenContainer", "postInvokeTx", JeusMessage_EJB6._4046);

		try {
			if (logger.isLoggable(JeusMessage_EJB6._4047_LEVEL))
				logger.logp(JeusMessage_EJB6._4047_LEVEL, "MessageDrivenContainer", "postInvokeTx",
						JeusMessage_EJB6._4047);

			// Only a bean-managed bean that finished without an exception is checked. A
			// transaction it left open is rolled back and reported as a request exception.
			if (request.exception != null || !isBeanManagedTx)
				return;

			Transaction tx = txManager.getTransaction();

			// A bean-managed transaction that is still associated after the
			// method completed is rolled back.
			if (tx != null) {
				tx.rollback();
				if (logger.isLoggable(JeusMessage_EJB6._4049_LEVEL))
					logger.logp(JeusMessage_EJB6._4049_LEVEL, "MessageDrivenContainer", "postInvokeTx",
							JeusMessage_EJB6._4049);
				// The recorded exception makes postTxFilter treat the request as failed.
				request.exception = new ContainerException(JeusMessage_EJB6._4049);
			}
		} catch (Throwable ex) {
			throw new ContainerException(JeusMessage_EJB6._4050, ex);
		}
	}

	/**
	 * This method handles the transaction after the <code>onMessage(Message
	 * msg)</code> method is finished. Based on the rule of EJB spec, it is
	 * responsible for committing a transaction. Also, it will rollback as
	 * necessary.
	 * 
	 * @param request
	 *            the abstraction of info
	 * @exception java.rmi.RemoteException
	 *                when there is jms/ejb exception when calling rollback()
	 *                method
	 */
	private void postTxFilter(RemoteRequest request, int txAttr) throws RemoteException {
		if (logger.isLoggable(JeusMessage_EJB6._4051_LEVEL))
			logger.logp(JeusMessage_EJB6._4051_LEVEL, "MessageDrivenContainer", "postTxFilter",
					JeusMessage_EJB6._4051);

		try {
			Throwable exception = request.exception;

			if (exception != null) {
				if (isBeanManagedTx) {
					// Note: In the case of bean-managed transaction,
					// there is no container-managed transaction.
					// This is just in case.

					if (logger.isLoggable(JeusMessage_EJB6._4052_LEVEL))
						logger.logp(JeusMessage_EJB6._4052_LEVEL, "MessageDrivenContainer", "postTxFilter",
								JeusMessage_EJB6._4052);

					/*
					 * No rollback is done if there is no transaction. The user
					 * should handle it.
					 */
					if (request.tx != null) {
						request.tx.setRollbackOnly();
						if (logger.isLoggable(JeusMessage_EJB6._4054_LEVEL))
							logger.logp(JeusMessage_EJB6._4054_LEVEL, "MessageDrivenContainer", "postTxFilter",
									JeusMessage_EJB6._4054);
					}

				} else { // not bean managed case.
					if (logger.isLoggable(JeusMessage_EJB6._4055_LEVEL))
						logger.logp(JeusMessage_EJB6._4055_LEVEL, "MessageDrivenContainer", "postTxFilter",
								JeusMessage_EJB6._4055);

					if (request.tx == null) {
						if (logger.isLoggable(JeusMessage_EJB6._4056_LEVEL))
							logger.logp(JeusMessage_EJB6._4056_LEVEL, "MessageDrivenContainer", "postTxFilter",
									JeusMessage_EJB6._4056);
					} else {
						// If transaction is not same as the caller's
						// transaction, roll it back.

						if (!request.tx.equals(request.callerTx)) {
							if (logger.isLoggable(JeusMessage_EJB6._4057_LEVEL))
								logger.logp(JeusMessage_EJB6._4057_LEVEL, "MessageDrivenContainer", "postTxFilter",
										JeusMessage_EJB6._4057);

							request.tx.rollback();
							if (logger.isLoggable(JeusMessage_EJB6._4059_LEVEL))
								logger.logp(JeusMessage_EJB6._4059_LEVEL, "MessageDrivenContainer", "postTxFilter",
										JeusMessage_EJB6._4059);

						} // transaction exists and not equal.
					} // transaction is not null
				} // not bean managed
			} else { // no exception.

				if (logger.isLoggable(JeusMessage_EJB6._4060_LEVEL))
					logger.logp(JeusMessage_EJB6._4060_LEVEL, "MessageDrivenContainer", "postTxFilter",
							JeusMessage_EJB6._4060);

				if (!isBeanManagedTx) {// Container-managed case
					switch (txAttr) {
					case 1:
						// The commit or rollback decision is made only when no exception was
						// recorded. A transaction marked rollback-only is rolled back, and any
						// other is committed.
						int status = request.tx.getStatus();
						// If transaction has been set rollbackOnly,
						// it should be rolledback.
						if (status == Status.STATUS_MARKED_ROLLBACK) {
							request.tx.rollback();
							if (logger.isLoggable(JeusMessage_EJB6._4062_LEVEL))
								logger.logp(JeusMessage_EJB6._4062_LEVEL, "MessageDrivenContainer", "postTxFilter",
										JeusMessage_EJB6._4062);
						} else {
							request.tx.commit();
							if (logger.isLoggable(JeusMessage_EJB6._4064_LEVEL))
								logger.logp(JeusMessage_EJB6._4064_LEVEL, "MessageDrivenContainer", "postTxFilter",
										JeusMessage_EJB6._4064);
						}
						break;
					case 0:
						break;

					default:
						throw new ContainerException(JeusMessage_EJB6._4065, TransactionInfo.state[txAttr]);
					}
				}
			}
		} catch (Throwable ex) {
			throw new ContainerException(JeusMessage_EJB6._4066, ex);
		}
		if (logger.isLoggable(JeusMessage_EJB6._4067_LEVEL))
			logger.logp(JeusMessage_EJB6._4067_LEVEL, "MessageDrivenContainer", "postTxFilter", JeusMessage_EJB6._4067);
	}

	protected void initInvokeTimer(RemoteRequest request, TimerState timerState) throws Exception {
		if (timerLogger.isLoggable(JeusMessage_EJB6._4068_LEVEL))
			timerLogger.logp(JeusMessage_EJB6._4068_LEVEL, "MessageDrivenContainer", "initInvokeTimer",
					JeusMessage_EJB6._4068);

		// A timer callback borrows a server session from the pool, and postInvokeTimer puts it
		// back.
		MDServerSessionImpl serverSession = (MDServerSessionImpl) ejbMDBeanPool.getServerSession();
		MessageDrivenContextImpl context = serverSession.getEjbContext();

		context.setServerSession(serverSession);
		request.ejbContext = context;
	}

	protected void timeoutMethodInvoke(RemoteRequest request, Object[] args) throws Throwable {
		if (timerLogger.isLoggable(JeusMessage_EJB6._4070_LEVEL))
			timerLogger.logp(JeusMessage_EJB6._4070_LEVEL, "MessageDrivenContainer", "timeoutMethodInvoke",
					JeusMessage_EJB6._4070);

		Object bean = request.ejbContext.ejbBean;
		try {
			/*
			 * Set the propagated identity from this EJB to run as
			 */
			if (runAsSubject != null) {
				// The run-as identity is set only for this call and is cleared in finally even if
				// the timeout method throws.
				EJBSecurity.setEJBRunAsIdentity(runAsSubject);
			}
			if (isUseAccessControl) {
				// With access control on, the timeout method runs through EJBSecurity instead of a
				// direct reflective call.
				EJBSecurity.runEJBBusinessCode(bean, ejbTimeoutMethod, args);
			} else {
				ejbTimeoutMethod.invoke(bean, args);
			}
		} finally {
			/*
			 * ensure that we clear the run as identity.
			 */
			if (runAsSubject != null) {
				EJBSecurity.clearEJBRunAsIdentity();
			}
		}

		if (timerLogger.isLoggable(JeusMessage_EJB6._4071_LEVEL))
			timerLogger.logp(JeusMessage_EJB6._4071_LEVEL, "MessageDrivenContainer", "timeoutMethodInvoke",
					JeusMessage_EJB6._4071);
	}

	public boolean isTransactedMethod(Method method) {
		// Keys are the Method objects of the messaging-type interface. An unknown method counts as
		// not transacted here, while getTxAttrForMethod throws for it.
		ListenerMethodInfo info = (ListenerMethodInfo) listenerMethodInfo.get(method);
		if (info == null) {
			return false;
		}

		return info.isTransactedMethod();
	}

	public int getTxAttrForMethod(Method method) {
		ListenerMethodInfo info = (ListenerMethodInfo) listenerMethodInfo.get(method);
		if (info == null) {
			throw new JeusRuntimeException(JeusMessage_EJB6._4076, method.getName());
		}

		return info.getTxAttr();
	}

	public void beforeCompletion(EJBObject ejbObject, Transaction tx, boolean throwException) {
	}

	public void flush(EJBObject ejbObj, Transaction tx) {
	}

	public Object createPoolElement() throws ContainerException {
		return createServerSession();
	}

	public void handleIncomingObjectAtCleared(Object obj) {
		// A session dropped while the pool is cleared is removed with the caller's transaction
		// suspended, the same as during shrinking.
		Object id = beforeShrink();
		beforeRemove(obj);
		afterShrink(id);
	}

	/**
	 * The suspended transaction id returned here is handed back to afterShrink to resume.
	 */
	public Object beforeShrink() {
		return TMCommonService.suspendCurrentTransaction();
	}

	public void afterShrink(Object shrinkState) {
		TMCommonService.resumeCurrentTransaction((GTID) shrinkState);
	}

	public void beforeRemove(Object obj) {
		MDServerSessionImpl svrSession = (MDServerSessionImpl) obj;
		try {
			// ejbRemove runs before the session is closed. Failures are swallowed so clearing or
			// shrinking goes on with the other sessions.
			try {
				svrSession.getEJBBean().ejbRemove();
			} finally {
				svrSession.getSession().close();
			}
			removeCountStat.increase();
		} catch (Throwable ex) {
			// Do not need to throw exception here.
		}
	}

	public Exception throwException(Throwable ex) {
		return null;
	}

	/**
	 * This method is called after <code>onMessage(Message msg)</code> method is
	 * called or if there is some exception thrown before <code>onMessage()
	 * </code> method is called, for examples, <br>
	 * - an exception detected by the server injected after <code>onMessage()</code> instruction. <br>
	 * - an exception detected in grabbing an available bean and a transaction.<br>
	 * - an exception detected in appropriate pre/post process of the container.<br>
	 * 
	 * This method is responsible for committing, rollback, suspending a
	 * transaction based on the rule of EJB spec and the way a <code>ResourceAdapter</code> works.
	 * 
	 * @param xaResource
	 *            the <code>javax.transaction.xa.XAResource</code> object.
	 * @param isSucceeded
	 *            <code>true</code> if <code>onMessage(Message)</code> is
	 *            invoked successfully.
	 * @param inflowTx
	 *            the transaction information.
	 */
	public void afterDelivery(XAResource xaResource, boolean isSucceeded, Transaction inflowTx) {
		Transaction tx;
		if (logger.isLoggable(JeusMessage_EJB6._4078_LEVEL))
			logger.logp(JeusMessage_EJB6._4078_LEVEL, "MessageDrivenContainer", "afterDelivery",
					JeusMessage_EJB6._4078);

		// This pairs with the ExecutionContextStack push in beforeDelivery.
		ExecutionContextStack.pop();
		InvocationManager.postInvoke();

		// When beforeDelivery suspended a transaction (attribute 0 with an inflow transaction), it
		// is resumed here and afterDelivery returns without entering the switch below.
		if (resumeInflowTx(inflowTx))
			return;

		try {
			switch (txAttr) {
			case 0:
				// If there is a suspended transaction, then resume it.
				if (inflowTx != null) {
					txManager.resume(inflowTx);
				}
				break;

			case 1:
				try {
					tx = txManager.getTransaction();
				} catch (Exception e) {
					// If the current transaction cannot be read, no transaction is completed.
					resumeInflowTx(inflowTx);

					return;
				}

				// If a transaction is just started,
				// commit or be rolledback.
				if (inflowTx == null) {
					// The XA resource is delisted with TMFAIL or TMSUCCESS before rollback or
					// commit, so its branch is ended before the transaction completes.
					if (!isSucceeded || tx.getStatus() == Status.STATUS_MARKED_ROLLBACK) {
						if (xaResource != null)
							tx.delistResource(xaResource, XAResource.TMFAIL);

						tx.rollback();
						if (logger.isLoggable(JeusMessage_EJB6._4080_LEVEL))
							logger.logp(JeusMessage_EJB6._4080_LEVEL, "MessageDrivenContainer", "afterDelivery",
									JeusMessage_EJB6._4080);
					} else {
						if (xaResource != null)
							tx.delistResource(xaResource, XAResource.TMSUCCESS);

						tx.commit();
						if (logger.isLoggable(JeusMessage_EJB6._4082_LEVEL))
							logger.logp(JeusMessage_EJB6._4082_LEVEL, "MessageDrivenContainer", "afterDelivery",
									JeusMessage_EJB6._4082);
					}
				}
				// use the existing transaction.
				else {
					if (!isSucceeded || tx.getStatus() == Status.STATUS_MARKED_ROLLBACK) {
						if (logger.isLoggable(JeusMessage_EJB6._4083_LEVEL))
							logger.logp(JeusMessage_EJB6._4083_LEVEL, "MessageDrivenContainer", "afterDelivery",
									JeusMessage_EJB6._4083);

						// A transaction that existed before delivery belongs to its owner, so it
						// is only marked rollback-only and never committed or rolled back here.
						tx.setRollbackOnly();
					} else {
						// the existing transaction is completed by its owner
					}
				}
				break;
			default:
				if (logger.isLoggable(JeusMessage_EJB6._4084_LEVEL))
					logger.logp(JeusMessage_EJB6._4084_LEVEL, "MessageDrivenContainer", "afterDelivery",
							JeusMessage_EJB6._4084, String.valueOf(txAttr));
				break;
			}
		} catch (Throwable ex) {
			if (logger.isLoggable(JeusMessage_EJB6._4085_LEVEL))
				logger.logp(JeusMessage_EJB6._4085_LEVEL, "MessageDrivenContainer", "afterDelivery",
						JeusMessage_EJB6._4085, ex);
		}
		if (logger.isLoggable(JeusMessage_EJB6._4086_LEVEL))
			logger.logp(JeusMessage_EJB6._4086_LEVEL, "MessageDrivenContainer", "afterDelivery",
					JeusMessage_EJB6._4086);

	}

	private boolean resumeInflowTx(Transaction inflowTx) {
		// This applies only to attribute 0, where beforeDelivery may have suspended the inflow
		// transaction.
		if (inflowTx != null && txAttr == 0) {
			try {
				txManager.resume(inflowTx);
			} catch (Exception e) {
				// failures on resume are ignored
			}

			return true;
		}
		return false;
	}

	public boolean isUseAccessControl() {
		return deployD.isUseAccessControl();
	}

	public void execute(MDServerSessionImpl mdServerSession) throws InterruptedException {
		// Each server session runs on the bean's own thread pool, named "MDB-" plus
		// moduledBeanName.
		threadPool.execute(mdServerSession);
	}

	public void setBeanModel(EJB ejbModel) {
		super.setBeanModel(ejbModel);
		ejbModel.setStatistic(messageCount);
		ejbModel.setStatistic(this.totalEJBBeanCount);
		ejbModel.setStatistic(this.activeEJBBeanCount);
	}

	protected void postInvokeTimer(RemoteRequest request) throws Exception {
		ServerSession session = ((MessageDrivenContextImpl) request.ejbContext).getServerSession();

		ejbMDBeanPool.putObject(session);
	}

	/**
	 * This method is called after the transaction is completed.
	 * 
	 * @param ejbObject
	 *            the EJB object
	 * @param tx
	 *            the completed transaction
	 * @param committed
	 *            <code>true</code> if the transaction was committed.
	 */
	public void afterCompletion(EJBObject ejbObject, Transaction tx, boolean committed) {
		afterEJBTransaction(committed);
		// Removing completed transactions keeps txList limited to those still in progress.
		synchronized (txList) {
			txList.remove(tx);
		}
	}

	public void txTimeOut(EJBObject ejbObj, Transaction tx, int status) {
		super.txTimeOut(ejbObj, tx, status);
		synchronized (txList) {
			txList.remove(tx);
		}
	}

	public float getActiveThreadRatio() {
		// Example: 3 active threads out of 12 gives 0.25. With no threads, 0f/0f yields NaN rather
		// than throwing.
		int total = threadPool.getPoolSize();
		return (float) threadPool.getActiveCount() / (float) total;
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// ClassNotFoundException is rethrown as NoClassDefFoundError with the original as its
			// cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	/**
	 * This holds the transaction attribute of one messaging-type method. It stays 0 for
	 * bean-managed beans.
	 */
	private class ListenerMethodInfo {
		private int txAttr;

		public int getTxAttr() {
			return txAttr;
		}

		public void setTxAttr(int txAttr) {
			this.txAttr = txAttr;
		}

		public boolean isTransactedMethod() {
			return (txAttr == 1);
		}
	}
}
