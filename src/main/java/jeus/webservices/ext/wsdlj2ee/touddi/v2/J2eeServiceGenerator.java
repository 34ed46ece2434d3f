/*
 * Registers one WSDL service in a UDDI version 2 registry, using registry URLs and credentials
 * from the parser and the service's qualified name and ports from the WSDL model. generate logs in
 * first, because every publish call carries the returned authentication info. It then reuses or
 * creates a business entity named after the service's local name, and reuses or creates the
 * service itself. Only a newly created service gets binding templates, one per port, each linking
 * the port's SOAP endpoint to port type and binding tModels that must already be in the registry.
 * A failed login, a missing tModel or a malformed registry URL ends the run with
 * WSDL2UDDIException.
 */
package jeus.webservices.ext.wsdlj2ee.touddi.v2;

import com.renmeno.axis.wsdl.symbolTable.SymbolTable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.logging.Level;

import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.xml.namespace.QName;

import jeus.uddi.client.transport.TransportException;
import jeus.uddi.v2.api.response.AuthToken;
import jeus.uddi.v2.api.response.BusinessDetail;
import jeus.uddi.v2.api.response.BusinessList;
import jeus.uddi.v2.api.response.ServiceDetail;
import jeus.uddi.v2.api.response.ServiceList;
import jeus.uddi.v2.api.response.TModelInfo;
import jeus.uddi.v2.api.response.TModelList;
import jeus.uddi.v2.client.UDDIClient;
import jeus.uddi.v2.client.UDDIException;
import jeus.uddi.v2.datatype.business.BusinessEntity;
import jeus.uddi.v2.datatype.service.BusinessService;
import jeus.uddi.xmlbinding.BindException;
import jeus.util.logging.JeusLogger;
import jeus.webservices.ext.wsdlj2ee.touddi.Generator;
import jeus.webservices.ext.wsdlj2ee.touddi.Parser;
import jeus.webservices.ext.wsdlj2ee.touddi.WSDL2UDDIException;
import jeus.webservices.ext.wsdlj2ee.touddi.v2.api.Publish;
import jeus.webservices.ext.wsdlj2ee.touddi.v2.api.Query;

public class J2eeServiceGenerator implements Generator {
	/**
	 * Severe messages are logged here just before the login and tModel failures are thrown.
	 */
	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.webservices.wsdl");

	protected Parser parser;
	protected Service service;
	protected SymbolTable symbolTable;
	
	/**
	 * Only stores the parser, service and symbol table; no registry work happens until generate is
	 * called.
	 */
	public J2eeServiceGenerator(Parser parser, Service service, SymbolTable symbolTable) {
		this.parser = parser;
		this.service = service;
		this.symbolTable = symbolTable;
	}

	public void generate() throws UDDIException, BindException, TransportException,WSDL2UDDIException {
		try {
			QName name = service.getQName();
			String namespaceURI = name.getNamespaceURI();
			String localPart = name.getLocalPart();

			String uddiInquiryURI = parser.getUddiInquiryURI();
			String uddiPublishURI = parser.getUddiPublishURI();
			// Both registry URLs are parsed here; a malformed one raises MalformedURLException,
			// which the catch at the end turns into a WSDL2UDDIException.
			UDDIClient client = new UDDIClient(new URL(uddiInquiryURI), new URL(uddiPublishURI));
			Query query = new Query(client);
			
			String uddiUsername = parser.getUddiUsername();
			String uddiPassword = parser.getUddiPassword();
			AuthToken authToken = client.get_authToken(uddiUsername, uddiPassword);
			// A null token means the registry rejected the credentials; nothing has been published
			// at this point.
			if ( authToken == null){
				if(logger.isLoggable(Level.SEVERE)){
					logger.log(Level.SEVERE, new String("Fail to login with your username and password!"));
				}
				throw new WSDL2UDDIException("Fail to login with your username and password!");
			}
			// Publish carries the token's auth info, so it can only be built after a successful
			// login.
			Publish publish = new Publish(client, authToken.getAuthInfoString());
			
			// Get BusinessKey, and if not create.
			BusinessList businessList = client.find_business(null, localPart, 20);
			String businessKey = "";
			// Businesses are matched by the service's local name, with at most 20 returned; the
			// first one's key is reused even if several share that name.
			if( businessList.getBusinessInfos().size() > 0){
				if(logger.isLoggable(Level.INFO)){
					logger.log(Level.INFO, new String(localPart+" BusinessEntity is already registered in the UDDI Registry."));
				}
				businessKey = businessList.getBusinessInfos().getBusinessInfo(0).getBusinessKey();
			} else {
				BusinessDetail businessDetail = publish.publish_business(localPart);
				// The new business's key is read from the first entity in the returned detail.
				businessKey = ((BusinessEntity)businessDetail.getBusinessEntityVector().get(0)).getBusinessKey();
			}
			
			// Get ServiceKey, and if not create.
			ServiceList serviceList = query.query_service(namespaceURI, localPart);
			String serviceKey = "";
			// Query.query_service matches on the service entity type, the namespace and the local
			// name; when a service already exists, its key is taken and no binding templates are
			// published for any port.
			if ( serviceList.getServiceInfos().size() > 0){
				if(logger.isLoggable(Level.INFO)){
					logger.log(Level.INFO, new String(localPart+"("+namespaceURI+") "+"Service is already registered in the UDDI Registry."));
				}
				
				serviceKey = serviceList.getServiceInfos().getServiceInfo(0).getServiceKey();
			} else {
				ServiceDetail serviceDetail = publish.publish_service(businessKey, namespaceURI, localPart);
				serviceKey = ((BusinessService)serviceDetail.getBusinessServiceVector().get(0)).getServiceKey();

				// publish a binding template for every port of the service
				Iterator iter = service.getPorts().keySet().iterator();
				// Each port is fetched from the port map through its key.
				while (iter.hasNext()) {
					Port port = (Port) service.getPorts().get(iter.next());
					String portName = port.getName();
					String endpoint = "", urlType = "";
					Iterator it = port.getExtensibilityElements().iterator();
					while (it.hasNext()) {
						Object object = it.next();
						// The last SOAP address among the extensibility elements wins; a port
						// without one keeps an empty endpoint and URL type.
						if (object instanceof SOAPAddress) {
							endpoint = ((SOAPAddress) object).getLocationURI();
							int i = endpoint.indexOf("://");
							if (i != -1) {
								urlType = endpoint.substring(0, i);
							}
						}
					}
				
					// The port type tModel is looked up by exact, case-sensitive name, together
					// with the portType entity type and the port type's namespace.
					TModelList list = query.query_portType_tModel(port.getBinding().getPortType().getQName().getNamespaceURI(), port.getBinding().getPortType().getQName().getLocalPart());
					if ( list.getTModelInfos().size() == 0){
						if(logger.isLoggable(Level.SEVERE)){
							logger.log(Level.SEVERE, new String("The PortType which "+localPart+"("+namespaceURI+") "+"Service would use is not registered in the UDDI Registry!"));
						}
						throw new WSDL2UDDIException("The PortType which "+localPart+"("+namespaceURI+") "+"Service would use is not registered in the UDDI Registry!");
					}
					// Only the first matching port type tModel is used, even when several match.
					String portTypeTModelKey = list.getTModelInfos().getTModelInfo(0).getTModelKey();
					
					// The binding tModels are located by their reference to the port type tModel key;
					// the one named after the port's binding is used, the first only when none is.
					TModelList list2 = query.query_binding_tModel(portTypeTModelKey);
					if ( list2.getTModelInfos().size() == 0){
						if(logger.isLoggable(Level.SEVERE)){
							logger.log(Level.SEVERE, new String("The PortType which "+localPart+"("+namespaceURI+") "+"Binding would use is not registered in the UDDI Registry!"));
						}
						throw new WSDL2UDDIException("The PortType which "+localPart+"("+namespaceURI+") "+"Binding would use is not registered in the UDDI Registry!");
					}
					String bindingTModelKey = list2.getTModelInfos().getTModelInfo(0).getTModelKey();
					for (Iterator it2 = list2.getTModelInfos().getTModelInfoVector().iterator(); it2.hasNext();) {
						TModelInfo tModelInfo = (TModelInfo) it2.next();
						// The loop does not stop at a match, so when several tModels are named
						// after the binding, the last one wins.
						if (port.getBinding().getQName().getLocalPart().equals(tModelInfo.getNameString())) {
							bindingTModelKey = tModelInfo.getTModelKey();
						}
					}
					
					// The binding template ties this port's endpoint and URL type to the new
					// service key and to both tModel keys.
					publish.publish_bindingTemplate(serviceKey,
							                        endpoint,
							                        urlType,
							                        portName,
													bindingTModelKey,
							                        portTypeTModelKey);
				}
			}
		} catch (MalformedURLException e) {
			// Only the message of the URL error is carried into the new exception.
			throw new WSDL2UDDIException("Invalid UDDI Registry URL: " + e.getMessage());
		}
	}
}
