/*
 * Stand-in for tmax.jtmax.descriptor.DescriptorException of the maker's Jtmax library: a service
 * entry that cannot be served.
 */
package tmax.jtmax.descriptor;

public class DescriptorException extends Exception {
    private static final long serialVersionUID = 1L;

    public DescriptorException() {
    }

    public DescriptorException(String message) {
        super(message);
    }
}
