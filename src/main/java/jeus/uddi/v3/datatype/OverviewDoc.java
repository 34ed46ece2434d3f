/*
 * Groups an ordered list of Description objects with an optional OverviewURL and maps them to and
 * from the generated OverviewDocType. Unmarshalling wraps each binding description in a
 * Description, and wraps the URL only when the binding has one. Marshalling rebuilds the
 * description list from each Description's own marshalling object and sets the URL only when one
 * is held. Neither part is required here, so an empty document marshals without error.
 */
package jeus.uddi.v3.datatype;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.OverviewDocType;
import jeus.uddi.xmlbinding.v3.datatype.OverviewURLType;

import org.w3c.dom.Element;

public class OverviewDoc extends AbstractRegistryObject {


    /**
     * Starts empty and is shared by reference through its getter and setter. Marshalling casts
     * every element to Description.
     */
    private Vector descriptionVector = new Vector();
    private OverviewURL overviewURL;

    public  OverviewDoc() {
        super();
    }

    public OverviewDoc(OverviewURL overviewURL) {
        super();
        setOverviewURL(overviewURL);
    }

    public OverviewDoc(Element base) throws BindException {
        super();
        construct(getUnmarshalledObject(base));
    }

    public OverviewDoc(Object object) {
        super();
        construct(object);
    }

    private void construct(Object object) {
        OverviewDocType jaxb_overviewDoc =
            (OverviewDocType) object;

        List descriptionList = jaxb_overviewDoc.getDescription();
        for (int idx = 0; idx < descriptionList.size(); idx++) {
            descriptionVector.add(new Description(descriptionList.get(idx)));
        }

        // The null check leaves overviewURL null when the binding has no URL, so
        // getOverviewURLString then returns null.
        if (jaxb_overviewDoc.getOverviewURL() != null)
            setOverviewURL(new OverviewURL(
                    jaxb_overviewDoc.getOverviewURL()));
    }

    public Object getMarshallingObject() throws BindException {
        OverviewDocType jaxb_overviewDoc;

        try {
            jaxb_overviewDoc = getObjectFactory().createOverviewDoc();
        } catch (JAXBException je) {
            throw new BindException(je);
        }

        if (descriptionVector != null) {
            List list =
                jaxb_overviewDoc.getDescription();
            // Clearing first makes the binding list match the vector in order. A BindException
            // from any Description aborts the marshal.
            list.clear();
            for (int i = 0; i < descriptionVector.size(); i++)
                list.add(((Description) descriptionVector.get(
                            i)).getMarshallingObject());
        }

        // OverviewURL.getMarshallingObject returns an OverviewURLType, so this cast holds. Its
        // rule of defaulting a null useType to an empty string applies here as well.
        if (overviewURL != null)
            jaxb_overviewDoc.setOverviewURL(
                (OverviewURLType)
                overviewURL.getMarshallingObject());

        return jaxb_overviewDoc;
    }

    public void addDescription(Description description) {
        if (descriptionVector == null)
            descriptionVector = new Vector();

        descriptionVector.add(description);
    }

    public Vector getDescriptionVector() {
        return descriptionVector;
    }

    public void setDescriptionVector(Vector descriptionVector) {
        this.descriptionVector = descriptionVector;
    }

    public OverviewURL getOverviewURL() {
        return overviewURL;
    }

    public String getOverviewURLString() {
        if ( overviewURL == null )
            return null;
        else
            return overviewURL.getValue();
    }

    public void setOverviewURL(OverviewURL overviewURL) {
        this.overviewURL = overviewURL;
    }

    /**
     * Always builds a new OverviewURL holding only a value, so any useType held by the previous
     * URL is dropped.
     */
    public void setOverviewURL( String overviewURL ) {
		this.overviewURL = new OverviewURL( overviewURL );
	}
}
