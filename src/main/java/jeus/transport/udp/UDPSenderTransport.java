/*
 * Stands for one remote sender on the receiving side by holding the receiver and that sender's
 * name; oneway hands each message, together with the name, to the receiver's send. Config and
 * listener calls are forwarded, so a listener set here is set on the receiver itself. Start and
 * stop do nothing, so stopping this object does not touch the receiver.
 */
package jeus.transport.udp;

import java.io.IOException;

import jeus.transport.LifeCycleSupport;
import jeus.transport.MessageTransport;
import jeus.transport.TransportConfig;
import jeus.transport.TransportListener;

/**
 * The sender of a received packet, as seen by the receiver: what is sent through it goes back to
 * that sender alone, over the receiver's socket.
 */
public class UDPSenderTransport extends LifeCycleSupport implements MessageTransport {
    private final UDPReceiverTransport receiver;
    /**
     * The name as the receiver got it from the packet; it is passed on with every message sent
     * through this object and shown by toString.
     */
    private final String sender;

    public UDPSenderTransport(UDPReceiverTransport receiver, String sender) {
        this.receiver = receiver;
        this.sender = sender;
    }

    @Override
    protected void doStart(Object... params) throws Throwable {
    }

    @Override
    protected void doPreStop(Object... params) throws Throwable {
    }

    @Override
    protected void doStop(Object... params) throws Throwable {
    }

    public void oneway(Object message) throws IOException {
        receiver.send(message, sender);
    }

    public TransportConfig getTransportConfig() {
        return receiver.getTransportConfig();
    }

    public void setTransportListener(TransportListener transportListener) {
        receiver.setTransportListener(transportListener);
    }

    public TransportListener getTransportListener() {
        return receiver.getTransportListener();
    }

    public String getSender() {
        return sender;
    }

    public String toString() {
        return "UDPSenderTransport[" + sender + " via " + receiver + "]";
    }
}
