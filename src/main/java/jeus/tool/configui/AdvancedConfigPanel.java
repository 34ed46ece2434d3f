/*
 * Wraps an optional nested container panel behind a check box and a "More.." button. The box
 * decides whether the nested panel's value takes part, and the button, enabled only while the box
 * is ticked, opens the nested panel in a dialog. getValue returns the nested value only when the
 * box is selected and a nested panel exists; setValue first resets everything, then ticks the box
 * and loads the value when it is an XMLTree. Cancelling the dialog puts back the tree captured
 * before it opened.
 */
package jeus.tool.configui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import jeus.tool.common.ConfigDialog;
import jeus.tool.common.xml.XMLTree;
import jeus.tool.configui.schema.ConfigContainer;

public class AdvancedConfigPanel extends ConfigPanel {
    private String title = "my title";

    ConfigContainer configContainer;
    XMLTree myTree;

    ConfigContainerPanel advancedPanel;

    JButton bt = new JButton();
    JCheckBox cb = new JCheckBox();

    public AdvancedConfigPanel(ConfigContainer anyConfig, ConfigPanel subPane) {
        // Any subPane that is not a ConfigContainerPanel leaves advancedPanel null, which makes
        // showPanel, getValue and setValue do nothing beyond the reset.
        if (subPane instanceof ConfigContainerPanel) {
            advancedPanel = (ConfigContainerPanel) subPane;
        }

        title = anyConfig.getName();
        configContainer = anyConfig;

        {

            bt.setText("More..");
            bt.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    showPanel();
                }
            });

            cb.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    checkBoxClicked();
                }
            });

            // Starts disabled because the check box starts unticked; checkBoxClicked keeps the two
            // in step afterwards.
            bt.setEnabled(false);
            setLayout(new FlowLayout());
            add(cb, null);
            add(bt, null);
        }
    }

    public void checkBoxClicked() {
        if (cb.isSelected())
            bt.setEnabled(true);
        else
            bt.setEnabled(false);
    }

    public void showPanel() {
        if (advancedPanel == null) {
            return;
        }

        // Captured before the dialog runs so that a cancel can hand the earlier tree back to the
        // panel.
        XMLTree originalTree = advancedPanel.getMyTree();

        ConfigDialog advancedDlg = new ConfigDialog(advancedPanel);
        advancedDlg.showDialog();

        if (advancedDlg.getOk() == false) {
            // restore original tree
            advancedPanel.setConfigurationValue(originalTree);
        } else {
            XMLTree newTree = (XMLTree) advancedDlg.getConfig();
            advancedPanel.setConfigurationValue(newTree);
        }
    }

    public Vector getMessage() {
        return null;
    }

    public Object getValue() {
        if (advancedPanel == null) {
            return null;
        }

        if (cb.isSelected() == true) {
            return advancedPanel.getValue();
        } else {
            return null;
        }
    }

    public void setValue(Object val) {
        this.resetValue();
        if (advancedPanel == null) {
            return;
        }

        // A null or non-tree value leaves the panel in its reset state with the box unticked.
        if (val != null && val instanceof XMLTree) {
            XMLTree valTree = (XMLTree) val;
            cb.setSelected(true);
            bt.setEnabled(true);
            advancedPanel.setValue(val);
        }
    }

    public void resetValue() {
        cb.setSelected(false);
        bt.setEnabled(false);

        if (advancedPanel != null) {
            advancedPanel.resetValue();
        }
    }

}
