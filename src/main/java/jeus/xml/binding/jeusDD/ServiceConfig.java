/*
 * Binds the serviceConfig XML type, which holds a named service endpoint's URL, address, port,
 * socket and SSL flags, backlog, connection timeout and an optional nested SSL block. JAXB reads
 * and writes the fields directly. Numeric fields pass through adapters that turn the XML text into
 * Integer or Long. Several fields declare defaults, but their getters return null when unset. The
 * getDefault methods expose those defaults through XmlUtils instead. The two flag getters turn
 * null into false. For that reason, equals and copyTo read those two fields directly, so an absent
 * flag and an explicit false stay distinct.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import jeus.util.XmlUtils;
import jeus.xml.binding.util.JeusBindingInterface;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serviceConfig", propOrder = {
    "name",
    "serverUrl",
    "serverAddress",
    "port",
    "blockingSocket",
    "useSsl",
    "backlogSize",
    "connectionTimeout",
    "sslConfiguration"
})
public class ServiceConfig implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Has no @XmlElement, so the element name comes from the field, "name". Whitespace is
    // collapsed on unmarshal.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    @XmlElement(name = "server-url")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String serverUrl;
    @XmlElement(name = "server-address")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String serverAddress;
    // Declared as a String in the schema mapping. Adapter3 converts between that text and the
    // Integer held here.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer port;
    // The getter maps null to false, while the field keeps null to record that the element was
    // absent.
    @XmlElement(name = "blocking-socket", defaultValue = "false")
    protected Boolean blockingSocket;
    @XmlElement(name = "use-ssl", defaultValue = "false")
    protected Boolean useSsl;
    // The declared default is "50", but getBacklogSize still returns null when unset. Callers
    // wanting the default should use getDefaultBacklogSize.
    @XmlElement(name = "backlog-size", type = String.class, defaultValue = "50")
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer backlogSize;
    // Adapter1 converts the XML text to a Long. The declared default is "5000", which
    // getDefaultConnectionTimeout exposes. The plain getter returns null when unset.
    @XmlElement(name = "connection-timeout", type = String.class, defaultValue = "5000")
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long connectionTimeout;
    // A nested configuration object that stays null when the element is absent.
    @XmlElement(name = "ssl-configuration")
    protected JmsServerSslType sslConfiguration;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isSetName() {
        return (this.name!= null);
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String value) {
        this.serverUrl = value;
    }

    public boolean isSetServerUrl() {
        return (this.serverUrl!= null);
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String value) {
        this.serverAddress = value;
    }

    public boolean isSetServerAddress() {
        return (this.serverAddress!= null);
    }

    // Returns null when no port element was given. Callers must check before unboxing.
    public Integer getPort() {
        return port;
    }

    public void setPort(Integer value) {
        this.port = value;
    }

    public boolean isSetPort() {
        return (this.port!= null);
    }

    // Returns false for both an absent element and an explicit false. For example, a null field
    // and Boolean.FALSE both give false here.
    public boolean isBlockingSocket() {
        if (blockingSocket == null) {
            return false;
        }
        return blockingSocket;
    }

    public void setBlockingSocket(Boolean value) {
        this.blockingSocket = value;
    }

    // Tells an absent element (null) from an explicit value, which isBlockingSocket cannot do.
    public boolean isSetBlockingSocket() {
        return (this.blockingSocket!= null);
    }

    // Like isBlockingSocket, a null field comes back as false.
    public boolean isUseSsl() {
        if (useSsl == null) {
            return false;
        }
        return useSsl;
    }

    public void setUseSsl(Boolean value) {
        this.useSsl = value;
    }

    public boolean isSetUseSsl() {
        return (this.useSsl!= null);
    }

    // Does not fall back to the declared default, so an unset backlog returns null rather than 50.
    public Integer getBacklogSize() {
        return backlogSize;
    }

    public void setBacklogSize(Integer value) {
        this.backlogSize = value;
    }

    public boolean isSetBacklogSize() {
        return (this.backlogSize!= null);
    }

    public Long getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(Long value) {
        this.connectionTimeout = value;
    }

    public boolean isSetConnectionTimeout() {
        return (this.connectionTimeout!= null);
    }

    public JmsServerSslType getSslConfiguration() {
        return sslConfiguration;
    }

    public void setSslConfiguration(JmsServerSslType value) {
        this.sslConfiguration = value;
    }

    public boolean isSetSslConfiguration() {
        return (this.sslConfiguration!= null);
    }

    // Looks up the default through XmlUtils by field name. The string must match the Java field
    // name exactly, so renaming the field means updating it here.
    public Boolean getDefaultBlockingSocket() {
        return XmlUtils.getDefaultValue(ServiceConfig.class, "blockingSocket", Boolean.class);
    }

    public Boolean getDefaultUseSsl() {
        return XmlUtils.getDefaultValue(ServiceConfig.class, "useSsl", Boolean.class);
    }

    public Integer getDefaultBacklogSize() {
        return XmlUtils.getDefaultValue(ServiceConfig.class, "backlogSize", Integer.class);
    }

    // Uses the field name "connectionTimeout" with Long as the expected type, matching the field's
    // own type.
    public Long getDefaultConnectionTimeout() {
        return XmlUtils.getDefaultValue(ServiceConfig.class, "connectionTimeout", Long.class);
    }

    // Rejects null and non-ServiceConfig objects first. Then it compares nine properties in
    // declaration order, returning false at the first mismatch.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof ServiceConfig)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final ServiceConfig that = ((ServiceConfig) object);
        {
            // The getters here return the stored value with no substitution, so comparing through
            // them matches comparing the fields.
            String lhsName = this.getName();
            String rhsName = that.getName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            String lhsServerUrl = this.getServerUrl();
            String rhsServerUrl = that.getServerUrl();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serverUrl", lhsServerUrl), LocatorUtils.property(thatLocator, "serverUrl", rhsServerUrl), lhsServerUrl, rhsServerUrl)) {
                return false;
            }
        }
        {
            String lhsServerAddress = this.getServerAddress();
            String rhsServerAddress = that.getServerAddress();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serverAddress", lhsServerAddress), LocatorUtils.property(thatLocator, "serverAddress", rhsServerAddress), lhsServerAddress, rhsServerAddress)) {
                return false;
            }
        }
        {
            Integer lhsPort = this.getPort();
            Integer rhsPort = that.getPort();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "port", lhsPort), LocatorUtils.property(thatLocator, "port", rhsPort), lhsPort, rhsPort)) {
                return false;
            }
        }
        {
            // Reads the field rather than isBlockingSocket, because the getter would turn null
            // into false. For example, an instance with null and one with FALSE are unequal here,
            // even though both getters return false.
            Boolean lhsBlockingSocket = this.blockingSocket;
            Boolean rhsBlockingSocket = that.blockingSocket;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "blockingSocket", lhsBlockingSocket), LocatorUtils.property(thatLocator, "blockingSocket", rhsBlockingSocket), lhsBlockingSocket, rhsBlockingSocket)) {
                return false;
            }
        }
        {
            // Reads the field directly for the same reason as blockingSocket, so an unset useSsl
            // differs from an explicit false.
            Boolean lhsUseSsl = this.useSsl;
            Boolean rhsUseSsl = that.useSsl;
            if (!strategy.equals(LocatorUtils.property(thisLocator, "useSsl", lhsUseSsl), LocatorUtils.property(thatLocator, "useSsl", rhsUseSsl), lhsUseSsl, rhsUseSsl)) {
                return false;
            }
        }
        {
            // Compares the stored Integer, so an unset backlog is not equal to an explicit 50.
            Integer lhsBacklogSize = this.getBacklogSize();
            Integer rhsBacklogSize = that.getBacklogSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "backlogSize", lhsBacklogSize), LocatorUtils.property(thatLocator, "backlogSize", rhsBacklogSize), lhsBacklogSize, rhsBacklogSize)) {
                return false;
            }
        }
        {
            Long lhsConnectionTimeout = this.getConnectionTimeout();
            Long rhsConnectionTimeout = that.getConnectionTimeout();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "connectionTimeout", lhsConnectionTimeout), LocatorUtils.property(thatLocator, "connectionTimeout", rhsConnectionTimeout), lhsConnectionTimeout, rhsConnectionTimeout)) {
                return false;
            }
        }
        {
            // The nested SSL objects are handed to the strategy, which decides how they are
            // compared.
            JmsServerSslType lhsSslConfiguration = this.getSslConfiguration();
            JmsServerSslType rhsSslConfiguration = that.getSslConfiguration();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sslConfiguration", lhsSslConfiguration), LocatorUtils.property(thatLocator, "sslConfiguration", rhsSslConfiguration), lhsSslConfiguration, rhsSslConfiguration)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target gets a new ServiceConfig. A target of another class is returned with
        // nothing copied.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ServiceConfig) {
            final ServiceConfig copy = ((ServiceConfig) draftCopy);
            // Each property is copied only if set. An unset one is nulled on the target, so a
            // reused target carries nothing over.
            if (this.isSetName()) {
                String sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                copy.name = null;
            }
            if (this.isSetServerUrl()) {
                String sourceServerUrl = this.getServerUrl();
                String copyServerUrl = ((String) strategy.copy(LocatorUtils.property(locator, "serverUrl", sourceServerUrl), sourceServerUrl));
                copy.setServerUrl(copyServerUrl);
            } else {
                copy.serverUrl = null;
            }
            if (this.isSetServerAddress()) {
                String sourceServerAddress = this.getServerAddress();
                String copyServerAddress = ((String) strategy.copy(LocatorUtils.property(locator, "serverAddress", sourceServerAddress), sourceServerAddress));
                copy.setServerAddress(copyServerAddress);
            } else {
                copy.serverAddress = null;
            }
            if (this.isSetPort()) {
                Integer sourcePort = this.getPort();
                Integer copyPort = ((Integer) strategy.copy(LocatorUtils.property(locator, "port", sourcePort), sourcePort));
                copy.setPort(copyPort);
            } else {
                copy.port = null;
            }
            if (this.isSetBlockingSocket()) {
                // Reads the raw field so that the flag's null-or-value state is copied exactly.
                // Copying through isBlockingSocket would turn an absent flag into an explicit
                // false.
                Boolean sourceBlockingSocket = this.blockingSocket;
                Boolean copyBlockingSocket = ((Boolean) strategy.copy(LocatorUtils.property(locator, "blockingSocket", sourceBlockingSocket), sourceBlockingSocket));
                copy.setBlockingSocket(copyBlockingSocket);
            } else {
                copy.blockingSocket = null;
            }
            if (this.isSetUseSsl()) {
                // Uses the field for the same reason, so an unset useSsl stays unset in the copy.
                Boolean sourceUseSsl = this.useSsl;
                Boolean copyUseSsl = ((Boolean) strategy.copy(LocatorUtils.property(locator, "useSsl", sourceUseSsl), sourceUseSsl));
                copy.setUseSsl(copyUseSsl);
            } else {
                copy.useSsl = null;
            }
            if (this.isSetBacklogSize()) {
                Integer sourceBacklogSize = this.getBacklogSize();
                Integer copyBacklogSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "backlogSize", sourceBacklogSize), sourceBacklogSize));
                copy.setBacklogSize(copyBacklogSize);
            } else {
                copy.backlogSize = null;
            }
            if (this.isSetConnectionTimeout()) {
                Long sourceConnectionTimeout = this.getConnectionTimeout();
                // Passes the Long through the strategy, and a null timeout never reaches this
                // branch.
                Long copyConnectionTimeout = ((Long) strategy.copy(LocatorUtils.property(locator, "connectionTimeout", sourceConnectionTimeout), sourceConnectionTimeout));
                copy.setConnectionTimeout(copyConnectionTimeout);
            } else {
                copy.connectionTimeout = null;
            }
            if (this.isSetSslConfiguration()) {
                JmsServerSslType sourceSslConfiguration = this.getSslConfiguration();
                // The nested SSL configuration goes through strategy.copy rather than plain
                // assignment, so the strategy controls how deep the copy reaches.
                JmsServerSslType copySslConfiguration = ((JmsServerSslType) strategy.copy(LocatorUtils.property(locator, "sslConfiguration", sourceSslConfiguration), sourceSslConfiguration));
                copy.setSslConfiguration(copySslConfiguration);
            } else {
                copy.sslConfiguration = null;
            }
        }
        // Returns the target or the new instance typed as Object, so callers cast it back to
        // ServiceConfig.
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ServiceConfig();
    }

}
