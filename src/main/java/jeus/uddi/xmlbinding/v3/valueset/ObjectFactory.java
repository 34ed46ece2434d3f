package jeus.uddi.xmlbinding.v3.valueset;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;

import jeus.uddi.xmlbinding.v3.valueset.impl.*;

/**
 * Creates the content objects of this package. The JAXB context built on the package (see
 * MarshallerFactory) binds the implementation classes named here.
 */
@XmlTransient
@XmlSeeAlso({
    ValidateValuesImpl.class
})
public class ObjectFactory {

    public ObjectFactory() {
    }

    public ValidateValues createValidateValues() throws JAXBException {
        return new ValidateValuesImpl();
    }

}
