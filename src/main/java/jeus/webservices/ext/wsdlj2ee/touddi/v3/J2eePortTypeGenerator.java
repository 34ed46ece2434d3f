/*
 * Publishes a WSDL portType as a UDDI v3 portType tModel when the registry has none for its
 * namespace and local name. generate builds a client from the parser's inquiry and publish URLs
 * and queries by the portType QName. It logs and returns when any match exists; otherwise it logs
 * in with the parser's credentials and publishes the tModel with the WSDL URI. The binding and
 * service generators look this tModel up and throw when it is missing.
 */
package jeus.webservices.ext.wsdlj2ee.touddi.v3;

import com.renmeno.axis.wsdl.symbolTable.SymbolTable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;

import javax.wsdl.PortType;
import javax.xml.namespace.QName;

import jeus.uddi.client.transport.TransportException;
import jeus.uddi.v3.api.response.AuthToken;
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

public class J2eePortTypeGenerator implements Generator {
  protected static final JeusLogger logger =
    (JeusLogger)JeusLogger.getLogger("jeus.webservices.wsdl");
  protected Parser parser;
  protected PortType portType;
  protected SymbolTable symbolTable;

  public J2eePortTypeGenerator(
    Parser parser,
    PortType portType,
    SymbolTable symbolTable)
  {
    this.parser = parser;
    this.portType = portType;
    this.symbolTable = symbolTable;
  }

  public void generate()
    throws UDDIException, BindException, TransportException, WSDL2UDDIException
  {
    // A malformed inquiry or publish URL surfaces as MalformedURLException from the client
    // construction and is rewrapped below with only its message.
    try {
      // Get WSDL URL
      String wsdluri = parser.getWSDLURI();
      QName name = portType.getQName();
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
      // query portType tmodel
      TModelList list = query.query_portType_tModel(namespaceURI, localPart);
      // Any number of matches counts as registered; the existing tModel is not updated and no
      // login is attempted.
      if (list.getTModelInfos().size() > 0) {
        if (logger.isLoggable(Level.INFO))
          logger.log(
            Level.INFO,
            new String(
              localPart
                + "("
                + namespaceURI
                + ") "
                + "PortType is already registered in the UDDI Registry."));
      } else {
        // get authInfo
        String uddiUsername = parser.getUddiUsername();
        String uddiPassword = parser.getUddiPassword();
        AuthToken authToken = null;
        authToken = client.get_authToken(uddiUsername, uddiPassword);
        // Publishing needs the token's authInfo string, so a failed login stops the run before
        // anything is written.
        if (authToken == null) {
          if (logger.isLoggable(Level.SEVERE))
            logger.log(
              Level.SEVERE,
              new String("Fail to login with your username and password!"));
          throw new WSDL2UDDIException(
            "Fail to login with your username and password!");
        }
        Publish publish = new Publish(client, authToken.getAuthInfoString());
        // The tModel carries the portType's namespace and local name plus the WSDL URI from the
        // parser.
        publish.publish_portType_tModel(namespaceURI, localPart, wsdluri);
      }
    }
    catch (MalformedURLException e) {
      throw new WSDL2UDDIException("Invalid UDDI URL: " + e.getMessage());
    }
  }

}
