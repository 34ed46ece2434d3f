/*
 * Gathers settings for publishing a WSDL to a UDDI registry and runs the parse that does the work.
 * Callers fill the fields through the setters, then call execute(). execute() first adjusts
 * logging, then takes any credentials embedded in the WSDL URI, passes every setting to a new
 * Parser, installs a default Authenticator built from the WSDL credentials, and finally runs the
 * parser on the WSDL URI.
 */
package jeus.webservices.tools.wsdl2uddi.impl;

import com.renmeno.axis.utils.DefaultAuthenticator;

import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;

import jeus.util.logging.JeusLogger;
import jeus.webservices.ext.wsdlj2ee.touddi.JavaGeneratorFactory;
import jeus.webservices.ext.wsdlj2ee.touddi.Parser;

public class Wsdl2UddiImpl {
    protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.webservices");

    private int uddiVersion;
    private String wsdlURI = null;
    private String wsdlUsername = null;
    private String wsdlPassword = null;
    private String uddiInquiryURI = null;
    private String uddiPublishURI = null;
    private String uddiUsername = null;
    private String uddiPassword = null;
    private boolean verbose = false;
    private String level = null;

    private void checkForAuthInfo(String uri) {
        URL url = null;

        try {
            url = new URL(uri);
        } catch (MalformedURLException mue) {
            return;
        }

        String userInfo = url.getUserInfo();
        if (userInfo != null) {
            int i = userInfo.indexOf(':');
            if (i >= 0) {
                wsdlUsername = userInfo.substring(0, i);
                wsdlPassword = userInfo.substring(i + 1);
            } else {
                wsdlUsername = userInfo;
            }
        }
    }

    public void execute() throws Exception {
        // Set-up log
        if (verbose && (level == null || (!level.equals("FINER") && !level.equals("FINEST")))) {
            level = "FINE";
        }

        if (level != null) {
            // Level.parse accepts level names or integer strings and throws
            // IllegalArgumentException for anything else, so a bad level stops execute before any
            // parsing.
            Level logLevel = Level.parse(level);
            logger.setLevel(logLevel);
            JeusLogger.getLogger("jeus.webservices.wsdl").setLevel(logLevel);
            JeusLogger.getLogger("jeus.webservices.encoding").setLevel(logLevel);
        }

        // Must come before the parser setters and the Authenticator below, so that credentials
        // from the URI reach both of them.
        checkForAuthInfo(wsdlURI);
        Parser parser = new Parser();
        parser.setWsdlUsername(wsdlUsername);
        parser.setWsdlPassword(wsdlPassword);
        parser.setUddiInquiryURI(uddiInquiryURI);
        parser.setUddiPublishURI(uddiPublishURI);
        parser.setUddiUsername(uddiUsername);
        parser.setUddiPassword(uddiPassword);
        parser.setUddiVersion(uddiVersion);
        // Authenticator.setDefault is JVM-wide, so it replaces any existing default for every
        // later connection in the process, not only this parse.
        Authenticator.setDefault(new DefaultAuthenticator(wsdlUsername, wsdlPassword));
        parser.setFactory(new JavaGeneratorFactory(parser));
        parser.run(wsdlURI);
    }

    public int getUddiVersion() {
        return uddiVersion;
    }

    public void setUddiVersion(int uddiVersion) {
        this.uddiVersion = uddiVersion;
    }

    public String getWsdlURI() {
        return wsdlURI;
    }

    public void setWsdlURI(String wsdlURI) {
        this.wsdlURI = wsdlURI;
    }

    public String getWsdlUsername() {
        return wsdlUsername;
    }

    public void setWsdlUsername(String wsdlUsername) {
        this.wsdlUsername = wsdlUsername;
    }

    public String getWsdlPassword() {
        return wsdlPassword;
    }

    public void setWsdlPassword(String wsdlPassword) {
        this.wsdlPassword = wsdlPassword;
    }

    public String getUddiInquiryURI() {
        return uddiInquiryURI;
    }

    public void setUddiInquiryURI(String uddiInquiryURI) {
        this.uddiInquiryURI = uddiInquiryURI;
    }

    public String getUddiPublishURI() {
        return uddiPublishURI;
    }

    public void setUddiPublishURI(String uddiPublishURI) {
        this.uddiPublishURI = uddiPublishURI;
    }

    public String getUddiUsername() {
        return uddiUsername;
    }

    public void setUddiUsername(String uddiUsername) {
        this.uddiUsername = uddiUsername;
    }

    public String getUddiPassword() {
        return uddiPassword;
    }

    public void setUddiPassword(String uddiPassword) {
        this.uddiPassword = uddiPassword;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
