/*
 * Adds nothing to EntityBeanPair; ModulePair builds it for persistence-type Bean, so the class
 * itself marks bean-managed persistence.
 */
package jeus.xml.binding.ejbHelper;

import jeus.xml.binding.j2ee.EntityBeanType;
import jeus.xml.binding.jeusDD.JeusBeanType;

/**
 * An entity bean with bean-managed persistence.
 */
public class BMEntityBeanPair extends EntityBeanPair {

    public BMEntityBeanPair(ModulePair modulePair, EntityBeanType stdDD, JeusBeanType extDD) {
        super(modulePair, stdDD, extDD);
    }
}
