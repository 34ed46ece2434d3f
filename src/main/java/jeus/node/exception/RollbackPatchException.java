package jeus.node.exception;

/**
 * A patch failed on a node and what was patched before has been undone.
 */
public class RollbackPatchException extends NodeManagerCommandException {
    private static final long serialVersionUID = 1L;

    public RollbackPatchException(String message) {
        super(message);
    }
}
