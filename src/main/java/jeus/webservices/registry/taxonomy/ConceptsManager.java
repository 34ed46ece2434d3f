/*
 * Builds and serves an in-memory tree of predefined JAXR classification schemes and concepts read
 * from taxonomy XML resources. getInstance creates the single instance lazily. The constructor
 * sets up a JAXB unmarshaller, loadTaxonomies parses four bundled files into enumTaxonomies keyed
 * by scheme id, and tranferTaxonomies2ConceptHierachies turns those into ClassificationSchemeImpl
 * and ConceptImpl objects linked as parent and child, using idTable to resolve parent ids. The
 * result is kept in the static predefinedClassificationSchemes, which the lookup methods search;
 * lookups by id, name and value all compare case-insensitively.
 */
package jeus.webservices.registry.taxonomy;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;

import jeus.webservices.registry.taxonomy.xmlbinding.EnumClassificationSchemeType;
import jeus.webservices.registry.taxonomy.xmlbinding.EnumConceptType;
import jeus.webservices.registry.taxonomy.xmlbinding.PredefinedEnumerationsType;
import jeus.webservices.registry.uddi.infomodel.ClassificationSchemeImpl;
import jeus.webservices.registry.uddi.infomodel.ConceptImpl;
import jeus.webservices.registry.uddi.infomodel.InternationalStringImpl;
import jeus.webservices.registry.uddi.infomodel.KeyImpl;
import jeus.xml.binding.util.JAXBContextFactory;

public class ConceptsManager {
    /**
     * Volatile, so a thread that sees a non-null instance also sees the schemes built before it
     * was published.
     */
    private static volatile ConceptsManager conceptsManager;
    /**
     * Maps each scheme id to its parsed scheme; a scheme from a later file replaces one with the
     * same id from an earlier file.
     */
    private Hashtable enumTaxonomies = new Hashtable();
    /**
     * Maps scheme ids and top-level concept ids to the objects built for them. It is shared across
     * all schemes, so a concept's parent attribute can point at any scheme or concept registered
     * before it.
     */
    private Hashtable idTable = new Hashtable();
    /**
     * Set once inside getInstance, before the instance is published; the lookup methods expect it
     * to be built already.
     */
    private static Collection predefinedClassificationSchemes;

    /**
     * These empty typed arrays are passed to toArray so it returns an array of the right element
     * type; because they are empty, one instance can be shared.
     */
    private static final EnumClassificationSchemeType[] NULL_SCHEME_TYPE = new EnumClassificationSchemeType[0];
    private static final EnumConceptType[] NULL_CONCEPT_TYPE = new EnumConceptType[0];

    private JAXBContext jaxbContext;
    private Unmarshaller unmarshaller;

    private ConceptsManager() {
        init();
    }

    public static ConceptsManager getInstance() throws JAXRException {
        if (conceptsManager == null) {
            // Double-checked locking on the class object, which is loaded once and cached in
            // conceptsManagerClass. The second null check stops two threads that both passed the
            // first check from building the instance twice.
            synchronized ((conceptsManagerClass == null) ? (conceptsManagerClass = loadClassOrFail("jeus.webservices.registry.taxonomy.ConceptsManager")) : conceptsManagerClass) {
                if (conceptsManager == null) {
                    ConceptsManager manager = new ConceptsManager();
                    // Taxonomies must be loaded before they are mapped, because the mapping reads
                    // enumTaxonomies.
                    manager.loadTaxonomies();
                    predefinedClassificationSchemes = manager.tranferTaxonomies2ConceptHierachies();
                    // The instance is published last, so other threads never get a manager whose
                    // schemes are not yet built. If loading throws, the field stays null and the
                    // next call tries again.
                    conceptsManager = manager;
                }
            }
        }
        return conceptsManager;
    }

    private void init() {
        try {
            jaxbContext = JAXBContextFactory.getContext(
                    "jeus.webservices.registry.taxonomy.xmlbinding");
            unmarshaller = jaxbContext.createUnmarshaller();
        } catch (JAXBException ex) {
            System.err.println("ConceptsManager::init ; Cannot initialize JAXBContext.");
            ex.printStackTrace();
        }
    }

    private void loadTaxonomies() throws JAXRException {
        // The path is relative, so getResourceAsStream resolves it against this class's package
        // directory.
        String taxonomyFilePath = "resources/";
        Vector fileList = new Vector();
        fileList.addElement(taxonomyFilePath + "enumerations.xml");
        fileList.addElement(taxonomyFilePath + "naics.xml");
        fileList.addElement(taxonomyFilePath + "unspsc.xml");
        fileList.addElement(taxonomyFilePath + "iso3166.xml");
        if (unmarshaller == null)
            throw new JAXRException("ConceptsManager: loadTaxonomies(): Cannot initialize JAXBContext.");
        // A parse failure in any file aborts the whole load with a JAXRException, and the stream
        // is closed in either case.
        for (int i = 0; i < fileList.size(); i++) {
            String filename = (String) fileList.elementAt(i);
            InputStream is = getClass().getResourceAsStream(filename);
            PredefinedEnumerationsType predefinedEnumerationsType;
            try {
                predefinedEnumerationsType = (PredefinedEnumerationsType) unmarshaller.unmarshal(is);
            } catch (JAXBException ex) {
                throw new JAXRException("ConceptsManager: loadTaxonomies():  " + ex.getMessage() + ": ", ex);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            Collection enumClassificationSchemes = predefinedEnumerationsType.getEnumClassificationScheme();
            EnumClassificationSchemeType[] enumClassificationSchemeTypes = (EnumClassificationSchemeType[]) enumClassificationSchemes.toArray(NULL_SCHEME_TYPE);
            for (int j = 0; j < enumClassificationSchemes.size(); j++) {
                EnumClassificationSchemeType enumClassificationSchemeType = enumClassificationSchemeTypes[j];
                enumTaxonomies.put(enumClassificationSchemeType.getId(), enumClassificationSchemeType);
            }
        }
    }

    /**
     * Only the name patterns are used. The qualifiers are passed to the name lookup, which ignores
     * them, and classifications and external links are not consulted.
     */
    public Collection findClassificationSchemes(Collection findQualifiers, Collection namePatterns, Collection classifications, Collection externalLinks) throws JAXRException {
        return getClassificationSchemes(findQualifiers, namePatterns);
    }

    private Collection getClassificationSchemes(Collection findQualifiers, Collection namePatterns) throws JAXRException {
        // Returns null, not an empty collection, when there are no patterns or when nothing
        // matches.
        if (namePatterns == null || namePatterns.isEmpty())
            return null;
        Vector classificationSchemes = new Vector();
        for (Iterator iterator = namePatterns.iterator(); iterator.hasNext(); ) {
            String namePattern = (String) iterator.next();
            // Each pattern adds at most one scheme, the first that matches, so two patterns that
            // match the same scheme add it twice.
            ClassificationScheme classificationScheme = getClassificationSchemeByName(findQualifiers, namePattern);
            if (classificationScheme != null)
                classificationSchemes.addElement(classificationScheme);
        }
        if (!classificationSchemes.isEmpty())
            return classificationSchemes;
        return null;
    }

    public ClassificationScheme findClassificationSchemeById(String id) throws JAXRException {
        return getClassificationSchemeById(id);
    }

    public ClassificationScheme getClassificationSchemeById(String id) throws JAXRException {
        if (id != null) {
            for (Iterator iterator = predefinedClassificationSchemes.iterator(); iterator.hasNext(); ) {
                ClassificationScheme classificationScheme = (ClassificationScheme) iterator.next();
                String classificationSchemeId = classificationScheme.getKey().getId();
                // Ids compare case-insensitively, and the first match in list order wins.
                if (classificationSchemeId.equalsIgnoreCase(id))
                    return classificationScheme;
            }
        }
        return null;
    }

    public ClassificationScheme findClassificationSchemeByName(Collection findQualifiers, String namePattern) throws JAXRException {
        return getClassificationSchemeByName(findQualifiers, namePattern);
    }

    private ClassificationScheme getClassificationSchemeByName(Collection findQualifiers, String namePattern) throws JAXRException {
        if (namePattern != null && predefinedClassificationSchemes != null) {
            for (Iterator iterator = predefinedClassificationSchemes.iterator(); iterator.hasNext(); ) {
                ClassificationScheme classificationScheme = (ClassificationScheme) iterator.next();
                String cname = classificationScheme.getName().getValue().toLowerCase();
                String name = namePattern.toLowerCase();
                // Matches when either lower-cased string contains the other: for a scheme named
                // "Geo Codes", both "geo" and "my geo codes" match. When several schemes match,
                // the first in list order is returned, and that order follows the Hashtable's
                // unspecified value order.
                if (cname.indexOf(name) != -1 || name.indexOf(cname) != -1)
                    return classificationScheme;
            }
        }
        return null;
    }

    public Concept findConceptByPath(String path) throws JAXRException {
        return getConceptByPath(path);
    }

    // Path form: /schemeId/value/value/...
    private Concept getConceptByPath(String path) throws JAXRException {
        if (path != null) {
            Vector tokens = new Vector();
            // Delimiters are returned as tokens, so "/s/a/b" becomes "/", "s", "/", "a", "/", "b".
            // Fewer than four tokens means there is no value segment after the scheme id.
            StringTokenizer st = new StringTokenizer(path, "/", true);
            while (st.hasMoreTokens())
                tokens.addElement(st.nextToken());
            int tokensSize = tokens.size();
            Concept concept = null;
            if (tokensSize < 4)
                return null;
            int i = 0;
            if (((String) tokens.elementAt(i++)).equals("/")) {
                ClassificationScheme classificationscheme = getClassificationSchemeById((String) tokens.elementAt(i++));
                if (classificationscheme == null)
                    return null;
                Collection childrenConcepts = classificationscheme.getChildrenConcepts();
                // Each "/" followed by a token descends one level: for "/s/a/b", a is looked up
                // among scheme s's top concepts and b among a's children. A segment that matches
                // nothing sets concept to null without changing the level, so the next segment is
                // searched at the same level and the result is whatever the last segment matched.
                // A trailing "/" is skipped by the i < tokensSize check.
                for (concept = null; childrenConcepts != null && i < tokensSize; ) {
                    if (((String) tokens.elementAt(i++)).equals("/") && i < tokensSize) {
                        concept = getConceptByValue(childrenConcepts, (String) tokens.elementAt(i++));
                        if (concept != null)
                            childrenConcepts = concept.getChildrenConcepts();
                    }
                }
                return concept;
            }
        }
        return null;
    }

    /**
     * Searches the schemes in list order and returns the first concept, at any depth, whose id
     * matches case-insensitively.
     */
    public Concept getConceptById(String id) throws JAXRException {
        if (id != null) {
            for (Iterator iterator = predefinedClassificationSchemes.iterator(); iterator.hasNext(); ) {
                ClassificationScheme classificationScheme = (ClassificationScheme) iterator.next();
                Collection childrenConcepts = classificationScheme.getChildrenConcepts();
                if (childrenConcepts != null) {
                    Concept concept = getConceptById(childrenConcepts, id);
                    if (concept != null)
                        return concept;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first and pre-order: each concept is checked before its descendants, and its whole
     * subtree is searched before its next sibling.
     */
    private Concept getConceptById(Collection concepts, String id) throws JAXRException {
        if (id != null) {
            for (Iterator iterator = concepts.iterator(); iterator.hasNext(); ) {
                Concept concept = (Concept) iterator.next();
                if (concept.getKey().getId().equalsIgnoreCase(id))
                    return concept;
                Collection childrenConcepts = concept.getChildrenConcepts();
                if (childrenConcepts != null) {
                    Concept subConcept = getConceptById(childrenConcepts, id);
                    if (subConcept != null)
                        return subConcept;
                }
            }
        }
        return null;
    }

    /**
     * Matches only direct members of the given collection; concepts with no value never match.
     */
    private Concept getConceptByValue(Collection concepts, String value) throws JAXRException {
        if (concepts != null && value != null) {
            for (Iterator iterator = concepts.iterator(); iterator.hasNext(); ) {
                Concept concept = (Concept) iterator.next();
                String conceptValue = concept.getValue();
                if (conceptValue != null && conceptValue.equalsIgnoreCase(value))
                    return concept;
            }
        }
        return null;
    }

    /**
     * Recursively builds ConceptImpl objects for nested XML concepts and attaches each one to
     * parentConcept; returns null when the array is empty. These nested concepts are not put in
     * idTable, so other entries cannot name them as parents.
     */
    private Collection mapChildConcepts2Concepts(EnumConceptType[] enumChildConceptTypes, Concept parentConcept) throws JAXRException {
        Vector concepts = null;
        if (enumChildConceptTypes != null && enumChildConceptTypes.length > 0) {
            concepts = new Vector();
            ConceptImpl concept = null;
            for (int i = 0; i < enumChildConceptTypes.length; i++) {
                concept = new ConceptImpl();
                EnumConceptType enumChildConceptType = enumChildConceptTypes[i];
                String id = enumChildConceptType.getId();
                if (id != null)
                    concept.setKey(new KeyImpl(id));
                String name = enumChildConceptType.getName();
                if (name != null)
                    concept.setName(new InternationalStringImpl(name));
                String parent = enumChildConceptType.getParent();
                // The parent link is set only when the XML entry carries a parent attribute. The
                // attribute's value is not looked up; the caller's concept is used instead.
                if (parent != null)
                    concept.setParentConcept(parentConcept);
                String value = enumChildConceptType.getValue();
                if (value != null)
                    concept.setValue(value);
                Collection enumChildConcepts = enumChildConceptType.getEnumConcept();
                EnumConceptType[] childConceptTypes = (EnumConceptType[]) enumChildConcepts.toArray(NULL_CONCEPT_TYPE);
                if (childConceptTypes != null && childConceptTypes.length > 0) {
                    Collection childconcepts = mapChildConcepts2Concepts(childConceptTypes, concept);
                    concept.addChildConcepts(childconcepts);
                }
                parentConcept.addChildConcept(concept);
                concepts.addElement(concept);
            }
        }
        return concepts;
    }

    /**
     * Creates the scheme object and registers it in idTable under its id, so concepts can name it
     * as their parent. The constructor takes the description before the name.
     */
    private ClassificationScheme mapEnumClassificationScheme2ClassificationScheme(EnumClassificationSchemeType enumClassificationSchemeType) throws JAXRException {
        ClassificationSchemeImpl classificationScheme = null;
        if (enumClassificationSchemeType != null) {
            String key = enumClassificationSchemeType.getId();
            String name = enumClassificationSchemeType.getName();
            String description = enumClassificationSchemeType.getDescription();
            classificationScheme = new ClassificationSchemeImpl(key, description, name);
            idTable.put(key, classificationScheme);
        }
        return classificationScheme;
    }

    /**
     * Maps a scheme's top-level XML concepts. Returns null only for a null input; otherwise it
     * returns a list, possibly empty, for the caller to add to the scheme.
     */
    private Collection mapEnumConcepts2Concepts(Collection enumConcepts) throws JAXRException {
        Vector concepts = null;
        if (enumConcepts != null) {
            concepts = new Vector();
            ConceptImpl concept = null;
            EnumConceptType[] enumConceptTypes = (EnumConceptType[]) enumConcepts.toArray(NULL_CONCEPT_TYPE);
            for (int i = 0; i < enumConceptTypes.length; i++) {
                concept = new ConceptImpl();
                EnumConceptType enumConceptType = enumConceptTypes[i];
                String id = enumConceptType.getId();
                if (id != null)
                    concept.setKey(new KeyImpl(id));
                String name = enumConceptType.getName();
                if (name != null)
                    concept.setName(new InternationalStringImpl(name));
                String value = enumConceptType.getValue();
                if (value != null)
                    concept.setValue(value);
                Collection enumChildConcepts = enumConceptType.getEnumConcept();
                EnumConceptType[] enumChildConceptTypes = (EnumConceptType[]) enumChildConcepts.toArray(NULL_CONCEPT_TYPE);
                // A concept with nested concepts gets its subtree built and is returned as a
                // top-level entry; its own parent attribute is not consulted.
                if (enumChildConceptTypes != null && enumChildConceptTypes.length > 0) {
                    mapChildConcepts2Concepts(enumChildConceptTypes, concept);
                    concepts.addElement(concept);
                } else {
                    String parentId = enumConceptType.getParent();
                    Object parent = (parentId != null) ? idTable.get(parentId) : null;
                    // A concept with no parent attribute, or with a parent id not yet registered,
                    // stays at the top level.
                    if (parent == null) {
                        concepts.addElement(concept);
                    } else {
                        ClassificationSchemeImpl parentScheme = null;
                        if (parent instanceof ClassificationSchemeImpl) {
                            parentScheme = (ClassificationSchemeImpl) parent;
                            parentScheme.addChildConcept(concept);
                            concept.setClassificationScheme(parentScheme);
                            // Here the returned list receives every child the scheme holds at this
                            // point, not just this concept.
                            if (parentScheme != null)
                                concepts.addAll(parentScheme.getChildrenConcepts());
                        } else if (parent instanceof ConceptImpl) {
                            ConceptImpl parentConcept = (ConceptImpl) parent;
                            parentConcept.addChildConcept(concept);
                            concept.setParentConcept(parentConcept);
                            concepts.addElement(concept);
                        }
                    }
                }
                // Registered after mapping, so later entries in this scheme or in schemes
                // processed afterwards can use it as their parent.
                idTable.put(id, concept);
            }
        }
        return concepts;
    }

    /**
     * Maps each parsed scheme and its concepts. The order follows the Hashtable's values, which is
     * unspecified, and that order decides which parents are already in idTable when a concept is
     * mapped.
     */
    private Collection tranferTaxonomies2ConceptHierachies() throws JAXRException {
        Vector classificationSchemes = new Vector();
        Collection taxonomies = enumTaxonomies.values();
        EnumClassificationSchemeType[] enumClassificationSchemeTypes = (EnumClassificationSchemeType[]) taxonomies.toArray(NULL_SCHEME_TYPE);
        ClassificationScheme classificationScheme = null;
        for (int i = 0; i < enumClassificationSchemeTypes.length; i++) {
            classificationScheme = mapEnumClassificationScheme2ClassificationScheme(enumClassificationSchemeTypes[i]);
            if (classificationScheme != null) {
                Collection concepts = mapEnumConcepts2Concepts(enumClassificationSchemeTypes[i].getEnumConcept());
                if (concepts != null)
                    classificationScheme.addChildConcepts(concepts);
                classificationSchemes.addElement(classificationScheme);
            }
        }
        return classificationSchemes;
    }

    /**
     * Cached class object used as the lock in getInstance.
     */
    static Class conceptsManagerClass;

    /**
     * Loads the named class, turning a missing class into a NoClassDefFoundError.
     */
    static Class loadClassOrFail(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
