package jeus.xml.binding;

import javax.xml.bind.Binder;

/**
 * A descriptor read through a Binder: the bound object together with the Binder that keeps it
 * associated with its DOM nodes.
 */
public class DescriptorBinder {
    private final Object object;
    private final Binder binder;

    public DescriptorBinder(Object object, Binder binder) {
        this.object = object;
        this.binder = binder;
    }

    public Object getObject() {
        return object;
    }

    public Binder getBinder() {
        return binder;
    }
}
