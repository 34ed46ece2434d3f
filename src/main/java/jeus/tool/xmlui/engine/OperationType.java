package jeus.tool.xmlui.engine;

/**
 * It is type of operation that occurs in XMLUI
 */
public class OperationType {
    /**
     * Represents insertion of new value
     */
    public static final int INSERT_VALUE = 0;

    /**
     * Represents modification of existing value
     */
    public static final int UPDATE_VALUE = 1;

    /**
     * Represents removement of value
     */
    public static final int REMOVE_VALUE = 2;

    /**
     * Represents insert operation type
     */
    public static final OperationType INSERT = new OperationType(INSERT_VALUE);

    /**
     * Represents update operation type
     */
    public static final OperationType UPDATE = new OperationType(UPDATE_VALUE);

    /**
     * Represents remove operation type
     */
    public static final OperationType REMOVE = new OperationType(REMOVE_VALUE);

    private int value;

    /**
     * Private, so INSERT, UPDATE and REMOVE are the only instances this class creates.
     */
    private OperationType(int v) {
        value = v;
    }

    /**
     * Gets value
     *
     * @return 0 for <code>INSERT_VALUE</code>, 1 for <code>UPDATE_VALUE</code>, 2  for <code>REMOVE_VALUE</code>
     */
    public int getValue() {
        return value;
    }

    /**
     * Checks whether this object equals to given object or not
     * It returns <code>true</code>, only if two objects have
     * same operation type value.
     * 
     * @return <code>true</code> if their value are same
     */
    public boolean equals(Object obj) {
        // Equality depends only on the int value, so instances with the same value compare equal.
        if (obj instanceof OperationType) {
            return value == ((OperationType) obj).getValue();
        }
        return false;
    }

}
