/*
 * Holds one domain element of a JAXB-bound descriptor: scalar settings, nested server, cluster,
 * application and resource sections, a repeated lifecycle-invocation list and a version attribute.
 * JAXB reads and writes the fields directly because of field access, and it emits elements in the
 * propOrder sequence, so the accessors serve only Java callers. Each single-valued property is a
 * nullable reference whose isSet method is a null check. The list is created lazily and counts as
 * unset while empty, and version reads as "8.0" while null. The locator-based equals and copyTo
 * visit the properties in the same order through those getters and isSet checks, and clone is
 * copyTo applied to a fresh instance from createNewInstance.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 * <p>domainType complex typeのJavaクラス。
 * 
 * <p>以下のスキーマ・フラグメントは、このクラスに含まれる予期されるコンテンツを指定します。
 * 
 * <pre>
 * &lt;complexType name="domainType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}token" minOccurs="0"/>
 *         &lt;element name="production-mode" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" minOccurs="0"/>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="security-manager" type="{}securityManagerType"/>
 *         &lt;element name="admin-server-name" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="domain-log-home" type="{http://www.w3.org/2001/XMLSchema}token" minOccurs="0"/>
 *         &lt;element name="system-clustering-framework" type="{}systemClusteringFrameworkType" minOccurs="0"/>
 *         &lt;element name="domain-backup" type="{}domainBackupType" minOccurs="0"/>
 *         &lt;element name="enable-webadmin" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" minOccurs="0"/>
 *         &lt;element name="enable-json-command" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" minOccurs="0"/>
 *         &lt;element name="enable-to-resynchronize-applications" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" minOccurs="0"/>
 *         &lt;element name="servers" type="{}serversType"/>
 *         &lt;element name="session-cluster" type="{}sessionClusterType" minOccurs="0"/>
 *         &lt;element name="clusters" type="{}clustersType" minOccurs="0"/>
 *         &lt;element name="server-templates" type="{}serverTemplatesType" minOccurs="0"/>
 *         &lt;element name="lifecycle-invocation" type="{}lifecycleInvocationType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="application-repositories" type="{}applicationRepositoryType" minOccurs="0"/>
 *         &lt;element name="deployed-applications" type="{}deployedApplicationsType" minOccurs="0"/>
 *         &lt;element name="deployed-libraries" type="{}deployedLibrariesType" minOccurs="0"/>
 *         &lt;element name="resources" type="{}resourcesType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}token" default="8.0" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "domainType", propOrder = { "description", "productionMode", "id", "securityManager",
		"adminServerName", "domainLogHome", "systemClusteringFramework", "domainBackup", "enableWebadmin",
		"enableJsonCommand", "enableToResynchronizeApplications", "servers", "sessionCluster", "clusters",
		"serverTemplates", "lifecycleInvocation", "applicationRepositories", "deployedApplications",
		"deployedLibraries", "resources" })
public class DomainType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

	// With no @XmlElement, field access maps this field under its own name, description.
	// CollapsedStringAdapter collapses whitespace when a value is read from XML. The field stays
	// null when no value was read or set.
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String description;
	// The true default exists only in this annotation. The field and its getter stay null when
	// unset, so code reading this flag must decide for itself what null means.
	@XmlElement(name = "production-mode", defaultValue = "true")
	protected Boolean productionMode;
	// On the XML side the adapter's value type is String (type = String.class), and the field
	// holds the bound Integer. required = true marks the element mandatory in the schema, but
	// nothing in this class rejects a null id.
	@XmlJavaTypeAdapter(Adapter3.class)
	@XmlElement(required = true, type = String.class)
	@XmlSchemaType(name = "int")
	protected Integer id;
	// Required only at schema level. The setter accepts null, and isSetSecurityManager then
	// returns false.
	@XmlElement(name = "security-manager", required = true)
	protected SecurityManagerType securityManager;
	// The name is whitespace-collapsed when it is unmarshalled. Like the other required elements,
	// it is enforced only by the schema, not by this class.
	@XmlElement(name = "admin-server-name", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String adminServerName;
	// This optional element is also collapsed on unmarshal and is null when absent or cleared.
	@XmlElement(name = "domain-log-home")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String domainLogHome;
	// Optional nested section. A null value means it is unset both for equals and for copyTo,
	// which then nulls the same field on the copy.
	@XmlElement(name = "system-clustering-framework")
	protected SystemClusteringFrameworkType systemClusteringFramework;
	@XmlElement(name = "domain-backup")
	protected DomainBackupType domainBackup;
	// The schema default is true, but the getter applies no default. An unset value reads as null,
	// not true.
	@XmlElement(name = "enable-webadmin", defaultValue = "true")
	protected Boolean enableWebadmin;
	// Schema default false. This field is likewise null when unset, so callers must tell null
	// apart from FALSE.
	@XmlElement(name = "enable-json-command", defaultValue = "false")
	protected Boolean enableJsonCommand;
	// Same rule as the other flags: the default false lives only in the annotation, and the getter
	// returns null when unset.
	@XmlElement(name = "enable-to-resynchronize-applications", defaultValue = "false")
	protected Boolean enableToResynchronizeApplications;
	// Mandatory in the schema. A DomainType built in Java can still hold null here until
	// setServers is called.
	@XmlElement(required = true)
	protected ServersType servers;
	@XmlElement(name = "session-cluster")
	protected SessionClusterType sessionCluster;
	// With no @XmlElement, field access maps this field under the default name derived from it,
	// clusters, which matches the schema element.
	protected ClustersType clusters;
	@XmlElement(name = "server-templates")
	protected ServerTemplatesType serverTemplates;
	// maxOccurs is unbounded, so each repeated lifecycle-invocation element becomes one entry,
	// kept in document order. The field itself may be null until the getter creates the list.
	@XmlElement(name = "lifecycle-invocation")
	protected List<LifecycleInvocationType> lifecycleInvocation;
	@XmlElement(name = "application-repositories")
	protected ApplicationRepositoryType applicationRepositories;
	@XmlElement(name = "deployed-applications")
	protected DeployedApplicationsType deployedApplications;
	@XmlElement(name = "deployed-libraries")
	protected DeployedLibrariesType deployedLibraries;
	// Mapped by default under its field name, resources. It is optional and null when absent.
	protected ResourcesType resources;
	// Bound as an XML attribute, not an element. The schema default "8.0" is supplied only by
	// getVersion, never stored in the field.
	@XmlAttribute(name = "version")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String version;

	/**
	 * descriptionプロパティの値を取得します。
	 * 
	 * @return possible object is {@link String }
	 *     
	 */
	public String getDescription() {
		// Returns the stored value. It is whitespace-collapsed if it came from XML; a value set in
		// Java is returned exactly as given.
		return description;
	}

	/**
	 * descriptionプロパティの値を設定します。
	 * 
	 * @param value
	 *     allowed object is {@link String }
	 *     
	 */
	public void setDescription(String value) {
		// No collapsing happens here, because the adapter acts only during XML binding. Leading or
		// repeated spaces set through this method are stored as they are.
		this.description = value;
	}

	/**
	 * descriptionプロパティがnullでないかどうかチェックします。
	 * 
	 * @return
	 *     値がnullでない場合はtrue
	 */
	public boolean isSetDescription() {
		// Only a null check, so an empty string still counts as set and is copied and compared
		// like any other value.
		return (this.description!= null);
	}

	/**
	 * productionModeプロパティの値を取得します。
	 * 
	 * @return possible object is {@link Boolean }
	 *     
	 */
	public Boolean getProductionMode() {
		// Returns null, not true, when the flag was never set.
		return productionMode;
	}

	/**
	 * productionModeプロパティの値を設定します。
	 * 
	 * @param value
	 *     allowed object is {@link Boolean }
	 *     
	 */
	public void setProductionMode(Boolean value) {
		// Passing null makes isSetProductionMode return false, and copyTo then nulls this field on
		// the target.
		this.productionMode = value;
	}

	/**
	 * productionModeプロパティがnullでないかどうかチェックします。
	 * 
	 * @return
	 *     値がnullでない場合はtrue
	 */
	public boolean isSetProductionMode() {
		// Boolean.FALSE counts as set; only null is unset.
		return (this.productionMode!= null);
	}

	/**
	 * idプロパティの値を取得します。
	 * 
	 * @return possible object is {@link Integer }
	 *     
	 */
	public Integer getId() {
		// May return null. Unboxing the result into an int without checking throws a
		// NullPointerException.
		return id;
	}

	/**
	 * idプロパティの値を設定します。
	 * 
	 * @param value
	 *     allowed object is {@link Integer }
	 *     
	 */
	public void setId(Integer value) {
		// No range check is made; any Integer, including null or a negative number, is stored.
		this.id = value;
	}

	/**
	 * idプロパティがnullでないかどうかチェックします。
	 * 
	 * @return
	 *     値がnullでない場合はtrue
	 */
	public boolean isSetId() {
		// Used by copyTo to decide whether the id is copied or the target's id is nulled.
		return (this.id!= null);
	}

	/**
	 * securityManagerプロパティの値を取得します。
	 * 
	 * @return possible object is {@link SecurityManagerType }
	 *     
	 */
	public SecurityManagerType getSecurityManager() {
		// Returns the held reference itself, so changes made to the returned object show up in
		// this domain and in its equality checks.
		return securityManager;
	}

	/**
	 * securityManagerプロパティの値を設定します。
	 * 
	 * @param value
	 *     allowed object is {@link SecurityManagerType }
	 *     
	 */
	public void setSecurityManager(SecurityManagerType value) {
		// Stores the reference as given; the caller and this object then share one instance.
		this.securityManager = value;
	}

	/**
	 * securityManagerプロパティがnullでないかどうかチェックします。
	 * 
	 * @return
	 *     値がnullでない場合はtrue
	 */
	public boolean isSetSecurityManager() {
		return (this.securityManager!= null);
	}

	/**
	 * adminServerNameプロパティの値を取得します。
	 * 
	 * @return possible object is {@link String }
	 *     
	 */
	public String getAdminServerName() {
		// Whitespace is already collapsed if the value came from XML; otherwise it is returned as
		// it was set.
		return adminServerName;
	}

	/**
	 * adminServerNameプロパティの値を設定します。
	 * 
	 * @param value
	 *     allowed object is {@link String }
	 *     
	 */
	public void setAdminServerName(String value) {
		this.adminServerName = value;
	}

	/**
	 * adminServerNameプロパティがnullでないかどうかチェックします。
	 * 
	 * @return
	 *     値がnullでない場合はtrue
	 */
	public boolean isSetAdminServerName() {
		return (this.adminServerName!= null);
	}

	/**
	 * domainLogHomeプロパティの値を取得します。
	 * 
	 * @return possible object is {@link String }
	 *     
	 */
	public String getDomainLogHome() {
		// Null when no log home was read or set. No fallback path is computed here.
		return domainLogHome;
	}

	/**
	 * domainLogHomeプロパティの値を設定します。
	 * 
	 * @param value
	 *     allowed object is {@link String }
	 *     
	 */
	public void setDomainLogHome(String value) {
		this.domainLogHome = value;
	}

	/**
	 * domainLogHomeプロパティがnullでないかどうかチェックします。
	 * 
	 * @return
	 *     値がnullでない場合はtrue
	 */
	public boolean isSetDomainLogHome() {
		return (this.domainLogHome!= null);
	}

	/**
	 * systemClusteringFrameworkプロパティの値を取得します。
	 * 
	 * @return possible object is {@link SystemClusteringFrameworkType }
	 *     
	 */
	public SystemClusteringFrameworkType getSystemClusteringFramework() {
		// Returns the held section object, or null when the optional section is absent.
		return systemClusteringFramework;
	}

	/**
	 * systemClusteringFrameworkプロパティの値を設定します。
	 * 
	 * @param value
	 *     allowed object is {@link SystemClusteringFrameworkType }
	 *     
	 */
	public void setSystemClusteringFramework(SystemClusteringFrameworkType value) {
		this.systemClusteringFramework = value;
	}

	/**
	 * systemClusteringFrameworkプロパティがnullでないかどうかチェックします。
	 * 
	 * @return
	 *     値がnullでない場合はtrue
	 */
	public boolean isSetSystemClusteringFramework() {
		return (this.systemClusteringFramework!= null);
	}

	/**
	 * domainBackupプロパティの値を取得します。
	 * 
	 * @return possible object is {@link DomainBackupType }
	 *     
	 */
	public DomainBackupType getDomainBackup() {
		// Null when the optional backup section is absent.
		return domainBackup;
	}

	/**
	 * domainBackupプロパティの値を設定します。
	 * 
	 * @param value
	 *     allowed object is {@link DomainBackupType }
	 *     
	 */
	public void setDomainBackup(DomainBackupType value) {
		this.domainBackup = value;
	}

	/**
	 * domainBackupプロパティがnullでないかどうかチェックします。
	 * 
	 * @return
	 *     値がnullでない場合はtrue
	 */
	public boolean isSetDomainBackup() {
		return (this.domainBackup!= null);
	}

	/**
	 * enableWebadminプロパティの値を取得します。
	 * 
	 * @return possible object is {@link Boolean }
	 *     
	 */
	public Boolean getEnableWebadmin() {
		// Returns null, not the schema default true, when the element was never set.
		return enableWebadmin;
	}

	/**
	 * enableWebadminプロパティの値を設定します。
	 * 
	 * @param value
	 *     allowed object is {@link Boolean }
	 *     
	 */
	public void setEnableWebadmin(Boolean value) {
		this.enableWebadmin = value;
	}

	/**
	 * enableWebadminプロパティがnullでないかどうかチェックします。
	 * 
	 * @return
	 *     値がnullでない場合はtrue
	 */
	public boolean isSetEnableWebadmin() {
		return (this.enableWebadmin!= null);
	}

	/**
	 * enableJsonCommandプロパティの値を取得します。
	 * 
	 * @return possible object is {@link Boolean }
	 *     
	 */
	public Boolean getEnableJsonCommand() {
		// Returns null when unset, even though the schema default is false.
		return enableJsonCommand;
	}

	/**
	 * enableJsonCommandプロパティの値を設定します。
	 * 
	 * @param value
	 *     allowed object is {@link Boolean }
	 *     
	 */
	public void setEnableJsonCommand(Boolean value) {
		this.enableJsonCommand = value;
	}

	/**
	 * enableJsonCommandプロパティがnullでないかどうかチェックします。
	 * 
	 * @return
	 *     値がnullでない場合はtrue
	 */
	public boolean isSetEnableJsonCommand() {
		return (this.enableJsonCommand!= null);
	}

	/**
	 * enableToResynchronizeApplicationsプロパティの値を取得します。
	 * 
	 * @return possible object is {@link Boolean }
	 *     
	 */
	public Boolean getEnableToResynchronizeApplications() {
		// Returns null when unset. Callers that need a boolean must map null themselves.
		return enableToResynchronizeApplications;
	}

	/**
	 * enableToResynchronizeApplicationsプロパティの値を設定します。
	 * 
	 * @param value
	 *     allowed object is {@link Boolean }
	 *     
	 */
	public void setEnableToResynchronizeApplications(Boolean value) {
		this.enableToResynchronizeApplications = value;
	}

	/**
	 * enableToResynchronizeApplicationsプロパティがnullでないかどうかチェックします。
	 * 
	 * @return
	 *     値がnullでない場合はtrue
	 */
	public boolean isSetEnableToResynchronizeApplications() {
		return (this.enableToResynchronizeApplications!= null);
	}

	/**
	 * serversプロパティの値を取得します。
	 * 
	 * @return possible object is {@link ServersType }
	 *     
	 */
	public ServersType getServers() {
		// Returns the held section, which JAXB fills on unmarshal. It may still be null on an
		// instance built in Java.
		return servers;
	}

	/**
	 * serversプロパティの値を設定します。
	 * 
	 * @param value
	 *     allowed object is {@link ServersType }
	 *     
	 */
	public void setServers(ServersType value) {
		this.servers = value;
	}

	/**
	 * serversプロパティがnullでないかどうかチェックします。
	 * 
	 * @return
	 *     値がnullでない場合はtrue
	 */
	public boolean isSetServers() {
		// False for a DomainType built in Java until setServers is called with a non-null value.
		return (this.servers!= null);
	}

	/**
	 * sessionClusterプロパティの値を取得します。
	 * 
	 * @return possible object is {@link SessionClusterType }
	 *     
	 */
	public SessionClusterType getSessionCluster() {
		return sessionCluster;
	}

	/**
	 * sessionClusterプロパティの値を設定します。
	 * 
	 * @param value
	 *     allowed object is {@link SessionClusterType }
	 *     
	 */
	public void setSessionCluster(SessionClusterType value) {
		this.sessionCluster = value;
	}

	/**
	 * sessionClusterプロパティがnullでないかどうかチェックします。
	 * 
	 * @return
	 *     値がnullでない場合はtrue
	 */
	public boolean isSetSessionCluster() {
		return (this.sessionCluster!= null);
	}

	/**
	 * clustersプロパティの値を取得します。
	 * 
	 * @return possible object is {@link ClustersType }
	 *     
	 */
	public ClustersType getClusters() {
		// Null when the optional clusters element is absent.
		return clusters;
	}

	/**
	 * clustersプロパティの値を設定します。
	 * 
	 * @param value
	 *     allowed object is {@link ClustersType }
	 *     
	 */
	public void setClusters(ClustersType value) {
		this.clusters = value;
	}

	/**
	 * clustersプロパティがnullでないかどうかチェックします。
	 * 
	 * @return
	 *     値がnullでない場合はtrue
	 */
	public boolean isSetClusters() {
		return (this.clusters!= null);
	}

	/**
	 * serverTemplatesプロパティの値を取得します。
	 * 
	 * @return possible object is {@link ServerTemplatesType }
	 *     
	 */
	public ServerTemplatesType getServerTemplates() {
		// Null when no server templates section was read or set.
		return serverTemplates;
	}

	/**
	 * serverTemplatesプロパティの値を設定します。
	 * 
	 * @param value
	 *     allowed object is {@link ServerTemplatesType }
	 *     
	 */
	public void setServerTemplates(ServerTemplatesType value) {
		this.serverTemplates = value;
	}

	/**
	 * serverTemplatesプロパティがnullでないかどうかチェックします。
	 * 
	 * @return
	 *     値がnullでない場合はtrue
	 */
	public boolean isSetServerTemplates() {
		return (this.serverTemplates!= null);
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
		// Creating the list on first read lets callers add to it directly. As a result, merely
		// reading it turns a null field into an empty ArrayList, which isSetLifecycleInvocation
		// still reports as unset.
		if (lifecycleInvocation == null) {
			lifecycleInvocation = new ArrayList<LifecycleInvocationType>();
		}
		return this.lifecycleInvocation;
	}

	/**
	 * lifecycleInvocationプロパティがnullでも空でもないかどうかチェックします。
	 * 
	 * @return
	 *     リストがnullでも空でもない場合はtrue
	 */
	public boolean isSetLifecycleInvocation() {
		// Both null and an empty list count as unset. For example, on a fresh object, after
		// getLifecycleInvocation() the field is an empty list and this returns false; after one
		// add it returns true.
		return ((this.lifecycleInvocation!= null)&&(!this.lifecycleInvocation.isEmpty()));
	}

	/**
	 * Clears the value of the lifecycleInvocation property.
	 * 
	 * <p>
	 * Note that this method should be called if
	 * you want to unset an attribute, as simply assigning
	 * <tt>null</tt> to {@link #getLifecycleInvocation }
	 * method will only cause getLifecycleInvocation to return
	 * an empty list.
	 * 
	 */
	public void unsetLifecycleInvocation() {
		// Dropping the reference, rather than clearing the list, detaches any list the getter
		// handed out earlier: later changes to that old list no longer reach this object.
		this.lifecycleInvocation = null;
	}

	/**
	 * applicationRepositoriesプロパティの値を取得します。
	 * 
	 * @return possible object is {@link ApplicationRepositoryType }
	 *     
	 */
	public ApplicationRepositoryType getApplicationRepositories() {
		// Returns the held repository section, or null when it is absent.
		return applicationRepositories;
	}

	/**
	 * applicationRepositoriesプロパティの値を設定します。
	 * 
	 * @param value
	 *     allowed object is {@link ApplicationRepositoryType }
	 *     
	 */
	public void setApplicationRepositories(ApplicationRepositoryType value) {
		this.applicationRepositories = value;
	}

	/**
	 * applicationRepositoriesプロパティがnullでないかどうかチェックします。
	 * 
	 * @return
	 *     値がnullでない場合はtrue
	 */
	public boolean isSetApplicationRepositories() {
		return (this.applicationRepositories!= null);
	}

	/**
	 * deployedApplicationsプロパティの値を取得します。
	 * 
	 * @return possible object is {@link DeployedApplicationsType }
	 *     
	 */
	public DeployedApplicationsType getDeployedApplications() {
		// Returns the held deployed-applications section, or null when it is absent.
		return deployedApplications;
	}

	/**
	 * deployedApplicationsプロパティの値を設定します。
	 * 
	 * @param value
	 *     allowed object is {@link DeployedApplicationsType }
	 *     
	 */
	public void setDeployedApplications(DeployedApplicationsType value) {
		this.deployedApplications = value;
	}

	/**
	 * deployedApplicationsプロパティがnullでないかどうかチェックします。
	 * 
	 * @return
	 *     値がnullでない場合はtrue
	 */
	public boolean isSetDeployedApplications() {
		return (this.deployedApplications!= null);
	}

	/**
	 * deployedLibrariesプロパティの値を取得します。
	 * 
	 * @return possible object is {@link DeployedLibrariesType }
	 *     
	 */
	public DeployedLibrariesType getDeployedLibraries() {
		// Returns the held deployed-libraries section, or null when it is absent.
		return deployedLibraries;
	}

	/**
	 * deployedLibrariesプロパティの値を設定します。
	 * 
	 * @param value
	 *     allowed object is {@link DeployedLibrariesType }
	 *     
	 */
	public void setDeployedLibraries(DeployedLibrariesType value) {
		this.deployedLibraries = value;
	}

	/**
	 * deployedLibrariesプロパティがnullでないかどうかチェックします。
	 * 
	 * @return
	 *     値がnullでない場合はtrue
	 */
	public boolean isSetDeployedLibraries() {
		return (this.deployedLibraries!= null);
	}

	/**
	 * resourcesプロパティの値を取得します。
	 * 
	 * @return possible object is {@link ResourcesType }
	 *     
	 */
	public ResourcesType getResources() {
		// Returns the held resources section, or null when it is absent.
		return resources;
	}

	/**
	 * resourcesプロパティの値を設定します。
	 * 
	 * @param value
	 *     allowed object is {@link ResourcesType }
	 *     
	 */
	public void setResources(ResourcesType value) {
		this.resources = value;
	}

	/**
	 * resourcesプロパティがnullでないかどうかチェックします。
	 * 
	 * @return
	 *     値がnullでない場合はtrue
	 */
	public boolean isSetResources() {
		return (this.resources!= null);
	}

	/**
	 * versionプロパティの値を取得します。
	 * 
	 * @return possible object is {@link String }
	 *     
	 */
	public String getVersion() {
		// Only the getter applies the schema default. With version null this returns "8.0" while
		// isSetVersion stays false, and setVersion(null) restores that state.
		if (version == null) {
			return "8.0";
		} else {
			return version;
		}
	}

	/**
	 * versionプロパティの値を設定します。
	 * 
	 * @param value
	 *     allowed object is {@link String }
	 *     
	 */
	public void setVersion(String value) {
		// Stored as given. Collapsing applies only when the attribute is read from XML, and a null
		// argument brings back the "8.0" reading.
		this.version = value;
	}

	/**
	 * versionプロパティがnullでないかどうかチェックします。
	 * 
	 * @return
	 *     値がnullでない場合はtrue
	 */
	public boolean isSetVersion() {
		// Reports whether a version was stored. It is false when getVersion is only returning the
		// default "8.0".
		return (this.version!= null);
	}

	// Compares property by property through the given strategy in propOrder order, then version,
	// and returns false at the first difference. Each side gets a child locator that names the
	// property and holds its value. The one-argument equals passes null locators.
	public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
		// instanceof is false for null, so a null argument returns false before any property is
		// read. An instance of a subclass of DomainType passes this check.
		if (!(object instanceof DomainType)) {
			return false;
		}
		// The identity shortcut runs only after the type check. An object therefore equals itself
		// without any property comparison.
		if (this == object) {
			return true;
		}
		final DomainType that = ((DomainType) object);
		{
			// Each block reads both sides through the getters, not the fields, so getter rules
			// such as the version default and the list handling apply to the comparison.
			String lhsDescription;
			lhsDescription = this.getDescription();
			String rhsDescription;
			rhsDescription = that.getDescription();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "description", lhsDescription), LocatorUtils.property(thatLocator, "description", rhsDescription), lhsDescription, rhsDescription)) {
				return false;
			}
		}
		{
			Boolean lhsProductionMode;
			lhsProductionMode = this.getProductionMode();
			Boolean rhsProductionMode;
			rhsProductionMode = that.getProductionMode();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "productionMode", lhsProductionMode), LocatorUtils.property(thatLocator, "productionMode", rhsProductionMode), lhsProductionMode, rhsProductionMode)) {
				return false;
			}
		}
		{
			Integer lhsId;
			lhsId = this.getId();
			Integer rhsId;
			rhsId = that.getId();
			// Ids are compared as Integer objects through the strategy. A null id on one side and
			// 0 on the other are different values here.
			if (!strategy.equals(LocatorUtils.property(thisLocator, "id", lhsId), LocatorUtils.property(thatLocator, "id", rhsId), lhsId, rhsId)) {
				return false;
			}
		}
		{
			SecurityManagerType lhsSecurityManager;
			lhsSecurityManager = this.getSecurityManager();
			SecurityManagerType rhsSecurityManager;
			rhsSecurityManager = that.getSecurityManager();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "securityManager", lhsSecurityManager), LocatorUtils.property(thatLocator, "securityManager", rhsSecurityManager), lhsSecurityManager, rhsSecurityManager)) {
				return false;
			}
		}
		{
			String lhsAdminServerName;
			lhsAdminServerName = this.getAdminServerName();
			String rhsAdminServerName;
			rhsAdminServerName = that.getAdminServerName();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "adminServerName", lhsAdminServerName), LocatorUtils.property(thatLocator, "adminServerName", rhsAdminServerName), lhsAdminServerName, rhsAdminServerName)) {
				return false;
			}
		}
		{
			String lhsDomainLogHome;
			lhsDomainLogHome = this.getDomainLogHome();
			String rhsDomainLogHome;
			rhsDomainLogHome = that.getDomainLogHome();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "domainLogHome", lhsDomainLogHome), LocatorUtils.property(thatLocator, "domainLogHome", rhsDomainLogHome), lhsDomainLogHome, rhsDomainLogHome)) {
				return false;
			}
		}
		{
			SystemClusteringFrameworkType lhsSystemClusteringFramework;
			lhsSystemClusteringFramework = this.getSystemClusteringFramework();
			SystemClusteringFrameworkType rhsSystemClusteringFramework;
			rhsSystemClusteringFramework = that.getSystemClusteringFramework();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "systemClusteringFramework", lhsSystemClusteringFramework), LocatorUtils.property(thatLocator, "systemClusteringFramework", rhsSystemClusteringFramework), lhsSystemClusteringFramework, rhsSystemClusteringFramework)) {
				return false;
			}
		}
		{
			DomainBackupType lhsDomainBackup;
			lhsDomainBackup = this.getDomainBackup();
			DomainBackupType rhsDomainBackup;
			rhsDomainBackup = that.getDomainBackup();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "domainBackup", lhsDomainBackup), LocatorUtils.property(thatLocator, "domainBackup", rhsDomainBackup), lhsDomainBackup, rhsDomainBackup)) {
				return false;
			}
		}
		{
			Boolean lhsEnableWebadmin;
			lhsEnableWebadmin = this.getEnableWebadmin();
			Boolean rhsEnableWebadmin;
			rhsEnableWebadmin = that.getEnableWebadmin();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "enableWebadmin", lhsEnableWebadmin), LocatorUtils.property(thatLocator, "enableWebadmin", rhsEnableWebadmin), lhsEnableWebadmin, rhsEnableWebadmin)) {
				return false;
			}
		}
		{
			Boolean lhsEnableJsonCommand;
			lhsEnableJsonCommand = this.getEnableJsonCommand();
			Boolean rhsEnableJsonCommand;
			rhsEnableJsonCommand = that.getEnableJsonCommand();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "enableJsonCommand", lhsEnableJsonCommand), LocatorUtils.property(thatLocator, "enableJsonCommand", rhsEnableJsonCommand), lhsEnableJsonCommand, rhsEnableJsonCommand)) {
				return false;
			}
		}
		{
			Boolean lhsEnableToResynchronizeApplications;
			lhsEnableToResynchronizeApplications = this.getEnableToResynchronizeApplications();
			Boolean rhsEnableToResynchronizeApplications;
			rhsEnableToResynchronizeApplications = that.getEnableToResynchronizeApplications();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "enableToResynchronizeApplications", lhsEnableToResynchronizeApplications), LocatorUtils.property(thatLocator, "enableToResynchronizeApplications", rhsEnableToResynchronizeApplications), lhsEnableToResynchronizeApplications, rhsEnableToResynchronizeApplications)) {
				return false;
			}
		}
		{
			ServersType lhsServers;
			lhsServers = this.getServers();
			ServersType rhsServers;
			rhsServers = that.getServers();
			// Nested sections are handed to the strategy as whole objects. How deeply their
			// contents are compared depends on the strategy passed in.
			if (!strategy.equals(LocatorUtils.property(thisLocator, "servers", lhsServers), LocatorUtils.property(thatLocator, "servers", rhsServers), lhsServers, rhsServers)) {
				return false;
			}
		}
		{
			SessionClusterType lhsSessionCluster;
			lhsSessionCluster = this.getSessionCluster();
			SessionClusterType rhsSessionCluster;
			rhsSessionCluster = that.getSessionCluster();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "sessionCluster", lhsSessionCluster), LocatorUtils.property(thatLocator, "sessionCluster", rhsSessionCluster), lhsSessionCluster, rhsSessionCluster)) {
				return false;
			}
		}
		{
			ClustersType lhsClusters;
			lhsClusters = this.getClusters();
			ClustersType rhsClusters;
			rhsClusters = that.getClusters();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "clusters", lhsClusters), LocatorUtils.property(thatLocator, "clusters", rhsClusters), lhsClusters, rhsClusters)) {
				return false;
			}
		}
		{
			ServerTemplatesType lhsServerTemplates;
			lhsServerTemplates = this.getServerTemplates();
			ServerTemplatesType rhsServerTemplates;
			rhsServerTemplates = that.getServerTemplates();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "serverTemplates", lhsServerTemplates), LocatorUtils.property(thatLocator, "serverTemplates", rhsServerTemplates), lhsServerTemplates, rhsServerTemplates)) {
				return false;
			}
		}
		{
			List<LifecycleInvocationType> lhsLifecycleInvocation;
			// An unset list is passed as null on both sides, so a null list and an empty list
			// compare equal. An object that only called getLifecycleInvocation() equals one that
			// never did.
			lhsLifecycleInvocation = (this.isSetLifecycleInvocation()?this.getLifecycleInvocation():null);
			List<LifecycleInvocationType> rhsLifecycleInvocation;
			rhsLifecycleInvocation = (that.isSetLifecycleInvocation()?that.getLifecycleInvocation():null);
			// Lists that are set are compared by the strategy as lists, so the same invocations in
			// a different order can make the domains unequal.
			if (!strategy.equals(LocatorUtils.property(thisLocator, "lifecycleInvocation", lhsLifecycleInvocation), LocatorUtils.property(thatLocator, "lifecycleInvocation", rhsLifecycleInvocation), lhsLifecycleInvocation, rhsLifecycleInvocation)) {
				return false;
			}
		}
		{
			ApplicationRepositoryType lhsApplicationRepositories;
			lhsApplicationRepositories = this.getApplicationRepositories();
			ApplicationRepositoryType rhsApplicationRepositories;
			rhsApplicationRepositories = that.getApplicationRepositories();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "applicationRepositories", lhsApplicationRepositories), LocatorUtils.property(thatLocator, "applicationRepositories", rhsApplicationRepositories), lhsApplicationRepositories, rhsApplicationRepositories)) {
				return false;
			}
		}
		{
			DeployedApplicationsType lhsDeployedApplications;
			lhsDeployedApplications = this.getDeployedApplications();
			DeployedApplicationsType rhsDeployedApplications;
			rhsDeployedApplications = that.getDeployedApplications();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "deployedApplications", lhsDeployedApplications), LocatorUtils.property(thatLocator, "deployedApplications", rhsDeployedApplications), lhsDeployedApplications, rhsDeployedApplications)) {
				return false;
			}
		}
		{
			DeployedLibrariesType lhsDeployedLibraries;
			lhsDeployedLibraries = this.getDeployedLibraries();
			DeployedLibrariesType rhsDeployedLibraries;
			rhsDeployedLibraries = that.getDeployedLibraries();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "deployedLibraries", lhsDeployedLibraries), LocatorUtils.property(thatLocator, "deployedLibraries", rhsDeployedLibraries), lhsDeployedLibraries, rhsDeployedLibraries)) {
				return false;
			}
		}
		{
			ResourcesType lhsResources;
			lhsResources = this.getResources();
			ResourcesType rhsResources;
			rhsResources = that.getResources();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "resources", lhsResources), LocatorUtils.property(thatLocator, "resources", rhsResources), lhsResources, rhsResources)) {
				return false;
			}
		}
		{
			String lhsVersion;
			// getVersion is used rather than the field, so a null version on one side and an
			// explicit "8.0" on the other compare equal.
			lhsVersion = this.getVersion();
			String rhsVersion;
			rhsVersion = that.getVersion();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "version", lhsVersion), LocatorUtils.property(thatLocator, "version", rhsVersion), lhsVersion, rhsVersion)) {
				return false;
			}
		}
		// Reached only when every property matched under the strategy.
		return true;
	}

	public boolean equals(Object object) {
		// Uses the shared JAXBEqualsStrategy instance and null locators, delegating all work to
		// the four-argument equals.
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	/**
	 * Sets the value of the lifecycleInvocation property.
	 * 
	 * @param value
	 *     allowed object is {@link LifecycleInvocationType }
	 *     
	 */
	public void setLifecycleInvocation(List<LifecycleInvocationType> value) {
		// Stores the caller's list reference itself, so later changes to that list show through.
		// Passing null makes the next getLifecycleInvocation() create a new empty list.
		this.lifecycleInvocation = value;
	}

	public Object clone() {
		// Builds the copy with copyTo on a new instance from createNewInstance. Object.clone is
		// never called, so no CloneNotSupportedException can arise.
		return copyTo(createNewInstance());
	}

	public Object copyTo(Object target) {
		// Uses the shared JAXBCopyStrategy with a null locator, delegating to the three-argument
		// copyTo.
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
		// A null target gets a fresh instance. A non-null target is filled in place and is also
		// the object returned.
		final Object draftCopy = ((target == null)?createNewInstance():target);
		// A target that is not a DomainType is returned unchanged, with no error and no properties
		// written.
		if (draftCopy instanceof DomainType) {
			final DomainType copy = ((DomainType) draftCopy);
			// Each property follows the same pattern. If it is set, its value goes through
			// strategy.copy and into the target's setter. If it is not set, the target field is
			// nulled directly, so a reused target keeps no stale value. For example, a source with
			// domainLogHome null, copied onto a target whose domainLogHome is "logs", leaves the
			// target with null.
			if (this.isSetDescription()) {
				String sourceDescription;
				sourceDescription = this.getDescription();
				String copyDescription = ((String) strategy.copy(LocatorUtils.property(locator, "description", sourceDescription), sourceDescription));
				copy.setDescription(copyDescription);
			} else {
				// The private-level field is written directly, which is possible because the copy
				// is the same class. This bypasses the setter for the unset case.
				copy.description = null;
			}
			if (this.isSetProductionMode()) {
				Boolean sourceProductionMode;
				sourceProductionMode = this.getProductionMode();
				Boolean copyProductionMode = ((Boolean) strategy.copy(LocatorUtils.property(locator, "productionMode", sourceProductionMode), sourceProductionMode));
				copy.setProductionMode(copyProductionMode);
			} else {
				copy.productionMode = null;
			}
			if (this.isSetId()) {
				Integer sourceId;
				sourceId = this.getId();
				// The strategy's result is cast back to the property type. The copied value is
				// whatever strategy.copy returns for this Integer.
				Integer copyId = ((Integer) strategy.copy(LocatorUtils.property(locator, "id", sourceId), sourceId));
				copy.setId(copyId);
			} else {
				copy.id = null;
			}
			if (this.isSetSecurityManager()) {
				SecurityManagerType sourceSecurityManager;
				sourceSecurityManager = this.getSecurityManager();
				SecurityManagerType copySecurityManager = ((SecurityManagerType) strategy.copy(LocatorUtils.property(locator, "securityManager", sourceSecurityManager), sourceSecurityManager));
				copy.setSecurityManager(copySecurityManager);
			} else {
				copy.securityManager = null;
			}
			if (this.isSetAdminServerName()) {
				String sourceAdminServerName;
				sourceAdminServerName = this.getAdminServerName();
				String copyAdminServerName = ((String) strategy.copy(LocatorUtils.property(locator, "adminServerName", sourceAdminServerName), sourceAdminServerName));
				copy.setAdminServerName(copyAdminServerName);
			} else {
				copy.adminServerName = null;
			}
			if (this.isSetDomainLogHome()) {
				String sourceDomainLogHome;
				sourceDomainLogHome = this.getDomainLogHome();
				String copyDomainLogHome = ((String) strategy.copy(LocatorUtils.property(locator, "domainLogHome", sourceDomainLogHome), sourceDomainLogHome));
				copy.setDomainLogHome(copyDomainLogHome);
			} else {
				copy.domainLogHome = null;
			}
			if (this.isSetSystemClusteringFramework()) {
				SystemClusteringFrameworkType sourceSystemClusteringFramework;
				sourceSystemClusteringFramework = this.getSystemClusteringFramework();
				SystemClusteringFrameworkType copySystemClusteringFramework = ((SystemClusteringFrameworkType) strategy.copy(LocatorUtils.property(locator, "systemClusteringFramework", sourceSystemClusteringFramework), sourceSystemClusteringFramework));
				copy.setSystemClusteringFramework(copySystemClusteringFramework);
			} else {
				copy.systemClusteringFramework = null;
			}
			if (this.isSetDomainBackup()) {
				DomainBackupType sourceDomainBackup;
				sourceDomainBackup = this.getDomainBackup();
				DomainBackupType copyDomainBackup = ((DomainBackupType) strategy.copy(LocatorUtils.property(locator, "domainBackup", sourceDomainBackup), sourceDomainBackup));
				copy.setDomainBackup(copyDomainBackup);
			} else {
				copy.domainBackup = null;
			}
			if (this.isSetEnableWebadmin()) {
				Boolean sourceEnableWebadmin;
				sourceEnableWebadmin = this.getEnableWebadmin();
				Boolean copyEnableWebadmin = ((Boolean) strategy.copy(LocatorUtils.property(locator, "enableWebadmin", sourceEnableWebadmin), sourceEnableWebadmin));
				copy.setEnableWebadmin(copyEnableWebadmin);
			} else {
				copy.enableWebadmin = null;
			}
			if (this.isSetEnableJsonCommand()) {
				Boolean sourceEnableJsonCommand;
				sourceEnableJsonCommand = this.getEnableJsonCommand();
				Boolean copyEnableJsonCommand = ((Boolean) strategy.copy(LocatorUtils.property(locator, "enableJsonCommand", sourceEnableJsonCommand), sourceEnableJsonCommand));
				copy.setEnableJsonCommand(copyEnableJsonCommand);
			} else {
				copy.enableJsonCommand = null;
			}
			if (this.isSetEnableToResynchronizeApplications()) {
				Boolean sourceEnableToResynchronizeApplications;
				sourceEnableToResynchronizeApplications = this.getEnableToResynchronizeApplications();
				Boolean copyEnableToResynchronizeApplications = ((Boolean) strategy.copy(LocatorUtils.property(locator, "enableToResynchronizeApplications", sourceEnableToResynchronizeApplications), sourceEnableToResynchronizeApplications));
				copy.setEnableToResynchronizeApplications(copyEnableToResynchronizeApplications);
			} else {
				copy.enableToResynchronizeApplications = null;
			}
			if (this.isSetServers()) {
				ServersType sourceServers;
				sourceServers = this.getServers();
				// Nested sections go through the strategy as whole objects, so how far their
				// contents are duplicated depends on the strategy in use.
				ServersType copyServers = ((ServersType) strategy.copy(LocatorUtils.property(locator, "servers", sourceServers), sourceServers));
				copy.setServers(copyServers);
			} else {
				copy.servers = null;
			}
			if (this.isSetSessionCluster()) {
				SessionClusterType sourceSessionCluster;
				sourceSessionCluster = this.getSessionCluster();
				SessionClusterType copySessionCluster = ((SessionClusterType) strategy.copy(LocatorUtils.property(locator, "sessionCluster", sourceSessionCluster), sourceSessionCluster));
				copy.setSessionCluster(copySessionCluster);
			} else {
				copy.sessionCluster = null;
			}
			if (this.isSetClusters()) {
				ClustersType sourceClusters;
				sourceClusters = this.getClusters();
				ClustersType copyClusters = ((ClustersType) strategy.copy(LocatorUtils.property(locator, "clusters", sourceClusters), sourceClusters));
				copy.setClusters(copyClusters);
			} else {
				copy.clusters = null;
			}
			if (this.isSetServerTemplates()) {
				ServerTemplatesType sourceServerTemplates;
				sourceServerTemplates = this.getServerTemplates();
				ServerTemplatesType copyServerTemplates = ((ServerTemplatesType) strategy.copy(LocatorUtils.property(locator, "serverTemplates", sourceServerTemplates), sourceServerTemplates));
				copy.setServerTemplates(copyServerTemplates);
			} else {
				copy.serverTemplates = null;
			}
			// A null or empty source list is not copied; the target is unset instead. An empty
			// source list therefore becomes a null field in the copy, which reads back as a new
			// empty list.
			if (this.isSetLifecycleInvocation()) {
				List<LifecycleInvocationType> sourceLifecycleInvocation;
				sourceLifecycleInvocation = (this.isSetLifecycleInvocation()?this.getLifecycleInvocation():null);
				List<LifecycleInvocationType> copyLifecycleInvocation = ((List<LifecycleInvocationType> ) strategy.copy(LocatorUtils.property(locator, "lifecycleInvocation", sourceLifecycleInvocation), sourceLifecycleInvocation));
				// The list returned by the strategy is stored by reference through the setter. The
				// copy owns whatever list object the strategy produced.
				copy.setLifecycleInvocation(copyLifecycleInvocation);
			} else {
				// Unsetting, rather than clearing, also detaches any list the target handed out
				// earlier, leaving that old list untouched.
				copy.unsetLifecycleInvocation();
			}
			if (this.isSetApplicationRepositories()) {
				ApplicationRepositoryType sourceApplicationRepositories;
				sourceApplicationRepositories = this.getApplicationRepositories();
				ApplicationRepositoryType copyApplicationRepositories = ((ApplicationRepositoryType) strategy.copy(LocatorUtils.property(locator, "applicationRepositories", sourceApplicationRepositories), sourceApplicationRepositories));
				copy.setApplicationRepositories(copyApplicationRepositories);
			} else {
				copy.applicationRepositories = null;
			}
			if (this.isSetDeployedApplications()) {
				DeployedApplicationsType sourceDeployedApplications;
				sourceDeployedApplications = this.getDeployedApplications();
				DeployedApplicationsType copyDeployedApplications = ((DeployedApplicationsType) strategy.copy(LocatorUtils.property(locator, "deployedApplications", sourceDeployedApplications), sourceDeployedApplications));
				copy.setDeployedApplications(copyDeployedApplications);
			} else {
				copy.deployedApplications = null;
			}
			if (this.isSetDeployedLibraries()) {
				DeployedLibrariesType sourceDeployedLibraries;
				sourceDeployedLibraries = this.getDeployedLibraries();
				DeployedLibrariesType copyDeployedLibraries = ((DeployedLibrariesType) strategy.copy(LocatorUtils.property(locator, "deployedLibraries", sourceDeployedLibraries), sourceDeployedLibraries));
				copy.setDeployedLibraries(copyDeployedLibraries);
			} else {
				copy.deployedLibraries = null;
			}
			if (this.isSetResources()) {
				ResourcesType sourceResources;
				sourceResources = this.getResources();
				ResourcesType copyResources = ((ResourcesType) strategy.copy(LocatorUtils.property(locator, "resources", sourceResources), sourceResources));
				copy.setResources(copyResources);
			} else {
				copy.resources = null;
			}
			// Uses isSetVersion, not the getter default. A source with version null yields a copy
			// with version null, whose getter still reports "8.0".
			if (this.isSetVersion()) {
				String sourceVersion;
				sourceVersion = this.getVersion();
				String copyVersion = ((String) strategy.copy(LocatorUtils.property(locator, "version", sourceVersion), sourceVersion));
				copy.setVersion(copyVersion);
			} else {
				copy.version = null;
			}
		}
		// Returns the filled copy: the new instance when no target was given, otherwise the target
		// itself.
		return draftCopy;
	}

	public Object createNewInstance() {
		// Called by clone and by copyTo when no target is given. It returns a DomainType built
		// with the default constructor, so every property starts unset.
		return new DomainType();
	}

}
