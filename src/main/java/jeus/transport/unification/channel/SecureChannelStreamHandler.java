package jeus.transport.unification.channel;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.SSLEngine;

import jeus.io.Selector;
import jeus.io.impl.nio.handler.SecureNIOStreamHandler;
import jeus.transport.unification.UnifiedTransportStreamHandler;

/**
 * The stream handler of an SSL socket; like ChannelStreamHandler, it leaves reading to the
 * socket's streams or to the handler that takes the socket over.
 */
public class SecureChannelStreamHandler extends SecureNIOStreamHandler implements UnifiedTransportStreamHandler {

    public SecureChannelStreamHandler(Socket socket, SSLEngine sslEngine, ExecutorService executor) throws IOException {
        super(socket, sslEngine, executor, ChannelStreamHandler.RECEIVER, ChannelStreamHandler.CREATOR, 0, 0, 0);
    }

    public void register(Selector selector) throws IOException {
        registerTo(selector);
    }
}
