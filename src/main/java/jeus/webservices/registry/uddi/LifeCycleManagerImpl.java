/*
 * Builds JAXR information-model objects for a UDDI registry and forwards save and delete requests
 * to it. Most typed factory methods construct the matching infomodel implementation directly and,
 * for registry objects, attach this manager through setLifeCycleManager. createObject does the
 * same by reflection, looking up an implementation class by interface name in a table that init
 * fills from Class references cached in static fields. saveObjects and the typed deleteObjects
 * check whether the registry service's connection is synchronous: synchronous calls go straight to
 * the UDDI proxy, while asynchronous ones return a placeholder BulkResponse at once and queue the
 * work with FuturesRequestManager. Extrinsic objects, registry packages, three-part person names
 * and deprecation throw UnsupportedCapabilityException.
 */
package jeus.webservices.registry.uddi;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Locale;

import javax.activation.DataHandler;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.LifeCycleManager;
import javax.xml.registry.RegistryService;
import javax.xml.registry.UnsupportedCapabilityException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.EmailAddress;
import javax.xml.registry.infomodel.ExternalIdentifier;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.ExtrinsicObject;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.LocalizedString;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.PersonName;
import javax.xml.registry.infomodel.PostalAddress;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.RegistryPackage;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.Slot;
import javax.xml.registry.infomodel.SpecificationLink;
import javax.xml.registry.infomodel.TelephoneNumber;
import javax.xml.registry.infomodel.User;

import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.uddi.infomodel.AssociationImpl;
import jeus.webservices.registry.uddi.infomodel.ClassificationImpl;
import jeus.webservices.registry.uddi.infomodel.ClassificationSchemeImpl;
import jeus.webservices.registry.uddi.infomodel.ConceptImpl;
import jeus.webservices.registry.uddi.infomodel.EmailAddressImpl;
import jeus.webservices.registry.uddi.infomodel.ExternalIdentifierImpl;
import jeus.webservices.registry.uddi.infomodel.ExternalLinkImpl;
import jeus.webservices.registry.uddi.infomodel.InternationalStringImpl;
import jeus.webservices.registry.uddi.infomodel.KeyImpl;
import jeus.webservices.registry.uddi.infomodel.LocalizedStringImpl;
import jeus.webservices.registry.uddi.infomodel.OrganizationImpl;
import jeus.webservices.registry.uddi.infomodel.PersonNameImpl;
import jeus.webservices.registry.uddi.infomodel.PostalAddressImpl;
import jeus.webservices.registry.uddi.infomodel.RegistryObjectImpl;
import jeus.webservices.registry.uddi.infomodel.ServiceBindingImpl;
import jeus.webservices.registry.uddi.infomodel.ServiceImpl;
import jeus.webservices.registry.uddi.infomodel.SlotImpl;
import jeus.webservices.registry.uddi.infomodel.SpecificationLinkImpl;
import jeus.webservices.registry.uddi.infomodel.TelephoneNumberImpl;
import jeus.webservices.registry.uddi.infomodel.UserImpl;
import jeus.webservices.registry.uddi.request.DeleteObjects;
import jeus.webservices.registry.uddi.request.FuturesRequestManager;
import jeus.webservices.registry.uddi.request.SaveObjects;
import jeus.webservices.registry.util.UUID;

public class LifeCycleManagerImpl implements LifeCycleManager{

    /**
     * Taken from the registry service in the one-argument constructor, and in this class used only
     * by the synchronous branches of saveObjects and deleteObjects; it stays null after the
     * no-argument constructor.
     */
    protected UDDIProxy uddiProxy;
    /**
     * Maps a bare interface name such as "Organization" to its implementation Class; it is filled
     * by init once per instance and read by createObject, which treats a missing key as an unknown
     * interface.
     */
    private Hashtable instances = new Hashtable();
    /**
     * Supplies the connection, the UDDI proxy and the store for pending asynchronous responses; it
     * is null after the no-argument constructor, and saveObjects and the typed deleteObjects
     * dereference it, so those need the other constructor.
     */
    protected RegistryServiceImpl registryService;

    /**
     * Fills only the lookup table and leaves registryService and uddiProxy unset; the create
     * methods use neither.
     */
    public LifeCycleManagerImpl(){
        init();
    }

    public LifeCycleManagerImpl(RegistryServiceImpl registryService){
        // init runs first so the table is ready whatever the service holds; the service must be
        // non-null because the next lines ask it for its UDDI proxy.
        init();
        this.registryService = registryService;
        uddiProxy = this.registryService.getUDDIProxy();
    }

    /**
     * Creates an empty infomodel object by reflection from an interface name. Five names are
     * rejected first with UnsupportedCapabilityException, so "ExtrinsicObject" never reaches the
     * table; any other name missing from instances, such as "Foo", gives InvalidRequestException.
     * For "Organization" the table yields OrganizationImpl, newInstance calls its no-argument
     * constructor, and because the result is a RegistryObjectImpl this manager is attached before
     * it is returned. A null name throws NullPointerException at the first equals.
     */
    public Object createObject(String interfaceName) throws JAXRException, InvalidRequestException, UnsupportedCapabilityException {
        if (interfaceName.equals("AuditableEvent") ||
            interfaceName.equals("ExtrinsicObject") ||
            interfaceName.equals("RegistryEntry") ||
            interfaceName.equals("Versionable") ||
            interfaceName.equals("RegistryPackage")){
            throw new UnsupportedCapabilityException("LifeCycleManager: createObject(): An infomodel interface that is not supported by the capability level 0");
        }
        // The lookup is exact and case-sensitive: "organization" or "OrganizationImpl" find
        // nothing and end in the InvalidRequestException below.
        Class c = (Class)instances.get(interfaceName);
        if (c == null){
            throw new InvalidRequestException("LifeCycleManager: createObject(): The interface is not an interface in the javax.xml.registry.infomodel package");
        }
        try{
            // Class.newInstance needs an accessible no-argument constructor; access and
            // instantiation failures are both rethrown below as JAXRException with the original
            // exception kept as the cause.
            Object o =  c.newInstance();
            // Only registry objects get the manager back-reference; other types are returned
            // exactly as built.
            if ((o instanceof RegistryObjectImpl)){
                ((RegistryObjectImpl)o).setLifeCycleManager(this);
            }
            return o;
        }catch(IllegalAccessException iae){
            throw new JAXRException("LifeCycleManager: createObject(): ", iae);
        }catch(InstantiationException ie){
            throw new JAXRException("LifeCycleManager: createObject(): ", ie);
        }
    }

    /**
     * Like the other factories that call setLifeCycleManager, this builds the implementation from
     * the arguments and then attaches this manager before handing it back.
     */
    public Association createAssociation(RegistryObject targetObject, Concept associationType) throws JAXRException {
        AssociationImpl association = new AssociationImpl(targetObject, associationType);
        association.setLifeCycleManager(this);
        return association;
    }

    public Classification createClassification(ClassificationScheme scheme, String name, String value) throws JAXRException {
        ClassificationImpl classification = new ClassificationImpl(scheme, name, value);
        classification.setLifeCycleManager(this);
        return classification;
    }

    public Classification createClassification(ClassificationScheme scheme, InternationalString name, String value) throws JAXRException {
        ClassificationImpl classification = new ClassificationImpl(scheme, name, value);
        classification.setLifeCycleManager(this);
        return classification;
    }

    /**
     * The concept must already belong to a classification scheme; a concept whose
     * getClassificationScheme returns null is refused with InvalidRequestException before any
     * object is built.
     */
    public Classification createClassification(Concept concept) throws JAXRException, InvalidRequestException {
        if (concept.getClassificationScheme() == null){
            throw new InvalidRequestException("LifeCycleManagerImpl: createClassification(): The Concept is not under a ClassificationScheme");
        }
        ClassificationImpl classification = new ClassificationImpl(concept);
        classification.setLifeCycleManager(this);
        return classification;
    }

    public ClassificationScheme createClassificationScheme(String name, String description) throws JAXRException, InvalidRequestException {
        ClassificationSchemeImpl scheme = new ClassificationSchemeImpl(name, description);
        scheme.setLifeCycleManager(this);
        return scheme;
    }

    public ClassificationScheme createClassificationScheme(InternationalString name, InternationalString description) throws JAXRException, InvalidRequestException {
        ClassificationSchemeImpl scheme = new ClassificationSchemeImpl(name, description);
        scheme.setLifeCycleManager(this);
        return scheme;
    }

    /**
     * Only a top-level concept, one whose getParent is null, can become a scheme; a concept with
     * any parent is refused with InvalidRequestException.
     */
    public ClassificationScheme createClassificationScheme(Concept concept) throws JAXRException, InvalidRequestException {
        if (concept.getParent() != null){
            throw new InvalidRequestException("LifeCycleManagerImpl: createClassification(): The Concept has a parent Concept or is under a ClassificationSchemeConcept is not under a ClassificationScheme");
        }
        ClassificationSchemeImpl scheme = new ClassificationSchemeImpl(concept);
        scheme.setLifeCycleManager(this);
        return scheme;
    }

    public Concept createConcept(RegistryObject parent, String name, String value) throws JAXRException {
        ConceptImpl concept = new ConceptImpl(parent, name, value);
        concept.setLifeCycleManager(this);
        return concept;
    }

    public Concept createConcept(RegistryObject parent, InternationalString name, String value) throws JAXRException {
        ConceptImpl concept = new ConceptImpl(parent, name, value);
        concept.setLifeCycleManager(this);
        return concept;
    }

    /**
     * Value-type factories such as this one return the implementation without calling
     * setLifeCycleManager, unlike the registry-object factories.
     */
    public EmailAddress createEmailAddress(String address) throws JAXRException {
        return new EmailAddressImpl(address);
    }

    public EmailAddress createEmailAddress(String address, String type) throws JAXRException {
        return new EmailAddressImpl(address, type);
    }

    public ExternalIdentifier createExternalIdentifier(ClassificationScheme identificationScheme, String name, String value) throws JAXRException {
        ExternalIdentifierImpl identifier = new ExternalIdentifierImpl(identificationScheme, name, value);
        identifier.setLifeCycleManager(this);
        return identifier;
    }

    public ExternalIdentifier createExternalIdentifier(ClassificationScheme identificationScheme, InternationalString name, String value) throws JAXRException {
        ExternalIdentifierImpl identifier = new ExternalIdentifierImpl(identificationScheme, name, value);
        identifier.setLifeCycleManager(this);
        return identifier;
    }

    public ExternalLink createExternalLink(String externalURI, String description) throws JAXRException {
        ExternalLinkImpl link = new ExternalLinkImpl(externalURI, description);
        link.setLifeCycleManager(this);
        return link;
    }

    public ExternalLink createExternalLink(String externalURI, InternationalString description) throws JAXRException {
        ExternalLinkImpl link = new ExternalLinkImpl(externalURI, description);
        link.setLifeCycleManager(this);
        return link;
    }

    public InternationalString createInternationalString() throws JAXRException {
        return new InternationalStringImpl();
    }

    public InternationalString createInternationalString(String s) throws JAXRException {
        return new InternationalStringImpl(s);
    }

    public InternationalString createInternationalString(Locale l, String s) throws JAXRException {
        return new InternationalStringImpl(l,s);
    }

    public Key createKey(String id) throws JAXRException {
        return new KeyImpl(id);
    }

    public LocalizedString createLocalizedString(Locale l, String s) throws JAXRException {
        return new LocalizedStringImpl(l, s);
    }

    public LocalizedString createLocalizedString(Locale l, String s, String charSetName) throws JAXRException {
        return new LocalizedStringImpl(l, s, charSetName);
    }

    public Organization createOrganization(String name) throws JAXRException {
        OrganizationImpl organization = new OrganizationImpl(name);
        organization.setLifeCycleManager(this);
        return organization;
    }

    public Organization createOrganization(InternationalString name) throws JAXRException {
        OrganizationImpl organization = new OrganizationImpl(name);
        organization.setLifeCycleManager(this);
        return organization;
    }

    public PersonName createPersonName(String fullName) throws JAXRException {
        return new PersonNameImpl(fullName);
    }

    public PostalAddress createPostalAddress(String streetNumber, String street, String city, String stateOrProvince, String country, String postalCode, String type) throws JAXRException {
        return new PostalAddressImpl(streetNumber, street, city, stateOrProvince, country, postalCode, type);
    }

    public Service createService(String name) throws JAXRException {
        ServiceImpl service = new ServiceImpl(name);
        service.setLifeCycleManager(this);
        return service;
    }

    public Service createService(InternationalString name) throws JAXRException {
        ServiceImpl service = new ServiceImpl(name);
        service.setLifeCycleManager(this);
        return service;
    }

    public ServiceBinding createServiceBinding() throws JAXRException {
        ServiceBindingImpl binding = new ServiceBindingImpl();
        binding.setLifeCycleManager(this);
        return binding;
    }

    public Slot createSlot(String name, String value, String slotType) throws JAXRException {
        return new SlotImpl(name, value, slotType);
    }

    public Slot createSlot(String name, Collection values, String slotType) throws JAXRException {
        return new SlotImpl(name, values, slotType);
    }

    public SpecificationLink createSpecificationLink() throws JAXRException {
        SpecificationLinkImpl specificationLink = new SpecificationLinkImpl();
        specificationLink.setLifeCycleManager(this);
        return specificationLink;
    }

    public TelephoneNumber createTelephoneNumber() throws JAXRException {
        return new TelephoneNumberImpl();
    }

    public User createUser() throws JAXRException {
        UserImpl user = new UserImpl();
        user.setLifeCycleManager(this);
        return user;
    }

    /**
     * On a synchronous connection the proxy's BulkResponse is returned unchanged. Otherwise the
     * caller receives at once a BulkResponseImpl tagged with a fresh UUID request id and status 3,
     * while a SaveObjects task holding that same response and the objects collection is queued
     * with FuturesRequestManager.
     */
    public BulkResponse saveObjects(Collection objects) throws JAXRException {
        // The connection mode is read on every call, so a change made through the connection
        // applies to the next save without rebuilding this manager.
        if (!registryService.getConnection().isSynchronous()){
            BulkResponseImpl bulkResponse = new BulkResponseImpl();
            final String uuid = UUID.generateUUID();
            bulkResponse.setRequestId(uuid);
            bulkResponse.setStatus(3);
            // The response is stored with the registry service before the task is queued, so it is
            // already there whenever the queued task starts.
            registryService.putBulkResponse(bulkResponse);
            FuturesRequestManager.execute(new SaveObjects(registryService, bulkResponse, objects));
            return bulkResponse;
        }
        return uddiProxy.saveObjects(objects);
    }

    /**
     * Mirrors saveObjects with the same mode check and placeholder response; the queued
     * DeleteObjects task carries the keys and objectType, and the synchronous path passes both to
     * the proxy.
     */
    public BulkResponse deleteObjects(Collection keys, String objectType) throws JAXRException {
        if (!registryService.getConnection().isSynchronous()){
            BulkResponseImpl bulkResponse = new BulkResponseImpl();
            final String uuid = UUID.generateUUID();
            bulkResponse.setRequestId(uuid);
            bulkResponse.setStatus(3);
            registryService.putBulkResponse(bulkResponse);
            FuturesRequestManager.execute(new DeleteObjects(registryService, bulkResponse, keys, objectType));
            return bulkResponse;
        }
        return uddiProxy.deleteObjects(keys, objectType);
    }

    /**
     * Without an object type this overload always throws UnsupportedCapabilityException, so
     * callers must use the two-argument form.
     */
    public BulkResponse deleteObjects(Collection keys) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    /**
     * Returns the service given to the constructor, or null after the no-argument one.
     */
    public RegistryService getRegistryService() throws JAXRException {
        return registryService;
    }

    /**
     * This and each of the following methods throw UnsupportedCapabilityException without looking
     * at their arguments.
     */
    public ExtrinsicObject createExtrinsicObject(DataHandler repositoryItem) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public PersonName createPersonName(String firstName, String middleName, String lastName) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public RegistryPackage createRegistryPackage(String name) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public RegistryPackage createRegistryPackage(InternationalString name) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public BulkResponse deprecateObjects(Collection keys) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    public BulkResponse unDeprecateObjects(Collection keys) throws JAXRException {
        throw new UnsupportedCapabilityException();
    }

    //Implementation classes, resolved by name on first use
    static Class  associationImplClass;
    /**
     * One cache slot per entry in instances, shared by all managers, so later init calls reuse the
     * resolved Class instead of calling Class.forName again.
     */
    static Class  classificationImplClass;
    static Class  classificationSchemeImplClass;
    static Class  conceptImplClass;
    static Class  emailAddressImplClass;
    static Class  externalIdentifierImplClass;
    static Class  externalLinkImplClass;
    static Class  internationalStringImplClass;
    static Class  keyImplClass;
    static Class  localizedStringImplClass;
    static Class  organizationImplClass;
    static Class  personNameImplClass;
    static Class  postalAddressImplClass;
    static Class  serviceImplClass;
    static Class  serviceBindingImplClass;
    static Class  slotImplClass;
    static Class  specificationLinkImplClass;
    static Class  telephoneNumberImplClass;
    static Class  userImplClass;
    
    /**
     * Puts 19 name-to-class pairs into instances. Each line checks its static cache field, and
     * when that field is null it resolves the class by name and stores it in the field within the
     * same expression, so the map value is the cached Class either way. The keys are the simple
     * interface names that createObject receives. Any name added here needs an implementation
     * class with a no-argument constructor, or newInstance fails later.
     */
    private void init(){
        instances.put("Association" , associationImplClass != null ? associationImplClass : (associationImplClass = LifeCycleManagerImpl.classForName("jeus.webservices.registry.uddi.infomodel.AssociationImpl")));
        instances.put("Classification" , classificationImplClass != null ? classificationImplClass : (classificationImplClass = LifeCycleManagerImpl.classForName("jeus.webservices.registry.uddi.infomodel.ClassificationImpl")));
        instances.put("ClassificationScheme" , classificationSchemeImplClass != null ? classificationSchemeImplClass : (classificationSchemeImplClass = LifeCycleManagerImpl.classForName("jeus.webservices.registry.uddi.infomodel.ClassificationSchemeImpl")));
        instances.put("Concept" , conceptImplClass != null ? conceptImplClass : (conceptImplClass = LifeCycleManagerImpl.classForName("jeus.webservices.registry.uddi.infomodel.ConceptImpl")));
        instances.put("EmailAddress" , emailAddressImplClass != null ? emailAddressImplClass : (emailAddressImplClass = LifeCycleManagerImpl.classForName("jeus.webservices.registry.uddi.infomodel.EmailAddressImpl")));
        instances.put("ExternalIdentifier" , externalIdentifierImplClass != null ? externalIdentifierImplClass : (externalIdentifierImplClass = LifeCycleManagerImpl.classForName("jeus.webservices.registry.uddi.infomodel.ExternalIdentifierImpl")));
        instances.put("ExternalLink" , externalLinkImplClass != null ? externalLinkImplClass : (externalLinkImplClass = LifeCycleManagerImpl.classForName("jeus.webservices.registry.uddi.infomodel.ExternalLinkImpl")));
        instances.put("InternationalString" , internationalStringImplClass != null ? internationalStringImplClass : (internationalStringImplClass = LifeCycleManagerImpl.classForName("jeus.webservices.registry.uddi.infomodel.InternationalStringImpl")));
        instances.put("Key" , keyImplClass != null ? keyImplClass : (keyImplClass = LifeCycleManagerImpl.classForName("jeus.webservices.registry.uddi.infomodel.KeyImpl")));
        instances.put("LocalizedString" , localizedStringImplClass != null ? localizedStringImplClass : (localizedStringImplClass = LifeCycleManagerImpl.classForName("jeus.webservices.registry.uddi.infomodel.LocalizedStringImpl")));
        instances.put("Organization" , organizationImplClass != null ? organizationImplClass : (organizationImplClass = LifeCycleManagerImpl.classForName("jeus.webservices.registry.uddi.infomodel.OrganizationImpl")));
        instances.put("PersonName" , personNameImplClass != null ? personNameImplClass : (personNameImplClass = LifeCycleManagerImpl.classForName("jeus.webservices.registry.uddi.infomodel.PersonNameImpl")));
        instances.put("PostalAddress" , postalAddressImplClass != null ? postalAddressImplClass : (postalAddressImplClass = LifeCycleManagerImpl.classForName("jeus.webservices.registry.uddi.infomodel.PostalAddressImpl")));
        instances.put("Service" , serviceImplClass != null ? serviceImplClass : (serviceImplClass = LifeCycleManagerImpl.classForName("jeus.webservices.registry.uddi.infomodel.ServiceImpl")));
        instances.put("ServiceBinding" , serviceBindingImplClass != null ? serviceBindingImplClass : (serviceBindingImplClass = LifeCycleManagerImpl.classForName("jeus.webservices.registry.uddi.infomodel.ServiceBindingImpl")));
        instances.put("Slot" , slotImplClass != null ? slotImplClass : (slotImplClass = LifeCycleManagerImpl.classForName("jeus.webservices.registry.uddi.infomodel.SlotImpl")));
        instances.put("SpecificationLink" , specificationLinkImplClass != null ? specificationLinkImplClass : (specificationLinkImplClass = LifeCycleManagerImpl.classForName("jeus.webservices.registry.uddi.infomodel.SpecificationLinkImpl")));
        instances.put("TelephoneNumber" , telephoneNumberImplClass != null ? telephoneNumberImplClass : (telephoneNumberImplClass = LifeCycleManagerImpl.classForName("jeus.webservices.registry.uddi.infomodel.TelephoneNumberImpl")));
        instances.put("User" , userImplClass != null ? userImplClass : (userImplClass = LifeCycleManagerImpl.classForName("jeus.webservices.registry.uddi.infomodel.UserImpl")));
    }

    //Loads a class by name, turning a missing class into NoClassDefFoundError
    static Class classForName(String className) {
        // The resulting Error is unchecked, so it passes through init and fails the constructor
        // that called it, with the ClassNotFoundException kept as its cause.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
