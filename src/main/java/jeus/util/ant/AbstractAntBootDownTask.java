/*
 * Base for Ant tasks that talk to a node manager over a line-based socket protocol: connect opens
 * a plain or TLS socket, sends a CONNECT line for the domain and prints any text the reply
 * carries. Every outgoing message is prefixed with MAGIC_CODE and ended with CRLF, and
 * checkResponse accepts only reply lines that begin with the same code, turning an ERR reply into
 * an exception. The connection settings are kept in fields so checkConnection can call connect
 * again with the same arguments once the socket has closed. For ssl, connect must run before
 * createSSLSocket, because it initialises EncryptionUtil and sets the truststore system properties
 * that createSSLSocket reads.
 */
package jeus.util.ant;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import jeus.client.container.ClientContext;
import jeus.client.container.ClientContextImpl;
import jeus.server.exceptions.DomainNotExistException;
import jeus.server.exceptions.MultipleDomainsException;
import jeus.util.JDKVendor;
import jeus.util.properties.JeusBootstrapPropertyValues;
import jeus.util.security.encrypt.EncryptionUtil;
import jeus.util.server.DomainContext;

public abstract class AbstractAntBootDownTask extends JeusTaskBase {

    private Socket socket;
    private BufferedReader input;
    private BufferedWriter output;
    /**
     * Arguments of the last connect call, kept so checkConnection can reconnect with identical
     * settings.
     */
    private String domainName;
    private String host;
    private int port;
    private int timeout;
    private String connectionType;
    private String truststorePath;
    private String truststorePassword;

    /**
     * Prefix written before every request and required at the very start of every reply line.
     */
    private static final String MAGIC_CODE = "_NM973630NM_";

    public void connect(String domain, String server, int port, int timeout, String connectionType, String truststorePath, String truststorePassword) throws Exception {

        if (domain == null){
            throw new IllegalStateException("domain is not set");
        }
        domainName = domain;
        host = server;
        this.port = port;
        this.timeout = timeout;
        this.connectionType = connectionType;
        this.truststorePath = truststorePath;
        this.truststorePassword = truststorePassword;

        // Only the exact lower-case value "ssl" selects TLS; any other value, including null,
        // leads to a plain socket in createSocket.
        if (this.connectionType != null && this.connectionType.equals("ssl")) {
            ClientContext clientContext = new ClientContextImpl();

            DomainContext domainContext = null;
            try {

                // The domain context supplies the security directory that EncryptionUtil needs to
                // decrypt the truststore password later in createSSLSocket.
                domainContext = clientContext.createDomainContext(domain, null);
                clientContext.checkDomainDIR();
            } catch (MultipleDomainsException ex) {
                throw new Exception("There are multiple domains. The domain name should be specified for the secret.key file.", ex);
            } catch (DomainNotExistException ex) {
                throw new Exception("There is no domain directory. It is required for the secret.key file.", ex);
            }

            EncryptionUtil.init(domainContext.getSecurityDirPath(), null);

            // These are JVM-wide system properties, so they stay set for later connections in the
            // same process; a null or empty argument leaves any earlier value in place.
            System.setProperty("jeus.net.client.use-ssl", "true");

            // jeus.ssl.truststore 설정
            if (truststorePath != null && !truststorePath.isEmpty()) {
                System.setProperty("jeus.ssl.truststore", truststorePath);
            }
            // jeus.ssl.trustpass
            if (truststorePassword != null && !truststorePassword.isEmpty()) {
                System.setProperty("jeus.ssl.trustpass", truststorePassword);
            }
        }

        try {
            createSocket(server, port, timeout);
        } catch (IOException e) {
            throw e;
        }

        // Reader and writer use the platform default charset and are recreated on every connect,
        // including a reconnect from checkConnection.
        input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        output = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));

        // The handshake reply is parsed like any other: an ERR reply throws, and any text after OK
        // is echoed to standard out.
        sendMessage("CONNECT " + domain);
        String resultMsg = checkResponse();
        if (resultMsg != null && resultMsg.length() > 0) {
            System.out.println(resultMsg);
        }
    }

    /**
     * A null host connects to the local host; timeout is the connect timeout in milliseconds given
     * to Socket.connect, where zero means no limit.
     */
    protected void createSocket(String host,int port,int timeout) throws IOException {
        if (connectionType != null && connectionType.equals("ssl")) {
            createSSLSocket(host,port,timeout);
        }
        else {
            socket = new Socket();
            InetAddress address = null;
            if (host == null) {
                address = InetAddress.getLocalHost();
            } else {
                address = InetAddress.getByName(host);
            }
            socket.connect(new InetSocketAddress(address, port),
                    timeout);
        }
    }

    private void createSSLSocket(String host,int port,int timeout) throws IOException {

        SSLContext sslContext = null;
        try {

            // Truststore type is JKS unless javax.net.ssl.trustStoreType is set.
            KeyStore ts = KeyStore.getInstance(JeusBootstrapPropertyValues.getSystemProperty("javax.net.ssl.trustStoreType", "JKS"));

            // The password is looked up under jeus.ssl.trustpass, then
            // javax.net.ssl.trustStorePassword, then a built-in fallback, and is always passed
            // through EncryptionUtil.decryptPassword, so EncryptionUtil.init from connect must
            // already have run.
            char[] passphrase = EncryptionUtil.decryptPassword(JeusBootstrapPropertyValues.getValueFromTwoSystemProperty("jeus.ssl.trustpass", "javax.net.ssl.trustStorePassword", "jeustrustpass")).toCharArray();

            // A path is required; with neither property set, the FileNotFoundException below is
            // raised and then wrapped by the catch.
            String fileName = JeusBootstrapPropertyValues.getValueFromTwoSystemProperty("jeus.ssl.truststore", "javax.net.ssl.trustStore", null);
            if (fileName==null)
                throw new FileNotFoundException("Set the truststore file.");

            File truststoreFile = new File(fileName);
            if (!truststoreFile.exists())
                throw new FileNotFoundException("Truststore file[" + fileName + "] not found.");

            FileInputStream fin = new FileInputStream(truststoreFile);
            try {
                ts.load(fin, passphrase);
            } finally {
                fin.close();
            }

            // Algorithm is SunX509, or IbmX509 on an IBM JDK, unless
            // ssl.TrustManagerFactory.algorithm is set.
            TrustManagerFactory tmf = TrustManagerFactory
                    .getInstance(JeusBootstrapPropertyValues.getSystemProperty("ssl.TrustManagerFactory.algorithm",
                            !JDKVendor.isIBMJDK() ? "SunX509" : "IbmX509"));

            tmf.init(ts);

            sslContext = SSLContext.getInstance("TLS");
            // Trust managers come only from the truststore loaded above; no key managers are
            // supplied here.
            sslContext.init(null, tmf.getTrustManagers(), null);
        } catch (Throwable ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            } else {
                throw new RuntimeException(ex);
            }
        }

        if (sslContext == null)
            throw new IOException("Verify the ssl option");

        socket = sslContext.getSocketFactory().createSocket();
        socket.connect(host == null ? new InetSocketAddress(InetAddress.getLocalHost(), port)
                : new InetSocketAddress(host, port), timeout);
        ((SSLSocket) socket).startHandshake();
    }

    /**
     * Each request is one line: the code, immediately followed by the message and CRLF, flushed at
     * once.
     */
    public void sendMessage(String message) throws Exception {
        checkConnection();
        output.write(MAGIC_CODE);
        output.write(message + "\r\n");
        output.flush();
    }

    /**
     * Reconnecting goes through connect, which sends its own CONNECT line and reads that reply
     * before the caller's message is written.
     */
    private void checkConnection() throws Exception {
        if (socket.isClosed() || !socket.isConnected()) {
            connect(domainName,host,port,timeout,connectionType,truststorePath,truststorePassword);
        }
    }

    /**
     * Reads one line and strips the code: for example code + "OK started" returns " started" with
     * its leading space, code + "OK" returns null, and code + "ERR bad domain" throws an Exception
     * with message "bad domain". A line that does not start with the code, or holds only the code,
     * becomes an IOException.
     */
    public String checkResponse() throws Exception {
        String response = input.readLine();
        // End of stream means the peer closed, so resources are released before failing.
        if (response == null) {
            close();
            throw new IOException("EOF occured");
        } else {
            int magicCodeIdx = response.indexOf(String.valueOf(MAGIC_CODE));
            if (magicCodeIdx == 0 && response.length() > MAGIC_CODE.length()) {
                response = response.substring(magicCodeIdx + MAGIC_CODE.length());
                String responseMsg = null;
                if (response.startsWith("ERR")) {
                    throw new Exception(response.substring("ERR ".length()));
                } else {
                    if (response.length() > 2)
                    /*
                     *  Sending messages from the server is "OK" or and "response.substring("OK").length()"
                     *  use "OK".length()
                     *  If you change server messages, you change this part as well.
                     */
                        responseMsg = response.substring("OK".length());
                }
                return responseMsg;
            } else {
                throw new IOException(
                        "Connecting to the node manager failed. Verify that the node manager has started. (Invalid message : "
                                + response + ")");
            }
        }
    }

    /**
     * Each resource is closed in its own try so a failure on one still lets the others close;
     * errors are ignored.
     */
    public void close() throws IOException {
        try {
            if (input != null) {
                input.close();
            }
        } catch (IOException e) {
        }
        try {
            if (output != null) {
                output.close();
            }
        } catch (IOException e) {
        }
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        }
    }
}
