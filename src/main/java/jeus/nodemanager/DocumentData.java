/*
 * Parses the domain configuration XML once and answers launch and log questions for one server of
 * one domain from the resulting DOM document. Most getters pass the document and server name to
 * XMLUtils helpers, some with the name of the configuration element to read. The domain log home
 * is read directly from the document. The default log home comes from the node manager context
 * instead of the document.
 */
package jeus.nodemanager;

import java.io.File;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import jeus.launcher.ServerOptionReader;

/**
 * The domain configuration as the node manager reads it, to build the command of a server
 * process and to know which security domains keep their accounts and policies in files.
 */
public class DocumentData implements ServerOptionReader {
    private final Document document;
    private final String domainName;
    private final String serverName;

    /**
     * Parsing happens only here; every getter reuses this document and never rereads the file.
     */
    public DocumentData(String configFileName, String domainName, String serverName) throws Exception {
        this.document = XMLUtils.init(configFileName);
        this.domainName = domainName;
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }

    public boolean isProductionMode() {
        return XMLUtils.isProductionMode(document);
    }

    public String getPrecedingCommand() {
        return XMLUtils.getUserSpecificConfig(document, serverName, "preceding-command");
    }

    public List<String> getJvmOptionList() {
        return XMLUtils.getJVMOptionsUsingXPath(document, serverName);
    }

    public String getBootClassloaderAppendClassPath() {
        return XMLUtils.getUserSpecificConfig(document, serverName, "boot-classloader-append-class-path");
    }

    public String getJeusClassloaderAppendClassPath() {
        return XMLUtils.getUserSpecificConfig(document, serverName, "jeus-classloader-append-class-path");
    }

    public String getJeusClassloaderAppendDirs() {
        return XMLUtils.getUserSpecificConfig(document, serverName, "jeus-classloader-append-dirs");
    }

    public String getProfileClassOptionName() {
        return XMLUtils.getUserSpecificConfig(document, serverName, "profile-class-option-name");
    }

    public String getServerLogHome() {
        return XMLUtils.getServerLogHome(document, serverName);
    }

    public String getDomainLogHome() {
        // The wildcard namespace matches the element in any namespace. Only the first match is
        // used, with surrounding whitespace trimmed, and absence gives null.
        NodeList nodes = document.getElementsByTagNameNS("*", "domain-log-home");
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    public String getDefaultLogHome() {
        // Ignores the configuration: the result is the server's directory from the node manager
        // context followed by "logs".
        return JeusNodeManager.getContext().getServerNameDir(domainName, serverName) + File.separator + "logs";
    }

    /**
     * The security domains whose accounts are kept in accounts.xml.
     */
    public List<String> getAccountsUseXml() {
        return XMLUtils.getAccountsUseXml(document);
    }

    /**
     * The security domains whose policies are kept in policies.xml.
     */
    public List<String> getPoliciesUseXml() {
        return XMLUtils.getPoliciesUseXml(document);
    }
}
