/*
 * Describes a result list with three counts (includeCount, actualCount and listHead), each held as
 * its own wrapper object, and converts them both ways to the bound ListDescriptionType. Parts that
 * are not set fall back to defaults. When marshalling, and in the Int getters, a missing count
 * gives 0 and a missing list head gives 1, so both views agree. For example, an instance made with
 * the no-arg constructor marshals as counts 0 and 0 with list head 1.
 */
package jeus.uddi.v3.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.ListHead;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.ListDescriptionType;

import org.w3c.dom.Element;

public class ListDescription extends AbstractRegistryObject {

    /* members */
    private IncludeCount includeCount;
    private ActualCount actualCount;
    private ListHead listHead;

    /* constructors */
    public ListDescription() {
        super();
    }

    /**
     * The values are wrapped in the order includeCount, actualCount, listHead, as in (10, 25, 1).
     */
    public ListDescription(int includeCount, int actualCount, int listHead) {
        super();
        setIncludeCount(includeCount);
        setActualCount(actualCount);
        setListHead(listHead);
    }

    public ListDescription(Element element) throws BindException {
        super();
        construct(getUnmarshalledObject(element));
    }

    public ListDescription(Object object) {
        super();
        construct(object);
    }

    private void construct(Object object) {
        ListDescriptionType obj = (ListDescriptionType) object;
        // Each bound value goes through an int setter and gets a new wrapper, so after
        // unmarshalling none of the three parts is null.
        setIncludeCount(obj.getIncludeCount());
        setActualCount(obj.getActualCount());
        setListHead(obj.getListHead());
    }

    /** {@inheritDoc} */
    @Override
    public Object getMarshallingObject() throws BindException {
        ListDescriptionType obj = null;
        try {
            obj = getObjectFactory().createListDescription();
        } catch (JAXBException jaxbe) {
            throw new BindException(jaxbe);
        }
        if (includeCount != null) {
            obj.setIncludeCount(includeCount.getValue());
        } else {
            // A missing count is written as 0, which matches getIncludeCountInt.
            obj.setIncludeCount(0);
        }
        if (actualCount != null) {
            obj.setActualCount(actualCount.getValue());
        } else {
            obj.setActualCount(0);
        }
        if (listHead != null) {
            obj.setListHead(listHead.getValue());
        } else {
            // A missing list head is written as 1, not 0, which matches getListHeadInt.
            obj.setListHead(1);
        }
        return obj;
    }

    /* getter and setter for includeCount field */
    public IncludeCount getIncludeCount() {
        return includeCount;
    }

    public int getIncludeCountInt() {
        // Gives 0 when the count was never set.
        if (includeCount == null) {
            return 0;
        }
        return includeCount.getValue();
    }

    public void setIncludeCount(IncludeCount includeCount) {
        this.includeCount = includeCount;
    }

    public void setIncludeCount(int includeCount) {
        // Replaces any existing wrapper with a new one holding the given int.
        this.includeCount = new IncludeCount(includeCount);
    }

    /* getter and setter for actualCount field */
    public ActualCount getActualCount() {
        return actualCount;
    }

    public int getActualCountInt() {
        if (actualCount == null) {
            return 0;
        }
        return actualCount.getValue();
    }

    public void setActualCount(ActualCount actualCount) {
        this.actualCount = actualCount;
    }

    public void setActualCount(int actualCount) {
        this.actualCount = new ActualCount(actualCount);
    }

    /* getter and setter for listHead field */
    public ListHead getListHead() {
        return listHead;
    }

    public int getListHeadInt() {
        if (listHead == null) {
            // Gives 1 when the list head was never set, the same default that marshalling writes.
            return 1;
        }
        return listHead.getValue();
    }

    public void setListHead(ListHead listHead) {
        this.listHead = listHead;
    }

    public void setListHead(int listHead) {
        this.listHead = new ListHead(listHead);
    }
}
