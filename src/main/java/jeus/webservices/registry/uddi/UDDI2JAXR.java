/*
 * Turns UDDI v2 response structures back into JAXR objects: for a non-save type, entities,
 * services, binding templates, tModels, publisher assertions and assertion status items become the
 * registry's infomodel implementations, while for a save the same methods collect only the keys
 * the registry returned. Registry objects created here pass through own(), which ties them to the
 * business life cycle manager of the proxy's registry service, and objects referenced only by key
 * (providing organizations, target bindings, association ends) are made as key-only stubs.
 * Association keys are built and split here in the colon-joined form JAXR2UDDI reads, and the
 * assertion status mapping accumulates the caller's owned keys in fields across calls.
 * mapResults2BulkResponse turns a disposition report into a BulkResponse.
 */
package jeus.webservices.registry.uddi;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.DeleteException;
import javax.xml.registry.FindException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.LifeCycleManager;
import javax.xml.registry.RegistryException;
import javax.xml.registry.SaveException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.Key;

import jeus.uddi.xmlbinding.v2.datatype.AddressLineType;
import jeus.uddi.xmlbinding.v2.datatype.AddressType;
import jeus.uddi.xmlbinding.v2.datatype.AssertionStatusItemType;
import jeus.uddi.xmlbinding.v2.datatype.BindingTemplateType;
import jeus.uddi.xmlbinding.v2.datatype.BusinessEntityType;
import jeus.uddi.xmlbinding.v2.datatype.BusinessInfoType;
import jeus.uddi.xmlbinding.v2.datatype.BusinessInfosType;
import jeus.uddi.xmlbinding.v2.datatype.BusinessServiceType;
import jeus.uddi.xmlbinding.v2.datatype.CategoryBagType;
import jeus.uddi.xmlbinding.v2.datatype.ContactType;
import jeus.uddi.xmlbinding.v2.datatype.DescriptionType;
import jeus.uddi.xmlbinding.v2.datatype.DiscoveryURLType;
import jeus.uddi.xmlbinding.v2.datatype.EmailType;
import jeus.uddi.xmlbinding.v2.datatype.IdentifierBagType;
import jeus.uddi.xmlbinding.v2.datatype.KeyedReferenceType;
import jeus.uddi.xmlbinding.v2.datatype.NameType;
import jeus.uddi.xmlbinding.v2.datatype.PhoneType;
import jeus.uddi.xmlbinding.v2.datatype.PublisherAssertionType;
import jeus.uddi.xmlbinding.v2.datatype.RelatedBusinessInfoType;
import jeus.uddi.xmlbinding.v2.datatype.RelatedBusinessInfosType;
import jeus.uddi.xmlbinding.v2.datatype.ResultType;
import jeus.uddi.xmlbinding.v2.datatype.ServiceInfoType;
import jeus.uddi.xmlbinding.v2.datatype.ServiceInfosType;
import jeus.uddi.xmlbinding.v2.datatype.SharedRelationshipsType;
import jeus.uddi.xmlbinding.v2.datatype.TModelInfoType;
import jeus.uddi.xmlbinding.v2.datatype.TModelInfosType;
import jeus.uddi.xmlbinding.v2.datatype.TModelInstanceInfoType;
import jeus.uddi.xmlbinding.v2.datatype.TModelType;
import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.taxonomy.ConceptsManager;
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
import jeus.webservices.registry.uddi.infomodel.SpecificationLinkImpl;
import jeus.webservices.registry.uddi.infomodel.TelephoneNumberImpl;
import jeus.webservices.registry.uddi.infomodel.UserImpl;

/**
 * Maps UDDI v2 responses to the JAXR information model, as the JAXR specification's mapping to
 * UDDI gives it. The response of a save gives the keys of the saved objects; that of a find the
 * objects. An association's key is "fromKey:toKey:tModelKey:keyName:keyValue", the publisher
 * assertion it stands for.
 */
public class UDDI2JAXR {

    /**
     * Used only to reach the registry service in manager().
     */
    final UDDIProxy uddiProxy;

    /** The fromKeys and toKeys that the caller owns, from the last assertion status report. */
    Collection keysOwnedFromKeys;

    /**
     * Counterpart of the field above for toKeys; both start null, are created on first use in
     * mapAssertionStatusItems2Associations, and this class only adds to them.
     */
    Collection keysOwnedToKeys;

    public UDDI2JAXR(UDDIProxy uddiProxy) {
        this.uddiProxy = uddiProxy;
    }

    /**
     * Any type other than SAVE, null included, makes the map methods build full objects.
     */
    private static boolean isSave(String type) {
        return UDDIProxy.SAVE.equals(type);
    }

    /**
     * The business life cycle manager of the proxy's registry service, for the objects made.
     */
    private LifeCycleManager manager() throws JAXRException {
        // The cast assumes the proxy's registry service is a RegistryServiceImpl; a null service
        // gives a null manager.
        RegistryServiceImpl service = (RegistryServiceImpl) uddiProxy.getRegistryService();
        return service == null ? null : service.getBusinessLifeCycleManager();
    }

    /**
     * Attaches the manager only when it is a LifeCycleManagerImpl, otherwise the object is
     * returned unchanged, so mapping still works without a registry service; returning the
     * argument allows inline use.
     */
    private <T extends RegistryObjectImpl> T own(T object) throws JAXRException {
        LifeCycleManager manager = manager();
        if (manager instanceof LifeCycleManagerImpl) {
            object.setLifeCycleManager((LifeCycleManagerImpl) manager);
        }
        return object;
    }

    // ------------------------------------------------------------------ strings and bags

    /**
     * The names or descriptions (NameType or DescriptionType), one localized string each.
     */
    private static InternationalString string(List values) {
        // Each element becomes one LocalizedString, and an element that is not a NameType is read
        // as a DescriptionType. A missing or empty lang falls back to the JVM default locale, so
        // lang "ko" gives new Locale("ko") while "" gives Locale.getDefault(). An empty list gives
        // an InternationalString with no localized strings, not null.
        InternationalStringImpl s = new InternationalStringImpl();
        for (Iterator i = values.iterator(); i.hasNext();) {
            Object o = i.next();
            String value = o instanceof NameType ? ((NameType) o).getValue() : ((DescriptionType) o).getValue();
            String lang = o instanceof NameType ? ((NameType) o).getLang() : ((DescriptionType) o).getLang();
            Locale locale = lang == null || lang.length() == 0 ? Locale.getDefault() : new Locale(lang);
            try {
                s.addLocalizedString(new LocalizedStringImpl(locale, value));
            } catch (JAXRException e) {
                // a LocalizedString is always accepted
            }
        }
        return s;
    }

    private void classifications(CategoryBagType bag, RegistryObjectImpl object) throws JAXRException {
        if (bag == null) {
            return;
        }
        for (Iterator i = bag.getKeyedReference().iterator(); i.hasNext();) {
            KeyedReferenceType ref = (KeyedReferenceType) i.next();
            // Each keyed reference becomes a classification whose scheme is looked up by
            // tModelKey, with the keyName and keyValue as name and value; a null bag adds nothing.
            object.addClassification(own(new ClassificationImpl(scheme(ref.getTModelKey()), ref.getKeyName(), ref.getKeyValue())));
        }
    }

    private void identifiers(IdentifierBagType bag, RegistryObjectImpl object) throws JAXRException {
        if (bag == null) {
            return;
        }
        for (Iterator i = bag.getKeyedReference().iterator(); i.hasNext();) {
            KeyedReferenceType ref = (KeyedReferenceType) i.next();
            // Same mapping as classifications, producing external identifiers whose identification
            // scheme comes from the tModelKey.
            object.addExternalIdentifier(own(new ExternalIdentifierImpl(scheme(ref.getTModelKey()), ref.getKeyName(),
                    ref.getKeyValue())));
        }
    }

    /**
     * The predefined scheme of the key, or a scheme known only by its key.
     */
    private ClassificationSchemeImpl scheme(String tModelKey) throws JAXRException {
        // A key known to ConceptsManager gives its shared predefined scheme, which is not passed
        // to own(); any other key gives a new scheme that carries only that key.
        Object predefined = ConceptsManager.getInstance().getClassificationSchemeById(tModelKey);
        if (predefined instanceof ClassificationSchemeImpl) {
            return (ClassificationSchemeImpl) predefined;
        }
        ClassificationSchemeImpl scheme = new ClassificationSchemeImpl();
        scheme.setKey(new KeyImpl(tModelKey));
        return own(scheme);
    }

    // ------------------------------------------------------------------ businesses

    public Collection mapBusinessEntities2Organizations(List entities, String type) throws JAXRException {
        Vector result = new Vector();
        for (Iterator i = entities.iterator(); i.hasNext();) {
            BusinessEntityType entity = (BusinessEntityType) i.next();
            // For a save only the returned business keys are collected, as KeyImpl objects, and
            // nothing else in the entity is read.
            if (isSave(type)) {
                result.add(new KeyImpl(entity.getBusinessKey()));
                continue;
            }
            OrganizationImpl o = own(new OrganizationImpl());
            o.setKey(new KeyImpl(entity.getBusinessKey()));
            o.setName(string(entity.getName()));
            o.setDescription(string(entity.getDescription()));
            if (entity.getDiscoveryURLs() != null) {
                for (Iterator j = entity.getDiscoveryURLs().getDiscoveryURL().iterator(); j.hasNext();) {
                    DiscoveryURLType url = (DiscoveryURLType) j.next();
                    ExternalLinkImpl link = own(new ExternalLinkImpl(url.getValue(), (String) null));
                    // The discovery URL's useType becomes the link's name and the link gets no
                    // description; JAXR2UDDI maps the name back to the useType.
                    link.setName(new InternationalStringImpl(url.getUseType()));
                    o.addExternalLink(link);
                }
            }
            if (entity.getContacts() != null) {
                for (Iterator j = entity.getContacts().getContact().iterator(); j.hasNext();) {
                    o.addUser(user((ContactType) j.next()));
                }
            }
            if (entity.getBusinessServices() != null) {
                // The same type is passed down, and since a save returned above, nested services
                // are built as full objects.
                o.addServices(mapBusinessServices2Services(entity.getBusinessServices().getBusinessService(), type));
            }
            // Identifier and category bags are read last; null bags leave the organization without
            // identifiers or classifications.
            identifiers(entity.getIdentifierBag(), o);
            classifications(entity.getCategoryBag(), o);
            result.add(o);
        }
        return result;
    }

    private UserImpl user(ContactType contact) throws JAXRException {
        // Each contact becomes a user; phones, emails and addresses are gathered into new lists
        // and set whole, so a contact without any still gets empty lists.
        UserImpl user = own(new UserImpl());
        user.setPersonName(new PersonNameImpl(contact.getPersonName()));
        user.setType(contact.getUseType());
        user.setDescription(string(contact.getDescription()));
        Vector phones = new Vector();
        for (Iterator i = contact.getPhone().iterator(); i.hasNext();) {
            PhoneType phone = (PhoneType) i.next();
            TelephoneNumberImpl number = new TelephoneNumberImpl();
            number.setNumber(phone.getValue());
            number.setType(phone.getUseType());
            phones.add(number);
        }
        user.setTelephoneNumbers(phones);
        Vector emails = new Vector();
        for (Iterator i = contact.getEmail().iterator(); i.hasNext();) {
            EmailType email = (EmailType) i.next();
            emails.add(new EmailAddressImpl(email.getValue(), email.getUseType()));
        }
        user.setEmailAddresses(emails);
        Vector addresses = new Vector();
        for (Iterator i = contact.getAddress().iterator(); i.hasNext();) {
            addresses.add(address((AddressType) i.next()));
        }
        user.setPostalAddresses(addresses);
        return user;
    }

    /**
     * Address lines named after the parts of a postal address fill them; the others go into the
     * street, in order.
     */
    private static PostalAddressImpl address(AddressType address) {
        // Line names match case-insensitively, and a non-empty keyValue wins over the line text. A
        // "Street" line has no branch of its own, so it joins the street like unnamed lines. For
        // example lines StreetNumber "12", Street "Main St" and an unnamed "Suite 4" give street
        // number "12" and street "Main St Suite 4".
        PostalAddressImpl p = new PostalAddressImpl();
        p.setType(address.getUseType());
        StringBuffer street = new StringBuffer();
        for (Iterator i = address.getAddressLine().iterator(); i.hasNext();) {
            AddressLineType line = (AddressLineType) i.next();
            String name = line.getKeyName();
            String value = line.getKeyValue() != null && line.getKeyValue().length() > 0 ? line.getKeyValue() : line.getValue();
            if ("StreetNumber".equalsIgnoreCase(name)) {
                p.setStreetNumber(value);
            } else if ("City".equalsIgnoreCase(name)) {
                p.setCity(value);
            } else if ("State".equalsIgnoreCase(name)) {
                p.setStateOrProvince(value);
            } else if ("Country".equalsIgnoreCase(name)) {
                p.setCountry(value);
            } else if ("PostalCode".equalsIgnoreCase(name)) {
                p.setPostalCode(value);
            } else {
                street.append(street.length() > 0 ? " " : "").append(value);
            }
        }
        // The street is set even when no line feeds it, as "".
        p.setStreet(street.toString());
        return p;
    }

    /**
     * Business infos are summaries: key, names, descriptions and service summaries only, and there
     * is no save branch.
     */
    public Collection mapBusinessInfos2Organizations(BusinessInfosType infos) throws JAXRException {
        Vector result = new Vector();
        for (Iterator i = infos.getBusinessInfo().iterator(); i.hasNext();) {
            BusinessInfoType info = (BusinessInfoType) i.next();
            OrganizationImpl o = own(new OrganizationImpl());
            o.setKey(new KeyImpl(info.getBusinessKey()));
            o.setName(string(info.getName()));
            o.setDescription(string(info.getDescription()));
            if (info.getServiceInfos() != null) {
                o.addServices(mapServiceInfos2Services(info.getServiceInfos()));
            }
            result.add(o);
        }
        return result;
    }

    // ------------------------------------------------------------------ services and bindings

    public Collection mapBusinessServices2Services(List services, String type) throws JAXRException {
        Vector result = new Vector();
        for (Iterator i = services.iterator(); i.hasNext();) {
            BusinessServiceType service = (BusinessServiceType) i.next();
            // For a save only the returned service keys are collected.
            if (isSave(type)) {
                result.add(new KeyImpl(service.getServiceKey()));
                continue;
            }
            // service() also gives the service a key-only providing organization when the
            // businessKey is present.
            ServiceImpl s = service(service.getServiceKey(), service.getBusinessKey());
            s.setName(string(service.getName()));
            s.setDescription(string(service.getDescription()));
            if (service.getBindingTemplates() != null) {
                s.addServiceBindings(mapBindingTemplates2ServiceBindings(service.getBindingTemplates().getBindingTemplate(), type));
            }
            // Services get classifications only; no identifier bag is read for them.
            classifications(service.getCategoryBag(), s);
            result.add(s);
        }
        return result;
    }

    /**
     * Shared by services, service summaries and bindings; a null businessKey leaves the providing
     * organization unset.
     */
    private ServiceImpl service(String serviceKey, String businessKey) throws JAXRException {
        ServiceImpl s = own(new ServiceImpl());
        s.setKey(new KeyImpl(serviceKey));
        if (businessKey != null) {
            OrganizationImpl o = own(new OrganizationImpl());
            o.setKey(new KeyImpl(businessKey));
            s.setProvidingOrganization(o);
        }
        return s;
    }

    /**
     * Service summaries carry only the key, the business and the names.
     */
    public Collection mapServiceInfos2Services(ServiceInfosType infos) throws JAXRException {
        Vector result = new Vector();
        for (Iterator i = infos.getServiceInfo().iterator(); i.hasNext();) {
            ServiceInfoType info = (ServiceInfoType) i.next();
            ServiceImpl s = service(info.getServiceKey(), info.getBusinessKey());
            s.setName(string(info.getName()));
            result.add(s);
        }
        return result;
    }

    public Collection mapBindingTemplates2ServiceBindings(List templates, String type) throws JAXRException {
        Vector result = new Vector();
        for (Iterator i = templates.iterator(); i.hasNext();) {
            BindingTemplateType template = (BindingTemplateType) i.next();
            // For a save only the returned binding keys are collected.
            if (isSave(type)) {
                result.add(new KeyImpl(template.getBindingKey()));
                continue;
            }
            ServiceBindingImpl b = own(new ServiceBindingImpl());
            b.setKey(new KeyImpl(template.getBindingKey()));
            b.setDescription(string(template.getDescription()));
            // The access point and the hosting redirector are each mapped when present, the
            // redirector to a key-only target binding.
            if (template.getAccessPoint() != null) {
                b.setAccessURI(template.getAccessPoint().getValue());
            }
            if (template.getHostingRedirector() != null) {
                ServiceBindingImpl target = own(new ServiceBindingImpl());
                target.setKey(new KeyImpl(template.getHostingRedirector().getBindingKey()));
                b.setTargetBinding(target);
            }
            if (template.getServiceKey() != null) {
                // The binding's service is a key-only stub without a providing organization, since
                // service() gets a null businessKey.
                b.setService(service(template.getServiceKey(), null));
            }
            if (template.getTModelInstanceDetails() != null) {
                for (Iterator j = template.getTModelInstanceDetails().getTModelInstanceInfo().iterator(); j.hasNext();) {
                    TModelInstanceInfoType info = (TModelInstanceInfoType) j.next();
                    SpecificationLinkImpl link = own(new SpecificationLinkImpl());
                    // The specification object is a key-only Concept, whatever kind of tModel the
                    // key names.
                    ConceptImpl spec = own(new ConceptImpl());
                    spec.setKey(new KeyImpl(info.getTModelKey()));
                    link.setSpecificationObject(spec);
                    link.setDescription(string(info.getDescription()));
                    if (info.getInstanceDetails() != null) {
                        link.setUsageDescription(string(info.getInstanceDetails().getDescription()));
                        // instanceParms becomes a one-element usage parameter list, matching
                        // JAXR2UDDI, which sends only the first parameter.
                        if (info.getInstanceDetails().getInstanceParms() != null) {
                            Vector params = new Vector();
                            params.add(info.getInstanceDetails().getInstanceParms());
                            link.setUsageParameters(params);
                        }
                    }
                    b.addSpecificationLink(link);
                }
            }
            result.add(b);
        }
        return result;
    }

    // ------------------------------------------------------------------ tModels

    public Collection mapTModelInfos2Concepts(TModelInfosType infos) throws JAXRException {
        // Unlike mapTModels2OverloadedConcepts, no scheme check is made, so every info gives a
        // Concept, named without a locale when a name is present.
        Vector result = new Vector();
        for (Iterator i = infos.getTModelInfo().iterator(); i.hasNext();) {
            TModelInfoType info = (TModelInfoType) i.next();
            ConceptImpl c = own(new ConceptImpl());
            c.setKey(new KeyImpl(info.getTModelKey()));
            if (info.getName() != null) {
                c.setName(new InternationalStringImpl(info.getName().getValue()));
            }
            result.add(c);
        }
        return result;
    }

    /**
     * A tModel categorized as uddi-org:types "categorization" or "identifier" is a
     * classification scheme; any other a concept.
     */
    public Collection mapTModels2OverloadedConcepts(List tModels, String type) throws JAXRException {
        Vector result = new Vector();
        for (Iterator i = tModels.iterator(); i.hasNext();) {
            TModelType tModel = (TModelType) i.next();
            // For a save only the returned tModel keys are collected.
            if (isSave(type)) {
                result.add(new KeyImpl(tModel.getTModelKey()));
                continue;
            }
            // isScheme picks the class, and the cast lets both branches share one variable type.
            RegistryObjectImpl o = isScheme(tModel) ? (RegistryObjectImpl) new ClassificationSchemeImpl() : new ConceptImpl();
            // Called for its side effect, since own() returns the same object.
            own(o);
            o.setKey(new KeyImpl(tModel.getTModelKey()));
            if (tModel.getName() != null) {
                o.setName(new InternationalStringImpl(tModel.getName().getValue()));
            }
            o.setDescription(string(tModel.getDescription()));
            // An overview doc without a URL is dropped together with its description.
            if (tModel.getOverviewDoc() != null && tModel.getOverviewDoc().getOverviewURL() != null) {
                o.addExternalLink(own(new ExternalLinkImpl(tModel.getOverviewDoc().getOverviewURL(),
                        string(tModel.getOverviewDoc().getDescription()))));
            }
            // A scheme's uddi-org:types reference stays among its classifications.
            classifications(tModel.getCategoryBag(), o);
            identifiers(tModel.getIdentifierBag(), o);
            result.add(o);
        }
        return result;
    }

    private static boolean isScheme(TModelType tModel) {
        if (tModel.getCategoryBag() != null) {
            for (Iterator i = tModel.getCategoryBag().getKeyedReference().iterator(); i.hasNext();) {
                KeyedReferenceType ref = (KeyedReferenceType) i.next();
                // The tModelKey matches case-insensitively but the keyValue case-sensitively, so
                // "Categorization" would not count; the first match returns.
                if (JAXR2UDDI.TYPES_TMODEL_KEY.equalsIgnoreCase(ref.getTModelKey())
                        && ("categorization".equals(ref.getKeyValue()) || "identifier".equals(ref.getKeyValue()))) {
                    return true;
                }
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ associations

    static String associationKey(String fromKey, String toKey, KeyedReferenceType ref) {
        // Joins with ":" in the order splitAssociationKey expects, and null parts become "null".
        // For example fromKey "b1", toKey "b2", tModelKey "uuid:X", keyName "" and keyValue
        // "peer-peer" give "b1:b2:uuid:X::peer-peer".
        return fromKey + ":" + toKey + ":" + ref.getTModelKey() + ":" + ref.getKeyName() + ":" + ref.getKeyValue();
    }

    /**
     * The parts of an association key: fromKey, toKey, tModelKey, keyName, keyValue; null when
     * the key has too few. A tModelKey keeps its "uuid:" prefix.
     */
    static String[] splitAssociationKey(String key) {
        if (key == null) {
            return null;
        }
        // The limit of -1 keeps trailing empty parts, so an empty keyValue still counts:
        // "b1:b2:T:n:" splits into five parts.
        String[] parts = key.split(":", -1);
        if (parts.length < 5) {
            return null;
        }
        int k = 2;
        String tModelKey = parts[k++];
        // "uuid" followed by another part is rejoined, so "b1:b2:uuid:X:n:v" yields tModelKey
        // "uuid:X" and k moves to 4.
        if ("uuid".equalsIgnoreCase(tModelKey) && parts.length > 5) {
            tModelKey = tModelKey + ":" + parts[k++];
        }
        // Everything after the keyName is rejoined with ":", so a keyValue holding colons
        // survives: "b1:b2:T:n:a:b" gives keyValue "a:b".
        StringBuffer value = new StringBuffer();
        for (int j = k + 1; j < parts.length; j++) {
            value.append(j > k + 1 ? ":" : "").append(parts[j]);
        }
        // parts[k] is the keyName, at index 3 without the uuid prefix and 4 with it.
        return new String[] {parts[0], parts[1], tModelKey, parts[k], value.toString()};
    }

    private AssociationImpl association(String fromKey, String toKey, KeyedReferenceType ref) throws JAXRException {
        // Both ends are key-only organizations; the association's key is the assertion in string
        // form, which JAXR2UDDI.mapAssociationKeys2PublisherAssertions parses back.
        OrganizationImpl source = own(new OrganizationImpl());
        source.setKey(new KeyImpl(fromKey));
        OrganizationImpl target = own(new OrganizationImpl());
        target.setKey(new KeyImpl(toKey));
        AssociationImpl a = own(new AssociationImpl(target, associationType(ref)));
        a.setSourceObject(source);
        a.setKey(new KeyImpl(associationKey(fromKey, toKey, ref)));
        return a;
    }

    /**
     * The AssociationType concept for the relationship value.
     */
    private Concept associationType(KeyedReferenceType ref) throws JAXRException {
        // Reverses JAXR2UDDI.relationship: "parent-child" becomes "HasChild" and "identity"
        // becomes "EquivalentTo", while other values keep their text. The predefined concept under
        // /AssociationType/ is used when ConceptsManager has one, otherwise a new owned concept is
        // made from the value.
        String value = ref == null ? null : ref.getKeyValue();
        for (int k = 0; k < JAXR2UDDI.ASSOCIATION_TYPES.length; k++) {
            if (JAXR2UDDI.ASSOCIATION_TYPES[k][1].equalsIgnoreCase(value)) {
                value = JAXR2UDDI.ASSOCIATION_TYPES[k][0];
            }
        }
        Concept concept = ConceptsManager.getInstance().findConceptByPath("/AssociationType/" + value);
        if (concept == null) {
            concept = own(new ConceptImpl(null, value, value));
        }
        return concept;
    }

    public Collection mapPublisherAssertions2Associations(List assertions, String type) throws JAXRException {
        Vector result = new Vector();
        for (Iterator i = assertions.iterator(); i.hasNext();) {
            PublisherAssertionType assertion = (PublisherAssertionType) i.next();
            AssociationImpl a = association(assertion.getFromKey(), assertion.getToKey(), assertion.getKeyedReference());
            // The full association is built even for a save, but only its key is returned then.
            result.add(isSave(type) ? (Object) a.getKey() : a);
        }
        return result;
    }

    /**
     * The confirmation of each side follows the completion status; the keys the caller owns are
     * kept for filtering by the caller's side.
     */
    public Collection mapAssertionStatusItems2Associations(List items) throws JAXRException {
        Vector result = new Vector();
        // Created on first use; later calls keep adding to the same collections.
        if (keysOwnedFromKeys == null) {
            keysOwnedFromKeys = new Vector();
        }
        if (keysOwnedToKeys == null) {
            keysOwnedToKeys = new Vector();
        }
        for (Iterator i = items.iterator(); i.hasNext();) {
            AssertionStatusItemType item = (AssertionStatusItemType) i.next();
            AssociationImpl a = association(item.getFromKey(), item.getToKey(), item.getKeyedReference());
            String status = item.getCompletionStatus();
            // Only a matching incomplete status clears one side: "status:fromKey_incomplete"
            // leaves the source unconfirmed and the target confirmed, and any other status, such
            // as "status:complete", confirms both.
            a.setConfirmedBySourceOwner(!"status:fromKey_incomplete".equals(status));
            a.setConfirmedByTargetOwner(!"status:toKey_incomplete".equals(status));
            if (item.getKeysOwned() != null) {
                String from = item.getKeysOwned().getFromKey();
                String to = item.getKeysOwned().getToKey();
                // Each key enters its list once and stays across calls, since nothing here clears
                // the lists.
                if (from != null && !keysOwnedFromKeys.contains(from)) {
                    keysOwnedFromKeys.add(from);
                }
                if (to != null && !keysOwnedToKeys.contains(to)) {
                    keysOwnedToKeys.add(to);
                }
                // An item where the caller owns only one side is marked extramural; without
                // keysOwned the flag is not set.
                a.setExtramural(from == null || to == null);
            }
            result.add(a);
        }
        return result;
    }

    /**
     * @param keys the key of the business the related businesses were found for
     */
    public Collection mapRelatedBusinessInfos2Associations(RelatedBusinessInfosType infos, Collection keys)
            throws JAXRException {
        Vector result = new Vector();
        // Only the first key is used, a Key giving its id and anything else its string form; with
        // no keys businessKey stays null.
        String businessKey = null;
        if (keys != null && !keys.isEmpty()) {
            Object key = keys.iterator().next();
            businessKey = key instanceof Key ? ((Key) key).getId() : String.valueOf(key);
        }
        for (Iterator i = infos.getRelatedBusinessInfo().iterator(); i.hasNext();) {
            RelatedBusinessInfoType info = (RelatedBusinessInfoType) i.next();
            for (Iterator j = info.getSharedRelationships().iterator(); j.hasNext();) {
                SharedRelationshipsType shared = (SharedRelationshipsType) j.next();
                // Direction "toKey" makes the related business the target, any other direction its
                // source. For example, for searched business A and related B with direction
                // "toKey", the association runs from A to B.
                boolean toRelated = "toKey".equals(shared.getDirection());
                String from = toRelated ? businessKey : info.getBusinessKey();
                String to = toRelated ? info.getBusinessKey() : businessKey;
                for (Iterator k = shared.getKeyedReference().iterator(); k.hasNext();) {
                    AssociationImpl a = association(from, to, (KeyedReferenceType) k.next());
                    // Only the related end gets names and descriptions; the searched business's
                    // end keeps just its key.
                    OrganizationImpl related = (OrganizationImpl) (toRelated ? a.getTargetObject() : a.getSourceObject());
                    related.setName(string(info.getName()));
                    related.setDescription(string(info.getDescription()));
                    // Shared relationships are reported as confirmed on both sides.
                    a.setConfirmedBySourceOwner(true);
                    a.setConfirmedByTargetOwner(true);
                    result.add(a);
                }
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ results

    /**
     * A disposition report: the keys when every result is a success (errno 0), otherwise a
     * save, delete or find exception for each failed result.
     */
    public BulkResponse mapResults2BulkResponse(List results, Collection keys, String type) throws JAXRException {
        BulkResponseImpl response = new BulkResponseImpl();
        Vector exceptions = new Vector();
        for (Iterator i = results.iterator(); i.hasNext();) {
            ResultType result = (ResultType) i.next();
            // Results with errno 0 are successes and add nothing; results are not matched to
            // particular keys.
            if (result.getErrno() == 0) {
                continue;
            }
            // The message is "errCode: text" from errInfo when present, otherwise "errno N", e.g.
            // "errno 7".
            String message = result.getErrInfo() == null ? "errno " + result.getErrno()
                    : result.getErrInfo().getErrCode() + ": " + result.getErrInfo().getValue();
            RegistryException e;
            // The type picks the exception subclass, and an unknown type gets a plain
            // RegistryException.
            if (UDDIProxy.SAVE.equals(type)) {
                e = new SaveException(message);
            } else if (UDDIProxy.DELETE.equals(type)) {
                e = new DeleteException(message);
            } else if (UDDIProxy.FIND.equals(type)) {
                e = new FindException(message);
            } else {
                e = new RegistryException(message);
            }
            exceptions.add(e);
        }
        if (exceptions.isEmpty()) {
            // With no failures the keys are copied into a new Vector, a null collection giving an
            // empty one; with any failure the keys are not set at all.
            response.setCollection(keys == null ? new Vector() : new Vector(keys));
        } else {
            response.setExceptions(exceptions);
            response.setStatus(2);
        }
        return response;
    }
}
