package jeus.tool.converter.weblogic.descriptor;

/**
 * The server of a WebLogic domain, as far as the conversion needs it: its listen port.
 */
public class WLServerConfigDescriptor {
    private String httpPort;

    public String getHTTPPort() {
        return httpPort;
    }

    public void setHTTPPort(String httpPort) {
        this.httpPort = httpPort;
    }
}
