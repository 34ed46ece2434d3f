/*
 * Hands out new, empty content objects for the UDDI data types of this package, and through its
 * class annotations names the implementation classes that a JAXB context must know. Callers get
 * each object as its content interface, fill it through that interface's setters and list getters,
 * then link objects by passing one into another's setter, such as an overview document into a
 * tModel. The factory has no fields. Each create method does nothing but construct a new
 * implementation object, so one factory can serve any number of calls.
 */
package jeus.uddi.xmlbinding.v2.datatype;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;

import jeus.uddi.xmlbinding.v2.datatype.impl.*;

/**
 * Creates the content objects of this package. The JAXB context built on the package (see
 * MarshallerFactory) binds the implementation classes named here.
 */
@XmlTransient
@XmlSeeAlso({
    // XmlSeeAlso makes a JAXB context built from this class also bind every class in this list.
    // XmlTransient keeps the factory itself from being mapped as a content type. If a create
    // method is added for a new implementation class that is not listed here, a context built only
    // from this factory will not know that class.
    AccessPointImpl.class,
    AddPublisherAssertionsImpl.class,
    AddressImpl.class,
    AddressLineImpl.class,
    AssertionStatusItemImpl.class,
    AssertionStatusReportImpl.class,
    AuthInfoImpl.class,
    AuthTokenImpl.class,
    BindingDetailImpl.class,
    BindingKeyImpl.class,
    BindingTemplateImpl.class,
    BindingTemplatesImpl.class,
    BusinessDetailExtImpl.class,
    BusinessDetailImpl.class,
    BusinessEntityExtImpl.class,
    BusinessEntityImpl.class,
    BusinessInfoImpl.class,
    BusinessInfosImpl.class,
    BusinessKeyImpl.class,
    BusinessListImpl.class,
    BusinessServiceImpl.class,
    BusinessServicesImpl.class,
    CategoryBagImpl.class,
    CompletionStatusImpl.class,
    ContactImpl.class,
    ContactsImpl.class,
    DeleteBindingImpl.class,
    DeleteBusinessImpl.class,
    DeletePublisherAssertionsImpl.class,
    DeleteServiceImpl.class,
    DeleteTModelImpl.class,
    DescriptionImpl.class,
    DiscardAuthTokenImpl.class,
    DiscoveryURLImpl.class,
    DiscoveryURLsImpl.class,
    DispositionReportImpl.class,
    EmailImpl.class,
    ErrInfoImpl.class,
    FindBindingImpl.class,
    FindBusinessImpl.class,
    FindQualifierImpl.class,
    FindQualifiersImpl.class,
    FindRelatedBusinessesImpl.class,
    FindServiceImpl.class,
    FindTModelImpl.class,
    FromKeyImpl.class,
    GetAssertionStatusReportImpl.class,
    GetAuthTokenImpl.class,
    GetBindingDetailImpl.class,
    GetBusinessDetailExtImpl.class,
    GetBusinessDetailImpl.class,
    GetPublisherAssertionsImpl.class,
    GetRegisteredInfoImpl.class,
    GetServiceDetailImpl.class,
    GetTModelDetailImpl.class,
    HostingRedirectorImpl.class,
    IdentifierBagImpl.class,
    InstanceDetailsImpl.class,
    KeyedReferenceImpl.class,
    KeysOwnedImpl.class,
    NameImpl.class,
    OverviewDocImpl.class,
    OverviewURLImpl.class,
    PersonNameImpl.class,
    PhoneImpl.class,
    PublisherAssertionImpl.class,
    PublisherAssertionsImpl.class,
    RegisteredInfoImpl.class,
    RelatedBusinessInfoImpl.class,
    RelatedBusinessInfosImpl.class,
    RelatedBusinessesListImpl.class,
    ResultImpl.class,
    SaveBindingImpl.class,
    SaveBusinessImpl.class,
    SaveServiceImpl.class,
    SaveTModelImpl.class,
    ServiceDetailImpl.class,
    ServiceInfoImpl.class,
    ServiceInfosImpl.class,
    ServiceKeyImpl.class,
    ServiceListImpl.class,
    SetPublisherAssertionsImpl.class,
    SharedRelationshipsImpl.class,
    TModelBagImpl.class,
    TModelDetailImpl.class,
    TModelImpl.class,
    TModelInfoImpl.class,
    TModelInfosImpl.class,
    TModelInstanceDetailsImpl.class,
    TModelInstanceInfoImpl.class,
    TModelKeyImpl.class,
    TModelListImpl.class,
    ToKeyImpl.class,
    UploadRegisterImpl.class,
    ValidateValuesImpl.class
})
public class ObjectFactory {

    // The factory has no state to set up, so building several factories gives the same results as
    // sharing one.
    public ObjectFactory() {
    }

    // Each create method returns a newly constructed object typed as its content interface rather
    // than its implementation class, so callers do not depend on the impl package. Callers must
    // still catch or rethrow the declared JAXBException, even though the body only calls a
    // constructor.
    public AccessPoint createAccessPoint() throws JAXBException {
        return new AccessPointImpl();
    }

    // Like the other create methods, this returns an object that has not been filled; the caller
    // sets its fields before marshalling it.
    public AddPublisherAssertions createAddPublisherAssertions() throws JAXBException {
        return new AddPublisherAssertionsImpl();
    }

    public Address createAddress() throws JAXBException {
        return new AddressImpl();
    }

    public AddressLine createAddressLine() throws JAXBException {
        return new AddressLineImpl();
    }

    public AssertionStatusItem createAssertionStatusItem() throws JAXBException {
        return new AssertionStatusItemImpl();
    }

    public AssertionStatusReport createAssertionStatusReport() throws JAXBException {
        return new AssertionStatusReportImpl();
    }

    public AuthInfo createAuthInfo() throws JAXBException {
        return new AuthInfoImpl();
    }

    public AuthToken createAuthToken() throws JAXBException {
        return new AuthTokenImpl();
    }

    public BindingDetail createBindingDetail() throws JAXBException {
        return new BindingDetailImpl();
    }

    public BindingKey createBindingKey() throws JAXBException {
        return new BindingKeyImpl();
    }

    public BindingTemplate createBindingTemplate() throws JAXBException {
        return new BindingTemplateImpl();
    }

    public BindingTemplates createBindingTemplates() throws JAXBException {
        return new BindingTemplatesImpl();
    }

    public BusinessDetail createBusinessDetail() throws JAXBException {
        return new BusinessDetailImpl();
    }

    public BusinessDetailExt createBusinessDetailExt() throws JAXBException {
        return new BusinessDetailExtImpl();
    }

    public BusinessEntity createBusinessEntity() throws JAXBException {
        return new BusinessEntityImpl();
    }

    public BusinessEntityExt createBusinessEntityExt() throws JAXBException {
        return new BusinessEntityExtImpl();
    }

    public BusinessInfo createBusinessInfo() throws JAXBException {
        return new BusinessInfoImpl();
    }

    public BusinessInfos createBusinessInfos() throws JAXBException {
        return new BusinessInfosImpl();
    }

    public BusinessKey createBusinessKey() throws JAXBException {
        return new BusinessKeyImpl();
    }

    public BusinessList createBusinessList() throws JAXBException {
        return new BusinessListImpl();
    }

    public BusinessService createBusinessService() throws JAXBException {
        return new BusinessServiceImpl();
    }

    public BusinessServices createBusinessServices() throws JAXBException {
        return new BusinessServicesImpl();
    }

    public CategoryBag createCategoryBag() throws JAXBException {
        return new CategoryBagImpl();
    }

    public CompletionStatus createCompletionStatus() throws JAXBException {
        return new CompletionStatusImpl();
    }

    public Contact createContact() throws JAXBException {
        return new ContactImpl();
    }

    public Contacts createContacts() throws JAXBException {
        return new ContactsImpl();
    }

    public DeleteBinding createDeleteBinding() throws JAXBException {
        return new DeleteBindingImpl();
    }

    public DeleteBusiness createDeleteBusiness() throws JAXBException {
        return new DeleteBusinessImpl();
    }

    public DeletePublisherAssertions createDeletePublisherAssertions() throws JAXBException {
        return new DeletePublisherAssertionsImpl();
    }

    public DeleteService createDeleteService() throws JAXBException {
        return new DeleteServiceImpl();
    }

    public DeleteTModel createDeleteTModel() throws JAXBException {
        return new DeleteTModelImpl();
    }

    public Description createDescription() throws JAXBException {
        return new DescriptionImpl();
    }

    public DiscardAuthToken createDiscardAuthToken() throws JAXBException {
        return new DiscardAuthTokenImpl();
    }

    public DiscoveryURL createDiscoveryURL() throws JAXBException {
        return new DiscoveryURLImpl();
    }

    public DiscoveryURLs createDiscoveryURLs() throws JAXBException {
        return new DiscoveryURLsImpl();
    }

    public DispositionReport createDispositionReport() throws JAXBException {
        return new DispositionReportImpl();
    }

    public Email createEmail() throws JAXBException {
        return new EmailImpl();
    }

    public ErrInfo createErrInfo() throws JAXBException {
        return new ErrInfoImpl();
    }

    public FindQualifier createFindQualifier() throws JAXBException {
        return new FindQualifierImpl();
    }

    public FindQualifiers createFindQualifiers() throws JAXBException {
        return new FindQualifiersImpl();
    }

    public FindBinding createFindBinding() throws JAXBException {
        return new FindBindingImpl();
    }

    public FindBusiness createFindBusiness() throws JAXBException {
        return new FindBusinessImpl();
    }

    public FindRelatedBusinesses createFindRelatedBusinesses() throws JAXBException {
        return new FindRelatedBusinessesImpl();
    }

    public FindService createFindService() throws JAXBException {
        return new FindServiceImpl();
    }

    public FindTModel createFindTModel() throws JAXBException {
        return new FindTModelImpl();
    }

    public FromKey createFromKey() throws JAXBException {
        return new FromKeyImpl();
    }

    public GetAssertionStatusReport createGetAssertionStatusReport() throws JAXBException {
        return new GetAssertionStatusReportImpl();
    }

    public GetAuthToken createGetAuthToken() throws JAXBException {
        return new GetAuthTokenImpl();
    }

    public GetBindingDetail createGetBindingDetail() throws JAXBException {
        return new GetBindingDetailImpl();
    }

    public GetBusinessDetail createGetBusinessDetail() throws JAXBException {
        return new GetBusinessDetailImpl();
    }

    public GetBusinessDetailExt createGetBusinessDetailExt() throws JAXBException {
        return new GetBusinessDetailExtImpl();
    }

    public GetPublisherAssertions createGetPublisherAssertions() throws JAXBException {
        return new GetPublisherAssertionsImpl();
    }

    public GetRegisteredInfo createGetRegisteredInfo() throws JAXBException {
        return new GetRegisteredInfoImpl();
    }

    public GetServiceDetail createGetServiceDetail() throws JAXBException {
        return new GetServiceDetailImpl();
    }

    public GetTModelDetail createGetTModelDetail() throws JAXBException {
        return new GetTModelDetailImpl();
    }

    public HostingRedirector createHostingRedirector() throws JAXBException {
        return new HostingRedirectorImpl();
    }

    public IdentifierBag createIdentifierBag() throws JAXBException {
        return new IdentifierBagImpl();
    }

    // InstanceDetails extends both javax.xml.bind.Element and InstanceDetailsType, so the result
    // can be passed straight to TModelInstanceInfoType.setInstanceDetails. Its overviewDoc is set
    // with an object from createOverviewDoc.
    public InstanceDetails createInstanceDetails() throws JAXBException {
        return new InstanceDetailsImpl();
    }

    // A keyedReference carries three strings: tModelKey, keyName and keyValue. Because
    // KeyedReference extends KeyedReferenceType, the result fits
    // PublisherAssertionType.setKeyedReference.
    public KeyedReference createKeyedReference() throws JAXBException {
        return new KeyedReferenceImpl();
    }

    // The keysOwned object holds a fromKey and toKey pair of plain strings, the same pair that
    // PublisherAssertionType carries next to its keyedReference.
    public KeysOwned createKeysOwned() throws JAXBException {
        return new KeysOwnedImpl();
    }

    // Name extends NameType, so the result fits TModelType.setName and TModelInfoType.setName,
    // each of which takes a single name. The object pairs a value string with a lang string.
    public Name createName() throws JAXBException {
        return new NameImpl();
    }

    // OverviewDoc extends OverviewDocType, so one created overview document can be set on a tModel
    // or on an instanceDetails object. There its overviewURL is a plain string, not the element
    // object that createOverviewURL returns.
    public OverviewDoc createOverviewDoc() throws JAXBException {
        return new OverviewDocImpl();
    }

    // The overviewURL element has no separate complex type and carries only a value string, as do
    // the personName, serviceKey and tModelKey elements.
    public OverviewURL createOverviewURL() throws JAXBException {
        return new OverviewURLImpl();
    }

    public PersonName createPersonName() throws JAXBException {
        return new PersonNameImpl();
    }

    // PhoneType pairs the number text in value with a useType string; both are set separately.
    public Phone createPhone() throws JAXBException {
        return new PhoneImpl();
    }

    // A publisherAssertion joins a fromKey and a toKey string with one keyedReference. Build the
    // reference with createKeyedReference and pass it to setKeyedReference.
    public PublisherAssertion createPublisherAssertion() throws JAXBException {
        return new PublisherAssertionImpl();
    }

    // The publisherAssertions container gives access to its assertions only through the list from
    // getPublisherAssertion, and adds generic, operator and authorizedName strings.
    public PublisherAssertions createPublisherAssertions() throws JAXBException {
        return new PublisherAssertionsImpl();
    }

    public RegisteredInfo createRegisteredInfo() throws JAXBException {
        return new RegisteredInfoImpl();
    }

    public RelatedBusinessInfo createRelatedBusinessInfo() throws JAXBException {
        return new RelatedBusinessInfoImpl();
    }

    // RelatedBusinessInfos extends RelatedBusinessInfosType, the type that
    // RelatedBusinessesListType.setRelatedBusinessInfos accepts. A related-businesses result is
    // therefore built by creating this container and the list object separately, then linking
    // them.
    public RelatedBusinessInfos createRelatedBusinessInfos() throws JAXBException {
        return new RelatedBusinessInfosImpl();
    }

    public RelatedBusinessesList createRelatedBusinessesList() throws JAXBException {
        return new RelatedBusinessesListImpl();
    }

    // A result pairs an int errno with a keyType string and an ErrInfoType. Because errno is a
    // primitive int, it is never read as null.
    public Result createResult() throws JAXBException {
        return new ResultImpl();
    }

    public SaveBinding createSaveBinding() throws JAXBException {
        return new SaveBindingImpl();
    }

    public SaveBusiness createSaveBusiness() throws JAXBException {
        return new SaveBusinessImpl();
    }

    public SaveService createSaveService() throws JAXBException {
        return new SaveServiceImpl();
    }

    public SaveTModel createSaveTModel() throws JAXBException {
        return new SaveTModelImpl();
    }

    public ServiceDetail createServiceDetail() throws JAXBException {
        return new ServiceDetailImpl();
    }

    public ServiceInfo createServiceInfo() throws JAXBException {
        return new ServiceInfoImpl();
    }

    // ServiceInfos extends ServiceInfosType, the type that ServiceListType.setServiceInfos
    // accepts.
    public ServiceInfos createServiceInfos() throws JAXBException {
        return new ServiceInfosImpl();
    }

    public ServiceKey createServiceKey() throws JAXBException {
        return new ServiceKeyImpl();
    }

    public ServiceList createServiceList() throws JAXBException {
        return new ServiceListImpl();
    }

    public SetPublisherAssertions createSetPublisherAssertions() throws JAXBException {
        return new SetPublisherAssertionsImpl();
    }

    public SharedRelationships createSharedRelationships() throws JAXBException {
        return new SharedRelationshipsImpl();
    }

    // TModel extends TModelType, so the result takes its name from createName and its overview
    // document from createOverviewDoc. Its key, operator and authorizedName are plain strings.
    public TModel createTModel() throws JAXBException {
        return new TModelImpl();
    }

    public TModelBag createTModelBag() throws JAXBException {
        return new TModelBagImpl();
    }

    public TModelDetail createTModelDetail() throws JAXBException {
        return new TModelDetailImpl();
    }

    public TModelInfo createTModelInfo() throws JAXBException {
        return new TModelInfoImpl();
    }

    // The same TModelInfos object type serves both RegisteredInfoType.setTModelInfos and
    // TModelListType.setTModelInfos, because both setters take TModelInfosType.
    public TModelInfos createTModelInfos() throws JAXBException {
        return new TModelInfosImpl();
    }

    // tModelInstanceDetails exposes only a list of tModelInstanceInfo entries. Each entry, made by
    // createTModelInstanceInfo, can in turn hold an instanceDetails object.
    public TModelInstanceDetails createTModelInstanceDetails() throws JAXBException {
        return new TModelInstanceDetailsImpl();
    }

    public TModelInstanceInfo createTModelInstanceInfo() throws JAXBException {
        return new TModelInstanceInfoImpl();
    }

    // This returns the tModelKey element object, which carries a value string. The tModelKey on
    // TModel, TModelInfo, TModelInstanceInfo and KeyedReference objects is instead a plain String
    // set directly.
    public TModelKey createTModelKey() throws JAXBException {
        return new TModelKeyImpl();
    }

    public TModelList createTModelList() throws JAXBException {
        return new TModelListImpl();
    }

    // Like createFromKey, this returns a standalone key element; KeysOwned and PublisherAssertion
    // instead take their fromKey and toKey as plain strings.
    public ToKey createToKey() throws JAXBException {
        return new ToKeyImpl();
    }

    public UploadRegister createUploadRegister() throws JAXBException {
        return new UploadRegisterImpl();
    }

    // As with every method above, each call returns a separate new object, so filling one result
    // never changes another.
    public ValidateValues createValidateValues() throws JAXBException {
        return new ValidateValuesImpl();
    }

}
