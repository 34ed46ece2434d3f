/*
 * Maps each XAResource call onto one admin request. Each request is addressed by the session's ID,
 * carries the Xid wrapped in a JMSXid, and is sent through the session's connection. Broker
 * replies supply the prepare vote and the recovery list, and any JMSException comes back as an
 * XAException.
 */
package jeus.jms.client;

import javax.jms.JMSException;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import jeus.jms.common.JMSXid;
import jeus.jms.common.message.admin.AdminMessage;

/**
 * The XA resource of a session: the broker is the resource manager; while a branch is started
 * the session's sends and acknowledgements belong to it.
 */
public class JeusXAResource implements XAResource {
    private final JeusSession session;
    /**
     * Kept only here; no request carries it.
     */
    private int timeout;

    JeusXAResource(JeusSession session) {
        this.session = session;
    }

    /**
     * Recover passes a null xid, so its request carries no object.
     */
    private AdminMessage request(byte command, Xid xid) throws XAException {
        AdminMessage request = new AdminMessage(command);
        request.setID(session.getId());
        if (xid != null)
            request.setObject(new JMSXid(xid));
        return request;
    }

    private AdminMessage send(AdminMessage request) throws XAException {
        try {
            return session.getConnection().request(request);
        } catch (JMSException e) {
            // A numeric JMS error code becomes the XA error code: an error code of "100" gives
            // XAException(100). A null or non-numeric code leaves XAER_RMFAIL.
            int code = XAException.XAER_RMFAIL;
            try {
                if (e.getErrorCode() != null)
                    code = Integer.parseInt(e.getErrorCode());
            } catch (NumberFormatException ignore) {
            }
            XAException xae = new XAException(code);
            xae.initCause(e);
            throw xae;
        }
    }

    public void start(Xid xid, int flags) throws XAException {
        AdminMessage request = request(AdminMessage.XA_START, xid);
        // The flag is true for TMJOIN or TMRESUME and false otherwise, for example for TMNOFLAGS.
        request.setBooleanFlag(flags == TMJOIN || flags == TMRESUME);
        send(request);
    }

    public void end(Xid xid, int flags) throws XAException {
        send(request(AdminMessage.XA_END, xid));
    }

    public int prepare(Xid xid) throws XAException {
        // The broker's int flag in the reply is returned as the prepare vote.
        return send(request(AdminMessage.XA_PREPARE, xid)).getIntFlag();
    }

    public void commit(Xid xid, boolean onePhase) throws XAException {
        AdminMessage request = request(AdminMessage.XA_COMMIT, xid);
        request.setBooleanFlag(onePhase);
        send(request);
    }

    public void rollback(Xid xid) throws XAException {
        send(request(AdminMessage.XA_ROLLBACK, xid));
    }

    public void forget(Xid xid) throws XAException {
        send(request(AdminMessage.XA_FORGET, xid));
    }

    public Xid[] recover(int flag) throws XAException {
        // Only a call that starts a scan or passes TMNOFLAGS asks the broker. TMENDRSCAN alone
        // returns an empty array, while TMSTARTRSCAN|TMENDRSCAN sends the request.
        if ((flag & TMSTARTRSCAN) == 0 && flag != TMNOFLAGS)
            return new Xid[0];
        Object result = send(request(AdminMessage.XA_RECOVER, null)).getObject();
        // A null reply object gives an empty array; anything else must be an Xid[] or the cast
        // throws.
        return result == null ? new Xid[0] : (Xid[]) result;
    }

    public boolean isSameRM(XAResource other) {
        // Two resources count as the same manager when their connections report equal addresses.
        return other instanceof JeusXAResource
                && ((JeusXAResource) other).session.getConnection().getAddress().equals(session.getConnection().getAddress());
    }

    public int getTransactionTimeout() {
        return timeout;
    }

    public boolean setTransactionTimeout(int seconds) {
        // Always accepts the value and reports success.
        this.timeout = seconds;
        return true;
    }
}
