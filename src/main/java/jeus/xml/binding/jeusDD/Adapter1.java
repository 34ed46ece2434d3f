/*
 * Converts between XML text and Long with DatatypeConverter. Marshalling a null Long returns null
 * instead of calling printLong, and 300L prints as "300".
 */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1 extends XmlAdapter<String, Long> {

    public Long unmarshal(String value) {
        return (DatatypeConverter.parseLong(value));
    }

    public String marshal(Long value) {
        if (value == null) {
            return null;
        }
        return (DatatypeConverter.printLong(value));
    }

}
