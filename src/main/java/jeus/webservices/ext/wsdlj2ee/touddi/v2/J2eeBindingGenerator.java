/*
 * Publishes one WSDL binding as a UDDI version 2 tModel that points to the tModel of its port
 * type. It first finds that port type tModel through the inquiry URL and fails if none is
 * registered. For this reason the Parser publishes port types before bindings. It then skips
 * publishing when a tModel with the binding's local name already exists under that port type.
 * Otherwise it logs in with the Parser's UDDI credentials and publishes, with protocol and
 * transport keys taken from the binding's SOAP extensibility elements.
 */
package jeus.webservices.ext.wsdlj2ee.touddi.v2;

import com.renmeno.axis.wsdl.symbolTable.SymbolTable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;

import javax.wsdl.Binding;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.xml.namespace.QName;

import jeus.uddi.client.transport.TransportException;
import jeus.uddi.v2.api.response.AuthToken;
import jeus.uddi.v2.api.response.TModelInfo;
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

public class J2eeBindingGenerator implements Generator  {
	protected static final JeusLogger logger = (JeusLogger)JeusLogger.getLogger("jeus.webservices.wsdl");

	/**
	 * These are fixed tModel keys; they are passed as the protocol and transport keys only when
	 * the binding is detected as SOAP or HTTP.
	 */
	private static final String SOAP_PROTOCOL_KEY = "uuid:AA254698-93DE-3870-8DF3-A5C075D64A0E";
	private static final String HTTP_TRANSPORT_KEY = "uuid:6E10B91B-BABC-3442-B8FC-5A3C8FDE0794";
	protected Parser parser;
  protected Binding binding;
  protected SymbolTable symbolTable;

  public J2eeBindingGenerator(Parser parser, Binding binding, SymbolTable symbolTable) {
		this.parser = parser;
    this.binding = binding;
    this.symbolTable = symbolTable;
  }


  public void generate() throws UDDIException, BindException, TransportException, WSDL2UDDIException {
		try {
			String wsdluri = parser.getWSDLURI();
			QName name = binding.getQName();
			String namespaceURI = name.getNamespaceURI();
			String localPart = name.getLocalPart();
			QName portTypeQName = binding.getPortType().getQName();
			String portTypeNamespaceURI = portTypeQName.getNamespaceURI();
			String portTypeLocalPart = portTypeQName.getLocalPart();
			// When a key is not detected it stays an empty string, and that empty string is what
			// gets passed to publish_binding_tModel.
			String portTypeTModelKey = "";
			String protocolTModelKey = "";
			String transportTModelKey = "";

			boolean isProtocolSOAP = false;
			boolean isTransportHTTP = false;

			// check extensibility elements for SOAPBinding and if the transport is HTTP...
			Iterator it = binding.getExtensibilityElements().iterator();
			// Every extensibility element is checked, so one SOAPBinding with an HTTP transport
			// anywhere in the list is enough to set both flags.
			while (it.hasNext()) {
				Object obj = it.next();
				if (obj instanceof SOAPBinding) {
					isProtocolSOAP = true;
					SOAPBinding soapBinding = (SOAPBinding) obj;
					String transportURI = soapBinding.getTransportURI();
					if (transportURI.startsWith("http://schemas.xmlsoap.org/soap/http")) {
						isTransportHTTP = true;
					}
				}
			}

			String uddiInquiryURI = parser.getUddiInquiryURI();
			String uddiPublishURI = parser.getUddiPublishURI();

			// If either registry URI is not a valid URL, the catch at the end makes generate
			// throw WSDL2UDDIException without publishing.
			UDDIClient client = new UDDIClient(new URL(uddiInquiryURI), new URL(uddiPublishURI));

			// The Binding element needs to refer to the tModel of its PortType,
			// so look that tModel up in the registry first.
			Query query = new Query(client);

			// The lookup uses the port type's namespace and local name, the same pair
			// J2eePortTypeGenerator queries before it publishes.
			TModelList list = query.query_portType_tModel(portTypeNamespaceURI, portTypeLocalPart);

			if (list.getTModelInfos().size() == 0) {
				if (logger.isLoggable(Level.SEVERE)){
					logger.log(Level.SEVERE, new String("The PortType which " + localPart + "(" + namespaceURI + ") " + "Binding would use is not registered in the UDDI Registry!"));
				}
				throw new WSDL2UDDIException("The PortType which " + localPart + "(" + namespaceURI + ") " + "Binding would use is not registered in the UDDI Registry!");
			} else {
				// When several tModels match, the first one returned is taken as the port type's
				// tModel.
				portTypeTModelKey = list.getTModelInfos().getTModelInfo(0).getTModelKey();
			}

			// Check if the Binding is already registered in the UDDI Registry.
			Vector tModelInfoVector = query.query_binding_tModel(portTypeTModelKey).getTModelInfos().getTModelInfoVector();

			boolean alreadyRegistered = false;
			if (tModelInfoVector.size() > 0) {
				Iterator iter = tModelInfoVector.iterator();
				while (iter.hasNext()) {
					TModelInfo tModelInfo = (TModelInfo) iter.next();
					// The binding counts as registered only if some tModel under the same port type
					// has exactly the same name.
					if (localPart.equals(tModelInfo.getNameString())) {
						alreadyRegistered = true;
						if (logger.isLoggable(Level.INFO)){
							logger.log(Level.INFO, new String(localPart + "(" + namespaceURI + ") Binding is already registered in the UDDI Registry."));
						}
					}
				}
			}

			// Register the Binding element as a tModel.
			if (!alreadyRegistered) {
				if (isProtocolSOAP) {
					protocolTModelKey = SOAP_PROTOCOL_KEY;
				}

				if (isTransportHTTP) {
					transportTModelKey = HTTP_TRANSPORT_KEY;
				}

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

				// Publish the Binding element using the auth token obtained above.
				Publish publish = new Publish(client, authToken.getAuthInfoString());

				// wsdluri comes from the Parser's symbol table, which run sets before any
				// generator runs.
				publish.publish_binding_tModel(namespaceURI, localPart, wsdluri, portTypeTModelKey, protocolTModelKey, transportTModelKey);
			}
		} catch(MalformedURLException e) {
			// Only URL errors are wrapped here; registry, binding and transport exceptions
			// propagate unchanged to the Parser's worker thread.
			throw new WSDL2UDDIException("Invalid UDDI registry URL: " + e.getMessage());
		}
  }
}
