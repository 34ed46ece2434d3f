package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the hostingRedirector complex type.
 */
public interface HostingRedirectorType {

    String getBindingKey();

    void setBindingKey(String value);

}
