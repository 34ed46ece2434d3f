package jeus.ejb.container;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.ConnectException;
import java.rmi.ConnectIOException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.ejb.EJBException;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.ejb.client.jeus8.ServerTuple;
import jeus.jndi.jns.local.JNDIClientClusterManager;
import jeus.transaction.TMInfo;
import jeus.transaction.TMServer;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_EJB13;
import jeus.util.properties.JeusEJBProperties;
import jeus.util.server.JeusEnvironment;

import sun.rmi.server.UnicastRef;
import sun.rmi.transport.LiveRef;

/**
 * The ClusterableUnicastRef is created on the server side when a remote ref is created and
 * it is marshalled to the client side and unmarshalled there.
 * 
 * Every instance keeps the servers where the same ejb is running (tupleMap), and a global map
 * (clusterableUnicastRefMap) keeps one instance per cluster id and ejb id.
 * 
 * For a stateless ejb a server is selected among the servers not marked as failed according to
 * the selection policy; a stateful ejb stays on the current server.
 * The selected server tuple is bound to the caller thread.
 */
public class ClusterableUnicastRef extends UnicastRef
{
	private static final long				serialVersionUID	= 5190300408657687290L;

	/**
	 * Global registry keyed by cluster id ("domainId#clusterName") and then by ejb id. The first
	 * instance registered for a pair is kept, and later instances only update its server tuples.
	 */
	private static ConcurrentMap<String, ConcurrentMap<String, ClusterableUnicastRef>>	clusterableUnicastRefMap	= new ConcurrentHashMap<String, ConcurrentMap<String, ClusterableUnicastRef>>();

	private int								domainId;
	private String							clusterName;
	private String							ejbId;

	private boolean							isStateful;
	private TMInfo							tmInfo;

	private volatile String					version;

	// the selection policy for a remote server. the default is locallinkPreference.
	private String							selectionPolicy = JeusEJBProperties.CLUSTER_LINKREF_SELECTION_POLICY != null ? 
			JeusEJBProperties.CLUSTER_LINKREF_SELECTION_POLICY : "locallinkPreference";

	/**
	 * Shared by all instances, so a thread holds one selected tuple at a time, whichever ref set
	 * it. postInvoke clears it.
	 */
	private static ThreadLocal		selectedServerTuple	= new ThreadLocal();

	public static final Random				random			= new Random(System.currentTimeMillis());

	// ConcurrentHashMap does not allow a null key; a NullPointerException is thrown.
	private ConcurrentHashMap<String, ServerTuple>	tupleMap;

	// index for the round robin selection.
	private AtomicInteger					roundRobinIdx;

	private String							currentServer;
	private String							currentServerHost;

	/**
	 * a set of failed servers. a server is removed from it when its tuple is
	 * updated again. if this is empty, no server is marked as failed.
	 */
	private Set<String>						failedServerSet;

	private static JeusLogger			logger				= (JeusLogger) JeusLogger.getLogger("jeus.ejb.cluster");

	/**
	 * <pre>
	 * for java.io.Externalizable. do not use it directly.
	 * </pre>
	 */
	public ClusterableUnicastRef()
	{
		tupleMap = new ConcurrentHashMap<String, ServerTuple>();
		failedServerSet = Collections.synchronizedSet(new HashSet<String>());
	}

	/**
	 * <pre>
	 * It is called on the server side to create a new instance of ClusterableUnicastRef
	 * </pre>
	 * 
	 * @param liveRef
	 *            the live ref to create this instance
	 * @param ejbId
	 *            i.e., jndi name
	 * @param isStateful
	 * @param version
	 *            the current version for the client to compare
	 */
	public ClusterableUnicastRef(LiveRef liveRef, String ejbId, boolean isStateful, String version)
	{
		super(liveRef);
		tupleMap = new ConcurrentHashMap<String, ServerTuple>();
		failedServerSet = Collections.synchronizedSet(new HashSet<String>());
		// Runs on the server side only, because it reads the domain descriptor and the current
		// server context.
		domainId = JEUSConfigurationRoot.getInstance().getDomainDescriptor().getDomainId();
		currentServer = JeusEnvironment.currentServerContext().getServerName();
		currentServerHost = JeusEnvironment.currentServerContext().getLocalServerHostInfo().composeServerAddress();

		this.ejbId = ejbId;
		this.isStateful = isStateful;
		tmInfo = TMServer.getTMInfo();
		// this version id is used on the client side too.
		if (version != null)
			this.version = version;
		else
			this.version = "00";
		// The version must be decimal digits: toString and readExternal pass it to
		// Integer.parseInt. The default "00" parses to 0.
		clusterName = JeusEnvironment.currentServerContext().getClusterName();
		ServerTuple currentServerTuple = new ServerTuple(currentServer, tmInfo, liveRef);
		tupleMap.put(currentServer, currentServerTuple);

		String clusterId = getClusterId(domainId, clusterName);
		ConcurrentMap<String, ClusterableUnicastRef> map = clusterableUnicastRefMap.get(clusterId);
		if (map == null)
		{
			map = new ConcurrentHashMap<String, ClusterableUnicastRef>();
			ConcurrentMap<String, ClusterableUnicastRef> existingMap = clusterableUnicastRefMap.putIfAbsent(clusterId, map);
			if (existingMap != null)
				map = existingMap;
		}
		// When an instance is already registered, this one stays unregistered and holds only its
		// own server's tuple.
		ClusterableUnicastRef oldRef = map.putIfAbsent(ejbId, this);
		if (oldRef == null)
		{
			map.put(ejbId, this);
		}
		else
		{
			// the registered instance is updated with this server instead of
			// registering this instance.
			oldRef.updateTuple(currentServer, tmInfo, liveRef);
		}
	}

	public Object invoke(Remote obj, Method method, Object[] params, long opnum) throws Exception
	{
		// When no server is bound to the calling thread (no invocation controller ran before the
		// call), the instance registered for the pair, which knows every server of the ejb, selects
		// one for this call. A server of a stateless ejb that cannot be reached is then marked as
		// failed and the call goes to another one.
		ClusterableUnicastRef controller = selectedServerTuple.get() != null ? null
				: getClusterableUnicastRef(getClusterId(domainId, clusterName), ejbId);
		if (controller != null)
			controller.selectServer();
		try
		{
			while (true)
			{
				try
				{
					// Uses the tuple bound to the calling thread, not this ref's own LiveRef.
					ServerTuple currentTuple = getServerTuple();
					LiveRef ref = currentTuple.getLiveRef(); 
					return new UnicastRef(ref).invoke(obj, method, params, opnum);
				}
				catch (Exception e)
				{
					String currentServer = getServerTuple().getServerName();
					logger.log(JeusMessage_EJB13._10102_LEVEL, JeusMessage_EJB13._10102, currentServer);
					if (controller == null || isStateful || !(e instanceof ConnectException
							|| e instanceof ConnectIOException || e instanceof NoSuchObjectException))
						throw e;
					controller.addFailedServer(currentServer);
					controller.failover(currentServer);
				}
			}
		}
		finally
		{
			if (controller != null)
				controller.postInvoke();
		}
	}

	/**
	 * The ref is written whole (its class and writeExternal), so the other side reads this class.
	 */
	public String getRefClass(ObjectOutput out)
	{
		return null;
	}

	/**
	 * Clears the server tuple selected for the current thread.
	 * It must be called when the method invocation is completed.
	 */
	public void postInvoke()
	{
		selectedServerTuple.remove();
	}

	/**
	 * <p>
	 * selects a server based on server selection policy and return it. it may
	 * return the current server based on the same policy.
	 * </p>
	 * 
	 * @return the selected server tuple
	 */
	public ServerTuple selectServer()
	{
		String selectedServer = null;
		// A stateful ejb stays on currentServer, which changes only through addFailedServer.
		if (isStateful == true)
		{
			selectedServer = currentServer;
		}
		else
		{
			ArrayList<String> availableServerList = getAvailableServerList();
			logger.log(JeusMessage_EJB13._10100_LEVEL, JeusMessage_EJB13._10100, ejbId, availableServerList);
			synchronized (this)
			{
				// Throws when every known server is marked as failed or the tuple map is empty.
				if (availableServerList.size() <= 0)
					throw new EJBException(JeusMessageBundles.getMessage(JeusMessage_EJB13._10101));
				int idx = 0;
				// locallinkPreference is handled the same as random here. An unknown policy leaves
				// idx at 0, so the first available server is always chosen.
				if (selectionPolicy.equalsIgnoreCase("random") ||selectionPolicy.equalsIgnoreCase("locallinkPreference"))
				{
					idx = random.nextInt(availableServerList.size());
				}
				else if (selectionPolicy.equalsIgnoreCase("roundrobin"))
				{
					// The first round robin call uses index 0, and later calls increment before
					// taking the modulo. With 3 available servers the calls pick 0, 1, 2, 0, and
					// so on. The index applies to the current list, so it shifts when servers fail
					// or come back.
					if(roundRobinIdx == null)
					{
						roundRobinIdx = new AtomicInteger();
						idx = roundRobinIdx.get() % availableServerList.size();
					}
					else 
					{
						idx = (roundRobinIdx.incrementAndGet() & Integer.MAX_VALUE) % availableServerList.size();
					}
				}
				selectedServer = availableServerList.get(idx);
			}
		}
		// This can be null if the server was removed after the list was built, or if currentServer
		// has no tuple. A null binding makes the next getServerTuple throw.
		ServerTuple selectedServerTuple = tupleMap.get(selectedServer);
		logger.log(JeusMessage_EJB13._10109_LEVEL, JeusMessage_EJB13._10109, ejbId, selectedServer);
		setServerTuple(selectedServerTuple);
		return selectedServerTuple;
	}

	public void resetServerForRedeploy(String selectedServer)
	{
		setServerTuple(tupleMap.get(selectedServer));
	}
	
	/**
	 * failedServer is not read here. To be skipped, it must already be in the failed set through
	 * addFailedServer.
	 */
	public ServerTuple failover(String failedServer)
	{
		// select another server and return that tuple. it may be the same
		// server.
		return selectServer();
	}

	/**
	 * asks the client cluster manager to change the listening server of this
	 * ejb away from the failed server.
	 * 
	 * @param failedServer
	 *            the failed server
	 * @return the changed server
	 */
	private String changeListeningServer(String failedServer)
	{
		// Returns null when no other server can take over; addFailedServer turns that into an
		// EJBException.
		JNDIClientClusterManager clientClusterManager = JNDIClientClusterManager.getInstance();
		String clusterId = getClusterId(domainId, clusterName);
		return clientClusterManager.changeServer(clusterId, ejbId, failedServer);
	}

	/**
	 * <p>
	 * set the current server tuple to be the selected server tuple to be used
	 * later through getServerTuple by the invocation controller..
	 * 
	 * @param selectedServerTuple
	 *            the selected server tuple
	 */
	public void setServerTuple(ServerTuple selectedServerTuple)
	{
		ClusterableUnicastRef.selectedServerTuple.set(selectedServerTuple);
	}

	/**
	 * <p>
	 * returns the current server tuple of the remote invocation context.
	 * 
	 * @return the current server tuple
	 */
	public ServerTuple getServerTuple()
	{
		// Nothing is bound when selectServer/setServerTuple was not called on this thread or
		// postInvoke already cleared it.
		ServerTuple currentTuple = (ServerTuple) selectedServerTuple.get();
		if (currentTuple == null)
			throw new EJBException(JeusMessageBundles.getMessage(JeusMessage_EJB13._10016, ejbId));

		return currentTuple;
	}

	/**
	 * return the list of listening servers.
	 * 
	 * @return list of available servers
	 */
	private ArrayList<String> getAvailableServerList()
	{
		ArrayList<String> aliveServerList = new ArrayList<String>();

		for (String server : tupleMap.keySet())
		{
			String currentServer = "";
			// if a listening server is marked as a failed server, it is not
			// returned.
			if (isFailedServer(server))
				continue;
			aliveServerList.add(server);
		}

		return aliveServerList;
	}

	/**
	 * @param failedServer
	 *            the server to be marked as failed
	 * @return the server name that failover server
	 */
	public synchronized String addFailedServer(String failedServer)
	{
		// The server stays marked even when the switch below fails and the exception is thrown.
		failedServerSet.add(failedServer);
		String changedServer = null;

		// The listening server changes only when the failed server is the one this ref listens on.
		// Otherwise null is returned.
		if (currentServer.equals(failedServer))
		{
			changedServer = changeListeningServer(failedServer);
			if(changedServer == null)
				throw new EJBException(JeusMessageBundles.getMessage(JeusMessage_EJB13._10101));
			else
				currentServer = changedServer;
		}
		
		return changedServer;
	}

	/**
	 * a server name is removed from the failed server set.
	 * 
	 * @param failedServer
	 *            the server no longer marked as failed
	 */
	private synchronized void removeFailedServer(String failedServer)
	{
		failedServerSet.remove(failedServer);
	}

	public synchronized boolean isServerFailed(String serverName)
	{
		return failedServerSet.contains(serverName);
	}
	
	/**
	 * Unsynchronized variant used while listing servers. Each contains call is still atomic on the
	 * synchronized set.
	 */
	private boolean isFailedServer(String serverName)
	{
		return failedServerSet.contains(serverName);
	}

	public TMInfo getTmInfo()
	{
		return tmInfo;
	}

	/**
	 * <pre>
	 * updates the tuple map.
	 * do not remove old entry. just insert new entry or update old entry.
	 * the server is no longer marked as failed.
	 * </pre>
	 * 
	 * @param serverName
	 *            the name of the server to be updated
	 * @param tmInfo
	 *            the new TM info of the server
	 * @param ref
	 *            the new liveRef of the server
	 */
	public void updateTuple(String serverName, TMInfo tmInfo, LiveRef ref)
	{
		ServerTuple tuple = tupleMap.get(serverName);
		// The failed mark is cleared first, so a server that reports a new tuple becomes
		// selectable again.
		if (isServerFailed(serverName))
			removeFailedServer(serverName);
		if (tuple != null)
		{
			tuple.setTmInfo(tmInfo);
			tuple.setLiveRef(ref);
		}
		else
		{
			tuple = new ServerTuple(serverName, tmInfo, ref);
		}
		tupleMap.put(serverName, tuple);
		logger.log(JeusMessage_EJB13._10110_LEVEL, JeusMessage_EJB13._10110, tuple, ejbId);
	}

	/**
	 * <pre>
	 * remove a server tuple from the tuple map.
	 * the failed server set is not changed.
	 * </pre>
	 * 
	 * @param serverName
	 *            the server name to be removed
	 */
	public void removeServer(String serverName)
	{
		// Any failed mark is kept; a later updateTuple for this server clears it.
		tupleMap.remove(serverName);
	}

	/**
	 * returns the clusterable unicast ref if it currently exists.
	 * if it does not exist, it returns null.
	 * 
	 * @param clusterId the clusterId
	 * @param ejbId the ejbId
	 * @return the clusterable unicast ref
	 */
	public static ClusterableUnicastRef getClusterableUnicastRef(String clusterId, String ejbId)
	{
		ConcurrentMap<String, ClusterableUnicastRef> map = clusterableUnicastRefMap.get(clusterId);
		if (map == null)
			return null;
		else
			return map.get(ejbId);
	}

	/**
	 * remove a clusterable unicast ref.
	 * @param domainId the domainId
	 * @param clusterName name of cluster
	 * @param ejbId the ejbId
	 */
	public static void removeClusterableUnicastRef(int domainId, String clusterName, String ejbId)
	{
		String clusterId = getClusterId(domainId, clusterName);
		ConcurrentMap<String, ClusterableUnicastRef> map = clusterableUnicastRefMap.get(clusterId);
		if (map != null)
			map.remove(ejbId);
	}

	/**
	 * returns the clustered ID string from the domain id and cluster name.
	 * 
	 * @param domainId the domainId
	 * @param clusterName the name of the cluster
	 * @return the string ID.
	 */
	public static String getClusterId(int domainId, String clusterName)
	{
		// For example, domainId 3 and cluster "c1" give "3#c1". Registration and lookup both
		// depend on this exact format.
		return domainId + "#" + clusterName;
	}

	/**
	 * <pre>
	 * writes the ref, the current server, the version and the other servers of the ejb.
	 * </pre>
	 * 
	 * @param out the ObjectOutput
	 */
	public void writeExternal(ObjectOutput out) throws IOException
	{
		// The field order must match readExternal exactly. writeUTF rejects null, so every string
		// written here must be non-null.
		ref.write(out, false);
		out.writeInt(domainId);
		out.writeUTF(currentServer);
		out.writeUTF(currentServerHost);
		out.writeUTF(ejbId);
		out.writeBoolean(isStateful);
		out.writeObject(tmInfo);
		out.writeUTF(version);
		out.writeUTF(clusterName);
		// then the other servers of the ejb, as the instance registered for the pair knows them
		ClusterableUnicastRef registered = getClusterableUnicastRef(getClusterId(domainId, clusterName), ejbId);
		ArrayList<ServerTuple> others = new ArrayList<ServerTuple>();
		for (ServerTuple tuple : (registered != null ? registered : this).tupleMap.values())
			if (!tuple.getServerName().equals(currentServer))
				others.add(tuple);
		out.writeInt(others.size());
		for (ServerTuple tuple : others)
		{
			out.writeUTF(tuple.getServerName());
			out.writeObject(tuple.getTmInfo());
			tuple.getLiveRef().write(out, false);
		}

		logger.log(JeusMessage_EJB13._10118_LEVEL, JeusMessage_EJB13._10118, this);
	}

	/**
	 * <pre>
	 * do something to update the content of the map before handing out the ref object.
	 * </pre>
	 * 
	 * @param in the ObjectInput
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		// read ref
		ref = LiveRef.read(in, false);

		domainId = in.readInt();
		currentServer = in.readUTF();
		currentServerHost = in.readUTF();
		ejbId = in.readUTF();
		isStateful = in.readBoolean();
		tmInfo = (TMInfo) in.readObject();
		version = in.readUTF();
		clusterName = in.readUTF();

		logger.log(JeusMessage_EJB13._10119_LEVEL, JeusMessage_EJB13._10119, this);

		// On the client, this instance starts with the tuple of the server that marshalled it.
		tupleMap.put(currentServer, new ServerTuple(currentServer, tmInfo, ref));
		String clusterId = getClusterId(domainId, clusterName);
		ConcurrentMap<String, ClusterableUnicastRef> map = clusterableUnicastRefMap.get(clusterId);
		if (map == null)
		{
			map = new ConcurrentHashMap<String, ClusterableUnicastRef>();
			ConcurrentMap<String, ClusterableUnicastRef> existingMap = clusterableUnicastRefMap.putIfAbsent(clusterId, map);
			if (existingMap != null)
				map = existingMap;
		}
		ClusterableUnicastRef oldRef = map.putIfAbsent(ejbId, this);

		// Only the first ref unmarshalled for the pair registers itself and a cluster listener for
		// its server. Later ones pass their tuple and version to the registered instance.
		if (oldRef == null)
		{
			// register this instance and listen to cluster changes of this ejb.
			map.put(ejbId, this);
			JNDIClientClusterManager jndiClientClusterManager = JNDIClientClusterManager.getInstance();
			jndiClientClusterManager.registerClusterListener(domainId, clusterName, ejbId, currentServer,
					currentServerHost);	
		}
		else if (version != null)
		{
			// readUTF never returns null, so this branch runs whenever an instance is already
			// registered. A non-numeric old version throws NumberFormatException.
			int oldIntegerVersion = Integer.parseInt(oldRef.version);
			oldRef.version = version;
			oldRef.updateTuple(currentServer, tmInfo, ref);
			logger.log(JeusMessage_EJB13._10108_LEVEL, JeusMessage_EJB13._10108, oldIntegerVersion, Integer.parseInt(version));
		}
		// The other servers of the ejb join the registered instance, and the client cluster manager
		// can switch to them. A tuple already known with the same live ref is left as it is, so a
		// server marked as failed stays marked.
		for (int i = in.readInt(); i > 0; i--)
		{
			String server = in.readUTF();
			TMInfo serverTmInfo = (TMInfo) in.readObject();
			LiveRef serverRef = LiveRef.read(in, false);
			ServerTuple known = map.get(ejbId).tupleMap.get(server);
			if (known == null || !serverRef.equals(known.getLiveRef()))
				map.get(ejbId).updateTuple(server, serverTmInfo, serverRef);
			JNDIClientClusterManager.getInstance().registerClusterListener(domainId, clusterName, ejbId, server, null);
		}
	}

	public String toString()
	{
		// The version is printed as a number: "00" shows as 0.
		return super.toString() + ", ejbID: " + ejbId + ", server: " + currentServer + ", version: " + Integer.parseInt(version);
	}
}
