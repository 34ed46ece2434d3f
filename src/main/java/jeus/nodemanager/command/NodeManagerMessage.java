/*
 * Holds the values of one node manager request as plain get and set pairs, with no checks or
 * conversions, so what a field means for a given command is decided by the code that fills and
 * reads the message. A field never set keeps Java's default: null for strings and the command,
 * false for the flags and 0 for the pid.
 */
package jeus.nodemanager.command;

/**
 * One request to the node manager, parsed from its command line.
 */
public class NodeManagerMessage {
    /**
     * The command of the request; null until set, so code that switches on it must cope with a
     * message nobody filled.
     */
    private NodeManagerCommand msgcode;
    private String domainName;
    private String serverName;
    private String dasUrl;
    /**
     * Zero when never set; nothing in this class tells an unset pid from one set to 0.
     */
    private int pid;
    private String serverState;
    private String userName;
    private String password;
    /**
     * Like the other boolean fields of this class, false until its setter is called.
     */
    private boolean force;
    private boolean standby;
    /**
     * One string as set; this class does not split it into separate node names.
     */
    private String nodeNames;
    private boolean applyDAS;
    /**
     * Held as text rather than as NodeManagerConstants.ActionOnErrorType; nothing here checks that
     * it names one of CONTINUE, STOP or ROLLBACK.
     */
    private String actionOnError;
    private boolean rollback;
    private String applyPatch;
    private String patchFileName;
    private String rollingPatchInfo;
    private boolean dasNode;
    /**
     * A path string stored as given; nothing here checks that it names a directory.
     */
    private String destinationDirPath;

    public NodeManagerCommand getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(NodeManagerCommand msgcode) {
        this.msgcode = msgcode;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getDasUrl() {
        return dasUrl;
    }

    public void setDasUrl(String dasUrl) {
        this.dasUrl = dasUrl;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getServerState() {
        return serverState;
    }

    public void setServerState(String serverState) {
        this.serverState = serverState;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isStandby() {
        return standby;
    }

    public void setStandby(boolean standby) {
        this.standby = standby;
    }

    public String getNodeNames() {
        return nodeNames;
    }

    public void setNodeNames(String nodeNames) {
        this.nodeNames = nodeNames;
    }

    public boolean isApplyDAS() {
        return applyDAS;
    }

    public void setApplyDAS(boolean applyDAS) {
        this.applyDAS = applyDAS;
    }

    public String getActionOnError() {
        return actionOnError;
    }

    public void setActionOnError(String actionOnError) {
        this.actionOnError = actionOnError;
    }

    public boolean isRollback() {
        return rollback;
    }

    public void setRollback(boolean rollback) {
        this.rollback = rollback;
    }

    public String getApplyPatch() {
        return applyPatch;
    }

    public void setApplyPatch(String applyPatch) {
        this.applyPatch = applyPatch;
    }

    public String getPatchFileName() {
        return patchFileName;
    }

    public void setPatchFileName(String patchFileName) {
        this.patchFileName = patchFileName;
    }

    public String getRollingPatchInfo() {
        return rollingPatchInfo;
    }

    public void setRollingPatchInfo(String rollingPatchInfo) {
        this.rollingPatchInfo = rollingPatchInfo;
    }

    public boolean isDasNode() {
        return dasNode;
    }

    public void setDasNode(boolean dasNode) {
        this.dasNode = dasNode;
    }

    public String getDestinationDirPath() {
        return destinationDirPath;
    }

    public void setDestinationDirPath(String destinationDirPath) {
        this.destinationDirPath = destinationDirPath;
    }
}
