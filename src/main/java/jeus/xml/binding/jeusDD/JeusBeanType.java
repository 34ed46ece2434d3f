/*
 * Binds an XML element with 33 optional child properties in propOrder order, from ejb-name through
 * mdb-resource-adapter. They mix collapsed strings, adapter-converted integers, Booleans, nested
 * bound types and one repeating env list. Each single-valued property is null when absent and has
 * a get, set and isSet method. env is a lazily created list with an extra unset method, and its
 * isSet treats an empty list as absent. equals walks every property in declaration order through
 * an EqualsStrategy and stops at the first mismatch. copyTo walks the same order, writing each
 * property onto a target through a CopyStrategy and clearing any that the source lacks.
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
 * propOrder fixes the element sequence used when writing XML. A new field must be added here as
 * well as declared below, and its name must match the field name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jeusBeanType", propOrder = {
    "ejbName",
    "threadMax",
    "exportName",
    "localExportName",
    "exportPort",
    "exportIiop",
    "enableInstantQl",
    "schemaInfo",
    "objectManagement",
    "cmPersistenceOptimize",
    "persistenceOptimize",
    "ejbRef",
    "resRef",
    "resEnvRef",
    "destination",
    "connectionFactoryName",
    "singleVmOnly",
    "localInvokeOptimize",
    "runAsIdentity",
    "securityInterop",
    "env",
    "clustering",
    "invokeHttp",
    "poolingBean",
    "fileDbInfo",
    "databaseInsertDelay",
    "maxMessage",
    "ackMode",
    "durable",
    "msgSelector",
    "jndiSpi",
    "serviceRef",
    "mdbResourceAdapter"
})
public class JeusBeanType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Collapsed on read, like each of the nine String fields in this class, all of which carry
    // CollapsedStringAdapter. Text such as "  a   b " becomes "a b".
    @XmlElement(name = "ejb-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String ejbName;
    // type = String.class marks the XML side as text, and Adapter3 turns it into the Integer
    // stored here.
    @XmlElement(name = "thread-max", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer threadMax;
    // Collapsed text. It is null when no export-name element appears, and isSetExportName then
    // returns false.
    @XmlElement(name = "export-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String exportName;
    // A separate collapsed name, stored and compared independently of exportName.
    @XmlElement(name = "local-export-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String localExportName;
    // Uses the same text-to-Integer conversion as threadMax. This class does no port-range check
    // and stores whatever value it receives.
    @XmlElement(name = "export-port", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer exportPort;
    // A nested bound type. It is null when the export-iiop element is missing.
    @XmlElement(name = "export-iiop")
    protected ExportIiopType exportIiop;
    // A Boolean wrapper, so a missing element (null) stays distinct from an explicit false.
    @XmlElement(name = "enable-instant-ql")
    protected Boolean enableInstantQl;
    // A nested bound type for the schema-info element. equals and copyTo pass it to the strategy
    // as a whole.
    @XmlElement(name = "schema-info")
    protected SchemaInfoType schemaInfo;
    @XmlElement(name = "object-management")
    protected ObjectManagementType objectManagement;
    // cm-persistence-optimize and persistence-optimize bind to two different types and are
    // compared and copied separately.
    @XmlElement(name = "cm-persistence-optimize")
    protected CmPersistenceOptimizeType cmPersistenceOptimize;
    @XmlElement(name = "persistence-optimize")
    protected PersistenceOptimizeType persistenceOptimize;
    // ejb-ref, res-ref and res-env-ref all bind to JndiRefType. The three elements share one
    // nested structure and are told apart only by the field that holds them.
    @XmlElement(name = "ejb-ref")
    protected JndiRefType ejbRef;
    @XmlElement(name = "res-ref")
    protected JndiRefType resRef;
    @XmlElement(name = "res-env-ref")
    protected JndiRefType resEnvRef;
    // This field has no @XmlElement, so the element name defaults to the field name, destination.
    // Its value is collapsed like the other strings.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String destination;
    // Collapsed text read from connection-factory-name.
    @XmlElement(name = "connection-factory-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String connectionFactoryName;
    // Like every Boolean here, null means unspecified, and the isSet method reports it apart from
    // its true or false value.
    @XmlElement(name = "single-vm-only")
    protected Boolean singleVmOnly;
    @XmlElement(name = "local-invoke-optimize")
    protected Boolean localInvokeOptimize;
    // A nested run-as-identity element, held as its own bound type.
    @XmlElement(name = "run-as-identity")
    protected RunAsIdentityType runAsIdentity;
    @XmlElement(name = "security-interop")
    protected SecurityInteropType securityInterop;
    // Repeated elements named env by default. The field may be null, which getEnv hides by
    // creating an empty list.
    protected List<EnvType> env;
    // The element name defaults to clustering because there is no @XmlElement annotation.
    protected ClusteringType clustering;
    @XmlElement(name = "invoke-http")
    protected InvokeHttpType invokeHttp;
    @XmlElement(name = "pooling-bean")
    protected Boolean poolingBean;
    // A nested file-db-info element. It is null when absent.
    @XmlElement(name = "file-db-info")
    protected FileDbInfoType fileDbInfo;
    // Kept as collapsed text with no numeric adapter, unlike maxMessage, so no conversion to a
    // number happens here.
    @XmlElement(name = "database-insert-delay")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String databaseInsertDelay;
    // Adapter3 converts the max-message text into an Integer.
    @XmlElement(name = "max-message", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer maxMessage;
    // Collapsed text. It is stored as given, with no check against a fixed set of modes.
    @XmlElement(name = "ack-mode")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String ackMode;
    // Unlike the Boolean flags, durable is kept as collapsed text, and its element name defaults
    // to durable.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String durable;
    // The collapsed msg-selector text, which equals compares as a plain string.
    @XmlElement(name = "msg-selector")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String msgSelector;
    // A nested jndi-spi element held as JndiSpiType.
    @XmlElement(name = "jndi-spi")
    protected JndiSpiType jndiSpi;
    // The service-ref element binds to JeusWebservicesClientDdType.
    @XmlElement(name = "service-ref")
    protected JeusWebservicesClientDdType serviceRef;
    // The last property in propOrder, and also the last one compared and copied.
    @XmlElement(name = "mdb-resource-adapter")
    protected MdbResourceAdapterType mdbResourceAdapter;

    public String getEjbName() {
        return ejbName;
    }

    public void setEjbName(String value) {
        this.ejbName = value;
    }

    // copyTo uses this to choose between copying ejbName and clearing it in the target.
    public boolean isSetEjbName() {
        return (this.ejbName!= null);
    }

    public Integer getThreadMax() {
        return threadMax;
    }

    // No validation happens here; passing null clears the property, and isSetThreadMax then
    // returns false.
    public void setThreadMax(Integer value) {
        this.threadMax = value;
    }

    public boolean isSetThreadMax() {
        return (this.threadMax!= null);
    }

    public String getExportName() {
        return exportName;
    }

    public void setExportName(String value) {
        this.exportName = value;
    }

    public boolean isSetExportName() {
        return (this.exportName!= null);
    }

    public String getLocalExportName() {
        return localExportName;
    }

    public void setLocalExportName(String value) {
        this.localExportName = value;
    }

    public boolean isSetLocalExportName() {
        return (this.localExportName!= null);
    }

    public Integer getExportPort() {
        return exportPort;
    }

    public void setExportPort(Integer value) {
        this.exportPort = value;
    }

    // A port of 0 still counts as set, because only null means absent.
    public boolean isSetExportPort() {
        return (this.exportPort!= null);
    }

    public ExportIiopType getExportIiop() {
        return exportIiop;
    }

    public void setExportIiop(ExportIiopType value) {
        this.exportIiop = value;
    }

    public boolean isSetExportIiop() {
        return (this.exportIiop!= null);
    }

    public Boolean getEnableInstantQl() {
        return enableInstantQl;
    }

    public void setEnableInstantQl(Boolean value) {
        this.enableInstantQl = value;
    }

    // True for Boolean.FALSE as well as TRUE. Only a missing value returns false.
    public boolean isSetEnableInstantQl() {
        return (this.enableInstantQl!= null);
    }

    public SchemaInfoType getSchemaInfo() {
        return schemaInfo;
    }

    public void setSchemaInfo(SchemaInfoType value) {
        this.schemaInfo = value;
    }

    public boolean isSetSchemaInfo() {
        return (this.schemaInfo!= null);
    }

    public ObjectManagementType getObjectManagement() {
        return objectManagement;
    }

    public void setObjectManagement(ObjectManagementType value) {
        this.objectManagement = value;
    }

    public boolean isSetObjectManagement() {
        return (this.objectManagement!= null);
    }

    public CmPersistenceOptimizeType getCmPersistenceOptimize() {
        return cmPersistenceOptimize;
    }

    public void setCmPersistenceOptimize(CmPersistenceOptimizeType value) {
        this.cmPersistenceOptimize = value;
    }

    public boolean isSetCmPersistenceOptimize() {
        return (this.cmPersistenceOptimize!= null);
    }

    public PersistenceOptimizeType getPersistenceOptimize() {
        return persistenceOptimize;
    }

    public void setPersistenceOptimize(PersistenceOptimizeType value) {
        this.persistenceOptimize = value;
    }

    public boolean isSetPersistenceOptimize() {
        return (this.persistenceOptimize!= null);
    }

    public JndiRefType getEjbRef() {
        return ejbRef;
    }

    public void setEjbRef(JndiRefType value) {
        this.ejbRef = value;
    }

    public boolean isSetEjbRef() {
        return (this.ejbRef!= null);
    }

    public JndiRefType getResRef() {
        return resRef;
    }

    public void setResRef(JndiRefType value) {
        this.resRef = value;
    }

    public boolean isSetResRef() {
        return (this.resRef!= null);
    }

    public JndiRefType getResEnvRef() {
        return resEnvRef;
    }

    public void setResEnvRef(JndiRefType value) {
        this.resEnvRef = value;
    }

    public boolean isSetResEnvRef() {
        return (this.resEnvRef!= null);
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String value) {
        this.destination = value;
    }

    // Any non-null destination counts, whatever its content.
    public boolean isSetDestination() {
        return (this.destination!= null);
    }

    public String getConnectionFactoryName() {
        return connectionFactoryName;
    }

    public void setConnectionFactoryName(String value) {
        this.connectionFactoryName = value;
    }

    public boolean isSetConnectionFactoryName() {
        return (this.connectionFactoryName!= null);
    }

    public Boolean getSingleVmOnly() {
        return singleVmOnly;
    }

    public void setSingleVmOnly(Boolean value) {
        this.singleVmOnly = value;
    }

    public boolean isSetSingleVmOnly() {
        return (this.singleVmOnly!= null);
    }

    public Boolean getLocalInvokeOptimize() {
        return localInvokeOptimize;
    }

    public void setLocalInvokeOptimize(Boolean value) {
        this.localInvokeOptimize = value;
    }

    public boolean isSetLocalInvokeOptimize() {
        return (this.localInvokeOptimize!= null);
    }

    public RunAsIdentityType getRunAsIdentity() {
        return runAsIdentity;
    }

    public void setRunAsIdentity(RunAsIdentityType value) {
        this.runAsIdentity = value;
    }

    public boolean isSetRunAsIdentity() {
        return (this.runAsIdentity!= null);
    }

    public SecurityInteropType getSecurityInterop() {
        return securityInterop;
    }

    public void setSecurityInterop(SecurityInteropType value) {
        this.securityInterop = value;
    }

    public boolean isSetSecurityInterop() {
        return (this.securityInterop!= null);
    }

    // On first call, creates and stores an empty ArrayList, so the result is never null and
    // additions made through it land in this object. Calling it on an unset bean makes env
    // non-null, but isSetEnv keeps returning false until an element is added.
    public List<EnvType> getEnv() {
        if (env == null) {
            env = new ArrayList<EnvType>();
        }
        return this.env;
    }

    // An empty list counts as unset. For env = [] it returns false, the same as for env = null,
    // and equals and copyTo rely on this.
    public boolean isSetEnv() {
        return ((this.env!= null)&&(!this.env.isEmpty()));
    }

    // Restores the null state. The next getEnv call then creates a new empty list.
    public void unsetEnv() {
        this.env = null;
    }

    // Stores the caller's list reference, so later changes to that list show through this object.
    // Passing null has the same effect as unsetEnv.
    public void setEnv(List<EnvType> value) {
        this.env = value;
    }

    public ClusteringType getClustering() {
        return clustering;
    }

    public void setClustering(ClusteringType value) {
        this.clustering = value;
    }

    public boolean isSetClustering() {
        return (this.clustering!= null);
    }

    public InvokeHttpType getInvokeHttp() {
        return invokeHttp;
    }

    public void setInvokeHttp(InvokeHttpType value) {
        this.invokeHttp = value;
    }

    public boolean isSetInvokeHttp() {
        return (this.invokeHttp!= null);
    }

    public Boolean getPoolingBean() {
        return poolingBean;
    }

    public void setPoolingBean(Boolean value) {
        this.poolingBean = value;
    }

    public boolean isSetPoolingBean() {
        // Reports presence only; copyTo consults it for the pooling-bean element.
        return (this.poolingBean!= null);
    }

    public FileDbInfoType getFileDbInfo() {
        return fileDbInfo;
    }

    public void setFileDbInfo(FileDbInfoType value) {
        this.fileDbInfo = value;
    }

    public boolean isSetFileDbInfo() {
        return (this.fileDbInfo!= null);
    }

    public String getDatabaseInsertDelay() {
        return databaseInsertDelay;
    }

    public void setDatabaseInsertDelay(String value) {
        this.databaseInsertDelay = value;
    }

    public boolean isSetDatabaseInsertDelay() {
        return (this.databaseInsertDelay!= null);
    }

    public Integer getMaxMessage() {
        return maxMessage;
    }

    public void setMaxMessage(Integer value) {
        this.maxMessage = value;
    }

    public boolean isSetMaxMessage() {
        return (this.maxMessage!= null);
    }

    public String getAckMode() {
        return ackMode;
    }

    public void setAckMode(String value) {
        this.ackMode = value;
    }

    public boolean isSetAckMode() {
        return (this.ackMode!= null);
    }

    public String getDurable() {
        return durable;
    }

    public void setDurable(String value) {
        this.durable = value;
    }

    public boolean isSetDurable() {
        return (this.durable!= null);
    }

    public String getMsgSelector() {
        return msgSelector;
    }

    public void setMsgSelector(String value) {
        this.msgSelector = value;
    }

    public boolean isSetMsgSelector() {
        return (this.msgSelector!= null);
    }

    public JndiSpiType getJndiSpi() {
        return jndiSpi;
    }

    public void setJndiSpi(JndiSpiType value) {
        this.jndiSpi = value;
    }

    public boolean isSetJndiSpi() {
        return (this.jndiSpi!= null);
    }

    public JeusWebservicesClientDdType getServiceRef() {
        return serviceRef;
    }

    public void setServiceRef(JeusWebservicesClientDdType value) {
        this.serviceRef = value;
    }

    public boolean isSetServiceRef() {
        return (this.serviceRef!= null);
    }

    public MdbResourceAdapterType getMdbResourceAdapter() {
        return mdbResourceAdapter;
    }

    public void setMdbResourceAdapter(MdbResourceAdapterType value) {
        this.mdbResourceAdapter = value;
    }

    public boolean isSetMdbResourceAdapter() {
        return (this.mdbResourceAdapter!= null);
    }

    // The instanceof test comes before the identity check, so null and foreign types return false.
    // The properties are then compared in declaration order, and the first one the strategy
    // reports unequal ends the method. Example: two beans with the same ejbName but threadMax 10
    // and 20 return false at the second block, and the other 31 properties are never examined.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof JeusBeanType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JeusBeanType that = ((JeusBeanType) object);
        {
            String lhsEjbName = this.getEjbName();
            String rhsEjbName = that.getEjbName();
            // Each block builds property locators named after the field and passes both values to
            // the strategy. The strategy decides how null values compare.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbName", lhsEjbName), LocatorUtils.property(thatLocator, "ejbName", rhsEjbName), lhsEjbName, rhsEjbName)) {
                return false;
            }
        }
        {
            Integer lhsThreadMax = this.getThreadMax();
            Integer rhsThreadMax = that.getThreadMax();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "threadMax", lhsThreadMax), LocatorUtils.property(thatLocator, "threadMax", rhsThreadMax), lhsThreadMax, rhsThreadMax)) {
                return false;
            }
        }
        {
            String lhsExportName = this.getExportName();
            String rhsExportName = that.getExportName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "exportName", lhsExportName), LocatorUtils.property(thatLocator, "exportName", rhsExportName), lhsExportName, rhsExportName)) {
                return false;
            }
        }
        {
            String lhsLocalExportName = this.getLocalExportName();
            String rhsLocalExportName = that.getLocalExportName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "localExportName", lhsLocalExportName), LocatorUtils.property(thatLocator, "localExportName", rhsLocalExportName), lhsLocalExportName, rhsLocalExportName)) {
                return false;
            }
        }
        {
            Integer lhsExportPort = this.getExportPort();
            Integer rhsExportPort = that.getExportPort();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "exportPort", lhsExportPort), LocatorUtils.property(thatLocator, "exportPort", rhsExportPort), lhsExportPort, rhsExportPort)) {
                return false;
            }
        }
        {
            ExportIiopType lhsExportIiop = this.getExportIiop();
            ExportIiopType rhsExportIiop = that.getExportIiop();
            // The nested object goes to the strategy whole. How deeply it is compared depends on
            // that strategy and on the nested type.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "exportIiop", lhsExportIiop), LocatorUtils.property(thatLocator, "exportIiop", rhsExportIiop), lhsExportIiop, rhsExportIiop)) {
                return false;
            }
        }
        {
            Boolean lhsEnableInstantQl = this.getEnableInstantQl();
            Boolean rhsEnableInstantQl = that.getEnableInstantQl();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "enableInstantQl", lhsEnableInstantQl), LocatorUtils.property(thatLocator, "enableInstantQl", rhsEnableInstantQl), lhsEnableInstantQl, rhsEnableInstantQl)) {
                return false;
            }
        }
        {
            SchemaInfoType lhsSchemaInfo = this.getSchemaInfo();
            SchemaInfoType rhsSchemaInfo = that.getSchemaInfo();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "schemaInfo", lhsSchemaInfo), LocatorUtils.property(thatLocator, "schemaInfo", rhsSchemaInfo), lhsSchemaInfo, rhsSchemaInfo)) {
                return false;
            }
        }
        {
            ObjectManagementType lhsObjectManagement = this.getObjectManagement();
            ObjectManagementType rhsObjectManagement = that.getObjectManagement();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "objectManagement", lhsObjectManagement), LocatorUtils.property(thatLocator, "objectManagement", rhsObjectManagement), lhsObjectManagement, rhsObjectManagement)) {
                return false;
            }
        }
        {
            CmPersistenceOptimizeType lhsCmPersistenceOptimize = this.getCmPersistenceOptimize();
            CmPersistenceOptimizeType rhsCmPersistenceOptimize = that.getCmPersistenceOptimize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "cmPersistenceOptimize", lhsCmPersistenceOptimize), LocatorUtils.property(thatLocator, "cmPersistenceOptimize", rhsCmPersistenceOptimize), lhsCmPersistenceOptimize, rhsCmPersistenceOptimize)) {
                return false;
            }
        }
        {
            PersistenceOptimizeType lhsPersistenceOptimize = this.getPersistenceOptimize();
            PersistenceOptimizeType rhsPersistenceOptimize = that.getPersistenceOptimize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "persistenceOptimize", lhsPersistenceOptimize), LocatorUtils.property(thatLocator, "persistenceOptimize", rhsPersistenceOptimize), lhsPersistenceOptimize, rhsPersistenceOptimize)) {
                return false;
            }
        }
        {
            JndiRefType lhsEjbRef = this.getEjbRef();
            JndiRefType rhsEjbRef = that.getEjbRef();
            // The three JndiRefType references are compared one at a time, so matching ejbRef
            // values do not excuse a differing resRef.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ejbRef", lhsEjbRef), LocatorUtils.property(thatLocator, "ejbRef", rhsEjbRef), lhsEjbRef, rhsEjbRef)) {
                return false;
            }
        }
        {
            JndiRefType lhsResRef = this.getResRef();
            JndiRefType rhsResRef = that.getResRef();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resRef", lhsResRef), LocatorUtils.property(thatLocator, "resRef", rhsResRef), lhsResRef, rhsResRef)) {
                return false;
            }
        }
        {
            JndiRefType lhsResEnvRef = this.getResEnvRef();
            JndiRefType rhsResEnvRef = that.getResEnvRef();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resEnvRef", lhsResEnvRef), LocatorUtils.property(thatLocator, "resEnvRef", rhsResEnvRef), lhsResEnvRef, rhsResEnvRef)) {
                return false;
            }
        }
        {
            String lhsDestination = this.getDestination();
            String rhsDestination = that.getDestination();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "destination", lhsDestination), LocatorUtils.property(thatLocator, "destination", rhsDestination), lhsDestination, rhsDestination)) {
                return false;
            }
        }
        {
            String lhsConnectionFactoryName = this.getConnectionFactoryName();
            String rhsConnectionFactoryName = that.getConnectionFactoryName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "connectionFactoryName", lhsConnectionFactoryName), LocatorUtils.property(thatLocator, "connectionFactoryName", rhsConnectionFactoryName), lhsConnectionFactoryName, rhsConnectionFactoryName)) {
                return false;
            }
        }
        {
            Boolean lhsSingleVmOnly = this.getSingleVmOnly();
            Boolean rhsSingleVmOnly = that.getSingleVmOnly();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "singleVmOnly", lhsSingleVmOnly), LocatorUtils.property(thatLocator, "singleVmOnly", rhsSingleVmOnly), lhsSingleVmOnly, rhsSingleVmOnly)) {
                return false;
            }
        }
        {
            Boolean lhsLocalInvokeOptimize = this.getLocalInvokeOptimize();
            Boolean rhsLocalInvokeOptimize = that.getLocalInvokeOptimize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "localInvokeOptimize", lhsLocalInvokeOptimize), LocatorUtils.property(thatLocator, "localInvokeOptimize", rhsLocalInvokeOptimize), lhsLocalInvokeOptimize, rhsLocalInvokeOptimize)) {
                return false;
            }
        }
        {
            RunAsIdentityType lhsRunAsIdentity = this.getRunAsIdentity();
            RunAsIdentityType rhsRunAsIdentity = that.getRunAsIdentity();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "runAsIdentity", lhsRunAsIdentity), LocatorUtils.property(thatLocator, "runAsIdentity", rhsRunAsIdentity), lhsRunAsIdentity, rhsRunAsIdentity)) {
                return false;
            }
        }
        {
            SecurityInteropType lhsSecurityInterop = this.getSecurityInterop();
            SecurityInteropType rhsSecurityInterop = that.getSecurityInterop();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "securityInterop", lhsSecurityInterop), LocatorUtils.property(thatLocator, "securityInterop", rhsSecurityInterop), lhsSecurityInterop, rhsSecurityInterop)) {
                return false;
            }
        }
        {
            // An empty env list is replaced by null before comparing. Example: one bean with env =
            // null and another with env = [] both give null here, so this block treats them as
            // equal.
            List<EnvType> lhsEnv = (this.isSetEnv()?this.getEnv():null);
            List<EnvType> rhsEnv = (that.isSetEnv()?that.getEnv():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "env", lhsEnv), LocatorUtils.property(thatLocator, "env", rhsEnv), lhsEnv, rhsEnv)) {
                return false;
            }
        }
        {
            ClusteringType lhsClustering = this.getClustering();
            ClusteringType rhsClustering = that.getClustering();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "clustering", lhsClustering), LocatorUtils.property(thatLocator, "clustering", rhsClustering), lhsClustering, rhsClustering)) {
                return false;
            }
        }
        {
            InvokeHttpType lhsInvokeHttp = this.getInvokeHttp();
            InvokeHttpType rhsInvokeHttp = that.getInvokeHttp();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "invokeHttp", lhsInvokeHttp), LocatorUtils.property(thatLocator, "invokeHttp", rhsInvokeHttp), lhsInvokeHttp, rhsInvokeHttp)) {
                return false;
            }
        }
        {
            Boolean lhsPoolingBean = this.getPoolingBean();
            Boolean rhsPoolingBean = that.getPoolingBean();
            // Compares the Boolean wrappers, so null against FALSE is decided by the strategy
            // rather than treated as false.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "poolingBean", lhsPoolingBean), LocatorUtils.property(thatLocator, "poolingBean", rhsPoolingBean), lhsPoolingBean, rhsPoolingBean)) {
                return false;
            }
        }
        {
            FileDbInfoType lhsFileDbInfo = this.getFileDbInfo();
            FileDbInfoType rhsFileDbInfo = that.getFileDbInfo();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fileDbInfo", lhsFileDbInfo), LocatorUtils.property(thatLocator, "fileDbInfo", rhsFileDbInfo), lhsFileDbInfo, rhsFileDbInfo)) {
                return false;
            }
        }
        {
            String lhsDatabaseInsertDelay = this.getDatabaseInsertDelay();
            String rhsDatabaseInsertDelay = that.getDatabaseInsertDelay();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "databaseInsertDelay", lhsDatabaseInsertDelay), LocatorUtils.property(thatLocator, "databaseInsertDelay", rhsDatabaseInsertDelay), lhsDatabaseInsertDelay, rhsDatabaseInsertDelay)) {
                return false;
            }
        }
        {
            Integer lhsMaxMessage = this.getMaxMessage();
            Integer rhsMaxMessage = that.getMaxMessage();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxMessage", lhsMaxMessage), LocatorUtils.property(thatLocator, "maxMessage", rhsMaxMessage), lhsMaxMessage, rhsMaxMessage)) {
                return false;
            }
        }
        {
            String lhsAckMode = this.getAckMode();
            String rhsAckMode = that.getAckMode();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "ackMode", lhsAckMode), LocatorUtils.property(thatLocator, "ackMode", rhsAckMode), lhsAckMode, rhsAckMode)) {
                return false;
            }
        }
        {
            String lhsDurable = this.getDurable();
            String rhsDurable = that.getDurable();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "durable", lhsDurable), LocatorUtils.property(thatLocator, "durable", rhsDurable), lhsDurable, rhsDurable)) {
                return false;
            }
        }
        {
            String lhsMsgSelector = this.getMsgSelector();
            String rhsMsgSelector = that.getMsgSelector();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "msgSelector", lhsMsgSelector), LocatorUtils.property(thatLocator, "msgSelector", rhsMsgSelector), lhsMsgSelector, rhsMsgSelector)) {
                return false;
            }
        }
        {
            JndiSpiType lhsJndiSpi = this.getJndiSpi();
            JndiSpiType rhsJndiSpi = that.getJndiSpi();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jndiSpi", lhsJndiSpi), LocatorUtils.property(thatLocator, "jndiSpi", rhsJndiSpi), lhsJndiSpi, rhsJndiSpi)) {
                return false;
            }
        }
        {
            JeusWebservicesClientDdType lhsServiceRef = this.getServiceRef();
            JeusWebservicesClientDdType rhsServiceRef = that.getServiceRef();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceRef", lhsServiceRef), LocatorUtils.property(thatLocator, "serviceRef", rhsServiceRef), lhsServiceRef, rhsServiceRef)) {
                return false;
            }
        }
        {
            MdbResourceAdapterType lhsMdbResourceAdapter = this.getMdbResourceAdapter();
            MdbResourceAdapterType rhsMdbResourceAdapter = that.getMdbResourceAdapter();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "mdbResourceAdapter", lhsMdbResourceAdapter), LocatorUtils.property(thatLocator, "mdbResourceAdapter", rhsMdbResourceAdapter), lhsMdbResourceAdapter, rhsMdbResourceAdapter)) {
                return false;
            }
        }
        // Reached only when all 33 properties have matched.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Uses the JAXB default strategy with null root locators.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // The copy is filled into a fresh instance from createNewInstance, so it never shares this
        // object's identity.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Supplies the JAXB default copy strategy and a null locator.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a new instance. A target of another type is returned with nothing
    // written. For a matching target, each of the 33 properties is either replaced with the
    // strategy's copy of the source value or cleared, so any earlier target state is fully
    // overwritten. Example: copying a source with ejbName "A" and threadMax null onto a target
    // with threadMax 8 leaves the target with "A" and null.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JeusBeanType) {
            final JeusBeanType copy = ((JeusBeanType) draftCopy);
            if (this.isSetEjbName()) {
                String sourceEjbName = this.getEjbName();
                String copyEjbName = ((String) strategy.copy(LocatorUtils.property(locator, "ejbName", sourceEjbName), sourceEjbName));
                copy.setEjbName(copyEjbName);
            } else {
                // Writes the field directly instead of calling setEjbName. The result is the same
                // null assignment.
                copy.ejbName = null;
            }
            if (this.isSetThreadMax()) {
                Integer sourceThreadMax = this.getThreadMax();
                Integer copyThreadMax = ((Integer) strategy.copy(LocatorUtils.property(locator, "threadMax", sourceThreadMax), sourceThreadMax));
                copy.setThreadMax(copyThreadMax);
            } else {
                copy.threadMax = null;
            }
            if (this.isSetExportName()) {
                String sourceExportName = this.getExportName();
                String copyExportName = ((String) strategy.copy(LocatorUtils.property(locator, "exportName", sourceExportName), sourceExportName));
                copy.setExportName(copyExportName);
            } else {
                copy.exportName = null;
            }
            if (this.isSetLocalExportName()) {
                String sourceLocalExportName = this.getLocalExportName();
                String copyLocalExportName = ((String) strategy.copy(LocatorUtils.property(locator, "localExportName", sourceLocalExportName), sourceLocalExportName));
                copy.setLocalExportName(copyLocalExportName);
            } else {
                copy.localExportName = null;
            }
            if (this.isSetExportPort()) {
                Integer sourceExportPort = this.getExportPort();
                Integer copyExportPort = ((Integer) strategy.copy(LocatorUtils.property(locator, "exportPort", sourceExportPort), sourceExportPort));
                copy.setExportPort(copyExportPort);
            } else {
                copy.exportPort = null;
            }
            if (this.isSetExportIiop()) {
                ExportIiopType sourceExportIiop = this.getExportIiop();
                // Stores whatever the strategy returns for the nested object. Whether source and
                // copy share the ExportIiopType instance depends on that strategy.
                ExportIiopType copyExportIiop = ((ExportIiopType) strategy.copy(LocatorUtils.property(locator, "exportIiop", sourceExportIiop), sourceExportIiop));
                copy.setExportIiop(copyExportIiop);
            } else {
                copy.exportIiop = null;
            }
            if (this.isSetEnableInstantQl()) {
                Boolean sourceEnableInstantQl = this.getEnableInstantQl();
                Boolean copyEnableInstantQl = ((Boolean) strategy.copy(LocatorUtils.property(locator, "enableInstantQl", sourceEnableInstantQl), sourceEnableInstantQl));
                copy.setEnableInstantQl(copyEnableInstantQl);
            } else {
                copy.enableInstantQl = null;
            }
            if (this.isSetSchemaInfo()) {
                SchemaInfoType sourceSchemaInfo = this.getSchemaInfo();
                SchemaInfoType copySchemaInfo = ((SchemaInfoType) strategy.copy(LocatorUtils.property(locator, "schemaInfo", sourceSchemaInfo), sourceSchemaInfo));
                copy.setSchemaInfo(copySchemaInfo);
            } else {
                copy.schemaInfo = null;
            }
            if (this.isSetObjectManagement()) {
                ObjectManagementType sourceObjectManagement = this.getObjectManagement();
                ObjectManagementType copyObjectManagement = ((ObjectManagementType) strategy.copy(LocatorUtils.property(locator, "objectManagement", sourceObjectManagement), sourceObjectManagement));
                copy.setObjectManagement(copyObjectManagement);
            } else {
                copy.objectManagement = null;
            }
            if (this.isSetCmPersistenceOptimize()) {
                CmPersistenceOptimizeType sourceCmPersistenceOptimize = this.getCmPersistenceOptimize();
                CmPersistenceOptimizeType copyCmPersistenceOptimize = ((CmPersistenceOptimizeType) strategy.copy(LocatorUtils.property(locator, "cmPersistenceOptimize", sourceCmPersistenceOptimize), sourceCmPersistenceOptimize));
                copy.setCmPersistenceOptimize(copyCmPersistenceOptimize);
            } else {
                copy.cmPersistenceOptimize = null;
            }
            if (this.isSetPersistenceOptimize()) {
                PersistenceOptimizeType sourcePersistenceOptimize = this.getPersistenceOptimize();
                PersistenceOptimizeType copyPersistenceOptimize = ((PersistenceOptimizeType) strategy.copy(LocatorUtils.property(locator, "persistenceOptimize", sourcePersistenceOptimize), sourcePersistenceOptimize));
                copy.setPersistenceOptimize(copyPersistenceOptimize);
            } else {
                copy.persistenceOptimize = null;
            }
            if (this.isSetEjbRef()) {
                JndiRefType sourceEjbRef = this.getEjbRef();
                // Each JndiRefType field is copied in its own call, so the three references stay
                // independent in the result.
                JndiRefType copyEjbRef = ((JndiRefType) strategy.copy(LocatorUtils.property(locator, "ejbRef", sourceEjbRef), sourceEjbRef));
                copy.setEjbRef(copyEjbRef);
            } else {
                copy.ejbRef = null;
            }
            if (this.isSetResRef()) {
                JndiRefType sourceResRef = this.getResRef();
                JndiRefType copyResRef = ((JndiRefType) strategy.copy(LocatorUtils.property(locator, "resRef", sourceResRef), sourceResRef));
                copy.setResRef(copyResRef);
            } else {
                copy.resRef = null;
            }
            if (this.isSetResEnvRef()) {
                JndiRefType sourceResEnvRef = this.getResEnvRef();
                JndiRefType copyResEnvRef = ((JndiRefType) strategy.copy(LocatorUtils.property(locator, "resEnvRef", sourceResEnvRef), sourceResEnvRef));
                copy.setResEnvRef(copyResEnvRef);
            } else {
                copy.resEnvRef = null;
            }
            if (this.isSetDestination()) {
                String sourceDestination = this.getDestination();
                String copyDestination = ((String) strategy.copy(LocatorUtils.property(locator, "destination", sourceDestination), sourceDestination));
                copy.setDestination(copyDestination);
            } else {
                copy.destination = null;
            }
            if (this.isSetConnectionFactoryName()) {
                String sourceConnectionFactoryName = this.getConnectionFactoryName();
                String copyConnectionFactoryName = ((String) strategy.copy(LocatorUtils.property(locator, "connectionFactoryName", sourceConnectionFactoryName), sourceConnectionFactoryName));
                copy.setConnectionFactoryName(copyConnectionFactoryName);
            } else {
                copy.connectionFactoryName = null;
            }
            if (this.isSetSingleVmOnly()) {
                Boolean sourceSingleVmOnly = this.getSingleVmOnly();
                Boolean copySingleVmOnly = ((Boolean) strategy.copy(LocatorUtils.property(locator, "singleVmOnly", sourceSingleVmOnly), sourceSingleVmOnly));
                copy.setSingleVmOnly(copySingleVmOnly);
            } else {
                copy.singleVmOnly = null;
            }
            if (this.isSetLocalInvokeOptimize()) {
                Boolean sourceLocalInvokeOptimize = this.getLocalInvokeOptimize();
                Boolean copyLocalInvokeOptimize = ((Boolean) strategy.copy(LocatorUtils.property(locator, "localInvokeOptimize", sourceLocalInvokeOptimize), sourceLocalInvokeOptimize));
                copy.setLocalInvokeOptimize(copyLocalInvokeOptimize);
            } else {
                copy.localInvokeOptimize = null;
            }
            if (this.isSetRunAsIdentity()) {
                RunAsIdentityType sourceRunAsIdentity = this.getRunAsIdentity();
                RunAsIdentityType copyRunAsIdentity = ((RunAsIdentityType) strategy.copy(LocatorUtils.property(locator, "runAsIdentity", sourceRunAsIdentity), sourceRunAsIdentity));
                copy.setRunAsIdentity(copyRunAsIdentity);
            } else {
                copy.runAsIdentity = null;
            }
            if (this.isSetSecurityInterop()) {
                SecurityInteropType sourceSecurityInterop = this.getSecurityInterop();
                SecurityInteropType copySecurityInterop = ((SecurityInteropType) strategy.copy(LocatorUtils.property(locator, "securityInterop", sourceSecurityInterop), sourceSecurityInterop));
                copy.setSecurityInterop(copySecurityInterop);
            } else {
                copy.securityInterop = null;
            }
            // Uses isSetEnv, so an empty source list counts as absent and the target's env ends up
            // null rather than an empty list.
            if (this.isSetEnv()) {
                List<EnvType> sourceEnv = (this.isSetEnv()?this.getEnv():null);
                // The strategy receives the whole list and its return value becomes the target's
                // env through setEnv, which stores that reference as is.
                List<EnvType> copyEnv = ((List<EnvType>) strategy.copy(LocatorUtils.property(locator, "env", sourceEnv), sourceEnv));
                copy.setEnv(copyEnv);
            } else {
                // Goes through unsetEnv rather than a direct field write, leaving env null. A
                // later getEnv on the target creates an empty list.
                copy.unsetEnv();
            }
            if (this.isSetClustering()) {
                ClusteringType sourceClustering = this.getClustering();
                ClusteringType copyClustering = ((ClusteringType) strategy.copy(LocatorUtils.property(locator, "clustering", sourceClustering), sourceClustering));
                copy.setClustering(copyClustering);
            } else {
                copy.clustering = null;
            }
            if (this.isSetInvokeHttp()) {
                InvokeHttpType sourceInvokeHttp = this.getInvokeHttp();
                InvokeHttpType copyInvokeHttp = ((InvokeHttpType) strategy.copy(LocatorUtils.property(locator, "invokeHttp", sourceInvokeHttp), sourceInvokeHttp));
                copy.setInvokeHttp(copyInvokeHttp);
            } else {
                copy.invokeHttp = null;
            }
            if (this.isSetPoolingBean()) {
                Boolean sourcePoolingBean = this.getPoolingBean();
                Boolean copyPoolingBean = ((Boolean) strategy.copy(LocatorUtils.property(locator, "poolingBean", sourcePoolingBean), sourcePoolingBean));
                copy.setPoolingBean(copyPoolingBean);
            } else {
                copy.poolingBean = null;
            }
            if (this.isSetFileDbInfo()) {
                FileDbInfoType sourceFileDbInfo = this.getFileDbInfo();
                FileDbInfoType copyFileDbInfo = ((FileDbInfoType) strategy.copy(LocatorUtils.property(locator, "fileDbInfo", sourceFileDbInfo), sourceFileDbInfo));
                copy.setFileDbInfo(copyFileDbInfo);
            } else {
                copy.fileDbInfo = null;
            }
            if (this.isSetDatabaseInsertDelay()) {
                String sourceDatabaseInsertDelay = this.getDatabaseInsertDelay();
                String copyDatabaseInsertDelay = ((String) strategy.copy(LocatorUtils.property(locator, "databaseInsertDelay", sourceDatabaseInsertDelay), sourceDatabaseInsertDelay));
                copy.setDatabaseInsertDelay(copyDatabaseInsertDelay);
            } else {
                copy.databaseInsertDelay = null;
            }
            if (this.isSetMaxMessage()) {
                Integer sourceMaxMessage = this.getMaxMessage();
                Integer copyMaxMessage = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxMessage", sourceMaxMessage), sourceMaxMessage));
                // The Integer is copied through the strategy like the other wrappers, and its
                // value is not checked.
                copy.setMaxMessage(copyMaxMessage);
            } else {
                copy.maxMessage = null;
            }
            if (this.isSetAckMode()) {
                String sourceAckMode = this.getAckMode();
                String copyAckMode = ((String) strategy.copy(LocatorUtils.property(locator, "ackMode", sourceAckMode), sourceAckMode));
                copy.setAckMode(copyAckMode);
            } else {
                copy.ackMode = null;
            }
            if (this.isSetDurable()) {
                String sourceDurable = this.getDurable();
                String copyDurable = ((String) strategy.copy(LocatorUtils.property(locator, "durable", sourceDurable), sourceDurable));
                copy.setDurable(copyDurable);
            } else {
                copy.durable = null;
            }
            if (this.isSetMsgSelector()) {
                String sourceMsgSelector = this.getMsgSelector();
                String copyMsgSelector = ((String) strategy.copy(LocatorUtils.property(locator, "msgSelector", sourceMsgSelector), sourceMsgSelector));
                copy.setMsgSelector(copyMsgSelector);
            } else {
                copy.msgSelector = null;
            }
            if (this.isSetJndiSpi()) {
                JndiSpiType sourceJndiSpi = this.getJndiSpi();
                JndiSpiType copyJndiSpi = ((JndiSpiType) strategy.copy(LocatorUtils.property(locator, "jndiSpi", sourceJndiSpi), sourceJndiSpi));
                copy.setJndiSpi(copyJndiSpi);
            } else {
                copy.jndiSpi = null;
            }
            if (this.isSetServiceRef()) {
                JeusWebservicesClientDdType sourceServiceRef = this.getServiceRef();
                JeusWebservicesClientDdType copyServiceRef = ((JeusWebservicesClientDdType) strategy.copy(LocatorUtils.property(locator, "serviceRef", sourceServiceRef), sourceServiceRef));
                copy.setServiceRef(copyServiceRef);
            } else {
                copy.serviceRef = null;
            }
            if (this.isSetMdbResourceAdapter()) {
                MdbResourceAdapterType sourceMdbResourceAdapter = this.getMdbResourceAdapter();
                MdbResourceAdapterType copyMdbResourceAdapter = ((MdbResourceAdapterType) strategy.copy(LocatorUtils.property(locator, "mdbResourceAdapter", sourceMdbResourceAdapter), sourceMdbResourceAdapter));
                copy.setMdbResourceAdapter(copyMdbResourceAdapter);
            } else {
                // The last property cleared when the source lacks it, matching the position of
                // mdb-resource-adapter at the end of propOrder.
                copy.mdbResourceAdapter = null;
            }
        }
        // Returns the filled target, the newly made instance, or the untouched foreign-typed
        // target.
        return draftCopy;
    }

    // Called by clone and by copyTo when no target is supplied, so the type built here is the type
    // every fresh copy has.
    public Object createNewInstance() {
        return new JeusBeanType();
    }

}
