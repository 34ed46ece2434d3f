/*
 * Gives a modal dialog in which the user chooses between editing a local file and a remote
 * configuration, using two grouped radio buttons with local preselected. After showDialog returns,
 * isRemote reports the choice. A return value of true means Cancel or a window close. Ok only
 * disposes the dialog, so a false result means it was accepted.
 */
package jeus.tool.common;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class ConfigSelectModeDialog extends CancelButtonDialog{
    JPanel jPanel1 = new JPanel();
    JRadioButton localRB = new JRadioButton();
    JRadioButton remoteRB = new JRadioButton();
    /**
     * Adding both buttons to one group makes them exclusive, so isRemote returning false means
     * local is chosen.
     */
    ButtonGroup bg = new ButtonGroup();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JButton cancelBT = new JButton();
    JButton okBT = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    TitledBorder titledBorder1;

    /**
     * The implicit superclass constructor uses CancelButtonDialog.parentFrame as the owner, and it
     * already sets modality and close-as-cancel handling.
     */
    public ConfigSelectModeDialog() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.setTitle("Select Configuration Edit Mode");
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(gridBagLayout2);
        titledBorder1 = new TitledBorder(BorderFactory.createEmptyBorder(4,4,4,4),"");
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        // The radio panel sits at grid cell (2,0) spanning two columns, with 5-pixel insets.
        jPanel1.add(jPanel3, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0
                                                    , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        this.getContentPane().add(jPanel2,  BorderLayout.SOUTH);
        localRB.setText("Local File");
        remoteRB.setText("Remote Configuration");
        localRB.setSelected(true);
        bg.add(localRB);
        bg.add(remoteRB);
        localRB.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                locationRB_itemStateChanged(e);
            }
        });
        remoteRB.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                locationRB_itemStateChanged(e);
            }
        });
        cancelBT.setText("Cancel");
        cancelBT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelBT_actionPerformed(e);
            }
        });
        okBT.setText("  Ok  ");
        okBT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okBT_actionPerformed(e);
            }
        });
        jPanel3.add(localRB,null);
        jPanel3.add(remoteRB,null);
        jPanel2.add(okBT, null);
        jPanel2.add(cancelBT, null);
    }

    void locationRB_itemStateChanged(ItemEvent e) {
        
    }

    /**
     * Read this after showDialog returns. Disposing the dialog does not reset the radio buttons.
     */
    public boolean isRemote(){
        return remoteRB.isSelected();
    }

    /**
     * Both steps run in one button event, so the flag is set before the blocked showDialog goes on
     * to read it.
     */
    void cancelBT_actionPerformed(ActionEvent e) {
        this.dispose();
        this.setCanceled();
    }
    /**
     * Neither setOk nor setCanceled is called here. The flags keep the false values that
     * showDialog reset, so getOk stays false even after Ok.
     */
    void okBT_actionPerformed(ActionEvent e) {
        this.dispose();
    }
}
