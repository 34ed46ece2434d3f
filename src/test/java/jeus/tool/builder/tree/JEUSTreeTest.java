/*
 * Checks JEUSTreeNode and JEUSTreeCellRenderer against a private MBeanServer holding JSR-77 style
 * names: a server, an application, a web module and a servlet, each carrying its parents' keys.
 * The tree is built from the server's node, and the test checks the nesting, the node types and
 * the servlet's icon. It then unregisters two objects, registers an EJB module and refreshes the
 * tree, which must follow the change.
 */
package jeus.tool.builder.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import jeus.tool.builder.inspector.mbean.MBeanInspector;
import jeus.tool.builder.inspector.mbean.ModuleMBeanInspector;
import jeus.tool.builder.resource.ImgRscManager;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The MBean tree of a server: JSR-77 names nested by their parent keys, module state as icons.
 */
public class JEUSTreeTest {
    /**
     * A standard MBean needs a public interface named after the class plus "MBean". The getter
     * getstate gives the attribute the name "state".
     */
    public interface ManagedMBean {
        int getstate();
    }

    public static class Managed implements ManagedMBean {
        int state;

        Managed(int state) {
            this.state = state;
        }

        public int getstate() {
            return state;
        }
    }

    @BeforeClass
    public static void headless() {
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    public void treeFollowsTheRegisteredObjects() throws Exception {
        // newMBeanServer keeps no reference in MBeanServerFactory, so these registrations stay
        // local to the test.
        MBeanServer server = MBeanServerFactory.newMBeanServer();
        ObjectName root = new ObjectName("JEUS:j2eeType=J2EEServer,name=s1");
        ObjectName app = new ObjectName("JEUS:j2eeType=J2EEApplication,name=shop,J2EEServer=s1");
        ObjectName web = new ObjectName("JEUS:j2eeType=WebModule,name=web,J2EEServer=s1,J2EEApplication=shop");
        ObjectName servlet = new ObjectName("JEUS:j2eeType=Servlet,name=hello,J2EEServer=s1,J2EEApplication=shop,WebModule=web");
        server.registerMBean(new Managed(1), root);
        server.registerMBean(new Managed(1), app);
        server.registerMBean(new Managed(3), web);
        server.registerMBean(new Managed(1), servlet);

        JEUSTreeNode rootNode = new JEUSTreeNode(MBeanInspector.create(server, root));
        DefaultTreeModel model = new DefaultTreeModel(rootNode);
        // each object sits under its nearest parent, not under every name it carries
        assertEquals(1, rootNode.getChildCount());
        JEUSTreeNode appNode = (JEUSTreeNode) rootNode.getChildAt(0);
        assertEquals(app, appNode.getMBeanInspector().getObjectName());
        // The application's node must use a ModuleMBeanInspector, which is the type later read for
        // a module's state.
        assertTrue(appNode.getMBeanInspector() instanceof ModuleMBeanInspector);
        JEUSTreeNode webNode = (JEUSTreeNode) appNode.getChildAt(0);
        assertEquals(1, appNode.getChildCount());
        JEUSTreeNode servletNode = (JEUSTreeNode) webNode.getChildAt(0);
        // The servlet has no children below it, so it must be a leaf.
        assertTrue(servletNode.isLeaf());

        // a servlet shows its module's state: the web module is stopped
        JLabel label = (JLabel) new JEUSTreeCellRenderer().getTreeCellRendererComponent(new JTree(model), servletNode,
                false, false, true, 0, false);
        // The arguments are: not selected, not expanded, a leaf, row 0, no focus. The label text
        // is the name key of the servlet.
        assertEquals("hello", label.getText());
        // assertSame holds only if ImgRscManager returns the same icon instance for a given path.
        assertSame(ImgRscManager.getImageIcon("/jeus/tool/resource/image/mbean/servlet_stopped.gif"), label.getIcon());

        // an object that goes away leaves the tree on refresh, a new one comes in
        server.unregisterMBean(web);
        server.unregisterMBean(servlet);
        ObjectName ejb = new ObjectName("JEUS:j2eeType=EJBModule,name=ejb,J2EEServer=s1,J2EEApplication=shop");
        server.registerMBean(new Managed(2), ejb);
        rootNode.refresh(model);
        // After refresh, the web module and its servlet are gone and the EJB module takes their
        // place as the only child.
        assertEquals(1, appNode.getChildCount());
        assertEquals(ejb, ((JEUSTreeNode) appNode.getChildAt(0)).getMBeanInspector().getObjectName());
        // The new module's state, 2, must be read back through its ModuleMBeanInspector.
        assertEquals(2, ((ModuleMBeanInspector) ((JEUSTreeNode) appNode.getChildAt(0)).getMBeanInspector()).getState().getState());
    }
}
