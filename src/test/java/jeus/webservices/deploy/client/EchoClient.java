package jeus.webservices.deploy.client;

import javax.naming.InitialContext;

/** The main class of a test application client: prints what its service-ref service/Echo answers to its argument. */
public class EchoClient {
    public static void main(String[] args) throws Exception {
        Object service = new InitialContext().lookup("java:comp/env/service/Echo");
        Object port = service.getClass().getMethod("getEchoPort").invoke(service);
        System.out.println("client: " + port.getClass().getMethod("echo", String.class).invoke(port, args[0]));
    }
}
