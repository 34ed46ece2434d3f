package jeus.jms.server.util;

import jeus.jms.common.util.SerialExecutable;
import jeus.jms.server.message.ServerMessage;

/**
 * Server messages processed one by one in arrival order, such as a destination's distribution.
 */
public abstract class ServerMessageSerialExecutable extends SerialExecutable<ServerMessage> {
}
