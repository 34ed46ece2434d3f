package jeus.transport.udp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;

import jeus.net.SockPassConstants;
import jeus.transport.LifeCycleSupport;
import jeus.transport.Transport;
import jeus.transport.TransportConfig;

/**
 * A member of a multicast group (the config's host and port).
 * <p>
 * Packet layout: the magic bytes, a flag byte (1: the message is a serialized object, 2: a
 * receiver list follows), the sender name (length byte, then the name), the receiver list if
 * flagged (count byte, then each name with its length byte), then the message.
 */
public abstract class UDPTransport extends LifeCycleSupport implements Transport {
    protected final UDPTransportConfig config;
    protected MulticastSocket socket;
    protected InetAddress address;

    protected UDPTransport(UDPTransportConfig config) {
        this.config = config;
    }

    protected abstract void startInternal() throws IOException;

    @Override
    protected void doStart(Object... params) throws Throwable {
        address = InetAddress.getByName(config.getHost());
        socket = new MulticastSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(config.getPort()));
        socket.setTimeToLive(config.getMulticastTimeToLive());
        InetAddress networkInterface = config.getMulticastInterface();
        if (networkInterface != null) {
            socket.setInterface(networkInterface);
        }
        socket.setSoTimeout(config.getReadTimeout());
        startInternal();
    }

    @Override
    protected void doPreStop(Object... params) throws Throwable {
    }

    @Override
    protected void doStop(Object... params) throws Throwable {
        if (socket != null) {
            socket.close();
        }
    }

    public TransportConfig getTransportConfig() {
        return config;
    }

    /**
     * Sends a byte[] as it is and any other message serialized, to the given receivers or to
     * every member when there are none.
     */
    protected void send(Object message, String... receivers) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(SockPassConstants.MAGIC);
        boolean object = !(message instanceof byte[]);
        boolean hasReceivers = receivers != null && receivers.length > 0;
        out.write((object ? 0x01 : 0) | (hasReceivers ? 0x02 : 0));
        writeName(out, config.getName());
        if (hasReceivers) {
            out.write(receivers.length);
            for (String receiver : receivers) {
                writeName(out, receiver);
            }
        }
        if (object) {
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(message);
            oos.flush();
        } else {
            out.write((byte[]) message);
        }
        byte[] data = out.toByteArray();
        if (data.length > config.getBufferSize()) {
            throw new IOException("message of " + data.length + " bytes is larger than the buffer size " + config.getBufferSize());
        }
        socket.send(new DatagramPacket(data, data.length, address, config.getPort()));
    }

    private static void writeName(ByteArrayOutputStream out, String name) {
        byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
        out.write(bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    public String toString() {
        return getClass().getSimpleName() + "[" + config.getName() + ", " + config.getHost() + ":" + config.getPort() + "]";
    }
}
