/*
 * Base for Ant tasks that work through the domain's application management MBean: Ant sets
 * userName, password and hostName, initializeConnection turns them into a subject and host address
 * and obtains an MBean server connection, and getDomainApplicationServiceMBean looks up the
 * deployment service and returns a typed proxy over it. initializeConnection has to run first,
 * since the proxy is built on the connection it stores.
 */
package jeus.util.ant;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionClientManager2;
import jeus.security.base.Subject;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.util.HostInfo;

public abstract class AbstractAntTask extends JeusTaskBase {
    protected String userName;
    protected String password;
    protected String hostName;

    private MBeanServerConnection mbeanServerConnection;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    protected void initializeConnection() throws Exception {
        Subject subject = Subject.makeSubject(userName, password);
        HostInfo hostInfo = HostInfo.fromServerAddressToHostInfo(hostName);
        mbeanServerConnection = MBeanServerConnectionClientManager2.getInstance().get(hostInfo, subject);
    }

    protected DomainApplicationManagementServiceMBean getDomainApplicationServiceMBean() throws JeusManagementException {
        ObjectName objectName = JMXUtility.queryDomainDeploymentService(mbeanServerConnection);
        // The final false makes a proxy that does not implement NotificationEmitter.
        return MBeanServerInvocationHandler.newProxyInstance(mbeanServerConnection, objectName, DomainApplicationManagementServiceMBean.class, false);
    }
}
