package jeus.xml.binding.ejbHelper;

import java.util.ArrayList;
import java.util.List;

import jeus.xml.binding.j2ee.EntityBeanType;
import jeus.xml.binding.jeusDD.CmFieldType;
import jeus.xml.binding.jeusDD.JeusBeanType;

/**
 * An entity bean with container-managed persistence.
 */
public class CMEntityBeanPair extends EntityBeanPair {

    public CMEntityBeanPair(ModulePair modulePair, EntityBeanType stdDD, JeusBeanType extDD) {
        super(modulePair, stdDD, extDD);
    }

    /**
     * 1 for cmp-version 1.x, otherwise 2 (the default).
     */
    public int getCMPVersion() {
        return stdDD.getCmpVersion() != null && "1.x".equals(stdDD.getCmpVersion().getValue()) ? 1 : 2;
    }

    /**
     * True when jeus-ejb-dd.xml has the container generate the keys.
     */
    public boolean isAutoKeyGenerator() {
        return extDD != null && extDD.getSchemaInfo() != null && extDD.getSchemaInfo().getAutoKeyGenerator() != null;
    }

    /**
     * The names of the fields that make the primary key: the primkey-field of ejb-jar.xml, else the
     * prim-key-fields of jeus-ejb-dd.xml. Empty when neither names one.
     */
    public List<String> getCMPkeyFields() {
        List<String> fields = new ArrayList<String>();
        if (stdDD.getPrimkeyField() != null) {
            fields.add(stdDD.getPrimkeyField().getValue());
        } else if (extDD != null && extDD.getSchemaInfo() != null) {
            for (Object o : extDD.getSchemaInfo().getPrimKeyField()) {
                fields.add(((CmFieldType) o).getField());
            }
        }
        return fields;
    }
}
