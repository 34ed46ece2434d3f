/*
 * Reads deployment descriptors into JAXB-bound objects and writes them back. On the read path the
 * stream is namespace-converted into a buffer, parsed to DOM, converted again, optionally upgraded
 * and reordered by a shared element-order table, then unmarshalled. The document's encoding and
 * the namespace it came in with are stored in the JeusBinding info map of the resulting object.
 * leave reads those two values back, marshals into a DOM, restores the namespace and serializes.
 * For encoding and namespace to round-trip, the object passed to leave must be the one returned by
 * operate.
 */
package jeus.xml.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import javax.xml.bind.Binder;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import jeus.util.properties.JeusAppProperties;
import jeus.xml.binding.DescriptorBinder;
import jeus.xml.binding.NamespaceConverter;
import jeus.xml.binding.j2ee.ApplicationType;
import jeus.xml.binding.jeusDD.AccountsType;
import jeus.xml.binding.jeusDD.ContextType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.EjbEngineType;
import jeus.xml.binding.jeusDD.JeusClientDdType;
import jeus.xml.binding.jeusDD.JeusConnectorDdType;
import jeus.xml.binding.jeusDD.JeusEjbDdType;
import jeus.xml.binding.jeusDD.JeusWebservicesDdType;
import jeus.xml.binding.jeusDD.LibrariesType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.PoliciesType;
import jeus.xml.binding.jeusDD.WebContainerType;
import jeus.xml.binding.jeusDD.WebServicesConfigType;
import jeus.xml.binding.util.JeusBinding;

import org.w3c.dom.Document;

public class XMLSurgeon {
  /**
   * Info-map key under which the source document's encoding is kept between operate and leave.
   */
  private static final String JAXB_ENCODING_KEY = "jeus.xml.binding.encoding";

  /**
   * Info-map key for the namespace recorded before conversion, handed to restoreOriginalNamespace
   * on write.
   */
  private static final String ORIGINAL_NAMESPACE_KEY = "jeus.xml.binding.originalNS";

  /**
   * Shared by every call and built once at class initialization from the binding resources on the
   * classpath.
   */
  private static ElementOrderTableSource tsrc;

  static {
    try {
      tsrc = new ElementOrderTableSource(new ClasspathLocation("jeus/xml/binding/resource"));
    } catch (Exception e) {
      // On failure the trace is printed and tsrc stays null.
      e.printStackTrace();
    }
  }

  /**
   * Keeps comments and reorders elements by default.
   */
  public static Object operate(Unmarshaller u, InputStream in) throws JAXBException {
    return operate(u, in, true, true);
  }

  public static DescriptorBinder operate(Binder u, InputStream in) throws JAXBException {
    return operate(u, in, true, true);
  }

  /**
   * Same as the four-argument leave with keepComments set to true.
   */
  public static void leave(Object obj, Marshaller m, OutputStream os) throws JAXBException {
    leave(obj, m, os, true);
  }

  /**
   * Operates input stream
   *
   * @param u
   *          Unmarshaller
   * @param in
   *          InputStream
   * @param keepComments
   *          boolean
   * @param elementReorder
   *          boolean
   * @return Object if successful
   * @throws JAXBException
   */
  public static Object operate(Unmarshaller u, InputStream in, boolean keepComments, boolean elementReorder)
      throws JAXBException {

    // Holds the converted bytes; the initial capacity only avoids early regrowth and the buffer
    // grows as needed.
    ByteArrayOutputStream out = new ByteArrayOutputStream(10240);

    // The converted bytes go to out, and the returned value is kept as the original namespace for
    // leave.
    String originalNS = NamespaceConverter.convertJaveEe4Document(in, out);
    Document doc = DomProcessor.parse(new ByteArrayInputStream(out.toByteArray()));
    assert doc != null;
    // A second, DOM-level conversion runs after the stream-level one, so both input forms end up
    // in one namespace.
    doc = NamespaceConverter.convertJ2EE14Document(doc);
    Object obj = operateJavaEeDocument(u, doc, keepComments, elementReorder);

    // Stored only when the unwrapped result is a JeusBinding; other types drop it.
    setOriginalNamespace(obj, originalNS);

    return obj;
  }

  public static DescriptorBinder operate(Binder u, InputStream in, boolean keepComments, boolean elementReorder)
      throws JAXBException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    String originalNS = NamespaceConverter.convertJaveEe4Document(in, out);
    Document doc = DomProcessor.parse(new ByteArrayInputStream(out.toByteArray()));
    assert doc != null;
    doc = NamespaceConverter.convertJ2EE14Document(doc);
    DescriptorBinder binder = operateJavaEeDocument(u, doc, keepComments, elementReorder);
    // getObject yields the already unwrapped value, so the namespace lands on the same object
    // whose info map holds the encoding.
    setOriginalNamespace(binder.getObject(), originalNS);

    return binder;
  }

  /**
   * Operates document
   *
   * @param u
   *          Unmarshaller
   * @param doc
   *          Document
   * @param keepComments
   *          boolean
   * @param elementReorder
   *          boolean
   * @return Object if successful
   * @throws JAXBException
   */
  public static Object operate(Unmarshaller u, Document doc, boolean keepComments, boolean elementReorder)
      throws JAXBException {
    // Read before conversion because the converted document may carry a different namespace; this
    // overload has no stream-level conversion step.
    String originalNS = NamespaceConverter.getNamespace(doc);

    doc = NamespaceConverter.convertJ2EE14Document(doc);
    assert doc != null;
    Object obj = operateJavaEeDocument(u, doc, keepComments, elementReorder);
    setOriginalNamespace(obj, originalNS);
    return obj;
  }

  private static Object operateJavaEeDocument(Unmarshaller u, Document doc, boolean keepComments,
      boolean elementReorder) throws JAXBException {
    List comments = null;

    // The upgrade runs only when deprecated descriptors are allowed; if it fails, the error is
    // printed and the document is unmarshalled as it stands.
    if (JeusAppProperties.ALLOW_DEPRECATED_DD) {
      try {
        JeusDDVersionEndurer.updateJeusDD(doc);
      } catch (Exception e) {
        System.out.println("[ERROR] " + e.getMessage());
      }
    }

    if (elementReorder) {
      try {
        // The table is looked up for this particular document; null means none applies, so element
        // order is left untouched.
        ElementOrderTable t = tsrc.getElementOrderTable(doc);

        if (t != null) {
          ElementSort.sort(doc, t);
        }
      } catch (ElementException e) {
        // A sorting error is printed and unmarshalling goes ahead with the current order.
        System.out.println("[ERROR] " + e.getMessage());
      }
    }

    // Installed on every call, so it replaces any handler the caller set on this unmarshaller.
    u.setEventHandler(new XmlValidationEventHandler());
    Object obj = u.unmarshal(doc);
    // Root elements may come back wrapped; unwrapping gives callers and the info map the bound
    // type itself.
    if (obj instanceof JAXBElement) {
      obj = ((JAXBElement) obj).getValue();
    }

    // getXmlEncoding is the encoding named in the XML declaration, or null when there is none;
    // UTF-8 is then assumed.
    String encoding = doc.getXmlEncoding();
    if (encoding == null) {
      encoding = "UTF-8";
    }
    setEncoding(obj, encoding);

    return obj;
  }

  private static DescriptorBinder operateJavaEeDocument(Binder u, Document doc, boolean keepComments,
      boolean elementReorder) throws JAXBException {
    List comments = null;

    try {
      // Unlike the Unmarshaller variant, this upgrade runs regardless of ALLOW_DEPRECATED_DD.
      JeusDDVersionEndurer.updateJeusDD(doc);
    } catch (Exception e) {
      System.out.println("[ERROR] " + e.getMessage());
    }

    if (elementReorder) {
      try {
        ElementOrderTable t = tsrc.getElementOrderTable(doc);

        if (t != null) {
          ElementSort.sort(doc, t);
        }
      } catch (ElementException e) {
        System.out.println("[ERROR] " + e.getMessage());
      }
    }

    u.setEventHandler(new XmlValidationEventHandler());
    Object obj = u.unmarshal(doc);
    if (obj instanceof JAXBElement) {
      obj = ((JAXBElement) obj).getValue();
    }

    String encoding = doc.getXmlEncoding();
    if (encoding == null) {
      encoding = "UTF-8";
    }
    setEncoding(obj, encoding);

    // Pairs the unwrapped object with the Binder that produced it.
    return new DescriptorBinder(obj, u);
  }

  /**
   * The encoding and the original namespace are kept in the info map of a binding object that has
   * one (JeusBinding); other objects are written in UTF-8 and in the Java EE namespace.
   */
  private static void setEncoding(Object obj, String encoding) {
    if (obj instanceof JeusBinding) {
      ((JeusBinding) obj).getInfoMap().put(JAXB_ENCODING_KEY, encoding);
    }
  }

  /**
   * Returns UTF-8 when obj is not a JeusBinding or no encoding was stored.
   */
  public static String getEncoding(Object obj) {
    Object encoding = (obj instanceof JeusBinding) ? ((JeusBinding) obj).getInfoMap().get(JAXB_ENCODING_KEY) : null;
    return encoding == null ? "UTF-8" : (String) encoding;
  }

  private static void setOriginalNamespace(Object obj, String originalNS) {
    if (obj instanceof JeusBinding) {
      ((JeusBinding) obj).getInfoMap().put(ORIGINAL_NAMESPACE_KEY, originalNS);
    }
  }

  private static String getOriginalNamespace(Object obj) {
    // Null when obj is not a JeusBinding or nothing was recorded.
    return (obj instanceof JeusBinding) ? (String) ((JeusBinding) obj).getInfoMap().get(ORIGINAL_NAMESPACE_KEY) : null;
  }

  public static void leave(Object obj, Marshaller m, OutputStream os, boolean keepComments) throws JAXBException {
    String encoding = getEncoding(obj);
    String originalNS = getOriginalNamespace(obj);

    // "jaxb.encoding" is the standard Marshaller encoding property, so output uses the encoding
    // the document was read with.
    m.setProperty("jaxb.encoding", encoding);

    // Marshalling into a DOM rather than straight to the stream lets the namespace be rewritten
    // before serialization.
    Document doc = DomProcessor.createEmptyDocument();
    Object element = createJAXBElement(obj);
    m.marshal(element, doc);

    doc = NamespaceConverter.restoreOriginalNamespace(doc, originalNS);

    DomProcessor.serialize(doc, os);
  }

  @SuppressWarnings("unchecked")
  private static Object createJAXBElement(Object obj) {
    if (obj instanceof JAXBElement) {
      obj = ((JAXBElement) obj).getValue();
    }
    ObjectFactory objFact = new ObjectFactory();
    jeus.xml.binding.j2ee.ObjectFactory j2eeObjFact = new jeus.xml.binding.j2ee.ObjectFactory();
    if (obj instanceof DomainType) {
      return objFact.createDomain((DomainType) obj);
    } else if (obj instanceof WebContainerType) {
      return objFact.createWebContainer((WebContainerType) obj);
    } else if (obj instanceof EjbEngineType) {
      return objFact.createEjbEngine((EjbEngineType) obj);
    } else if (obj instanceof AccountsType) {
      return objFact.createAccounts((AccountsType) obj);
    } else if (obj instanceof PoliciesType) {
      return objFact.createPolicies((PoliciesType) obj);
    } else if (obj instanceof ContextType) {
      return objFact.createJeusWebDd((ContextType) obj);
    } else if (obj instanceof WebServicesConfigType) {
      return objFact.createWebServicesConfig((WebServicesConfigType) obj);
    } else if (obj instanceof JeusWebservicesDdType) {
      return objFact.createJeusWebservicesDd((JeusWebservicesDdType) obj);
    } else if (obj instanceof JeusEjbDdType) {
      return objFact.createJeusEjbDd((JeusEjbDdType) obj);
    } else if (obj instanceof JeusClientDdType) {
      return objFact.createJeusClientDd((JeusClientDdType) obj);
    } else if (obj instanceof JeusConnectorDdType) {
      return objFact.createJeusConnectorDd((JeusConnectorDdType) obj);
    } else if (obj instanceof ApplicationType) {
      // ApplicationType is the only case that uses the j2ee factory instead of the jeusDD one.
      return j2eeObjFact.createApplication((ApplicationType) obj);
    } else if (obj instanceof LibrariesType) {
      return objFact.createLibraries((LibrariesType) obj);
    } else {
      // Any other type is rejected, with its class name as the message.
      throw new RuntimeException(obj.getClass().getName());
    }
  }

}
