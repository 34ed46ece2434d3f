/*
 * Holds the outcome of an operation, a truncated flag plus an ordered list of Result entries, and
 * converts it both ways to the bound DispositionReportType. isSuccess and the indexed getters read
 * that list. getErrno, getErrCode and getErrValue with no argument look at the first result. For
 * an index past the end they return -1 or null instead of throwing.
 */
package jeus.uddi.v3.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.DispositionReportType;

import org.w3c.dom.Element;

public class DispositionReport extends AbstractRegistryObject {

    /* members */
    private boolean truncated;
    /**
     * Elements must be Result objects, because marshalling and the query methods cast each one.
     */
    private Vector resultVector = new Vector();

    /* constructors */
    public DispositionReport() {
        super();
    }

    public DispositionReport(Vector resultVector) {
        super();
        setResultVector(resultVector);
    }

    public DispositionReport(Element element) throws BindException {
        super();
        construct(getUnmarshalledObject(element));
    }

    public DispositionReport(Object object) {
        super();
        construct(object);
    }

    private void construct(Object object) {
        DispositionReportType obj = (DispositionReportType) object;
        // The flag is always copied, and results are appended in source order.
        setTruncated(obj.isTruncated());
        List result = obj.getResult();
        for (int i = 0; i < result.size(); i++)
            resultVector.add(new Result(result.get(i)));
    }

    /** {@inheritDoc} */
    @Override
    public Object getMarshallingObject() throws BindException {
        DispositionReportType obj = null;
        try {
            obj = getObjectFactory().createDispositionReport();
        } catch (JAXBException jaxbe) {
            throw new BindException(jaxbe);
        }
        // The flag is always written and is false unless it was set or unmarshalled as true.
        obj.setTruncated(truncated);
        if (resultVector != null) {
            List result = obj.getResult();
            // Clearing first makes the bound list match the vector exactly.
            result.clear();
            for (int i = 0; i < resultVector.size(); i++) {
                Result element = (Result) resultVector.get(i);
                result.add(element.getMarshallingObject());
            }
        }
        return obj;
    }

    /* getter and setter for truncated field */
    public boolean isTruncated() {
        return truncated;
    }

    public void setTruncated(boolean truncated) {
        this.truncated = truncated;
    }

    /* add, getter, setter for result field */
    public void addResult(Result arg) {
        if (resultVector == null) {
            resultVector = new Vector();
        }
        resultVector.add(arg);
    }

    public Vector getResultVector() {
        return resultVector;
    }

    public void setResultVector(Vector resultVector) {
        this.resultVector = resultVector;
    }

    public boolean isSuccess() {
        // Starting at true means an empty list counts as success; every result is read, and one
        // nonzero errno makes the answer false, so errnos 0 and 5 give false.
        boolean status = true;
        int errorCode;
        for (int i = 0; i < resultVector.size(); i++) {
            errorCode = ((Result) resultVector.elementAt(i)).getErrno();
            status = status && (errorCode == 0);
        }
        return status;
    }

    public int getErrno() {
        // Reads the first result, so an empty list gives -1.
        return getErrno(0);
    }

    public int getErrno(int idx) {
        int ret = -1;
        // With two results and idx 2, the test 2 > 2 fails and -1 is returned.
        if (resultVector.size() > idx) {
            Result result = (Result) resultVector.elementAt(idx);
            ret = result.getErrno();
        }
        return ret;
    }

    public String getErrCode() {
        return getErrCode(0);
    }

    public String getErrCode(int idx) {
        String ret = null;
        if (resultVector.size() > idx) {
            Result r = (Result) resultVector.elementAt(idx);
            ErrInfo err = r.getErrInfo();
            // A result without ErrInfo gives null, the same as an index past the end.
            if (err != null)
                ret = r.getErrInfo().getErrCode();
        }
        return ret;
    }

    public String getErrValue() {
        return getErrValue(0);
    }

    public String getErrValue(int idx) {
        String ret = null;
        if (resultVector.size() > idx) {
            Result r = (Result) resultVector.elementAt(idx);
            ErrInfo err = r.getErrInfo();
            // As with getErrCode, a missing ErrInfo leaves the answer null.
            if (err != null)
                ret = r.getErrInfo().getValue();
        }
        return ret;
    }
}
