package jeus.sessionserver.central.network;

import java.io.IOException;

import jeus.net.AcceptorConnectionListenerSupport;
import jeus.net.NetworkControlPacket;
import jeus.net.SocketID;
import jeus.net.SocketStream;
import jeus.net.impl.CrossConnectionException;
import java.util.concurrent.Executor;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Session1;

/**
 * A new listener is made for each createConnectionListener call. It ties that socket's lifetime to
 * the per-socket data held in ServiceHandler.
 */
public class SessionManagerAcceptorConnectionListener extends AcceptorConnectionListenerSupport {
    private static final JeusLogger logger = (JeusLogger)JeusLogger.getLogger("jeus.session");
    private SessionServerAcceptor acceptor;
    private Executor pooledExecutor;
    private ServiceHandler serviceHandler;
    private boolean destoyed;

    public SessionManagerAcceptorConnectionListener(SessionServerAcceptor acceptor, Executor pooledExecutor,
                                                    ServiceHandler serviceHandler)
    {
        this.acceptor        = acceptor;
        this.pooledExecutor  = pooledExecutor;
        this.serviceHandler  = serviceHandler;
        this.destoyed        = false;
    }

    /**
     * Called to notify that a connection is about to be closed after an
     * I/O error.  The connection can be marked as closed upon return
     * from this method.
     *
     * @param exception exception that occurred
     * @param socketStream socket stream for the connection which is about to be
     * closed.
     */
    public void connectionClosed(
            Exception exception,
            SocketStream        socketStream)
    {
        if (exception != null && exception instanceof CrossConnectionException) {
            // CrossConnection이 발생하면 serviceHandler의 소켓별 데이터를 삭제하지 않는다.
            if (logger.isLoggable(JeusMessage_Session1._2121_LEVEL)) {
                logger.log(JeusMessage_Session1._2121_LEVEL, JeusMessage_Session1._2121, socketStream.getSocketID());
            }
            return;
        }

        if (logger.isLoggable(JeusMessage_Session1._2122_LEVEL)) {
            if(exception == null) {
                logger.log(JeusMessage_Session1._2122_LEVEL, JeusMessage_Session1._2122, socketStream.getSocketID());
            } else {
                logger.log(JeusMessage_Session1._2122_LEVEL, JeusMessage_Session1._2122, socketStream.getSocketID(),
                        exception);
            }
        }

        // Once set, the flag is never cleared, and connectionAllowed and receiveMessage drop
        // everything for this listener.
        this.destoyed = true;
        this.serviceHandler.clearDataPerSocketId(socketStream.getSocketID());
    }

    /**
     * Called for an incoming connection request. Prepares the per-socket
     * data in the service handler and writes the control packet back to
     * the peer. If the preparation fails, the connection is destroyed.
     *
     * @param sockStream socket stream for this connection
     * @param packet incoming network control packet
     *
     * @param connectionType type of connection opened.
     * @param piggybackedData <code>Object[]</code> containing piggyback data.
     *
     * @exception IOException IO Error occured.
     */
    public void connectionAllowed(SocketStream sockStream,
                                         NetworkControlPacket packet,
                                         int     connectionType,
                                         Object              piggybackedData) throws IOException
    {
        if (logger.isLoggable(JeusMessage_Session1._2120_LEVEL)) {
            logger.log(JeusMessage_Session1._2120_LEVEL, JeusMessage_Session1._2120, sockStream.getSocketID());
        }

        if (this.destoyed) {
            if (logger.isLoggable(JeusMessage_Session1._2124_LEVEL)) {
                logger.log(JeusMessage_Session1._2124_LEVEL, JeusMessage_Session1._2124, sockStream.getSocketID());
            }
            return;
        }

        // The control packet is written back in finally, so the peer always gets its reply even if
        // preparing the per-socket data failed. The stream is destroyed only after that write.
        boolean isOK = false;
        try {
            SocketID socketId = sockStream.getSocketID();
            
            this.serviceHandler.makeDataPerSocketId(socketId);
            isOK = true;
        } catch (Throwable t) {
            isOK = false;

            if (logger.isLoggable(JeusMessage_Session1._2125_LEVEL)) {
                logger.log(JeusMessage_Session1._2125_LEVEL, JeusMessage_Session1._2125, sockStream.getSocketID(), t);
            }
        } finally {
            sockStream.write(packet);
        }

        if (!isOK) {
            sockStream.destroy();
        }
    }

    /**
     * This is called for each new message received on this connection.
     * The message is passed to the acceptor.
     *
     * @param obj object received.
     *
     * @param sockStream socket stream for this connection
     *
     * @param controlInfo control information of the message.
     */
    public void receiveMessage(Object obj, SocketStream sockStream,
                               Object controlInfo) {
        if (this.destoyed) {
            if (logger.isLoggable(JeusMessage_Session1._2124_LEVEL)) {
                logger.log(JeusMessage_Session1._2124_LEVEL, JeusMessage_Session1._2124, sockStream.getSocketID());
            }
            return;
        }

        // The message is handed on by the calling thread; only runDelegatedTask moves work to the
        // pool.
        this.acceptor.handle(obj, sockStream);
    }

    /**
     * Runs the delegated task on the pooled executor, so that
     * the read-thread itself is not overloaded.
     *
     * @param task task to run.
     *
     * @param message The originating message.
     */
    public void runDelegatedTask(
                final Runnable    task,
                boolean                   isReplyPacket,
                Object                    message)
    {
        // isReplyPacket and message are ignored, and every task goes to the shared pool.
        this.pooledExecutor.execute(task);
    }
}
