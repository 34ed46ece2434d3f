package jeus.util.cnet.classftp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.SSLContext;

import jeus.net.SocketProxy;
import jeus.util.protocol.ssl.SSLConfig;
import jeus.util.server.JeusEnvironment;

/**
 * A URLConnection that fetches a file over a raw socket with a simple binary protocol. connect
 * opens the socket, using an SSL context when one is configured. getInputStream sends a request
 * opcode, the path length and the path bytes, then checks the response opcode and reads a content
 * length. It returns the buffered stream positioned at the content. The stream is cached, and
 * getContentLength is meaningful only after getInputStream has succeeded.
 */
public class ClassFTPConnection extends URLConnection implements ClassFTPProtocol
{
    private Socket socket;
    private InputStream in;
    private boolean connected;
    private int contentLength;

    public ClassFTPConnection(URL url)
    {
        super(url);
    }

    @Override
    public synchronized void connect()
            throws IOException
    {
        URL u = getURL();
        SSLConfig sslConfig;
        try
        {
            // The server's SSL config is cloned before client mode is switched on, so the shared
            // server-side config is not changed.
            sslConfig = JeusEnvironment.currentServerContext().getSSLConfig();
            if (sslConfig != null)
            {
                sslConfig = (SSLConfig) sslConfig.clone();
                sslConfig.setUseClientMode(true);
            }
        }
        catch (IllegalStateException ignore)
        {
            // An IllegalStateException means no current server context exists, so SSL settings
            // come from system properties instead.
            sslConfig = SSLConfig.createWithSystemProperties();
        }

        SSLContext sslContext = (sslConfig != null) ? sslConfig.getSSLContext() : null;
        // The socket goes to the URL's port minus 3, with the URL's port also passed as text; for
        // port 9739 the connection targets 9736.
        socket = SocketProxy.getConnection(u.getHost(), u.getPort() - 3, String.valueOf(u.getPort()), -1, false, sslContext);

        connected = true;
    }

    @Override
    public synchronized InputStream getInputStream()
            throws IOException
    {
        // Later calls return the same stream without sending another request.
        if (in != null) return in;
        if (!connected) connect();

        String path = url.getFile();
        // The path is encoded with the platform default charset, and len counts bytes, not
        // characters.
        byte[] request = path.getBytes();
        int len = request.length;

        OutputStream out = new BufferedOutputStream(socket.getOutputStream());
        DataOutputStream dout = new DataOutputStream(out);
        // file request opcode
        dout.writeInt(69402625);
        dout.writeInt(len);
        dout.write(request);
        dout.flush();

        in = new BufferedInputStream(socket.getInputStream());
        DataInputStream din = new DataInputStream(in);
        int opcode = din.readInt();
        // expected file response opcode
        if (opcode != 69402881)
        {
            // The socket is closed before throwing, so a bad reply does not leave the connection
            // open.
            close();
            throw new IOException("invalid response code : " + opcode);
        }
        // Read as a big-endian int right after the opcode; the stream returned below starts at the
        // first content byte.
        contentLength = din.readInt();

        return in;
    }

    @Override
    public int getContentLength()
    {
        // Returns 0 until getInputStream has read the length from the server.
        return contentLength;
    }

    private synchronized void close()
    {
        // Does nothing unless connected; clearing the fields lets a later getInputStream call
        // connect and send its request again.
        if (connected)
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (Exception ignore)
                {
                }
            }

            if (socket != null)
                closeSocket();

            connected = false;
            socket = null;
            in = null;
        }
    }

    /**
     * Each step has its own try so that a failing shutdown still lets the later steps, including
     * close, run.
     */
    private void closeSocket()
    {
        try
        {
            socket.shutdownInput();
        }
        catch (Exception ignore)
        {
        }
        try
        {
            socket.shutdownOutput();
        }
        catch (Exception ignore)
        {
        }
        try
        {
            socket.close();
        }
        catch (Exception ignore)
        {
        }
    }
}
