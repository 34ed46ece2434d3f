/*
 * Copies a JEUS service-client binding into a ServiceClient descriptor object: the service-level
 * settings, the service-level call properties, and each port-info along with its own call
 * properties, stub properties and security. A null input returns null, and a binding with no
 * service-ref name returns a ServiceClient with nothing set.
 */
package jeus.xml.binding.webservicesHelper;

import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import jeus.webservices.descriptor.jeusdd.client.NameValue;
import jeus.webservices.descriptor.jeusdd.client.PortInfo;
import jeus.webservices.descriptor.jeusdd.client.ServiceClient;
import jeus.xml.binding.jeusDD.NameValueType;
import jeus.xml.binding.jeusDD.PortInfoType;
import jeus.xml.binding.jeusDD.ServiceClientType;
import jeus.xml.binding.jeusDD.WebserviceSecurityType;

public class ServiceClientInternalizer {
  public static ServiceClient internalizeExtServiceClient(ServiceClientType ref) {
    // internalize ext
    if (ref == null)
      return null;
    
    ServiceClient internal = new ServiceClient();
    
    // make service-client
    String text = null;
    // Every field is copied only inside this branch, so a binding without a service-ref name
    // yields a freshly constructed ServiceClient rather than null.
    if ( ref.getServiceRefName() != null) {
      internal.setServiceRefName(ref.getServiceRefName());
      
      // The QName is set even when it is null, unlike the WSDL override and implementation class,
      // which are only set when present.
      internal.setServiceQName(ref.getServiceQname());
      
      text = ref.getWsdlOverride();
      if (text != null)
        internal.setWsdlOverride(text);
      
      internal.setRequireDynamicProxy(ref.isRequireDynamicProxy());
      
      text = ref.getServiceImplClass();
      if (text != null)
        internal.setServiceImplClass(text);
      
      // call property
      List callpropsFrom = ref.getCallProperty();
      // Converted entries are appended to the list returned by the target ServiceClient, in source
      // order.
      List callpropsTo = internal.getCallPropertyList();      
      Iterator callpropIterator = callpropsFrom.iterator();
      while (callpropIterator.hasNext()) {
        NameValueType callprop = (NameValueType) callpropIterator.next();
        // Entries whose name is null are dropped, while a null value is carried over as is; for
        // example, three call properties with one unnamed entry give two NameValue objects.
        if (callprop.getName() != null) {
          NameValue nv = new NameValue(callprop.getName(), callprop.getValue());
          callpropsTo.add(nv);
        }
      }
      
      // port-info
      List portInfosFrom = ref.getPortInfo();
      List portInfosTo = internal.getPortInfoList();      
      Iterator portInfoIterator = portInfosFrom.iterator();
      while (portInfoIterator.hasNext()) {
        PortInfoType portInfoFrom = (PortInfoType) portInfoIterator.next();
        PortInfo portInfoTo = new PortInfo();
        
        portInfoTo.setServiceEndpointInterface(portInfoFrom
            .getServiceEndpointInterface());
        QName portQName = portInfoFrom.getWsdlPort();
        if (portQName != null) {
          portInfoTo.setWsdlPort(portQName);
        }
        
        // call property
        List callPropertyListFrom = portInfoFrom.getCallProperty();
        List callPropertyListTo = portInfoTo.getCallProperties();
        Iterator j = callPropertyListFrom.iterator();
        while (j.hasNext()) {
          NameValueType callprop = (NameValueType) j.next();
          if (callprop.getName() != null) {
            NameValue nv = new NameValue(callprop.getName(), callprop
                .getValue());
            callPropertyListTo.add(nv);
          }
        }
        
        // stub property
        List stubPropertyListFrom = portInfoFrom.getStubProperty();
        List stubPropertyListTo = portInfoTo.getStubProperties();
        Iterator stubIterator = stubPropertyListFrom.iterator();
        while (stubIterator.hasNext()) {
          NameValueType stubprop = (NameValueType) stubIterator.next();
          if (stubprop.getName() != null) {
            NameValue nv = new NameValue(stubprop.getName(), stubprop.getValue());
            stubPropertyListTo.add(nv);
          }
        }
        
        // security
        WebserviceSecurityType securityFrom = portInfoFrom.getSecurity();
        // The security binding object is handed over as it is, without conversion, and may be
        // null.
        portInfoTo.setSecurity(securityFrom);
        
        // Port-infos are added in the order they appear in the binding.
        portInfosTo.add(portInfoTo);
      }

    }
    
    return internal;
  }
}
