/*
 * Exposes one JCA connection pool as a management bean: createMBean builds and registers it under
 * a parent, deploy adds a child managed-connection-factory bean, and undeploy destroys the pool
 * and unregisters both. preStart publishes the connection factory's reference in JNDI under the
 * export name and then enables the pool; preStop removes the binding and disables it. Operations
 * that change the pool check the pool-control permission, while reads check the stats permission.
 * setConnectionFactory must run before preStart, and initStatsMonitor before addChild or
 * removeChild, because those calls use the connection factory and the pool stats.
 */
package jeus.management.j2ee;

import java.util.Hashtable;

import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.resource.Referenceable;
import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionFactory;

import jeus.connector.CMInfo;
import jeus.connector.ManagedConnectionPool;
import jeus.management.JMXManagerException;
import jeus.management.JMXUtility;
import jeus.management.j2ee.statistics.JCAConnectionPoolStatsImpl;
import jeus.management.j2ee.statistics.JCAStatsImpl;
import jeus.security.resource.ResourcePermission;
import jeus.security.spi.LoginService;
import jeus.security.util.LoginUtil;
import jeus.security.util.PermissionMaker;
import jeus.transaction.RecoveryThread;
import jeus.transaction.logging.ConnectorXAResourceFactory;
import jeus.util.message.JeusMessage_JCA1;

public class JCAConnectionFactory extends J2EEManagedObjectSupport
	implements JCAConnectionFactoryMBean
{
	/**
	 * Names the one kind of child bean this object holds, the bean that deploy creates.
	 */
	protected static final String[] childTypes = { "JCAManagedConnectionFactory" };

	/**
	 * Set through setConnectionFactory; preStart casts it to Referenceable, so it must implement
	 * that interface and be set before start.
	 */
	private Object connectionFactory;

	/**
	 * Comes from the constructor's target and backs every setting, statistic and control operation
	 * below.
	 */
	private ManagedConnectionPool managedConnectionPool;

	/**
	 * Stays null until initStatsMonitor runs, so getstats returns null before then.
	 */
	private JCAConnectionPoolStatsImpl poolStats;

	/**
	 * Used both as the JNDI name bound in preStart and as the name of the child bean created in
	 * deploy.
	 */
	private String exportName;

    /**
     * Holds at most one child; while it is set, addChild ignores further children.
     */
    private ObjectName jcaManagedConnectionFactoryName;

	/**
	 * Set by deploy and cleared in undeploy's finally block; getManagedConnectionFactory reads it.
	 */
	private JCAManagedConnectionFactory jcaManagedConnectionFactory;

	/**
	 * Built in makePermissions and checked by every control operation and every setter.
	 */
	private ResourcePermission poolControlPermission;

	/**
	 * Any failure while building or registering is rethrown unchecked, wrapped in a
	 * RuntimeException.
	 */
	public static J2EEManagedObject createMBean(String mBeanName, ObjectName parent, Object target)
	{
		try
		{
			JCAConnectionFactory object = new JCAConnectionFactory(mBeanName, parent, target);
			return object.createMBean(mBeanName, "JCAConnectionFactory",
					parent, JCAConnectionFactoryMBean.parentKeyMap, null);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}


	/**
	 * The target must be a ManagedConnectionPool; any other object fails here with a
	 * ClassCastException.
	 */
	public JCAConnectionFactory(String mBeanName, ObjectName parent, Object target)
	{
		super(parent);
		this.exportName = mBeanName;
		this.managedConnectionPool = (ManagedConnectionPool)target;
	}

	/**
	 * Builds the permission name from the parent's permission name,
	 * the connection factory type and this object's name.
	 *
	 * @throws JMXManagerException .
	 */
	@Override
	protected String initPermissionName() throws JMXManagerException
	{
		// Reads the parent's permission name through a proxy to the parent bean. For example,
		// parent "srv" and name "cf1" give "srv.connection_factory.cf1".
		J2EEManagedObjectMBean parent =
				JMXUtility.getProxy(
						mbs,
						parentObjectName,
						J2EEManagedObjectMBean.class,
						false);

		return new StringBuilder().append(parent.getPermissionName())
				.append(".").append("connection_factory")
				.append(".").append(myNameString)
				.toString();
	}

	@Override
	protected void makePermissions()
	{
		super.makePermissions();
		// Runs after the superclass's permissions are made, so it builds on the same
		// permissionName.
		poolControlPermission = PermissionMaker.makeResourcePermission(permissionName,
				"poolControlPermision");
	}

	@Override
	public void addChild(ObjectName pChild)
	{
        // Only the first child is accepted; a second one is dropped silently until the first is
        // removed.
        LoginService.checkCodeSubject();
		if (jcaManagedConnectionFactoryName == null)
		{
			this.jcaManagedConnectionFactoryName = pChild;
            poolStats.setManagedConnectionFactoryName(pChild.getCanonicalName());
			super.addChild(pChild);
		}
	}

	@Override
	public void removeChild(ObjectName pChild)
	{
        LoginService.checkCodeSubject();
		// Removes the child only when it matches the stored name, so removing an unknown name
		// changes nothing.
		if (this.jcaManagedConnectionFactoryName != null && this.jcaManagedConnectionFactoryName.equals(pChild))
		{
			this.jcaManagedConnectionFactoryName = null;
            poolStats.setManagedConnectionFactoryName(null);
			super.removeChild(pChild);
		}
	}

	public void deploy()
	{
		// The child takes this bean's export name and this object as its parent, and wraps the
		// pool's own ManagedConnectionFactory.
		jcaManagedConnectionFactory = (JCAManagedConnectionFactory)JCAManagedConnectionFactory.createMBean(exportName,
				myObjectName,
				managedConnectionPool.getManagedConnectionFactory());
		jcaManagedConnectionFactory.deploy();
	}

	public void undeploy() throws ResourceException {
		try {
			// The pool is destroyed before the child bean is undeployed. Any Throwable from either
			// step becomes a ResourceException.
			managedConnectionPool.destroy();
			jcaManagedConnectionFactory.undeploy();
		} catch (Throwable t) {
			throw new ResourceException(t);
		} finally {
			// Runs even on failure, so the child reference is dropped and this bean is
			// unregistered either way.
			jcaManagedConnectionFactory = null;
			destroyMBean();
		}
	}

	void initStatsMonitor(JCAStatsImpl jcaStats)
	{
		// The stats object takes this bean's name; the pool's own stats feed it, and it is added
		// to the caller's aggregate JCA stats.
		this.poolStats = new JCAConnectionPoolStatsImpl(myNameString);
		this.managedConnectionPool.getPoolStats().initStatsMonitor(poolStats);
        jcaStats.addStats(poolStats);
	}

	@Override
	public void preStart() throws Exception
	{
		Referenceable connectionFactory = (Referenceable)this.connectionFactory;

        try {
        	// The two environment flags shown here apply only to this context. rebind replaces any
        	// existing binding under the export name.
        	Hashtable<String, String> envs = new Hashtable<String, String>();
        	envs.put("jeus.jndi.jns.replicatebindings", "false");
        	envs.put("jeus.jndi.jns.forcedbindings", "true");
        	InitialContext ctx = new InitialContext(envs);
			ctx.rebind(exportName, connectionFactory.getReference());

			if (logger.isLoggable(JeusMessage_JCA1._1981_LEVEL))
				logger.log(JeusMessage_JCA1._1981_LEVEL, JeusMessage_JCA1._1981, exportName);
		}
		catch (Exception ex)
		{
            if (logger.isLoggable(JeusMessage_JCA1._1982_LEVEL))
			    logger.log(JeusMessage_JCA1._1982_LEVEL, JeusMessage_JCA1._1982, exportName, ex);
            // When binding fails, the error is logged and rethrown, so setEnabled below is skipped
            // and the pool stays as it was.
            throw ex;
		}

		managedConnectionPool.setEnabled();
	}

	/** disable jca connection factory manually. remove binding information too. */
	@Override
	public void preStop()
	{
		// This local name shadows the field; it is read from the "name" key of this bean's object
		// name.
		String exportName = (myObjectName).getKeyProperty("name");

		try
		{
			InitialContext ctx = new InitialContext();
			ctx.unbind(exportName);
		}
		catch (NamingException ne)
		{
			// An unbind failure is only logged, so the pool is still disabled afterwards.
			if (logger.isLoggable(JeusMessage_JCA1._1983_LEVEL))
				logger.log(JeusMessage_JCA1._1983_LEVEL, JeusMessage_JCA1._1983, exportName, ne);
		}

		managedConnectionPool.setDisabled();
	}

	public void setConnectionFactory(Object connectionFactory)
	{
		this.connectionFactory = connectionFactory;
	}

	public ManagedConnectionPool getConnectionPool()
	{
		return managedConnectionPool;
	}

	/**
	 * Starts recovery on a new thread and returns at once. It does nothing when the reference or
	 * the pool is null.
	 */
	public void resyncCM(Reference ref)
	{
		if (ref != null && managedConnectionPool != null) {
			new RecoveryThread(new ConnectorXAResourceFactory(ref)).start();
		}
	}

	public boolean isWorking()
	{
		// Reports false when there is no pool, rather than failing.
		if (managedConnectionPool == null)
			return false;
		else
			return managedConnectionPool.getPoolInfo().isWorking();
	}

    public void enableCM()
	{
        // A missing permission throws an unchecked exception before the pool is touched. Each
        // control operation below also does nothing when there is no pool.
        LoginUtil.checkPermissionWithRuntimeException(poolControlPermission);
        if (managedConnectionPool != null) {
            managedConnectionPool.setEnabled();
        }
	}

    public void disableCM()
	{
        LoginUtil.checkPermissionWithRuntimeException(poolControlPermission);
        if (managedConnectionPool != null) {
            managedConnectionPool.setDisabled();
        }
	}

    public void destroy()
    {
        // Unlike undeploy, this destroys only the pool; the bean and its child stay registered.
        LoginUtil.checkPermissionWithRuntimeException(poolControlPermission);
        if(managedConnectionPool != null)
            managedConnectionPool.destroy();
    }

    public void shrinkCM()
	{ 
        LoginUtil.checkPermissionWithRuntimeException(poolControlPermission);
        if (managedConnectionPool != null) {
            managedConnectionPool.shrink();
        }
	}

    public void invalidateCM()
	{
        LoginUtil.checkPermissionWithRuntimeException(poolControlPermission);
        if (managedConnectionPool != null) {
            managedConnectionPool.invalidate();
        }
	}

    public void dissociateCM()
	{
        LoginUtil.checkPermissionWithRuntimeException(poolControlPermission);
        if (managedConnectionPool != null) {
            managedConnectionPool.dissociate();
        }
	}
    
	/******Stats Attribute */
	public Stats getstats()
	{
		// Read access uses the stats permission, not the pool-control permission.
		LoginUtil.checkPermissionWithRuntimeException(getstatsPermission);
		return poolStats;
	}
	/**Configuration Attribute */
	public int getmin()
	{
		LoginUtil.checkPermissionWithRuntimeException(getstatsPermission);
		// The getters below read the pool's info object directly, with no null check on the pool.
		return managedConnectionPool.getPoolInfo().getMin();
	}

	public void setmin(int min)
	{
		LoginUtil.checkPermissionWithRuntimeException(poolControlPermission);
		// Writes straight into the pool's info object, as setmaxWaiter, setmaxDisposableCount,
		// setwaitTrial, setwaitingTime and setskipMatching also do.
		managedConnectionPool.getPoolInfo().setMin(min);
	}

	public int getmax()
	{
		LoginUtil.checkPermissionWithRuntimeException(getstatsPermission);
		return managedConnectionPool.getPoolInfo().getMax();
	}

	public int getmaxWaiter()
	{
		LoginUtil.checkPermissionWithRuntimeException(getstatsPermission);
		return managedConnectionPool.getPoolInfo().getMaxWaiter();
	}

	public void setmaxWaiter(int maxWaiter)
	{
		LoginUtil.checkPermissionWithRuntimeException(poolControlPermission);
		managedConnectionPool.getPoolInfo().setMaxWaiter(maxWaiter);
	}

	public int getmaxDisposableCount()
	{
		LoginUtil.checkPermissionWithRuntimeException(getstatsPermission);
		return managedConnectionPool.getPoolInfo().getMaxDisposableCount();
	}

	public void setmaxDisposableCount(int maxDisposableCount)
	{
		LoginUtil.checkPermissionWithRuntimeException(poolControlPermission);
		managedConnectionPool.getPoolInfo().setMaxDisposableCount(maxDisposableCount);
	}

	public int getwaitTrial()
	{
		LoginUtil.checkPermissionWithRuntimeException(getstatsPermission);
		return managedConnectionPool.getPoolInfo().getWaitTrial();
	}

	public void setwaitTrial(int waitTrial)
	{
		LoginUtil.checkPermissionWithRuntimeException(poolControlPermission);
		managedConnectionPool.getPoolInfo().setWaitTrial(waitTrial);
	}

	public long getwaitingTime()
	{
		LoginUtil.checkPermissionWithRuntimeException(getstatsPermission);
		return managedConnectionPool.getPoolInfo().getWaitingTime();
	}

	public void setwaitingTime(long waitingTime)
	{
		LoginUtil.checkPermissionWithRuntimeException(poolControlPermission);
		managedConnectionPool.getPoolInfo().setWaitingTime(waitingTime);
	}
	
	public long getpooledTimeout()
	{
		LoginUtil.checkPermissionWithRuntimeException(getstatsPermission);
		return managedConnectionPool.getPoolInfo().getPooledTimeout();
	}

	public void setpooledTimeout(long pooledTimeout)
	{
		LoginUtil.checkPermissionWithRuntimeException(poolControlPermission);
		// The timeout setters go through the pool's update methods instead of writing into the
		// pool's info object.
		managedConnectionPool.updatePooledTimeout(pooledTimeout);
	}

	public long getdissociationtimeout()
	{
		LoginUtil.checkPermissionWithRuntimeException(getstatsPermission);
		return managedConnectionPool.getPoolInfo().getDissociationTimeout();
	}

	public void setdissociationtimeout(long dissociationtimeout)
	{
		LoginUtil.checkPermissionWithRuntimeException(poolControlPermission);
		managedConnectionPool.updateDissociationTimeout(dissociationtimeout);
	}

	public long getinvalidationtimeout() 
	{
		LoginUtil.checkPermissionWithRuntimeException(getstatsPermission);
		return managedConnectionPool.getPoolInfo().getInvalidationTimeout();
	}

	public void setinvalidationtimeout(long invalidationtimeout)
	{
		LoginUtil.checkPermissionWithRuntimeException(poolControlPermission);
		managedConnectionPool.updateInvalidationTimeout(invalidationtimeout);
	}

	public long getvalidationtimeout() throws Exception
	{
		LoginUtil.checkPermissionWithRuntimeException(getstatsPermission);
		return managedConnectionPool.getPoolInfo().getValidationTimeout();
	}

	public void setvalidationtimeout(long validationtimeout) throws Exception
	{
		LoginUtil.checkPermissionWithRuntimeException(poolControlPermission);
		managedConnectionPool.updateValidationTimeout(validationtimeout);
	}

	public boolean getskipMatching()
	{
		LoginUtil.checkPermissionWithRuntimeException(getstatsPermission);
		return managedConnectionPool.getPoolInfo().isSkipMatching();
	}

	public void setskipMatching(boolean skipMatching)
	{
		LoginUtil.checkPermissionWithRuntimeException(poolControlPermission);
		managedConnectionPool.getPoolInfo().setSkipMatching(skipMatching);
	}

	public boolean getuseWrapper() 
	{
		LoginUtil.checkPermissionWithRuntimeException(getstatsPermission);
		return managedConnectionPool.getPoolInfo().isUseWrapper();
	}

	public void setuseWrapper(boolean useWrapper) throws ResourceException
	{
		LoginUtil.checkPermissionWithRuntimeException(poolControlPermission);
		try
		{
			// Switching the wrapper may need to load a class; if that class is missing, the error
			// is rethrown as a ResourceException that keeps only the message.
			managedConnectionPool.setUseWrapper(useWrapper);
		}
		catch (ClassNotFoundException e)
		{
			throw new ResourceException(e.getMessage());
		}
	}

    /**
	 * return the ManagedConnectionFactory held by the child JCAManagedConnectionFactory MBean
	 * 
	 * @return ManagedConnectionFactory
	 */
    public ManagedConnectionFactory getManagedConnectionFactory() {
    	// Works only between deploy and undeploy, while the child reference is set.
    	return this.jcaManagedConnectionFactory.getManagedConnectionFactoryInstance();
	}

	@Override
	public String toString()
	{
		// For example, export name "eis/cf1" gives "JCAConnectionFactory[eis/cf1]".
		return new StringBuilder().append("JCAConnectionFactory").append("[").append(exportName)
				.append("]")
				.toString();
	}

	public CMInfo getCMInfo()
	{
		// Returns null when there is no pool, so callers must handle null.
		if (managedConnectionPool == null)
		{
			return null;
		}
		return managedConnectionPool.getCMInfo();
	}
}
