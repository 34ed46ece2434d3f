/*
 * Pairs each standard service-ref with the JEUS service-client that has the same service-ref name.
 * It keeps both bindings plus an internalized copy of the standard side. Standard values are read
 * from the internalized ServiceRef, while extension values come straight from the
 * ServiceClientType, or are null when no extension matched. The static makePairList methods build
 * these pairs for a web module, after the JEUS client section has been prepared, and for an
 * application client.
 */
package jeus.xml.binding.webservicesHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;

import jeus.deploy.archivist.AbstractArchive;
import jeus.webservices.deploy.service.ServiceClientDDInitializer;
import jeus.webservices.descriptor.j2ee.client.ServiceRef;
import jeus.webservices.descriptor.jeusdd.client.ServiceClient;
import jeus.webservices.naming.ServiceReference;
import jeus.xml.binding.BindingHelper;
import jeus.xml.binding.j2ee.ApplicationClient;
import jeus.xml.binding.j2ee.ServiceRefType;
import jeus.xml.binding.j2ee.WebApp;
import jeus.xml.binding.jeusDD.JeusWebDd;
import jeus.xml.binding.jeusDD.JeusWebservicesClientDdType;
import jeus.xml.binding.jeusDD.ServiceClientType;

public class ServiceRefPair {

  protected ServiceRef internalStdRef;
  private ServiceRefType stdRef;
  protected ServiceClientType extRef;
  /**
   * Starts as an empty list and is replaced only when an extension exists, so it is never null for
   * pairs built through the main constructor.
   */
  protected List portCompRefPairs = new ArrayList();

  /**
   * The standard ref is always internalized with the web-application variant, whichever descriptor
   * it came from, and a ref without a name makes this constructor throw IllegalArgumentException.
   */
  public ServiceRefPair(ServiceRefType std, ServiceClientType ext) {
    // standard
    this.stdRef = std;

    // extension
    this.extRef = ext;
    
    // internalizing standrard service ref
    this.internalStdRef = ServiceRefInternalizer.internalizeWebAppStdServiceRef(std);

    if ( extRef != null) {
      this.setPortComponentRefPairs(PortComponentRefPair.makePairList(std, ext));
    }
  }
  
  /**
   * Leaves every reference null and the pair list empty; the protected fields are left for
   * subclasses to fill.
   */
  public ServiceRefPair() {}
  
  public ServiceClientType getExtRef() {
    return extRef;
  }

  public ServiceRefType getStdRef() {
    return stdRef;
  }
  
  public boolean hasExtension() {
    return extRef != null;
  }
  
  public String getWsdlFile() {
    return internalStdRef.getWsdlFile();
  }

  public String getWsdlOverride() {
    if (extRef == null)
      return null;
    return extRef.getWsdlOverride();
  }

  public QName getServiceQName() {
    return internalStdRef.getServiceQName();
  }

  public String getServiceRefName() {
    return internalStdRef.getServiceRefName();
  }

  public String getServiceInterface() {
    return internalStdRef.getServiceInterface();
  }

  public String getServiceImplClass() {
    if (extRef == null)
      return null;
    return extRef.getServiceImplClass();
  }

  public String getJaxrpcMappingFile() {
    return internalStdRef.getJaxrpcMappingFile();
  }

  public List getHandlers() {
    return internalStdRef.getHandlers();
  }

  /**
   * Requires an extension: extRef is dereferenced without a check, unlike the getters.
   */
  public void setServiceImplClass(String cls) {
    extRef.setServiceImplClass(cls);
  }

  public List getPortInfoList() {
    if (extRef == null)
      return null;
    return extRef.getPortInfo();
  }

  public List getPortComponentRefPairs() {
    return portCompRefPairs;
  }

  protected void setPortComponentRefPairs(List list) {
    portCompRefPairs = list;
  }
  
  /**
   * A new ServiceClient is built on every call; without an extension the internalizer returns
   * null, so the ServiceReference receives a null client.
   */
  public ServiceReference getServiceReference() throws JAXBException {
    ServiceClient serviceClient = ServiceClientInternalizer.internalizeExtServiceClient(extRef);
    
    return new ServiceReference(internalStdRef, serviceClient);
  }

  public static List makePairList(
      AbstractArchive archive,
      WebApp stdDD, 
      JeusWebDd extDD)
      throws JAXBException, IOException {
    List stdRefs = BindingHelper.getSubList(
        stdDD.getDescriptionAndDisplayNameAndIcon(),
        ServiceRefType.class);
    
    // Returns null rather than an empty list when the web module declares no service-ref.
    if ( stdRefs.isEmpty() ) return null;
    
    // The JEUS service-ref section, made when missing, gets the service-clients it lacks before pairing.
    JeusWebservicesClientDdType extWsClient = ServiceClientDDInitializer.makeJeusWebservicesclientDdFromWebModule(
        archive, stdDD,  extDD);
    return makePairList(
        stdRefs, 
        extWsClient.getServiceClient());
  }

  public static List makePairList(
      ApplicationClient stdDD, 
      JeusWebservicesClientDdType extDD) {
    // A null application-client descriptor is treated as having no service-refs, but extDD must be
    // non-null.
    List stdRefs = (stdDD != null)? stdDD.getServiceRef() :
      new ArrayList();
    List extSvcs = extDD.getServiceClient();
    return makePairList(stdRefs, extSvcs);
  }
  
  private static List makePairList(List stdRefs, List extRefs) {
    List pairList = new ArrayList();
    int i;
    

    for (i = 0; i < stdRefs.size(); i++) {
      ServiceRefType stdRef = (ServiceRefType) stdRefs.get(i);
      String refName = stdRef.getServiceRefName().getValue();
      ServiceClientType extRef = null;

      // The first client with an equal name wins, so among duplicates the later ones are ignored;
      // a client whose name is null never matches because equals(null) is false.
      for (int j = 0; j < extRefs.size(); j++) {
        ServiceClientType ref = (ServiceClientType) extRefs.get(j);
        String name = ref.getServiceRefName();
        if (refName.equals(name)) {
          extRef = ref;
          break;
        }
      }
      // A standard ref without a matching client is still paired, with a null extension, so the
      // result has exactly one pair per standard ref.
      pairList.add(new ServiceRefPair(stdRef, extRef));
    }

    return pairList;
  }
}
