/*
 * Holds the RQS server settings read from the "rqs" XML element; with property access, JAXB maps
 * its getters and setters rather than its fields. RQSManager.checkConfig fills in defaults and
 * validates these values, and startProcess and startMonitoring then read them.
 */
package jeus.nodemanager.RQS;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import jeus.nodemanager.ProcessConfig;

/**
 * This class is to handle Rqs server configuration for this node.
 */
@XmlRootElement(name = "rqs")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class RQSConfig extends ProcessConfig {
    private String path;
    /**
     * Extra command-line arguments separated by spaces; empty pieces are dropped when the command
     * is built.
     */
    private String option;
    private int port;
    /**
     * If non-empty, it is passed to the server as the RQSDIR environment variable.
     */
    private String rqsdir;
    private int retryCount;
    /**
     * Milliseconds between checks; a value of 0 is replaced with 500 by checkConfig.
     */
    private long monitoringPeriod;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getRqsdir() {
        return rqsdir;
    }

    public void setRqsdir(String rqsdir) {
        this.rqsdir = rqsdir;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getMonitoringPeriod() {
        return monitoringPeriod;
    }

    public void setMonitoringPeriod(long monitoringPeriod) {
        this.monitoringPeriod = monitoringPeriod;
    }
}
