/*
 * Reads a dconfigbeans XML specification and turns it into a map of root specifications keyed by
 * module type and descriptor filename. parse resets its three state fields, builds a DOM without
 * namespace awareness, then runs parseNamespace before parseRoot, because parseChild rewrites
 * reference paths with the prefix-to-URI pairs collected first. parseRoot builds one root spec per
 * dconfigbean-root and resolves each named child through parseChild, which recurses through nested
 * children and records keyed references as it goes. The collected references go into the returned
 * map as a Properties value under REFERENCE_RESOURCE.
 */
package jeus.deploy.config;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.enterprise.deploy.shared.ModuleType;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jeus.xml.util.IXPathAPI;
import jeus.xml.util.XPathAPIFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DConfigBeanSpecificationParser {
    /**
     * Maps the module-type text in the specification to the JSR-88 constants; any text not listed
     * here maps to null.
     */
    private static Map moduleTypeMap = new HashMap();

    static {
        moduleTypeMap.put("EAR", ModuleType.EAR);
        moduleTypeMap.put("EJB", ModuleType.EJB);
        moduleTypeMap.put("WAR", ModuleType.WAR);
        moduleTypeMap.put("RAR", ModuleType.RAR);
        moduleTypeMap.put("CAR", ModuleType.CAR);
    }

    /**
     * Reference key to full XPath expression, filled by parseChild and returned inside the result
     * map; replaced on every parse call.
     */
    private java.util.Properties _references;
    /**
     * Prefix to namespace URI, from the namespace entries; parseChild uses it to rewrite prefixed
     * paths.
     */
    private Map _namespaceMap;
    /**
     * The result map: root specs under buildKey keys, plus the references under
     * REFERENCE_RESOURCE.
     */
    private Map _rootMap;

    public static final String REFERENCE_RESOURCE = "jeus.deploy.config.reference_resource";

    public DConfigBeanSpecificationParser() {
    }

    /**
     * Any exception, including a NullPointerException from a missing required element, is printed
     * and makes the whole result null; there is no partial map.
     */
    public Map parse(InputStream is) {
        _references = new java.util.Properties();
        _namespaceMap = new HashMap();
        _rootMap = new HashMap();

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // With namespace awareness off, the plain unprefixed XPath paths below match the
            // specification's own element names.
            factory.setNamespaceAware(false);
            factory.setValidating(false);

            DocumentBuilder builder = factory.newDocumentBuilder();

            Document document = builder.parse(is);

            IXPathAPI xpathAPI = XPathAPIFactory.createXPathAPI();

            // Namespaces must be read first, because parseChild, reached from parseRoot, rewrites
            // prefixes using the map filled here.
            parseNamespace(xpathAPI, document);
            parseRoot(xpathAPI, document);

            _rootMap.put(REFERENCE_RESOURCE, _references);

            return _rootMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void parseRoot(IXPathAPI xpathAPI, Document document)
            throws Exception {
        NodeList roots = xpathAPI.selectNodeList(document, "/dconfigbeans/dconfigbean-root");

        for (int i = 0; i < roots.getLength(); i++) {
            Node root = roots.item(i);
            // Each of these eight text nodes is dereferenced below without a null check, so a root
            // missing any of them ends the parse with null.
            Node namespace = xpathAPI.selectSingleNode(root, "namespace/text()");
            Node rootElement = xpathAPI.selectSingleNode(root, "root-element/text()");
            Node filename = xpathAPI.selectSingleNode(root, "filename/text()");
            Node ddbeanFilename = xpathAPI.selectSingleNode(root, "ddbean-root/filename/text()");
            Node moduleType = xpathAPI.selectSingleNode(root, "ddbean-root/module-type/text()");
            Node classname = xpathAPI.selectSingleNode(root, "class-name/text()");
            Node xmluiname = xpathAPI.selectSingleNode(root, "xmlui-name/text()");
            Node xmluipath = xpathAPI.selectSingleNode(root, "xmlui-path/text()");

            DConfigBeanRootSpecification spec = new DConfigBeanRootSpecification();
            spec.setNamespace(namespace.getNodeValue());
            spec.setRootElement(rootElement.getNodeValue());
            spec.setFilename(filename.getNodeValue());
            spec.setDdbeanFilename(ddbeanFilename.getNodeValue());
            // An unknown module-type gives a null type, and buildKey then fails on it, so parse
            // returns null.
            spec.setModuleType((ModuleType) moduleTypeMap.get(moduleType.getNodeValue()));
            spec.setClassname(classname.getNodeValue());
            spec.setXmluiname(xmluiname.getNodeValue());
            spec.setXmluipath(xmluipath.getNodeValue());

            NodeList children =
                    xpathAPI.selectNodeList(root, "child-dconfigbean/text()");

            if (children != null) {
                List dconfigbeans = new ArrayList();
                for (int j = 0; j < children.getLength(); j++) {
                    Node child = children.item(j);

                    // Children start from the root's path, with the namespace URI quoted as the
                    // XPath prefix; for example, namespace U and root element r give /'U':r.
                    DConfigBeanSpecification childSpec =
                            parseChild(xpathAPI, document, child.getNodeValue(),
                                       "/'" + spec.getNamespace() + "':" + spec.getRootElement());

                    // A child whose class-name has no matching dconfigbean yields null and is
                    // dropped.
                    if (childSpec != null)
                        dconfigbeans.add(childSpec);
                }

                spec.setChildren((DConfigBeanSpecification [])
                                 dconfigbeans.toArray(new DConfigBeanSpecification[dconfigbeans.
                        size()]));
                // The key is the module type's integer value followed by the descriptor filename;
                // for example, ModuleType.EJB (value 1) with META-INF/ejb-jar.xml gives
                // 1META-INF/ejb-jar.xml. A later root with the same pair replaces the earlier one.
                _rootMap.put(DConfigBeanSpecificationSource.buildKey(spec.getModuleType(),
                        spec.getDdbeanFilename()), spec);
            }
        }
    }

    /**
     * Builds the spec for the dconfigbean whose class-name equals id; parentXpath is the absolute
     * path of the enclosing bean and is used to build reference expressions. The same id resolved
     * under several parents produces a separate spec object each time.
     */
    private DConfigBeanSpecification parseChild(IXPathAPI xpathAPI,
                                                Document document,
                                                String id,
                                                String parentXpath)
            throws Exception {
        // Looks the bean up by its class-name text among the top-level dconfigbean entries; the
        // first match is used.
        Node xml_bean = xpathAPI.selectSingleNode(document,
                                                  "/dconfigbeans/dconfigbean[class-name='" + id + "']");
        if (xml_bean == null)
            return null;

        DConfigBeanSpecification spec = new DConfigBeanSpecification();

        Node xml_classname = xpathAPI.selectSingleNode(xml_bean, "class-name/text()");
        Node xml_xmluiname = xpathAPI.selectSingleNode(xml_bean, "xmlui-name/text()");
        Node xml_xmluipath = xpathAPI.selectSingleNode(xml_bean, "xmlui-path/text()");

        // class-name, xmlui-name, xmlui-path and ddbean-xpath are required; a missing one throws
        // and parse returns null.
        spec.setClassname(xml_classname.getNodeValue());
        spec.setXmluiname(xml_xmluiname.getNodeValue());
        spec.setXmluipath(xml_xmluipath.getNodeValue());

        Node xml_ddbeanXpath = xpathAPI.selectSingleNode(xml_bean, "ddbean-xpath/text()");

        spec.setDDBeanXPath(xml_ddbeanXpath.getNodeValue());

        List ddbeanRefs = new ArrayList();

        NodeList xml_ddbeanRefs = xpathAPI.selectNodeList(xml_bean, "ddbean-ref");
        for (int i = 0; i < xml_ddbeanRefs.getLength(); i++) {
            Node xml_ddbeanRef = xml_ddbeanRefs.item(i);

            Node xml_key = xpathAPI.selectSingleNode(xml_ddbeanRef, "@key");
            Node xml_srcXpath = xpathAPI.selectSingleNode(xml_ddbeanRef, "src-xpath/text()");
            Node xml_refXpath = xpathAPI.selectSingleNode(xml_ddbeanRef, "ref-xpath/text()");
            Node xml_refField = xpathAPI.selectSingleNode(xml_ddbeanRef, "ref-field/text()");
            Node xml_refFindXpath =
                    xpathAPI.selectSingleNode(xml_ddbeanRef, "ref-find-xpath/text()");

            // src-xpath, ref-xpath, ref-field and ref-find-xpath must all be present; key alone is
            // optional.
            String refXpath = xml_refXpath.getNodeValue();
            String refField = xml_refField.getNodeValue();
            String refFindXpath = xml_refFindXpath.getNodeValue();

            Set entries = _namespaceMap.entrySet();
            Iterator iter = entries.iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String prefix = (String) entry.getKey();
                String namespaceURI = (String) entry.getValue();

                // replaceAll treats the prefix as a regular expression and rewrites each
                // occurrence; for example, with j mapped to U, j:bean/j:name becomes
                // 'U':bean/'U':name. The source path is left unqualified.
                refXpath = refXpath.replaceAll(prefix + ":", "'" + namespaceURI + "':");
                refField = refField.replaceAll(prefix + ":", "'" + namespaceURI + "':");
                refFindXpath =
                        refFindXpath.replaceAll(prefix + ":", "'" + namespaceURI + "':");
            }

            ddbeanRefs.add(new DDBeanReference(xml_srcXpath.getNodeValue(), refFindXpath, refXpath, refField));

            if (xml_key != null) {
                // The stored expression selects the reference field whose text equals a ${...}
                // placeholder named after the source path; for example, parent /'U':r, ref path
                // 'U':b, field 'U':n and source s give /'U':r/'U':b/'U':n[text()='${s}']. A
                // repeated key keeps the last value.
                _references.setProperty(xml_key.getNodeValue(),
                    parentXpath + "/" + refXpath + "/" + refField + "[text()='${" + xml_srcXpath.getNodeValue() + "}']");
            }
        }
        spec.setDDBeanReferences((DDBeanReference[]) ddbeanRefs.toArray(new
                DDBeanReference[ddbeanRefs.size()]));

        NodeList children = xpathAPI.selectNodeList(xml_bean, "child-dconfigbean/text()");
        if (children != null) {
            List dconfigbeans = new ArrayList();
            // Every nested child extends the path with the first reference's find path; later
            // references add nothing, and without a reference the path stays as it is.
            DDBeanReference ref = ddbeanRefs.isEmpty() ? null : (DDBeanReference)ddbeanRefs.get(0);
            for (int j = 0; j < children.getLength(); j++) {
                Node child = children.item(j);

                DConfigBeanSpecification childSpec =
                        parseChild(xpathAPI, document, child.getNodeValue(),
                                   ref == null ? parentXpath : parentXpath + "/" + ref.getRefFindXPath());

                if (childSpec != null)
                    dconfigbeans.add(childSpec);
            }

            spec.setChildren((DConfigBeanSpecification[])
                             dconfigbeans.toArray(new DConfigBeanSpecification[dconfigbeans.
                    size()]));
        }

        return spec;
    }

    /**
     * Collects prefix/URI pairs; entries lacking either part are skipped, and a repeated prefix
     * keeps the last URI.
     */
    private void parseNamespace(IXPathAPI xpathAPI, Document document)
            throws Exception {
        NodeList namespaces =
                xpathAPI.selectNodeList(document, "/dconfigbeans/namespace");

        for (int i = 0; i < namespaces.getLength(); i++) {
            Node namespace = namespaces.item(i);
            Node uri = xpathAPI.selectSingleNode(namespace, "./uri/text()");
            Node prefix = xpathAPI.selectSingleNode(namespace, "./prefix/text()");

            if (uri != null && prefix != null) {
                _namespaceMap.put(prefix.getNodeValue(), uri.getNodeValue());
            }
        }
    }
}
