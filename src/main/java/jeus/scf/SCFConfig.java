/*
 * Settings that SCFBase reads to build and join the group: group and instance names, role,
 * discovery mode, multicast address, timeouts, thread pool sizes, and the address and port the UDP
 * transport binds. It is a plain mutable bean with no checks on its values. SCFBase reads the
 * sub-group name once, in its constructor, and the other values when it builds the stack in start,
 * so later changes do not reach a running channel.
 */
package jeus.scf;

/**
 * Settings of the group a server joins. Members find each other at the base address of every known
 * server (UDP on the same port number as the server's listener), or, when virtual multicast is off,
 * by IP multicast on the heartbeat address and port.
 */
public class SCFConfig {
    /**
     * Passed to channel.connect; servers share a group only when this name is equal.
     */
    private String groupName;
    /**
     * Serves as the channel name, the member name others see and part of the event thread's name.
     */
    private String instanceName;
    private String subGroupName;
    /**
     * SPR marks the supervising member; each Fail event delivered on it carries false as its
     * second argument.
     */
    private MemberType memberType = MemberType.NORMAL;
    /**
     * The multicast address and port are used only when useVirtualMulticast is false.
     */
    private String multicastAddr = "228.8.8.8";
    private int multicastPort = 3030;
    /**
     * Minimum and maximum threads of the UDP transport's pool.
     */
    private int threadPoolMin = 2;
    private int threadPoolMax = 10;
    /**
     * True selects TCPPING over the known servers; false selects PING over IP multicast.
     */
    private boolean useVirtualMulticast = true;
    /**
     * Milliseconds without heartbeats before FD_ALL3 suspects a member; the heartbeat interval is
     * derived from it.
     */
    private long detectionTimeout = 10000;
    /**
     * Milliseconds VERIFY_SUSPECT spends confirming a suspicion before the member is dropped.
     */
    private long verificationTimeout = 2000;
    /**
     * Milliseconds GMS waits for a join.
     */
    private long discoveryTimeout = 3000;
    /**
     * Host name or IP address the UDP socket binds.
     */
    private String interfaceAddress;
    /**
     * The port number of the server's listener, which UDP reuses as its own bind port.
     */
    private int tcpPort;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public String getSubGroupName() {
        return subGroupName;
    }

    public void setSubGroupName(String subGroupName) {
        this.subGroupName = subGroupName;
    }

    public MemberType getMemberType() {
        return memberType;
    }

    public void setMemberType(MemberType memberType) {
        this.memberType = memberType;
    }

    public String getMulticastAddr() {
        return multicastAddr;
    }

    public void setMulticastAddr(String multicastAddr) {
        this.multicastAddr = multicastAddr;
    }

    public int getMulticastPort() {
        return multicastPort;
    }

    public void setMulticastPort(int multicastPort) {
        this.multicastPort = multicastPort;
    }

    public int getThreadPoolMin() {
        return threadPoolMin;
    }

    public void setThreadPoolMin(int threadPoolMin) {
        this.threadPoolMin = threadPoolMin;
    }

    public int getThreadPoolMax() {
        return threadPoolMax;
    }

    public void setThreadPoolMax(int threadPoolMax) {
        this.threadPoolMax = threadPoolMax;
    }

    public boolean isUseVirtualMulticast() {
        return useVirtualMulticast;
    }

    public void setUseVirtualMulticast(boolean useVirtualMulticast) {
        this.useVirtualMulticast = useVirtualMulticast;
    }

    public long getDetectionTimeout() {
        return detectionTimeout;
    }

    public void setDetectionTimeout(long detectionTimeout) {
        this.detectionTimeout = detectionTimeout;
    }

    public long getVerificationTimeout() {
        return verificationTimeout;
    }

    public void setVerificationTimeout(long verificationTimeout) {
        this.verificationTimeout = verificationTimeout;
    }

    public long getDiscoveryTimeout() {
        return discoveryTimeout;
    }

    public void setDiscoveryTimeout(long discoveryTimeout) {
        this.discoveryTimeout = discoveryTimeout;
    }

    public String getInterfaceAddress() {
        return interfaceAddress;
    }

    public void setInterfaceAddress(String interfaceAddress) {
        this.interfaceAddress = interfaceAddress;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public void setTcpPort(int tcpPort) {
        this.tcpPort = tcpPort;
    }
}
