/*
 * Binds one deployed application entry to XML: path, plan and id strings, a type, targeting by all
 * servers or by listed servers and clusters, class loading, several optional flags, a redeploy
 * interval, context settings and a nested set of dependent libraries. Every scalar is nullable, so
 * null marks an absent element and the isSet checks mean non-null. The two target lists are
 * instead created on first read and count as set only when non-empty. equals walks the seventeen
 * properties in propOrder through a jaxb2-commons strategy, and copyTo mirrors each one into the
 * target, clearing what the source lacks.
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
 * propOrder fixes the order in which the seventeen elements are written. Fields without an
 * XmlElement name use the field name as the element name, so plan, path, id, type, classloading
 * and shared keep their Java spelling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deployedApplicationType", propOrder = {
    "plan",
    "path",
    "id",
    "type",
    "targetAllServers",
    "virtualHost",
    "targetServer",
    "targetCluster",
    "classloading",
    "useFastDeploy",
    "keepGenerated",
    "shared",
    "securityDomainName",
    "autoRedeployInterval",
    "contextPath",
    "nodeJavaContext",
    "dependentLibraries"
})
public class DeployedApplicationType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // String fields marked with CollapsedStringAdapter are trimmed on unmarshal, with inner
    // whitespace runs reduced to one space; this applies to every adapted string below.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String plan;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String path;
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String id;
    protected ApplicationTypeType type;
    // A Boolean wrapper rather than boolean, so an absent element (null) stays distinct from an
    // explicit false; the other Boolean fields below follow the same rule.
    @XmlElement(name = "target-all-servers")
    protected Boolean targetAllServers;
    @XmlElement(name = "virtual-host")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String virtualHost;
    // Holds one entry per target-server element; the field may be null until getTargetServer
    // creates the list.
    @XmlElement(name = "target-server")
    protected List<ApplicationTargetType> targetServer;
    // Holds one entry per target-cluster element, with the same lazy creation as targetServer.
    @XmlElement(name = "target-cluster")
    protected List<ApplicationTargetType> targetCluster;
    protected ClassloadingType classloading;
    @XmlElement(name = "use-fast-deploy")
    protected Boolean useFastDeploy;
    @XmlElement(name = "keep-generated")
    protected Boolean keepGenerated;
    protected Boolean shared;
    @XmlElement(name = "security-domain-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String securityDomainName;
    // The element is bound as a String and converted to and from this Long through Adapter1. Null
    // means the element is absent, and equals and copyTo keep that apart from any number,
    // including 0.
    @XmlElement(name = "auto-redeploy-interval", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Long autoRedeployInterval;
    @XmlElement(name = "context-path")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String contextPath;
    @XmlElement(name = "node-java-context")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String nodeJavaContext;
    // A single nested object, not a list, so it is compared and copied as one value.
    @XmlElement(name = "dependent-libraries")
    protected DependentLibrariesType dependentLibraries;

    public String getPlan() {
        return plan;
    }

    public void setPlan(String value) {
        this.plan = value;
    }

    public boolean isSetPlan() {
        return (this.plan!= null);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public boolean isSetPath() {
        return (this.path!= null);
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public boolean isSetId() {
        return (this.id!= null);
    }

    public ApplicationTypeType getType() {
        return type;
    }

    public void setType(ApplicationTypeType value) {
        this.type = value;
    }

    public boolean isSetType() {
        return (this.type!= null);
    }

    // Returns the wrapper as stored: null when the element was absent, so unboxing it into a
    // boolean without a check throws NullPointerException.
    public Boolean getTargetAllServers() {
        return targetAllServers;
    }

    public void setTargetAllServers(Boolean value) {
        this.targetAllServers = value;
    }

    public boolean isSetTargetAllServers() {
        return (this.targetAllServers!= null);
    }

    public String getVirtualHost() {
        return virtualHost;
    }

    public void setVirtualHost(String value) {
        this.virtualHost = value;
    }

    public boolean isSetVirtualHost() {
        return (this.virtualHost!= null);
    }

    // Returns the live list, creating an empty one when the field is null, so callers add targets
    // to it directly; isSetTargetServer stays false while the list is empty.
    public List<ApplicationTargetType> getTargetServer() {
        if (targetServer == null) {
            targetServer = new ArrayList<ApplicationTargetType>();
        }
        return this.targetServer;
    }

    // True only for a non-null, non-empty list; equals and copyTo use this to treat an empty list
    // and an unset one alike.
    public boolean isSetTargetServer() {
        return ((this.targetServer!= null)&&(!this.targetServer.isEmpty()));
    }

    // Drops the list so the property reads as absent; the next getTargetServer call creates a
    // fresh empty list.
    public void unsetTargetServer() {
        this.targetServer = null;
    }

    // Keeps the given reference, so the caller's later changes show here; null has the same effect
    // as unsetTargetServer.
    public void setTargetServer(List<ApplicationTargetType> value) {
        this.targetServer = value;
    }

    // Applies the same lazy creation and live-list rule as getTargetServer, for target-cluster
    // elements.
    public List<ApplicationTargetType> getTargetCluster() {
        if (targetCluster == null) {
            targetCluster = new ArrayList<ApplicationTargetType>();
        }
        return this.targetCluster;
    }

    public boolean isSetTargetCluster() {
        return ((this.targetCluster!= null)&&(!this.targetCluster.isEmpty()));
    }

    public void unsetTargetCluster() {
        this.targetCluster = null;
    }

    public void setTargetCluster(List<ApplicationTargetType> value) {
        this.targetCluster = value;
    }

    public ClassloadingType getClassloading() {
        return classloading;
    }

    public void setClassloading(ClassloadingType value) {
        this.classloading = value;
    }

    public boolean isSetClassloading() {
        return (this.classloading!= null);
    }

    // Returns null when use-fast-deploy was absent; only a non-null value makes isSetUseFastDeploy
    // true.
    public Boolean getUseFastDeploy() {
        return useFastDeploy;
    }

    public void setUseFastDeploy(Boolean value) {
        this.useFastDeploy = value;
    }

    public boolean isSetUseFastDeploy() {
        return (this.useFastDeploy!= null);
    }

    public Boolean getKeepGenerated() {
        return keepGenerated;
    }

    public void setKeepGenerated(Boolean value) {
        this.keepGenerated = value;
    }

    public boolean isSetKeepGenerated() {
        return (this.keepGenerated!= null);
    }

    public Boolean getShared() {
        return shared;
    }

    public void setShared(Boolean value) {
        this.shared = value;
    }

    public boolean isSetShared() {
        return (this.shared!= null);
    }

    public String getSecurityDomainName() {
        return securityDomainName;
    }

    public void setSecurityDomainName(String value) {
        this.securityDomainName = value;
    }

    public boolean isSetSecurityDomainName() {
        return (this.securityDomainName!= null);
    }

    // Returns null when the element was absent, so callers unboxing to long must check
    // isSetAutoRedeployInterval first.
    public Long getAutoRedeployInterval() {
        return autoRedeployInterval;
    }

    // Accepts null to mark the interval absent; scalar properties have no separate unset method.
    public void setAutoRedeployInterval(Long value) {
        this.autoRedeployInterval = value;
    }

    public boolean isSetAutoRedeployInterval() {
        return (this.autoRedeployInterval!= null);
    }

    public String getContextPath() {
        return contextPath;
    }

    public void setContextPath(String value) {
        this.contextPath = value;
    }

    public boolean isSetContextPath() {
        return (this.contextPath!= null);
    }

    public String getNodeJavaContext() {
        return nodeJavaContext;
    }

    public void setNodeJavaContext(String value) {
        this.nodeJavaContext = value;
    }

    public boolean isSetNodeJavaContext() {
        return (this.nodeJavaContext!= null);
    }

    // Returns the nested object itself, so changes made to it change this object.
    public DependentLibrariesType getDependentLibraries() {
        return dependentLibraries;
    }

    // Stores the given object itself; null removes the dependent-libraries element.
    public void setDependentLibraries(DependentLibrariesType value) {
        this.dependentLibraries = value;
    }

    public boolean isSetDependentLibraries() {
        return (this.dependentLibraries!= null);
    }

    // Checks the type first, so null or another class yields false, then identity. It then
    // compares each property in propOrder order and returns at the first mismatch, with locators
    // that name each property for the strategy.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof DeployedApplicationType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final DeployedApplicationType that = ((DeployedApplicationType) object);
        {
            // Scalar properties are compared as stored, so null and a value differ: plan null
            // against plan "x" returns false here.
            String lhsPlan = this.getPlan();
            String rhsPlan = that.getPlan();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "plan", lhsPlan), LocatorUtils.property(thatLocator, "plan", rhsPlan), lhsPlan, rhsPlan)) {
                return false;
            }
        }
        {
            String lhsPath = this.getPath();
            String rhsPath = that.getPath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "path", lhsPath), LocatorUtils.property(thatLocator, "path", rhsPath), lhsPath, rhsPath)) {
                return false;
            }
        }
        {
            String lhsId = this.getId();
            String rhsId = that.getId();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "id", lhsId), LocatorUtils.property(thatLocator, "id", rhsId), lhsId, rhsId)) {
                return false;
            }
        }
        {
            ApplicationTypeType lhsType = this.getType();
            ApplicationTypeType rhsType = that.getType();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "type", lhsType), LocatorUtils.property(thatLocator, "type", rhsType), lhsType, rhsType)) {
                return false;
            }
        }
        {
            // A null flag and Boolean.FALSE are different values here, so an absent
            // target-all-servers element does not equal an explicit false.
            Boolean lhsTargetAllServers = this.getTargetAllServers();
            Boolean rhsTargetAllServers = that.getTargetAllServers();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "targetAllServers", lhsTargetAllServers), LocatorUtils.property(thatLocator, "targetAllServers", rhsTargetAllServers), lhsTargetAllServers, rhsTargetAllServers)) {
                return false;
            }
        }
        {
            String lhsVirtualHost = this.getVirtualHost();
            String rhsVirtualHost = that.getVirtualHost();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "virtualHost", lhsVirtualHost), LocatorUtils.property(thatLocator, "virtualHost", rhsVirtualHost), lhsVirtualHost, rhsVirtualHost)) {
                return false;
            }
        }
        {
            // Only the two target lists get the empty-to-null mapping, so an object whose
            // targetServer list was created empty by the getter still equals one where the list
            // was never read.
            List<ApplicationTargetType> lhsTargetServer = (this.isSetTargetServer()?this.getTargetServer():null);
            List<ApplicationTargetType> rhsTargetServer = (that.isSetTargetServer()?that.getTargetServer():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "targetServer", lhsTargetServer), LocatorUtils.property(thatLocator, "targetServer", rhsTargetServer), lhsTargetServer, rhsTargetServer)) {
                return false;
            }
        }
        {
            // Same mapping for clusters: an empty list on one side and null on the other compare
            // as equal.
            List<ApplicationTargetType> lhsTargetCluster = (this.isSetTargetCluster()?this.getTargetCluster():null);
            List<ApplicationTargetType> rhsTargetCluster = (that.isSetTargetCluster()?that.getTargetCluster():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "targetCluster", lhsTargetCluster), LocatorUtils.property(thatLocator, "targetCluster", rhsTargetCluster), lhsTargetCluster, rhsTargetCluster)) {
                return false;
            }
        }
        {
            ClassloadingType lhsClassloading = this.getClassloading();
            ClassloadingType rhsClassloading = that.getClassloading();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "classloading", lhsClassloading), LocatorUtils.property(thatLocator, "classloading", rhsClassloading), lhsClassloading, rhsClassloading)) {
                return false;
            }
        }
        {
            Boolean lhsUseFastDeploy = this.getUseFastDeploy();
            Boolean rhsUseFastDeploy = that.getUseFastDeploy();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "useFastDeploy", lhsUseFastDeploy), LocatorUtils.property(thatLocator, "useFastDeploy", rhsUseFastDeploy), lhsUseFastDeploy, rhsUseFastDeploy)) {
                return false;
            }
        }
        {
            Boolean lhsKeepGenerated = this.getKeepGenerated();
            Boolean rhsKeepGenerated = that.getKeepGenerated();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "keepGenerated", lhsKeepGenerated), LocatorUtils.property(thatLocator, "keepGenerated", rhsKeepGenerated), lhsKeepGenerated, rhsKeepGenerated)) {
                return false;
            }
        }
        {
            Boolean lhsShared = this.getShared();
            Boolean rhsShared = that.getShared();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "shared", lhsShared), LocatorUtils.property(thatLocator, "shared", rhsShared), lhsShared, rhsShared)) {
                return false;
            }
        }
        {
            String lhsSecurityDomainName = this.getSecurityDomainName();
            String rhsSecurityDomainName = that.getSecurityDomainName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "securityDomainName", lhsSecurityDomainName), LocatorUtils.property(thatLocator, "securityDomainName", rhsSecurityDomainName), lhsSecurityDomainName, rhsSecurityDomainName)) {
                return false;
            }
        }
        {
            // Compared as Long objects through the strategy, so an unset interval differs from 0L.
            Long lhsAutoRedeployInterval = this.getAutoRedeployInterval();
            Long rhsAutoRedeployInterval = that.getAutoRedeployInterval();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "autoRedeployInterval", lhsAutoRedeployInterval), LocatorUtils.property(thatLocator, "autoRedeployInterval", rhsAutoRedeployInterval), lhsAutoRedeployInterval, rhsAutoRedeployInterval)) {
                return false;
            }
        }
        {
            String lhsContextPath = this.getContextPath();
            String rhsContextPath = that.getContextPath();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "contextPath", lhsContextPath), LocatorUtils.property(thatLocator, "contextPath", rhsContextPath), lhsContextPath, rhsContextPath)) {
                return false;
            }
        }
        {
            String lhsNodeJavaContext = this.getNodeJavaContext();
            String rhsNodeJavaContext = that.getNodeJavaContext();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "nodeJavaContext", lhsNodeJavaContext), LocatorUtils.property(thatLocator, "nodeJavaContext", rhsNodeJavaContext), lhsNodeJavaContext, rhsNodeJavaContext)) {
                return false;
            }
        }
        {
            // The nested libraries object is handed to the strategy as a whole.
            DependentLibrariesType lhsDependentLibraries = this.getDependentLibraries();
            DependentLibrariesType rhsDependentLibraries = that.getDependentLibraries();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "dependentLibraries", lhsDependentLibraries), LocatorUtils.property(thatLocator, "dependentLibraries", rhsDependentLibraries), lhsDependentLibraries, rhsDependentLibraries)) {
                return false;
            }
        }
        return true;
    }

    // Supplies the default JAXB equality strategy and null locators to the full equals.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Copies into a fresh instance through copyTo instead of Object.clone, so every property
    // passes through the copy strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Supplies the default JAXB copy strategy and no locator; a null target makes the full copyTo
    // create a new instance.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A target of another type is returned unchanged with nothing written. Otherwise every
    // property is either copied through the strategy or cleared, so a reused target ends up
    // matching this object instead of keeping its old values.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof DeployedApplicationType) {
            final DeployedApplicationType copy = ((DeployedApplicationType) draftCopy);
            // Scalars have no unset method, so when the source lacks one the copy's field is set
            // to null directly.
            if (this.isSetPlan()) {
                String sourcePlan = this.getPlan();
                String copyPlan = ((String) strategy.copy(LocatorUtils.property(locator, "plan", sourcePlan), sourcePlan));
                copy.setPlan(copyPlan);
            } else {
                copy.plan = null;
            }
            if (this.isSetPath()) {
                String sourcePath = this.getPath();
                String copyPath = ((String) strategy.copy(LocatorUtils.property(locator, "path", sourcePath), sourcePath));
                copy.setPath(copyPath);
            } else {
                copy.path = null;
            }
            if (this.isSetId()) {
                String sourceId = this.getId();
                String copyId = ((String) strategy.copy(LocatorUtils.property(locator, "id", sourceId), sourceId));
                copy.setId(copyId);
            } else {
                copy.id = null;
            }
            if (this.isSetType()) {
                ApplicationTypeType sourceType = this.getType();
                ApplicationTypeType copyType = ((ApplicationTypeType) strategy.copy(LocatorUtils.property(locator, "type", sourceType), sourceType));
                copy.setType(copyType);
            } else {
                copy.type = null;
            }
            // Boolean values pass through the strategy like the strings, and a null source leaves
            // null, so absent stays distinct from false in the copy.
            if (this.isSetTargetAllServers()) {
                Boolean sourceTargetAllServers = this.getTargetAllServers();
                Boolean copyTargetAllServers = ((Boolean) strategy.copy(LocatorUtils.property(locator, "targetAllServers", sourceTargetAllServers), sourceTargetAllServers));
                copy.setTargetAllServers(copyTargetAllServers);
            } else {
                copy.targetAllServers = null;
            }
            if (this.isSetVirtualHost()) {
                String sourceVirtualHost = this.getVirtualHost();
                String copyVirtualHost = ((String) strategy.copy(LocatorUtils.property(locator, "virtualHost", sourceVirtualHost), sourceVirtualHost));
                copy.setVirtualHost(copyVirtualHost);
            } else {
                copy.virtualHost = null;
            }
            // An empty source list counts as unset, so the copy gets null here, and a later
            // getTargetServer call on the copy returns a new empty list.
            if (this.isSetTargetServer()) {
                List<ApplicationTargetType> sourceTargetServer = (this.isSetTargetServer()?this.getTargetServer():null);
                List<ApplicationTargetType> copyTargetServer = ((List<ApplicationTargetType>) strategy.copy(LocatorUtils.property(locator, "targetServer", sourceTargetServer), sourceTargetServer));
                copy.setTargetServer(copyTargetServer);
            } else {
                copy.unsetTargetServer();
            }
            // Applies the same rule to clusters: only a non-empty list is copied; otherwise the
            // copy's list is dropped.
            if (this.isSetTargetCluster()) {
                List<ApplicationTargetType> sourceTargetCluster = (this.isSetTargetCluster()?this.getTargetCluster():null);
                List<ApplicationTargetType> copyTargetCluster = ((List<ApplicationTargetType>) strategy.copy(LocatorUtils.property(locator, "targetCluster", sourceTargetCluster), sourceTargetCluster));
                copy.setTargetCluster(copyTargetCluster);
            } else {
                copy.unsetTargetCluster();
            }
            // classloading is a nested object passed to the copy strategy; an absent one clears
            // the target's value.
            if (this.isSetClassloading()) {
                ClassloadingType sourceClassloading = this.getClassloading();
                ClassloadingType copyClassloading = ((ClassloadingType) strategy.copy(LocatorUtils.property(locator, "classloading", sourceClassloading), sourceClassloading));
                copy.setClassloading(copyClassloading);
            } else {
                copy.classloading = null;
            }
            if (this.isSetUseFastDeploy()) {
                Boolean sourceUseFastDeploy = this.getUseFastDeploy();
                Boolean copyUseFastDeploy = ((Boolean) strategy.copy(LocatorUtils.property(locator, "useFastDeploy", sourceUseFastDeploy), sourceUseFastDeploy));
                copy.setUseFastDeploy(copyUseFastDeploy);
            } else {
                copy.useFastDeploy = null;
            }
            if (this.isSetKeepGenerated()) {
                Boolean sourceKeepGenerated = this.getKeepGenerated();
                Boolean copyKeepGenerated = ((Boolean) strategy.copy(LocatorUtils.property(locator, "keepGenerated", sourceKeepGenerated), sourceKeepGenerated));
                copy.setKeepGenerated(copyKeepGenerated);
            } else {
                copy.keepGenerated = null;
            }
            if (this.isSetShared()) {
                Boolean sourceShared = this.getShared();
                Boolean copyShared = ((Boolean) strategy.copy(LocatorUtils.property(locator, "shared", sourceShared), sourceShared));
                copy.setShared(copyShared);
            } else {
                copy.shared = null;
            }
            if (this.isSetSecurityDomainName()) {
                String sourceSecurityDomainName = this.getSecurityDomainName();
                String copySecurityDomainName = ((String) strategy.copy(LocatorUtils.property(locator, "securityDomainName", sourceSecurityDomainName), sourceSecurityDomainName));
                copy.setSecurityDomainName(copySecurityDomainName);
            } else {
                copy.securityDomainName = null;
            }
            // A set interval such as 30L is copied as a Long; an absent one leaves the copy's
            // field null rather than 0.
            if (this.isSetAutoRedeployInterval()) {
                Long sourceAutoRedeployInterval = this.getAutoRedeployInterval();
                Long copyAutoRedeployInterval = ((Long) strategy.copy(LocatorUtils.property(locator, "autoRedeployInterval", sourceAutoRedeployInterval), sourceAutoRedeployInterval));
                copy.setAutoRedeployInterval(copyAutoRedeployInterval);
            } else {
                copy.autoRedeployInterval = null;
            }
            if (this.isSetContextPath()) {
                String sourceContextPath = this.getContextPath();
                String copyContextPath = ((String) strategy.copy(LocatorUtils.property(locator, "contextPath", sourceContextPath), sourceContextPath));
                copy.setContextPath(copyContextPath);
            } else {
                copy.contextPath = null;
            }
            if (this.isSetNodeJavaContext()) {
                String sourceNodeJavaContext = this.getNodeJavaContext();
                String copyNodeJavaContext = ((String) strategy.copy(LocatorUtils.property(locator, "nodeJavaContext", sourceNodeJavaContext), sourceNodeJavaContext));
                copy.setNodeJavaContext(copyNodeJavaContext);
            } else {
                copy.nodeJavaContext = null;
            }
            // The nested object goes through the copy strategy, so how deeply its library list is
            // copied is up to that strategy.
            if (this.isSetDependentLibraries()) {
                DependentLibrariesType sourceDependentLibraries = this.getDependentLibraries();
                DependentLibrariesType copyDependentLibraries = ((DependentLibrariesType) strategy.copy(LocatorUtils.property(locator, "dependentLibraries", sourceDependentLibraries), sourceDependentLibraries));
                copy.setDependentLibraries(copyDependentLibraries);
            } else {
                copy.dependentLibraries = null;
            }
        }
        return draftCopy;
    }

    // Supplies the blank object used by clone, and by copyTo when target is null.
    public Object createNewInstance() {
        return new DeployedApplicationType();
    }

}
