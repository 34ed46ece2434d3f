/*
 * Models one specification link of a service binding: the specification object, a usage
 * description, the usage parameters and the binding that owns the link. The owner is set through
 * the package-private setter, which ServiceBindingImpl.addSpecificationLink calls when the link is
 * added. Usage parameters are copied both on set and on get. The usage description, by contrast,
 * is stored and returned as the same object.
 */
package jeus.webservices.registry.uddi.infomodel;

import java.util.Collection;
import java.util.Vector;

import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;

/**
 * A specification link of a service binding: a UDDI tModelInstanceInfo, whose tModel is the
 * specification object and whose instance parameters are the usage parameters.
 */
public class SpecificationLinkImpl extends RegistryObjectImpl implements SpecificationLink {

    private RegistryObject specificationObject;

    /**
     * Starts as an empty InternationalStringImpl instead of null.
     */
    private InternationalString usageDescription = new InternationalStringImpl();

    private Collection usageParameters = new Vector();

    private ServiceBinding serviceBinding;

    public RegistryObject getSpecificationObject() {
        return specificationObject;
    }

    public void setSpecificationObject(RegistryObject specificationObject) {
        this.specificationObject = specificationObject;
    }

    public InternationalString getUsageDescription() {
        return usageDescription;
    }

    public void setUsageDescription(InternationalString usageDescription) {
        this.usageDescription = usageDescription;
    }

    public Collection getUsageParameters() {
        return new Vector(usageParameters);
    }

    public void setUsageParameters(Collection usageParameters) {
        // A null argument becomes an empty collection.
        this.usageParameters = usageParameters == null ? new Vector() : new Vector(usageParameters);
    }

    public ServiceBinding getServiceBinding() {
        return serviceBinding;
    }

    void setServiceBinding(ServiceBinding serviceBinding) {
        this.serviceBinding = serviceBinding;
    }
}
