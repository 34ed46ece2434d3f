package jeus.uddi.xmlbinding.v3.valueset;

/**
 * Java content interface for the validate_values element.
 */
public interface ValidateValues extends javax.xml.bind.Element, ValidateValuesType {
}
