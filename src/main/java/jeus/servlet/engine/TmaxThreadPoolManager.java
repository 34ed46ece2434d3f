/*
 * Manages the workers for one CLH of a TMAX connector, each one a TmaxRequestProcessor bound to a
 * servant id from 0 up to the connector's cpc count. It names the pool after the listener, CLH id,
 * address and port, and it keeps every processor it makes in a shared list that processors leave
 * when their thread exits. createPool starts the minimum number of workers, and when an XA
 * resource class is set it runs recovery and sends notifications before any thread starts.
 * restoreMininumThreads fills gaps with ids that no tracked processor holds, and destroy
 * terminates every tracked processor. The getters hand connector settings to the processors.
 */
package jeus.servlet.engine;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import jeus.servlet.common.WebContainerManager;
import jeus.servlet.connection.TmaxConnector;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;
import jeus.servlet.engine.io.TmaxHeader;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.tcp.TCPDispatcherConfig;
import jeus.util.ThreadPoolExecutor;
import jeus.util.message.JeusMessageBundles;

/**
 * The class managing thread pools used to handle TMAX protocol
 */
public class TmaxThreadPoolManager extends ThreadPoolManager {

	private final TCPDispatcherConfig dispatcherConfig;

	private final TmaxConnector connector;
	private final int clhId;
	/** a CLH port of the Pool */
	private final int clhPort;

	/* true when the server type is "tms" */
	private final boolean tms;

	/* For TMAX SVGNAME operation */
	private final String serverGroupName;

	/**
	 * A Vector, so single calls are synchronized, but iterating it needs the explicit lock that
	 * hasProcessorOf's callers and destroy hold; processors remove themselves from other threads.
	 */
	private final Collection<TmaxRequestProcessor> requestProcessors = new Vector<TmaxRequestProcessor>();

	public TmaxThreadPoolManager(WebContainerManager webContainerMngr, TmaxConnector connector,
			ConnectionDescriptor desc, int clhId) {
		// The pool name is built from the listener id, CLH id, web server address and CLH port,
		// e.g. listener L1, CLH 0, port 9000 gives "L1-clh0(<address>:9000)".
		super(webContainerMngr, desc, makePoolName(desc, clhId, connector.getClhPort(clhId)), true,
				new ThreadPoolExecutor.DiscardPolicy());

		this.connector = connector;
		this.clhId = clhId;
		this.clhPort = connector.getClhPort(clhId);
		this.dispatcherConfig = connector.getDispatcherConfig();
		// Matched case-insensitively; a null server type means not tms.
		this.tms = (desc.getServerType() != null && desc.getServerType().equalsIgnoreCase("tms"));
		this.serverGroupName = desc.getServerGroupName();
	}

	private static String makePoolName(ConnectionDescriptor desc, int clhId, int clhPort) {
		StringBuilder poolName = new StringBuilder();
		poolName.append(desc.getListenerId()).append("-").append("clh").append(clhId);
		poolName.append("(").append(desc.getWebServerAddress()).append(":").append(clhPort).append(")");
		return poolName.toString();
	}

    /**
     * Create TmaxRequestProcessors initially after create Pool.
     */
    @Override
    public synchronized void createPool() throws ContainerException {
        int minThreadNum = threadPoolDescriptor.getMinThreadNum();
        
        // The count is capped at the cpc count so that each servant id is used once; a minimum of
        // 10 with 4 servants gives ids 0 to 3.
        if(minThreadNum > connector.getCpcCount()){
            minThreadNum = connector.getCpcCount();
        }
        
        try {
        	/* With an XAResource class, recover pending transactions if needed and notify the CLH */
        	Vector xidVector = connector.getXidVector();
        	String xaResourceClass = connector.getCurrentConnectionDescriptor().getXAResourceClass();
        	if (xaResourceClass != null && !xaResourceClass.isEmpty()) {
        		// Order for recovery: create all, recover those with pending Xids, notify all,
        		// then start; recover and sendNotify register each socket themselves, because the
        		// threads are not yet running.
        		if (connector.isRecover()) {
        			List<TmaxRequestProcessor> tmaxRequestProcessors = new ArrayList<TmaxRequestProcessor>();
        			for (int i = 0; i < minThreadNum; i++) {
        				tmaxRequestProcessors.add(makeTmaxRequestProcessor(i));
        			}
        			for (int i = 0; i < minThreadNum; i++) {
        				Vector xidList = (Vector) xidVector.elementAt(i);
        				if (!xidList.isEmpty()) {
        					TmaxRequestProcessor tmaxRequestProcessor = tmaxRequestProcessors.get(i);
        					tmaxRequestProcessor.recover(xidList);
        				}
        			}
        			for (TmaxRequestProcessor tmaxRequestProcessor : tmaxRequestProcessors) {
        				tmaxRequestProcessor.sendNotify();
        			}
        			for (TmaxRequestProcessor tmaxRequestProcessor : tmaxRequestProcessors) {
						webThreadPoolExecutor.execute(tmaxRequestProcessor);
        			}
        		} else {
        			// Without recovery each processor is notified as soon as it is made, and all
        			// are started only afterwards.
        			List<TmaxRequestProcessor> tmaxRequestProcessors = new ArrayList<TmaxRequestProcessor>();
        			for (int i = 0; i < minThreadNum; i++) {
        				TmaxRequestProcessor tmaxRequestProcessor = makeTmaxRequestProcessor(i);
						tmaxRequestProcessors.add(tmaxRequestProcessor);
	        			tmaxRequestProcessor.sendNotify();
        			}
        			for (TmaxRequestProcessor tmaxRequestProcessor : tmaxRequestProcessors) {
						webThreadPoolExecutor.execute(tmaxRequestProcessor);
        			}
        		}
        	} else {
        		// With no XA resource class nothing is sent here; each processor registers in
        		// prepareProcessing on its first pass.
        		List<TmaxRequestProcessor> tmaxRequestProcessors = new ArrayList<TmaxRequestProcessor>();
    			for (int i = 0; i < minThreadNum; i++) {
        			tmaxRequestProcessors.add(makeTmaxRequestProcessor(i));
        		}
    			for (TmaxRequestProcessor tmaxRequestProcessor : tmaxRequestProcessors) {
					webThreadPoolExecutor.execute(tmaxRequestProcessor);
    			}
        	}
        } catch (Exception e) {
        	/* Shutdown all workers if something wrong happens */
            destroy();
            throw new ContainerException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3058, threadPoolId), e);
        }
    }

    @Override
    void restoreMininumThreads(int currentPoolSize) {
        // The shortfall is the core size minus the live pool size, e.g. 5 and 3 give 2; ids are
        // scanned from 0 and only those without a tracked processor are taken, until the shortfall
        // is met.
        int needToIncrease = webThreadPoolExecutor.getCorePoolSize() - webThreadPoolExecutor.getPoolSize();
        if (needToIncrease > 0) {
			List<TmaxRequestProcessor> tmaxRequestProcessors = new ArrayList<TmaxRequestProcessor>();
			// The lock spans the scan and the adds, so an exiting processor cannot remove itself
			// in between; the new workers are started outside it, with no recover or sendNotify,
			// and register on their first pass.
			synchronized (requestProcessors) {
				for (int i = 0; i < connector.getCpcCount() && tmaxRequestProcessors.size() < needToIncrease; i++) {
					if (!hasProcessorOf(i)) {
						tmaxRequestProcessors.add(makeTmaxRequestProcessor(i));
					}
				}
			}
			
			for (TmaxRequestProcessor tmaxRequestProcessor : tmaxRequestProcessors) {
				webThreadPoolExecutor.execute(tmaxRequestProcessor);
			}
        }
    }

	private TmaxRequestProcessor makeTmaxRequestProcessor(int cpcId) {
		// The socket argument is not used; the processor is tracked before it is started, so
		// hasProcessorOf and destroy already see it.
		TmaxRequestProcessor tmaxRequestProcessor = newRequestProcessor(null);
		tmaxRequestProcessor.setCpCId(cpcId);
		requestProcessors.add(tmaxRequestProcessor);
		return tmaxRequestProcessor;
	}

	/** Whether a tracked processor serves the servant id; the caller holds the list's lock. */
	private boolean hasProcessorOf(int cpcId) {
		for (TmaxRequestProcessor requestProcessor : requestProcessors) {
			if (requestProcessor.getCpCId() == cpcId) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected TmaxRequestProcessor newRequestProcessor(Socket socket) {
		// Each processor shares this pool's dispatcher config and CLH port.
		return new TmaxRequestProcessor(this, dispatcherConfig, clhPort);
	}

	public int getSpri() {
		return connector.getSpri();
	}

	public int getClid() {
		return connector.getClid();
	}

	public String getWebServerAddress() {
		return connector.getWebServerAddress();
	}

	public boolean isTms()	{
		return tms;
	}

	public String getServerGroupName() {
		return serverGroupName;
	}

	public TmaxHeader getTmaxHeader() {
		return connector.getTmaxHeader();
	}

	public TmaxConnector getConnector() {
		return connector;
	}

    public void removeTmaxRequestProcessor(TmaxRequestProcessor tmaxRequestProcessor) {
		// Called from the processor's threadExitCallback.
		requestProcessors.remove(tmaxRequestProcessor);
    }

    @Override
    public synchronized void destroy() {
        // terminate only clears each processor's running flag; the lock keeps the list from
        // changing during the loop, and super.destroy runs after it.
        synchronized (requestProcessors) {
            for (TmaxRequestProcessor requestProcessor : requestProcessors) {
                /* Shutdown request processors immediately */
                requestProcessor.terminate();
            }
        }
        super.destroy();
    }

	/**
	 * @return the CLH id of this pool
	 */
	public int getClhId() {
		return clhId;
	}
}
