/*
 * Converts between XML text and Integer with DatatypeConverter, so "9900" parses to 9900.
 * Marshalling a null Integer returns null instead of printing.
 */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter3 extends XmlAdapter<String, Integer> {

    public Integer unmarshal(String value) {
        return (DatatypeConverter.parseInt(value));
    }

    public String marshal(Integer value) {
        if (value == null) {
            return null;
        }
        return (DatatypeConverter.printInt(value));
    }

}
