package jeus.webservices.server.http;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/** The stateless session bean that the ejb-jar.xml of wsdl2java's ddgen=ejb names for Hello.wsdl. */
public class HelloServiceEjb implements SessionBean {

    public void ejbCreate() {
    }

    public String sayHello(String name) {
        return "hello " + name;
    }

    public void setSessionContext(SessionContext context) {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }
}
