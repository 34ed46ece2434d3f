/*
 * Holds, unchanged after construction, the four values management shows for one pending
 * transaction branch: a numeric id, the xid and status as text, and a work count. Being
 * Serializable, it can leave the server as it is, and toString joins the values on one line.
 */
package jeus.jms.server.xa;

import java.io.Serializable;

/**
 * What management shows of a pending transaction branch.
 */
public class XAParticipantInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long id;
    private final String xid;
    private final String status;
    private final int workCount;

    public XAParticipantInfo(long id, String xid, String status, int workCount) {
        this.id = id;
        this.xid = xid;
        this.status = status;
        this.workCount = workCount;
    }

    public long getId() {
        return id;
    }

    public String getXid() {
        return xid;
    }

    public String getStatus() {
        return status;
    }

    public int getWorkCount() {
        return workCount;
    }

    public String toString() {
        return "XAParticipant[" + id + " " + xid + " " + status + " (" + workCount + ")]";
    }
}
