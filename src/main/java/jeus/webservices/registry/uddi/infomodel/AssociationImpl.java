/*
 * Holds one link between a source and a target registry object, with a concept as its type. It
 * also holds two separate confirmation flags, one for each owner, and derives the overall
 * confirmed state from them on each call. Every field is set by plain setters with no checks, so a
 * caller must set both ends itself before the association is complete.
 */
package jeus.webservices.registry.uddi.infomodel;

import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * An association of two organizations: a UDDI publisher assertion. It is confirmed when the
 * owners of both ends have asserted it; it is extramural when they are not the same publisher.
 */
public class AssociationImpl extends RegistryObjectImpl implements Association {

    private RegistryObject sourceObject;

    private RegistryObject targetObject;

    private Concept associationType;

    private boolean confirmedBySourceOwner;

    private boolean confirmedByTargetOwner;

    /**
     * Starts as true and stays true until a caller sets it otherwise; nothing here compares the
     * owners of the two ends.
     */
    private boolean extramural = true;

    public AssociationImpl() {
    }

    /**
     * The source object is left null, so the caller must still call setSourceObject.
     */
    public AssociationImpl(RegistryObject targetObject, Concept associationType) {
        this.targetObject = targetObject;
        this.associationType = associationType;
    }

    public RegistryObject getSourceObject() {
        return sourceObject;
    }

    public void setSourceObject(RegistryObject sourceObject) {
        this.sourceObject = sourceObject;
    }

    public RegistryObject getTargetObject() {
        return targetObject;
    }

    public void setTargetObject(RegistryObject targetObject) {
        this.targetObject = targetObject;
    }

    public Concept getAssociationType() {
        return associationType;
    }

    public void setAssociationType(Concept associationType) {
        this.associationType = associationType;
    }

    public boolean isExtramural() {
        return extramural;
    }

    public void setExtramural(boolean extramural) {
        this.extramural = extramural;
    }

    public boolean isConfirmedBySourceOwner() {
        return confirmedBySourceOwner;
    }

    public void setConfirmedBySourceOwner(boolean confirmed) {
        confirmedBySourceOwner = confirmed;
    }

    public boolean isConfirmedByTargetOwner() {
        return confirmedByTargetOwner;
    }

    public void setConfirmedByTargetOwner(boolean confirmed) {
        confirmedByTargetOwner = confirmed;
    }

    /**
     * Computed from the two flags on each call rather than stored. For example, source confirmed
     * true and target confirmed false gives false, and it becomes true only once
     * setConfirmedByTargetOwner(true) is also called.
     */
    public boolean isConfirmed() {
        return confirmedBySourceOwner && confirmedByTargetOwner;
    }
}
