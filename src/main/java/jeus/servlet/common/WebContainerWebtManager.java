/*
 * Connects the webt connection pool library to the web engine's management layer. init reads the
 * library version. For any version not starting with "3.", it walks the pool's group table and
 * registers one WebtConnectionGroupMo per group under the web engine MBean's object name, keeping
 * each in webtPoolMo. destroy later unregisters exactly those MBeans and empties the list.
 * Separately, getWebtConnectionPoolInfo copies each group's pool counters into plain
 * WebtConnectionGroupInfo objects for callers that only need a snapshot.
 */
package jeus.servlet.common;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;

import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.management.j2ee.servlet.WebtConnectionGroupMo;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_WebContainer0;

import tmax.webt.WebtConnectionGroup;
import tmax.webt.WebtConnectionPool;
import tmax.webt.WebtSystem;
import tmax.webt.io.AbstractSharedConnectionGroup;
import tmax.webt.io.ClusteredWebtConnectionGroup;
import tmax.webt.io.WebtConnectionPoolInfo;

public class WebContainerWebtManager {
    private static final JeusLogger logger = (JeusLogger) JeusLogger
            .getLogger("jeus.servlet.common");

    /** web engine mbean */
    private WebEngineMoMBean webEngineMo;

    /** registered WebtConnectionGroupMo mbeans */
    private Vector webtPoolMo;

    public WebContainerWebtManager(WebEngineMoMBean webEngineMbean) {
        this.webEngineMo = webEngineMbean;
    }

    public WebtConnectionGroupInfo[] getWebtConnectionPoolInfo() {
        try {

            Hashtable webtConnectionGroups = WebtConnectionPool
                    .getGroupList();

            if (webtConnectionGroups == null) {
                return null;
            }

            // The array is sized from the table's count before enumerating, and each group fills
            // one slot in Hashtable enumeration order, so the result is not sorted.
            WebtConnectionGroupInfo[] result =
                    new WebtConnectionGroupInfo[webtConnectionGroups.size()];

            int inx = 0;

            for (Enumeration e = webtConnectionGroups.elements(); e
                    .hasMoreElements();) {

                WebtConnectionGroup group =
                        (WebtConnectionGroup) e.nextElement();

                WebtConnectionPoolInfo info = group.getConnectionPoolInfo();

                result[inx] = new WebtConnectionGroupInfo();
                result[inx].setGroupName(info.getGroupName());
                result[inx].setCurrentPoolSize(info.getCurrentPoolSize());
                result[inx].setFreeConnectionNum(info
                        .getFreeConnectionNum());
                result[inx].setActiveConnectionNum(info
                        .getActiveConnectionNum());
                inx++;
            }
            return result;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Creates a WebtConnectionGroup MBean for each webt connection group
     * unless the webt version is 3.x
     */
    public void init() {

        // Recreated on every init, so a second init without destroy drops the references to
        // earlier MBeans.
        webtPoolMo = new java.util.Vector();

        // check webt version
        Boolean isWebt3x = null;
        String version = null;
        try {
            version = WebtSystem.version();
            if (version != null) {
                // Example: "3.2" gives true and no MBeans are registered; "4.0" gives false and
                // initWebtMBean runs; a null version leaves the flag null.
                isWebt3x = version.startsWith("3.");
            }
        } catch (Throwable e) {
            logger.log(Level.WARNING,
                    "Exception occurred while detecting webt version", e);
            isWebt3x = null;
        }
        // Three outcomes: null (version unknown or lookup failed) only logs a warning, true skips
        // registration, false registers every group.
        if (isWebt3x != null) {
            if (!isWebt3x.booleanValue()) {
                initWebtMBean();
            }
        } else {
            logger
                    .log(Level.WARNING,
                            "can not determine webt version : webt.version = {0}",
                            version);
        }
    }

    private void initWebtMBean() {
        /* initialize WebtConnectionGroupMo */
        Map webtGroupHash = WebtConnectionPool.getGroupList();
        if (webtGroupHash == null) {
            return;
        }
        Iterator itr = webtGroupHash.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry entry = (Map.Entry) itr.next();
            String webtGroupName = (String) entry.getKey();
            WebtConnectionGroup wg = (WebtConnectionGroup) entry.getValue();
            registerMBean(webtGroupName, wg);
        }
    }

    private void registerMBean(String groupName, WebtConnectionGroup wg) {
        try {
            J2EEManagedObject mo;
            // Shared groups use the AbstractSharedConnectionGroup overload; every other group is
            // cast to ClusteredWebtConnectionGroup, so a group of a third type throws
            // ClassCastException and lands in the catch below.
            if (wg instanceof AbstractSharedConnectionGroup)
                mo = WebtConnectionGroupMo
                        .createMBean(groupName, webEngineMo.getObjectName(),
                                (AbstractSharedConnectionGroup) wg);
            else
                mo = WebtConnectionGroupMo
                        .createMBean(groupName, webEngineMo.getObjectName(),
                                (ClusteredWebtConnectionGroup) wg);

            // Only MBeans that were created are tracked, so destroy never touches a group whose
            // registration failed.
            webtPoolMo.add(mo);
        } catch (Throwable e) {
            // register하는데 실패하더라도 시스템을 죽이는 것을 피한다.
            logger.log(JeusMessage_WebContainer0._1009_LEVEL,
                    JeusMessage_WebContainer0._1009, groupName, e);
        }
    }

    public void destroy() {
        /* WebtConnectionGroupMBean을 해제한다. */
        if (webtPoolMo != null && webtPoolMo.size() > 0) {
            for (Enumeration e = webtPoolMo.elements(); e
                    .hasMoreElements();) {
                WebtConnectionGroupMo mo =
                        (WebtConnectionGroupMo) e.nextElement();
                mo.destroyMBean();
            }
            // Clearing makes a repeated destroy do nothing.
            webtPoolMo.clear();
        }
    }

}
