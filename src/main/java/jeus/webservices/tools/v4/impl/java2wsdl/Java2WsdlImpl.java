/*
 * Generates one WSDL file per configured service from its Java endpoint interface. execute first
 * runs validate, which checks the output directory and each service, and turns the list of
 * namespace mappings into the package-to-namespace map. Then, for each service, fillEmitterParams
 * copies names, URL, namespace, style and use onto a fresh Java2WsdlEmitter, and the file is
 * written under destDir. The services, mappings, destDir and class loader must be set before
 * execute, and the package map built by validate is shared by every service's emitter.
 */
package jeus.webservices.tools.v4.impl.java2wsdl;

import com.renmeno.axis.utils.ClassUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jeus.webservices.tools.v4.impl.Mapping;
import jeus.webservices.tools.v4.wsdl.fromjava.Java2WsdlEmitter;

public class Java2WsdlImpl {

    /**
     * Holds WsService objects; validate rejects a null or empty list.
     */
    private List services;
    private String destDir;
    private ClassLoader classLoader;

    private List mappings;
    /**
     * Maps package name to namespace; validate fills it from mappings, and fillEmitterParams hands
     * it to each emitter only when it is not empty.
     */
    private HashMap packageMappings = new HashMap();
    public static String DEFAULT_LOCATION = "file://REPLACE_WITH_ACTUAL_URL";

    /**
     * Throws on the first problem found; services are validated in list order, before any mapping
     * is read.
     */
    protected void validate() throws Exception {
        if (destDir == null || destDir.trim().equals(""))
            throw new Exception("'destDir' should not be null or empty");

        if (services == null || services.size() == 0)
            throw new Exception("There should be at least one <service> child element in the <Java2WS> task");

        File outdir = new File(destDir);
        if (!(outdir.isDirectory() && outdir.exists()))
            throw new Exception("'destDir' is not a directory or does not exists.");

        for (int i = 0; i < services.size(); i++) {
            WsService service = (WsService) services.get(i);
            service.validate(classLoader);
        }

        if (mappings != null) {
            for (int i = 0; i < mappings.size(); i++) {
                Mapping mapping = (Mapping) mappings.get(i);
                String ns = mapping.getNamespace();
                String pkg = mapping.getPackage();
                if (ns == null || ns.equals(""))
                    throw new Exception("'namespace' must be specified in the <mapping>");
                if (pkg == null || pkg.equals(""))
                    throw new Exception("'package' must be specified in the <mapping>");
                // A package seen twice, or one already placed through setPackageMappings, is
                // rejected rather than overwritten.
                if (packageMappings.containsKey(pkg))
                    throw new Exception("'package' to 'namespace' mapping is already specified for package : " + pkg);
                packageMappings.put(pkg, ns);
            }
        }
    }

    public void execute() throws Exception{
        validate();

        Iterator it = services.iterator();
        if (destDir == null)
            throw new IllegalStateException("'destDir' should not be null");

        while (it.hasNext()) {
            WsService service = (WsService) it.next();
            // A new emitter per service keeps the settings made for one service from carrying into
            // the next.
            Java2WsdlEmitter j2wEmitter = new Java2WsdlEmitter();

            fillEmitterParams(j2wEmitter, service);

            String wsdlFile = service.getOutputWsdl();
            // Joins destDir and the WSDL name with one separator when the name lacks a leading
            // one: destDir "out" and "svc.wsdl" give "out/svc.wsdl" on Unix.
            if (wsdlFile.startsWith(File.separator) == false)
                wsdlFile = File.separator + wsdlFile;
            wsdlFile = destDir + wsdlFile;

            j2wEmitter.emit(wsdlFile, 0);
        }
    }



    /**
     * Only the first endpoint from the iterator is used; with none, an exception is thrown, but
     * only after style and use have been checked.
     */
    private void fillEmitterParams(Java2WsdlEmitter emitter, WsService service) throws Exception {
        String s = null;

        s = service.getServiceName();
        emitter.setServiceElementName(s);

        String serviceURL = service.getServiceURL();
        emitter.setLocationUrl(serviceURL);

        String tns = service.getTargetNamespace();
        // The one target namespace serves as interface, implementation and target namespace alike.
        emitter.setIntfNamespace(tns);
        emitter.setImplNamespace(tns);
        emitter.setTargetNamespace(tns);

        String style = service.getStyle();
        if (style == null || style.trim().equals(""))
            style = "rpc";

        // "document" is handed to the emitter as "wrapped", so the use default below treats both
        // the same.
        if (style.equals("document"))
            style = "wrapped";
        emitter.setStyle(style);

        String use = service.getUse();
        // A missing use follows the style: rpc defaults to encoded and wrapped to literal.
        if (use == null) {
            if (style.equals("rpc"))
                use = "encoded";
            else if (style.equals("wrapped"))
                use = "literal";
        }
        if (use.trim().equals(""))
            throw new Exception("'use' should not be empty.");
        if (!use.equals("encoded") && !use.equals("literal"))
            throw new Exception("'use' should be 'encoded' or 'document'.");


        Iterator it = service.getWsEndpoints();
        if (it.hasNext()) {
            WsEndpoint ep = (WsEndpoint) it.next();

            // The class loader is registered for the interface, and for the implementation if one
            // is given, before their names go to the emitter.
            if (classLoader != null) {
                ClassUtils.setClassLoader(ep.getEndpointInterface(), classLoader);
                if (ep.getEndpointImpl() != null) {
                    ClassUtils.setClassLoader(ep.getEndpointImpl(), classLoader);
                }
            }

            String seiName = ep.getEndpointInterface();
            emitter.setCls(seiName);

            if (ep.getEndpointImpl() != null)
                emitter.setImplCls(ep.getEndpointImpl());

            String portTypeName = null;
            if ((portTypeName = ep.getPortTypeName()) != null)
                emitter.setPortTypeName(portTypeName);
            else portTypeName = seiName.substring(seiName.lastIndexOf(".") + 1);

            String portName = ep.getPortName();
            if (portName == null) {
                int pos = seiName.lastIndexOf('.');
                // For "x.y.Echo" this yields "EchoPort"; a name with no dot is used whole, since
                // lastIndexOf returns -1 and substring starts at 0.
                portName = seiName.substring(pos + 1) + "Port";
            }
            emitter.setServicePortName(portName);

            String bindingName = ep.getBindingName();
            if (bindingName == null)
                bindingName = portTypeName + "SoapBinding";
            emitter.setBindingName(bindingName);

            if (packageMappings != null && packageMappings.isEmpty() == false)
                emitter.setNamespaceMap(packageMappings);
            emitter.setUseArrayOfXXX(true);
        } else throw new Exception("<service> must have an <endpoint> child element.");

    }

    /**
     * @return Returns the destDir.
     */
    public String getDestDir() {
        return destDir;
    }

    /**
     * @param destDir The destDir to set.
     */
    public void setDestDir(String destDir) {
        this.destDir = destDir;
    }


    public HashMap getPackageMappings() {
        return packageMappings;

    }

    public List getServices() {
        return services;
    }

    public void setPackageMappings(HashMap packageMappings) {
        this.packageMappings = packageMappings;
    }

    public void setServices(List services) {
        this.services = services;
    }

    /**
     * @return Returns the classLoader.
     */
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    /**
     * @param classLoader The classLoader to set.
     */
    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    /**
     * return the value of mappings
     *
     * @return the mappings
     */
    public List getMappings() {

        return mappings;

    }

    /**
     * set the value of mappings
     *
     * @param mappings the mappings to set
     */
    public void setMappings(List mappings) {
        this.mappings = mappings;

    }
}
