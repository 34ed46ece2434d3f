/*
 * Handles events for one accepted connection on the distributed session acceptor. It logs opens
 * and closes, and when the peer's socket ID matches a registered manager's backup address it asks
 * that manager to dump its backup. Incoming byte-array messages go to the MessageHandler, and
 * delegated tasks go to the shared executor. connectionClosed tears the listener down: it sets the
 * destroyed flag, destroys the handler and drops the map and executor references, and later
 * callbacks check the flag and return early. A close caused by a cross connection is only logged
 * and leaves all state in place.
 */
package jeus.sessionmanager.distributed.network;

import static jeus.util.message.JeusMessage_Session3.*;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import jeus.net.AcceptorConnectionListenerSupport;
import jeus.net.NetworkControlPacket;
import jeus.net.SocketStream;
import jeus.net.impl.CrossConnectionException;
import jeus.net.impl.SocketStream14;
import jeus.sessionmanager.Constants;
import jeus.sessionmanager.distributed.DistributedSessionManager;
import java.util.concurrent.Executor;
import jeus.util.logging.JeusLogger;

/**
 * 
 * <pre>
 *  
 *  Description : SCTransceiver의 Connection 리스너. Connection 감지 및 해당 메시지에 대한 처리를 책임진다. 
 *  
 * </pre>
 */
public class SessionManagerAcceptorConnectionListener extends AcceptorConnectionListenerSupport {

    private static final JeusLogger logger = Constants.DISTRIBUTED_SESSION_LOGGER;

    /**
     * Volatile so runDelegatedTask sees the null written by connectionClosed on another thread. It
     * is read once into a local before use.
     */
    private volatile Executor pooledExecutor;

    /**
     * Volatile and copied to a local in receiveMessage, so the null check and the handleMessage
     * call act on the same reference.
     */
    private volatile MessageHandler handler;

    // <key: session manager name, value: session manager> map 
    private ConcurrentHashMap managerMap;

    /**
     * Set only by connectionClosed and never cleared, so once true the listener stays inert for
     * its lifetime.
     */
    private boolean destoyed;

    public SessionManagerAcceptorConnectionListener(MessageHandler handler, ConcurrentHashMap managerMap, Executor pooledExecutor) {
        this.handler = handler;
        this.managerMap = managerMap;

        this.pooledExecutor = pooledExecutor;

        this.destoyed = false;
    }

    @Override
    public void connectionClosed(Exception exception, SocketStream sockStream) {

        // Returns before teardown, so the handler, map and executor remain usable by this
        // listener.
        if (exception != null && exception instanceof CrossConnectionException) {

            if (logger.isLoggable(_37121_LEVEL))
                logger.log(_37121_LEVEL, _37121, sockStream.getSocketID());

            return;
        }

        if (logger.isLoggable(_37118_LEVEL))
            if (exception == null)
                logger.log(_37118_LEVEL, _37118, sockStream.getSocketID());
            else
                logger.log(_37118_LEVEL, _37118, sockStream.getSocketID(), exception);

        // The flag is set before the references are cleared, so callbacks that check it afterwards
        // return before touching the nulled fields.
        destoyed = true;

        if (handler != null) {
            handler.destroy();
            handler = null;
        }

        managerMap = null;
        pooledExecutor = null;
    }

    /**
     * <pre>
     * 1. 해당 메소드명 : connectionAccepted
     * 2. 메소드 기능 : 접속한 socket이 backup address인 session manager에 대해 backup dump 처리를 한다.  
     * </pre>
     * @param sockStream
     * @param connectionType
     * @param piggybackedData
     */
    @Override
    public void connectionAccepted(SocketStream sockStream, int connectionType, Object piggybackedData) {
        if (logger.isLoggable(_37119_LEVEL))
            logger.log(_37119_LEVEL, _37119, sockStream.getSocketID());

        if (destoyed) {

            if (logger.isLoggable(_37117_LEVEL))
                logger.log(_37117_LEVEL, _37117, sockStream.getSocketID());
            return;
        }

        // Each registered manager whose backup address equals the connecting socket ID dumps its
        // backup. Several may match, and if none match nothing happens.
        Iterator iter = managerMap.values().iterator();

        while (iter.hasNext()) {
            DistributedSessionManager manager = (DistributedSessionManager) iter.next();
            SCAddress backup = manager.getLocalId().getBackupAddress();

            if (backup != null) {
                if (backup.equals(sockStream.getSocketID())) {
                    manager.dumpBackup();
                }
            }
        }
    }

    // from AcceptorConnectionListenerSupport
    /**
     * <pre>
     * 1. 해당 메소드명 : connectionAllowed
     * 2. 메소드 기능 : 접속한 socket이 backup address인 session manager에 대해 backup dump 처리를 한다.  
     * 3. 처리내용 : control packet을 send하고, dump 처리가 실패하면 socket stream을 닫는다.
     * </pre>
     * @param sockStream
     * @param packet
     * @param connectionType
     * @param piggybackedData
     * @throws IOException
     */
    @Override
    public void connectionAllowed(SocketStream sockStream, NetworkControlPacket packet, int connectionType, Object piggybackedData)
        throws IOException {
        boolean isSuccess = false;

        if (logger.isLoggable(_37120_LEVEL))
            logger.log(_37120_LEVEL, _37120, sockStream.getSocketID());

        if (destoyed) {
            if (logger.isLoggable(_37117_LEVEL))
                logger.log(_37117_LEVEL, _37117, sockStream.getSocketID());
            return;
        }

        // Any Throwable from a manager stops the loop early, so later managers skip their dump and
        // the failure is logged.
        try {
            Iterator iter = managerMap.values().iterator();

            while (iter.hasNext()) {
                DistributedSessionManager manager = (DistributedSessionManager) iter.next();
                SCAddress backup = manager.getLocalId().getBackupAddress();

                if (backup != null) {
                    if (backup.equals(sockStream.getSocketID())) {
                        manager.dumpBackup();
                    }
                }
            }

            isSuccess = true;
        } catch (Throwable t) {
            isSuccess = false;

            if (logger.isLoggable(_37124_LEVEL))
                logger.log(_37124_LEVEL, _37124, sockStream.getSocketID(), t);
        } finally {
            // The control packet is written in finally, so the peer receives it whether or not the
            // dumps succeed.
            sockStream.write(packet);
        }

        // The stream is destroyed only after the packet above has been written.
        if (isSuccess == false)
            sockStream.destroy();
    }

    public void receiveMessage(Object obj, SocketStream sockStream, Object controlInfo) {
        // Null, non-byte-array or streamless messages are logged and dropped without reaching the
        // handler.
        if (obj == null || !(obj instanceof byte[]) || sockStream == null) {
            if (logger.isLoggable(_37107_LEVEL))
                logger.log(_37107_LEVEL, _37107, new Exception("failed to handle a message"));

            return;
        }

        MessageHandler messageHandler = handler;
        if (destoyed || messageHandler == null) {
            if (logger.isLoggable(_37117_LEVEL))
                logger.log(_37117_LEVEL, _37117, sockStream.getSocketID());

            return;
        }

        messageHandler.handleMessage((byte[]) obj, (SocketStream14) sockStream);
    }

    public void runDelegatedTask(Runnable messageProcessor, boolean isReplyPacket/* no use*/, Object message) {

        // The flag and message are ignored; every task goes to the shared pool while it is held.
        Executor executor = pooledExecutor;
        // Once connectionClosed clears the executor, tasks run synchronously on the calling thread
        // instead of being lost.
        if (executor == null) {
            messageProcessor.run();
            return;
        }
        executor.execute(messageProcessor);
    }
}
