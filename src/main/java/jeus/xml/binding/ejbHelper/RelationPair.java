package jeus.xml.binding.ejbHelper;

import jeus.xml.binding.j2ee.EjbRelationType;
import jeus.xml.binding.jeusDD.EjbRelationMapType;

/**
 * Joins an ejb-relation of ejb-jar.xml with the ejb-relation-map of jeus-ejb-dd.xml of the same
 * relation name. The extension part may be null.
 */
public class RelationPair {
    private final EjbRelationType stdDD;
    private final EjbRelationMapType extDD;

    public RelationPair(EjbRelationType stdDD, EjbRelationMapType extDD) {
        this.stdDD = stdDD;
        this.extDD = extDD;
    }

    public EjbRelationType getStdDD() {
        return stdDD;
    }

    public EjbRelationMapType getExtDD() {
        return extDD;
    }
}
