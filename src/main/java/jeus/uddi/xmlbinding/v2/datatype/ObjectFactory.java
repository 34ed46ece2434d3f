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

    public ObjectFactory() {
    }

    public AccessPoint createAccessPoint() throws JAXBException {
        return new AccessPointImpl();
    }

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

    public InstanceDetails createInstanceDetails() throws JAXBException {
        return new InstanceDetailsImpl();
    }

    public KeyedReference createKeyedReference() throws JAXBException {
        return new KeyedReferenceImpl();
    }

    public KeysOwned createKeysOwned() throws JAXBException {
        return new KeysOwnedImpl();
    }

    public Name createName() throws JAXBException {
        return new NameImpl();
    }

    public OverviewDoc createOverviewDoc() throws JAXBException {
        return new OverviewDocImpl();
    }

    public OverviewURL createOverviewURL() throws JAXBException {
        return new OverviewURLImpl();
    }

    public PersonName createPersonName() throws JAXBException {
        return new PersonNameImpl();
    }

    public Phone createPhone() throws JAXBException {
        return new PhoneImpl();
    }

    public PublisherAssertion createPublisherAssertion() throws JAXBException {
        return new PublisherAssertionImpl();
    }

    public PublisherAssertions createPublisherAssertions() throws JAXBException {
        return new PublisherAssertionsImpl();
    }

    public RegisteredInfo createRegisteredInfo() throws JAXBException {
        return new RegisteredInfoImpl();
    }

    public RelatedBusinessInfo createRelatedBusinessInfo() throws JAXBException {
        return new RelatedBusinessInfoImpl();
    }

    public RelatedBusinessInfos createRelatedBusinessInfos() throws JAXBException {
        return new RelatedBusinessInfosImpl();
    }

    public RelatedBusinessesList createRelatedBusinessesList() throws JAXBException {
        return new RelatedBusinessesListImpl();
    }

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

    public TModelInfos createTModelInfos() throws JAXBException {
        return new TModelInfosImpl();
    }

    public TModelInstanceDetails createTModelInstanceDetails() throws JAXBException {
        return new TModelInstanceDetailsImpl();
    }

    public TModelInstanceInfo createTModelInstanceInfo() throws JAXBException {
        return new TModelInstanceInfoImpl();
    }

    public TModelKey createTModelKey() throws JAXBException {
        return new TModelKeyImpl();
    }

    public TModelList createTModelList() throws JAXBException {
        return new TModelListImpl();
    }

    public ToKey createToKey() throws JAXBException {
        return new ToKeyImpl();
    }

    public UploadRegister createUploadRegister() throws JAXBException {
        return new UploadRegisterImpl();
    }

    public ValidateValues createValidateValues() throws JAXBException {
        return new ValidateValuesImpl();
    }

    public AccessPointType createAccessPointType() throws JAXBException {
        return new AccessPointImpl();
    }

    public AddPublisherAssertionsType createAddPublisherAssertionsType() throws JAXBException {
        return new AddPublisherAssertionsImpl();
    }

    public AddressType createAddressType() throws JAXBException {
        return new AddressImpl();
    }

    public AddressLineType createAddressLineType() throws JAXBException {
        return new AddressLineImpl();
    }

    public AssertionStatusItemType createAssertionStatusItemType() throws JAXBException {
        return new AssertionStatusItemImpl();
    }

    public AssertionStatusReportType createAssertionStatusReportType() throws JAXBException {
        return new AssertionStatusReportImpl();
    }

    public AuthTokenType createAuthTokenType() throws JAXBException {
        return new AuthTokenImpl();
    }

    public BindingDetailType createBindingDetailType() throws JAXBException {
        return new BindingDetailImpl();
    }

    public BindingTemplateType createBindingTemplateType() throws JAXBException {
        return new BindingTemplateImpl();
    }

    public BindingTemplatesType createBindingTemplatesType() throws JAXBException {
        return new BindingTemplatesImpl();
    }

    public BusinessDetailType createBusinessDetailType() throws JAXBException {
        return new BusinessDetailImpl();
    }

    public BusinessDetailExtType createBusinessDetailExtType() throws JAXBException {
        return new BusinessDetailExtImpl();
    }

    public BusinessEntityType createBusinessEntityType() throws JAXBException {
        return new BusinessEntityImpl();
    }

    public BusinessEntityExtType createBusinessEntityExtType() throws JAXBException {
        return new BusinessEntityExtImpl();
    }

    public BusinessInfoType createBusinessInfoType() throws JAXBException {
        return new BusinessInfoImpl();
    }

    public BusinessInfosType createBusinessInfosType() throws JAXBException {
        return new BusinessInfosImpl();
    }

    public BusinessListType createBusinessListType() throws JAXBException {
        return new BusinessListImpl();
    }

    public BusinessServiceType createBusinessServiceType() throws JAXBException {
        return new BusinessServiceImpl();
    }

    public BusinessServicesType createBusinessServicesType() throws JAXBException {
        return new BusinessServicesImpl();
    }

    public CategoryBagType createCategoryBagType() throws JAXBException {
        return new CategoryBagImpl();
    }

    public ContactType createContactType() throws JAXBException {
        return new ContactImpl();
    }

    public ContactsType createContactsType() throws JAXBException {
        return new ContactsImpl();
    }

    public DeleteBindingType createDeleteBindingType() throws JAXBException {
        return new DeleteBindingImpl();
    }

    public DeleteBusinessType createDeleteBusinessType() throws JAXBException {
        return new DeleteBusinessImpl();
    }

    public DeletePublisherAssertionsType createDeletePublisherAssertionsType() throws JAXBException {
        return new DeletePublisherAssertionsImpl();
    }

    public DeleteServiceType createDeleteServiceType() throws JAXBException {
        return new DeleteServiceImpl();
    }

    public DeleteTModelType createDeleteTModelType() throws JAXBException {
        return new DeleteTModelImpl();
    }

    public DescriptionType createDescriptionType() throws JAXBException {
        return new DescriptionImpl();
    }

    public DiscardAuthTokenType createDiscardAuthTokenType() throws JAXBException {
        return new DiscardAuthTokenImpl();
    }

    public DiscoveryURLType createDiscoveryURLType() throws JAXBException {
        return new DiscoveryURLImpl();
    }

    public DiscoveryURLsType createDiscoveryURLsType() throws JAXBException {
        return new DiscoveryURLsImpl();
    }

    public DispositionReportType createDispositionReportType() throws JAXBException {
        return new DispositionReportImpl();
    }

    public EmailType createEmailType() throws JAXBException {
        return new EmailImpl();
    }

    public ErrInfoType createErrInfoType() throws JAXBException {
        return new ErrInfoImpl();
    }

    public FindQualifiersType createFindQualifiersType() throws JAXBException {
        return new FindQualifiersImpl();
    }

    public FindBindingType createFindBindingType() throws JAXBException {
        return new FindBindingImpl();
    }

    public FindBusinessType createFindBusinessType() throws JAXBException {
        return new FindBusinessImpl();
    }

    public FindRelatedBusinessesType createFindRelatedBusinessesType() throws JAXBException {
        return new FindRelatedBusinessesImpl();
    }

    public FindServiceType createFindServiceType() throws JAXBException {
        return new FindServiceImpl();
    }

    public FindTModelType createFindTModelType() throws JAXBException {
        return new FindTModelImpl();
    }

    public GetAssertionStatusReportType createGetAssertionStatusReportType() throws JAXBException {
        return new GetAssertionStatusReportImpl();
    }

    public GetAuthTokenType createGetAuthTokenType() throws JAXBException {
        return new GetAuthTokenImpl();
    }

    public GetBindingDetailType createGetBindingDetailType() throws JAXBException {
        return new GetBindingDetailImpl();
    }

    public GetBusinessDetailType createGetBusinessDetailType() throws JAXBException {
        return new GetBusinessDetailImpl();
    }

    public GetBusinessDetailExtType createGetBusinessDetailExtType() throws JAXBException {
        return new GetBusinessDetailExtImpl();
    }

    public GetPublisherAssertionsType createGetPublisherAssertionsType() throws JAXBException {
        return new GetPublisherAssertionsImpl();
    }

    public GetRegisteredInfoType createGetRegisteredInfoType() throws JAXBException {
        return new GetRegisteredInfoImpl();
    }

    public GetServiceDetailType createGetServiceDetailType() throws JAXBException {
        return new GetServiceDetailImpl();
    }

    public GetTModelDetailType createGetTModelDetailType() throws JAXBException {
        return new GetTModelDetailImpl();
    }

    public HostingRedirectorType createHostingRedirectorType() throws JAXBException {
        return new HostingRedirectorImpl();
    }

    public IdentifierBagType createIdentifierBagType() throws JAXBException {
        return new IdentifierBagImpl();
    }

    public InstanceDetailsType createInstanceDetailsType() throws JAXBException {
        return new InstanceDetailsImpl();
    }

    public KeyedReferenceType createKeyedReferenceType() throws JAXBException {
        return new KeyedReferenceImpl();
    }

    public KeysOwnedType createKeysOwnedType() throws JAXBException {
        return new KeysOwnedImpl();
    }

    public NameType createNameType() throws JAXBException {
        return new NameImpl();
    }

    public OverviewDocType createOverviewDocType() throws JAXBException {
        return new OverviewDocImpl();
    }

    public PhoneType createPhoneType() throws JAXBException {
        return new PhoneImpl();
    }

    public PublisherAssertionType createPublisherAssertionType() throws JAXBException {
        return new PublisherAssertionImpl();
    }

    public PublisherAssertionsType createPublisherAssertionsType() throws JAXBException {
        return new PublisherAssertionsImpl();
    }

    public RegisteredInfoType createRegisteredInfoType() throws JAXBException {
        return new RegisteredInfoImpl();
    }

    public RelatedBusinessInfoType createRelatedBusinessInfoType() throws JAXBException {
        return new RelatedBusinessInfoImpl();
    }

    public RelatedBusinessInfosType createRelatedBusinessInfosType() throws JAXBException {
        return new RelatedBusinessInfosImpl();
    }

    public RelatedBusinessesListType createRelatedBusinessesListType() throws JAXBException {
        return new RelatedBusinessesListImpl();
    }

    public ResultType createResultType() throws JAXBException {
        return new ResultImpl();
    }

    public SaveBindingType createSaveBindingType() throws JAXBException {
        return new SaveBindingImpl();
    }

    public SaveBusinessType createSaveBusinessType() throws JAXBException {
        return new SaveBusinessImpl();
    }

    public SaveServiceType createSaveServiceType() throws JAXBException {
        return new SaveServiceImpl();
    }

    public SaveTModelType createSaveTModelType() throws JAXBException {
        return new SaveTModelImpl();
    }

    public ServiceDetailType createServiceDetailType() throws JAXBException {
        return new ServiceDetailImpl();
    }

    public ServiceInfoType createServiceInfoType() throws JAXBException {
        return new ServiceInfoImpl();
    }

    public ServiceInfosType createServiceInfosType() throws JAXBException {
        return new ServiceInfosImpl();
    }

    public ServiceListType createServiceListType() throws JAXBException {
        return new ServiceListImpl();
    }

    public SetPublisherAssertionsType createSetPublisherAssertionsType() throws JAXBException {
        return new SetPublisherAssertionsImpl();
    }

    public SharedRelationshipsType createSharedRelationshipsType() throws JAXBException {
        return new SharedRelationshipsImpl();
    }

    public TModelType createTModelType() throws JAXBException {
        return new TModelImpl();
    }

    public TModelBagType createTModelBagType() throws JAXBException {
        return new TModelBagImpl();
    }

    public TModelDetailType createTModelDetailType() throws JAXBException {
        return new TModelDetailImpl();
    }

    public TModelInfoType createTModelInfoType() throws JAXBException {
        return new TModelInfoImpl();
    }

    public TModelInfosType createTModelInfosType() throws JAXBException {
        return new TModelInfosImpl();
    }

    public TModelInstanceDetailsType createTModelInstanceDetailsType() throws JAXBException {
        return new TModelInstanceDetailsImpl();
    }

    public TModelInstanceInfoType createTModelInstanceInfoType() throws JAXBException {
        return new TModelInstanceInfoImpl();
    }

    public TModelListType createTModelListType() throws JAXBException {
        return new TModelListImpl();
    }

    public ValidateValuesType createValidateValuesType() throws JAXBException {
        return new ValidateValuesImpl();
    }

}
