package jeus.webservices.tools.v4.impl.java2wsdl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.tools.ant.BuildException;

/**
 * JAVA2WS'den'nin child'ı olan <service>'i temsil eder.
 */
public class WsService {

    private String serviceName;

    private String serviceURL;

    private String targetNamespace;

    private String style;

    private String use;

    private String outputWsdl;

    private String scope;
    private List endpoints = new ArrayList();

    public WsService() {
    }

    /**
     * Has a side effect: a blank serviceURL is replaced by the same placeholder text as
     * Java2WsdlImpl.DEFAULT_LOCATION.
     */
    public void validate(ClassLoader classloader) throws BuildException, ClassNotFoundException {
        if (serviceName == null || serviceName.trim().equals(""))
            throw new BuildException("'serviceName' should not be null or empty");

        if (serviceURL == null || serviceURL.trim().equals(""))
            serviceURL = "file://REPLACE_WITH_ACTUAL_URL";

        if (targetNamespace == null || targetNamespace.trim().equals(
                ""))
            throw new BuildException(
                    "'targetNamespace' should not be null or empty. serviceName = " +
                    serviceName);

        // A null style is allowed here; Java2WsdlImpl treats it as "rpc". A blank but non-null
        // style fails this check.
        if (style != null && !(style.equals("rpc") || style.equals("wrapped") || style.equals("document")))
            throw new BuildException(
                    "'style' should be 'rpc', 'document' or 'wrapped'. serviceName = " +
                    serviceName);

        // A null use is allowed; Java2WsdlImpl derives it from the style.
        if (use != null && !(use.equals("encoded") || use.equals("literal")))
            throw new BuildException("'use' should be 'encoded' or 'document'. serviceName = " + serviceName);

        if (outputWsdl == null || outputWsdl.trim().equals(""))
            throw new BuildException(
                    "'outputWsdl' should not be null or empty. serviceName = " + serviceName);

        // A service must declare at least one endpoint; emit needs one to work from.
        if (endpoints.isEmpty())
            throw new BuildException(
                    "At least one <endpoint> must be specified. serviceName = " + serviceName);

        // Only one endpoint per service is allowed, since only the first is used when emitting.
        if (endpoints.size() >= 2)
            throw new BuildException("There should be one <endpoint> in the <service>. serviceName = " + serviceName);

        for (int i = 0; i < endpoints.size(); i++) {
            WsEndpoint endpoint = (WsEndpoint) endpoints.get(i);
            endpoint.validate(classloader);
        }
    }

    /**
     * @return Returns the outputWsdl.
     */
    public String getOutputWsdl() {
        return outputWsdl;
    }

    /**
     * @return Returns the scope.
     */
    public String getScope() {
        return scope;
    }

    /**
     * @return Returns the serviceName.
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * @return Returns the serviceURL.
     */
    public String getServiceURL() {
        return serviceURL;
    }

    /**
     * @return Returns the style.
     */
    public String getStyle() {
        return style;
    }

    /**
     * @return Returns the targetNamespace.
     */
    public String getTargetNamespace() {
        return targetNamespace;
    }

    /**
     * @return Returns the use.
     */
    public String getUse() {
        return use;
    }

    /**
     * @param outputWsdl The outputWsdl to set.
     */
    public void setOutputWsdl(String outputWsdl) {
        this.outputWsdl = outputWsdl;
    }

    /**
     * @param scope The scope to set.
     */
    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * @param serviceName The serviceName to set.
     */
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * @param serviceURI The serviceURL to set.
     */
    public void setServiceURL(String serviceURI) {
        this.serviceURL = serviceURI;
    }

    /**
     * @param style The style to set.
     */
    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * @param targetNamespace The targetNamespace to set.
     */
    public void setTargetNamespace(String targetNamespace) {
        this.targetNamespace = targetNamespace;
    }

    /**
     * @param use The use to set.
     */
    public void setUse(String use) {
        this.use = use;
    }

    /**
     * Adds the new endpoint to the list at once and returns it so the caller can set its
     * attributes. Those attributes are checked later, in validate.
     */
    public WsEndpoint createWsEndpoint() {
        WsEndpoint endpoint = new WsEndpoint();
        endpoints.add(endpoint);
        return endpoint;
    }

    public Iterator getWsEndpoints() {
        return endpoints.iterator();
    }

    public WsEndpoint getWsEndpointAt(int index) {
        // A bad index throws IndexOutOfBoundsException from the list.
        return (WsEndpoint) endpoints.get(index);
    }
}
