package jeus.net;

import java.io.Serializable;

/**
 * Sets up a connection between endpoints: CONNECT carries the connecting endpoint's ID and data,
 * CONNECT_REPLY the accepting endpoint's ID and data, or the refusal of a crossed connection.
 */
public class NetworkControlPacket implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int CONNECT = 1;
    public static final int CONNECT_REPLY = 2;

    private final int type;
    private final SocketID socketID;
    private final int connectionType;
    private Object data;
    private boolean refused;

    public NetworkControlPacket(int type, SocketID socketID, int connectionType, Object data) {
        this.type = type;
        this.socketID = socketID;
        this.connectionType = connectionType;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public SocketID getSocketID() {
        return socketID;
    }

    public int getConnectionType() {
        return connectionType;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isRefused() {
        return refused;
    }

    public void setRefused(boolean refused) {
        this.refused = refused;
    }

    public String toString() {
        return "NetworkControlPacket[" + (type == CONNECT ? "CONNECT" : "CONNECT_REPLY") + ", " + socketID
                + (refused ? ", refused" : "") + "]";
    }
}
