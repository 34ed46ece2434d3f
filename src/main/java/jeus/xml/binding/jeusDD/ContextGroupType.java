/*
 * Models a context group element with ten properties: nine single values and one list of virtual
 * hosts. Single-valued properties are null until set. The virtual host list is created lazily and
 * treated as unset when empty. equals(Object) and clone() choose the default JAXB strategies and
 * forward to the locator-based equals and copyTo, which visit the properties in propOrder order.
 * Copying onto an existing target overwrites every property and nulls those that are unset on the
 * source.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import jeus.xml.binding.util.JeusBindingInterface;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * Element order on marshal follows propOrder, so reordering this list changes the XML written.
 * Each entry must name a field of this class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "contextGroupType", propOrder = {
    "groupName",
    "webserverConnection",
    "encoding",
    "printErrorToBrowser",
    "sessionConfig",
    "jspEngine",
    "logging",
    "virtualHost",
    "sessionCluster",
    "responseHeader"
})
public class ContextGroupType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Whitespace in the group name is collapsed on unmarshal, so "web  group" with two spaces
    // reads back as "web group".
    @XmlElement(name = "group-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String groupName;
    @XmlElement(name = "webserver-connection")
    protected WebserverConnectionType webserverConnection;
    // With no @XmlElement, JAXB uses the field name, so this binds to an element named encoding.
    // The same holds for logging below.
    protected EncodingType encoding;
    // The Boolean wrapper keeps three states: null when the element is absent, otherwise true or
    // false.
    @XmlElement(name = "print-error-to-browser")
    protected Boolean printErrorToBrowser;
    @XmlElement(name = "session-config")
    protected SessionConfigType sessionConfig;
    @XmlElement(name = "jsp-engine")
    protected JspEngineType jspEngine;
    protected LoggingType logging;
    // Repeated virtual-host elements collect into this list in document order.
    @XmlElement(name = "virtual-host")
    protected List<VirtualHostType> virtualHost;
    @XmlElement(name = "session-cluster")
    protected SessionClusterType sessionCluster;
    @XmlElement(name = "response-header")
    protected ResponseHeaderType responseHeader;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String value) {
        this.groupName = value;
    }

    public boolean isSetGroupName() {
        return (this.groupName!= null);
    }

    public WebserverConnectionType getWebserverConnection() {
        return webserverConnection;
    }

    public void setWebserverConnection(WebserverConnectionType value) {
        this.webserverConnection = value;
    }

    public boolean isSetWebserverConnection() {
        return (this.webserverConnection!= null);
    }

    public EncodingType getEncoding() {
        return encoding;
    }

    public void setEncoding(EncodingType value) {
        this.encoding = value;
    }

    public boolean isSetEncoding() {
        return (this.encoding!= null);
    }

    public Boolean getPrintErrorToBrowser() {
        return printErrorToBrowser;
    }

    public void setPrintErrorToBrowser(Boolean value) {
        this.printErrorToBrowser = value;
    }

    public boolean isSetPrintErrorToBrowser() {
        return (this.printErrorToBrowser!= null);
    }

    public SessionConfigType getSessionConfig() {
        return sessionConfig;
    }

    public void setSessionConfig(SessionConfigType value) {
        this.sessionConfig = value;
    }

    public boolean isSetSessionConfig() {
        return (this.sessionConfig!= null);
    }

    public JspEngineType getJspEngine() {
        return jspEngine;
    }

    public void setJspEngine(JspEngineType value) {
        this.jspEngine = value;
    }

    public boolean isSetJspEngine() {
        return (this.jspEngine!= null);
    }

    public LoggingType getLogging() {
        return logging;
    }

    public void setLogging(LoggingType value) {
        this.logging = value;
    }

    public boolean isSetLogging() {
        return (this.logging!= null);
    }

    // Lazily allocates an empty list and returns it live. Adding to the result is how hosts are
    // added, because setVirtualHost replaces the whole list.
    public List<VirtualHostType> getVirtualHost() {
        if (virtualHost == null) {
            virtualHost = new ArrayList<VirtualHostType>();
        }
        return this.virtualHost;
    }

    // Empty counts as unset, so after getVirtualHost() alone this still returns false. With one
    // host added it returns true.
    public boolean isSetVirtualHost() {
        return ((this.virtualHost!= null)&&(!this.virtualHost.isEmpty()));
    }

    // Drops the list reference. A list fetched earlier is detached, and further edits to it no
    // longer affect this object.
    public void unsetVirtualHost() {
        this.virtualHost = null;
    }

    // Keeps the caller's list as given; no copy is made here, so the caller and this object share
    // it.
    public void setVirtualHost(List<VirtualHostType> value) {
        this.virtualHost = value;
    }

    public SessionClusterType getSessionCluster() {
        return sessionCluster;
    }

    public void setSessionCluster(SessionClusterType value) {
        this.sessionCluster = value;
    }

    public boolean isSetSessionCluster() {
        return (this.sessionCluster!= null);
    }

    public ResponseHeaderType getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(ResponseHeaderType value) {
        this.responseHeader = value;
    }

    public boolean isSetResponseHeader() {
        return (this.responseHeader!= null);
    }

    // Walks the ten properties in declaration order and returns false at the first one the
    // strategy reports as different. Reaching the end means all of them matched.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ContextGroupType)) {
            return false;
        }
        // Identity is checked after the type test, so a null argument still returns false through
        // instanceof.
        if (this == object) {
            return true;
        }
        final ContextGroupType that = ((ContextGroupType) object);
        {
            String lhsGroupName = this.getGroupName();
            String rhsGroupName = that.getGroupName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "groupName", lhsGroupName), LocatorUtils.property(thatLocator, "groupName", rhsGroupName), lhsGroupName, rhsGroupName)) {
                return false;
            }
        }
        {
            WebserverConnectionType lhsWebserverConnection = this.getWebserverConnection();
            WebserverConnectionType rhsWebserverConnection = that.getWebserverConnection();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webserverConnection", lhsWebserverConnection), LocatorUtils.property(thatLocator, "webserverConnection", rhsWebserverConnection), lhsWebserverConnection, rhsWebserverConnection)) {
                return false;
            }
        }
        {
            EncodingType lhsEncoding = this.getEncoding();
            EncodingType rhsEncoding = that.getEncoding();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "encoding", lhsEncoding), LocatorUtils.property(thatLocator, "encoding", rhsEncoding), lhsEncoding, rhsEncoding)) {
                return false;
            }
        }
        {
            // The raw Boolean is compared, so an unset flag reaches the strategy as null rather
            // than as false.
            Boolean lhsPrintErrorToBrowser = this.getPrintErrorToBrowser();
            Boolean rhsPrintErrorToBrowser = that.getPrintErrorToBrowser();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "printErrorToBrowser", lhsPrintErrorToBrowser), LocatorUtils.property(thatLocator, "printErrorToBrowser", rhsPrintErrorToBrowser), lhsPrintErrorToBrowser, rhsPrintErrorToBrowser)) {
                return false;
            }
        }
        {
            SessionConfigType lhsSessionConfig = this.getSessionConfig();
            SessionConfigType rhsSessionConfig = that.getSessionConfig();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sessionConfig", lhsSessionConfig), LocatorUtils.property(thatLocator, "sessionConfig", rhsSessionConfig), lhsSessionConfig, rhsSessionConfig)) {
                return false;
            }
        }
        {
            JspEngineType lhsJspEngine = this.getJspEngine();
            JspEngineType rhsJspEngine = that.getJspEngine();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jspEngine", lhsJspEngine), LocatorUtils.property(thatLocator, "jspEngine", rhsJspEngine), lhsJspEngine, rhsJspEngine)) {
                return false;
            }
        }
        {
            LoggingType lhsLogging = this.getLogging();
            LoggingType rhsLogging = that.getLogging();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "logging", lhsLogging), LocatorUtils.property(thatLocator, "logging", rhsLogging), lhsLogging, rhsLogging)) {
                return false;
            }
        }
        {
            // Unset lists are passed as null, which makes an empty virtual host list and a missing
            // one look the same to the strategy.
            List<VirtualHostType> lhsVirtualHost = (this.isSetVirtualHost()?this.getVirtualHost():null);
            List<VirtualHostType> rhsVirtualHost = (that.isSetVirtualHost()?that.getVirtualHost():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "virtualHost", lhsVirtualHost), LocatorUtils.property(thatLocator, "virtualHost", rhsVirtualHost), lhsVirtualHost, rhsVirtualHost)) {
                return false;
            }
        }
        {
            SessionClusterType lhsSessionCluster = this.getSessionCluster();
            SessionClusterType rhsSessionCluster = that.getSessionCluster();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sessionCluster", lhsSessionCluster), LocatorUtils.property(thatLocator, "sessionCluster", rhsSessionCluster), lhsSessionCluster, rhsSessionCluster)) {
                return false;
            }
        }
        {
            ResponseHeaderType lhsResponseHeader = this.getResponseHeader();
            ResponseHeaderType rhsResponseHeader = that.getResponseHeader();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "responseHeader", lhsResponseHeader), LocatorUtils.property(thatLocator, "responseHeader", rhsResponseHeader), lhsResponseHeader, rhsResponseHeader)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Null locators start the comparison with no enclosing path.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // createNewInstance() gives a fresh ContextGroupType as the target, and copyTo then fills
        // it property by property.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A caller-supplied target is filled in place and returned. If it is not a
        // ContextGroupType, it is returned untouched.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ContextGroupType) {
            final ContextGroupType copy = ((ContextGroupType) draftCopy);
            // Every property follows the same pattern. When set on this object, its value goes
            // through strategy.copy and into the target. When unset, the target's field is nulled
            // so no earlier value remains.
            if (this.isSetGroupName()) {
                String sourceGroupName = this.getGroupName();
                String copyGroupName = ((String) strategy.copy(LocatorUtils.property(locator, "groupName", sourceGroupName), sourceGroupName));
                copy.setGroupName(copyGroupName);
            } else {
                // Written through the field directly, since the target is of this class; the
                // effect is the same as setGroupName(null).
                copy.groupName = null;
            }
            if (this.isSetWebserverConnection()) {
                WebserverConnectionType sourceWebserverConnection = this.getWebserverConnection();
                WebserverConnectionType copyWebserverConnection = ((WebserverConnectionType) strategy.copy(LocatorUtils.property(locator, "webserverConnection", sourceWebserverConnection), sourceWebserverConnection));
                copy.setWebserverConnection(copyWebserverConnection);
            } else {
                copy.webserverConnection = null;
            }
            if (this.isSetEncoding()) {
                EncodingType sourceEncoding = this.getEncoding();
                EncodingType copyEncoding = ((EncodingType) strategy.copy(LocatorUtils.property(locator, "encoding", sourceEncoding), sourceEncoding));
                copy.setEncoding(copyEncoding);
            } else {
                copy.encoding = null;
            }
            // An unset flag leaves the target's flag null; no false is written in its place.
            if (this.isSetPrintErrorToBrowser()) {
                Boolean sourcePrintErrorToBrowser = this.getPrintErrorToBrowser();
                Boolean copyPrintErrorToBrowser = ((Boolean) strategy.copy(LocatorUtils.property(locator, "printErrorToBrowser", sourcePrintErrorToBrowser), sourcePrintErrorToBrowser));
                copy.setPrintErrorToBrowser(copyPrintErrorToBrowser);
            } else {
                copy.printErrorToBrowser = null;
            }
            if (this.isSetSessionConfig()) {
                SessionConfigType sourceSessionConfig = this.getSessionConfig();
                SessionConfigType copySessionConfig = ((SessionConfigType) strategy.copy(LocatorUtils.property(locator, "sessionConfig", sourceSessionConfig), sourceSessionConfig));
                copy.setSessionConfig(copySessionConfig);
            } else {
                copy.sessionConfig = null;
            }
            if (this.isSetJspEngine()) {
                JspEngineType sourceJspEngine = this.getJspEngine();
                JspEngineType copyJspEngine = ((JspEngineType) strategy.copy(LocatorUtils.property(locator, "jspEngine", sourceJspEngine), sourceJspEngine));
                copy.setJspEngine(copyJspEngine);
            } else {
                copy.jspEngine = null;
            }
            if (this.isSetLogging()) {
                LoggingType sourceLogging = this.getLogging();
                LoggingType copyLogging = ((LoggingType) strategy.copy(LocatorUtils.property(locator, "logging", sourceLogging), sourceLogging));
                copy.setLogging(copyLogging);
            } else {
                copy.logging = null;
            }
            if (this.isSetVirtualHost()) {
                // Inside this branch the list is already known to be non-empty, so the source
                // handed to the strategy is the live list and never null.
                List<VirtualHostType> sourceVirtualHost = (this.isSetVirtualHost()?this.getVirtualHost():null);
                // The strategy returns Object, and the unchecked cast assumes it hands back a list
                // of VirtualHostType.
                List<VirtualHostType> copyVirtualHost = ((List<VirtualHostType>) strategy.copy(LocatorUtils.property(locator, "virtualHost", sourceVirtualHost), sourceVirtualHost));
                copy.setVirtualHost(copyVirtualHost);
            } else {
                // Nulls the target's list, so an empty source list produces a null list on the
                // copy rather than an empty one.
                copy.unsetVirtualHost();
            }
            if (this.isSetSessionCluster()) {
                SessionClusterType sourceSessionCluster = this.getSessionCluster();
                SessionClusterType copySessionCluster = ((SessionClusterType) strategy.copy(LocatorUtils.property(locator, "sessionCluster", sourceSessionCluster), sourceSessionCluster));
                copy.setSessionCluster(copySessionCluster);
            } else {
                copy.sessionCluster = null;
            }
            if (this.isSetResponseHeader()) {
                ResponseHeaderType sourceResponseHeader = this.getResponseHeader();
                ResponseHeaderType copyResponseHeader = ((ResponseHeaderType) strategy.copy(LocatorUtils.property(locator, "responseHeader", sourceResponseHeader), sourceResponseHeader));
                copy.setResponseHeader(copyResponseHeader);
            } else {
                copy.responseHeader = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        // Used by clone() and by copyTo when no target is given, so both produce a
        // ContextGroupType.
        return new ContextGroupType();
    }

}
