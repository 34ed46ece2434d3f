package jeus.uddi.v3.datatype.subscription;

import java.util.Calendar;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.subscription.CoveragePeriodType;

import org.w3c.dom.Element;

/**
 * This class is an implementation of the UDDI Data Structure CoveragePeriod data type
 */
public class CoveragePeriod extends AbstractRegistryObject {
    /** The starting point */
    private Calendar startPoint;
    /** The ending point */
    private Calendar endPoint;

    /**
     * Default constructor
     */
    public CoveragePeriod() {
        super();
    }

    /**
     * Constructor that takes in a starting point and ending point
     */
    public CoveragePeriod(Calendar startPoint, Calendar endPoint) {
        super();
        setStartPoint(startPoint);
        setEndPoint(endPoint);
    }

    /**
     * Constructor that takes in a dom element representing a CoveragePeriod object.
     *
     * @param base the dom element representing a CoveragePeriod object
     * @throws BindException If JAXB fails to unmarshal the dom element
     */
    public CoveragePeriod(Element base) throws BindException {
        super();
        // The unmarshalled element must be a CoveragePeriodType, or the cast in construct throws
        // ClassCastException.
        construct(getUnmarshalledObject(base));
    }

    /**
     * Constructor that takes in a JAXB generated object representing a CoveragePeriod object.
     *
     * @param object the JAXB generated object representing a CoveragePeriod object
     */
    public CoveragePeriod(Object object) {
        super();
        construct(object);
    }

    /**
     * Sets the private members using data from JAXB generated object.
     *
     * @param object the JAXB generated object representing an CoveragePeriod object
     */
    private void construct(Object object) {
        // A null or differently typed object fails here, before any field is set.
        CoveragePeriodType coveragePeriod = (CoveragePeriodType)object;
        // Both bounds are taken as they are, including null, and nothing checks that the start
        // comes before the end.
        setStartPoint(coveragePeriod.getStartPoint());
        setEndPoint(coveragePeriod.getEndPoint());
    }

    /**
     * @return a JAXB generated object representing this class
     * @throws BindException if JAXB fails to create an Element representing this class
     */
    public Object getMarshallingObject() throws BindException {
        CoveragePeriodType coveragePeriod;
        try {
            coveragePeriod = getSubscriptionObjectFactory().createCoveragePeriod();
        } catch (JAXBException ex) {
            throw new BindException(ex);
        }
        // A null bound is skipped, so the created object keeps whatever the factory gave it for
        // that point.
        if (startPoint != null)
            coveragePeriod.setStartPoint(startPoint);
        if (endPoint != null)
            coveragePeriod.setEndPoint(endPoint);
        return coveragePeriod;
    }

    /**
     * Returns the starting point
     *
     * @return the starting point
     */
    public Calendar getStartPoint() {
        return startPoint;
    }

    /**
     * Sets the starting point
     *
     * @param startPoint the starting point
     */
    public void setStartPoint(Calendar startPoint) {
        // The Calendar reference is kept, not copied, so later changes by the caller show through.
        this.startPoint = startPoint;
    }

    /**
     * Returns the ending point
     *
     * @return the ending point
     */
    public Calendar getEndPoint() {
        return endPoint;
    }

    /**
     * Sets the ending point
     *
     * @param endPoint the ending point
     */
    public void setEndPoint(Calendar endPoint) {
        this.endPoint = endPoint;
    }
}
