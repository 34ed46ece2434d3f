/*
 * Sends a UDDI request as a SOAP call and returns the response body's first element. The XML
 * request text is parsed into a DOM document placed in a new SOAP body and sent over a fresh SOAP
 * connection. The reply element is copied into its own document. The connection is closed in every
 * case, and failures become a TransportException.
 */
package jeus.uddi.client.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import jeus.uddi.util.log.LoggerFactory;
import jeus.uddi.util.log.UDDILogger;
import jeus.uddi.util.xml.XMLUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TransportImpl extends TransportBase {

	private static UDDILogger log = LoggerFactory.getLogger(TransportImpl.class);

	public Element send(String request, URL endPointURL) throws TransportException {
		SOAPMessage resMessage = null;
		SOAPConnection connection = null;
		try {
			// The request string is turned into UTF-8 bytes for the parser.
			Document doc = XMLUtils.newDocument(new ByteArrayInputStream(request.getBytes("UTF-8")));
			doc.normalize();

			MessageFactory msgFactory = MessageFactory.newInstance();
			SOAPMessage reqMessage = msgFactory.createMessage();
			SOAPPart soapPart = reqMessage.getSOAPPart();

			// set the SOAP Request Message
			SOAPBody soapBody = soapPart.getEnvelope().getBody();
			soapBody.addDocument(doc);

			SOAPConnectionFactory connectinFactory = SOAPConnectionFactory.newInstance();
			connection = connectinFactory.createConnection();

			if (log.isDebugEnabled()) {
				log.debug("\nTargetEndpointAddress = " + endPointURL + "\nRequest message:\n" + request);
			}

			// Blocks until the endpoint replies with a SOAP message.
			resMessage = connection.call(reqMessage, endPointURL);

			Element body = XMLUtils.getFirstChildElement(resMessage.getSOAPBody());
			// UDDI v3 answers some calls with an empty body.
			if (body == null) {
				return null;
			}
			
			if (log.isDebugEnabled() && body != null) {
				String str = "\nResponse message: NamespaceURI={" + body.getNamespaceURI() + "}\n";
				log.debug(str+XMLUtils.PrettyElementToString(body)); 
			}
				
			// A deep copy in a new document detaches the result from the response message.
			doc = XMLUtils.createDocument();
			Node node = doc.importNode(body, true);
			doc.appendChild(node);
			
			return (Element)node;

		} catch (Exception ex) {
			log.error("Request message:\n" + request, ex);

			// The response is logged only when one arrived; a failure while writing it is ignored
			// so the original exception is the one wrapped.
			if (resMessage != null) {
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				try {
					resMessage.writeTo(os);
					log.error("Response message:\n" + os.toString("UTF-8"), ex);
				} catch (Exception ex2) {
					// Do Nothing
				}
			}
			throw new TransportException(ex);
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception ex3) {
					// Do Nothing
				}
			}
		}

	}
}
