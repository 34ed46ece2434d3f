/*
 * Checks every XML Digital Signature inside a copy of a UDDI element. verify copies the element
 * into a new document and detaches all signatures. It then attaches each one alone as the root's
 * last child, checks it against the certificate or public key in its KeyInfo, and removes it
 * again. The first failure throws SignatureException, and an element with no signatures passes
 * without any check.
 */
package jeus.uddi.dsig;

import com.renmeno.org.apache.xml.security.Init;
import com.renmeno.org.apache.xml.security.exceptions.XMLSecurityException;
import com.renmeno.org.apache.xml.security.keys.KeyInfo;
import com.renmeno.org.apache.xml.security.signature.XMLSignature;
import com.renmeno.org.apache.xml.security.utils.Constants;

import java.security.SignatureException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jeus.uddi.util.log.LoggerFactory;
import jeus.uddi.util.log.UDDILogger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class handles XML Digital Signature as a verifier.
 *
 */
public class Verifier {

	private static UDDILogger log = LoggerFactory.getLogger(Verifier.class);

	/** <code>topElement</code> is your business data such as
	      &lt;node:save_business&gt or &lt;node:get_businessDetail&gt etc
	      **/
	private Element topElement;

	/**
	 * Result of the latest check that reached a certificate or public key; false until then.
	 */
	private boolean isVerified=false;

	static {
		Init.init();
		// Use "dsig" as the prefix of signature elements.
		try {
			Constants.setSignatureSpecNSprefix("dsig");
		} catch (XMLSecurityException ex) {
			log.warn(ex.getMessage(), ex);
		}
	}

	/** It needs the document only contained business data. */
	public Verifier(Element topElement) {
		this.topElement = topElement;
	}

	public void verify() throws SignatureException {
		Document doc = Signer.createDocument();
		Element node = (Element)doc.importNode(topElement, true);
		doc.appendChild(node);

		// Signatures are detached and then verified one at a time, each re-attached alone.
		List<Element> toBeVerified = null;
		// Searched over the whole document, so nested signatures are detached too; the live list
		// shrinks with each removal.
		NodeList sigElements = doc.getElementsByTagNameNS(Constants.SignatureSpecNS, Constants._TAG_SIGNATURE);
		if (sigElements!=null && sigElements.getLength()>0) {
			toBeVerified = new Vector<Element>(sigElements.getLength());
			while (sigElements.getLength()>0) {
				Node sigElement = sigElements.item(0).getParentNode().removeChild(sigElements.item(0));
				toBeVerified.add((Element)sigElement);
			}
		}
		if (toBeVerified != null) {
			// Local flag; the field of the same name is set inside the private verify.
			boolean isVerified = true;
			Iterator iter = toBeVerified.iterator();
			while(iter.hasNext()) {
				Element sigElement = (Element)iter.next();
				// Each signature is verified while it is the only one in the document, whatever
				// its original parent was.
				node.appendChild(sigElement);
				try {
					isVerified = verify(sigElement);
				} catch (XMLSecurityException ex) {
					log.debug(ex.getMessage(), ex);
					throw new SignatureException(ex.getMessage());
				}
				if (!isVerified) {
					throw new SignatureException("Invalid Signature");
				} else {
					node.removeChild(sigElement);
				}
			}
			log.debug("Verified a signature successfully.");
		}
	}

	/** Verify a signature element with the key given in its KeyInfo */
	private boolean verify(Element sigElement)
	throws SignatureException, XMLSecurityException {
		XMLSignature sig = null;
		try {
			// An element that cannot be read as a signature fails with No XML Digital Signature.
			sig = new XMLSignature(sigElement, null);
		} catch (XMLSecurityException ex) {
			log.debug(ex.getMessage(), ex);
			throw new SignatureException("No XML Digital Signature");
		}
		KeyInfo ki = sig.getKeyInfo();
		if (ki != null) {
			// A certificate takes priority; it must be within its validity period at the current
			// time, and expired and not-yet-valid certificates give distinct messages.
			if (ki.containsX509Data()) {
				X509Certificate nodeCert = ki.getX509Certificate();
				if (nodeCert != null) {
					try {
						nodeCert.checkValidity();
					} catch (java.security.cert.CertificateExpiredException ex) {
						log.debug(ex.getMessage(), ex);
						throw new SignatureException("Expired Signature: "+ex.getMessage());
					} catch (java.security.cert.CertificateNotYetValidException ex) {
						log.debug(ex.getMessage(), ex);
						throw new SignatureException("Invalid Signature: "+ex.getMessage());
					}
					log.debug("Verifying a signature with a certificate");
					isVerified = sig.checkSignatureValue(nodeCert);
					return isVerified;
				}
			}
			// Reached when there is no X.509 data or no certificate could be extracted from it.
			if (ki.getPublicKey() != null) {
				log.debug("Verifying a signature with a public key");
				isVerified = sig.checkSignatureValue(ki.getPublicKey());
				return isVerified;
			}
			log.debug("Could not verify a signature.");
		} else {
			log.debug("No KeyInfo");
		}
		// No usable key means false, which verify() reports as Invalid Signature.
		return false;
	}

	public boolean isValified() {
		return isVerified;
	}

	/** Determine whether it needs verification by signing element name from API name */
	public static boolean needVerification(Element e) {
		String requestAPI = e.getLocalName();
		if (requestAPI.equals("get_businessDetail")) {
			return true;
		} else if (requestAPI.equals("get_serviceDetail")) {
			return true;
		} else if (requestAPI.equals("get_bindingDetail")) {
			return true;
		} else if (requestAPI.equals("get_tModelDetail")) {
			return true;
		} else if (requestAPI.equals("get_publisherAssertions") ||
				requestAPI.equals("find_relatedBusinesses")) {
			return true;
		} else {
			return false;
		}
	}
}
