/*
 * Holds the root specifications, keyed by module type and descriptor filename, plus the reference
 * properties, and loads them once at construction. The constructor prefers a serialized map from a
 * resource next to this class, falls back to parsing the XML specification with
 * DConfigBeanSpecificationParser, and finally to an empty map, so the map is never null
 * afterwards. Lookups and additions go through buildKey, which the parser also uses, so keys from
 * both paths agree.
 */
package jeus.deploy.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.enterprise.deploy.shared.ModuleType;

public class DConfigBeanSpecificationSource implements Serializable {
    private static final String DCONFIGBEANS_SERIAL_PATH = "dconfigbeans.ser";
    private static final String DCONFIGBEANS_XML_PATH = "dconfigbeans.xml";

    private Map _dconfigBeanRootMap;

    public DConfigBeanSpecificationSource() {
        try {
            // A relative resource name resolves against this class's package.
            InputStream is =
                    getClass().getResourceAsStream(DCONFIGBEANS_SERIAL_PATH);

            if (is != null) {
                try {
                    ObjectInputStream objIn = new ObjectInputStream(is);

                    _dconfigBeanRootMap = (Map) objIn.readObject();

                    objIn.close();
                } finally {
                    is.close();
                }
            }
        } catch (Exception e) {
            // fall back to parsing the XML specification
        }
        // Reached when the serialized resource is absent or could not be read; parse itself
        // returns null on failure.
        if (_dconfigBeanRootMap == null) {
            DConfigBeanSpecificationParser parser =
                    new DConfigBeanSpecificationParser();

            InputStream is =
                    getClass().getResourceAsStream(DCONFIGBEANS_XML_PATH);

            if (is != null) {
                try {
                    _dconfigBeanRootMap = parser.parse(is);
                } finally {
                    try {
                        is.close();
                    } catch (IOException e) {
                        // nothing more to release
                    }
                }
            }
        }
        if (_dconfigBeanRootMap == null) {
            _dconfigBeanRootMap = new HashMap();
        }
    }

    public DConfigBeanRootSpecification getDConfigBeanRootSpecification(ModuleType moduleType,
                                                                        String filename) {
        String key = buildKey(moduleType, filename);
        // Returns null when no root was registered for the pair.
        return (DConfigBeanRootSpecification)_dconfigBeanRootMap.get(key);
    }

    public static String buildKey(ModuleType moduleType, String filename) {
        // Plain concatenation with no separator; the parser stores roots under the same key.
        return moduleType.getValue() + filename;
    }

    public void addDConfigBeanRootSpecification(DConfigBeanRootSpecification root) {
        // Replaces any root already stored under the same key.
        _dconfigBeanRootMap.put(buildKey(root.getModuleType(), root.getDdbeanFilename()), root);
    }

    public java.util.Properties getReferences() {
        // Null when the map came from the empty fallback, which holds no references entry.
        return(java.util.Properties)_dconfigBeanRootMap.get(DConfigBeanSpecificationParser.REFERENCE_RESOURCE);
    }
}
