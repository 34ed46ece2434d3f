/*
 * Binds a handlerType XML element whose content is a sequence of file-handler, smtp-handler,
 * socket-handler and user-handler elements. All of them are kept together in one list of
 * CommonHandlerType objects, in document order. The getter creates the list lazily, and the list
 * counts as absent when it is null or empty, a rule that equals and copyTo both follow. Comparison
 * and copying of the list and its entries are delegated to jaxb2-commons strategies, with the
 * short overloads supplying defaults.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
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
@XmlType(name = "handlerType", propOrder = {
    "fileHandlerOrSmtpHandlerOrSocketHandler"
})
public class HandlerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // @XmlElements maps each element name to a class: on reading, a socket-handler element becomes
    // a SocketHandlerType entry. On writing, the runtime class of each entry picks its element
    // name, so the list may mix the four classes in any order.
    @XmlElements({
        @XmlElement(name = "file-handler", type = FileHandlerType.class),
        @XmlElement(name = "smtp-handler", type = SmtpHandlerType.class),
        @XmlElement(name = "socket-handler", type = SocketHandlerType.class),
        @XmlElement(name = "user-handler", type = UserHandlerType.class)
    })
    protected List<CommonHandlerType> fileHandlerOrSmtpHandlerOrSocketHandler;

    // Returns the live list, creating an empty ArrayList on the first call, so the result is never
    // null and callers add handlers by mutating it.
    public List<CommonHandlerType> getFileHandlerOrSmtpHandlerOrSocketHandler() {
        if (fileHandlerOrSmtpHandlerOrSocketHandler == null) {
            fileHandlerOrSmtpHandlerOrSocketHandler = new ArrayList<CommonHandlerType>();
        }
        return this.fileHandlerOrSmtpHandlerOrSocketHandler;
    }

    // An empty list is reported as unset, exactly like null.
    public boolean isSetFileHandlerOrSmtpHandlerOrSocketHandler() {
        return ((this.fileHandlerOrSmtpHandlerOrSocketHandler!= null)&&(!this.fileHandlerOrSmtpHandlerOrSocketHandler.isEmpty()));
    }

    public void unsetFileHandlerOrSmtpHandlerOrSocketHandler() {
        this.fileHandlerOrSmtpHandlerOrSocketHandler = null;
    }

    // Stores the caller's list by reference, so later changes to it are visible here.
    public void setFileHandlerOrSmtpHandlerOrSocketHandler(List<CommonHandlerType> value) {
        this.fileHandlerOrSmtpHandlerOrSocketHandler = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof HandlerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final HandlerType that = ((HandlerType) object);
        {
            // Empty lists are turned into null first. An object whose list was created but left
            // empty thus equals one with no list at all, because both sides reach the strategy as
            // null.
            List<CommonHandlerType> lhsFileHandlerOrSmtpHandlerOrSocketHandler = (this.isSetFileHandlerOrSmtpHandlerOrSocketHandler()?this.getFileHandlerOrSmtpHandlerOrSocketHandler():null);
            List<CommonHandlerType> rhsFileHandlerOrSmtpHandlerOrSocketHandler = (that.isSetFileHandlerOrSmtpHandlerOrSocketHandler()?that.getFileHandlerOrSmtpHandlerOrSocketHandler():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "fileHandlerOrSmtpHandlerOrSocketHandler", lhsFileHandlerOrSmtpHandlerOrSocketHandler), LocatorUtils.property(thatLocator, "fileHandlerOrSmtpHandlerOrSocketHandler", rhsFileHandlerOrSmtpHandlerOrSocketHandler), lhsFileHandlerOrSmtpHandlerOrSocketHandler, rhsFileHandlerOrSmtpHandlerOrSocketHandler)) {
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
        if (draftCopy instanceof HandlerType) {
            final HandlerType copy = ((HandlerType) draftCopy);
            // The strategy receives the whole list, so how the handler entries are duplicated is
            // up to it. A null or empty source list instead leaves the target unset.
            if (this.isSetFileHandlerOrSmtpHandlerOrSocketHandler()) {
                List<CommonHandlerType> sourceFileHandlerOrSmtpHandlerOrSocketHandler = (this.isSetFileHandlerOrSmtpHandlerOrSocketHandler()?this.getFileHandlerOrSmtpHandlerOrSocketHandler():null);
                List<CommonHandlerType> copyFileHandlerOrSmtpHandlerOrSocketHandler = ((List<CommonHandlerType>) strategy.copy(LocatorUtils.property(locator, "fileHandlerOrSmtpHandlerOrSocketHandler", sourceFileHandlerOrSmtpHandlerOrSocketHandler), sourceFileHandlerOrSmtpHandlerOrSocketHandler));
                copy.setFileHandlerOrSmtpHandlerOrSocketHandler(copyFileHandlerOrSmtpHandlerOrSocketHandler);
            } else {
                copy.unsetFileHandlerOrSmtpHandlerOrSocketHandler();
            }
        }
        return draftCopy;
    }

    // Used by clone and by copyTo when the target is null; the new object starts with no handler
    // list.
    public Object createNewInstance() {
        return new HandlerType();
    }

}
