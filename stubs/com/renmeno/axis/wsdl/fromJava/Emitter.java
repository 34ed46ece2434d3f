/*
 * Stand-in for com.renmeno.axis.wsdl.fromJava.Emitter, the maker's copy of
 * org.apache.axis.wsdl.fromJava.Emitter: wraps the original from Apache Axis 1.4 (org.apache.axis:axis:1.4), since the
 * maker's emit(file, mode) gives the name of the file it wrote where the original's gives nothing.
 * The namespaces field is the maker's, and a subclass may replace it; it is the one the WSDL is
 * written with. The maker's setUseArrayOfXXX flag is kept, but the original names array types its
 * own way whatever it says.
 */
package com.renmeno.axis.wsdl.fromJava;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.apache.axis.description.ServiceDesc;

public class Emitter {

    protected Namespaces namespaces = new Namespaces();

    private boolean useArrayOfXXX;

    private final Original emitter = new Original();

    private static class Original extends org.apache.axis.wsdl.fromJava.Emitter {

        /** The original keeps its namespaces private. */
        void useNamespaces(Namespaces ns) {
            try {
                Field f = org.apache.axis.wsdl.fromJava.Emitter.class.getDeclaredField("namespaces");
                f.setAccessible(true);
                f.set(this, ns);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public String emit(String filename, int mode) throws Exception {
        emitter.useNamespaces(namespaces);
        emitter.emit(filename, mode);
        return filename;
    }

    public HashMap getQName2ClassMap() {
        return emitter.getQName2ClassMap();
    }

    public ServiceDesc getServiceDesc() {
        return emitter.getServiceDesc();
    }

    public void setNamespaceMap(Map map) {
        if (map != null) {
            namespaces.putAll(map);
        }
    }

    public void setUseArrayOfXXX(boolean useArrayOfXXX) {
        this.useArrayOfXXX = useArrayOfXXX;
    }

    public void setCls(String className) throws ClassNotFoundException {
        emitter.setCls(className);
    }

    public void setImplCls(String className) {
        emitter.setImplCls(className);
    }

    public void setStyle(String value) {
        emitter.setStyle(value);
    }

    public void setUse(String value) {
        emitter.setUse(value);
    }

    public void setIntfNamespace(String ns) {
        emitter.setIntfNamespace(ns);
    }

    public void setImplNamespace(String ns) {
        emitter.setImplNamespace(ns);
    }

    public void setLocationUrl(String locationUrl) {
        emitter.setLocationUrl(locationUrl);
    }

    public void setServicePortName(String servicePortName) {
        emitter.setServicePortName(servicePortName);
    }

    public void setServiceElementName(String serviceElementName) {
        emitter.setServiceElementName(serviceElementName);
    }

    public void setPortTypeName(String portTypeName) {
        emitter.setPortTypeName(portTypeName);
    }

    public void setBindingName(String bindingName) {
        emitter.setBindingName(bindingName);
    }
}
