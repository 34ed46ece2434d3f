/*
 * Gives BeanPair the session element's ejb-name and service-refs, and decides who manages
 * transactions. The stateless and stateful subclasses that ModulePair chooses add the rest.
 */
package jeus.xml.binding.ejbHelper;

import java.util.List;

import jeus.xml.binding.j2ee.EjbNameType;
import jeus.xml.binding.j2ee.ServiceRefType;
import jeus.xml.binding.j2ee.SessionBeanType;
import jeus.xml.binding.jeusDD.JeusBeanType;

/**
 * A session bean with its jeus-bean.
 */
public abstract class SessionBeanPair extends BeanPair {
    protected final SessionBeanType stdDD;

    protected SessionBeanPair(ModulePair modulePair, SessionBeanType stdDD, JeusBeanType extDD) {
        super(modulePair, extDD);
        this.stdDD = stdDD;
    }

    public SessionBeanType getStdDD() {
        return stdDD;
    }

    protected EjbNameType getEjbName() {
        return stdDD.getEjbName();
    }

    public List<ServiceRefType> getServiceRefs() {
        return stdDD.getServiceRef();
    }

    /**
     * Without a transaction-type the container manages the transactions.
     */
    public boolean isContainerManagedTX() {
        // The check is case-sensitive: only exactly Bean means bean-managed, so Container, or an
        // unknown value, stays container-managed.
        return stdDD.getTransactionType() == null || !"Bean".equals(stdDD.getTransactionType().getValue());
    }
}
