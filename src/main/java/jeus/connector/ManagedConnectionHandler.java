/*
 * Wraps one pooled managed connection from a resource adapter: it hands out application connection
 * handles and ties the connection into the current thread's transaction. The constructor builds a
 * local demarcator, an XA resource, or both, according to txSupport. Each transaction event method
 * forwards to a txState object, which decides what the event means in the current state. Handles
 * are tracked in sharedHandles (key: the adapter's connection, value: the handle given out) and
 * mirrored in the pool's registry, so each path that drops handles updates both. Each teardown
 * path marks the handler destroyed first, after which getConnection, checkStatus, spiLazyEnlist,
 * listener registration and association throw UnavailableException.
 */
package jeus.connector;

import static jeus.util.message.JeusMessage_JCA0.*;
import static jeus.util.message.JeusMessage_JCA1.*;

import java.lang.reflect.Proxy;
import java.util.Iterator;

import javax.naming.Reference;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.DissociatableManagedConnection;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ResourceAllocationException;
import javax.resource.spi.SharingViolationException;
import javax.resource.spi.UnavailableException;
import javax.security.auth.Subject;
import javax.transaction.xa.Xid;

import jeus.management.j2ee.JCAResource;
import jeus.transaction.JeusLocalTransaction;
import jeus.transaction.TransactionImpl;
import jeus.transaction.TransactionManagerImpl;
import jeus.transaction.logging.ConnectorXAResourceFactory;
import jeus.transaction.resources.JeusXAResource;
import jeus.transaction.resources.LocalXAResourceWrapper;
import jeus.util.ErrorMsgManager;
import jeus.util.JeusRuntimeException;
import jeus.util.logging.JeusLevel;

/**
 * Also serves as the pool's local-transaction callback, through rollback().
 */
public final class ManagedConnectionHandler extends ManagedConnectionState 
	implements JeusLocalTransaction {

	public ManagedConnectionHandler(
		ManagedConnectionPool mcp,
		ManagedConnection manCon,
		boolean disposable,
		ConnectionRequestInfo reqInfo,
		Subject subject) 
	throws ResourceException
	{
		super(mcp, manCon, disposable, reqInfo, subject);
		// txState must exist before setResources runs, because the demarcator and XA resource it
		// builds hold this handler.
		this.txState = ManagedConnectionTxState.getInitialState(this);
		mcp.getPoolStats().getCreateCount().increase();

		setResources();
		if(logger.isLoggable(_1451_LEVEL))
			logger.log(_1451_LEVEL, _1451, getIdentity());
	}

	/**
	 * Creates only the transaction resources that txSupport calls for; an adapter failure in
	 * getLocalTransaction or getXAResource propagates and aborts construction.
	 */
	void setResources() throws ResourceException {
		if(logger.isLoggable(_1453_LEVEL))
			logger.log(_1453_LEVEL, _1453, getIdentity());

		// txSupport 1 or 2 gets a local demarcator over the adapter's LocalTransaction, and 2 or 3
		// gets an XA resource, so value 2 gets both and 0 gets neither.
		if(txSupport == 1 ||
			txSupport == 2)
			this.localDemarcator =
				new ConnectorLocalDemarcator(this, manCon.getLocalTransaction());

		if(txSupport == 2 ||
			txSupport == 3) {
			ConnectionPoolInfo connectionPoolInfo = mcp.getPoolInfo();
			// The recovery reference is built from the pool's module and export names and handed
			// to the XA resource's factory.
			Reference ref = JCAResource.getRecoveryReference(connectionPoolInfo.getModuleName(), connectionPoolInfo.getExportName());
			JeusXAResource jeusXAResource = new ConnectorXAResource(this, manCon.getXAResource());
			jeusXAResource.setXAResourceFactory(new ConnectorXAResourceFactory(ref));

			this.xaResource = jeusXAResource;
		}
	}	

	public void rollbackLocalTx() {
		txState.rollbackLocalTx();
	}

	public void cciLocalTransactionStarted (){
		if(logger.isLoggable(_1456_LEVEL))
			logger.log(_1456_LEVEL, _1456);
		txState.cciLocalTransactionStarted();
	}

	public void cciLocalTransactionCompleted (){
		txState.cciLocalTransactionCompleted();
	}

	public void spiLocalTransactionStarted (Xid xid){
		txState.spiLocalTransactionStarted(xid);
	}

	public void spiLocalTransactionCompleted (){
		txState.spiLocalTransactionCompleted();
	}

	public void globalTransactionStarted (Xid xid){
		txState.spiGlobalTransactionStarted(xid);
	}

	public void globalTransactionCompleted (){
		txState.globalTransactionCompleted();
	}

	public boolean lazyEnlist() throws ResourceException {
		return txState.lazyEnlist();
	}

	/**
	 * Releases one handle the application closed; a handler that is already destroyed is left
	 * alone.
	 */
	public void closeByApplication(Object con){
		if(isDestroyed()) {
			if(logger.isLoggable(_1465_LEVEL))
				logger.log(_1465_LEVEL, _1465, getIdentity());
			return;
		}
	
		try{
			this.sharedHandles.remove(con);
			this.mcp.unregisterConnection(con);

			clear();
			if(logger.isLoggable(_1467_LEVEL))
				logger.log(_1467_LEVEL, _1467);
		}
		catch(Throwable t){
			if(logger.isLoggable(_1468_LEVEL))
				logger.log(_1468_LEVEL, _1468, t);
			// Any failure while releasing the handle tears the whole managed connection down
			// instead of returning it in an unknown state.
			destroy();
		}
	}

	/**
	 * Unlike shrink and invalidate, this also asks the pool to remove the handler; those two
	 * detach the event listener instead.
	 */
	public synchronized void destroy(){
		forcedClear();
		mcp.removeConnection(this);
		innerDestroy();

		if(logger.isLoggable(_1470_LEVEL))
			logger.log(_1470_LEVEL, _1470);
	}

	synchronized void shrink(){
		if(logger.isLoggable(_1471_LEVEL))
			logger.log(_1471_LEVEL, _1471, getIdentity());
		forcedClear();
		manCon.removeConnectionEventListener(listener);
		innerDestroy();

		if(logger.isLoggable(_1472_LEVEL))
			logger.log(_1472_LEVEL, _1472);
	}

	synchronized void invalidate(){
		if(logger.isLoggable(_1473_LEVEL))
			logger.log(_1473_LEVEL, _1473, getIdentity());
		forcedClear();
		manCon.removeConnectionEventListener(listener);
		innerDestroy();

		if(logger.isLoggable(_1474_LEVEL))
			logger.log(_1474_LEVEL, _1474);
	}

	/**
	 * Shared first step of destroy, shrink and invalidate: marks the handler destroyed,
	 * force-rolls back any local and global work, and drops every handle from both the pool
	 * registry and sharedHandles.
	 */
	private void forcedClear(){
		if(logger.isLoggable(_1475_LEVEL))
			logger.log(_1475_LEVEL, _1475, getIdentity());
		setDestroyed();
		txState.rollbackLocalTxForced();

		txState.rollbackGlobalTxForced();
		mcp.unregisterConnection(sharedHandles.keySet());
		sharedHandles.clear();

		if(logger.isLoggable(_1477_LEVEL))
			logger.log(_1477_LEVEL, _1477);
	}

	/**
	 * The adapter's destroy failure is swallowed, so the destroy count is increased even when
	 * destroy throws.
	 */
	private void innerDestroy(){
		try{
			manCon.destroy();
		}catch(Throwable t){
		}
		mcp.getPoolStats().getDestroyCount().increase();
	}

	void clear(){
		if(logger.isLoggable(_1478_LEVEL))
			logger.log(_1478_LEVEL, _1478, getIdentity());
		txState.clear();
	}
	
	/**
	 * Called before a handle is used: destroyed handlers throw UnavailableException, otherwise the
	 * access is recorded and, unless txSupport is 0, txState decides what enlistment the handle
	 * needs.
	 */
	public void checkStatus (Object handle)
	throws ResourceException
	{
		if(logger.isLoggable(_1484_LEVEL))
			logger.log(_1484_LEVEL, _1484, handle);

		if(logger.isLoggable(JeusLevel.DEV)) {
			logger.dev("---[NAVIS/ManagedConnectionHandler/checkStatus] handle : " + handle);
		}

		if(isDestroyed()) {
			if(logger.isLoggable(_1485_LEVEL))
				logger.log(_1485_LEVEL, _1485, getIdentity());
			throw new UnavailableException();
		}
		setAccessed();

		if(txSupport != 0)
			txState.checkStatus(handle);
		else {
			if(logger.isLoggable(_1486_LEVEL))
				logger.log(_1486_LEVEL, _1486);
		}
	}

	/**
	 * Makes this connection the transaction's single local resource when txSupport is not 3 and
	 * the transaction has no local resource yet; returns false so the caller falls back to other
	 * enlistment.
	 */
	private boolean tryLastResource(TransactionImpl threadTx) throws ResourceException {
		if(txSupport != 3 &&
			threadTx.getLocalXAResource() == null) {
			enlistLocalTransaction(threadTx);
			return true;
		}

		return false;
	}

	/**
	 * Tries to join the local transaction already held by the thread's transaction; throwex
	 * chooses between throwing SharingViolationException and returning false on failure.
	 */
	private boolean tryShareLocalTransaction(TransactionImpl threadTx,
		Object handle, boolean throwex) 
	throws SharingViolationException
	{
		if(logger.isLoggable(_1489_LEVEL))
			logger.log(_1489_LEVEL, _1489);

		LocalXAResourceWrapper rsc =
			threadTx.getLocalXAResource();
		if(rsc instanceof ConnectorLocalDemarcator) {
			ManagedConnectionHandler mch =
				((ConnectorLocalDemarcator) rsc).getManagedConnectionHandler();

			// Same managed connection as the one already enlisted, so nothing has to move.
			if(manCon.equals(mch.manCon)) {
				if(logger.isLoggable(_1490_LEVEL))
					logger.log(_1490_LEVEL, _1490);
				return true;
			}
			else if(canShareTransaction(mch)) {
				if(logger.isLoggable(_1491_LEVEL))
					logger.log(_1491_LEVEL, _1491);
				return shareLocalTransaction(mch, handle, throwex);
			}
			else {
				if(logger.isLoggable(JeusLevel.DEV)) {
					logger.dev("------[NAVIS/ManagedConnectionHandler/tryShareLocalTransaction] unable to associate from : "+manCon.hashCode());
				}

				if(logger.isLoggable(_1492_LEVEL))
					logger.log(_1492_LEVEL, _1492);

				if(throwex) 
					throw new SharingViolationException(
						ErrorMsgManager.getLocalizedString(
							14011));
			}
		}
		else {
			if(logger.isLoggable(_1493_LEVEL))
				logger.log(_1493_LEVEL, _1493);
			if(logger.isLoggable(JeusLevel.DEV)) {
				logger.dev("------[NAVIS/ManagedConnectionHandler/tryShareLocalTransaction] current local transaction is associated with jdbc connection from : "+manCon.hashCode());
			}

			if(throwex) 
				throw new SharingViolationException(
					ErrorMsgManager.getLocalizedString(
						14011));
		}

		return false;
	}

	/**
	 * Moves the handle onto mch, the connection already enlisted in the local transaction, then
	 * drops all of this handler's handles and clears its transaction state.
	 */
	private boolean shareLocalTransaction(ManagedConnectionHandler mch,
		Object handle, boolean throwex) 
	throws SharingViolationException
	{
		if(logger.isLoggable(_1494_LEVEL))
			logger.log(_1494_LEVEL, _1494);

		if(logger.isLoggable(JeusLevel.DEV)) {
			logger.dev("------[NAVIS/ManagedConnectionHandler/tryShareLocalTransaction] try to associate to managed connection in local transaction from : "+manCon.hashCode());
		}

		try {
			// If association fails, this handler keeps its handles untouched and the failure turns
			// into a SharingViolationException or false.
			mch.associateWithEnlistedConnection(handle);
			mcp.unregisterConnection(sharedHandles.keySet());
			sharedHandles.clear();
			clear();

			if(logger.isLoggable(_1495_LEVEL))
				logger.log(_1495_LEVEL, _1495);
			return true;
		}
		catch(ResourceException re) {
			if(logger.isLoggable(_1496_LEVEL))
				logger.log(_1496_LEVEL, _1496);

			if(logger.isLoggable(JeusLevel.DEV)) {
				logger.dev("------[NAVIS/ManagedConnectionHandler/tryShareLocalTransaction] exception in associating from : "+manCon.hashCode());
			}

			re.printStackTrace();
			if(throwex) 
				throw new SharingViolationException(
					ErrorMsgManager.getLocalizedString(14011));
		}

		return false;
	}

	/**
	 * Enlists the local demarcator and records the transaction; any failure is rethrown as
	 * SharingViolationException with the cause attached.
	 */
	private void enlistLocalTransaction(TransactionImpl curTx)
	throws ResourceException {
		if(logger.isLoggable(_1497_LEVEL))
			logger.log(_1497_LEVEL, _1497);
		if(logger.isLoggable(JeusLevel.DEV)) {
			logger.dev("------[NAVIS/ManagedConnectionHandler/enlistLocalTransaction] enlist to current transaction from : "+manCon.hashCode());
		}

		try {
			curTx.enlistLocalXAResource(localDemarcator);
		}
		catch (Throwable t) {
			if(logger.isLoggable(_1498_LEVEL))
				logger.log(_1498_LEVEL, _1498);
			throw new SharingViolationException("impossible", t);
		}

		if(logger.isLoggable(_1499_LEVEL))
			logger.log(_1499_LEVEL, _1499);

		// Recording enlistedTx lets checkCurrentTransaction return early for later calls within
		// the same transaction.
		this.enlistedTx = curTx;
	}

	/**
	 * XA counterpart of enlistLocalTransaction; failures likewise become SharingViolationException
	 * and enlistedTx is set only on success.
	 */
	private void enlistXAResource(TransactionImpl curTx)
	throws SharingViolationException
	{
		if(logger.isLoggable(_1500_LEVEL))
			logger.log(_1500_LEVEL, _1500);

		if(logger.isLoggable(JeusLevel.DEV)) {
			logger.dev("------[NAVIS/ManagedConnectionHandler/enlistXAResource]--- from : "+manCon.hashCode());
		}

		try {
			curTx.enlistResource(xaResource);
		}
		catch (Throwable t) {
			if(logger.isLoggable(_1501_LEVEL))
				logger.log(_1501_LEVEL, _1501);
			throw new SharingViolationException("", t);
		}

		if(logger.isLoggable(_1502_LEVEL))
			logger.log(_1502_LEVEL, _1502);
		this.enlistedTx = curTx;
	}

	/**
	 * Returns the thread's current transaction, or null when there is none or the lookup throws.
	 */
	static TransactionImpl getTransaction () {
		try {
			return (TransactionImpl)
				TransactionManagerImpl.txManager.getTransaction();
		}
		catch (Exception se) {
		}
		return null;
	}

	/**
	 * Asks the adapter for a new connection with this handler's subject and request info, then
	 * returns it wrapped in a proxy or bare according to isUseWrapper.
	 */
	public Object getConnection () throws ResourceException {
		if(isDestroyed()) {
			if(logger.isLoggable(_1503_LEVEL))
				logger.log(_1503_LEVEL, _1503, getIdentity());
			throw new UnavailableException();
		}

		if(logger.isLoggable(_1504_LEVEL))
			logger.log(_1504_LEVEL, _1504, getIdentity());
		Object con = manCon.getConnection(subject, reqInfo);

		if(logger.isLoggable(_1505_LEVEL))
			logger.log(_1505_LEVEL, _1505, con);

		if(isUseWrapper()) return getWrappedConnection(con);
		else return getRawConnection(con);
	}

	/**
	 * The proxy implements the pool's interfaces, routes calls through an InvocationHandler bound
	 * to this handler, and is created with the thread's context class loader.
	 */
	private Object getWrappedConnection(Object con)
	throws ResourceAllocationException {		
		InvocationHandler handler = new InvocationHandler(this, con);
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if(logger.isLoggable(_1506_LEVEL))
			logger.log(_1506_LEVEL, _1506);

		try {
			Object proxy = 
				Proxy.newProxyInstance(loader, mcp.getInterfaces(), handler);
			// The map keeps the adapter's connection as key and the proxy as value, so later
			// lookups by the real connection find the handle the application holds.
			this.sharedHandles.put(con, proxy);
			this.mcp.registerConnection(con, this);
			return proxy;
		}
		catch (Exception e) {
			if(logger.isLoggable(_1507_LEVEL))
				logger.log(_1507_LEVEL, _1507);
			// Undoes both the map entry and the pool registration, whichever of them was made
			// before the failure.
			this.sharedHandles.remove(con);
			this.mcp.unregisterConnection(con);
			throw new ResourceAllocationException(e.getMessage());
		}
	}

	private Object getRawConnection(Object con)
	throws ResourceException 
	{
		/* 
		 * The connection objects conform to handler pattern.
		 */

		this.sharedHandles.put(con, con);
		this.mcp.registerConnection(con, this);

		// Connections that cannot be enlisted lazily are checked, and so enlisted, at once; lazy
		// ones wait for spiLazyEnlist.
		if(!isLazyEnlistable()) {
			if(logger.isLoggable(_1508_LEVEL))
				logger.log(_1508_LEVEL, _1508);

			checkStatus(con);
		}
		else if(logger.isLoggable(_1509_LEVEL))
			logger.log(_1509_LEVEL, _1509);

		if(logger.isLoggable(_1510_LEVEL))
			logger.log(_1510_LEVEL, _1510, con);

		return con;
	}

	/**
	 * Runs on the connection already enlisted in the transaction and takes over a handle that came
	 * from another handler.
	 */
	private void associateWithEnlistedConnection(Object handler) 
	throws ResourceException {
		if(logger.isLoggable(_1511_LEVEL))
			logger.log(_1511_LEVEL, _1511, new Object[]{handler, getIdentity()});

		if(isDestroyed()) {
			if(logger.isLoggable(_1512_LEVEL))
				logger.log(_1512_LEVEL, _1512, getIdentity());
			throw new UnavailableException();
		}

		// The handle the application holds is kept as the map value; when wrappers are used, the
		// adapter is given the real connection behind it.
		Object proxy = handler;
		if(isUseWrapper()) {
			ConnectionHandler wrapper = (ConnectionHandler)handler;
			handler = wrapper.getRealConnection();
		}
		this.manCon.associateConnection(handler);
		this.sharedHandles.put(handler, proxy);
		this.mcp.registerConnection(handler, this);

		if(logger.isLoggable(_1513_LEVEL))
			logger.log(_1513_LEVEL, _1513);
	}

	/**
	 * Keeps exactly one listener: an earlier one is removed from the adapter before the new one is
	 * added.
	 */
	public void addConnectionEventListener(
		ConnectionEventListener listener) 
	throws ResourceException 
	{
		if(logger.isLoggable(_1514_LEVEL))
			logger.log(_1514_LEVEL, _1514, getIdentity());

		if(isDestroyed()) {
			if(logger.isLoggable(_1515_LEVEL))
				logger.log(_1515_LEVEL, _1515, getIdentity());
			throw new UnavailableException();
		}

		if(this.listener != null) {
			if(logger.isLoggable(_1516_LEVEL))
				logger.log(_1516_LEVEL, _1516);
			manCon.removeConnectionEventListener(this.listener);
		}

		this.listener = listener;
		manCon.addConnectionEventListener(listener);

		if(logger.isLoggable(_1517_LEVEL))
			logger.log(_1517_LEVEL, _1517, getIdentity());
	}

	/**
	 * Enlists this connection in the thread's transaction if needed: no transaction or the already
	 * recorded one means nothing to do, otherwise local enlistment is tried first. Example:
	 * txSupport 2 while another connection already holds the local slot falls through to XA
	 * enlistment.
	 */
	final void checkCurrentTransaction(Object handle) throws ResourceException {
		TransactionImpl	threadTx = getTransaction();
		if(threadTx == null) {
			if(logger.isLoggable(_1488_LEVEL))
				logger.log(_1488_LEVEL, _1488);
			return;
		}

		if(threadTx.equals(enlistedTx)) return;
		if(tryLastResource(threadTx)) return;

		// With txSupport 0, or when sharing fails without throwing, no enlistment takes place.
		if(txSupport == 2
			|| txSupport == 3)
			enlistXAResource(threadTx);
		else if(txSupport == 1)
			if(tryShareLocalTransaction(threadTx, handle, true))
				this.enlistedTx = threadTx;
	}

	/**
	 * Lazy enlistment entry point. It checks, in order, lazy capability, destruction and txSupport
	 * 0; the first two failed checks throw SharingViolationException or UnavailableException, and
	 * txSupport 0 throws SharingViolationException.
	 */
	final boolean spiLazyEnlist() throws ResourceException {
		if(!isLazyEnlistable()) {
			if(logger.isLoggable(_1518_LEVEL))
				logger.log(_1518_LEVEL, _1518, getIdentity());
			throw new SharingViolationException();
		}

		if(isDestroyed()) {
			if(logger.isLoggable(_1519_LEVEL))
				logger.log(_1519_LEVEL, _1519, getIdentity());
			throw new UnavailableException();
		}

		if (txSupport == 0) {
			if(logger.isLoggable(_1520_LEVEL))
				logger.log(_1520_LEVEL, _1520, getIdentity());
			if(logger.isLoggable(_1521_LEVEL))
				logger.log(_1521_LEVEL, _1521);
			throw new SharingViolationException();
		}

		TransactionImpl	curTx = getTransaction();
		if(curTx == null) {
			if(logger.isLoggable(_1523_LEVEL))
				logger.log(_1523_LEVEL, _1523);
			// No transaction on the thread: nothing is enlisted and false is returned.
			return false;
		}

		LocalXAResourceWrapper rsc =
			curTx.getLocalXAResource();
		// An empty local slot is taken by this connection unless txSupport is 3, and true is
		// returned.
		if(rsc == null && txSupport != 3) {
			enlistLocalTransaction(curTx);
			return true;
		}

		boolean shared = false;
		switch(this.txSupport) {
			case 1: {
				shared = tryShareLocalTransaction(rsc, true);
				break;
			}
			case 2: {
				shared = tryShareLocalTransaction(rsc, false);
			}
			// falls through: enlist as XA when the local transaction could not be shared
			case 3: {
				if(!shared) enlistXAResource(curTx);
				break;
			}
		}

		// True means the connection works in the local transaction; false means it was enlisted as
		// an XA resource, or txSupport had a value the switch does not handle.
		return shared;
	}

	/**
	 * Stricter than the three-argument variant: succeeds only when the transaction's local
	 * resource belongs to this same managed connection and never moves a handle.
	 */
	private boolean tryShareLocalTransaction(
		LocalXAResourceWrapper rsc,
		boolean throwex) throws SharingViolationException
	{
		if(logger.isLoggable(_1524_LEVEL))
			logger.log(_1524_LEVEL, _1524);

		if(rsc instanceof ConnectorLocalDemarcator) {
			ManagedConnectionHandler mch =
				((ConnectorLocalDemarcator) rsc).getManagedConnectionHandler();
			if(manCon.equals(mch.manCon)) return true;
			else {
				if(logger.isLoggable(_1525_LEVEL))
					logger.log(_1525_LEVEL, _1525);
				if(throwex)
					throw new SharingViolationException(
						ErrorMsgManager.getLocalizedString(14011));
			}
		}
		else {
			if(logger.isLoggable(_1526_LEVEL))
				logger.log(_1526_LEVEL, _1526);
			if(throwex)
				throw new SharingViolationException(
					ErrorMsgManager.getLocalizedString(14011));
		}

		return false;
	}

	/**
	 * Detaches every handle from the adapter connection so it can return to the pool; any failure,
	 * including a connection that does not implement DissociatableManagedConnection, destroys the
	 * handler and returns false.
	 */
	public boolean dissociateConnections () {
		if(logger.isLoggable(_1527_LEVEL))
			logger.log(_1527_LEVEL, _1527, getIdentity());

		try {
			((DissociatableManagedConnection) manCon)
			.dissociateConnections();
		}
		catch(Throwable t){
			if(logger.isLoggable(_1528_LEVEL))
				logger.log(_1528_LEVEL, _1528, getIdentity(), t);
			destroy();
			return false;
		}

		// Each handle is unregistered from the pool before the map is cleared, and enlistedTx is
		// reset so the next transaction is checked afresh.
		for(Iterator it = this.sharedHandles.keySet().iterator(); it.hasNext();){
			Object con = it.next();
			this.mcp.unregisterConnection(con);
		}
		this.sharedHandles.clear();
		this.enlistedTx = null;
		clear();

		if(logger.isLoggable(_1529_LEVEL))
			logger.log(_1529_LEVEL, _1529, getIdentity());
		return true;
	}

	/**
	 * Returns the handle stored for an adapter connection, or null if this handler does not hold
	 * it; the stored value is cast to ConnectionHandler.
	 */
	public ConnectionHandler checkRegisteredConnection (Object con) {
		return (ConnectionHandler) this.sharedHandles.get(con);
	}

	/**
	 * Takes over a handle: unregistering before registering makes the pool map the handle to this
	 * handler instead of its previous owner.
	 */
	public void associateConnection(Object con) throws ResourceException {
		sharedHandles.put(con, con);
		mcp.unregisterConnection(con);
		mcp.registerConnection(con, this);
		manCon.associateConnection(con);
	}

	/**
	 * Marks the current transaction rollback-only if there is one, logging any failure, and then
	 * always throws JeusRuntimeException, so it never returns normally.
	 */
	void arrangeSpiTxRollback()
	{
		try {
			TransactionImpl curTx = getTransaction();
			 if(curTx != null) curTx.setRollbackOnly();
		}
		catch (Throwable t) {
			if(logger.isLoggable(_1457_LEVEL))
				logger.log(_1457_LEVEL, _1457, t);
		}	

		if(logger.isLoggable(_1458_LEVEL))
			logger.log(_1458_LEVEL, _1458);

		throw new JeusRuntimeException(
			"current managed connection is participated in spi transaction"
		);
	}

	/**
	 * Local-transaction callback; it rolls back through the same txState path as rollbackLocalTx.
	 */
	public void rollback() {
		rollbackLocalTx();
	}
}
