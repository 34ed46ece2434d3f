/*
 * Abstract JAXB-mapped base for process configurations, holding the domain and process names that
 * ProcessManager reads. Both are required elements, ordered domainName then processName.
 * XmlSeeAlso registers RQSConfig so JAXB can bind that subclass.
 */
package jeus.nodemanager;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import jeus.nodemanager.RQS.RQSConfig;

@XmlType(name = "processConfig", propOrder = { "domainName", "processName" })
@XmlSeeAlso(RQSConfig.class)
public abstract class ProcessConfig {

    protected String domainName;

    protected String processName;

    @XmlElement(required = true)
    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    @XmlElement(required = true)
    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

}
