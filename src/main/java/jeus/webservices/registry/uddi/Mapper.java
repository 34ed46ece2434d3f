/*
 * Builds, for a given postal classification scheme, a table that maps the value of each predefined
 * postal address concept to the matching child concept of that scheme. It reads the connection's
 * semantic equivalences, which are pairs of concept IDs. It resolves both sides of each pair to
 * Concept objects through the concepts manager, and caches the resulting concept-to-concept table
 * after the first successful build. getPostalAddressAttributes walks the children of the scheme
 * with ID PostalAddressAttributes and looks each one up in that table. It then matches the
 * equivalent's key ID against the children of the given scheme. The string constants are
 * protected, so subclasses and the package can use them.
 */
package jeus.webservices.registry.uddi;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;

public class Mapper {
    protected static final String HAS_CHILD = "HasChild";
    protected static final String RELATED_TO = "RelatedTo";
    protected static final String EQUIVALENT_TO = "EquivalentTo";

    protected static final String PARENT_TO_CHILD = "parent-child";
    protected static final String PEER_TO_PEER = "peer-peer";
    protected static final String IDENTITY = "identity";

    protected static final String STREET_NUMBER = "StreetNumber";
    protected static final String STREET = "Street";
    protected static final String CITY = "City";
    protected static final String STATE = "State";
    protected static final String POSTAL_CODE = "PostalCode";
    protected static final String COUNTRY = "Country";

    // status:complete|status:toKey_incomplete|status:fromKey_incomplete
    protected static final String STATUS_COMPLETE = "status:complete";
    protected static final String STATUS_TO_KEY_INCOMPLETE = "status:toKey_incomplete";
    protected static final String STATUS_FROM_KEY_INCOMPLETE = "status:fromKey_incomplete";

    /**
     * Every registry lookup in this class goes through this proxy; the no-argument constructor
     * leaves it null.
     */
    protected UDDIProxy uddiProxy;
    /**
     * Lazily built table from key Concept to equivalent Concept; it stays null until
     * getEquivalentConcepts finds at least one pair.
     */
    private Hashtable equivalentConcepts;

    protected Mapper() {

    }

    protected Mapper(UDDIProxy uddiProxy) {
        this.uddiProxy = uddiProxy;
    }

    protected ClassificationScheme getDefaultPostalScheme() throws JAXRException {
        return uddiProxy.getRegistryService().getDefaultPostalScheme();
    }

    /**
     * Returns the cached table once it is built. Otherwise it trims both IDs of each equivalence
     * entry and resolves each ID with getConceptById, skipping entries with a null side. When
     * there are no equivalences it returns null and caches nothing, so the next call reads the
     * equivalences again.
     */
    private Hashtable getEquivalentConcepts() throws JAXRException {
        if (equivalentConcepts != null)
            return equivalentConcepts;

        Hashtable semanticEquivalences = getSemanticEquivalences();
        if (semanticEquivalences == null || semanticEquivalences.isEmpty())
            return null;

        Enumeration keys = semanticEquivalences.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            String value = (String) semanticEquivalences.get(key);

            if (key == null || value == null)
                continue;

            key = key.trim();
            value = value.trim();

            Concept keyConcept = uddiProxy.getConceptsManager().getConceptById(key);
            Concept valueConcept = uddiProxy.getConceptsManager().getConceptById(value);

            // The table is allocated on the first pair rather than up front, which is what lets an
            // empty source keep the field null.
            if (equivalentConcepts == null)
                equivalentConcepts = new Hashtable();
            equivalentConcepts.put(keyConcept, valueConcept);
        }
        return equivalentConcepts;
    }

    private ClassificationScheme getPredefinedPostalAddessScheme() throws JAXRException {
        return uddiProxy.getConceptsManager().getClassificationSchemeById("PostalAddressAttributes");
    }

    /**
     * Returns null if postalScheme is null or no equivalences exist, and an empty table if the
     * predefined scheme or its children are missing. For each predefined child that has an
     * equivalent, every child of postalScheme whose key ID equals the equivalent's key ID,
     * ignoring case, is stored under the predefined concept's value. With several matches, the
     * last one wins. Example: a predefined concept with value City maps to a concept with ID abc,
     * and postalScheme has a child with ID ABC, so the result holds City mapped to that child.
     */
    protected Hashtable getPostalAddressAttributes(ClassificationScheme postalScheme) throws JAXRException {
        Hashtable postalAddressAttributes = null;
        if (postalScheme == null)
            return postalAddressAttributes;

        Hashtable equivalentConcepts = getEquivalentConcepts();
        if (equivalentConcepts == null)
            return postalAddressAttributes;

        postalAddressAttributes = new Hashtable();

        Collection defaultChildrenConcepts = postalScheme.getChildrenConcepts();
        Collection predefinedChildrenConcepts = null;

        ClassificationScheme predefinedPostalAddessScheme = getPredefinedPostalAddessScheme();
        if (predefinedPostalAddessScheme != null)
            predefinedChildrenConcepts = predefinedPostalAddessScheme.getChildrenConcepts();

        if (predefinedChildrenConcepts == null)
            return postalAddressAttributes;

        Iterator iterator = predefinedChildrenConcepts.iterator();
        while (iterator.hasNext()) {
            Concept predefinedPostalConcept = (Concept) iterator.next();
            // The Concept itself is the lookup key, the same kind of object that
            // getEquivalentConcepts stored as keys.
            Concept equivalentConcept = (Concept) equivalentConcepts.get(predefinedPostalConcept);

            // A predefined concept without an equivalent adds nothing, and a null default children
            // collection makes every pass skip, leaving the table empty.
            if (equivalentConcept == null || defaultChildrenConcepts == null) {
                continue;
            }

            String equivalentConceptId = equivalentConcept.getKey().getId();
            Concept defaultPostalConcept = null;

            Iterator defaultPostalConceptIterator = defaultChildrenConcepts.iterator();
            while (defaultPostalConceptIterator.hasNext()) {
                defaultPostalConcept = (Concept) defaultPostalConceptIterator.next();
                String defaultPostalConceptId = defaultPostalConcept.getKey().getId();

                if (defaultPostalConceptId.equalsIgnoreCase(equivalentConceptId))
                    postalAddressAttributes.put(predefinedPostalConcept.getValue(), defaultPostalConcept);
            }
        }

        return postalAddressAttributes;
    }

    /**
     * Casts the proxy's registry service to RegistryServiceImpl, because the connection is only
     * reachable through that class.
     */
    private Hashtable getSemanticEquivalences() throws JAXRException {
        RegistryServiceImpl registryService = (RegistryServiceImpl) uddiProxy.getRegistryService();
        return registryService.getConnection().getSemanticEquivalences();
    }
}
