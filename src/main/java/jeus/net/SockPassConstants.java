package jeus.net;

/**
 * Passing a connection on a shared port to one of its virtual listeners: the client sends MAGIC,
 * the length of the virtual ID (two bytes) and the ID in UTF-8; the server answers one status
 * byte and, on success, hands the connection over. The same MAGIC starts the packets of the UDP
 * transport.
 */
public interface SockPassConstants {
    byte[] MAGIC = {(byte) 0xCA, (byte) 0xFE, 'S', 'P', 'A', 'S', 'S'};

    byte SUCCESS = 0;

    byte NO_SUCH_LISTENER = 1;

    byte LISTENER_INACTIVE = 2;
}
