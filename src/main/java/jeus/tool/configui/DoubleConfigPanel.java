/*
 * Shows the same container description twice, as tabs A and B, each backed by its own
 * ConfigContainerPanel. The value is a two-element Vector holding A's value and then B's. setValue
 * resets both tabs and then loads them from such a Vector in that order.
 */
package jeus.tool.configui;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JTabbedPane;

import jeus.tool.common.xml.XMLTree;
import jeus.tool.configui.schema.ConfigContainer;

public class DoubleConfigPanel extends ConfigPanel {

    ConfigContainer configContainer;

    String title;
    String displayName;

    JTabbedPane tabPane;
    ConfigContainerPanel panelA;
    ConfigContainerPanel panelB;

    public DoubleConfigPanel(ConfigContainer anyConfig) {
        title = anyConfig.getName();
        // A blank or missing display name falls back to the container name for the tab labels.
        if (anyConfig.getDisplayName() == null || anyConfig.getDisplayName().trim().equals("")) {
            displayName = anyConfig.getName();
        } else {
            displayName = anyConfig.getDisplayName();
        }

        this.configContainer = anyConfig;

        // An exception from jbInit is caught and dropped, which can leave the tabs and panels
        // unbuilt.
        try {
            jbInit();
        } catch (Exception e) {
        }
    }

    private void jbInit() throws Exception {
        tabPane = new JTabbedPane();

        panelA = new ConfigContainerPanel(configContainer);
        panelB = new ConfigContainerPanel(configContainer);

        tabPane.addTab(displayName + " A ", panelA);
        tabPane.addTab(displayName + " B ", panelB);
        add(tabPane, BorderLayout.CENTER);
    }

    public Object getValue() {
        Vector treeList = new Vector();
        treeList.add(panelA.getValue());
        treeList.add(panelB.getValue());
        return treeList;
    }

    public Vector getMessage() {
        return null;
    }

    public void resetValue() {
        panelA.resetValue();
        panelB.resetValue();
    }

    public void setValue(Object val) {
        this.resetValue();

        if (val instanceof Vector) {
            Vector valueList = (Vector) val;
            // Expects at least two elements, each an XMLTree; a shorter Vector throws on get.
            for (int i = 0; i < 2; i++) {
                XMLTree itemTree = (XMLTree) valueList.get(i);
                if (i == 0)
                    panelA.setValue(itemTree);
                if (i == 1)
                    panelB.setValue(itemTree);
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
