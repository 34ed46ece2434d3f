package jeus.xml.binding.ejbHelper;

import jeus.xml.binding.j2ee.SessionBeanType;
import jeus.xml.binding.jeusDD.JeusBeanType;

public class StatelessSessionBeanPair extends SessionBeanPair {

    public StatelessSessionBeanPair(ModulePair modulePair, SessionBeanType stdDD, JeusBeanType extDD) {
        super(modulePair, stdDD, extDD);
    }

    /**
     * Returns the service-endpoint interface, or null when the bean is no web service endpoint.
     */
    public String getServiceEndpointClassName() {
        return stdDD.getServiceEndpoint() == null ? null : stdDD.getServiceEndpoint().getValue();
    }
}
