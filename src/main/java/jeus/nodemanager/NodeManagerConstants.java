package jeus.nodemanager;

public final class NodeManagerConstants {
    /**
     * What a rolling patch does when a node fails: go on with the next node, stop, or undo what
     * was done.
     */
    public enum ActionOnErrorType {
        CONTINUE, STOP, ROLLBACK
    }

    private NodeManagerConstants() {
    }
}
