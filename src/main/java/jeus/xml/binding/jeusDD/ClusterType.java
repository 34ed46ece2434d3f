/*
 * Holds one cluster's configuration as a mutable bean that JAXB fills from a clusterType element
 * and writes back to one, with the field annotations fixing element names and their order. Each
 * single-valued property is a plain reference with a getter, a setter and an isSet check that
 * treats null as absent. The lifecycle invocation list is different: it is created lazily and
 * counts as absent when it is empty. The locator-based equals compares every property through a
 * pluggable strategy, and the plain equals delegates to it. Copying goes through copyTo, which
 * fills a target property by property through a copy strategy and nulls whatever the source lacks.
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

import jeus.xml.binding.util.Identifier;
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
 * <p>Java class for clusterType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clusterType", propOrder = {
    "name",
    "servers",
    "sessionClusterConfig",
    "clusterWideTimerService",
    "dynamicServers",
    "useMEJB",
    "classFtp",
    "enableInterop",
    "lifecycleInvocation",
    "resRef",
    "jmsResource",
    "dataSources",
    "customResourceRefs",
    "externalResourceRefs"
})
public class ClusterType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Bound to the mandatory name element. Under FIELD access JAXB reads and writes this field
    // directly, not through setName. When unmarshalling, CollapsedStringAdapter trims the text and
    // shrinks inner whitespace runs to one space, so "  web   cluster " is stored as "web
    // cluster". This field is also the only input to hashCode.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @Identifier
    protected String name;
    // Without an XmlElement annotation the element name defaults to the field name, servers, and
    // its position among siblings comes from propOrder.
    protected ClusterServersType servers;
    // Each annotated field from here on binds to the hyphenated element named in its annotation;
    // none is marked required, and each stays null when its element is absent.
    @XmlElement(name = "session-cluster-config")
    protected SessionClusterConfigType sessionClusterConfig;
    @XmlElement(name = "cluster-wide-timer-service")
    protected ClusterWideTimerServiceType clusterWideTimerService;
    @XmlElement(name = "dynamic-servers")
    protected DynamicServersType dynamicServers;
    // A Boolean wrapper rather than a boolean, so an absent element stays null. The Java field
    // never takes the schema default of false by itself.
    @XmlElement(name = "use-MEJB", defaultValue = "false")
    protected Boolean useMEJB;
    // Same rules as useMEJB: the field holds null, true or false, and null means unset.
    @XmlElement(name = "class-ftp", defaultValue = "false")
    protected Boolean classFtp;
    @XmlElement(name = "enable-interop")
    protected EnableInteropType enableInterop;
    // A repeated element collected into a list. The field stays null until the getter creates a
    // list or the setter assigns one.
    @XmlElement(name = "lifecycle-invocation")
    protected List<LifecycleInvocationType> lifecycleInvocation;
    @XmlElement(name = "res-ref")
    protected ResRefType resRef;
    @XmlElement(name = "jms-resource")
    protected JmsResourceType jmsResource;
    @XmlElement(name = "data-sources")
    protected DataSourcesType dataSources;
    // customResourceRefs and externalResourceRefs share ResourceRefsType and are told apart only
    // by element name; equals and copyTo handle each separately.
    @XmlElement(name = "custom-resource-refs")
    protected ResourceRefsType customResourceRefs;
    @XmlElement(name = "external-resource-refs")
    protected ResourceRefsType externalResourceRefs;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        // Returns the stored reference unchanged; null means the name element was absent or the
        // name was never set.
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        // Accepts null, which makes isSetName false, makes hashCode return 0 and makes copyTo null
        // the name in copies.
        this.name = value;
    }

    public boolean isSetName() {
        // Only null counts as absent, so an empty string still reports as set.
        return (this.name!= null);
    }

    /**
     * Gets the value of the servers property.
     * 
     * @return
     *     possible object is
     *     {@link ClusterServersType }
     *     
     */
    public ClusterServersType getServers() {
        return servers;
    }

    /**
     * Sets the value of the servers property.
     * 
     * @param value
     *     allowed object is
     *     {@link ClusterServersType }
     *     
     */
    public void setServers(ClusterServersType value) {
        // Stores the caller's object itself, so later changes to it show through this cluster.
        this.servers = value;
    }

    public boolean isSetServers() {
        return (this.servers!= null);
    }

    /**
     * Gets the value of the sessionClusterConfig property.
     * 
     * @return
     *     possible object is
     *     {@link SessionClusterConfigType }
     *     
     */
    public SessionClusterConfigType getSessionClusterConfig() {
        return sessionClusterConfig;
    }

    /**
     * Sets the value of the sessionClusterConfig property.
     * 
     * @param value
     *     allowed object is
     *     {@link SessionClusterConfigType }
     *     
     */
    public void setSessionClusterConfig(SessionClusterConfigType value) {
        this.sessionClusterConfig = value;
    }

    public boolean isSetSessionClusterConfig() {
        return (this.sessionClusterConfig!= null);
    }

    /**
     * Gets the value of the clusterWideTimerService property.
     * 
     * @return
     *     possible object is
     *     {@link ClusterWideTimerServiceType }
     *     
     */
    public ClusterWideTimerServiceType getClusterWideTimerService() {
        return clusterWideTimerService;
    }

    /**
     * Sets the value of the clusterWideTimerService property.
     * 
     * @param value
     *     allowed object is
     *     {@link ClusterWideTimerServiceType }
     *     
     */
    public void setClusterWideTimerService(ClusterWideTimerServiceType value) {
        this.clusterWideTimerService = value;
    }

    public boolean isSetClusterWideTimerService() {
        return (this.clusterWideTimerService!= null);
    }

    /**
     * Gets the value of the dynamicServers property.
     * 
     * @return
     *     possible object is
     *     {@link DynamicServersType }
     *     
     */
    public DynamicServersType getDynamicServers() {
        return dynamicServers;
    }

    /**
     * Sets the value of the dynamicServers property.
     * 
     * @param value
     *     allowed object is
     *     {@link DynamicServersType }
     *     
     */
    public void setDynamicServers(DynamicServersType value) {
        this.dynamicServers = value;
    }

    public boolean isSetDynamicServers() {
        return (this.dynamicServers!= null);
    }

    /**
     * Gets the value of the useMEJB property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean getUseMEJB() {
        // May return null even though the schema declares false as the default. Unboxing the
        // result into a primitive boolean without checking isSetUseMEJB first throws
        // NullPointerException when the property is unset.
        return useMEJB;
    }

    /**
     * Sets the value of the useMEJB property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUseMEJB(Boolean value) {
        this.useMEJB = value;
    }

    public boolean isSetUseMEJB() {
        return (this.useMEJB!= null);
    }

    /**
     * Gets the value of the classFtp property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean getClassFtp() {
        // Same null rule as getUseMEJB: check isSetClassFtp before unboxing.
        return classFtp;
    }

    /**
     * Sets the value of the classFtp property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setClassFtp(Boolean value) {
        this.classFtp = value;
    }

    public boolean isSetClassFtp() {
        return (this.classFtp!= null);
    }

    /**
     * Gets the value of the enableInterop property.
     * 
     * @return
     *     possible object is
     *     {@link EnableInteropType }
     *     
     */
    public EnableInteropType getEnableInterop() {
        return enableInterop;
    }

    /**
     * Sets the value of the enableInterop property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnableInteropType }
     *     
     */
    public void setEnableInterop(EnableInteropType value) {
        this.enableInterop = value;
    }

    public boolean isSetEnableInterop() {
        return (this.enableInterop!= null);
    }

    /**
     * Gets the value of the lifecycleInvocation property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLifecycleInvocation().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LifecycleInvocationType }
     * 
     * 
     */
    public List<LifecycleInvocationType> getLifecycleInvocation() {
        // Lazy creation means the first call on an unset property stores a new empty ArrayList. A
        // plain getter call therefore changes state, yet isSetLifecycleInvocation stays false
        // until an item is added.
        if (lifecycleInvocation == null) {
            lifecycleInvocation = new ArrayList<LifecycleInvocationType>();
        }
        // The live list is returned, so whatever the caller adds goes straight into this object
        // and into later marshalling, comparisons and copies.
        return this.lifecycleInvocation;
    }

    public boolean isSetLifecycleInvocation() {
        // Null and empty both count as unset. For example, after a lone getLifecycleInvocation()
        // call the list exists with size 0 and this still returns false.
        return ((this.lifecycleInvocation!= null)&&(!this.lifecycleInvocation.isEmpty()));
    }

    public void unsetLifecycleInvocation() {
        // Drops the list reference. A list handed out earlier keeps its items but is no longer
        // attached, and the next getter call builds a fresh empty one.
        this.lifecycleInvocation = null;
    }

    /**
     * Gets the value of the resRef property.
     * 
     * @return
     *     possible object is
     *     {@link ResRefType }
     *     
     */
    public ResRefType getResRef() {
        return resRef;
    }

    /**
     * Sets the value of the resRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link ResRefType }
     *     
     */
    public void setResRef(ResRefType value) {
        this.resRef = value;
    }

    public boolean isSetResRef() {
        return (this.resRef!= null);
    }

    /**
     * Gets the value of the jmsResource property.
     * 
     * @return
     *     possible object is
     *     {@link JmsResourceType }
     *     
     */
    public JmsResourceType getJmsResource() {
        return jmsResource;
    }

    /**
     * Sets the value of the jmsResource property.
     * 
     * @param value
     *     allowed object is
     *     {@link JmsResourceType }
     *     
     */
    public void setJmsResource(JmsResourceType value) {
        this.jmsResource = value;
    }

    public boolean isSetJmsResource() {
        return (this.jmsResource!= null);
    }

    /**
     * Gets the value of the dataSources property.
     * 
     * @return
     *     possible object is
     *     {@link DataSourcesType }
     *     
     */
    public DataSourcesType getDataSources() {
        return dataSources;
    }

    /**
     * Sets the value of the dataSources property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataSourcesType }
     *     
     */
    public void setDataSources(DataSourcesType value) {
        this.dataSources = value;
    }

    public boolean isSetDataSources() {
        return (this.dataSources!= null);
    }

    /**
     * Gets the value of the customResourceRefs property.
     * 
     * @return
     *     possible object is
     *     {@link ResourceRefsType }
     *     
     */
    public ResourceRefsType getCustomResourceRefs() {
        return customResourceRefs;
    }

    /**
     * Sets the value of the customResourceRefs property.
     * 
     * @param value
     *     allowed object is
     *     {@link ResourceRefsType }
     *     
     */
    public void setCustomResourceRefs(ResourceRefsType value) {
        this.customResourceRefs = value;
    }

    public boolean isSetCustomResourceRefs() {
        return (this.customResourceRefs!= null);
    }

    /**
     * Gets the value of the externalResourceRefs property.
     * 
     * @return
     *     possible object is
     *     {@link ResourceRefsType }
     *     
     */
    public ResourceRefsType getExternalResourceRefs() {
        return externalResourceRefs;
    }

    /**
     * Sets the value of the externalResourceRefs property.
     * 
     * @param value
     *     allowed object is
     *     {@link ResourceRefsType }
     *     
     */
    public void setExternalResourceRefs(ResourceRefsType value) {
        this.externalResourceRefs = value;
    }

    public boolean isSetExternalResourceRefs() {
        return (this.externalResourceRefs!= null);
    }

    // Compares the two objects property by property in declaration order. Each pair goes to the
    // strategy together with child locators named after the property, so the strategy can tell
    // where a difference lies. It returns false at the first mismatch and true only when all
    // fourteen properties agree.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The type test runs first, so a null argument or an unrelated class returns false before
        // any property is read; a subclass instance passes this test.
        if (!(object instanceof ClusterType)) {
            return false;
        }
        // The same reference is equal to itself, so the fourteen property comparisons are skipped.
        if (this == object) {
            return true;
        }
        final ClusterType that = ((ClusterType) object);
        {
            String lhsName;
            lhsName = this.getName();
            String rhsName;
            rhsName = that.getName();
            // Both values are passed even when null, leaving the strategy to decide how a null
            // pair or a one-sided null compares.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "name", lhsName), LocatorUtils.property(thatLocator, "name", rhsName), lhsName, rhsName)) {
                return false;
            }
        }
        {
            ClusterServersType lhsServers;
            lhsServers = this.getServers();
            ClusterServersType rhsServers;
            rhsServers = that.getServers();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "servers", lhsServers), LocatorUtils.property(thatLocator, "servers", rhsServers), lhsServers, rhsServers)) {
                return false;
            }
        }
        {
            SessionClusterConfigType lhsSessionClusterConfig;
            lhsSessionClusterConfig = this.getSessionClusterConfig();
            SessionClusterConfigType rhsSessionClusterConfig;
            rhsSessionClusterConfig = that.getSessionClusterConfig();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "sessionClusterConfig", lhsSessionClusterConfig), LocatorUtils.property(thatLocator, "sessionClusterConfig", rhsSessionClusterConfig), lhsSessionClusterConfig, rhsSessionClusterConfig)) {
                return false;
            }
        }
        {
            ClusterWideTimerServiceType lhsClusterWideTimerService;
            lhsClusterWideTimerService = this.getClusterWideTimerService();
            ClusterWideTimerServiceType rhsClusterWideTimerService;
            rhsClusterWideTimerService = that.getClusterWideTimerService();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "clusterWideTimerService", lhsClusterWideTimerService), LocatorUtils.property(thatLocator, "clusterWideTimerService", rhsClusterWideTimerService), lhsClusterWideTimerService, rhsClusterWideTimerService)) {
                return false;
            }
        }
        {
            DynamicServersType lhsDynamicServers;
            lhsDynamicServers = this.getDynamicServers();
            DynamicServersType rhsDynamicServers;
            rhsDynamicServers = that.getDynamicServers();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dynamicServers", lhsDynamicServers), LocatorUtils.property(thatLocator, "dynamicServers", rhsDynamicServers), lhsDynamicServers, rhsDynamicServers)) {
                return false;
            }
        }
        {
            Boolean lhsUseMEJB;
            lhsUseMEJB = this.getUseMEJB();
            Boolean rhsUseMEJB;
            rhsUseMEJB = that.getUseMEJB();
            // Only the stored Boolean values are compared, so an unset useMEJB and an explicit
            // false count as different values here.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "useMEJB", lhsUseMEJB), LocatorUtils.property(thatLocator, "useMEJB", rhsUseMEJB), lhsUseMEJB, rhsUseMEJB)) {
                return false;
            }
        }
        {
            Boolean lhsClassFtp;
            lhsClassFtp = this.getClassFtp();
            Boolean rhsClassFtp;
            rhsClassFtp = that.getClassFtp();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "classFtp", lhsClassFtp), LocatorUtils.property(thatLocator, "classFtp", rhsClassFtp), lhsClassFtp, rhsClassFtp)) {
                return false;
            }
        }
        {
            EnableInteropType lhsEnableInterop;
            lhsEnableInterop = this.getEnableInterop();
            EnableInteropType rhsEnableInterop;
            rhsEnableInterop = that.getEnableInterop();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "enableInterop", lhsEnableInterop), LocatorUtils.property(thatLocator, "enableInterop", rhsEnableInterop), lhsEnableInterop, rhsEnableInterop)) {
                return false;
            }
        }
        {
            List<LifecycleInvocationType> lhsLifecycleInvocation;
            // Empty and null lists are both turned into null before comparing. Without this, an
            // object whose getter was merely called (empty list) would differ from one never
            // touched (null field); with it, the two compare equal.
            lhsLifecycleInvocation = (this.isSetLifecycleInvocation() ? this.getLifecycleInvocation(): null);
            List<LifecycleInvocationType> rhsLifecycleInvocation;
            rhsLifecycleInvocation = (that.isSetLifecycleInvocation() ? that.getLifecycleInvocation(): null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lifecycleInvocation", lhsLifecycleInvocation), LocatorUtils.property(thatLocator, "lifecycleInvocation", rhsLifecycleInvocation), lhsLifecycleInvocation, rhsLifecycleInvocation)) {
                return false;
            }
        }
        {
            ResRefType lhsResRef;
            lhsResRef = this.getResRef();
            ResRefType rhsResRef;
            rhsResRef = that.getResRef();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "resRef", lhsResRef), LocatorUtils.property(thatLocator, "resRef", rhsResRef), lhsResRef, rhsResRef)) {
                return false;
            }
        }
        {
            JmsResourceType lhsJmsResource;
            lhsJmsResource = this.getJmsResource();
            JmsResourceType rhsJmsResource;
            rhsJmsResource = that.getJmsResource();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jmsResource", lhsJmsResource), LocatorUtils.property(thatLocator, "jmsResource", rhsJmsResource), lhsJmsResource, rhsJmsResource)) {
                return false;
            }
        }
        {
            DataSourcesType lhsDataSources;
            lhsDataSources = this.getDataSources();
            DataSourcesType rhsDataSources;
            rhsDataSources = that.getDataSources();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dataSources", lhsDataSources), LocatorUtils.property(thatLocator, "dataSources", rhsDataSources), lhsDataSources, rhsDataSources)) {
                return false;
            }
        }
        {
            ResourceRefsType lhsCustomResourceRefs;
            lhsCustomResourceRefs = this.getCustomResourceRefs();
            ResourceRefsType rhsCustomResourceRefs;
            rhsCustomResourceRefs = that.getCustomResourceRefs();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "customResourceRefs", lhsCustomResourceRefs), LocatorUtils.property(thatLocator, "customResourceRefs", rhsCustomResourceRefs), lhsCustomResourceRefs, rhsCustomResourceRefs)) {
                return false;
            }
        }
        {
            ResourceRefsType lhsExternalResourceRefs;
            lhsExternalResourceRefs = this.getExternalResourceRefs();
            ResourceRefsType rhsExternalResourceRefs;
            rhsExternalResourceRefs = that.getExternalResourceRefs();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "externalResourceRefs", lhsExternalResourceRefs), LocatorUtils.property(thatLocator, "externalResourceRefs", rhsExternalResourceRefs), lhsExternalResourceRefs, rhsExternalResourceRefs)) {
                return false;
            }
        }
        // Reached only when every property pair matched.
        return true;
    }

    @Override
    public boolean equals(Object object) {
        // Uses the shared default JAXB equals strategy with null locators, so no property path is
        // tracked for a plain comparison.
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Objects that are equal share a name and so share this hash, but equal hashes say little. Two
    // clusters both named c1 with different servers hash the same yet are unequal, and every
    // unnamed cluster hashes to 0.
    @Override
    public int hashCode() {
        // Only the name is hashed, as the other properties may not define value-based hash codes.
        return ((this.name == null) ? 0 : this.name.hashCode());
    }



    public void setLifecycleInvocation(List<LifecycleInvocationType> value) {
        // Stores the caller's list itself, so later changes to that list show here. Passing null
        // has the same effect as unsetLifecycleInvocation, and passing an empty list still leaves
        // the property reported as unset.
        this.lifecycleInvocation = value;
    }


    @Override
    public Object clone() {
        // Does not call Object.clone. It creates an empty instance through createNewInstance and
        // fills it through copyTo with the default copy strategy, so how deep the copy goes
        // depends on that strategy.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        // Uses the default JAXB copy strategy and a null root locator; the locator only labels the
        // property path handed to the strategy.
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // With no target a fresh instance is created; a target that is not a ClusterType skips the
        // copying below and is returned unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof ClusterType) {
            final ClusterType copy = ((ClusterType) draftCopy);
            // Every property follows the same pattern. A set value is passed through the strategy
            // and assigned with its setter. An unset value is forced to null in the copy, so
            // earlier values in a reused target do not survive, and the target ends up matching
            // the source property by property.
            if (this.isSetName()) {
                String sourceName;
                sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                // Clearing instead of skipping is what wipes a name the reused target already had.
                copy.name = null;
            }
            if (this.isSetServers()) {
                ClusterServersType sourceServers;
                sourceServers = this.getServers();
                ClusterServersType copyServers = ((ClusterServersType) strategy.copy(LocatorUtils.property(locator, "servers", sourceServers), sourceServers));
                copy.setServers(copyServers);
            } else {
                copy.servers = null;
            }
            if (this.isSetSessionClusterConfig()) {
                SessionClusterConfigType sourceSessionClusterConfig;
                sourceSessionClusterConfig = this.getSessionClusterConfig();
                SessionClusterConfigType copySessionClusterConfig = ((SessionClusterConfigType) strategy.copy(LocatorUtils.property(locator, "sessionClusterConfig", sourceSessionClusterConfig), sourceSessionClusterConfig));
                copy.setSessionClusterConfig(copySessionClusterConfig);
            } else {
                copy.sessionClusterConfig = null;
            }
            if (this.isSetClusterWideTimerService()) {
                ClusterWideTimerServiceType sourceClusterWideTimerService;
                sourceClusterWideTimerService = this.getClusterWideTimerService();
                ClusterWideTimerServiceType copyClusterWideTimerService = ((ClusterWideTimerServiceType) strategy.copy(LocatorUtils.property(locator, "clusterWideTimerService", sourceClusterWideTimerService), sourceClusterWideTimerService));
                copy.setClusterWideTimerService(copyClusterWideTimerService);
            } else {
                copy.clusterWideTimerService = null;
            }
            if (this.isSetDynamicServers()) {
                DynamicServersType sourceDynamicServers;
                sourceDynamicServers = this.getDynamicServers();
                DynamicServersType copyDynamicServers = ((DynamicServersType) strategy.copy(LocatorUtils.property(locator, "dynamicServers", sourceDynamicServers), sourceDynamicServers));
                copy.setDynamicServers(copyDynamicServers);
            } else {
                copy.dynamicServers = null;
            }
            if (this.isSetUseMEJB()) {
                Boolean sourceUseMEJB;
                sourceUseMEJB = this.getUseMEJB();
                Boolean copyUseMEJB = ((Boolean) strategy.copy(LocatorUtils.property(locator, "useMEJB", sourceUseMEJB), sourceUseMEJB));
                copy.setUseMEJB(copyUseMEJB);
            } else {
                copy.useMEJB = null;
            }
            if (this.isSetClassFtp()) {
                Boolean sourceClassFtp;
                sourceClassFtp = this.getClassFtp();
                Boolean copyClassFtp = ((Boolean) strategy.copy(LocatorUtils.property(locator, "classFtp", sourceClassFtp), sourceClassFtp));
                copy.setClassFtp(copyClassFtp);
            } else {
                copy.classFtp = null;
            }
            if (this.isSetEnableInterop()) {
                EnableInteropType sourceEnableInterop;
                sourceEnableInterop = this.getEnableInterop();
                EnableInteropType copyEnableInterop = ((EnableInteropType) strategy.copy(LocatorUtils.property(locator, "enableInterop", sourceEnableInterop), sourceEnableInterop));
                copy.setEnableInterop(copyEnableInterop);
            } else {
                copy.enableInterop = null;
            }
            // Only a non-empty list is copied. An empty source list leaves the copy's list null,
            // and the two still compare equal because equals treats empty and null alike.
            if (this.isSetLifecycleInvocation()) {
                List<LifecycleInvocationType> sourceLifecycleInvocation;
                sourceLifecycleInvocation = (this.isSetLifecycleInvocation()?this.getLifecycleInvocation():null);
                // The strategy builds the list placed in the copy; whether its items are new
                // objects or shared with the source is up to the strategy.
                List<LifecycleInvocationType> copyLifecycleInvocation = ((List<LifecycleInvocationType> ) strategy.copy(LocatorUtils.property(locator, "lifecycleInvocation", sourceLifecycleInvocation), sourceLifecycleInvocation));
                copy.setLifecycleInvocation(copyLifecycleInvocation);
            } else {
                // Clears any list the reused target held, so a later getter call on the copy
                // starts from a new empty list.
                copy.unsetLifecycleInvocation();
            }
            if (this.isSetResRef()) {
                ResRefType sourceResRef;
                sourceResRef = this.getResRef();
                ResRefType copyResRef = ((ResRefType) strategy.copy(LocatorUtils.property(locator, "resRef", sourceResRef), sourceResRef));
                copy.setResRef(copyResRef);
            } else {
                copy.resRef = null;
            }
            if (this.isSetJmsResource()) {
                JmsResourceType sourceJmsResource;
                sourceJmsResource = this.getJmsResource();
                JmsResourceType copyJmsResource = ((JmsResourceType) strategy.copy(LocatorUtils.property(locator, "jmsResource", sourceJmsResource), sourceJmsResource));
                copy.setJmsResource(copyJmsResource);
            } else {
                copy.jmsResource = null;
            }
            if (this.isSetDataSources()) {
                DataSourcesType sourceDataSources;
                sourceDataSources = this.getDataSources();
                DataSourcesType copyDataSources = ((DataSourcesType) strategy.copy(LocatorUtils.property(locator, "dataSources", sourceDataSources), sourceDataSources));
                copy.setDataSources(copyDataSources);
            } else {
                copy.dataSources = null;
            }
            if (this.isSetCustomResourceRefs()) {
                ResourceRefsType sourceCustomResourceRefs;
                sourceCustomResourceRefs = this.getCustomResourceRefs();
                ResourceRefsType copyCustomResourceRefs = ((ResourceRefsType) strategy.copy(LocatorUtils.property(locator, "customResourceRefs", sourceCustomResourceRefs), sourceCustomResourceRefs));
                copy.setCustomResourceRefs(copyCustomResourceRefs);
            } else {
                copy.customResourceRefs = null;
            }
            if (this.isSetExternalResourceRefs()) {
                ResourceRefsType sourceExternalResourceRefs;
                sourceExternalResourceRefs = this.getExternalResourceRefs();
                ResourceRefsType copyExternalResourceRefs = ((ResourceRefsType) strategy.copy(LocatorUtils.property(locator, "externalResourceRefs", sourceExternalResourceRefs), sourceExternalResourceRefs));
                copy.setExternalResourceRefs(copyExternalResourceRefs);
            } else {
                copy.externalResourceRefs = null;
            }
        }
        // Returns the passed target or the newly made instance, even when the type test above
        // failed and nothing was copied.
        return draftCopy;
    }

    // Factory used by clone and by copyTo when no target is given; the new instance has every
    // property unset.
    public Object createNewInstance() {
        return new ClusterType();
    }

}
