package jeus.uddi.judy.util;

import com.renmeno.juddi.datatype.Description;
import com.renmeno.juddi.datatype.KeyedReference;
import com.renmeno.juddi.datatype.Name;
import com.renmeno.juddi.datatype.assertion.PublisherAssertion;
import com.renmeno.juddi.error.LanguageErrorException;

import java.util.Vector;

import jeus.uddi.judy.uuidgen.UUIDTransformer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Static helpers only; the private constructor prevents instantiation.
 */
public class UDDIUtil {

  private UDDIUtil() {
  }

  /**
   * XML SCHEMA : <sequence minOccurs="0" maxOccurs="unbounded"> <element ref="uddi:description" /> <element
   * ref="uddi:discoveryURLs" /> <element ref="uddi:name" /> <element ref="uddi:categoryBag" /> <element ref="uddi:businessServices" />
   * <element ref="uddi:identifierBag" /> <element ref="uddi:contacts" /> </sequence>
   * 
   * In this case, xml:lang or no xml:lang usage is allowed for each message body element , but absence of xml:lang is equivalent to
   * xml:lang="en". Therefore, a combination of using and not using xml:lang attributes among elements, or a combination of different
   * xml:lang languages can cause a scenario where there are two equivalent keys. This is illegal. A publish request containing two
   * equivalent keys SHOULD raise an invalid value exception. Neither no xml:lang attribute, or xml:lang="en" is allowed to occur
   * more than once within a list of name elements, businessServices element, discoveryURLs element, description element, or contacts
   * element.
   */
  public static void checkUniqueLang(Vector langVector) throws LanguageErrorException {
    if (langVector == null || langVector.size() == 0) {
      return;
    }

    // The type of the first element decides how the whole vector is read. Other element types are
    // ignored, and a mixed vector throws ClassCastException.
    Object o = langVector.elementAt(0);
    if (o instanceof Name) {
      Name name;
      for (int i = 0; i < langVector.size() - 1; i++) {
        name = (Name) langVector.elementAt(i);
        String first = name.getLanguageCode();

        // Entries with a null or blank language code are treated as English on both sides, since
        // absence of xml:lang is equivalent to xml:lang="en".
        if (first == null || first.trim().length() == 0) {
          first = "en";
        }
        for (int j = i + 1; j < langVector.size(); j++) {
          name = (Name) langVector.elementAt(j);
          String second = name.getLanguageCode();

          if (second == null || second.trim().length() == 0) {
            second = "en";
          }
          if (first.equals(second)) {
            throw new LanguageErrorException(
                "xml:lang attrinbute in a list of name elements SHOULD be unique. : " + first);
          }
        }
      }
    } else if (o instanceof Description) {
      for (int i = 0; i < langVector.size() - 1; i++) {
        Description description = (Description) langVector.elementAt(i);
        String first = description.getLanguageCode();
        if (first == null || first.trim().length() == 0) {
          continue;
        }
        for (int j = i + 1; j < langVector.size(); j++) {
          Description description2 = (Description) langVector.elementAt(j);
          String second = description2.getLanguageCode();
          if (second == null || second.trim().length() == 0) {
            continue;
          } else if (first.equals(second)) {
            throw new LanguageErrorException(
                "xml:lang attrinbute in a list of description elements SHOULD be unique. : " + first);
          }
        }
      }
    }
  }

  /**
   * Keeps the first entry for each language code and removes later duplicates in place. For
   * example the codes [en, fr, en, en] become [en, fr]. Entries with blank codes are always kept.
   */
  public static void removeMultipleLang(Vector langVector) {
    if (langVector == null || langVector.size() == 0) {
      return;
    }

    Object o = langVector.elementAt(0);
    if (o instanceof Name) {
      Name name;
      // The size is read again on every pass because removals shrink the vector.
      for (int i = 0; i < langVector.size() - 1; i++) {
        name = (Name) langVector.elementAt(i);
        String first = name.getLanguageCode();

        if (first == null || first.trim().length() == 0) {
          continue;
        }

        int j = i + 1;
        while (j < langVector.size()) {
          name = (Name) langVector.elementAt(j);
          String second = name.getLanguageCode();

          if (second == null || second.trim().length() == 0) {
            j++;
          } else if (first.equals(second)) {
            // j is not advanced here because the next element shifts down into slot j.
            langVector.removeElementAt(j);
          } else {
            j++;
          }
        }
      }
    } else if (o instanceof Description) {
      for (int i = 0; i < langVector.size() - 1; i++) {
        Description description = (Description) langVector.elementAt(i);
        String first = description.getLanguageCode();
        if (first == null || first.trim().length() == 0) {
          continue;
        }
        int j = i + 1;
        while (j < langVector.size()) {
          Description description2 = (Description) langVector.elementAt(j);
          String second = description2.getLanguageCode();
          if (second == null || second.trim().length() == 0) {
            j++;
          } else if (first.equals(second)) {
            langVector.removeElementAt(j);
          } else {
            j++;
          }
        }
      }
    }
  }

  /**
   * Walks up from the element to the first ancestor-or-self with a non-blank namespace. It returns
   * null once the parent is the document node.
   */
  public static String getNamespaceURI(Element elmt) {
    Element e = elmt;

    while (true) {
      String nsURI = e.getNamespaceURI();
      if (nsURI == null) {
        // DOM getAttribute returns "" for an absent attribute, and the blank check below treats
        // that as no namespace.
        nsURI = e.getAttribute("xmlns");
      }

      if (nsURI != null && nsURI.trim().length() > 0) {
        return nsURI;
      }

      Node parent = e.getParentNode();
      if (parent.getNodeType() == Node.DOCUMENT_NODE) {
        return null;
      } else {
        e = (Element) parent;
      }
    }
  }

  /**
   * The key is derived from the from key, the to key and the keyed reference, in that order.
   */
  public static String generateEntityKey(PublisherAssertion pubAssert) {
    String fromKey = pubAssert.getFromKey();
    String toKey = pubAssert.getToKey();

    KeyedReference keyedRef = pubAssert.getKeyedReference();
    String tModelKey = keyedRef.getTModelKey();
    String keyName = keyedRef.getKeyName();
    String keyValue = keyedRef.getKeyValue();

    // The same assertion content always gives the same string, so the same assertion always maps
    // to the same entity key, of the form "uddi:" plus an upper-case UUID.
    String keyedRefKey = tModelKey + keyName + keyValue;

    return UDDIKeys.SCHEME_UDDI + ":" + UUIDTransformer.getInstance().generateUUIDFromUDDIKey(fromKey + toKey + keyedRefKey);
  }
}
