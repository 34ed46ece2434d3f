package jeus.uddi.xmlbinding.v3.subscription;

/**
 * Java content interface for the coveragePeriod element.
 */
public interface CoveragePeriod extends javax.xml.bind.Element, CoveragePeriodType {
}
