/*
 * Acts as the JAXB registry for this package's XML binding. The no-argument methods return new,
 * empty instances of the bound classes, which callers fill in before marshalling. The one-argument
 * methods wrap a value in a JAXBElement named by one of the QName constants, so a marshaller knows
 * which element tag to write for a type that has no element name of its own. Twenty of those
 * elements are global and six are local to the type that contains them. The only fields are
 * immutable QName constants, so one instance can be shared and its methods called in any order.
 */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private static final QName _Nodes_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "nodes");
    private static final QName _WebServicesConfig_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "web-services-config");
    private static final QName _JeusConfigurationPlan_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "jeus-configuration-plan");
    private static final QName _JeusConnectorDd_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "jeus-connector-dd");
    private static final QName _UserCertMap_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "user-cert-map");
    private static final QName _Domain_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "domain");
    private static final QName _EjbEngine_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "ejb-engine");
    private static final QName _JeusWebDd_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "jeus-web-dd");
    private static final QName _JeusDeploymentPlan_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "jeus-deployment-plan");
    private static final QName _Libraries_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "libraries");
    private static final QName _JmsMessageExport_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "jms-message-export");
    private static final QName _Application_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "application");
    private static final QName _Accounts_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "accounts");
    private static final QName _CertUserMap_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "cert-user-map");
    private static final QName _WebContainer_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "web-container");
    private static final QName _Policies_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "policies");
    private static final QName _JeusEjbDd_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "jeus-ejb-dd");
    private static final QName _JeusWebservicesDd_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "jeus-webservices-dd");
    private static final QName _SecurityManager_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "security-manager");
    private static final QName _JeusClientDd_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "jeus-client-dd");
    /**
     * Names for the five elements local to ApplicationType. Plain words like name and path are
     * only declared with ApplicationType as their scope, so the same local name under another
     * parent is not bound by these methods. The prefix in each constant's name records that scope;
     * the namespace is the same as for the global constants.
     */
    private static final QName _ApplicationTypeName_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "name");
    private static final QName _ApplicationTypePath_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "path");
    private static final QName _ApplicationTypeDeploymentType_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "deployment-type");
    private static final QName _ApplicationTypeEjbComponent_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "ejb-component");
    private static final QName _ApplicationTypeWebComponent_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "web-component");
    /**
     * Name of the one element local to WebinfFirstType. It is used only by
     * createWebinfFirstTypeExcludedPackage, which passes WebinfFirstType.class as the scope.
     */
    private static final QName _WebinfFirstTypeExcludedPackage_QNAME = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "excluded-package");

    /**
     * Sets up nothing, since all state lives in static constants. The public no-argument form lets
     * the registry be created reflectively as well as with new, and any number of instances behave
     * the same.
     */
    public ObjectFactory() {
    }

    /**
     * Returns a new LibrariesType on every call; nothing is cached, so two calls give two distinct
     * objects and editing one never changes the other. This is the value type that createLibraries
     * wraps as the global libraries element. A libraries document is built by filling this object
     * and passing it there.
     */
    public LibrariesType createLibrariesType() {
        return new LibrariesType();
    }

    /**
     * Value type for the global jms-message-export element; pass the filled object to
     * createJmsMessageExport to get a root that can be marshalled.
     */
    public JmsMessageExportType createJmsMessageExportType() {
        return new JmsMessageExportType();
    }

    /**
     * ApplicationType is the scope class for the five local elements declared further down: name,
     * path, deployment-type, ejb-component and web-component. It is also the value type of the
     * global application element. The same class therefore appears both as a document root and as
     * the parent that gives meaning to those local names.
     */
    public ApplicationType createApplicationType() {
        return new ApplicationType();
    }

    /**
     * AccountsType is the value type of the global accounts element. It is a different class from
     * Accounts, which createAccounts() with no argument returns. The two overloads differ only by
     * parameter: calling createAccounts with an AccountsType yields a JAXBElement, while calling
     * it without one yields a bare Accounts object.
     */
    public AccountsType createAccountsType() {
        return new AccountsType();
    }

    /**
     * Value type for cert-user-map. UserCertMapType, for user-cert-map, has the same two words in
     * the other order. Each is paired with its own constant and wrapper method, so swapping them
     * would make marshalling write the other element's tag.
     */
    public CertUserMapType createCertUserMapType() {
        return new CertUserMapType();
    }

    /**
     * JeusClientDdType is what the global jeus-client-dd element carries. It is distinct from the
     * JeusClientDd class returned by createJeusClientDd() with no argument. Only the
     * JeusClientDdType overload produces a JAXBElement.
     */
    public JeusClientDdType createJeusClientDdType() {
        return new JeusClientDdType();
    }

    /**
     * Value type for the global web-container element. WebContainer, from createWebContainer()
     * with no argument, is another class; the one-argument overload of the same name accepts only
     * this type.
     */
    public WebContainerType createWebContainerType() {
        return new WebContainerType();
    }

    /**
     * PoliciesType is the value carried by the policies element. The class Policies, built by
     * createPolicies() with no argument, is separate, and the JAXBElement overload accepts only
     * PoliciesType.
     */
    public PoliciesType createPoliciesType() {
        return new PoliciesType();
    }

    /**
     * JeusEjbDdType and, next, JeusWebservicesDdType are the value types of the jeus-ejb-dd and
     * jeus-webservices-dd elements. Their suffixless namesakes JeusEjbDd and JeusWebservicesDd
     * come from other no-argument methods and are not what the wrapper methods accept.
     */
    public JeusEjbDdType createJeusEjbDdType() {
        return new JeusEjbDdType();
    }

    public JeusWebservicesDdType createJeusWebservicesDdType() {
        return new JeusWebservicesDdType();
    }

    /**
     * Value type for the global security-manager element, wrapped by createSecurityManager.
     */
    public SecurityManagerType createSecurityManagerType() {
        return new SecurityManagerType();
    }

    /**
     * Value type for the global nodes element. createNodes pairs it with the nodes constant and a
     * null scope, which marks that element as global.
     */
    public NodesType createNodesType() {
        return new NodesType();
    }

    /**
     * WebServicesConfigType goes into the web-services-config element. The WebServicesConfig class
     * from the no-argument createWebServicesConfig is a separate type.
     */
    public WebServicesConfigType createWebServicesConfigType() {
        return new WebServicesConfigType();
    }

    /**
     * Value type for the global domain element, wrapped by createDomain.
     */
    public DomainType createDomainType() {
        return new DomainType();
    }

    /**
     * EjbEngineType is the value of the ejb-engine element. createEjbEngine() with no argument
     * builds the different class EjbEngine; the overload taking EjbEngineType builds the
     * JAXBElement.
     */
    public EjbEngineType createEjbEngineType() {
        return new EjbEngineType();
    }

    /**
     * Value type for jeus-deployment-plan. The configuration-plan and connector-dd element types
     * follow a few methods further down with the same pattern: fill the object, then pass it to
     * its wrapper method.
     */
    public JeusDeploymentPlanType createJeusDeploymentPlanType() {
        return new JeusDeploymentPlanType();
    }

    /**
     * ContextType is the class that the global jeus-web-dd element carries: createJeusWebDd takes
     * a ContextType, not a JeusWebDd. Code that builds a web descriptor document must therefore
     * fill a ContextType before wrapping it.
     */
    public ContextType createContextType() {
        return new ContextType();
    }

    /**
     * Value type for the global jeus-connector-dd element, wrapped by createJeusConnectorDd.
     */
    public JeusConnectorDdType createJeusConnectorDdType() {
        return new JeusConnectorDdType();
    }

    /**
     * Value type for the global jeus-configuration-plan element, wrapped by
     * createJeusConfigurationPlan.
     */
    public JeusConfigurationPlanType createJeusConfigurationPlanType() {
        return new JeusConfigurationPlanType();
    }

    /**
     * Value type for user-cert-map; see the note on CertUserMapType about the mirrored name.
     */
    public UserCertMapType createUserCertMapType() {
        return new UserCertMapType();
    }

    public DenyDownloadType createDenyDownloadType() {
        return new DenyDownloadType();
    }

    public ReplicationType createReplicationType() {
        return new ReplicationType();
    }

    /**
     * BridgeEntriesType and BridgeEntryType, built further down, are separate classes from
     * separate methods. Each call yields exactly one object, so a set of entries needs one call
     * per entry.
     */
    public BridgeEntriesType createBridgeEntriesType() {
        return new BridgeEntriesType();
    }

    public MessageSecurityPolicyType createMessageSecurityPolicyType() {
        return new MessageSecurityPolicyType();
    }

    public SchedulerType createSchedulerType() {
        return new SchedulerType();
    }

    public ExportIiopType createExportIiopType() {
        return new ExportIiopType();
    }

    public JaxrSourceType createJaxrSourceType() {
        return new JaxrSourceType();
    }

    public EmbeddedKeyType createEmbeddedKeyType() {
        return new EmbeddedKeyType();
    }

    public MessageSortType createMessageSortType() {
        return new MessageSortType();
    }

    public ManagedExecutorServiceType createManagedExecutorServiceType() {
        return new ManagedExecutorServiceType();
    }

    public OptionType createOptionType() {
        return new OptionType();
    }

    public LibraryFilesIncludeType createLibraryFilesIncludeType() {
        return new LibraryFilesIncludeType();
    }

    public SecurityServicePropertyType createSecurityServicePropertyType() {
        return new SecurityServicePropertyType();
    }

    public UserNameTokenSenderType createUserNameTokenSenderType() {
        return new UserNameTokenSenderType();
    }

    /**
     * ConfigurationType and the plural ConfigurationsType, built further on, are separate classes
     * from separate methods; each method builds only its own class.
     */
    public ConfigurationType createConfigurationType() {
        return new ConfigurationType();
    }

    public CmPersistenceOptimizeType createCmPersistenceOptimizeType() {
        return new CmPersistenceOptimizeType();
    }

    public JeusRelationshipRoleType createJeusRelationshipRoleType() {
        return new JeusRelationshipRoleType();
    }

    public AllTargetsType createAllTargetsType() {
        return new AllTargetsType();
    }

    public AutoDeployType createAutoDeployType() {
        return new AutoDeployType();
    }

    public ContextGroupType createContextGroupType() {
        return new ContextGroupType();
    }

    public DbStorageType createDbStorageType() {
        return new DbStorageType();
    }

    /**
     * DeploymentTargetType has a nested class, Target, which createDeploymentTargetTypeTarget
     * builds. Building the outer object does not build any Target, so each nested object needs its
     * own call.
     */
    public DeploymentTargetType createDeploymentTargetType() {
        return new DeploymentTargetType();
    }

    public DistributedWebSocketSessionType createDistributedWebSocketSessionType() {
        return new DistributedWebSocketSessionType();
    }

    /**
     * EjbComponentType is also the value of the ejb-component element local to ApplicationType. To
     * place it there, pass the filled object to createApplicationTypeEjbComponent, which records
     * ApplicationType as the scope.
     */
    public EjbComponentType createEjbComponentType() {
        return new EjbComponentType();
    }

    public EjbRefType createEjbRefType() {
        return new EjbRefType();
    }

    public EngineCommandType createEngineCommandType() {
        return new EngineCommandType();
    }

    public EngineContainerType createEngineContainerType() {
        return new EngineContainerType();
    }

    public FileDbInfoType createFileDbInfoType() {
        return new FileDbInfoType();
    }

    public FileStorageType createFileStorageType() {
        return new FileStorageType();
    }

    public JeusNodeType createJeusNodeType() {
        return new JeusNodeType();
    }

    public JeusmainSessionServerType createJeusmainSessionServerType() {
        return new JeusmainSessionServerType();
    }

    public JmsServerClusterType createJmsServerClusterType() {
        return new JmsServerClusterType();
    }

    public JmsServerInfoType createJmsServerInfoType() {
        return new JmsServerInfoType();
    }

    public JnsServerType createJnsServerType() {
        return new JnsServerType();
    }

    public LocalFileDbType createLocalFileDbType() {
        return new LocalFileDbType();
    }

    public LocalType createLocalType() {
        return new LocalType();
    }

    public LoggingType createLoggingType() {
        return new LoggingType();
    }

    /**
     * Starts a run of classes whose names lack the Type suffix: Accounts, JnlpResourceConfig,
     * EjbEngine, JeusClientDd, JeusEjbDd, JeusSystem, JeusWebDd, JeusWebservicesDd and JmsServer.
     * For most of them a same-named method overload takes the Type-suffixed class and returns a
     * JAXBElement. Which overload runs depends only on whether an argument is given.
     */
    public Accounts createAccounts() {
        return new Accounts();
    }

    public JnlpResourceConfig createJnlpResourceConfig() {
        return new JnlpResourceConfig();
    }

    /**
     * Returns the class EjbEngine, not EjbEngineType. The global ejb-engine element declared in
     * this registry carries EjbEngineType, so an EjbEngine object cannot be passed to the
     * one-argument createEjbEngine.
     */
    public EjbEngine createEjbEngine() {
        return new EjbEngine();
    }

    /**
     * Returns JeusClientDd. The overload taking JeusClientDdType is the one that produces the
     * jeus-client-dd JAXBElement; the two share a name but neither calls the other.
     */
    public JeusClientDd createJeusClientDd() {
        return new JeusClientDd();
    }

    /**
     * Returns JeusEjbDd, distinct from the JeusEjbDdType that createJeusEjbDd(JeusEjbDdType)
     * wraps. Picking the wrong class shows up as a compile error at the wrapper call, because the
     * parameter type is fixed.
     */
    public JeusEjbDd createJeusEjbDd() {
        return new JeusEjbDd();
    }

    public JeusSystem createJeusSystem() {
        return new JeusSystem();
    }

    /**
     * Returns JeusWebDd. The registry's jeus-web-dd element carries ContextType rather than this
     * class, so an object built here is not what createJeusWebDd accepts.
     */
    public JeusWebDd createJeusWebDd() {
        return new JeusWebDd();
    }

    /**
     * Returns JeusWebservicesDd. The jeus-webservices-dd element declared below wraps the
     * different class JeusWebservicesDdType.
     */
    public JeusWebservicesDd createJeusWebservicesDd() {
        return new JeusWebservicesDd();
    }

    /**
     * JmsServer is a different class from JmsServerType, which another method builds. Only the
     * class this method names is returned.
     */
    public JmsServer createJmsServer() {
        return new JmsServer();
    }

    /**
     * The method name joins the outer and inner class names so that it cannot clash with a factory
     * for an unrelated top-level Target. It returns a new nested instance on every call and does
     * not attach it to any DeploymentTargetType.
     */
    public DeploymentTargetType.Target createDeploymentTargetTypeTarget() {
        return new DeploymentTargetType.Target();
    }

    /**
     * CertUserType and UserCertType, built further down, have the same two words in the other
     * order and are separate classes. Each factory returns only its own class.
     */
    public CertUserType createCertUserType() {
        return new CertUserType();
    }

    public SocketHandlerType createSocketHandlerType() {
        return new SocketHandlerType();
    }

    public OperationType createOperationType() {
        return new OperationType();
    }

    public GroupsType createGroupsType() {
        return new GroupsType();
    }

    public SamlTokenType createSamlTokenType() {
        return new SamlTokenType();
    }

    public ExternalSourceType createExternalSourceType() {
        return new ExternalSourceType();
    }

    public TypePropertyType createTypePropertyType() {
        return new TypePropertyType();
    }

    public AsyncServiceType createAsyncServiceType() {
        return new AsyncServiceType();
    }

    public KeystoreConfigType createKeystoreConfigType() {
        return new KeystoreConfigType();
    }

    public JobType createJobType() {
        return new JobType();
    }

    public BridgeEntryType createBridgeEntryType() {
        return new BridgeEntryType();
    }

    public UserCertType createUserCertType() {
        return new UserCertType();
    }

    public ObjectManagementType createObjectManagementType() {
        return new ObjectManagementType();
    }

    public JvmConfigType createJvmConfigType() {
        return new JvmConfigType();
    }

    public JmsSourceType createJmsSourceType() {
        return new JmsSourceType();
    }

    public LifecycleInvocationType createLifecycleInvocationType() {
        return new LifecycleInvocationType();
    }

    public HttpCookiePolicyType createHttpCookiePolicyType() {
        return new HttpCookiePolicyType();
    }

    public ResponseHeaderType createResponseHeaderType() {
        return new ResponseHeaderType();
    }

    public ParameterType createParameterType() {
        return new ParameterType();
    }

    /**
     * RolePermissionsType here and RolePermissionType further down are separate classes, each with
     * its own factory; the plural one is not built by the singular one or the reverse.
     */
    public RolePermissionsType createRolePermissionsType() {
        return new RolePermissionsType();
    }

    public EmptyType createEmptyType() {
        return new EmptyType();
    }

    public BatchThreadPoolType createBatchThreadPoolType() {
        return new BatchThreadPoolType();
    }

    public TmaxConnectorType createTmaxConnectorType() {
        return new TmaxConnectorType();
    }

    public JeusModuleIdType createJeusModuleIdType() {
        return new JeusModuleIdType();
    }

    public TokenType createTokenType() {
        return new TokenType();
    }

    public NamingServerType createNamingServerType() {
        return new NamingServerType();
    }

    public HttpPublishType createHttpPublishType() {
        return new HttpPublishType();
    }

    public ActivationConfigPropertyType createActivationConfigPropertyType() {
        return new ActivationConfigPropertyType();
    }

    public TcpListenerType createTcpListenerType() {
        return new TcpListenerType();
    }

    public CustomResourceType createCustomResourceType() {
        return new CustomResourceType();
    }

    /**
     * SecurityDomainsType and SecurityDomainType, built further down, are separate classes with
     * separate factories; each call returns one new object of the named class.
     */
    public SecurityDomainsType createSecurityDomainsType() {
        return new SecurityDomainsType();
    }

    public SecurityInteropType createSecurityInteropType() {
        return new SecurityInteropType();
    }

    public SshType createSshType() {
        return new SshType();
    }

    public DataSourcesType createDataSourcesType() {
        return new DataSourcesType();
    }

    public PolicyConfigType createPolicyConfigType() {
        return new PolicyConfigType();
    }

    public KerberosIdentityAssertionType createKerberosIdentityAssertionType() {
        return new KerberosIdentityAssertionType();
    }

    public UserType createUserType() {
        return new UserType();
    }

    /**
     * SignatureInfosType and SignatureInfoType are separate classes. EncryptionInfosType and
     * EncryptionInfoType follow the same plural and singular pattern further down.
     */
    public SignatureInfosType createSignatureInfosType() {
        return new SignatureInfosType();
    }

    /**
     * ListenerType and ListenersType, which appear a few methods apart, are separate classes. Each
     * factory builds only its own class and leaves any children empty.
     */
    public ListenerType createListenerType() {
        return new ListenerType();
    }

    public DestinationType createDestinationType() {
        return new DestinationType();
    }

    public ConnectionFactoryType createConnectionFactoryType() {
        return new ConnectionFactoryType();
    }

    public BeanPoolType createBeanPoolType() {
        return new BeanPoolType();
    }

    public WebContainerEncodingType createWebContainerEncodingType() {
        return new WebContainerEncodingType();
    }

    public AsyncConfigType createAsyncConfigType() {
        return new AsyncConfigType();
    }

    public PasswordValidatorType createPasswordValidatorType() {
        return new PasswordValidatorType();
    }

    public TimeStampType createTimeStampType() {
        return new TimeStampType();
    }

    public SchemaInfoType createSchemaInfoType() {
        return new SchemaInfoType();
    }

    public NameValueType createNameValueType() {
        return new NameValueType();
    }

    public RmPolicyType createRmPolicyType() {
        return new RmPolicyType();
    }

    public TrapDemonType createTrapDemonType() {
        return new TrapDemonType();
    }

    public JdbcConnectionTraceType createJdbcConnectionTraceType() {
        return new JdbcConnectionTraceType();
    }

    public CreatingTableType createCreatingTableType() {
        return new CreatingTableType();
    }

    public ComponentDataSourcesType createComponentDataSourcesType() {
        return new ComponentDataSourcesType();
    }

    public ConfigFileType createConfigFileType() {
        return new ConfigFileType();
    }

    public ClustersType createClustersType() {
        return new ClustersType();
    }

    public CustomPasswordValidatorType createCustomPasswordValidatorType() {
        return new CustomPasswordValidatorType();
    }

    public StuckThreadHandlingType createStuckThreadHandlingType() {
        return new StuckThreadHandlingType();
    }

    public OnsSupportType createOnsSupportType() {
        return new OnsSupportType();
    }

    public TimerServiceType createTimerServiceType() {
        return new TimerServiceType();
    }

    public MailEntryType createMailEntryType() {
        return new MailEntryType();
    }

    public SystemLoggingType createSystemLoggingType() {
        return new SystemLoggingType();
    }

    public JmsJournalStoreType createJmsJournalStoreType() {
        return new JmsJournalStoreType();
    }

    public WriteValueOnHeaderPolicyType createWriteValueOnHeaderPolicyType() {
        return new WriteValueOnHeaderPolicyType();
    }

    public JmsStreamBodyType createJmsStreamBodyType() {
        return new JmsStreamBodyType();
    }

    public WebtobThreadPoolType createWebtobThreadPoolType() {
        return new WebtobThreadPoolType();
    }

    public DurableSubscriberType createDurableSubscriberType() {
        return new DurableSubscriberType();
    }

    public CommonWebListenerType createCommonWebListenerType() {
        return new CommonWebListenerType();
    }

    public ListenersType createListenersType() {
        return new ListenersType();
    }

    public ServletType createServletType() {
        return new ServletType();
    }

    public InitParameterType createInitParameterType() {
        return new InitParameterType();
    }

    public BlockedUrlPatternsType createBlockedUrlPatternsType() {
        return new BlockedUrlPatternsType();
    }

    public JndiRefType createJndiRefType() {
        return new JndiRefType();
    }

    public JmsServiceConfigType createJmsServiceConfigType() {
        return new JmsServiceConfigType();
    }

    public MessageGroupType createMessageGroupType() {
        return new MessageGroupType();
    }

    public DecryptionType createDecryptionType() {
        return new DecryptionType();
    }

    public SecurityBindingType createSecurityBindingType() {
        return new SecurityBindingType();
    }

    public HandlerPropertySetType createHandlerPropertySetType() {
        return new HandlerPropertySetType();
    }

    public DatabaseSettingType createDatabaseSettingType() {
        return new DatabaseSettingType();
    }

    public AsymmetricBindingType createAsymmetricBindingType() {
        return new AsymmetricBindingType();
    }

    public JaxrPropertyType createJaxrPropertyType() {
        return new JaxrPropertyType();
    }

    public WebContainerManagedThreadPoolType createWebContainerManagedThreadPoolType() {
        return new WebContainerManagedThreadPoolType();
    }

    public BatchType createBatchType() {
        return new BatchType();
    }

    public ThreadStateNotifyType createThreadStateNotifyType() {
        return new ThreadStateNotifyType();
    }

    public MdbResourceAdapterType createMdbResourceAdapterType() {
        return new MdbResourceAdapterType();
    }

    public WebtobSecureType createWebtobSecureType() {
        return new WebtobSecureType();
    }

    /**
     * Builds HttpListenerType. createWebserverConnectionTypeHttpListener near the end returns the
     * same class, so either method gives an equivalent new object.
     */
    public HttpListenerType createHttpListenerType() {
        return new HttpListenerType();
    }

    public ContextServiceType createContextServiceType() {
        return new ContextServiceType();
    }

    public NodeNamesType createNodeNamesType() {
        return new NodeNamesType();
    }

    public WebCommonLogType createWebCommonLogType() {
        return new WebCommonLogType();
    }

    public ClassloadType createClassloadType() {
        return new ClassloadType();
    }

    /**
     * SpecificScopeClusterType and the plural SpecificScopeClustersType further down are built by
     * separate methods; neither factory fills or links the other.
     */
    public SpecificScopeClusterType createSpecificScopeClusterType() {
        return new SpecificScopeClusterType();
    }

    public CustomResourcePropertyType createCustomResourcePropertyType() {
        return new CustomResourcePropertyType();
    }

    public AuthenticationType createAuthenticationType() {
        return new AuthenticationType();
    }

    public SecurityServiceType createSecurityServiceType() {
        return new SecurityServiceType();
    }

    public JspResourceType createJspResourceType() {
        return new JspResourceType();
    }

    public AllowIndexingType createAllowIndexingType() {
        return new AllowIndexingType();
    }

    public FilePublishType createFilePublishType() {
        return new FilePublishType();
    }

    public SymmetricBindingType createSymmetricBindingType() {
        return new SymmetricBindingType();
    }

    public UrlSourceType createUrlSourceType() {
        return new UrlSourceType();
    }

    public ManagedScheduledExecutorServiceType createManagedScheduledExecutorServiceType() {
        return new ManagedScheduledExecutorServiceType();
    }

    public JmsJdbcStoreType createJmsJdbcStoreType() {
        return new JmsJdbcStoreType();
    }

    public EndpointPolicySubjectType createEndpointPolicySubjectType() {
        return new EndpointPolicySubjectType();
    }

    public CustomHeaderType createCustomHeaderType() {
        return new CustomHeaderType();
    }

    public ServiceClientType createServiceClientType() {
        return new ServiceClientType();
    }

    public CmFieldType createCmFieldType() {
        return new CmFieldType();
    }

    public SecurityType createSecurityType() {
        return new SecurityType();
    }

    public WebtobDomainSocketAddressType createWebtobDomainSocketAddressType() {
        return new WebtobDomainSocketAddressType();
    }

    public CacheConfigType createCacheConfigType() {
        return new CacheConfigType();
    }

    public JmxManagerType createJmxManagerType() {
        return new JmxManagerType();
    }

    public WebSecurityType createWebSecurityType() {
        return new WebSecurityType();
    }

    public LibraryTargetType createLibraryTargetType() {
        return new LibraryTargetType();
    }

    public SupportingTokenType createSupportingTokenType() {
        return new SupportingTokenType();
    }

    public Http2Type createHttp2Type() {
        return new Http2Type();
    }

    public BridgeConnectionsType createBridgeConnectionsType() {
        return new BridgeConnectionsType();
    }

    public RequestEncodingType createRequestEncodingType() {
        return new RequestEncodingType();
    }

    /**
     * ConfigurationsType is the plural partner of ConfigurationType; it is built empty and nothing
     * adds ConfigurationType objects to it here.
     */
    public ConfigurationsType createConfigurationsType() {
        return new ConfigurationsType();
    }

    public FindMethodType createFindMethodType() {
        return new FindMethodType();
    }

    public DisposableConnectionType createDisposableConnectionType() {
        return new DisposableConnectionType();
    }

    public ClusterDsType createClusterDsType() {
        return new ClusterDsType();
    }

    public SignatureInfoType createSignatureInfoType() {
        return new SignatureInfoType();
    }

    /**
     * MethodParamsType and MethodParamType, later on, are separate classes with separate
     * factories, each returning one new object.
     */
    public MethodParamsType createMethodParamsType() {
        return new MethodParamsType();
    }

    /**
     * ServerTemplatesType and ServerTemplateType, later on, are separate classes with separate
     * factories; neither method creates any object of the other class.
     */
    public ServerTemplatesType createServerTemplatesType() {
        return new ServerTemplatesType();
    }

    public EncryptionInfosType createEncryptionInfosType() {
        return new EncryptionInfosType();
    }

    public DefaultCredentialMappingServiceType createDefaultCredentialMappingServiceType() {
        return new DefaultCredentialMappingServiceType();
    }

    public SmtpSenderType createSmtpSenderType() {
        return new SmtpSenderType();
    }

    public ApplicationTargetType createApplicationTargetType() {
        return new ApplicationTargetType();
    }

    public SecretKeyType createSecretKeyType() {
        return new SecretKeyType();
    }

    public DedicatedPoolType createDedicatedPoolType() {
        return new DedicatedPoolType();
    }

    public PassivationTriggerType createPassivationTriggerType() {
        return new PassivationTriggerType();
    }

    /**
     * ResourcePermissionsType here and ResourcePermissionType later are separate classes, each
     * from its own method.
     */
    public ResourcePermissionsType createResourcePermissionsType() {
        return new ResourcePermissionsType();
    }

    public OverrideClientAttributesType createOverrideClientAttributesType() {
        return new OverrideClientAttributesType();
    }

    public X509TokenType createX509TokenType() {
        return new X509TokenType();
    }

    public AliasType createAliasType() {
        return new AliasType();
    }

    public EjbTimerTargetType createEjbTimerTargetType() {
        return new EjbTimerTargetType();
    }

    public SnmpAdaptorType createSnmpAdaptorType() {
        return new SnmpAdaptorType();
    }

    public EjbLoginConfigType createEjbLoginConfigType() {
        return new EjbLoginConfigType();
    }

    public WebtobIpAddressType createWebtobIpAddressType() {
        return new WebtobIpAddressType();
    }

    public TmConfigType createTmConfigType() {
        return new TmConfigType();
    }

    public MonitoringType createMonitoringType() {
        return new MonitoringType();
    }

    public AddedClasspathType createAddedClasspathType() {
        return new AddedClasspathType();
    }

    public JmsEntryType createJmsEntryType() {
        return new JmsEntryType();
    }

    public BeanTimerServiceType createBeanTimerServiceType() {
        return new BeanTimerServiceType();
    }

    public PackageMappingType createPackageMappingType() {
        return new PackageMappingType();
    }

    public SessionClusterType createSessionClusterType() {
        return new SessionClusterType();
    }

    public MailSourceType createMailSourceType() {
        return new MailSourceType();
    }

    public SpecificScopeClustersType createSpecificScopeClustersType() {
        return new SpecificScopeClustersType();
    }

    public WebAppRequestEncodingType createWebAppRequestEncodingType() {
        return new WebAppRequestEncodingType();
    }

    /**
     * JmsServerType is a different class from JmsServer, built earlier; choose the factory by the
     * class the receiving code declares.
     */
    public JmsServerType createJmsServerType() {
        return new JmsServerType();
    }

    public DatabaseType createDatabaseType() {
        return new DatabaseType();
    }

    public DbdriverConfigType createDbdriverConfigType() {
        return new DbdriverConfigType();
    }

    public JmsResourceType createJmsResourceType() {
        return new JmsResourceType();
    }

    public DomainBackupType createDomainBackupType() {
        return new DomainBackupType();
    }

    public JobListType createJobListType() {
        return new JobListType();
    }

    public PortComponentHandlerType createPortComponentHandlerType() {
        return new PortComponentHandlerType();
    }

    public RmType createRmType() {
        return new RmType();
    }

    public X509IdentityAssertionType createX509IdentityAssertionType() {
        return new X509IdentityAssertionType();
    }

    public AutoKeyGeneratorType createAutoKeyGeneratorType() {
        return new AutoKeyGeneratorType();
    }

    public PersistenceOptimizeType createPersistenceOptimizeType() {
        return new PersistenceOptimizeType();
    }

    public UserHandlerType createUserHandlerType() {
        return new UserHandlerType();
    }

    public WebConnectionsType createWebConnectionsType() {
        return new WebConnectionsType();
    }

    public RoleMappingType createRoleMappingType() {
        return new RoleMappingType();
    }

    public PassivationType createPassivationType() {
        return new PassivationType();
    }

    public JavaType createJavaType() {
        return new JavaType();
    }

    public OperationSecurityPolicyType createOperationSecurityPolicyType() {
        return new OperationSecurityPolicyType();
    }

    public LibraryRefVersionType createLibraryRefVersionType() {
        return new LibraryRefVersionType();
    }

    public ReplicationOfMethodType createReplicationOfMethodType() {
        return new ReplicationOfMethodType();
    }

    public SessionConfigType createSessionConfigType() {
        return new SessionConfigType();
    }

    public HeaderType createHeaderType() {
        return new HeaderType();
    }

    public EncodingType createEncodingType() {
        return new EncodingType();
    }

    public ServiceProvidersType createServiceProvidersType() {
        return new ServiceProvidersType();
    }

    public DefaultUserMapperType createDefaultUserMapperType() {
        return new DefaultUserMapperType();
    }

    public DefaultIdentityAssertionType createDefaultIdentityAssertionType() {
        return new DefaultIdentityAssertionType();
    }

    public CredentialVerificationType createCredentialVerificationType() {
        return new CredentialVerificationType();
    }

    public WebtobBackupType createWebtobBackupType() {
        return new WebtobBackupType();
    }

    /**
     * DependentLibraryType and DependentLibrariesType, later on, are separate classes, as are
     * DeployedLibraryType and DeployedLibrariesType. Each factory returns only the class in its
     * name.
     */
    public DependentLibraryType createDependentLibraryType() {
        return new DependentLibraryType();
    }

    public LibraryType createLibraryType() {
        return new LibraryType();
    }

    /**
     * KeyTruststoreType and KeyTruststoreFileType, later on, are separate classes from separate
     * methods.
     */
    public KeyTruststoreType createKeyTruststoreType() {
        return new KeyTruststoreType();
    }

    public HandlerType createHandlerType() {
        return new HandlerType();
    }

    public JspEngineType createJspEngineType() {
        return new JspEngineType();
    }

    public EncodingSubType createEncodingSubType() {
        return new EncodingSubType();
    }

    public DataSourceType createDataSourceType() {
        return new DataSourceType();
    }

    public ThreadPoolType createThreadPoolType() {
        return new ThreadPoolType();
    }

    public JaasLoginConfigType createJaasLoginConfigType() {
        return new JaasLoginConfigType();
    }

    public SecurityInfoType createSecurityInfoType() {
        return new SecurityInfoType();
    }

    public StsConfigurationType createStsConfigurationType() {
        return new StsConfigurationType();
    }

    public InterfaceType createInterfaceType() {
        return new InterfaceType();
    }

    public WebSocketExecutorType createWebSocketExecutorType() {
        return new WebSocketExecutorType();
    }

    public JmsThreadPoolType createJmsThreadPoolType() {
        return new JmsThreadPoolType();
    }

    public ClusteringType createClusteringType() {
        return new ClusteringType();
    }

    public ServersType createServersType() {
        return new ServersType();
    }

    public SharedPoolType createSharedPoolType() {
        return new SharedPoolType();
    }

    public LoginModuleType createLoginModuleType() {
        return new LoginModuleType();
    }

    public BridgeDestinationType createBridgeDestinationType() {
        return new BridgeDestinationType();
    }

    public NodeType createNodeType() {
        return new NodeType();
    }

    public ClientModuleInfoType createClientModuleInfoType() {
        return new ClientModuleInfoType();
    }

    public ClusterWideTimerServiceType createClusterWideTimerServiceType() {
        return new ClusterWideTimerServiceType();
    }

    public AutoReloadType createAutoReloadType() {
        return new AutoReloadType();
    }

    public ResourceRefsType createResourceRefsType() {
        return new ResourceRefsType();
    }

    public UsernameTokenType createUsernameTokenType() {
        return new UsernameTokenType();
    }

    public JdbcConnectionValidationType createJdbcConnectionValidationType() {
        return new JdbcConnectionValidationType();
    }

    public WaitConnectionType createWaitConnectionType() {
        return new WaitConnectionType();
    }

    public RequestURLMappingEncodingType createRequestURLMappingEncodingType() {
        return new RequestURLMappingEncodingType();
    }

    public InvocationType createInvocationType() {
        return new InvocationType();
    }

    public ProtectionPartType createProtectionPartType() {
        return new ProtectionPartType();
    }

    public DefaultAuditServiceType createDefaultAuditServiceType() {
        return new DefaultAuditServiceType();
    }

    public MessageBridgeType createMessageBridgeType() {
        return new MessageBridgeType();
    }

    public PropertiesType createPropertiesType() {
        return new PropertiesType();
    }

    public WebSocketType createWebSocketType() {
        return new WebSocketType();
    }

    public SecurityReceiverType createSecurityReceiverType() {
        return new SecurityReceiverType();
    }

    public ResRefType createResRefType() {
        return new ResRefType();
    }

    public IssuedTokenType createIssuedTokenType() {
        return new IssuedTokenType();
    }

    public JcaConnectionValidationType createJcaConnectionValidationType() {
        return new JcaConnectionValidationType();
    }

    public WebtobConnectorType createWebtobConnectorType() {
        return new WebtobConnectorType();
    }

    public JmsPropertiesType createJmsPropertiesType() {
        return new JmsPropertiesType();
    }

    public ClusterServersType createClusterServersType() {
        return new ClusterServersType();
    }

    /**
     * DescriptorsType and DescriptorType, later on, are separate classes. The same holds for
     * DeployedApplicationType, built next to this, and DeployedApplicationsType, built later.
     */
    public DescriptorsType createDescriptorsType() {
        return new DescriptorsType();
    }

    public PortInfoType createPortInfoType() {
        return new PortInfoType();
    }

    public DeployedApplicationType createDeployedApplicationType() {
        return new DeployedApplicationType();
    }

    /**
     * Builds Ajp13ListenerType. createWebserverConnectionTypeAjp13Listener near the end returns
     * the same class, so the two methods can be used interchangeably.
     */
    public Ajp13ListenerType createAjp13ListenerType() {
        return new Ajp13ListenerType();
    }

    public ExternalResourceType createExternalResourceType() {
        return new ExternalResourceType();
    }

    public PortType createPortType() {
        return new PortType();
    }

    public VirtualListenerType createVirtualListenerType() {
        return new VirtualListenerType();
    }

    public ActivationConfigType createActivationConfigType() {
        return new ActivationConfigType();
    }

    public X509CredentialMappingType createX509CredentialMappingType() {
        return new X509CredentialMappingType();
    }

    public HeaderFieldType createHeaderFieldType() {
        return new HeaderFieldType();
    }

    public EjbRelationMapType createEjbRelationMapType() {
        return new EjbRelationMapType();
    }

    public SystemClusteringFrameworkType createSystemClusteringFrameworkType() {
        return new SystemClusteringFrameworkType();
    }

    public DependentLibrariesType createDependentLibrariesType() {
        return new DependentLibrariesType();
    }

    public ActiveManagementType createActiveManagementType() {
        return new ActiveManagementType();
    }

    public MailPropertyType createMailPropertyType() {
        return new MailPropertyType();
    }

    public JcaWorkerPoolType createJcaWorkerPoolType() {
        return new JcaWorkerPoolType();
    }

    public ServiceImplBeanType createServiceImplBeanType() {
        return new ServiceImplBeanType();
    }

    /**
     * ServiceConfigType is distinct from the ServiceConfig class that createServiceConfig builds
     * further down; no element declaration in this class names either one.
     */
    public ServiceConfigType createServiceConfigType() {
        return new ServiceConfigType();
    }

    public AuthorizationType createAuthorizationType() {
        return new AuthorizationType();
    }

    /**
     * WebinfFirstType is the scope class for the local excluded-package element.
     * createWebinfFirstTypeExcludedPackage wraps string values for placement inside it.
     */
    public WebinfFirstType createWebinfFirstType() {
        return new WebinfFirstType();
    }

    public EjbModuleInfoType createEjbModuleInfoType() {
        return new EjbModuleInfoType();
    }

    public ResourceServletType createResourceServletType() {
        return new ResourceServletType();
    }

    public LibraryRefType createLibraryRefType() {
        return new LibraryRefType();
    }

    public SubjectValidationType createSubjectValidationType() {
        return new SubjectValidationType();
    }

    public JmsMapBodyType createJmsMapBodyType() {
        return new JmsMapBodyType();
    }

    public UserInterceptorType createUserInterceptorType() {
        return new UserInterceptorType();
    }

    public JeusLoginManagerType createJeusLoginManagerType() {
        return new JeusLoginManagerType();
    }

    public JmsMessageBodyType createJmsMessageBodyType() {
        return new JmsMessageBodyType();
    }

    public ParamValueType createParamValueType() {
        return new ParamValueType();
    }

    public JournalStoreType createJournalStoreType() {
        return new JournalStoreType();
    }

    public PoolingType createPoolingType() {
        return new PoolingType();
    }

    public IdentityAssertionType createIdentityAssertionType() {
        return new IdentityAssertionType();
    }

    public SessionClusterConfigType createSessionClusterConfigType() {
        return new SessionClusterConfigType();
    }

    public DynamicServersType createDynamicServersType() {
        return new DynamicServersType();
    }

    public ConnectorType createConnectorType() {
        return new ConnectorType();
    }

    public DeployedLibrariesType createDeployedLibrariesType() {
        return new DeployedLibrariesType();
    }

    public ClusterType createClusterType() {
        return new ClusterType();
    }

    public LibraryFilesType createLibraryFilesType() {
        return new LibraryFilesType();
    }

    public UsersType createUsersType() {
        return new UsersType();
    }

    public ApplicationRepositoryType createApplicationRepositoryType() {
        return new ApplicationRepositoryType();
    }

    public AuditType createAuditType() {
        return new AuditType();
    }

    public KeyTruststoreFileType createKeyTruststoreFileType() {
        return new KeyTruststoreFileType();
    }

    public SessionTrackingModeType createSessionTrackingModeType() {
        return new SessionTrackingModeType();
    }

    public WsdlPublishType createWsdlPublishType() {
        return new WsdlPublishType();
    }

    public ServerSslType createServerSslType() {
        return new ServerSslType();
    }

    public PolicyType createPolicyType() {
        return new PolicyType();
    }

    public OperationPolicySubjectType createOperationPolicySubjectType() {
        return new OperationPolicySubjectType();
    }

    public WebAppEncodingType createWebAppEncodingType() {
        return new WebAppEncodingType();
    }

    public GroupType createGroupType() {
        return new GroupType();
    }

    public InvokeHttpType createInvokeHttpType() {
        return new InvokeHttpType();
    }

    public EnvType createEnvType() {
        return new EnvType();
    }

    public LibraryVersionType createLibraryVersionType() {
        return new LibraryVersionType();
    }

    public ServiceType createServiceType() {
        return new ServiceType();
    }

    public ColumnMapType createColumnMapType() {
        return new ColumnMapType();
    }

    public SecurityPermissionType createSecurityPermissionType() {
        return new SecurityPermissionType();
    }

    public SecurityDomainType createSecurityDomainType() {
        return new SecurityDomainType();
    }

    public JaxrEntryType createJaxrEntryType() {
        return new JaxrEntryType();
    }

    public TxPolicyType createTxPolicyType() {
        return new TxPolicyType();
    }

    public CredentialMappingType createCredentialMappingType() {
        return new CredentialMappingType();
    }

    public JcaConnectionTraceType createJcaConnectionTraceType() {
        return new JcaConnectionTraceType();
    }

    /**
     * ServiceProviderType is the singular partner of ServiceProvidersType, built earlier. They
     * come from separate factories and neither links to the other.
     */
    public ServiceProviderType createServiceProviderType() {
        return new ServiceProviderType();
    }

    public ThreadPoolingType createThreadPoolingType() {
        return new ThreadPoolingType();
    }

    public DatabaseRepositoryType createDatabaseRepositoryType() {
        return new DatabaseRepositoryType();
    }

    public WebserviceSecurityType createWebserviceSecurityType() {
        return new WebserviceSecurityType();
    }

    public RunAsIdentityType createRunAsIdentityType() {
        return new RunAsIdentityType();
    }

    public AliasingType createAliasingType() {
        return new AliasingType();
    }

    public ManagedThreadFactoryType createManagedThreadFactoryType() {
        return new ManagedThreadFactoryType();
    }

    public ResourcePermissionType createResourcePermissionType() {
        return new ResourcePermissionType();
    }

    public CustomPropertyType createCustomPropertyType() {
        return new CustomPropertyType();
    }

    public EjbModuleTimerServiceType createEjbModuleTimerServiceType() {
        return new EjbModuleTimerServiceType();
    }

    public TransportBindingType createTransportBindingType() {
        return new TransportBindingType();
    }

    public EnableInteropType createEnableInteropType() {
        return new EnableInteropType();
    }

    public RepositoryServiceType createRepositoryServiceType() {
        return new RepositoryServiceType();
    }

    public ProtectionType createProtectionType() {
        return new ProtectionType();
    }

    public MessagePolicySubjectType createMessagePolicySubjectType() {
        return new MessagePolicySubjectType();
    }

    public ConnectionPoolType createConnectionPoolType() {
        return new ConnectionPoolType();
    }

    public JeusBeanType createJeusBeanType() {
        return new JeusBeanType();
    }

    public JmsMessageHeaderType createJmsMessageHeaderType() {
        return new JmsMessageHeaderType();
    }

    public ServerType createServerType() {
        return new ServerType();
    }

    public LogFileType createLogFileType() {
        return new LogFileType();
    }

    public AddressingPolicyType createAddressingPolicyType() {
        return new AddressingPolicyType();
    }

    public JmsMessageType createJmsMessageType() {
        return new JmsMessageType();
    }

    public XmlFileRepositoryType createXmlFileRepositoryType() {
        return new XmlFileRepositoryType();
    }

    public FileCachingType createFileCachingType() {
        return new FileCachingType();
    }

    public SystemThreadPoolType createSystemThreadPoolType() {
        return new SystemThreadPoolType();
    }

    public ServerTemplateType createServerTemplateType() {
        return new ServerTemplateType();
    }

    public WaitFreeConnectionType createWaitFreeConnectionType() {
        return new WaitFreeConnectionType();
    }

    public VirtualHostType createVirtualHostType() {
        return new VirtualHostType();
    }

    public DeprecatedWorkerPoolType createDeprecatedWorkerPoolType() {
        return new DeprecatedWorkerPoolType();
    }

    public DescriptorType createDescriptorType() {
        return new DescriptorType();
    }

    public StickRoutingConfigType createStickRoutingConfigType() {
        return new StickRoutingConfigType();
    }

    public ResourcesType createResourcesType() {
        return new ResourcesType();
    }

    public SignatureVerificationType createSignatureVerificationType() {
        return new SignatureVerificationType();
    }

    public FileHandlerType createFileHandlerType() {
        return new FileHandlerType();
    }

    public JndiInfoType createJndiInfoType() {
        return new JndiInfoType();
    }

    public DeployedApplicationsType createDeployedApplicationsType() {
        return new DeployedApplicationsType();
    }

    public MethodParamType createMethodParamType() {
        return new MethodParamType();
    }

    public SmtpHandlerType createSmtpHandlerType() {
        return new SmtpHandlerType();
    }

    public JmsPersistenceStoreType createJmsPersistenceStoreType() {
        return new JmsPersistenceStoreType();
    }

    public SessionCookieConfigType createSessionCookieConfigType() {
        return new SessionCookieConfigType();
    }

    public DistributedWebSocketUserPropertiesType createDistributedWebSocketUserPropertiesType() {
        return new DistributedWebSocketUserPropertiesType();
    }

    public JndiSpiType createJndiSpiType() {
        return new JndiSpiType();
    }

    public EndpointSecurityPolicyType createEndpointSecurityPolicyType() {
        return new EndpointSecurityPolicyType();
    }

    public EncryptionInfoType createEncryptionInfoType() {
        return new EncryptionInfoType();
    }

    public IntervalType createIntervalType() {
        return new IntervalType();
    }

    public BeanlistType createBeanlistType() {
        return new BeanlistType();
    }

    public DefaultPasswordValidatorType createDefaultPasswordValidatorType() {
        return new DefaultPasswordValidatorType();
    }

    public RolePermissionType createRolePermissionType() {
        return new RolePermissionType();
    }

    public DeployedLibraryType createDeployedLibraryType() {
        return new DeployedLibraryType();
    }

    public UserLogType createUserLogType() {
        return new UserLogType();
    }

    public DefaultCredentialVerificationServiceType createDefaultCredentialVerificationServiceType() {
        return new DefaultCredentialVerificationServiceType();
    }

    public CommonHandlerType createCommonHandlerType() {
        return new CommonHandlerType();
    }

    public SecureConversationTokenType createSecureConversationTokenType() {
        return new SecureConversationTokenType();
    }

    public ReplicationMethodsType createReplicationMethodsType() {
        return new ReplicationMethodsType();
    }

    public AccessLogType createAccessLogType() {
        return new AccessLogType();
    }

    public KeystoreType createKeystoreType() {
        return new KeystoreType();
    }

    public JeusWebservicesClientDdType createJeusWebservicesClientDdType() {
        return new JeusWebservicesClientDdType();
    }

    public UnspecifiedMethodPermissionType createUnspecifiedMethodPermissionType() {
        return new UnspecifiedMethodPermissionType();
    }

    public DatabaseConnectionPoolType createDatabaseConnectionPoolType() {
        return new DatabaseConnectionPoolType();
    }

    public UrlEntryType createUrlEntryType() {
        return new UrlEntryType();
    }

    public SecuritySenderType createSecuritySenderType() {
        return new SecuritySenderType();
    }

    public ReturnType createReturnType() {
        return new ReturnType();
    }

    public PoolManagementType createPoolManagementType() {
        return new PoolManagementType();
    }

    public PropertyType createPropertyType() {
        return new PropertyType();
    }

    public BridgeConnectionType createBridgeConnectionType() {
        return new BridgeConnectionType();
    }

    public CertType createCertType() {
        return new CertType();
    }

    public OldPoolingType createOldPoolingType() {
        return new OldPoolingType();
    }

    public ConnectorConnectionPoolType createConnectorConnectionPoolType() {
        return new ConnectorConnectionPoolType();
    }

    public CompressionType createCompressionType() {
        return new CompressionType();
    }

    /**
     * Wraps a NodesType as the global nodes element. The null scope argument makes JAXBElement
     * record GlobalScope, so isGlobalScope() returns true. The QName constant and class literal
     * are never null, so the constructor's checks on them cannot fail. A null value is accepted
     * and makes isNil() report true. The returned wrapper holds the given object itself, so later
     * edits to that object show up when the wrapper is marshalled.
     */
    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "nodes")
    public JAXBElement<NodesType> createNodes(NodesType value) {
        return new JAXBElement<NodesType>(_Nodes_QNAME, NodesType.class, null, value);
    }

    /**
     * Same global pattern as createNodes, for web-services-config with a WebServicesConfigType
     * value. The declared type passed in is the class literal, not the value's runtime class.
     */
    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "web-services-config")
    public JAXBElement<WebServicesConfigType> createWebServicesConfig(WebServicesConfigType value) {
        return new JAXBElement<WebServicesConfigType>(_WebServicesConfig_QNAME, WebServicesConfigType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "jeus-configuration-plan")
    public JAXBElement<JeusConfigurationPlanType> createJeusConfigurationPlan(JeusConfigurationPlanType value) {
        return new JAXBElement<JeusConfigurationPlanType>(_JeusConfigurationPlan_QNAME, JeusConfigurationPlanType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "jeus-connector-dd")
    public JAXBElement<JeusConnectorDdType> createJeusConnectorDd(JeusConnectorDdType value) {
        return new JAXBElement<JeusConnectorDdType>(_JeusConnectorDd_QNAME, JeusConnectorDdType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "user-cert-map")
    public JAXBElement<UserCertMapType> createUserCertMap(UserCertMapType value) {
        return new JAXBElement<UserCertMapType>(_UserCertMap_QNAME, UserCertMapType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "domain")
    public JAXBElement<DomainType> createDomain(DomainType value) {
        return new JAXBElement<DomainType>(_Domain_QNAME, DomainType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "ejb-engine")
    public JAXBElement<EjbEngineType> createEjbEngine(EjbEngineType value) {
        return new JAXBElement<EjbEngineType>(_EjbEngine_QNAME, EjbEngineType.class, null, value);
    }

    /**
     * The element is jeus-web-dd, but both the declared type and the parameter are ContextType. An
     * unmarshaller reading a jeus-web-dd root therefore produces a JAXBElement whose getValue() is
     * a ContextType, not a JeusWebDd.
     */
    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "jeus-web-dd")
    public JAXBElement<ContextType> createJeusWebDd(ContextType value) {
        return new JAXBElement<ContextType>(_JeusWebDd_QNAME, ContextType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "jeus-deployment-plan")
    public JAXBElement<JeusDeploymentPlanType> createJeusDeploymentPlan(JeusDeploymentPlanType value) {
        return new JAXBElement<JeusDeploymentPlanType>(_JeusDeploymentPlan_QNAME, JeusDeploymentPlanType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "libraries")
    public JAXBElement<LibrariesType> createLibraries(LibrariesType value) {
        return new JAXBElement<LibrariesType>(_Libraries_QNAME, LibrariesType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "jms-message-export")
    public JAXBElement<JmsMessageExportType> createJmsMessageExport(JmsMessageExportType value) {
        return new JAXBElement<JmsMessageExportType>(_JmsMessageExport_QNAME, JmsMessageExportType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "application")
    public JAXBElement<ApplicationType> createApplication(ApplicationType value) {
        return new JAXBElement<ApplicationType>(_Application_QNAME, ApplicationType.class, null, value);
    }

    /**
     * Overload of createAccounts: with an AccountsType argument it returns the global accounts
     * JAXBElement. With no argument the other method returns a plain Accounts. Java picks between
     * them by argument count at compile time.
     */
    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "accounts")
    public JAXBElement<AccountsType> createAccounts(AccountsType value) {
        return new JAXBElement<AccountsType>(_Accounts_QNAME, AccountsType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "cert-user-map")
    public JAXBElement<CertUserMapType> createCertUserMap(CertUserMapType value) {
        return new JAXBElement<CertUserMapType>(_CertUserMap_QNAME, CertUserMapType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "web-container")
    public JAXBElement<WebContainerType> createWebContainer(WebContainerType value) {
        return new JAXBElement<WebContainerType>(_WebContainer_QNAME, WebContainerType.class, null, value);
    }

    /**
     * Overload of createPolicies, mirroring createAccounts. Given a PoliciesType it builds the
     * policies element; the no-argument form returns the separate class Policies.
     */
    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "policies")
    public JAXBElement<PoliciesType> createPolicies(PoliciesType value) {
        return new JAXBElement<PoliciesType>(_Policies_QNAME, PoliciesType.class, null, value);
    }

    /**
     * Wraps JeusEjbDdType as jeus-ejb-dd. The no-argument createJeusEjbDd returns the different
     * class JeusEjbDd, so the two are distinguished both by arity and by class.
     */
    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "jeus-ejb-dd")
    public JAXBElement<JeusEjbDdType> createJeusEjbDd(JeusEjbDdType value) {
        return new JAXBElement<JeusEjbDdType>(_JeusEjbDd_QNAME, JeusEjbDdType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "jeus-webservices-dd")
    public JAXBElement<JeusWebservicesDdType> createJeusWebservicesDd(JeusWebservicesDdType value) {
        return new JAXBElement<JeusWebservicesDdType>(_JeusWebservicesDd_QNAME, JeusWebservicesDdType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "security-manager")
    public JAXBElement<SecurityManagerType> createSecurityManager(SecurityManagerType value) {
        return new JAXBElement<SecurityManagerType>(_SecurityManager_QNAME, SecurityManagerType.class, null, value);
    }

    /**
     * Wraps JeusClientDdType as the global jeus-client-dd element; last of the twenty global
     * declarations in this run.
     */
    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "jeus-client-dd")
    public JAXBElement<JeusClientDdType> createJeusClientDd(JeusClientDdType value) {
        return new JAXBElement<JeusClientDdType>(_JeusClientDd_QNAME, JeusClientDdType.class, null, value);
    }

    /**
     * Local element: the scope is ApplicationType.class, so this declaration applies only to a
     * name element inside an application. The adapter applies XML Schema whitespace collapsing
     * when unmarshalling. For example, a name read as a newline, two spaces, my, three spaces,
     * app, a space and a newline becomes "my app": tabs and newlines turn into spaces, runs of
     * spaces shrink to one, and the ends are trimmed. When marshalling, the adapter returns the
     * string unchanged.
     */
    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "name", scope = ApplicationType.class)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createApplicationTypeName(String value) {
        return new JAXBElement<String>(_ApplicationTypeName_QNAME, String.class, ApplicationType.class, value);
    }

    /**
     * Same scope and collapsing adapter as name, for path. A path read with surrounding line
     * breaks or indentation is trimmed and its inner runs of whitespace are reduced to single
     * spaces.
     */
    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "path", scope = ApplicationType.class)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createApplicationTypePath(String value) {
        return new JAXBElement<String>(_ApplicationTypePath_QNAME, String.class, ApplicationType.class, value);
    }

    /**
     * Same scope and adapter, for deployment-type. Because of the collapsing, a value written over
     * several indented lines still unmarshals to a single-line string.
     */
    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "deployment-type", scope = ApplicationType.class)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createApplicationTypeDeploymentType(String value) {
        return new JAXBElement<String>(_ApplicationTypeDeploymentType_QNAME, String.class, ApplicationType.class, value);
    }

    /**
     * Local ejb-component element inside ApplicationType. There is no adapter here because the
     * value is a complex EjbComponentType rather than a string. The scope class records where the
     * element may appear, while the declared type fixes what the value must be.
     */
    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "ejb-component", scope = ApplicationType.class)
    public JAXBElement<EjbComponentType> createApplicationTypeEjbComponent(EjbComponentType value) {
        return new JAXBElement<EjbComponentType>(_ApplicationTypeEjbComponent_QNAME, EjbComponentType.class, ApplicationType.class, value);
    }

    /**
     * Local web-component element inside ApplicationType, carrying a WebComponentType.
     * createWebComponentType further down builds the value to pass in.
     */
    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "web-component", scope = ApplicationType.class)
    public JAXBElement<WebComponentType> createApplicationTypeWebComponent(WebComponentType value) {
        return new JAXBElement<WebComponentType>(_ApplicationTypeWebComponent_QNAME, WebComponentType.class, ApplicationType.class, value);
    }

    /**
     * Factory methods for plain value classes resume after the element declarations. Their
     * position in the class has no effect: each still returns a new, unfilled object.
     */
    public PlainListenerType createPlainListenerType() {
        return new PlainListenerType();
    }

    /**
     * Returns the class Policies, as opposed to the JAXBElement that the same-named overload
     * taking PoliciesType returns.
     */
    public Policies createPolicies() {
        return new Policies();
    }

    public RemoteFileDbType createRemoteFileDbType() {
        return new RemoteFileDbType();
    }

    public ResEnvRefType createResEnvRefType() {
        return new ResEnvRefType();
    }

    public ResourceType createResourceType() {
        return new ResourceType();
    }

    /**
     * Returns ServiceConfig, a different class from ServiceConfigType; no element declaration in
     * this registry names either one.
     */
    public ServiceConfig createServiceConfig() {
        return new ServiceConfig();
    }

    public SessionIdCookieType createSessionIdCookieType() {
        return new SessionIdCookieType();
    }

    public SessionManagerType createSessionManagerType() {
        return new SessionManagerType();
    }

    public SessionServerType createSessionServerType() {
        return new SessionServerType();
    }

    /**
     * Builds SslListenerType. The listener classes built in this part of the class do not receive
     * the WebserverConnectionType-prefixed aliases that six other listener classes get further
     * down.
     */
    public SslListenerType createSslListenerType() {
        return new SslListenerType();
    }

    public StorageType createStorageType() {
        return new StorageType();
    }

    public TmaxClusterType createTmaxClusterType() {
        return new TmaxClusterType();
    }

    public TmaxConnectionPoolType createTmaxConnectionPoolType() {
        return new TmaxConnectionPoolType();
    }

    public TmaxListenerType createTmaxListenerType() {
        return new TmaxListenerType();
    }

    public TmaxMonitorType createTmaxMonitorType() {
        return new TmaxMonitorType();
    }

    public TmaxPropertyType createTmaxPropertyType() {
        return new TmaxPropertyType();
    }

    public TmaxSecurityType createTmaxSecurityType() {
        return new TmaxSecurityType();
    }

    public TmaxSourceType createTmaxSourceType() {
        return new TmaxSourceType();
    }

    public TmaxType createTmaxType() {
        return new TmaxType();
    }

    public UdpListenerType createUdpListenerType() {
        return new UdpListenerType();
    }

    /**
     * Value type for the web-component element local to ApplicationType; fill it, then pass it to
     * createApplicationTypeWebComponent.
     */
    public WebComponentType createWebComponentType() {
        return new WebComponentType();
    }

    /**
     * Returns the class WebContainer. The one-argument createWebContainer accepts only
     * WebContainerType and returns a JAXBElement instead.
     */
    public WebContainer createWebContainer() {
        return new WebContainer();
    }

    public WebContextGroupType createWebContextGroupType() {
        return new WebContextGroupType();
    }

    /**
     * Returns the class WebServicesConfig. The web-services-config element declared earlier
     * carries WebServicesConfigType, a different class.
     */
    public WebServicesConfig createWebServicesConfig() {
        return new WebServicesConfig();
    }

    public WebadminConfigType createWebadminConfigType() {
        return new WebadminConfigType();
    }

    /**
     * WebserverConnectionType is the type whose name prefixes the six listener factories that
     * follow. Building it here leaves it without any listener objects attached.
     */
    public WebserverConnectionType createWebserverConnectionType() {
        return new WebserverConnectionType();
    }

    public WebtFileHandlerType createWebtFileHandlerType() {
        return new WebtFileHandlerType();
    }

    public WebtobListenerType createWebtobListenerType() {
        return new WebtobListenerType();
    }

    public WorkerPoolType createWorkerPoolType() {
        return new WorkerPoolType();
    }

    public WsEngine createWsEngine() {
        return new WsEngine();
    }

    /**
     * Returns the same class as createAjp13ListenerType; the WebserverConnectionType prefix only
     * names the parent type. Each of the six prefixed methods below allocates a new object exactly
     * as its unprefixed counterpart does, so callers may use either form.
     */
    public Ajp13ListenerType createWebserverConnectionTypeAjp13Listener() {
        return new Ajp13ListenerType();
    }

    /**
     * Alias of createHttpListenerType: same class, new instance per call.
     */
    public HttpListenerType createWebserverConnectionTypeHttpListener() {
        return new HttpListenerType();
    }

    /**
     * Alias of createTcpListenerType: same class, new instance per call.
     */
    public TcpListenerType createWebserverConnectionTypeTcpListener() {
        return new TcpListenerType();
    }

    /**
     * Alias of createTmaxListenerType, returning the same class and a new object per call.
     */
    public TmaxListenerType createWebserverConnectionTypeTmaxListener() {
        return new TmaxListenerType();
    }

    /**
     * Alias of createUdpListenerType: same class, new instance per call.
     */
    public UdpListenerType createWebserverConnectionTypeUdpListener() {
        return new UdpListenerType();
    }

    /**
     * Alias of createWebtobListenerType: same class, new instance per call.
     */
    public WebtobListenerType createWebserverConnectionTypeWebtobListener() {
        return new WebtobListenerType();
    }

    /**
     * Local excluded-package element, scoped to WebinfFirstType. The collapsing adapter trims and
     * single-spaces each value on unmarshalling: a package name read between line breaks with
     * indentation comes back as the bare name. Each call wraps one string, so several excluded
     * packages need one call each.
     */
    @XmlElementDecl(namespace = "http://www.tmaxsoft.com/xml/ns/jeus", name = "excluded-package", scope = WebinfFirstType.class)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createWebinfFirstTypeExcludedPackage(String value) {
        return new JAXBElement<String>(_WebinfFirstTypeExcludedPackage_QNAME, String.class, WebinfFirstType.class, value);
    }

}
