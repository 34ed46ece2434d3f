/*
 * Binds a compression settings type with a list of mime-type strings and one optional integer
 * size, and gives it value equality and copying through jaxb2 commons strategies. The mime-type
 * list is created lazily and counts as set only when it is non-empty, while the size counts as set
 * only when it is non-null. Equals and copyTo compare and transfer each property by those rules,
 * in the schema's property order. The no-strategy equals, clone and copyTo overloads pick the
 * library's default strategies and null locators and delegate to the full forms.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
@XmlType(name = "compressionType", propOrder = {
    "mimeType",
    "maxNonchunkedCompressionSize"
})
public class CompressionType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Each mime-type element adds one whitespace-collapsed entry to this list.
    @XmlElement(name = "mime-type")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> mimeType;
    // The element is declared as a String in XML, and Adapter3 converts between that text and the
    // Integer held here; a missing element leaves the field null.
    @XmlElement(name = "max-nonchunked-compression-size", type = String.class)
    @XmlJavaTypeAdapter(Adapter3.class)
    protected Integer maxNonchunkedCompressionSize;

    // Returns the stored list itself, creating an empty one on the first call, so entries added
    // through it are kept.
    public List<String> getMimeType() {
        if (mimeType == null) {
            mimeType = new ArrayList<String>();
        }
        return this.mimeType;
    }

    public boolean isSetMimeType() {
        return ((this.mimeType!= null)&&(!this.mimeType.isEmpty()));
    }

    public void unsetMimeType() {
        this.mimeType = null;
    }

    public void setMimeType(List<String> value) {
        this.mimeType = value;
    }

    public Integer getMaxNonchunkedCompressionSize() {
        return maxNonchunkedCompressionSize;
    }

    public void setMaxNonchunkedCompressionSize(Integer value) {
        this.maxNonchunkedCompressionSize = value;
    }

    public boolean isSetMaxNonchunkedCompressionSize() {
        return (this.maxNonchunkedCompressionSize!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof CompressionType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final CompressionType that = ((CompressionType) object);
        {
            // An empty list and a null list both become null here, so the two compare equal.
            List<String> lhsMimeType = (this.isSetMimeType()?this.getMimeType():null);
            List<String> rhsMimeType = (that.isSetMimeType()?that.getMimeType():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "mimeType", lhsMimeType), LocatorUtils.property(thatLocator, "mimeType", rhsMimeType), lhsMimeType, rhsMimeType)) {
                return false;
            }
        }
        {
            // The size is compared as read, with no set check, since null already marks it as
            // absent.
            Integer lhsMaxNonchunkedCompressionSize = this.getMaxNonchunkedCompressionSize();
            Integer rhsMaxNonchunkedCompressionSize = that.getMaxNonchunkedCompressionSize();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "maxNonchunkedCompressionSize", lhsMaxNonchunkedCompressionSize), LocatorUtils.property(thatLocator, "maxNonchunkedCompressionSize", rhsMaxNonchunkedCompressionSize), lhsMaxNonchunkedCompressionSize, rhsMaxNonchunkedCompressionSize)) {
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
        if (draftCopy instanceof CompressionType) {
            final CompressionType copy = ((CompressionType) draftCopy);
            // If the source has no mime types, the target's list is dropped, so copying into a
            // reused target never keeps its old entries.
            if (this.isSetMimeType()) {
                List<String> sourceMimeType = (this.isSetMimeType()?this.getMimeType():null);
                List<String> copyMimeType = ((List<String>) strategy.copy(LocatorUtils.property(locator, "mimeType", sourceMimeType), sourceMimeType));
                copy.setMimeType(copyMimeType);
            } else {
                copy.unsetMimeType();
            }
            if (this.isSetMaxNonchunkedCompressionSize()) {
                Integer sourceMaxNonchunkedCompressionSize = this.getMaxNonchunkedCompressionSize();
                Integer copyMaxNonchunkedCompressionSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxNonchunkedCompressionSize", sourceMaxNonchunkedCompressionSize), sourceMaxNonchunkedCompressionSize));
                copy.setMaxNonchunkedCompressionSize(copyMaxNonchunkedCompressionSize);
            } else {
                // There is no unset method for the size, so the field is cleared directly to
                // overwrite any value a reused target held.
                copy.maxNonchunkedCompressionSize = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new CompressionType();
    }

}
