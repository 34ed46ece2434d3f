/*
 * Converts a standard service-ref binding into a ServiceRef descriptor object, through three
 * public entry points for application-client, EJB and web-application descriptors whose bodies are
 * identical. Each method copies the first description, requires a service-ref name, and then
 * converts the handlers (with their init-params, port names, SOAP headers and roles), the mapping
 * and WSDL files, the port-component-refs, the service QName and the service interface. A missing
 * service-ref name ends in IllegalArgumentException, and a null ref fails at the first getter
 * call.
 */
package jeus.xml.binding.webservicesHelper;

import java.util.ArrayList;
import java.util.List;

import jeus.webservices.descriptor.j2ee.client.Handler;
import jeus.webservices.descriptor.j2ee.client.InitParam;
import jeus.webservices.descriptor.j2ee.client.PortComponentRef;
import jeus.webservices.descriptor.j2ee.client.ServiceRef;
import jeus.xml.binding.j2ee.DescriptionType;
import jeus.xml.binding.j2ee.ParamValueType;
import jeus.xml.binding.j2ee.PortComponentRefType;
import jeus.xml.binding.j2ee.ServiceRefHandlerType;
import jeus.xml.binding.j2ee.ServiceRefType;
import jeus.xml.binding.j2ee.XsdQNameType;

public class ServiceRefInternalizer {
  /**
   * Internalizes servicerefs of standard application descriptor into jeus.webservices.descriptor.j2ee
   * @param ref standard servicerefs field of j2ee descriptor
   * @return internalized servicerefs
   */
  public static ServiceRef internalizeAppStdServiceRef(ServiceRefType ref) {
    // The ServiceRef is created, and may already have its description set, before the name check;
    // on the error path it is discarded when the exception is thrown.
    ServiceRef internal = new ServiceRef();
    
    // description
    List descList = ref.getDescription();
    // Only the first description is kept; with two descriptions, for example in two languages, the
    // second one is lost.
    if (descList != null && descList.size() > 0) {
      internal.setDescription(
          ((DescriptionType)descList.get(0)).getValue());
    }

    // The service-ref name is the one required element; the else branch at the end throws when it
    // is absent.
    if (ref.getServiceRefName() != null) {
      internal.setServiceRefName(ref.getServiceRefName().getValue());
  
      // handlers
      List handlerFrom = ref.getHandler();
      // The list is pre-sized to the handler count, so three handlers produce a three-element list
      // in source order, which then replaces the ServiceRef's handler list as a whole.
      ArrayList handlerTo = new ArrayList(handlerFrom.size());
  
      for (int i = 0; i < handlerFrom.size(); i++) {
        Handler handler = new Handler();
        // Handler-class and handler-name are read through getValue() with no null check, so each
        // handler element must contain both or a NullPointerException follows.
        ServiceRefHandlerType serviceHandler = (ServiceRefHandlerType) handlerFrom
            .get(i);
  
        // handler - description
        List descriptions = serviceHandler.getDescription();
        if (descriptions != null && descriptions.size() > 0) {
          handler.setDescription(((DescriptionType) descriptions.get(0)).getValue());
        }
  
        // handler - handler-class
        handler.setHandlerClass(serviceHandler.getHandlerClass().getValue());
  
        // handler - handler-name
        handler.setHandlerName(serviceHandler.getHandlerName().getValue());
  
        // handler - init-params
        List listFrom = serviceHandler.getInitParam();
        List listTo = handler.getInitParams();
        // Each init-param must carry both param-name and param-value, because both are
        // dereferenced directly.
        for (int j = 0; j < listFrom.size(); j++) {
          ParamValueType paramValue = (ParamValueType) listFrom.get(j);
          InitParam initParam = new InitParam();
          initParam.setParamName(paramValue.getParamName().getValue());
          initParam.setParamValue(paramValue.getParamValue().getValue());
          listTo.add(initParam);
        }
  
        // handler - port-names
        listFrom = serviceHandler.getPortName();
        listTo = handler.getPortNames();
        for (int j = 0; j < listFrom.size(); j++) {
          jeus.xml.binding.j2ee.String stringValue = (jeus.xml.binding.j2ee.String) listFrom.get(j);
          // Insertion at index j preserves source order while the target list starts empty; by the
          // List contract, an index greater than the target's current size throws
          // IndexOutOfBoundsException.
          listTo.add(j, stringValue.getValue());
        }
  
        // handler - soap-header
        listFrom = serviceHandler.getSoapHeader();
        listTo = handler.getSoapHeaders();
        for (int j = 0; j < listFrom.size(); j++) {
          XsdQNameType xsdQName = (XsdQNameType) listFrom.get(j);
          // Each SOAP header value is taken from its XsdQNameType wrapper and kept at the same
          // position as in the source.
          listTo.add(j, xsdQName.getValue());
        }
  
        // handler - soap-roles
        listFrom = serviceHandler.getSoapRole();
        listTo = handler.getSoapRoles();
        for (int j = 0; j < listFrom.size(); j++) {
          jeus.xml.binding.j2ee.String stringValue = (jeus.xml.binding.j2ee.String) listFrom.get(j);
          // SOAP roles are unwrapped from their string binding type in the same indexed way as the
          // port names.
          listTo.add(j, stringValue.getValue());
        }
        
        // add to handlerTo
        handlerTo.add(handler);
      }
  
      // set handlers
      internal.setHandlers(handlerTo);
  
      // make jaxrpcmapingFile
      if (ref.getJaxrpcMappingFile() != null)
        internal.setJaxrpcMappingFile(ref.getJaxrpcMappingFile().getValue());
  
      // make wsdl file
      if (ref.getWsdlFile() != null)
        internal.setWsdlFile(ref.getWsdlFile().getValue());
      else
        internal.setWsdlFile(null);
      
      // porteComponentRef - 0개 이상 
      List pcList = ref.getPortComponentRef();
      // Port-component-refs are set only when at least one exists; with none, setPortComponentRefs
      // is never called and the ServiceRef keeps whatever its own default is.
      if (pcList != null && pcList.size() > 0) {
        ArrayList pcAList = new ArrayList(pcList.size());
        // The list is attached before it is filled, so the elements added in the loop below appear
        // in the ServiceRef through that same list reference.
        internal.setPortComponentRefs(pcAList);
        
        for (int i = 0; i < pcList.size(); i++) {
          PortComponentRefType pcRef = (PortComponentRefType) pcList.get(i);
          PortComponentRef internalPcRef = new PortComponentRef();
          // Both the link and the service endpoint interface are optional, and each is copied only
          // when present; a ref with neither still yields an empty PortComponentRef at its
          // position.
          if (pcRef.getPortComponentLink() != null) {
            internalPcRef.setPortComponentLink(pcRef.getPortComponentLink().getValue());
          }
          if (pcRef.getServiceEndpointInterface() != null) {
            internalPcRef.setServiceEndpointInterface(pcRef.getServiceEndpointInterface().getValue());
          }
          pcAList.add(i, internalPcRef);
        }
        
        
      }
      
      // The service QName is unwrapped from its binding type only when present and is otherwise
      // left unset.
      if (ref.getServiceQname() != null) {
        internal.setServiceQName(ref.getServiceQname().getValue());
      }
      
      if (ref.getServiceInterface() != null) {
        internal.setServiceInterface(ref.getServiceInterface().getValue());
      }
      
      return internal;
    } else {
      // The message names the XML element that was expected.
      throw new IllegalArgumentException("<service-ref-name> missing");
    }
  }
  
  /** 
   * Internalizes servicerefs of standard EJB descriptor into jeus.webservices.descriptor.j2ee 
   * 
   */
  public static ServiceRef internalizeEjbStdServiceRef(ServiceRefType ref) {
    // Applies the same conversion to a service-ref from an EJB descriptor, so for the same input
    // it produces the same ServiceRef as the application-client and web-application variants.
    ServiceRef internal = new ServiceRef();
    
    // description
    List descList = ref.getDescription();
    if (descList != null && descList.size() > 0) {
      internal.setDescription(
          ((DescriptionType)descList.get(0)).getValue());
    }
    
    // Without a service-ref name nothing past the description is converted, and the method throws
    // at its end.
    if (ref.getServiceRefName() != null) {
      internal.setServiceRefName(ref.getServiceRefName().getValue());
  
      // handlers
      List handlerFrom = ref.getHandler();
      // Handlers keep their source order; an empty handler element list gives an empty, non-null
      // handler list on the ServiceRef.
      ArrayList handlerTo = new ArrayList(handlerFrom.size());
  
      for (int i = 0; i < handlerFrom.size(); i++) {
        Handler handler = new Handler();
        ServiceRefHandlerType serviceHandler = (ServiceRefHandlerType) handlerFrom
            .get(i);
  
        // handler - description
        List descriptions = serviceHandler.getDescription();
        if (descriptions != null && descriptions.size() > 0) {
          handler.setDescription(((DescriptionType) descriptions.get(0)).getValue());
        }
  
        // handler - handler-class
        handler.setHandlerClass(serviceHandler.getHandlerClass().getValue());
  
        // handler - handler-name
        handler.setHandlerName(serviceHandler.getHandlerName().getValue());
  
        // handler - init-params
        List listFrom = serviceHandler.getInitParam();
        List listTo = handler.getInitParams();
        // Init-params are appended one by one, so two params named a and b come out as
        // InitParam(a) and InitParam(b) in that order.
        for (int j = 0; j < listFrom.size(); j++) {
          ParamValueType paramValue = (ParamValueType) listFrom.get(j);
          InitParam initParam = new InitParam();
          initParam.setParamName(paramValue.getParamName().getValue());
          initParam.setParamValue(paramValue.getParamValue().getValue());
          listTo.add(initParam);
        }
  
        // handler - port-names
        listFrom = serviceHandler.getPortName();
        listTo = handler.getPortNames();
        // Port names are stored as plain strings taken from the string binding wrappers.
        for (int j = 0; j < listFrom.size(); j++) {
          jeus.xml.binding.j2ee.String stringValue = (jeus.xml.binding.j2ee.String) listFrom.get(j);
          listTo.add(j, stringValue.getValue());
        }
  
        // handler - soap-header
        listFrom = serviceHandler.getSoapHeader();
        listTo = handler.getSoapHeaders();
        for (int j = 0; j < listFrom.size(); j++) {
          XsdQNameType xsdQName = (XsdQNameType) listFrom.get(j);
          listTo.add(j, xsdQName.getValue());
        }
  
        // handler - soap-roles
        listFrom = serviceHandler.getSoapRole();
        listTo = handler.getSoapRoles();
        for (int j = 0; j < listFrom.size(); j++) {
          jeus.xml.binding.j2ee.String stringValue = (jeus.xml.binding.j2ee.String) listFrom.get(j);
          listTo.add(j, stringValue.getValue());
        }
        
        // add to handlerTo
        handlerTo.add(handler);
      }
  
      // set handlers
      internal.setHandlers(handlerTo);
  
      // make jaxrpcmapingFile
      if (ref.getJaxrpcMappingFile() != null)
        internal.setJaxrpcMappingFile(ref.getJaxrpcMappingFile().getValue());
  
      // make wsdl file
      if (ref.getWsdlFile() != null)
        internal.setWsdlFile(ref.getWsdlFile().getValue());
      else
        internal.setWsdlFile(null);
      
      // porteComponentRef - 0개 이상 
      List pcList = ref.getPortComponentRef();
      // Null and empty port-component-ref lists are treated the same: both skip the conversion
      // entirely.
      if (pcList != null && pcList.size() > 0) {
        ArrayList pcAList = new ArrayList(pcList.size());
        internal.setPortComponentRefs(pcAList);
        
        for (int i = 0; i < pcList.size(); i++) {
          PortComponentRefType pcRef = (PortComponentRefType) pcList.get(i);
          PortComponentRef internalPcRef = new PortComponentRef();
          if (pcRef.getPortComponentLink() != null) {
            internalPcRef.setPortComponentLink(pcRef.getPortComponentLink().getValue());
          }
          if (pcRef.getServiceEndpointInterface() != null) {
            internalPcRef.setServiceEndpointInterface(pcRef.getServiceEndpointInterface().getValue());
          }
          // The index i equals the list's current size on each pass, so this insertion acts as an
          // append.
          pcAList.add(i, internalPcRef);
        }
        
        
      }
      
      if (ref.getServiceQname() != null) {
        internal.setServiceQName(ref.getServiceQname().getValue());
      }
      
      if (ref.getServiceInterface() != null) {
        internal.setServiceInterface(ref.getServiceInterface().getValue());
      }
      
      return internal;
    } else {
      // The caller receives this exception instead of a partially filled ServiceRef.
      throw new IllegalArgumentException("<service-ref-name> missing");
    }
  }
  
  /** 
   * Internalizes servicerefs of standard web application descriptor into jeus.webservices.descriptor.j2ee.client.ServiceRef 
   * 
   */
  public static ServiceRef internalizeWebAppStdServiceRef(ServiceRefType ref) {
    // Converts a service-ref from a web-application descriptor; ServiceRefPair's constructor calls
    // this variant for every standard reference it wraps.
    ServiceRef internal = new ServiceRef();
    
    // description
    List descList = ref.getDescription();
    if (descList != null && descList.size() > 0) {
      internal.setDescription(
          ((DescriptionType)descList.get(0)).getValue());
    }
    
    // The name is the only required element; every other element below is either optional or
    // assumed present by the handler conversion.
    if (ref.getServiceRefName() != null) {
      internal.setServiceRefName(ref.getServiceRefName().getValue());
  
      // handlers
      List handlerFrom = ref.getHandler();
      // The handler list is built separately and installed with setHandlers once every handler has
      // been converted.
      ArrayList handlerTo = new ArrayList(handlerFrom.size());
  
      for (int i = 0; i < handlerFrom.size(); i++) {
        Handler handler = new Handler();
        ServiceRefHandlerType serviceHandler = (ServiceRefHandlerType) handlerFrom
            .get(i);
  
        // handler - description
        List descriptions = serviceHandler.getDescription();
        if (descriptions != null && descriptions.size() > 0) {
          handler.setDescription(((DescriptionType) descriptions.get(0)).getValue());
        }
  
        // handler - handler-class
        handler.setHandlerClass(serviceHandler.getHandlerClass().getValue());
  
        // handler - handler-name
        handler.setHandlerName(serviceHandler.getHandlerName().getValue());
  
        // handler - init-params
        List listFrom = serviceHandler.getInitParam();
        List listTo = handler.getInitParams();
        // A failure on any init-param, for example a missing param-value, aborts the whole
        // conversion, and no ServiceRef is returned.
        for (int j = 0; j < listFrom.size(); j++) {
          ParamValueType paramValue = (ParamValueType) listFrom.get(j);
          InitParam initParam = new InitParam();
          initParam.setParamName(paramValue.getParamName().getValue());
          initParam.setParamValue(paramValue.getParamValue().getValue());
          listTo.add(initParam);
        }
  
        // handler - port-names
        listFrom = serviceHandler.getPortName();
        listTo = handler.getPortNames();
        // Port names, SOAP headers and SOAP roles are each copied by position from their own
        // source list.
        for (int j = 0; j < listFrom.size(); j++) {
          jeus.xml.binding.j2ee.String stringValue = (jeus.xml.binding.j2ee.String) listFrom.get(j);
          listTo.add(j, stringValue.getValue());
        }
  
        // handler - soap-header
        listFrom = serviceHandler.getSoapHeader();
        listTo = handler.getSoapHeaders();
        for (int j = 0; j < listFrom.size(); j++) {
          XsdQNameType xsdQName = (XsdQNameType) listFrom.get(j);
          listTo.add(j, xsdQName.getValue());
        }
  
        // handler - soap-roles
        listFrom = serviceHandler.getSoapRole();
        listTo = handler.getSoapRoles();
        for (int j = 0; j < listFrom.size(); j++) {
          jeus.xml.binding.j2ee.String stringValue = (jeus.xml.binding.j2ee.String) listFrom.get(j);
          listTo.add(j, stringValue.getValue());
        }
        
        // add to handlerTo
        handlerTo.add(handler);
      }
  
      // set handlers
      internal.setHandlers(handlerTo);
  
      // make jaxrpcmapingFile
      if (ref.getJaxrpcMappingFile() != null)
        internal.setJaxrpcMappingFile(ref.getJaxrpcMappingFile().getValue());
  
      // make wsdl file
      if (ref.getWsdlFile() != null)
        internal.setWsdlFile(ref.getWsdlFile().getValue());
      else
        internal.setWsdlFile(null);
      
      // porteComponentRef - 0개 이상 
      List pcList = ref.getPortComponentRef();
      // When present, each port-component-ref in the source yields exactly one PortComponentRef at
      // the same position.
      if (pcList != null && pcList.size() > 0) {
        ArrayList pcAList = new ArrayList(pcList.size());
        internal.setPortComponentRefs(pcAList);
        
        for (int i = 0; i < pcList.size(); i++) {
          PortComponentRefType pcRef = (PortComponentRefType) pcList.get(i);
          PortComponentRef internalPcRef = new PortComponentRef();
          if (pcRef.getPortComponentLink() != null) {
            internalPcRef.setPortComponentLink(pcRef.getPortComponentLink().getValue());
          }
          if (pcRef.getServiceEndpointInterface() != null) {
            internalPcRef.setServiceEndpointInterface(pcRef.getServiceEndpointInterface().getValue());
          }
          pcAList.add(i, internalPcRef);
        }
        
        
      }
      
      // The QName and the service interface are both optional and are unwrapped only when they are
      // set.
      if (ref.getServiceQname() != null) {
        internal.setServiceQName(ref.getServiceQname().getValue());
      }
      
      if (ref.getServiceInterface() != null) {
        internal.setServiceInterface(ref.getServiceInterface().getValue());
      }
      
      return internal;
    } else {
      // The same exception is thrown as in the other two variants.
      throw new IllegalArgumentException("<service-ref-name> missing");
    }
  }
}
