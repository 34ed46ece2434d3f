/*
 * Serializable snapshot of one webt connection group: its name and the pool's total, free and
 * active connection counts, filled through the setters and read back through the getters.
 */
package jeus.servlet.common;

import java.io.Serializable;

/**
 * Webt Connection Pool Data represent class
 */
public class WebtConnectionGroupInfo implements Serializable {

    private String groupName = null;

    /**
     * Current pool size; free and used hold the free and active counts copied at the same moment,
     * so the values describe one point in time.
     */
    private int total = 0;

    private int free = 0;

    private int used = 0;

    /** default constructor */
    public WebtConnectionGroupInfo() {
    }

    public void setGroupName(String name) {
        this.groupName = name;
    }

    public void setCurrentPoolSize(int total) {
        this.total = total;
    }

    public void setFreeConnectionNum(int free) {
        this.free = free;
    }

    public void setActiveConnectionNum(int used) {
        this.used = used;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getCurrentPoolSize() {
        return total;
    }

    public int getFreeConnectionNum() {
        return free;
    }

    public int getActiveConnectionNum() {
        return used;
    }

}
