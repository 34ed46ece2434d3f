/*
 * Represents a shared-relationships block made of a direction, a Vector of KeyedReference objects
 * and a Vector of PublisherAssertion objects. construct fills both Vectors from a JAXB
 * SharedRelationshipsType and can pair each assertion with its DOM element. getMarshallingObject
 * checks the direction before writing anything back. The two-argument constructor sets base before
 * construct runs, and that is what lets the DOM pairing take place.
 */
package jeus.uddi.v3.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.KeyedReference;
import jeus.uddi.v3.datatype.assertion.PublisherAssertion;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.SharedRelationshipsType;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SharedRelationships extends AbstractRegistryObject
{
  /**
   * These are the only two direction values getMarshallingObject accepts.
   */
  public static final String DIRECTION_FROM_KEY = "fromKey";
  public static final String DIRECTION_TO_KEY = "toKey";
  private String direction;
  private Vector keyedReferenceVector = new Vector();
  private Vector publisherAssertionVector = new Vector();

  public SharedRelationships()
  {
  }

  /**
   * Keeps the given Vector as it is. direction stays null, so marshalling fails until setDirection
   * is called with a valid value.
   */
  public SharedRelationships(Vector keyedReferenceVector)
  {
    setKeyedReferenceVector(keyedReferenceVector);
  }

  public SharedRelationships(Element base)
    throws BindException
  {
    construct(getUnmarshalledObject(base));
  }

  public SharedRelationships(Object object) {
    construct(object);
  }

  /**
   * base must be assigned before construct is called, because construct reads it to find the
   * publisherAssertion elements.
   */
  public SharedRelationships(Object object, Element base) {
    this.base = base;
    construct(object);
  }

  private void construct(Object object) {
    SharedRelationshipsType sharedRelationships = (SharedRelationshipsType)object;
    setDirection(sharedRelationships.getDirection());
    // Keyed references are wrapped from JAXB data alone, without any DOM elements.
    List list = sharedRelationships.getKeyedReference();
    for (int i = 0; i < list.size(); ++i)
      this.keyedReferenceVector.add(new KeyedReference(list.get(i)));
    list = sharedRelationships.getPublisherAssertion();
    NodeList childNodes = null;
    // With base present, all publisherAssertion descendants in namespace urn:uddi-org:api_v3 are
    // collected in document order. They are then paired with the JAXB entries by index, and
    // item(i) gives null for any entry beyond the NodeList's length.
    if (this.base != null) {
      childNodes = this.base.getElementsByTagNameNS("urn:uddi-org:api_v3", "publisherAssertion");
    }
    for (int i = 0; i < list.size(); ++i) {
      PublisherAssertion publisherAssertion;
      if (childNodes != null)
        publisherAssertion = new PublisherAssertion(list.get(i), (Element)childNodes.item(i));
      else
        publisherAssertion = new PublisherAssertion(list.get(i));
      this.publisherAssertionVector.add(publisherAssertion);
    }
  }

  public Object getMarshallingObject()
    throws BindException
  {
    SharedRelationshipsType sharedRelationships;
    try
    {
      sharedRelationships = getObjectFactory().createSharedRelationships();
    } catch (JAXBException ex) {
      throw new BindException(ex);
    }

    // Null is rejected first with its own message. After that the value must be exactly 'fromKey'
    // or 'toKey', so 'FromKey' throws BindException before any list is written.
    if (this.direction == null) {
      throw new BindException("The attribute 'direction' is a required field.: 'direction' must not be null.");
    }
    if ((!"fromKey".equals(this.direction)) && (!"toKey".equals(this.direction))) {
      throw new BindException("The attribute 'direction' is either expressed as 'fromKey' or 'toKey'.");
    }
    sharedRelationships.setDirection(this.direction);
    // Each list is cleared and refilled in Vector order, and a null Vector leaves that JAXB list
    // untouched.
    if (this.keyedReferenceVector != null) {
      List list = sharedRelationships.getKeyedReference();
      list.clear();
      for (int i = 0; i < this.keyedReferenceVector.size(); ++i) {
        list.add(((KeyedReference)this.keyedReferenceVector.get(i)).getMarshallingObject());
      }
    }
    if (this.publisherAssertionVector != null) {
      List list = sharedRelationships.getPublisherAssertion();
      list.clear();
      for (int i = 0; i < this.publisherAssertionVector.size(); ++i) {
        list.add(((PublisherAssertion)this.publisherAssertionVector.get(i)).getMarshallingObject());
      }
    }
    return sharedRelationships;
  }

  public String getDirection() {
    return this.direction;
  }

  public void setDirection(String direction) {
    this.direction = direction;
  }

  /**
   * Recreates the Vector if it was set to null, so adding works even after
   * setKeyedReferenceVector(null).
   */
  public void addKeyedReference(KeyedReference keyedReference) {
    if (this.keyedReferenceVector == null) {
      this.keyedReferenceVector = new Vector();
    }
    this.keyedReferenceVector.add(keyedReference);
  }

  public Vector getKeyedReferenceVector() {
    return this.keyedReferenceVector;
  }

  public void setKeyedReferenceVector(Vector keyedReferenceVector) {
    this.keyedReferenceVector = keyedReferenceVector;
  }

  /**
   * Uses the same null recovery as addKeyedReference, this time for the assertion Vector.
   */
  public void addPublisherAssertion(PublisherAssertion publisherAssertion) {
    if (this.publisherAssertionVector == null) {
      this.publisherAssertionVector = new Vector();
    }
    this.publisherAssertionVector.add(publisherAssertion);
  }

  public Vector getPublisherAssertionVector() {
    return this.publisherAssertionVector;
  }

  public void setPublisherAssertionVector(Vector publisherAssertionVector)
  {
    this.publisherAssertionVector = publisherAssertionVector;
  }
}
