/*
 * Supplies BeanPair with the entity's ejb-name and service-refs from its entity element of
 * ejb-jar.xml. It also keeps the primary key class name as a changeable field that starts from
 * prim-key-class.
 */
package jeus.xml.binding.ejbHelper;

import java.util.List;

import jeus.xml.binding.j2ee.EjbNameType;
import jeus.xml.binding.j2ee.EntityBeanType;
import jeus.xml.binding.j2ee.ServiceRefType;
import jeus.xml.binding.jeusDD.JeusBeanType;

/**
 * An entity bean with its jeus-bean.
 */
public abstract class EntityBeanPair extends BeanPair {
    protected final EntityBeanType stdDD;
    private String pkeyClassName;

    protected EntityBeanPair(ModulePair modulePair, EntityBeanType stdDD, JeusBeanType extDD) {
        super(modulePair, extDD);
        this.stdDD = stdDD;
        // Read once here, so later changes go only through setPkeyClassName; a bean with no
        // prim-key-class starts with null.
        this.pkeyClassName = stdDD.getPrimKeyClass() == null ? null : stdDD.getPrimKeyClass().getValue();
    }

    public EntityBeanType getStdDD() {
        return stdDD;
    }

    protected EjbNameType getEjbName() {
        return stdDD.getEjbName();
    }

    public List<ServiceRefType> getServiceRefs() {
        return stdDD.getServiceRef();
    }

    /**
     * The prim-key-class, unless the deployment replaced it.
     */
    public String getPkeyClassName() {
        return pkeyClassName;
    }

    public void setPkeyClassName(String pkeyClassName) {
        this.pkeyClassName = pkeyClassName;
    }
}
