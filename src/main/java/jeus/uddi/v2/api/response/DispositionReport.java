package jeus.uddi.v2.api.response;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.uddi.v2.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v2.datatype.DispositionReportType;

import org.w3c.dom.Element;

/**
 * This is the data returned by leaf API calls to communicate the results of the API Request. 
 * The errInfo element is used to contain a returnCode, text message, or both.
 */
public class DispositionReport extends AbstractRegistryObject {
    
/**
 * The site operator of the responding node. Required when marshalling.
 */    
    private String operator;
/**
 * A value indicating the results returned may not be all that are available (as a result of a maxRows or findQualifier element value).
 */    
    private String truncated = "false";
/**
 * Each Result is a sub-status report within this message.
 */    
    private Vector resultVector = new Vector();
/**
 * This is the data returned by leaf API calls to communicate the results of the API Request. 
 * The errInfo element is used to contain a returnCode, text message, or both.
 */
    public DispositionReport() {
    }
    
    /**
     * The given vector is stored, not copied. Operator stays null, so marshalling throws until
     * setOperator is called.
     */
    public DispositionReport(Vector resultVector) {
        this.setResultVector (resultVector);
    }
        
    /**
     * The unmarshalled object must be a DispositionReportType, or construct throws
     * ClassCastException.
     */
    public DispositionReport(Element rootElem) throws BindException {
        super();
        Object obj = getUnmarshalledObject (rootElem);
        construct(obj);
    }

    public DispositionReport(Object object)
    {
        super();
        construct(object);
    }
    
    private void construct(Object object)
    {
        DispositionReportType txObj = (DispositionReportType)object;
        setOperator (txObj.getOperator());
        // This replaces the "false" default with whatever was read, which can be null.
        setTruncated (txObj.getTruncated());
        List list = txObj.getResult();
        for (int i = 0; i < list.size(); i++) {
            // Results are appended after any already in the vector, which is empty at
            // construction.
            resultVector.add(new Result(list.get(i)));
        }
    }
    
    public Object getMarshallingObject() throws BindException  {
        DispositionReportType drt;
        try {
            drt = (DispositionReportType)getObjectFactory().createDispositionReport();
        }
        catch(JAXBException jbe) {
            throw new BindException(jbe);
        }
        // The generic attribute is always "2.0".
        drt.setGeneric ("2.0");
        // Operator is required, while truncated may be null. For a default-built report, truncated
        // is "false".
        if (operator != null) {
            drt.setOperator (operator);
        } else {
            throw new BindException("The attribute 'operator' is a required field.: 'operator' must not be null.");
        }
        drt.setTruncated (truncated);
        // Set list of result.
        if (null != resultVector) {
            List list = drt.getResult();
            list.clear();
            for (int i=0; i<resultVector.size(); i++) {
                // Every element must be a Result. A BindException from one result stops
                // marshalling of the report.
                list.add(((Result)resultVector.get(i)).getMarshallingObject());
            }
        }
        return drt;
    }
    /**
     * Getter method for the attribute operator.
     */
    public String getOperator() {
        return operator;
    }
    /**
     * Setter method for the attribute operator.
     */
    public void setOperator(String operator) {
        this.operator = operator;
    }
    /**
     * Getter method for the element truncated.
     */
    public String getTruncated() {
        return truncated;
    }
    /**
     * Returns true if the value of truncated is "true".  Otherwise, false.
     */
    public boolean getTruncatedBoolean() {
        return("true".equals(truncated));
    }
    /**
     * Setter method for the element truncated.
     */
    public void setTruncated(String truncated) {
        this.truncated = truncated;
    }
    /**
     * Sets this value of truncated to "true" if the argument is true.  Otherwise, "false".
     */
    public void setTruncated(boolean truncated) {
        this.truncated = Boolean.toString(truncated);
    }
    /**
     * Adds one result to resultVector.
     */
    public void addResult(Result result){
        if (null == resultVector) resultVector = new Vector();
        resultVector.add(result);
    }
    public Vector getResultVector(){
        return resultVector;
    }
    public void setResultVector(Vector resultVector){
        this.resultVector = resultVector;
    }

    /**
     * Returns success or failure
     */
    public boolean isSuccess(){
        // An empty vector gives true, so a report with no results counts as a success.
        boolean ret = true;

        // This throws NullPointerException if the vector was set to null.
        for (int i = 0; i < resultVector.size(); i++){
            Result rs = (Result)resultVector.elementAt(i);
            int errno = rs.getErrno ();

            // This is a success only when every result has errno 0. Any non-zero value makes it
            // false.
            ret = ret && (errno==0);
        }
        return ret;
    }

    /**
     * This reads only the first result. With no results it returns -1.
     */
    public int getErrno () {
        return getErrno(0);
    }

    public int getErrno (int index)
    {
        // An index at or beyond size() gives -1. A negative index passes this test, so elementAt
        // throws ArrayIndexOutOfBoundsException.
        if (resultVector.size() > index) {
            Result rs = (Result)resultVector.elementAt(index);
            return rs.getErrno ();
        }
        return -1;
    }

    public String getErrCode () {
        return getErrCode (0);
    }

    public String getErrCode (int index)
    {
        if (resultVector.size() > index) {
            Result rs = (Result)resultVector.elementAt(index);
            // Null is returned both when the index is out of range and when the result has no
            // errInfo.
            if (rs.getErrInfo() != null) return rs.getErrInfo().getErrCode ();
        }
        return null;
    }

    public String getErrValue () {
        return getErrValue (0);
    }

    public String getErrValue (int index)
    {
        if (resultVector.size() > index) {
            Result rs = (Result)resultVector.elementAt(index);
            // This returns the message text of the errInfo. As in getErrCode, null covers both an
            // out-of-range index and a missing errInfo.
            if (rs.getErrInfo() != null) return rs.getErrInfo().getValue ();
        }
        return null;
    }
}
