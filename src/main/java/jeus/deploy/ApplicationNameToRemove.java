/*
 * Holds an application name with a begin and a last index, all set once in the constructor and
 * exposed read-only; the indices are not checked against each other or against the name.
 */
package jeus.deploy;

public class ApplicationNameToRemove {
    private String appName;

    private int beginIndex;

    private int lastIndex;

    public ApplicationNameToRemove(String appName, int beginIndex, int lastIndex) {
        this.appName = appName;
        this.beginIndex = beginIndex;
        this.lastIndex = lastIndex;
    }

    public String getAppName() {
        return appName;
    }

    public int getBeginIndex() {
        return beginIndex;
    }

    public int getLastIndex() {
        return lastIndex;
    }
}
