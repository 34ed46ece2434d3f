package jeus.security.impl.atnrep;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import jeus.security.resource.SecretKeyInfo;
import jeus.security.resource.UserCertInfo;
import jeus.util.security.encrypt.EncryptionUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads a user-to-certificate map file (user-cert-map.xml) into a map from user name to
 * UserCertInfo: the alias of the user's certificate and private key in the domain's key store and
 * the user's secret key. A secret key value may be stored encrypted ("{algorithm}text").
 *
 * <pre>
 * &lt;user-cert-map xmlns="http://www.tmaxsoft.com/xml/ns/jeus"&gt;
 *   &lt;user-cert&gt;
 *     &lt;user&gt;alice&lt;/user&gt;&lt;cert&gt;alice-key&lt;/cert&gt;
 *     &lt;secret-key&gt;&lt;keyname&gt;k1&lt;/keyname&gt;&lt;keyvalue&gt;BASE64&lt;/keyvalue&gt;&lt;keyalgorithm&gt;AES&lt;/keyalgorithm&gt;&lt;/secret-key&gt;
 *   &lt;/user-cert&gt;
 * &lt;/user-cert-map&gt;
 * </pre>
 */
public class XMLUserCertMapConverter {
    private final Map userCertMap;

    /**
     * @param keyStorePassword the password of the key store the aliases are in; the map itself
     *                         is read without it
     */
    public XMLUserCertMapConverter(Map userCertMap, String keyStorePassword) {
        this.userCertMap = userCertMap;
    }

    public void unmarshal(File file) throws Exception {
        for (Element entry : elements(parse(file).getDocumentElement(), "user-cert")) {
            String user = text(entry, "user");
            if (user == null)
                continue;
            SecretKeyInfo secret = null;
            List<Element> keys = elements(entry, "secret-key");
            if (!keys.isEmpty()) {
                Element k = keys.get(0);
                secret = new SecretKeyInfo(text(k, "keyname"), EncryptionUtil.decryptPassword(text(k, "keyvalue")),
                        text(k, "keyalgorithm"));
            }
            userCertMap.put(user, new UserCertInfo(text(entry, "cert"), secret));
        }
    }

    static Document parse(File file) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setExpandEntityReferences(false);
        return f.newDocumentBuilder().parse(file);
    }

    /**
     * @return the child elements of the given local name
     */
    static List<Element> elements(Element parent, String name) {
        List<Element> result = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(localName(n)))
                result.add((Element) n);
        }
        return result;
    }

    private static String localName(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    /**
     * @return the trimmed text of the first child element of the given name, or null
     */
    static String text(Element parent, String name) {
        List<Element> list = elements(parent, name);
        return list.isEmpty() ? null : list.get(0).getTextContent().trim();
    }
}
