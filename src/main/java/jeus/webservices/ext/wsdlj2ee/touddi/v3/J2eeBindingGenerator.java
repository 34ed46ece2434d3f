/*
 * Registers a WSDL binding in a UDDI v3 registry as a binding tModel linked to its portType's
 * tModel, unless a binding tModel with the same local name already sits under that portType.
 * generate reads the binding's QName and its portType's QName, then scans the binding's
 * extensibility elements for SOAP and HTTP markers. It then opens a client on the parser's inquiry
 * and publish URLs and looks up the portType tModel. That tModel must already exist, as published
 * by the portType generator, or the run throws before any login.
 */
package jeus.webservices.ext.wsdlj2ee.touddi.v3;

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
import jeus.uddi.v3.api.response.AuthToken;
import jeus.uddi.v3.api.response.TModelInfo;
import jeus.uddi.v3.api.response.TModelList;
import jeus.uddi.v3.client.UDDIClient;
import jeus.uddi.v3.client.UDDIException;
import jeus.uddi.xmlbinding.BindException;
import jeus.util.logging.JeusLogger;
import jeus.webservices.ext.wsdlj2ee.touddi.Generator;
import jeus.webservices.ext.wsdlj2ee.touddi.Parser;
import jeus.webservices.ext.wsdlj2ee.touddi.WSDL2UDDIException;
import jeus.webservices.ext.wsdlj2ee.touddi.v3.api.Publish;
import jeus.webservices.ext.wsdlj2ee.touddi.v3.api.Query;

public class J2eeBindingGenerator implements Generator {
  protected static final JeusLogger logger =
    (JeusLogger)JeusLogger.getLogger("jeus.webservices.wsdl");
  /**
   * Fixed key sent as the protocol tModel key only when the binding carries a SOAPBinding element;
   * otherwise the empty default is sent.
   */
  private static final String SOAP_PROTOCOL_KEY =
    "uuid:AA254698-93DE-3870-8DF3-A5C075D64A0E";
  /**
   * Fixed key sent as the transport tModel key only when a SOAPBinding's transport URI matched the
   * HTTP prefix.
   */
  private static final String HTTP_TRANSPORT_KEY =
    "uuid:6E10B91B-BABC-3442-B8FC-5A3C8FDE0794";
  protected Parser parser;
  protected Binding binding;
  protected SymbolTable symbolTable;

  public J2eeBindingGenerator(
    Parser parser,
    Binding binding,
    SymbolTable symbolTable)
  {
    this.parser = parser;
    this.binding = binding;
    this.symbolTable = symbolTable;
  }

  public void generate()
    throws UDDIException, BindException, TransportException, WSDL2UDDIException
  {
    // A malformed inquiry or publish URL fails when the client is built, before any registry call,
    // and the catch below rewraps it keeping only the message.
    try {
      // Get WSDL URL
      String wsdluri = parser.getWSDLURI();
      QName name = binding.getQName();
      String namespaceURI = name.getNamespaceURI();
      String localPart = name.getLocalPart();
      QName portTypeQName = binding.getPortType().getQName();
      String portTypeNamespaceURI = portTypeQName.getNamespaceURI();
      String portTypeLocalPart = portTypeQName.getLocalPart();

      // Empty strings are what publish_binding_tModel receives for protocol and transport when no
      // matching element was found; portTypeTModelKey is always replaced or the method throws.
      String portTypeTModelKey = "";
      String protocolTModelKey = "";
      String transportTModelKey = "";
      boolean isProtocolSOAP = false;
      boolean isTransportHTTP = false;

      // One matching SOAPBinding is enough to set each flag, and later elements never clear them;
      // only the start of the transport URI is compared, so longer URIs with that prefix also
      // count as HTTP.
      for (Iterator it = binding.getExtensibilityElements().iterator();
        it.hasNext(); )
      {
        Object obj = it.next();
        if(obj instanceof SOAPBinding){
          isProtocolSOAP = true;
          String transportURI = ((SOAPBinding) obj).getTransportURI();
          // http://schemas.xmlsoap.org/soap/http
          if (transportURI
            .startsWith("http://schemas.xmlsoap.org/soap/http"))
            isTransportHTTP = true;
        }
      }

      // Connect UDDI
      // inquiry api 접속을 위한 설정값 read.
      String uddiInquiryURI = parser.getUddiInquiryURI();
      // publishing API 접속을 위한 설정값 read.
      String uddiPublishURI = parser.getUddiPublishURI();
      // UDDI Client
      UDDIClient client =
        new UDDIClient(new URL(uddiInquiryURI), new URL(uddiPublishURI));
      Query query = new Query(client);

      // query portType tmodel
      TModelList list =
        query.query_portType_tModel(
          portTypeNamespaceURI,
          portTypeLocalPart);
      // Without a portType tModel there is no key to attach the binding to, so nothing is
      // published; the message names the binding, not the portType.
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
                + "Binding would use is not registered in the UDDI Registry!"));
        throw new WSDL2UDDIException(
          "The PortType which "
            + localPart
            + "("
            + namespaceURI
            + ") "
            + "Binding would use is not registered in the UDDI Registry!");
      } else {
        // When several portType tModels match, the first one returned is used.
        portTypeTModelKey = list.getTModelInfos().getTModelInfo(0).getTModelKey();
      }
      Vector tModelInfoVector =
        query.query_binding_tModel(portTypeTModelKey).getTModelInfos().getTModelInfoVector();
      // The binding counts as already registered only when a binding tModel under this portType
      // has exactly its local name.
      boolean alreadyRegistered = false;
      if (tModelInfoVector.size() > 0) {
        Iterator iter = tModelInfoVector.iterator();
        while (iter.hasNext()) {
          TModelInfo tModelInfo = (TModelInfo)iter.next();
          // Only the local name is compared, so a binding tModel under this portType with the same
          // local name from another namespace also counts; there is no break, so each match logs
          // once.
          if (localPart.equals(tModelInfo.getNameString())) {
            alreadyRegistered = true;
            if (logger.isLoggable(Level.INFO))
              logger.log(
                Level.INFO,
                new String(
                  localPart
                    + "("
                    + namespaceURI
                    + ") Binding is already registered in the UDDI Registry."));
          }
        }
      }

      // Login happens only on this path, so an already registered binding never needs valid
      // credentials.
      if(alreadyRegistered == false){
        // check protocol key & transport key
        if (isProtocolSOAP)
          protocolTModelKey = SOAP_PROTOCOL_KEY;
        if (isTransportHTTP)
          transportTModelKey = HTTP_TRANSPORT_KEY;
        // publish binding
        String uddiUsername = parser.getUddiUsername();
        String uddiPassword = parser.getUddiPassword();
        // get authInfo
        AuthToken authToken = null;
        authToken = client.get_authToken(uddiUsername, uddiPassword);
        // A null token is the only login failure handled here; client exceptions propagate through
        // the throws clause.
        if (authToken == null) {
          if (logger.isLoggable(Level.SEVERE))
            logger.log(
              Level.SEVERE,
              new String("Fail to login with your username and password!"));
          throw new WSDL2UDDIException(
            "Fail to login with your username and password!");
        }
        Publish publish = new Publish(client, authToken.getAuthInfoString());
        // The binding's own namespace and local name name the tModel, which is tied to the
        // portType key found above.
        publish.publish_binding_tModel(
          namespaceURI, // bindingTemplate namespace
          localPart, // bindingTemplate localPart
          wsdluri,
          portTypeTModelKey,
          protocolTModelKey,
          transportTModelKey);
      }
    }
    catch (MalformedURLException e) {
      throw new WSDL2UDDIException(
        "Invalid UDDI registry URL: " + e.getMessage());
    }
  }

}
