/*
 * Defines the envelope used for client requests and their replies. It carries a command byte, a
 * request ID, a target ID and a fixed set of argument slots whose meaning depends on the command.
 * A caller builds a request from one of the command constants and fills the slots. The handler
 * answers with createReply, which copies only the request ID, and then fills the reply's own slots
 * or its exception.
 */
package jeus.jms.common.message.admin;

import javax.jms.JMSException;

import jeus.jms.common.message.MessageContainer;

/**
 * A request of the client protocol and its reply. The command names the operation, the request
 * ID pairs a reply with its request, and the ID names the connection, session, consumer or
 * transaction it acts on. The flags and the object carry the arguments; a failed reply carries the
 * exception.
 */
public class AdminMessage extends MessageContainer {
    private static final long serialVersionUID = 1L;

    public static final byte CONNECT = 1;
    public static final byte SET_CLIENT_ID = 2;
    public static final byte START = 3;
    public static final byte STOP = 4;
    public static final byte CLOSE_CONNECTION = 5;
    public static final byte CREATE_SESSION = 6;
    public static final byte CLOSE_SESSION = 7;
    public static final byte SEND = 8;
    public static final byte CREATE_CONSUMER = 9;
    public static final byte CLOSE_CONSUMER = 10;
    public static final byte RECEIVE = 11;
    public static final byte ACKNOWLEDGE = 12;
    public static final byte RECOVER = 13;
    public static final byte COMMIT = 14;
    public static final byte ROLLBACK = 15;
    public static final byte UNSUBSCRIBE = 16;
    public static final byte CREATE_TEMPORARY = 17;
    public static final byte DELETE_TEMPORARY = 18;
    public static final byte XA_START = 19;
    public static final byte XA_END = 20;
    public static final byte XA_PREPARE = 21;
    public static final byte XA_COMMIT = 22;
    public static final byte XA_ROLLBACK = 23;
    public static final byte XA_RECOVER = 24;
    public static final byte XA_FORGET = 25;
    public static final byte LOOKUP_DESTINATION = 26;
    /**
     * Marks a reply, kept apart from the request commands, which run from 1 to 26.
     */
    public static final byte REPLY = 100;

    private final byte command;
    /**
     * Zero until setRequestID is called. createReply copies it so the caller can match a reply to
     * its request.
     */
    private int requestID;
    /**
     * On a request, the connection, session or consumer acted on. On replies to CONNECT,
     * CREATE_SESSION and CREATE_CONSUMER, the id of the entry, session or consumer just made.
     */
    private long id;
    private boolean booleanFlag;
    private long longFlag;
    private int intFlag;
    private String stringFlag;
    private String stringFlag2;
    private Object object;
    /**
     * Set only on a reply whose request failed; it stays null on success.
     */
    private JMSException exception;

    public AdminMessage(byte command) {
        // Every admin message passes the same type byte to the container.
        super((byte) 65);
        this.command = command;
    }

    /**
     * The reply to the given request, with the same request ID.
     */
    public static AdminMessage createReply(AdminMessage request) {
        AdminMessage reply = new AdminMessage(REPLY);
        // Only the request ID carries over. The reply's command is always REPLY, and its other
        // slots start at their defaults.
        reply.requestID = request.requestID;
        return reply;
    }

    public byte getCommand() {
        return command;
    }

    public int getRequestID() {
        return requestID;
    }

    public void setRequestID(int requestID) {
        this.requestID = requestID;
    }

    public long getID() {
        return id;
    }

    public void setID(long id) {
        this.id = id;
    }

    public boolean getBooleanFlag() {
        return booleanFlag;
    }

    public void setBooleanFlag(boolean booleanFlag) {
        this.booleanFlag = booleanFlag;
    }

    public long getLongFlag() {
        return longFlag;
    }

    public void setLongFlag(long longFlag) {
        this.longFlag = longFlag;
    }

    public int getIntFlag() {
        return intFlag;
    }

    public void setIntFlag(int intFlag) {
        this.intFlag = intFlag;
    }

    public String getStringFlag() {
        return stringFlag;
    }

    public void setStringFlag(String stringFlag) {
        this.stringFlag = stringFlag;
    }

    public String getStringFlag2() {
        return stringFlag2;
    }

    public void setStringFlag2(String stringFlag2) {
        this.stringFlag2 = stringFlag2;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public JMSException getException() {
        return exception;
    }

    public void setException(JMSException exception) {
        this.exception = exception;
    }

    public String toString() {
        return "AdminMessage[" + command + "/" + requestID + " -> " + id + "]";
    }
}
