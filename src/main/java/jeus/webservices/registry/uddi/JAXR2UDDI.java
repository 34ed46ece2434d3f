/*
 * Builds UDDI v2 request structures from JAXR objects, with one public method per kind of
 * argument: find qualifiers, name patterns and bags for find calls, and tModels, business
 * entities, services, binding templates and publisher assertions for save and delete calls. Every
 * element is made through the object factory of the shared UDDIProxy, and the public methods turn
 * each JAXBException into a JAXRException. Entity methods nest: an organization maps its services,
 * which map their bindings, and tModel and entity mapping reuse the bag methods. Association types
 * and keys are written in the forms UDDI2JAXR reads back, using the constants and key splitter
 * shared with it.
 */
package jeus.webservices.registry.uddi;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.xml.bind.JAXBException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.UnexpectedObjectException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.EmailAddress;
import javax.xml.registry.infomodel.ExternalIdentifier;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.LocalizedString;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.PostalAddress;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;
import javax.xml.registry.infomodel.TelephoneNumber;
import javax.xml.registry.infomodel.User;

import jeus.uddi.xmlbinding.v2.datatype.AccessPoint;
import jeus.uddi.xmlbinding.v2.datatype.Address;
import jeus.uddi.xmlbinding.v2.datatype.AddressLine;
import jeus.uddi.xmlbinding.v2.datatype.BindingTemplate;
import jeus.uddi.xmlbinding.v2.datatype.BindingTemplates;
import jeus.uddi.xmlbinding.v2.datatype.BusinessEntity;
import jeus.uddi.xmlbinding.v2.datatype.BusinessService;
import jeus.uddi.xmlbinding.v2.datatype.BusinessServices;
import jeus.uddi.xmlbinding.v2.datatype.CategoryBag;
import jeus.uddi.xmlbinding.v2.datatype.Contact;
import jeus.uddi.xmlbinding.v2.datatype.Contacts;
import jeus.uddi.xmlbinding.v2.datatype.Description;
import jeus.uddi.xmlbinding.v2.datatype.DiscoveryURL;
import jeus.uddi.xmlbinding.v2.datatype.DiscoveryURLs;
import jeus.uddi.xmlbinding.v2.datatype.Email;
import jeus.uddi.xmlbinding.v2.datatype.FindQualifiers;
import jeus.uddi.xmlbinding.v2.datatype.HostingRedirector;
import jeus.uddi.xmlbinding.v2.datatype.IdentifierBag;
import jeus.uddi.xmlbinding.v2.datatype.InstanceDetails;
import jeus.uddi.xmlbinding.v2.datatype.KeyedReference;
import jeus.uddi.xmlbinding.v2.datatype.Name;
import jeus.uddi.xmlbinding.v2.datatype.ObjectFactory;
import jeus.uddi.xmlbinding.v2.datatype.OverviewDoc;
import jeus.uddi.xmlbinding.v2.datatype.Phone;
import jeus.uddi.xmlbinding.v2.datatype.PublisherAssertion;
import jeus.uddi.xmlbinding.v2.datatype.TModel;
import jeus.uddi.xmlbinding.v2.datatype.TModelBag;
import jeus.uddi.xmlbinding.v2.datatype.TModelInstanceDetails;
import jeus.uddi.xmlbinding.v2.datatype.TModelInstanceInfo;

/**
 * Maps the JAXR information model to UDDI v2 structures, as the JAXR specification's mapping to
 * UDDI gives it. Collections that map to nothing give null. New objects (without a key) get an
 * empty key, which the registry replaces.
 */
public class JAXR2UDDI {

    /** The uddi-org:relationships tModel, whose values are the types of publisher assertions. */
    static final String RELATIONSHIPS_TMODEL_KEY = "uuid:807A2C6A-EE22-470D-ADC7-E0424A337C03";

    /** The uddi-org:types tModel. */
    static final String TYPES_TMODEL_KEY = "uuid:C1ACF26D-9672-4404-9D70-39B756E62AB4";

    /** JAXR association types and the relationship values of UDDI. */
    static final String[][] ASSOCIATION_TYPES = {
        {"HasChild", "parent-child"}, {"RelatedTo", "peer-peer"}, {"EquivalentTo", "identity"}};

    /**
     * Source of the JAXB object factory; the mapper keeps no other state, so its methods do not
     * depend on one another's earlier calls.
     */
    private final UDDIProxy uddiProxy;

    public JAXR2UDDI(UDDIProxy uddiProxy) {
        this.uddiProxy = uddiProxy;
    }

    /**
     * Asks the proxy for its factory on every call instead of caching it, so the factory the proxy
     * holds at that moment is the one used.
     */
    private ObjectFactory factory() {
        return uddiProxy.getObjectFactory();
    }

    /**
     * Keeps the JAXB exception as the cause and prefixes its message with the class name, so
     * callers see a single exception type whichever factory step failed.
     */
    private static JAXRException fail(JAXBException e) {
        return new JAXRException("JAXR2UDDI: " + e.getMessage(), e);
    }

    /**
     * A null key and a key with a null id both give ""; every key this class writes passes through
     * here, so the request cannot tell those two cases apart.
     */
    private static String id(RegistryObject object) throws JAXRException {
        Key key = object.getKey();
        return key == null || key.getId() == null ? "" : key.getId();
    }

    // ------------------------------------------------------------------ find criteria

    public FindQualifiers mapStrings2FindQualifiers(Collection findQualifiers) throws JAXRException {
        // Null and empty input both give null rather than an empty qualifier list.
        if (findQualifiers == null || findQualifiers.isEmpty()) {
            return null;
        }
        try {
            FindQualifiers qualifiers = factory().createFindQualifiers();
            for (Iterator i = findQualifiers.iterator(); i.hasNext();) {
                // Each qualifier is added in iteration order as its string form; String.valueOf
                // turns a null element into the text "null" instead of failing.
                qualifiers.getFindQualifier().add(String.valueOf(i.next()));
            }
            return qualifiers;
        } catch (JAXBException e) {
            throw fail(e);
        }
    }

    /**
     * @param namePatterns Strings (in the default locale) or LocalizedStrings
     * @return name elements
     */
    public Collection mapNamePatterns2Names(Collection namePatterns) throws JAXRException {
        // Null or empty input gives null, not an empty collection.
        if (namePatterns == null || namePatterns.isEmpty()) {
            return null;
        }
        Vector names = new Vector();
        for (Iterator i = namePatterns.iterator(); i.hasNext();) {
            Object pattern = i.next();
            // A LocalizedString keeps only its locale's language, so a pattern in Locale.US gets
            // lang "en" and no country.
            if (pattern instanceof LocalizedString) {
                LocalizedString s = (LocalizedString) pattern;
                names.add(name(s.getValue(), s.getLocale()));
            } else if (pattern instanceof String) {
                names.add(name((String) pattern, null));
            } else {
                // One element of another type aborts the whole call, and the names built before it
                // are dropped.
                throw new UnexpectedObjectException("JAXR2UDDI: name patterns must be Strings or LocalizedStrings");
            }
        }
        return names;
    }

    /**
     * Shared by name patterns, tModel names and localized names; a null locale leaves lang unset,
     * otherwise only Locale.getLanguage() is written.
     */
    private Name name(String value, Locale locale) throws JAXRException {
        try {
            Name name = factory().createName();
            name.setValue(value);
            if (locale != null) {
                name.setLang(locale.getLanguage());
            }
            return name;
        } catch (JAXBException e) {
            throw fail(e);
        }
    }

    public CategoryBag mapClassifications2CategoryBag(Collection classifications) throws JAXRException {
        if (classifications == null || classifications.isEmpty()) {
            return null;
        }
        try {
            CategoryBag bag = factory().createCategoryBag();
            for (Iterator i = classifications.iterator(); i.hasNext();) {
                // This cast is why ClassCastException is caught below: any element that is not a
                // Classification ends the call with UnexpectedObjectException.
                Classification c = (Classification) i.next();
                ClassificationScheme scheme = c.getClassificationScheme();
                // The keyName comes from the classification's own name and falls back to its
                // concept's name; with neither it stays null and keyedReference writes "". For
                // example, a classification with no name whose concept is named "Books" gets
                // keyName "Books".
                String keyName = c.getName() == null ? null : c.getName().getValue();
                if (keyName == null && c.getConcept() != null && c.getConcept().getName() != null) {
                    keyName = c.getConcept().getName().getValue();
                }
                // A classification without a scheme gets tModelKey "", and its value is copied
                // unchanged.
                bag.getKeyedReference().add(keyedReference(scheme == null ? "" : id(scheme), keyName, c.getValue()));
            }
            return bag;
        } catch (JAXBException e) {
            throw fail(e);
        } catch (ClassCastException e) {
            throw new UnexpectedObjectException("JAXR2UDDI: objects in collection must be Classifications", e);
        }
    }

    /**
     * Used for category bags, identifier bags, relationship types and assertion keys; only keyName
     * is defaulted, from null to "", while tModelKey and keyValue pass through as given.
     */
    private KeyedReference keyedReference(String tModelKey, String keyName, String keyValue) throws JAXBException {
        KeyedReference ref = factory().createKeyedReference();
        ref.setTModelKey(tModelKey);
        ref.setKeyName(keyName == null ? "" : keyName);
        ref.setKeyValue(keyValue);
        return ref;
    }

    public TModelBag mapConcepts2TModelBag(Collection concepts) throws JAXRException {
        if (concepts == null || concepts.isEmpty()) {
            return null;
        }
        try {
            TModelBag bag = factory().createTModelBag();
            for (Iterator i = concepts.iterator(); i.hasNext();) {
                // Only each concept's key id goes into the bag; names and other fields are not
                // sent, and each element is cast to RegistryObject.
                bag.getTModelKey().add(id((RegistryObject) i.next()));
            }
            return bag;
        } catch (JAXBException e) {
            throw fail(e);
        }
    }

    public IdentifierBag mapExternalIdentifiers2IdentifierBag(Collection identifiers) throws JAXRException {
        if (identifiers == null || identifiers.isEmpty()) {
            return null;
        }
        try {
            IdentifierBag bag = factory().createIdentifierBag();
            for (Iterator i = identifiers.iterator(); i.hasNext();) {
                // Same shape as a category bag, but the keyName is only the identifier's own name,
                // with no fallback to a concept.
                ExternalIdentifier e = (ExternalIdentifier) i.next();
                ClassificationScheme scheme = e.getIdentificationScheme();
                bag.getKeyedReference().add(keyedReference(scheme == null ? "" : id(scheme),
                        e.getName() == null ? null : e.getName().getValue(), e.getValue()));
            }
            return bag;
        } catch (JAXBException e) {
            throw fail(e);
        }
    }

    /**
     * Each link's URI, with the link's name as use type.
     */
    public DiscoveryURLs mapExternalLinks2DiscoveryURLs(Collection links) throws JAXRException {
        if (links == null || links.isEmpty()) {
            return null;
        }
        try {
            DiscoveryURLs urls = factory().createDiscoveryURLs();
            for (Iterator i = links.iterator(); i.hasNext();) {
                ExternalLink link = (ExternalLink) i.next();
                DiscoveryURL url = factory().createDiscoveryURL();
                // The URI is copied as is; no check is made on its form.
                url.setValue(link.getExternalURI());
                // A link without a name gets useType "", set explicitly rather than left null;
                // UDDI2JAXR turns the useType back into the link's name.
                String useType = link.getName() == null ? null : link.getName().getValue();
                url.setUseType(useType == null ? "" : useType);
                urls.getDiscoveryURL().add(url);
            }
            return urls;
        } catch (JAXBException e) {
            throw fail(e);
        }
    }

    // ------------------------------------------------------------------ associations

    /**
     * One keyed reference of the relationships tModel per association type; JAXR types that
     * UDDI names otherwise (HasChild, RelatedTo, EquivalentTo) are translated.
     */
    public KeyedReference[] mapAssociationTypes2KeyedReferences(Collection associationTypes) throws JAXRException {
        if (associationTypes == null || associationTypes.isEmpty()) {
            return null;
        }
        Vector refs = new Vector();
        try {
            for (Iterator i = associationTypes.iterator(); i.hasNext();) {
                // Each element is cast to Concept; a null element is allowed and becomes peer-peer
                // in relationship().
                refs.add(relationship((Concept) i.next()));
            }
        } catch (JAXBException e) {
            throw fail(e);
        }
        // Returned as an array, unlike the Vectors the other methods give, in the input
        // collection's order.
        return (KeyedReference[]) refs.toArray(new KeyedReference[refs.size()]);
    }

    /**
     * Translates the JAXR type value case-insensitively through ASSOCIATION_TYPES; a null type
     * gives "peer-peer" and a value without an entry is sent unchanged, always with keyName "".
     * For example "hasChild" becomes "parent-child", while "Contains" stays "Contains".
     */
    private KeyedReference relationship(Concept type) throws JAXBException, JAXRException {
        String value = type == null ? "peer-peer" : type.getValue();
        for (int k = 0; k < ASSOCIATION_TYPES.length; k++) {
            if (ASSOCIATION_TYPES[k][0].equalsIgnoreCase(value)) {
                value = ASSOCIATION_TYPES[k][1];
            }
        }
        return keyedReference(RELATIONSHIPS_TMODEL_KEY, "", value);
    }

    public Collection mapAssociations2PublisherAssertions(Collection associations) throws JAXRException {
        if (associations == null || associations.isEmpty()) {
            return null;
        }
        Vector assertions = new Vector();
        try {
            for (Iterator i = associations.iterator(); i.hasNext();) {
                Association a = (Association) i.next();
                PublisherAssertion assertion = factory().createPublisherAssertion();
                // The from and to keys are the ids of the source and target objects, so an unsaved
                // side is sent with key "".
                assertion.setFromKey(id(a.getSourceObject()));
                assertion.setToKey(id(a.getTargetObject()));
                // Uses the same translation as association types, so an association without a type
                // asserts peer-peer.
                assertion.setKeyedReference(relationship(a.getAssociationType()));
                assertions.add(assertion);
            }
        } catch (JAXBException e) {
            throw fail(e);
        } catch (ClassCastException e) {
            throw new UnexpectedObjectException("JAXR2UDDI: objects in collection must be Associations", e);
        }
        return assertions;
    }

    /**
     * @param associationKeys Keys or key ids of associations, in the form UDDI2JAXR gives them
     *        ("fromKey:toKey:tModelKey:keyName:keyValue")
     */
    public Collection mapAssociationKeys2PublisherAssertions(Collection associationKeys) throws JAXRException {
        if (associationKeys == null || associationKeys.isEmpty()) {
            return null;
        }
        Vector assertions = new Vector();
        try {
            for (Iterator i = associationKeys.iterator(); i.hasNext();) {
                Object key = i.next();
                // A Key element contributes its id and any other element is cast to String; the
                // splitter returns fromKey, toKey, tModelKey, keyName and keyValue in that order.
                String[] parts = UDDI2JAXR.splitAssociationKey(key instanceof Key ? ((Key) key).getId() : (String) key);
                // A string with fewer than five colon-separated parts gives null and aborts the
                // call, dropping the assertions already built.
                if (parts == null) {
                    throw new JAXRException("JAXR2UDDI: not a key of an association: " + key);
                }
                PublisherAssertion assertion = factory().createPublisherAssertion();
                assertion.setFromKey(parts[0]);
                assertion.setToKey(parts[1]);
                // For example "b1:b2:uuid:X:rel:parent-child" gives fromKey b1, toKey b2 and a
                // reference with tModelKey "uuid:X", keyName "rel" and keyValue "parent-child".
                assertion.setKeyedReference(keyedReference(parts[2], parts[3], parts[4]));
                assertions.add(assertion);
            }
        } catch (JAXBException e) {
            throw fail(e);
        }
        return assertions;
    }

    // ------------------------------------------------------------------ tModels

    /**
     * Classification schemes are tModels categorized as uddi-org:types "categorization".
     */
    public Collection mapClassificationSchemes2TModels(Collection schemes) throws JAXRException {
        if (schemes == null || schemes.isEmpty()) {
            return null;
        }
        Vector tModels = new Vector();
        try {
            for (Iterator i = schemes.iterator(); i.hasNext();) {
                // tModel() may already fill the category bag from the scheme's own
                // classifications, so the marker is appended after that call; setting it before
                // would lose it when tModel() replaces the bag.
                TModel tModel = tModel((RegistryObject) i.next());
                if (tModel.getCategoryBag() == null) {
                    tModel.setCategoryBag(factory().createCategoryBag());
                }
                // This uddi-org:types "categorization" reference is what UDDI2JAXR.isScheme checks
                // to map the tModel back to a ClassificationScheme rather than a Concept.
                tModel.getCategoryBag().getKeyedReference().add(keyedReference(TYPES_TMODEL_KEY, "", "categorization"));
                tModels.add(tModel);
            }
        } catch (JAXBException e) {
            throw fail(e);
        }
        return tModels;
    }

    public Collection mapConcepts2TModels(Collection concepts) throws JAXRException {
        if (concepts == null || concepts.isEmpty()) {
            return null;
        }
        Vector tModels = new Vector();
        try {
            for (Iterator i = concepts.iterator(); i.hasNext();) {
                // Concepts get no type marker, so on the way back they map to Concept unless their
                // own classifications already carry one.
                tModels.add(tModel((RegistryObject) i.next()));
            }
        } catch (JAXBException e) {
            throw fail(e);
        }
        return tModels;
    }

    /**
     * Key, name and descriptions; the first external link as overview document; the
     * classifications and external identifiers as bags.
     */
    private TModel tModel(RegistryObject object) throws JAXBException, JAXRException {
        TModel tModel = factory().createTModel();
        tModel.setTModelKey(id(object));
        // The tModel takes a single name, the InternationalString's value for the default locale,
        // written without lang; other localized names are not sent.
        tModel.setName(name(value(object.getName()), null));
        descriptions(object.getDescription(), tModel.getDescription());
        // Only the first external link becomes the overview doc and any further links are not
        // mapped; the object must return a non-null link collection.
        Iterator links = object.getExternalLinks().iterator();
        if (links.hasNext()) {
            ExternalLink link = (ExternalLink) links.next();
            OverviewDoc doc = factory().createOverviewDoc();
            descriptions(link.getDescription(), doc.getDescription());
            // The link's URI becomes the overviewURL and its description the overview doc's
            // descriptions.
            doc.setOverviewURL(link.getExternalURI());
            tModel.setOverviewDoc(doc);
        }
        // Either bag is null when the object has no classifications or identifiers, since the bag
        // methods return null for empty input.
        tModel.setCategoryBag(mapClassifications2CategoryBag(object.getClassifications()));
        tModel.setIdentifierBag(mapExternalIdentifiers2IdentifierBag(object.getExternalIdentifiers()));
        return tModel;
    }

    private static String value(InternationalString s) throws JAXRException {
        return s == null ? null : s.getValue();
    }

    /**
     * One description element per localized string.
     */
    private void descriptions(InternationalString s, List list) throws JAXBException, JAXRException {
        // Appends to the list the caller passes, the element's own description list, so results
        // land directly in the target element; a null string adds nothing.
        if (s == null) {
            return;
        }
        for (Iterator i = s.getLocalizedStrings().iterator(); i.hasNext();) {
            LocalizedString ls = (LocalizedString) i.next();
            // Localized strings with a null value are skipped rather than written as empty
            // descriptions.
            if (ls.getValue() == null) {
                continue;
            }
            Description d = factory().createDescription();
            d.setValue(ls.getValue());
            if (ls.getLocale() != null) {
                d.setLang(ls.getLocale().getLanguage());
            }
            list.add(d);
        }
    }

    /**
     * Same pattern for names: each localized string with a value becomes a Name carrying only its
     * language.
     */
    private void names(InternationalString s, List list) throws JAXBException, JAXRException {
        if (s == null) {
            return;
        }
        for (Iterator i = s.getLocalizedStrings().iterator(); i.hasNext();) {
            LocalizedString ls = (LocalizedString) i.next();
            if (ls.getValue() != null) {
                list.add(name(ls.getValue(), ls.getLocale()));
            }
        }
    }

    // ------------------------------------------------------------------ businesses, services, bindings

    public Collection mapOrganizations2BusinessEntities(Collection organizations) throws JAXRException {
        if (organizations == null || organizations.isEmpty()) {
            return null;
        }
        Vector entities = new Vector();
        try {
            for (Iterator i = organizations.iterator(); i.hasNext();) {
                // Each element is cast to Organization; any other type surfaces as
                // UnexpectedObjectException from the handler below.
                Organization o = (Organization) i.next();
                BusinessEntity entity = factory().createBusinessEntity();
                entity.setBusinessKey(id(o));
                names(o.getName(), entity.getName());
                descriptions(o.getDescription(), entity.getDescription());
                entity.setDiscoveryURLs(mapExternalLinks2DiscoveryURLs(o.getExternalLinks()));
                entity.setContacts(contacts(o));
                // Services, with their bindings, are mapped into the entity; each service's
                // businessKey comes from its own providing organization, not from this entity.
                if (!o.getServices().isEmpty()) {
                    entity.setBusinessServices(mapServices2BusinessServices(o.getServices()));
                }
                entity.setIdentifierBag(mapExternalIdentifiers2IdentifierBag(o.getExternalIdentifiers()));
                entity.setCategoryBag(mapClassifications2CategoryBag(o.getClassifications()));
                entities.add(entity);
            }
        } catch (JAXBException e) {
            throw fail(e);
        } catch (ClassCastException e) {
            throw new UnexpectedObjectException("JAXR2UDDI: objects in collection must be Organizations", e);
        }
        return entities;
    }

    /**
     * The users as contacts, the primary contact first.
     */
    private Contacts contacts(Organization o) throws JAXBException, JAXRException {
        // Copies the users so reordering does not change the organization's collection; the
        // primary contact is moved to the front, and is added there even when it is not among the
        // users. For example users A, B, P with primary P give contacts P, A, B.
        Vector users = new Vector(o.getUsers());
        User primary = o.getPrimaryContact();
        if (primary != null) {
            users.remove(primary);
            users.add(0, primary);
        }
        // Null comes back only when there are neither users nor a primary contact.
        if (users.isEmpty()) {
            return null;
        }
        Contacts contacts = factory().createContacts();
        for (Iterator i = users.iterator(); i.hasNext();) {
            User user = (User) i.next();
            Contact contact = factory().createContact();
            descriptions(user.getDescription(), contact.getDescription());
            // A user without a person name gets personName "" and the user's type becomes the
            // contact's useType.
            contact.setPersonName(user.getPersonName() == null ? "" : user.getPersonName().getFullName());
            contact.setUseType(user.getType());
            // Phones, emails and postal addresses are copied with their types as use types, in the
            // order the user returns them.
            for (Iterator j = user.getTelephoneNumbers(null).iterator(); j.hasNext();) {
                TelephoneNumber number = (TelephoneNumber) j.next();
                Phone phone = factory().createPhone();
                phone.setValue(number.getNumber());
                phone.setUseType(number.getType());
                contact.getPhone().add(phone);
            }
            for (Iterator j = user.getEmailAddresses().iterator(); j.hasNext();) {
                EmailAddress address = (EmailAddress) j.next();
                Email email = factory().createEmail();
                email.setValue(address.getAddress());
                email.setUseType(address.getType());
                contact.getEmail().add(email);
            }
            for (Iterator j = user.getPostalAddresses().iterator(); j.hasNext();) {
                contact.getAddress().add(address((PostalAddress) j.next()));
            }
            contacts.getContact().add(contact);
        }
        return contacts;
    }

    /**
     * The parts of a postal address as address lines named after them.
     */
    private Address address(PostalAddress p) throws JAXBException, JAXRException {
        // Each non-null part becomes one line, in the fixed order StreetNumber, Street, City,
        // State, Country, PostalCode, with the part name as keyName and the part as both keyValue
        // and text; UDDI2JAXR.address reads these names back. For example an address with only
        // city "Seoul" gives one line, keyName "City", value "Seoul".
        Address address = factory().createAddress();
        address.setUseType(p.getType());
        String[][] lines = {{"StreetNumber", p.getStreetNumber()}, {"Street", p.getStreet()}, {"City", p.getCity()},
            {"State", p.getStateOrProvince()}, {"Country", p.getCountry()}, {"PostalCode", p.getPostalCode()}};
        for (int k = 0; k < lines.length; k++) {
            if (lines[k][1] != null) {
                AddressLine line = factory().createAddressLine();
                line.setKeyName(lines[k][0]);
                line.setKeyValue(lines[k][1]);
                line.setValue(lines[k][1]);
                address.getAddressLine().add(line);
            }
        }
        return address;
    }

    public BusinessServices mapServices2BusinessServices(Collection services) throws JAXRException {
        if (services == null || services.isEmpty()) {
            return null;
        }
        try {
            BusinessServices businessServices = factory().createBusinessServices();
            for (Iterator i = services.iterator(); i.hasNext();) {
                Service s = (Service) i.next();
                BusinessService service = factory().createBusinessService();
                service.setServiceKey(id(s));
                // A service without a providing organization is sent with businessKey "".
                service.setBusinessKey(s.getProvidingOrganization() == null ? "" : id(s.getProvidingOrganization()));
                names(s.getName(), service.getName());
                descriptions(s.getDescription(), service.getDescription());
                // Bindings are mapped only when present, and each binding's serviceKey comes from
                // its own service.
                if (!s.getServiceBindings().isEmpty()) {
                    service.setBindingTemplates(mapServiceBindings2BindingTemplates(s.getServiceBindings()));
                }
                // Services carry only a category bag here; no identifier bag is built for them.
                service.setCategoryBag(mapClassifications2CategoryBag(s.getClassifications()));
                businessServices.getBusinessService().add(service);
            }
            return businessServices;
        } catch (JAXBException e) {
            throw fail(e);
        } catch (ClassCastException e) {
            throw new UnexpectedObjectException("JAXR2UDDI: objects in collection must be Services", e);
        }
    }

    /**
     * The access URI (URL type from its scheme) or the target binding as hosting redirector; the
     * specification links as tModelInstanceInfos.
     */
    public BindingTemplates mapServiceBindings2BindingTemplates(Collection bindings) throws JAXRException {
        if (bindings == null || bindings.isEmpty()) {
            return null;
        }
        try {
            BindingTemplates templates = factory().createBindingTemplates();
            for (Iterator i = bindings.iterator(); i.hasNext();) {
                ServiceBinding b = (ServiceBinding) i.next();
                BindingTemplate template = factory().createBindingTemplate();
                template.setBindingKey(id(b));
                template.setServiceKey(b.getService() == null ? "" : id(b.getService()));
                descriptions(b.getDescription(), template.getDescription());
                // A target binding takes precedence: the template gets a hosting redirector and no
                // access point, and the access URI is ignored.
                if (b.getTargetBinding() != null) {
                    HostingRedirector redirector = factory().createHostingRedirector();
                    redirector.setBindingKey(id(b.getTargetBinding()));
                    template.setHostingRedirector(redirector);
                } else {
                    AccessPoint accessPoint = factory().createAccessPoint();
                    accessPoint.setValue(b.getAccessURI());
                    // The URL type is derived from the access URI's scheme by urlType.
                    accessPoint.setURLType(urlType(b.getAccessURI()));
                    template.setAccessPoint(accessPoint);
                }
                // The details element is created for every template, so a binding without
                // specification links still sends an empty one.
                TModelInstanceDetails details = factory().createTModelInstanceDetails();
                for (Iterator j = b.getSpecificationLinks().iterator(); j.hasNext();) {
                    SpecificationLink link = (SpecificationLink) j.next();
                    TModelInstanceInfo info = factory().createTModelInstanceInfo();
                    // A link without a specification object is sent with tModelKey "".
                    info.setTModelKey(link.getSpecificationObject() == null ? "" : id(link.getSpecificationObject()));
                    descriptions(link.getDescription(), info.getDescription());
                    InstanceDetails instance = factory().createInstanceDetails();
                    descriptions(link.getUsageDescription(), instance.getDescription());
                    // Only the first usage parameter is sent, as the instanceParms string; later
                    // ones are not mapped.
                    Iterator params = link.getUsageParameters().iterator();
                    if (params.hasNext()) {
                        instance.setInstanceParms(String.valueOf(params.next()));
                    }
                    // Instance details are attached only when they hold a description or
                    // parameters, so a plain link carries just its tModelKey and descriptions.
                    if (!instance.getDescription().isEmpty() || instance.getInstanceParms() != null) {
                        info.setInstanceDetails(instance);
                    }
                    details.getTModelInstanceInfo().add(info);
                }
                template.setTModelInstanceDetails(details);
                templates.getBindingTemplate().add(template);
            }
            return templates;
        } catch (JAXBException e) {
            throw fail(e);
        } catch (ClassCastException e) {
            throw new UnexpectedObjectException("JAXR2UDDI: objects in collection must be ServiceBindings", e);
        }
    }

    /**
     * The URL type of UDDI v2 for an access point: the URI's scheme when UDDI knows it, "other"
     * otherwise.
     */
    private static String urlType(String uri) {
        if (uri != null) {
            String[] types = {"https", "http", "mailto", "ftp", "fax", "phone"};
            for (int k = 0; k < types.length; k++) {
                if (uri.toLowerCase().startsWith(types[k] + ":")) {
                    return types[k];
                }
            }
        }
        return "other";
    }
}
