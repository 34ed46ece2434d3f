package jeus.webservices.tools.java2wsdl;

/** The servlet endpoint class of Echo in the web module of the deployment tests. */
public class EchoImpl implements Echo {
    public String echo(String text) {
        return "echo:".concat(text);
    }

    public int add(int a, int b) {
        return a + b;
    }
}
