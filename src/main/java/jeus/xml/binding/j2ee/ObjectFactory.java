/*
 * Acts as the JAXB registry for the Java EE descriptor bindings in this package. No-argument
 * factory methods create new binding objects. Element factory methods wrap a value in a
 * JAXBElement that carries its XML element name, declared class and scope. Most element
 * declarations come in two sets, one scoped to WebAppType and one to WebFragmentType, which share
 * the same QName constants. As a result, the same element name can map to a different Java class
 * depending on which parent it appears in. The factory holds no mutable state, and nothing is
 * cached between calls.
 */
package jeus.xml.binding.j2ee;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _Description_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "description");
    private final static QName _DisplayName_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "display-name");
    /**
     * The distributable factories wrap EmptyType, so for this element it is presence in the parent
     * content that the bindings record.
     */
    private final static QName _Distributable_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "distributable");
    private final static QName _ContextParam_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "context-param");
    private final static QName _Filter_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "filter");
    private final static QName _FilterMapping_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "filter-mapping");
    private final static QName _Listener_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "listener");
    /**
     * Shared by two factories that wrap different classes, WebAppType.Servlet and ServletType, so
     * the QName alone does not decide the Java class.
     */
    private final static QName _Servlet_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "servlet");
    private final static QName _ServletMapping_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "servlet-mapping");
    private final static QName _SessionConfig_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "session-config");
    private final static QName _MimeMapping_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "mime-mapping");
    private final static QName _WelcomeFileList_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "welcome-file-list");
    private final static QName _ErrorPage_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "error-page");
    private final static QName _Taglib_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "taglib");
    private final static QName _JspConfig_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "jsp-config");
    private final static QName _SecurityConstraint_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "security-constraint");
    private final static QName _LoginConfig_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "login-config");
    private final static QName _SecurityRole_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "security-role");
    private final static QName _EnvEntry_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "env-entry");
    private final static QName _EjbRef_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "ejb-ref");
    private final static QName _EjbLocalRef_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "ejb-local-ref");
    private final static QName _ServiceRef_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "service-ref");
    private final static QName _ResourceRef_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "resource-ref");
    private final static QName _ResourceEnvRef_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "resource-env-ref");
    private final static QName _MessageDestinationRef_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "message-destination-ref");
    private final static QName _PersistenceContextRef_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "persistence-context-ref");
    private final static QName _PersistenceUnitRef_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "persistence-unit-ref");
    /**
     * post-construct and pre-destroy both wrap LifecycleCallbackType, so these two constants are
     * the only thing that tells the callbacks apart.
     */
    private final static QName _PostConstruct_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "post-construct");
    private final static QName _PreDestroy_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "pre-destroy");
    private final static QName _DataSource_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "data-source");
    private final static QName _MessageDestination_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "message-destination");
    private final static QName _LocaleEncodingMappingList_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "locale-encoding-mapping-list");
    /**
     * Used only in the WebAppType scope; a fragment's identifier goes under _Name_QNAME instead,
     * though both wrap JavaIdentifierType.
     */
    private final static QName _ModuleName_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "module-name");
    /**
     * absolute-ordering is declared only for WebAppType; nothing in the WebFragmentType set uses
     * this constant.
     */
    private final static QName _AbsoluteOrdering_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "absolute-ordering");
    private final static QName _Name_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "name");
    private final static QName _Ordering_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "ordering");
    private final static QName _Application_QNAME = new QName("http://java.sun.com/xml/ns/javaee", "application");

    /**
     * Holds no instance state, so all instances behave the same and construction has no side
     * effects; the constants above are set up once when the class is initialised.
     */
    public ObjectFactory() {
    }

    /**
     * Each no-argument create method calls its class's no-argument constructor and returns the new
     * object. Nothing is cached or shared, so the caller owns the result. The return types also
     * make these classes reachable when a JAXBContext is built from this factory.
     */
    public String createString() {
        return new String();
    }

    public DisplayNameType createDisplayNameType() {
        return new DisplayNameType();
    }

    public EjbClassType createEjbClassType() {
        return new EjbClassType();
    }

    public EjbJarType createEjbJarType() {
        return new EjbJarType();
    }

    public EjbLinkType createEjbLinkType() {
        return new EjbLinkType();
    }

    public EjbNameType createEjbNameType() {
        return new EjbNameType();
    }

    public EjbRelationType createEjbRelationType() {
        return new EjbRelationType();
    }

    public EjbRelationshipRoleType createEjbRelationshipRoleType() {
        return new EjbRelationshipRoleType();
    }

    public EnterpriseBeansType createEnterpriseBeansType() {
        return new EnterpriseBeansType();
    }

    public EntityBeanType createEntityBeanType() {
        return new EntityBeanType();
    }

    public FullyQualifiedClassType createFullyQualifiedClassType() {
        return new FullyQualifiedClassType();
    }

    public HomeType createHomeType() {
        return new HomeType();
    }

    public JavaIdentifierType createJavaIdentifierType() {
        return new JavaIdentifierType();
    }

    public JavaTypeType createJavaTypeType() {
        return new JavaTypeType();
    }

    public LocalHomeType createLocalHomeType() {
        return new LocalHomeType();
    }

    public LocalType createLocalType() {
        return new LocalType();
    }

    public MessageDrivenBeanType createMessageDrivenBeanType() {
        return new MessageDrivenBeanType();
    }

    public MessageDrivenDestinationType createMessageDrivenDestinationType() {
        return new MessageDrivenDestinationType();
    }

    public MethodNameType createMethodNameType() {
        return new MethodNameType();
    }

    public MethodParamsType createMethodParamsType() {
        return new MethodParamsType();
    }

    /**
     * MultiplicityType declares no fields of its own, so the new object holds only what its
     * superclass constructor sets.
     */
    public MultiplicityType createMultiplicityType() {
        return new MultiplicityType();
    }

    public ParamValueType createParamValueType() {
        return new ParamValueType();
    }

    public PathType createPathType() {
        return new PathType();
    }

    public PersistenceTypeType createPersistenceTypeType() {
        return new PersistenceTypeType();
    }

    public PortComponentHandlerType createPortComponentHandlerType() {
        return new PortComponentHandlerType();
    }

    public PortComponentType createPortComponentType() {
        return new PortComponentType();
    }

    public QueryMethodType createQueryMethodType() {
        return new QueryMethodType();
    }

    public QueryType createQueryType() {
        return new QueryType();
    }

    public RelationshipRoleSourceType createRelationshipRoleSourceType() {
        return new RelationshipRoleSourceType();
    }

    public RelationshipsType createRelationshipsType() {
        return new RelationshipsType();
    }

    public RemoteType createRemoteType() {
        return new RemoteType();
    }

    public ServiceImplBeanType createServiceImplBeanType() {
        return new ServiceImplBeanType();
    }

    public ServletLinkType createServletLinkType() {
        return new ServletLinkType();
    }

    public ServletNameType createServletNameType() {
        return new ServletNameType();
    }

    public SessionBeanType createSessionBeanType() {
        return new SessionBeanType();
    }

    public SessionTypeType createSessionTypeType() {
        return new SessionTypeType();
    }

    public TransactionTypeType createTransactionTypeType() {
        return new TransactionTypeType();
    }

    public TrueFalseType createTrueFalseType() {
        return new TrueFalseType();
    }

    public UrlPatternType createUrlPatternType() {
        return new UrlPatternType();
    }

    public WebserviceDescriptionType createWebserviceDescriptionType() {
        return new WebserviceDescriptionType();
    }

    public XsdIntegerType createXsdIntegerType() {
        return new XsdIntegerType();
    }

    public XsdQNameType createXsdQNameType() {
        return new XsdQNameType();
    }

    public XsdStringType createXsdStringType() {
        return new XsdStringType();
    }

    public AssemblyDescriptorType createAssemblyDescriptorType() {
        return new AssemblyDescriptorType();
    }

    public CmpFieldType createCmpFieldType() {
        return new CmpFieldType();
    }

    public CmpVersionType createCmpVersionType() {
        return new CmpVersionType();
    }

    public CmrFieldType createCmrFieldType() {
        return new CmrFieldType();
    }

    public CmrFieldTypeType createCmrFieldTypeType() {
        return new CmrFieldTypeType();
    }

    public ApplicationType createApplicationType() {
        return new ApplicationType();
    }

    public ModuleType createModuleType() {
        return new ModuleType();
    }

    public WebType createWebType() {
        return new WebType();
    }

    public PackageMappingType createPackageMappingType() {
        return new PackageMappingType();
    }

    public JavaXmlTypeMappingType createJavaXmlTypeMappingType() {
        return new JavaXmlTypeMappingType();
    }

    public VariableMappingType createVariableMappingType() {
        return new VariableMappingType();
    }

    public ExceptionMappingType createExceptionMappingType() {
        return new ExceptionMappingType();
    }

    public PortMappingType createPortMappingType() {
        return new PortMappingType();
    }

    public ServiceInterfaceMappingType createServiceInterfaceMappingType() {
        return new ServiceInterfaceMappingType();
    }

    public ServiceEndpointInterfaceMappingType createServiceEndpointInterfaceMappingType() {
        return new ServiceEndpointInterfaceMappingType();
    }

    public ServiceEndpointMethodMappingType createServiceEndpointMethodMappingType() {
        return new ServiceEndpointMethodMappingType();
    }

    public MethodParamPartsMappingType createMethodParamPartsMappingType() {
        return new MethodParamPartsMappingType();
    }

    public WsdlMessageMappingType createWsdlMessageMappingType() {
        return new WsdlMessageMappingType();
    }

    public WsdlReturnValueMappingType createWsdlReturnValueMappingType() {
        return new WsdlReturnValueMappingType();
    }

    public XsdAnyURIType createXsdAnyURIType() {
        return new XsdAnyURIType();
    }

    /**
     * EmptyType is also the value class the distributable element factories below wrap.
     */
    public EmptyType createEmptyType() {
        return new EmptyType();
    }

    /**
     * The classes created from here through createPersistence are built directly; no element
     * factory in this class takes any of them as its parameter type.
     */
    public EjbJar createEjbJar() {
        return new EjbJar();
    }

    public WebApp createWebApp() {
        return new WebApp();
    }

    public Webservices createWebservices() {
        return new Webservices();
    }

    /**
     * This builds a bare Application. The overload taking an ApplicationType wraps an existing
     * value in a JAXBElement instead, and creates no binding object.
     */
    public Application createApplication() {
        return new Application();
    }

    public ApplicationClient createApplicationClient() {
        return new ApplicationClient();
    }

    public JavaWsdlMapping createJavaWsdlMapping() {
        return new JavaWsdlMapping();
    }

    public WebFragment createWebFragment() {
        return new WebFragment();
    }

    public Persistence createPersistence() {
        return new Persistence();
    }

    /**
     * Nested types are created as new Outer.Inner() with no enclosing instance, which requires
     * them to be static nested classes; turning one into an inner class would stop these factories
     * compiling.
     */
    public EnterpriseBeansType.Session createEnterpriseBeansTypeSession() {
        return new EnterpriseBeansType.Session();
    }

    public WebAppType.Servlet createWebAppTypeServlet() {
        return new WebAppType.Servlet();
    }

    public WebAppType.ServletMapping createWebAppTypeServletMapping() {
        return new WebAppType.ServletMapping();
    }

    // No @XmlElementDecl here: application is bound to the Application root class, so that
    // reading application.xml gives an Application. The declared type is the class of the value,
    // which lets an Application read from a file be written again without an xsi:type.
    @SuppressWarnings("unchecked")
    public JAXBElement<ApplicationType> createApplication(ApplicationType value) {
        // value must not be null, because getClass() is called on it before the JAXBElement is
        // built. The cast only narrows the static type: getClass() on an ApplicationType returns
        // ApplicationType or a subclass, so the cast holds at run time. The null scope argument
        // makes the JAXBElement global rather than tied to an enclosing type.
        return new JAXBElement<ApplicationType>(_Application_QNAME, ((Class<ApplicationType>) value.getClass()), null, value);
    }

    /**
     * scope = WebAppType.class limits this declaration to description elements inside WebAppType
     * content; a description elsewhere resolves through its own declaration, such as the
     * WebFragmentType one below. The third JAXBElement argument repeats that scope, so getScope()
     * on the result returns WebAppType.class.
     */
    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "description", scope = WebAppType.class)
    public JAXBElement<DescriptionType> createWebAppTypeDescription(DescriptionType value) {
        // The declared type is the fixed DescriptionType.class rather than value.getClass(), so a
        // subclass value is still written under this declaration, with JAXB adding xsi:type to
        // name its actual class. A null value is accepted and makes isNil() true.
        return new JAXBElement<DescriptionType>(_Description_QNAME, DescriptionType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "display-name", scope = WebAppType.class)
    public JAXBElement<DisplayNameType> createWebAppTypeDisplayName(DisplayNameType value) {
        return new JAXBElement<DisplayNameType>(_DisplayName_QNAME, DisplayNameType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "distributable", scope = WebAppType.class)
    public JAXBElement<EmptyType> createWebAppTypeDistributable(EmptyType value) {
        return new JAXBElement<EmptyType>(_Distributable_QNAME, EmptyType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "context-param", scope = WebAppType.class)
    public JAXBElement<ParamValueType> createWebAppTypeContextParam(ParamValueType value) {
        return new JAXBElement<ParamValueType>(_ContextParam_QNAME, ParamValueType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "filter", scope = WebAppType.class)
    public JAXBElement<FilterType> createWebAppTypeFilter(FilterType value) {
        // FilterType is the same class in both scopes, unlike filter-mapping declared next.
        return new JAXBElement<FilterType>(_Filter_QNAME, FilterType.class, WebAppType.class, value);
    }

    /**
     * In the WebAppType scope, filter-mapping maps to the nested WebAppType.FilterMapping, while
     * the WebFragmentType declaration uses the top-level FilterMappingType. Both share
     * _FilterMapping_QNAME, so code that reads both descriptors must expect either class. For
     * example, a filter-mapping read from web-fragment content gives a JAXBElement whose
     * getDeclaredType() is FilterMappingType.class.
     */
    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "filter-mapping", scope = WebAppType.class)
    public JAXBElement<WebAppType.FilterMapping> createWebAppTypeFilterMapping(WebAppType.FilterMapping value) {
        return new JAXBElement<WebAppType.FilterMapping>(_FilterMapping_QNAME, WebAppType.FilterMapping.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "listener", scope = WebAppType.class)
    public JAXBElement<ListenerType> createWebAppTypeListener(ListenerType value) {
        return new JAXBElement<ListenerType>(_Listener_QNAME, ListenerType.class, WebAppType.class, value);
    }

    /**
     * Same split as filter-mapping: web-app servlets become WebAppType.Servlet and fragment
     * servlets ServletType, so a value of one class cannot be passed to the other scope's factory.
     */
    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "servlet", scope = WebAppType.class)
    public JAXBElement<WebAppType.Servlet> createWebAppTypeServlet(WebAppType.Servlet value) {
        return new JAXBElement<WebAppType.Servlet>(_Servlet_QNAME, WebAppType.Servlet.class, WebAppType.class, value);
    }

    /**
     * servlet-mapping follows the same rule, with WebAppType.ServletMapping here and
     * ServletMappingType for fragments.
     */
    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "servlet-mapping", scope = WebAppType.class)
    public JAXBElement<WebAppType.ServletMapping> createWebAppTypeServletMapping(WebAppType.ServletMapping value) {
        return new JAXBElement<WebAppType.ServletMapping>(_ServletMapping_QNAME, WebAppType.ServletMapping.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "session-config", scope = WebAppType.class)
    public JAXBElement<SessionConfigType> createWebAppTypeSessionConfig(SessionConfigType value) {
        return new JAXBElement<SessionConfigType>(_SessionConfig_QNAME, SessionConfigType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "mime-mapping", scope = WebAppType.class)
    public JAXBElement<MimeMappingType> createWebAppTypeMimeMapping(MimeMappingType value) {
        return new JAXBElement<MimeMappingType>(_MimeMapping_QNAME, MimeMappingType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "welcome-file-list", scope = WebAppType.class)
    public JAXBElement<WelcomeFileListType> createWebAppTypeWelcomeFileList(WelcomeFileListType value) {
        return new JAXBElement<WelcomeFileListType>(_WelcomeFileList_QNAME, WelcomeFileListType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "error-page", scope = WebAppType.class)
    public JAXBElement<ErrorPageType> createWebAppTypeErrorPage(ErrorPageType value) {
        return new JAXBElement<ErrorPageType>(_ErrorPage_QNAME, ErrorPageType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "taglib", scope = WebAppType.class)
    public JAXBElement<TaglibType> createWebAppTypeTaglib(TaglibType value) {
        return new JAXBElement<TaglibType>(_Taglib_QNAME, TaglibType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "jsp-config", scope = WebAppType.class)
    public JAXBElement<JspConfigType> createWebAppTypeJspConfig(JspConfigType value) {
        return new JAXBElement<JspConfigType>(_JspConfig_QNAME, JspConfigType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "security-constraint", scope = WebAppType.class)
    public JAXBElement<SecurityConstraintType> createWebAppTypeSecurityConstraint(SecurityConstraintType value) {
        return new JAXBElement<SecurityConstraintType>(_SecurityConstraint_QNAME, SecurityConstraintType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "login-config", scope = WebAppType.class)
    public JAXBElement<LoginConfigType> createWebAppTypeLoginConfig(LoginConfigType value) {
        return new JAXBElement<LoginConfigType>(_LoginConfig_QNAME, LoginConfigType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "security-role", scope = WebAppType.class)
    public JAXBElement<SecurityRoleType> createWebAppTypeSecurityRole(SecurityRoleType value) {
        return new JAXBElement<SecurityRoleType>(_SecurityRole_QNAME, SecurityRoleType.class, WebAppType.class, value);
    }

    /**
     * The reference declarations from env-entry to persistence-unit-ref each pair one element name
     * with its own wrapper class. The order of these methods has no effect on where the elements
     * appear in a document.
     */
    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "env-entry", scope = WebAppType.class)
    public JAXBElement<EnvEntryType> createWebAppTypeEnvEntry(EnvEntryType value) {
        return new JAXBElement<EnvEntryType>(_EnvEntry_QNAME, EnvEntryType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "ejb-ref", scope = WebAppType.class)
    public JAXBElement<EjbRefType> createWebAppTypeEjbRef(EjbRefType value) {
        return new JAXBElement<EjbRefType>(_EjbRef_QNAME, EjbRefType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "ejb-local-ref", scope = WebAppType.class)
    public JAXBElement<EjbLocalRefType> createWebAppTypeEjbLocalRef(EjbLocalRefType value) {
        return new JAXBElement<EjbLocalRefType>(_EjbLocalRef_QNAME, EjbLocalRefType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "service-ref", scope = WebAppType.class)
    public JAXBElement<ServiceRefType> createWebAppTypeServiceRef(ServiceRefType value) {
        return new JAXBElement<ServiceRefType>(_ServiceRef_QNAME, ServiceRefType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "resource-ref", scope = WebAppType.class)
    public JAXBElement<ResourceRefType> createWebAppTypeResourceRef(ResourceRefType value) {
        return new JAXBElement<ResourceRefType>(_ResourceRef_QNAME, ResourceRefType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "resource-env-ref", scope = WebAppType.class)
    public JAXBElement<ResourceEnvRefType> createWebAppTypeResourceEnvRef(ResourceEnvRefType value) {
        return new JAXBElement<ResourceEnvRefType>(_ResourceEnvRef_QNAME, ResourceEnvRefType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "message-destination-ref", scope = WebAppType.class)
    public JAXBElement<MessageDestinationRefType> createWebAppTypeMessageDestinationRef(MessageDestinationRefType value) {
        return new JAXBElement<MessageDestinationRefType>(_MessageDestinationRef_QNAME, MessageDestinationRefType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "persistence-context-ref", scope = WebAppType.class)
    public JAXBElement<PersistenceContextRefType> createWebAppTypePersistenceContextRef(PersistenceContextRefType value) {
        return new JAXBElement<PersistenceContextRefType>(_PersistenceContextRef_QNAME, PersistenceContextRefType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "persistence-unit-ref", scope = WebAppType.class)
    public JAXBElement<PersistenceUnitRefType> createWebAppTypePersistenceUnitRef(PersistenceUnitRefType value) {
        return new JAXBElement<PersistenceUnitRefType>(_PersistenceUnitRef_QNAME, PersistenceUnitRefType.class, WebAppType.class, value);
    }

    /**
     * Swapping _PostConstruct_QNAME and _PreDestroy_QNAME here or in the next method would still
     * compile, because both wrap LifecycleCallbackType. Yet it would turn one callback into the
     * other in the output.
     */
    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "post-construct", scope = WebAppType.class)
    public JAXBElement<LifecycleCallbackType> createWebAppTypePostConstruct(LifecycleCallbackType value) {
        return new JAXBElement<LifecycleCallbackType>(_PostConstruct_QNAME, LifecycleCallbackType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "pre-destroy", scope = WebAppType.class)
    public JAXBElement<LifecycleCallbackType> createWebAppTypePreDestroy(LifecycleCallbackType value) {
        return new JAXBElement<LifecycleCallbackType>(_PreDestroy_QNAME, LifecycleCallbackType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "data-source", scope = WebAppType.class)
    public JAXBElement<DataSourceType> createWebAppTypeDataSource(DataSourceType value) {
        return new JAXBElement<DataSourceType>(_DataSource_QNAME, DataSourceType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "message-destination", scope = WebAppType.class)
    public JAXBElement<MessageDestinationType> createWebAppTypeMessageDestination(MessageDestinationType value) {
        // message-destination wraps MessageDestinationType, while message-destination-ref above
        // wraps MessageDestinationRefType; the similar element names map to two different classes.
        return new JAXBElement<MessageDestinationType>(_MessageDestination_QNAME, MessageDestinationType.class, WebAppType.class, value);
    }

    /**
     * The value class LocaleEncodingMappingListType is the same in both scopes, unlike the servlet
     * and filter-mapping pairs.
     */
    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "locale-encoding-mapping-list", scope = WebAppType.class)
    public JAXBElement<LocaleEncodingMappingListType> createWebAppTypeLocaleEncodingMappingList(LocaleEncodingMappingListType value) {
        return new JAXBElement<LocaleEncodingMappingListType>(_LocaleEncodingMappingList_QNAME, LocaleEncodingMappingListType.class, WebAppType.class, value);
    }

    /**
     * This and absolute-ordering below are the last WebAppType declarations; everything after them
     * is scoped to WebFragmentType.
     */
    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "module-name", scope = WebAppType.class)
    public JAXBElement<JavaIdentifierType> createWebAppTypeModuleName(JavaIdentifierType value) {
        return new JAXBElement<JavaIdentifierType>(_ModuleName_QNAME, JavaIdentifierType.class, WebAppType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "absolute-ordering", scope = WebAppType.class)
    public JAXBElement<AbsoluteOrderingType> createWebAppTypeAbsoluteOrdering(AbsoluteOrderingType value) {
        return new JAXBElement<AbsoluteOrderingType>(_AbsoluteOrdering_QNAME, AbsoluteOrderingType.class, WebAppType.class, value);
    }

    /**
     * name is scoped to WebFragmentType only, so a name element inside web-app content finds no
     * declaration here.
     */
    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "name", scope = WebFragmentType.class)
    public JAXBElement<JavaIdentifierType> createWebFragmentTypeName(JavaIdentifierType value) {
        return new JAXBElement<JavaIdentifierType>(_Name_QNAME, JavaIdentifierType.class, WebFragmentType.class, value);
    }

    /**
     * From here the fragment declarations repeat the web-app set with scope WebFragmentType.class
     * and the same QName constants. Renaming an element therefore means updating the constant and
     * both methods together.
     */
    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "description", scope = WebFragmentType.class)
    public JAXBElement<DescriptionType> createWebFragmentTypeDescription(DescriptionType value) {
        return new JAXBElement<DescriptionType>(_Description_QNAME, DescriptionType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "display-name", scope = WebFragmentType.class)
    public JAXBElement<DisplayNameType> createWebFragmentTypeDisplayName(DisplayNameType value) {
        return new JAXBElement<DisplayNameType>(_DisplayName_QNAME, DisplayNameType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "distributable", scope = WebFragmentType.class)
    public JAXBElement<EmptyType> createWebFragmentTypeDistributable(EmptyType value) {
        // Uses the same EmptyType marker as the web-app version; only the scope class in the
        // JAXBElement differs.
        return new JAXBElement<EmptyType>(_Distributable_QNAME, EmptyType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "context-param", scope = WebFragmentType.class)
    public JAXBElement<ParamValueType> createWebFragmentTypeContextParam(ParamValueType value) {
        return new JAXBElement<ParamValueType>(_ContextParam_QNAME, ParamValueType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "filter", scope = WebFragmentType.class)
    public JAXBElement<FilterType> createWebFragmentTypeFilter(FilterType value) {
        return new JAXBElement<FilterType>(_Filter_QNAME, FilterType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "filter-mapping", scope = WebFragmentType.class)
    public JAXBElement<FilterMappingType> createWebFragmentTypeFilterMapping(FilterMappingType value) {
        // Unlike the web-app version, this wraps the top-level FilterMappingType, so a
        // WebAppType.FilterMapping cannot be passed here.
        return new JAXBElement<FilterMappingType>(_FilterMapping_QNAME, FilterMappingType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "listener", scope = WebFragmentType.class)
    public JAXBElement<ListenerType> createWebFragmentTypeListener(ListenerType value) {
        return new JAXBElement<ListenerType>(_Listener_QNAME, ListenerType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "servlet", scope = WebFragmentType.class)
    public JAXBElement<ServletType> createWebFragmentTypeServlet(ServletType value) {
        // Fragment servlets use the top-level ServletType, so a servlet moved between a web-app
        // and a fragment has to change between this class and WebAppType.Servlet.
        return new JAXBElement<ServletType>(_Servlet_QNAME, ServletType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "servlet-mapping", scope = WebFragmentType.class)
    public JAXBElement<ServletMappingType> createWebFragmentTypeServletMapping(ServletMappingType value) {
        // Likewise uses ServletMappingType here, against WebAppType.ServletMapping in web-app
        // content.
        return new JAXBElement<ServletMappingType>(_ServletMapping_QNAME, ServletMappingType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "session-config", scope = WebFragmentType.class)
    public JAXBElement<SessionConfigType> createWebFragmentTypeSessionConfig(SessionConfigType value) {
        return new JAXBElement<SessionConfigType>(_SessionConfig_QNAME, SessionConfigType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "mime-mapping", scope = WebFragmentType.class)
    public JAXBElement<MimeMappingType> createWebFragmentTypeMimeMapping(MimeMappingType value) {
        return new JAXBElement<MimeMappingType>(_MimeMapping_QNAME, MimeMappingType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "welcome-file-list", scope = WebFragmentType.class)
    public JAXBElement<WelcomeFileListType> createWebFragmentTypeWelcomeFileList(WelcomeFileListType value) {
        return new JAXBElement<WelcomeFileListType>(_WelcomeFileList_QNAME, WelcomeFileListType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "error-page", scope = WebFragmentType.class)
    public JAXBElement<ErrorPageType> createWebFragmentTypeErrorPage(ErrorPageType value) {
        return new JAXBElement<ErrorPageType>(_ErrorPage_QNAME, ErrorPageType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "taglib", scope = WebFragmentType.class)
    public JAXBElement<TaglibType> createWebFragmentTypeTaglib(TaglibType value) {
        return new JAXBElement<TaglibType>(_Taglib_QNAME, TaglibType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "jsp-config", scope = WebFragmentType.class)
    public JAXBElement<JspConfigType> createWebFragmentTypeJspConfig(JspConfigType value) {
        return new JAXBElement<JspConfigType>(_JspConfig_QNAME, JspConfigType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "security-constraint", scope = WebFragmentType.class)
    public JAXBElement<SecurityConstraintType> createWebFragmentTypeSecurityConstraint(SecurityConstraintType value) {
        return new JAXBElement<SecurityConstraintType>(_SecurityConstraint_QNAME, SecurityConstraintType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "login-config", scope = WebFragmentType.class)
    public JAXBElement<LoginConfigType> createWebFragmentTypeLoginConfig(LoginConfigType value) {
        return new JAXBElement<LoginConfigType>(_LoginConfig_QNAME, LoginConfigType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "security-role", scope = WebFragmentType.class)
    public JAXBElement<SecurityRoleType> createWebFragmentTypeSecurityRole(SecurityRoleType value) {
        return new JAXBElement<SecurityRoleType>(_SecurityRole_QNAME, SecurityRoleType.class, WebFragmentType.class, value);
    }

    /**
     * env-entry and the reference elements that follow use the same value classes as in web-app,
     * so one value object can be wrapped for either scope.
     */
    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "env-entry", scope = WebFragmentType.class)
    public JAXBElement<EnvEntryType> createWebFragmentTypeEnvEntry(EnvEntryType value) {
        return new JAXBElement<EnvEntryType>(_EnvEntry_QNAME, EnvEntryType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "ejb-ref", scope = WebFragmentType.class)
    public JAXBElement<EjbRefType> createWebFragmentTypeEjbRef(EjbRefType value) {
        return new JAXBElement<EjbRefType>(_EjbRef_QNAME, EjbRefType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "ejb-local-ref", scope = WebFragmentType.class)
    public JAXBElement<EjbLocalRefType> createWebFragmentTypeEjbLocalRef(EjbLocalRefType value) {
        return new JAXBElement<EjbLocalRefType>(_EjbLocalRef_QNAME, EjbLocalRefType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "service-ref", scope = WebFragmentType.class)
    public JAXBElement<ServiceRefType> createWebFragmentTypeServiceRef(ServiceRefType value) {
        return new JAXBElement<ServiceRefType>(_ServiceRef_QNAME, ServiceRefType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "resource-ref", scope = WebFragmentType.class)
    public JAXBElement<ResourceRefType> createWebFragmentTypeResourceRef(ResourceRefType value) {
        return new JAXBElement<ResourceRefType>(_ResourceRef_QNAME, ResourceRefType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "resource-env-ref", scope = WebFragmentType.class)
    public JAXBElement<ResourceEnvRefType> createWebFragmentTypeResourceEnvRef(ResourceEnvRefType value) {
        return new JAXBElement<ResourceEnvRefType>(_ResourceEnvRef_QNAME, ResourceEnvRefType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "message-destination-ref", scope = WebFragmentType.class)
    public JAXBElement<MessageDestinationRefType> createWebFragmentTypeMessageDestinationRef(MessageDestinationRefType value) {
        return new JAXBElement<MessageDestinationRefType>(_MessageDestinationRef_QNAME, MessageDestinationRefType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "persistence-context-ref", scope = WebFragmentType.class)
    public JAXBElement<PersistenceContextRefType> createWebFragmentTypePersistenceContextRef(PersistenceContextRefType value) {
        return new JAXBElement<PersistenceContextRefType>(_PersistenceContextRef_QNAME, PersistenceContextRefType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "persistence-unit-ref", scope = WebFragmentType.class)
    public JAXBElement<PersistenceUnitRefType> createWebFragmentTypePersistenceUnitRef(PersistenceUnitRefType value) {
        return new JAXBElement<PersistenceUnitRefType>(_PersistenceUnitRef_QNAME, PersistenceUnitRefType.class, WebFragmentType.class, value);
    }

    /**
     * As in web-app, only the QName separates post-construct from pre-destroy, since the value
     * class is the same.
     */
    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "post-construct", scope = WebFragmentType.class)
    public JAXBElement<LifecycleCallbackType> createWebFragmentTypePostConstruct(LifecycleCallbackType value) {
        return new JAXBElement<LifecycleCallbackType>(_PostConstruct_QNAME, LifecycleCallbackType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "pre-destroy", scope = WebFragmentType.class)
    public JAXBElement<LifecycleCallbackType> createWebFragmentTypePreDestroy(LifecycleCallbackType value) {
        return new JAXBElement<LifecycleCallbackType>(_PreDestroy_QNAME, LifecycleCallbackType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "data-source", scope = WebFragmentType.class)
    public JAXBElement<DataSourceType> createWebFragmentTypeDataSource(DataSourceType value) {
        return new JAXBElement<DataSourceType>(_DataSource_QNAME, DataSourceType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "message-destination", scope = WebFragmentType.class)
    public JAXBElement<MessageDestinationType> createWebFragmentTypeMessageDestination(MessageDestinationType value) {
        return new JAXBElement<MessageDestinationType>(_MessageDestination_QNAME, MessageDestinationType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "locale-encoding-mapping-list", scope = WebFragmentType.class)
    public JAXBElement<LocaleEncodingMappingListType> createWebFragmentTypeLocaleEncodingMappingList(LocaleEncodingMappingListType value) {
        return new JAXBElement<LocaleEncodingMappingListType>(_LocaleEncodingMappingList_QNAME, LocaleEncodingMappingListType.class, WebFragmentType.class, value);
    }

    @XmlElementDecl(namespace = "http://java.sun.com/xml/ns/javaee", name = "ordering", scope = WebFragmentType.class)
    public JAXBElement<OrderingType> createWebFragmentTypeOrdering(OrderingType value) {
        // ordering is the last declaration and has no web-app scoped version; its OrderingType
        // value is a different class from the AbsoluteOrderingType used in web-app, so the two
        // values are not interchangeable.
        return new JAXBElement<OrderingType>(_Ordering_QNAME, OrderingType.class, WebFragmentType.class, value);
    }

}
