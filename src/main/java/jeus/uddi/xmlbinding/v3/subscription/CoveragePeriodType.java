package jeus.uddi.xmlbinding.v3.subscription;

/**
 * Java content interface for the coveragePeriod complex type.
 */
public interface CoveragePeriodType {

    java.util.Calendar getStartPoint();

    void setStartPoint(java.util.Calendar value);

    java.util.Calendar getEndPoint();

    void setEndPoint(java.util.Calendar value);

}
