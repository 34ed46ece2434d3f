/*
 * Converts between XML text and Float with DatatypeConverter, so text "2.5" parses to 2.5f.
 * Marshalling a null Float returns null instead of printing.
 */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter2 extends XmlAdapter<String, Float> {

    public Float unmarshal(String value) {
        return (DatatypeConverter.parseFloat(value));
    }

    public String marshal(Float value) {
        if (value == null) {
            return null;
        }
        return (DatatypeConverter.printFloat(value));
    }

}
