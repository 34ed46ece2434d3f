/*
 * Produces an enveloped XML Digital Signature over a copy of a UDDI request element. sign copies
 * the element into a new document and detaches any signatures already inside. It appends a new
 * dsig Signature to the root, using exclusive canonicalization and a SHA-1 digest of the whole
 * document, and signs it with the private key. It then restores the old signatures at their places
 * and returns the result imported into the source element's document. The signature algorithm
 * follows the certificate's key, otherwise the private key, otherwise DSA.
 */
package jeus.uddi.dsig;

import com.renmeno.org.apache.xml.security.Init;
import com.renmeno.org.apache.xml.security.exceptions.XMLSecurityException;
import com.renmeno.org.apache.xml.security.signature.XMLSignature;
import com.renmeno.org.apache.xml.security.transforms.Transforms;
import com.renmeno.org.apache.xml.security.utils.Constants;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.PrivateKey;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import jeus.uddi.util.log.LoggerFactory;
import jeus.uddi.util.log.UDDILogger;
import jeus.uddi.util.xml.XMLUtils;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class handles XML Digital Signature as a signer.
 *
 */
public class Signer {

    private static UDDILogger log = LoggerFactory.getLogger(Signer.class);

    /**
     * Source element; sign works on a copy and never changes it.
     */
    private Element topElement;
    private Element signedElement;

    static {
        // Runs once at class load, before any signature object is built; a failure to set the
        // prefix is only logged.
        Init.init();
        // Use "dsig" as the prefix of signature elements.
        try {
            Constants.setSignatureSpecNSprefix("dsig");
        } catch (XMLSecurityException ex) {
            log.warn(ex.getMessage(), ex);
        }
    }

    /**
     * <code>topElement</code> is your business data such as
     * &lt;node:save_business&gt or &lt;node:get_businessDetail&gt etc
     **/
    public Signer(Element topElement) {
        this.topElement=topElement;
    }

    /**
     * <code>privateKey</code> is a private key to sign business data.
     * <code>cert</code>, if it is not null, supplies the public key for KeyInfo.
     **/
    public Element sign(PrivateKey privateKey, X509Certificate cert)
            throws SignatureException {
        return sign(privateKey, cert, false);
    }

    /**
     * <code>privateKey</code> is a private key to sign business data.
     * <code>cert</code>, if it is not null, supplies the public key for KeyInfo.
     * <code>isAddCennificate</code> is true, it includes the certificate to KeyInfo
     * Default DigestMethod(SHA-1), Signature Algorithm(DSA, RSA), CanonicalizationMethod(Exclusive Canonicalization)
     **/
    public Element sign(PrivateKey privateKey, X509Certificate cert, boolean isAddCennificate)
            throws SignatureException {
        // The copy becomes the root of a private document so that the whole-document reference
        // signs exactly this element.
        Document doc = createDocument();
        Element node = (Element)doc.importNode(topElement, true);
        doc.appendChild(node);

        // Existing signatures are detached before signing and put back afterwards.
        List<Element> toBeRemoved = null;
        List<Node> parents = null;
        List<Node> nextSiblings = null;
        NodeList sigElements = node.getElementsByTagNameNS(
                Constants.SignatureSpecNS, Constants._TAG_SIGNATURE);
        if (sigElements!=null && sigElements.getLength()>0) {
            toBeRemoved = new Vector<Element>(sigElements.getLength());
            parents = new Vector<Node>(sigElements.getLength());
            nextSiblings = new Vector<Node>(sigElements.getLength());
            // The node list is live, so each removal shrinks it and item(0) is always the next
            // signature; its parent and next element sibling are recorded first.
            while (sigElements.getLength()>0) {
                Node parent = sigElements.item(0).getParentNode();
                parents.add(parent);
                nextSiblings.add(nextElementSibling(sigElements.item(0)));
                Node sigElement = parent.removeChild(sigElements.item(0));
                toBeRemoved.add((Element)sigElement);
            }
        }

		XMLUtils.normalize(doc);

		Element docElement = (Element)doc.getFirstChild();

		XMLSignature sig = null;
		try {
			String signatureMethodURI = getSignatureAlgorithm(cert, privateKey);
			// No base URI is given; the canonicalization method is exclusive canonicalization.
			sig = new XMLSignature(doc, null, signatureMethodURI, "http://www.w3.org/2001/10/xml-exc-c14n#");
			docElement.appendChild(sig.getElement());

			Transforms transforms = new Transforms(doc);
			// The enveloped-signature transform leaves the new Signature out of the digest; the
			// old ones are already detached, so they are left out too.
			transforms.addTransform(Transforms.TRANSFORM_ENVELOPED_SIGNATURE);
			transforms.addTransform("http://www.w3.org/2001/10/xml-exc-c14n#");

			// The empty URI references the whole document.
			sig.addDocument("", transforms, "http://www.w3.org/2000/09/xmldsig#sha1");

			if (cert!=null) {
				// With a certificate, KeyInfo gets the certificate itself when asked, and always
				// its public key.
				if (isAddCennificate) {sig.addKeyInfo(cert);}
				sig.addKeyInfo(cert.getPublicKey());
			}
			log.debug("Start signing");
			sig.sign(privateKey);
			log.debug("Finished signing");

		} catch (org.w3c.dom.DOMException ex) {
			log.debug(ex.getMessage(), ex);
			throw new SignatureException(ex.getMessage());
		} catch (XMLSecurityException ex) {
			log.debug(ex.getMessage(), ex);
			throw new SignatureException(ex.getMessage());
		}

		if (toBeRemoved != null) {
			// Reverse order is needed because a recorded sibling may itself be a detached
			// signature: for children A, s1, s2, B, s1 recorded s2 and s2 recorded B, so s2 goes
			// back before B first and then s1 before s2.
			for (int i = toBeRemoved.size() - 1; i >= 0; i--) {
				Node parent = parents.get(i);
				Node next = nextSiblings.get(i);
				// A signature that was the root's last element goes before the new one, which
				// stays last; otherwise a null sibling appends at the end of the parent.
				if (next == null && parent == node) {next = sig.getElement();}
				parent.insertBefore(toBeRemoved.get(i), next);
			}
		}

		if (log.isDebugEnabled()) {
			try {
				// In debug mode the canonical signed copy is written to the working directory
				// twice, as signed_ plus the element name with .xml, and again with a timestamp
				// added.
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd.HH.mm.ss.SSS");
				String today = format.format(new Date());
	
				String fileName = "signed_"+topElement.getNodeName();
				XMLUtils.canonicalize(doc.getFirstChild(), new FileOutputStream(fileName+".xml"));
				XMLUtils.canonicalize(doc.getFirstChild(), new FileOutputStream(fileName+"_"+today+".xml"));
			} catch (java.io.FileNotFoundException ex) {
				ex.printStackTrace();
			}
		}

        // The returned element belongs to the source element's document but has no parent yet.
        return (Element)topElement.getOwnerDocument().importNode(doc.getFirstChild(), true);
    }

    /** Determine a signature algorithm method uri by public key or cert, else by the private key */
    private String getSignatureAlgorithm(X509Certificate cert, PrivateKey privateKey)
            throws SignatureException {
        // With a certificate, its public key's algorithm decides, and an unknown one fails; DSA
        // and RSA are matched ignoring case.
        if (cert!=null) {
            String signAlgorithm = null;
            if (cert.getPublicKey()!=null) {
                signAlgorithm = cert.getPublicKey().getAlgorithm();
                if ("DSA".equalsIgnoreCase(signAlgorithm)) {
                    return XMLSignature.ALGO_ID_SIGNATURE_DSA;
                } else if ("RSA".equalsIgnoreCase(signAlgorithm)) {
                    return XMLSignature.ALGO_ID_SIGNATURE_RSA;
                } else {
                    throw new SignatureException("for Signature - unkown public key algorithm");
                }
            } else if (cert.getSigAlgName()!=null) {
                signAlgorithm = cert.getSigAlgName();
                if (signAlgorithm.indexOf("DSA")>0) {
                    return XMLSignature.ALGO_ID_SIGNATURE_DSA;
                } else if (signAlgorithm.indexOf("RSA")>0) {
                    return XMLSignature.ALGO_ID_SIGNATURE_RSA;
                } else {
                    throw new SignatureException("for Signature - unkown signature algorithm");
                }
            }
        } else if (privateKey != null && "RSA".equalsIgnoreCase(privateKey.getAlgorithm())) {
            // With no certificate, the key tells the algorithm.
            return XMLSignature.ALGO_ID_SIGNATURE_RSA;
        }
        // Also reached when the certificate has neither a public key nor a signature algorithm
        // name, or when there is no certificate and the private key is null or not RSA.
        return XMLSignature.ALGO_ID_SIGNATURE_DSA;
    }

    /** Returns the next sibling element of the given node, or null */
    private static Node nextElementSibling(Node n) {
        Node s = n.getNextSibling();
        while (s != null && s.getNodeType() != Node.ELEMENT_NODE) {
            s = s.getNextSibling();
        }
        return s;
    }

    /** Simplifies to handle exception */
    protected static Document createDocument(){
        try {
            return XMLUtils.createDocument();
        } catch (javax.xml.parsers.ParserConfigurationException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**  Determine a use case by signing element name from API name */
    public static String getSigningElementName(Element e) {
        String requestAPI = e.getLocalName();
        if (requestAPI.equals("save_business")) {
            return "businessEntity";
        } else if (requestAPI.equals("save_service")) {
            return "businessService";
        } else if (requestAPI.equals("save_binding")) {
            return "bindingTemplate";
        } else if (requestAPI.equals("save_tModel")) {
            return "tModel";
        } else if (requestAPI.equals("set_publisherAssertions") ||
                requestAPI.equals("add_publisherAssertions")) {
            return "publisherAssertion";
        } else {
            return null;
        }
    }
}
