package jeus.security.impl.atnrep;

import java.io.File;
import java.util.Map;


import org.w3c.dom.Element;

/**
 * Reads a certificate-to-user map file (cert-user-map.xml) into a map from the certificate's
 * subject DN (or another certificate key) to the user name:
 *
 * <pre>
 * &lt;cert-user-map xmlns="http://www.tmaxsoft.com/xml/ns/jeus"&gt;
 *   &lt;cert-user&gt;&lt;cert&gt;CN=alice,O=example&lt;/cert&gt;&lt;user&gt;alice&lt;/user&gt;&lt;/cert-user&gt;
 * &lt;/cert-user-map&gt;
 * </pre>
 */
public class XMLCertUserMapConverter {
    private final Map certUserMap;

    public XMLCertUserMapConverter(Map certUserMap) {
        this.certUserMap = certUserMap;
    }

    public void unmarshal(File file) throws Exception {
        for (Element entry : XMLUserCertMapConverter.elements(XMLUserCertMapConverter.parse(file).getDocumentElement(), "cert-user")) {
            String cert = XMLUserCertMapConverter.text(entry, "cert");
            String user = XMLUserCertMapConverter.text(entry, "user");
            if (cert != null && user != null)
                certUserMap.put(cert, user);
        }
    }
}
