/*
 * Lists the four subengine kinds the schema allows, each tied to the exact string used in XML.
 */
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "subengineTypeType")
@XmlEnum
public enum SubengineTypeType {

    @XmlEnumValue("ReadLocking")
    READ_LOCKING("ReadLocking"),
    @XmlEnumValue("WriteLocking")
    WRITE_LOCKING("WriteLocking"),
    @XmlEnumValue("OptimisticUpdate")
    OPTIMISTIC_UPDATE("OptimisticUpdate"),
    @XmlEnumValue("WriteLockingFind")
    WRITE_LOCKING_FIND("WriteLockingFind");
    private final String value;

    SubengineTypeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants in order and matches the XML string exactly, including case. Example:
     * "WriteLockingFind" gives WRITE_LOCKING_FIND, while "readlocking" or null matches nothing and
     * ends in an IllegalArgumentException carrying the input.
     */
    public static SubengineTypeType fromValue(String v) {
        for (SubengineTypeType c: SubengineTypeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
