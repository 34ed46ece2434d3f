/*
 * Publishes one WSDL port type as a UDDI version 2 tModel unless the registry already has one for
 * the same namespace and local name. It builds a client from the Parser's inquiry and publish URIs
 * and queries first. Only when nothing is found does it log in with the Parser's UDDI credentials
 * and publish the tModel together with the WSDL URI. The Parser runs these generators before the
 * binding generators, which need the tModel created here.
 */
package jeus.webservices.ext.wsdlj2ee.touddi.v2;

import com.renmeno.axis.wsdl.symbolTable.SymbolTable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;

import javax.wsdl.PortType;
import javax.xml.namespace.QName;

import jeus.uddi.client.transport.TransportException;
import jeus.uddi.v2.api.response.AuthToken;
import jeus.uddi.v2.api.response.TModelList;
import jeus.uddi.v2.client.UDDIClient;
import jeus.uddi.v2.client.UDDIException;
import jeus.uddi.xmlbinding.BindException;
import jeus.util.logging.JeusLogger;
import jeus.webservices.ext.wsdlj2ee.touddi.Generator;
import jeus.webservices.ext.wsdlj2ee.touddi.Parser;
import jeus.webservices.ext.wsdlj2ee.touddi.WSDL2UDDIException;
import jeus.webservices.ext.wsdlj2ee.touddi.v2.api.Publish;
import jeus.webservices.ext.wsdlj2ee.touddi.v2.api.Query;

public class J2eePortTypeGenerator implements Generator {
	protected static final JeusLogger logger = (JeusLogger)JeusLogger.getLogger("jeus.webservices.wsdl");

	protected Parser parser;
  protected PortType portType;
  protected SymbolTable symbolTable;

  public J2eePortTypeGenerator(Parser parser, PortType portType, SymbolTable symbolTable) {
		this.parser = parser;
    this.portType = portType;
    this.symbolTable = symbolTable;
  }


  public void generate() throws UDDIException, BindException, TransportException, WSDL2UDDIException {
		try {
			// Returns null only when the Parser has no symbol table, which cannot happen during
			// run because the table is created before generation.
			String wsdluri = parser.getWSDLURI();
			QName name = portType.getQName();
			String namespaceURI = name.getNamespaceURI();
			String localPart = name.getLocalPart();

			String uddiInquiryURI = parser.getUddiInquiryURI();
			String uddiPublishURI = parser.getUddiPublishURI();

			// If either registry URI is not a valid URL, the catch at the end makes generate
			// throw WSDL2UDDIException without publishing.
			UDDIClient client = new UDDIClient(new URL(uddiInquiryURI), new URL(uddiPublishURI));

			Query query = new Query(client);

			// Query first so that it doesn't register the same PortType again.
			TModelList list = query.query_portType_tModel(namespaceURI, localPart);

			// Check if the PortType is already registered in the UDDI Registry.
			if (list.getTModelInfos().size() > 0) {
				if (logger.isLoggable(Level.INFO)){
					logger.log(Level.INFO, new String(localPart + "(" + namespaceURI + ") " + "PortType is already registered in the UDDI Registry."));
				}
			} else {// Register the PortType.
				String uddiUsername = parser.getUddiUsername();
				String uddiPassword = parser.getUddiPassword();

				AuthToken authToken = null;

				// A null token means the login failed; the method then stops with
				// WSDL2UDDIException and publishes nothing.
				authToken = client.get_authToken(uddiUsername, uddiPassword);

				if (authToken == null) {
					if (logger.isLoggable(Level.SEVERE)){
						logger.log(Level.SEVERE, new String("Fail to login with your username and password!"));
					}
					throw new WSDL2UDDIException("Fail to login with your username and password!");
				}

				// Publish the PortType element using the auth token obtained above.
				Publish publish = new Publish(client, authToken.getAuthInfoString());

				// The tModel is recorded under the port type's namespace and local name, the same
				// pair that J2eeBindingGenerator later queries to find it.
				publish.publish_portType_tModel(namespaceURI, localPart, wsdluri);
			}
		} catch(MalformedURLException e) {
			// Only URL errors are wrapped here; registry, binding and transport exceptions
			// propagate unchanged to the Parser's worker thread.
			throw new WSDL2UDDIException("Invalid UDDI registry URL: " + e.getMessage());
		}
  }
}
