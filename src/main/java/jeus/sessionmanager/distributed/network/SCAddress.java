package jeus.sessionmanager.distributed.network;

import java.io.Serializable;

import jeus.net.SocketID;

/**
 * The transceiver address of a distributed session manager, with the address of the transceiver
 * that keeps its backups. An address equals another address or a socket ID of the same
 * transceiver.
 */
public class SCAddress implements Serializable {
    private final SocketID socketId;
    private final SCAddress backupAddress;

    public SCAddress(SocketID socketId, SocketID backupId) {
        this.socketId = socketId;
        this.backupAddress = backupId == null ? null : new SCAddress(backupId, null);
    }

    public SocketID getSocketId() {
        return socketId;
    }

    public SCAddress getBackupAddress() {
        return backupAddress;
    }

    public int hashCode() {
        return socketId == null ? 0 : socketId.hashCode();
    }

    public boolean equals(Object obj) {
        if (obj instanceof SCAddress) {
            obj = ((SCAddress) obj).socketId;
        }
        return socketId != null && socketId.equals(obj);
    }

    public String toString() {
        return String.valueOf(socketId) + (backupAddress == null ? "" : " (backup " + backupAddress.socketId + ")");
    }
}
