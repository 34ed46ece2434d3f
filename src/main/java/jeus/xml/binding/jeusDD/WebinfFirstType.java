/*
 * Binds webinfFirstType, whose content is mixed: text, and excluded-package elements from the
 * named namespace, are kept together in one list in document order. As with the other list
 * properties, null and empty content count as unset in isSetContent, equals and copyTo.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.JeusBindingInterface;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webinfFirstType", propOrder = {
    "content"
})
public class WebinfFirstType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Mixed content: the text "true" or "false" first, then the excluded-package elements as
    // JAXBElement<String>, the form JeusWebDescriptorJaxbHelper reads.
    @XmlElementRef(name = "excluded-package", namespace = "http://www.tmaxsoft.com/xml/ns/jeus", type = JAXBElement.class, required = false)
    @XmlMixed
    protected List<Serializable> content;

    // Returns the live list. Text runs appear as String entries and elements as JAXBElement
    // entries, so callers must check each entry's type before casting.
    public List<Serializable> getContent() {
        if (content == null) {
            content = new ArrayList<Serializable>();
        }
        return this.content;
    }

    // A single text entry, with no elements, is enough to make this true.
    public boolean isSetContent() {
        return ((this.content!= null)&&(!this.content.isEmpty()));
    }

    public void unsetContent() {
        this.content = null;
    }

    public void setContent(List<Serializable> value) {
        this.content = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof WebinfFirstType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final WebinfFirstType that = ((WebinfFirstType) object);
        {
            // Null and empty content both become null here, so the two compare equal.
            List<Serializable> lhsContent = (this.isSetContent()?this.getContent():null);
            List<Serializable> rhsContent = (that.isSetContent()?that.getContent():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "content", lhsContent), LocatorUtils.property(thatLocator, "content", rhsContent), lhsContent, rhsContent)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof WebinfFirstType) {
            final WebinfFirstType copy = ((WebinfFirstType) draftCopy);
            // An empty source list unsets the target's content rather than leaving an empty list
            // on it.
            if (this.isSetContent()) {
                List<Serializable> sourceContent = (this.isSetContent()?this.getContent():null);
                List<Serializable> copyContent = ((List<Serializable>) strategy.copy(LocatorUtils.property(locator, "content", sourceContent), sourceContent));
                copy.setContent(copyContent);
            } else {
                copy.unsetContent();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new WebinfFirstType();
    }

}
