/*
 * Publishes a WSDL service to a UDDI v3 registry as a business entity, a business service under
 * it, and one binding template per port. generate logs in first, then finds or creates the
 * business named after the service's local part, then finds or creates the service by namespace
 * and local name. Binding templates are written only when the service is newly published; an
 * existing service is left as it is. Each port needs its portType and binding tModels already
 * registered, or a WSDL2UDDIException stops the loop and leaves what was already published in the
 * registry.
 */
package jeus.webservices.ext.wsdlj2ee.touddi.v3;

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
import jeus.uddi.v3.api.response.AuthToken;
import jeus.uddi.v3.api.response.BusinessDetail;
import jeus.uddi.v3.api.response.BusinessList;
import jeus.uddi.v3.api.response.ServiceDetail;
import jeus.uddi.v3.api.response.ServiceList;
import jeus.uddi.v3.api.response.TModelInfo;
import jeus.uddi.v3.api.response.TModelList;
import jeus.uddi.v3.client.UDDIClient;
import jeus.uddi.v3.client.UDDIException;
import jeus.uddi.v3.datatype.business.BusinessEntity;
import jeus.uddi.v3.datatype.service.BusinessService;
import jeus.uddi.xmlbinding.BindException;
import jeus.util.logging.JeusLogger;
import jeus.webservices.ext.wsdlj2ee.touddi.Generator;
import jeus.webservices.ext.wsdlj2ee.touddi.Parser;
import jeus.webservices.ext.wsdlj2ee.touddi.WSDL2UDDIException;
import jeus.webservices.ext.wsdlj2ee.touddi.v3.api.Publish;
import jeus.webservices.ext.wsdlj2ee.touddi.v3.api.Query;

public class J2eeServiceGenerator implements Generator {
  protected static final JeusLogger logger =
    (JeusLogger)JeusLogger.getLogger("jeus.webservices.wsdl");
  protected Parser parser;
  protected Service service;
  protected SymbolTable symbolTable;

  public J2eeServiceGenerator(
    Parser parser,
    Service service,
    SymbolTable symbolTable)
  {
    this.parser = parser;
    this.service = service;
    this.symbolTable = symbolTable;
  }

  public void generate()
    throws UDDIException, BindException, TransportException, WSDL2UDDIException
  {
    try {
      QName name = service.getQName();
      String namespaceURI = name.getNamespaceURI();
      String localPart = name.getLocalPart();

      // Connect UDDI
      // inquiry api 접속을 위한 설정값 read.
      String uddiInquiryURI = parser.getUddiInquiryURI();
      // publishing API 접속을 위한 설정값 read.
      String uddiPublishURI = parser.getUddiPublishURI();
      // UDDI Client
      UDDIClient client =
        new UDDIClient(new URL(uddiInquiryURI), new URL(uddiPublishURI));
      Query query = new Query(client);
      // get authInfo
      String uddiUsername = parser.getUddiUsername();
      String uddiPassword = parser.getUddiPassword();
      // Unlike the portType and binding generators, the login is unconditional and comes before
      // any lookup, so bad credentials fail even when everything is already registered.
      AuthToken authToken = client.get_authToken(uddiUsername, uddiPassword);
      if (authToken == null) {
        if (logger.isLoggable(Level.SEVERE))
          logger.log(
            Level.SEVERE,
            new String("Fail to login with your username and password!"));
        throw new WSDL2UDDIException(
          "Fail to login with your username and password!");
      }
      Publish publish = new Publish(client, authToken.getAuthInfoString());
      // The business is looked up by the service's local name alone, and the first match's key is
      // reused.
      BusinessList businessList = client.find_business(null, null, localPart, 20, -1);
      String businessKey = "";
      if (businessList.getBusinessInfos().size() > 0) {
        if (logger.isLoggable(Level.INFO))
          logger.log(
            Level.INFO,
            new String(localPart + " BusinessEntity is already registered in the UDDI Registry."));
          businessKey = businessList.getBusinessInfos().getBusinessInfo(0).getBusinessKey();
      } else {
        // publish business
        BusinessDetail businessDetail = publish.publish_business(localPart);
        // The new business key is read from the first entity in the publish response.
        businessKey = ((BusinessEntity)businessDetail.getBusinessEntityVector().get(0))
            .getBusinessKey();
      }
      // query service
      ServiceList serviceList = query.query_service(namespaceURI, localPart);
      String serviceKey = "";
      // The service lookup takes no business key, so a match from any business supplies the
      // serviceKey, and no ports are published in that case.
      if (serviceList.getServiceInfos().size() > 0) {
        if (logger.isLoggable(Level.INFO))
          logger.log(
            Level.INFO,
            new String(
              localPart
                + "("
                + namespaceURI
                + ") "
                + "Service is already registered in the UDDI Registry."));
        serviceKey = serviceList.getServiceInfos().getServiceInfo(0).getServiceKey();
      } else {
        // publish service
        ServiceDetail serviceDetail = publish.publish_service(businessKey, namespaceURI, localPart);
        serviceKey = ((BusinessService)serviceDetail.getBusinessServiceVector().get(0))
            .getServiceKey();
        // Each entry of the port map yields one binding template, in the map's key iteration
        // order.
        for (Iterator iter = service.getPorts().keySet().iterator();
          iter.hasNext(); )
        {
          Port port = (Port) service.getPorts().get(iter.next());
          // get port name
          String portName = port.getName();
          // get endpoint list
          String endpoint = "";
          String urlType = "";
          for (Iterator it = port.getExtensibilityElements().iterator();
            it.hasNext(); )
          {
            Object object = it.next();
            if (object instanceof SOAPAddress) {
              endpoint =((SOAPAddress) object).getLocationURI();
              int i = endpoint.indexOf("://");
              if (i != -1)
                urlType = endpoint.substring(0, i);
            }
          }
          // query portType
          TModelList list =
            query.query_portType_tModel(
              port.getBinding().getPortType().getQName().getNamespaceURI(),
              port.getBinding().getPortType().getQName().getLocalPart());
          String portTypeTModelKey;
          // The portType comes from the port's binding; the message names the service, and the
          // exception ends the port loop.
          if (list.getTModelInfos().size() == 0) {
            if (logger.isLoggable(Level.SEVERE))
              logger.log(
                Level.SEVERE,
                new String(
                  "The PortType which "
                    + localPart
                    + "("
                    + namespaceURI
                    + ") "
                    + "Service would use is not registered in the UDDI Registry!"));
            throw new WSDL2UDDIException(
              "The PortType which "
                + localPart
                + "("
                + namespaceURI
                + ") "
                + "Service would use is not registered in the UDDI Registry!");
          } else {
            // With several portType tModels, the first one returned is used.
            portTypeTModelKey =
              list.getTModelInfos().getTModelInfo(0).getTModelKey();
          }
          // query binding
          String bindingTModelKey;
          // Of the binding tModels under the portType key, the one named after the port's binding
          // is used; the first one only when none has that name.
          TModelList list2 = query.query_binding_tModel(portTypeTModelKey);
          if (list2.getTModelInfos().size() == 0) {
            if (logger.isLoggable(Level.SEVERE))
              logger.log(
                Level.SEVERE,
                new String(
                  "The PortType which "
                    + localPart
                    + "("
                    + namespaceURI
                    + ") "
                    + "Binding would use is not registered in the UDDI Registry!"));
            throw new WSDL2UDDIException(
              "The PortType which "
                + localPart
                + "("
                + namespaceURI
                + ") "
                + "Binding would use is not registered in the UDDI Registry!");
          } else {
            // The first key is the fallback; the loop has no break, so the last tModel whose name
            // equals the binding's local name wins. For tModels named A and B, a binding named B
            // gets B's key and one named C gets A's.
            bindingTModelKey =
              list2.getTModelInfos().getTModelInfo(0).getTModelKey();
            for (Iterator it = list2.getTModelInfos().getTModelInfoVector().iterator(); it.hasNext(); ) {
              TModelInfo tModelInfo = (TModelInfo)it.next();
              if (port.getBinding().getQName().getLocalPart().equals(tModelInfo.getNameString()))
                bindingTModelKey = tModelInfo.getTModelKey();
            }
          }
          // Each template ties the port's endpoint and name to both tModel keys under the service
          // key.
          publish.publish_bindingTemplate(
            serviceKey,
            endpoint,
            urlType,
            portName,
            bindingTModelKey,
            portTypeTModelKey);
        }
      }
    }
    catch (MalformedURLException e) {
      // Unlike the other two generators, the exception is logged with its stack trace before being
      // rewrapped with only its message.
      if (logger.isLoggable(Level.SEVERE))
        logger.log(Level.SEVERE, "Malformed UDDI inquiry or publish URL: " + e.getMessage(), e);
      throw new WSDL2UDDIException(
        "Malformed UDDI inquiry or publish URL: " + e.getMessage());
    }
  }
}
