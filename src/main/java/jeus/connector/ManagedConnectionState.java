/*
 * Tracks one managed connection held by a pool: a lifecycle state code, timestamps, the pool's
 * transaction-support level, and the request info and subject it was created with. The pool stamps
 * times through setActivated, setPooled and setAccessed. These times drive inUse, the idle checks
 * isDissociatableNow and isInvalidatableNow, and the use-time statistic recorded on return to the
 * pool. Sharing decisions combine the shareable and disposable flags, the destroyed state and the
 * transaction state with an equality check on request info and subject credentials. The
 * constructor leaves txState unset, so changeTxState must run before the sharing or idle checks,
 * which dereference it.
 */
package jeus.connector;

import java.util.Set;

import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.DissociatableManagedConnection;
import javax.resource.spi.LazyEnlistableManagedConnection;
import javax.resource.spi.ManagedConnection;
import javax.security.auth.Subject;
import javax.transaction.xa.XAResource;

import jeus.transaction.TransactionImpl;
import jeus.util.ObjectBaseHashMap;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_JCA1;

public class ManagedConnectionState {
    protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.connector");
    /**
     * State codes; setState is called with the literals 0 to 3, which match these names.
     */
    private static final int NEW = 0;
    private static final int ACTIVE = 1;
    private static final int POOLED = 2;
    private static final int DESTROYED = 3;
    private int state;
    final ManagedConnectionPool mcp;
    final ManagedConnection manCon;
    private final boolean useWrapper;
    final ConnectionRequestInfo reqInfo;
    final Subject subject;
    private boolean disposable;
    private final boolean dissociatable;
    private final boolean lazyEnlistable;
    final int txSupport;
    XAResource xaResource;
    ConnectorLocalDemarcator localDemarcator;
    ConnectionEventListener listener;
    TransactionImpl enlistedTx;
    final ObjectBaseHashMap sharedHandles;
    /**
     * accessTime is the reference point for both idle timeouts and is refreshed by setActivated
     * and setAccessed.
     */
    private long accessTime = 0L;
    private long activatedTime = 0L;
    /**
     * Starting at -1 keeps pooledTime below activatedTime, so a new connection counts as inUse
     * until its first setPooled.
     */
    private long pooledTime = -1L;
    private final long creationTime;
    public int index = -1;
    public static final int NoTransaction = 0;
    public static final int LocalTransaction = 1;
    public static final int XATransaction = 2;
    public static final int XATransactionOnly = 3;
    private boolean shareable;
    ManagedConnectionTxState txState;

    ManagedConnectionState(ManagedConnectionPool mcp, ManagedConnection manCon, boolean disposable, ConnectionRequestInfo reqInfo, Subject subject) {
        this.mcp = mcp;
        this.manCon = manCon;
        // Read once from the pool info, so later changes there do not reach an existing
        // connection.
        this.txSupport = mcp.getPoolInfo().getTxType();
        this.disposable = disposable;
        this.reqInfo = reqInfo;
        this.subject = subject;
        this.useWrapper = mcp.getPoolInfo().isUseWrapper();
        // Capability flags are resolved once from the runtime class of the wrapped connection.
        Class clazz = manCon.getClass();
        this.dissociatable = DissociatableManagedConnection.class.isAssignableFrom(clazz);
        this.lazyEnlistable = LazyEnlistableManagedConnection.class.isAssignableFrom(clazz);
        this.sharedHandles = new ObjectBaseHashMap();
        this.creationTime = System.currentTimeMillis();
        this.activatedTime = this.creationTime;
        this.accessTime = this.creationTime;
        this.setState(0);
    }

    /**
     * Hashing delegates to the wrapped connection, so a state and its ManagedConnection hash
     * alike.
     */
    public final int hashCode() {
        return this.manCon.hashCode();
    }

    /**
     * Passes obj straight to the wrapped connection's equals, so the result depends on how that
     * class compares itself with obj.
     */
    public final boolean equals(Object obj) {
        return this.manCon.equals(obj);
    }

    public final ConnectionRequestInfo getResuestInfo() {
        return this.reqInfo;
    }

    private boolean equalRequestInfo(ConnectionRequestInfo another) {
        // Null-safe: a null reqInfo matches only a null argument.
        return this.reqInfo == null ? another == null : this.reqInfo.equals(another);
    }

    private boolean equalSubject(Subject other) {
        // Two null subjects match. For two non-null subjects only the private and public
        // credential sets are compared, not principals. One null subject never matches.
        if (this.subject == null && other == null) {
            return true;
        } else if (this.subject != null && other != null) {
            return this.checkPrivateCredentials(other.getPrivateCredentials()) && this.checkPublicCredentials(other.getPublicCredentials());
        } else {
            return false;
        }
    }

    private boolean checkPublicCredentials(Set otherCredentials) {
        Set thisCredentials = this.subject.getPublicCredentials();
        // A null credential set on this side fails even when the other set is also null.
        return thisCredentials != null && (thisCredentials == otherCredentials || thisCredentials.equals(otherCredentials));
    }

    private boolean checkPrivateCredentials(Set otherCredentials) {
        Set thisCredentials = this.subject.getPrivateCredentials();
        return thisCredentials != null && (thisCredentials == otherCredentials || thisCredentials.equals(otherCredentials));
    }

    public final void setDisposable(boolean disposable) {
        this.disposable = disposable;
    }

    public final boolean isLazyAssociatable() {
        // Destroyed connections report false; otherwise this is the same capability test as
        // lazyEnlistable, made live with instanceof.
        if (this.isDestroyed()) {
            return false;
        } else {
            return this.manCon instanceof LazyEnlistableManagedConnection;
        }
    }

    public final ManagedConnection getRealConnection() {
        return this.manCon;
    }

    public final long getPooledTime() {
        return this.pooledTime;
    }

    public final void setPooled() {
        this.setState(2);
        this.pooledTime = System.currentTimeMillis();
        // Adds the time since activation to the pool's use-time statistic; activated at 1000 and
        // pooled at 1500 adds 500.
        this.mcp.getPoolStats().getUseTime().addData(this.pooledTime - this.activatedTime);
    }

    public final void setActivated() {
        this.setState(1);
        this.activatedTime = System.currentTimeMillis();
        this.accessTime = this.activatedTime;
    }

    public final long getActivatedTime() {
        return this.activatedTime;
    }

    /**
     * Example: activated at 2000 after pooling at 1500 gives true; pooled again at 2600 gives
     * false.
     */
    public final boolean inUse() {
        return this.activatedTime > this.pooledTime;
    }

    public final boolean isDisposable() {
        return this.disposable;
    }

    private boolean isShareable() {
        return this.shareable;
    }

    public final void setShareable(boolean shareable) {
        this.shareable = shareable;
    }

    public final long getCreationTime() {
        return this.creationTime;
    }

    public final int getState() {
        return this.state;
    }

    private void setState(int state) {
        this.state = state;
    }

    public final boolean isDestroyed() {
        return this.state == 3;
    }

    final void setDestroyed() {
        this.setState(3);
    }

    public final String getIdentity() {
        StringBuilder sb = new StringBuilder();
        // Produces "[hash/index]" for log messages; index reads -1 until the pool assigns one.
        sb.append("[").append(this.manCon.hashCode());
        sb.append("/").append(this.index).append("]");
        return sb.toString();
    }

    private long getAccessTime() {
        return this.accessTime;
    }

    final void setAccessed() {
        this.accessTime = System.currentTimeMillis();
    }

    final boolean isUseWrapper() {
        return this.useWrapper;
    }

    final boolean isLazyEnlistable() {
        return this.lazyEnlistable;
    }

    private boolean isDissociatable() {
        return this.dissociatable;
    }

    final void changeTxState(ManagedConnectionTxState newState) {
        this.txState = newState;
    }

    private boolean isShareableNow() {
        // Shareable only while flagged shareable, not destroyed, not disposable and not in a CCI
        // transaction state.
        return this.isShareable() && !this.isDestroyed() && !this.isDisposable() && !this.txState.isCci();
    }

    public final boolean isDissociatableNow() {
        boolean dissociatable;
        // Requires both the dissociatable capability and no active transaction; otherwise returns
        // false and logs message 1752.
        if (this.isDissociatable() && !this.txState.isTransacted()) {
            long currentTime = System.currentTimeMillis();
            // Idle time must strictly exceed the pool's pooled timeout: last access 10000, now
            // 15001, timeout 5000 gives true, while now 15000 gives false.
            dissociatable = currentTime - this.getAccessTime() > this.mcp.getPoolInfo().getPooledTimeout();
            if (logger.isLoggable(JeusMessage_JCA1._1753_LEVEL)) {
                logger.log(JeusMessage_JCA1._1753_LEVEL, JeusMessage_JCA1._1753, new Object[]{this.getIdentity(), dissociatable ? "" : "not "});
            }

            return dissociatable;
        } else {
            if (logger.isLoggable(JeusMessage_JCA1._1752_LEVEL)) {
                logger.log(JeusMessage_JCA1._1752_LEVEL, JeusMessage_JCA1._1752, this.getIdentity());
            }

            return false;
        }
    }

    public final boolean isInvalidatableNow() {
        // A connection inside a transaction is never invalidated here, whatever its idle time.
        if (this.txState.isTransacted()) {
            if (logger.isLoggable(JeusMessage_JCA1._1755_LEVEL)) {
                logger.log(JeusMessage_JCA1._1755_LEVEL, JeusMessage_JCA1._1755, this.getIdentity());
            }

            return false;
        } else {
            long currentTime = System.currentTimeMillis();
            // Same strict idle test as dissociation, but against the invalidation timeout.
            boolean invalidatable = currentTime - this.getAccessTime() > this.mcp.getPoolInfo().getInvalidationTimeout();
            if (logger.isLoggable(JeusMessage_JCA1._1756_LEVEL)) {
                logger.log(JeusMessage_JCA1._1756_LEVEL, JeusMessage_JCA1._1756, new Object[]{this.getIdentity(), invalidatable ? "" : "not "});
            }

            return invalidatable;
        }
    }

    final boolean canShareTransaction(ManagedConnectionState target) {
        // Both this connection and the target must be shareable now. A null target also fails and
        // is logged with a null identity.
        if (target != null && this.isShareableNow() && target.isShareableNow()) {
            // Compares the target's request info and subject against this connection's; this
            // overload repeats the isShareableNow check on this side.
            return this.canShareTransaction(target.reqInfo, target.subject);
        } else {
            if (logger.isLoggable(JeusMessage_JCA1._1758_LEVEL)) {
                logger.log(JeusMessage_JCA1._1758_LEVEL, JeusMessage_JCA1._1758, new Object[]{this.getIdentity(), target == null ? null : target.getIdentity()});
            }

            return false;
        }
    }

    public final boolean canShareTransaction(ConnectionRequestInfo info, Subject sub) {
        // Checks are ordered cheapest first, and credential set comparison runs only when the
        // state and request info already allow sharing.
        return this.isShareableNow() && this.equalRequestInfo(info) && this.equalSubject(sub);
    }
}
