package jeus.scf;

import java.io.Serializable;

import jeus.net.SocketID;

/**
 * What a member tells the group about itself: its server name, the base address it listens on,
 * its process id, its role, its sub-group (cluster) and when it started.
 */
public class MemberInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final SocketID address;
    private final long processID;
    private final MemberType memberType;
    private final String subGroupName;
    private final long startTime;

    public MemberInfo(String name, SocketID address, long processID, MemberType memberType, String subGroupName,
            long startTime) {
        this.name = name;
        this.address = address;
        this.processID = processID;
        this.memberType = memberType;
        this.subGroupName = subGroupName;
        this.startTime = startTime;
    }

    public String getName() {
        return name;
    }

    public SocketID getAddress() {
        return address;
    }

    public long getProcessID() {
        return processID;
    }

    public MemberType getMemberType() {
        return memberType;
    }

    public String getSubGroupName() {
        return subGroupName;
    }

    public long getStartTime() {
        return startTime;
    }

    public String toString() {
        return name + "[" + address.getHost() + ":" + address.getBasePort() + ", pid=" + processID + ", type="
                + memberType + (subGroupName == null ? "" : ", subgroup=" + subGroupName) + "]";
    }
}
