/*
 * Stand-in for the UDDI v3 side of the maker's fork of jUDDI, which answered v2 and v3 requests
 * alike; jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1) reads v2 requests only. A v3 request goes to
 * the original's handlers and functions as a v2 request: its uddi: keys become the stored keys (jeus.uddi.judy.util.MultiVersionSupport), its
 * find qualifiers and access points those of v2, and its keyedReferenceGroups are taken out. In
 * the answer is put in the v3 namespace, its keys become uddi: keys again and the v2-only attributes go; the groups of saved
 * entities are stored (KeyRefGroupTable), and a find with groups keeps only the entities whose
 * stored groups match (the Find*ByKeyRefGroupQuery classes). get_operationalInfo (from
 * OperationalInfoTable) and save_subscription are answered here.
 */
package com.renmeno.juddi.handler;

import com.renmeno.juddi.datastore.DataStoreFactory;
import com.renmeno.juddi.datastore.jdbc.JeusJDBCDataStore;
import com.renmeno.juddi.datatype.KeyedReference;
import com.renmeno.juddi.datatype.RegistryObject;
import com.renmeno.juddi.datatype.request.AuthInfo;
import com.renmeno.juddi.datatype.request.SaveSubscription;
import com.renmeno.juddi.datatype.response.Subscriptions;
import com.renmeno.juddi.datatype.subscription.Subscription;
import com.renmeno.juddi.error.InvalidKeyPassedException;
import com.renmeno.juddi.error.RegistryException;
import com.renmeno.juddi.registry.RegistryEngine;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.DatatypeConverter;

import jeus.uddi.judy.datastore.jdbc.FindBindingByKeyRefGroupQuery;
import jeus.uddi.judy.datastore.jdbc.FindBusinessByKeyRefGroupQuery;
import jeus.uddi.judy.datastore.jdbc.FindServiceByKeyRefGroupQuery;
import jeus.uddi.judy.datastore.jdbc.FindTModelByKeyRefGroupQuery;
import jeus.uddi.judy.datastore.jdbc.KeyRefGroupTable;
import jeus.uddi.judy.datastore.jdbc.OperationalInfoTable;
import jeus.uddi.judy.datatype.KeyedReferenceGroup;
import jeus.uddi.judy.util.MultiVersionSupport;
import jeus.uddi.util.xml.XMLUtils;
import jeus.uddi.v3.api.response.OperationalInfos;

import org.apache.juddi.datatype.BindingKey;
import org.apache.juddi.datatype.subscription.SubscriptionFilter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class V3Translator {
    public static final String API_V3 = "urn:uddi-org:api_v3";
    public static final String SUB_V3 = "urn:uddi-org:sub_v3";
    private static final String API_V2 = "urn:uddi-org:api_v2";

    private static final String[] ENTITIES = {"businessEntity", "businessService", "bindingTemplate", "tModel"};
    private static final String[] KINDS = {"BUSINESS", "SERVICE", "BINDING", "TMODEL"};
    private static final String[] KEYS = {"businessKey", "serviceKey", "bindingKey", "tModelKey", "fromKey", "toKey"};
    /** The v3 find qualifiers that v2 knows, in lower case, and their v2 names; the others are left out. */
    private static final String[] QUALIFIERS = {"exactmatch", "exactNameMatch", "casesensitivematch", "caseSensitiveMatch",
        "orallkeys", "orAllKeys", "orlikekeys", "orLikeKeys", "andallkeys", "andAllKeys", "sortbynameasc", "sortByNameAsc",
        "sortbynamedesc", "sortByNameDesc", "sortbydateasc", "sortByDateAsc", "sortbydatedesc", "sortByDateDesc",
        "servicesubset", "serviceSubset", "combinecategorybags", "combineCategoryBags"};

    private final Element request;

    /** The request is copied out of its SOAP message into a plain document. */
    public V3Translator(Element request) throws RegistryException {
        try {
            Document copy = XMLUtils.createDocument();
            copy.appendChild(copy.importNode(request, true));
            this.request = copy.getDocumentElement();
        } catch (Exception e) {
            throw new RegistryException(e);
        }
    }

    public static boolean isV3(Element request) {
        return request != null && (API_V3.equals(request.getNamespaceURI()) || SUB_V3.equals(request.getNamespaceURI()));
    }

    /** The request as the original's handlers read it, or null for one that execute answers. */
    public Element toV2() throws RegistryException {
        String op = request.getLocalName();
        if (op.equals("get_operationalInfo") || op.equals("save_subscription")) {
            return null;
        }
        return toV2((Element) request.cloneNode(true));
    }

    private static Element toV2(Element v2) throws RegistryException {
        v2.setAttribute("generic", "2.0");
        for (Element e : all(v2, "keyedReferenceGroup")) {
            e.getParentNode().removeChild(e);
        }
        for (Element e : all(v2, "findQualifier")) {
            String q = null;
            String name = XMLUtils.getText(e).trim().toLowerCase();
            name = name.substring(name.lastIndexOf(':') + 1);
            for (int i = 0; i < QUALIFIERS.length; i += 2) {
                q = name.equals(QUALIFIERS[i]) ? QUALIFIERS[i + 1] : q;
            }
            if (q == null) {
                e.getParentNode().removeChild(e);
            } else {
                e.setTextContent(q);
            }
        }
        for (String empty : new String[] {"findQualifiers", "categoryBag"}) {
            for (Element e : all(v2, empty)) {
                if (XMLUtils.getFirstChildElement(e) == null) {
                    e.getParentNode().removeChild(e);
                }
            }
        }
        for (Element e : all(v2, "accessPoint")) {
            String url = XMLUtils.getText(e).trim();
            String scheme = url.indexOf(':') > 0 ? url.substring(0, url.indexOf(':')).toLowerCase() : "";
            e.setAttribute("URLType", scheme.matches("http|https|ftp|mailto|fax|phone") ? scheme : "other");
        }
        try {
            mapKeys(v2, true, null);
        } catch (IllegalArgumentException e) {
            throw new InvalidKeyPassedException(e.getMessage());
        }
        return v2;
    }

    /**
     * The original's answer in v3: the groups of saved entities are stored, keys mapped, and a find
     * with groups keeps only the matching entities.
     */
    public Document toV3(Document answer) throws RegistryException {
        JeusJDBCDataStore dataStore = (JeusJDBCDataStore) DataStoreFactory.getDataStore();
        try {
            Connection connection = dataStore.getConnection();
            String op = request.getLocalName();
            Element root = answer.getDocumentElement();
            if (op.startsWith("save_")) {
                for (int k = 0; k < KINDS.length; k++) {
                    List<Element> asked = all(request, ENTITIES[k]);
                    List<Element> saved = all(root, ENTITIES[k]);
                    for (int i = 0; i < asked.size() && asked.size() == saved.size(); i++) {
                        KeyRefGroupTable.save(KINDS[k], saved.get(i).getAttribute(KEYS[k]), groups(asked.get(i)), connection);
                    }
                }
            }
            toV3(root, connection);
            Vector groups = groups(request);
            if (op.startsWith("find_") && !groups.isEmpty()) {
                String kind = op.substring(5);
                String item = kind.equals("binding") ? "bindingTemplate" : kind + "Info";
                String keyName = kind.equals("tModel") ? "tModelKey" : kind + "Key";
                List<Element> items = all(root, item);
                Vector keys = new Vector();
                for (Element e : items) {
                    keys.add(e.getAttribute(keyName));
                }
                for (int i = 0; i < groups.size(); i++) {
                    KeyedReferenceGroup group = (KeyedReferenceGroup) groups.get(i);
                    keys = kind.equals("business") ? FindBusinessByKeyRefGroupQuery.select(group, keys, null, connection)
                            : kind.equals("service") ? FindServiceByKeyRefGroupQuery.select(null, group, keys, null, connection)
                            : kind.equals("tModel") ? FindTModelByKeyRefGroupQuery.select(group, keys, null, connection)
                            : FindBindingByKeyRefGroupQuery.select(null, group, keys, null, connection);
                }
                for (Element e : items) {
                    if (!keys.contains(e.getAttribute(keyName))) {
                        e.getParentNode().removeChild(e);
                    }
                }
            }
            return answer;
        } catch (SQLException e) {
            throw new RegistryException(e);
        } finally {
            dataStore.release();
        }
    }

    /**
     * The answer in v3: uddi: keys, no v2-only attributes, and every element in the v3 namespace
     * (the original writes them in v2); without a connection the keys stay. The notifier and the
     * faults use it too.
     */
    public static void toV3(Element root, Connection connection) {
        if (connection != null) {
            mapKeys(root, false, connection);
        }
        root.removeAttribute("generic");
        root.removeAttribute("operator");
        for (Element e : all(root, "*")) {
            if (API_V2.equals(e.getNamespaceURI())) {
                e = (Element) e.getOwnerDocument().renameNode(e, API_V3, e.getTagName());
                e.removeAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns");
            }
            e.removeAttribute("operator");
            e.removeAttribute("authorizedName");
            if (name(e).equals("accessPoint") && e.hasAttribute("URLType")) {
                e.removeAttribute("URLType");
                e.setAttribute("useType", "endPoint");
            }
        }
    }

    /** get_operationalInfo and save_subscription. */
    public Document execute(RegistryEngine registry) throws RegistryException {
        try {
            Document answer = XMLUtils.createDocument();
            if (request.getLocalName().equals("get_operationalInfo")) {
                OperationalInfos infos = new OperationalInfos();
                JeusJDBCDataStore dataStore = (JeusJDBCDataStore) DataStoreFactory.getDataStore();
                try {
                    for (Element e : all(request, "entityKey")) {
                        jeus.uddi.judy.datatype.response.OperationalInfo stored = OperationalInfoTable.select(XMLUtils.getText(e)
                                .trim(), dataStore.getConnection());
                        if (stored == null) {
                            throw new InvalidKeyPassedException("get_operationalInfo: entityKey=" + XMLUtils.getText(e));
                        }
                        jeus.uddi.v3.api.response.OperationalInfo info = new jeus.uddi.v3.api.response.OperationalInfo(
                                stored.getEntityKey());
                        info.setCreated(stored.getCreated());
                        info.setModified(stored.getModified());
                        info.setModifiedIncludingChildren(stored.getModifiedIncludingChildren());
                        info.setNodeID(stored.getNodeID());
                        info.setAuthorizedName(stored.getAuthorizedName());
                        infos.addOperationalInfo(info);
                    }
                } finally {
                    dataStore.release();
                }
                infos.toXML(answer);
                return answer;
            }
            SaveSubscription save = new SaveSubscription();
            List<Element> asked = all(request, "subscription");
            Vector subscriptions = new Vector();
            for (Element e : asked) {
                Subscription subscription = new Subscription();
                subscription.setSubscriptionKey(text(e, "subscriptionKey"));
                Element filter = child(e, "subscriptionFilter");
                if (filter != null) {
                    Element inquiry = toV2((Element) XMLUtils.getFirstChildElement(filter).cloneNode(true));
                    subscription.setSubscriptionFilter(new SubscriptionFilter(
                            HandlerMaker.getInstance().lookup(inquiry.getLocalName()).unmarshal(inquiry)));
                }
                if (text(e, "bindingKey") != null) {
                    subscription.setBindingKey(new BindingKey(MultiVersionSupport.transformEntityKeyToUUID(text(e, "bindingKey"))));
                }
                subscription.setNotificationInterval(text(e, "notificationInterval"));
                subscription.setMaxEntities(text(e, "maxEntities") == null ? 0 : Integer.parseInt(text(e, "maxEntities")));
                if (text(e, "expiresAfter") != null) {
                    subscription.setExpiresAfter(DatatypeConverter.parseDateTime(text(e, "expiresAfter")).getTime());
                }
                subscription.setBrief(Boolean.valueOf(e.getAttribute("brief")).booleanValue());
                subscriptions.add(subscription);
            }
            save.setAuthInfo(new AuthInfo(text(request, "authInfo")));
            save.setSubscriptionVector(subscriptions);
            Vector saved = ((Subscriptions) registry.execute(save)).getSubscriptionVector();

            Element root = answer.createElementNS(SUB_V3, "subscriptions");
            root.setAttribute("xmlns", SUB_V3);
            answer.appendChild(root);
            for (int i = 0; i < asked.size(); i++) {
                Element copy = (Element) answer.importNode(asked.get(i), true);
                Element key = child(copy, "subscriptionKey");
                if (key == null) {
                    key = answer.createElementNS(SUB_V3, "subscriptionKey");
                    copy.insertBefore(key, copy.getFirstChild());
                }
                key.setTextContent(((Subscription) saved.get(i)).getSubscriptionKey());
                root.appendChild(copy);
            }
            return answer;
        } catch (RegistryException e) {
            throw e;
        } catch (IllegalArgumentException e) {
            throw new InvalidKeyPassedException(e.getMessage());
        } catch (Exception e) {
            throw new RegistryException(e);
        }
    }

    /** The XML of a registry object, as the original's handler for its type writes it. */
    public static String marshal(org.apache.juddi.datatype.RegistryObject object) throws RegistryException {
        Class type = object.getClass();
        while (!type.getName().startsWith("org.apache.juddi.")) {
            type = type.getSuperclass();
        }
        try {
            Element temp = XMLUtils.createDocument().createElement("temp");
            org.apache.juddi.handler.HandlerMaker.getInstance().lookup(type.getName()).marshal(object, temp);
            return XMLUtils.ElementToString(XMLUtils.getFirstChildElement(temp));
        } catch (Exception e) {
            throw new RegistryException(e);
        }
    }

    /** The registry object of the XML that marshal wrote. */
    public static org.apache.juddi.datatype.RegistryObject unmarshal(String xml) throws RegistryException {
        try {
            Element element = XMLUtils.newDocument(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
            return HandlerMaker.getInstance().lookup(name(element)).unmarshal(element);
        } catch (Exception e) {
            throw new RegistryException(e);
        }
    }

    /** Maps the key attributes and key elements to the stored keys, or to uddi: keys. */
    private static void mapKeys(Element root, boolean stored, Connection connection) {
        for (Element e : all(root, "*")) {
            for (int i = 0; i < KEYS.length; i++) {
                if (e.hasAttribute(KEYS[i])) {
                    e.setAttribute(KEYS[i], mapKey(KEYS[i], e.getAttribute(KEYS[i]), stored, connection));
                }
                if (name(e).equals(KEYS[i]) && XMLUtils.getFirstChildElement(e) == null) {
                    e.setTextContent(mapKey(KEYS[i], XMLUtils.getText(e).trim(), stored, connection));
                }
            }
        }
    }

    private static String mapKey(String name, String key, boolean stored, Connection connection) {
        if (key == null || key.trim().length() == 0) {
            return key;
        }
        try {
            if (stored) {
                return name.equals("tModelKey") ? MultiVersionSupport.transformEntityKeyToFormatKey(key)
                        : MultiVersionSupport.transformEntityKeyToUUID(key);
            }
            return name.equals("tModelKey") ? MultiVersionSupport.transformFormatKeyToUDDIKey(key, connection)
                    : MultiVersionSupport.transformUUIDToUDDIKey(MultiVersionSupport.transformEntityKeyToUUID(key), connection);
        } catch (IllegalArgumentException e) {
            if (stored) {
                throw e;
            }
            return key;
        }
    }

    /** The keyedReferenceGroups of the entity's own categoryBag. */
    private static Vector groups(Element entity) {
        Vector groups = new Vector();
        Element bag = child(entity, "categoryBag");
        for (Node n = bag == null ? null : bag.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "keyedReferenceGroup".equals(name(n))) {
                KeyedReferenceGroup group = new KeyedReferenceGroup(((Element) n).getAttribute("tModelKey"));
                for (Element r : all((Element) n, "keyedReference")) {
                    KeyedReference ref = new KeyedReference();
                    ref.setTModelKey(r.getAttribute("tModelKey"));
                    ref.setKeyName(r.getAttribute("keyName"));
                    ref.setKeyValue(r.getAttribute("keyValue"));
                    group.addKeyedReference(ref);
                }
                groups.add(group);
            }
        }
        return groups;
    }

    private static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(name(n))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element parent, String name) {
        Element e = child(parent, name);
        String text = e == null ? null : XMLUtils.getText(e).trim();
        return text == null || text.length() == 0 ? null : text;
    }

    /** The element (when it has the name) and its descendants of the name ("*" for all), in document order. */
    private static List<Element> all(Element root, String name) {
        List<Element> list = new ArrayList<Element>();
        collect(root, name, list);
        return list;
    }

    private static void collect(Node node, String name, List<Element> list) {
        if (node instanceof Element && (name.equals("*") || name.equals(name(node)))) {
            list.add((Element) node);
        }
        for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
            collect(n, name, list);
        }
    }

    private static String name(Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }
}
