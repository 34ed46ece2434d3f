/*
 * Gives a modal two-list picker, with candidates on the left and chosen entries on the right. The
 * constructor fills both list models from the given Vectors, and the buttons move entries by
 * changing only the right-hand model. The >> button copies the highlighted candidates across,
 * skipping entries already present. The << button removes the highlighted chosen entries, and
 * candidates are never removed. After showDialog returns, getSelectedObject copies the right-hand
 * model into a new Vector. The return value of showDialog is true after Cancel or a window close.
 */
package jeus.tool.common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ContentSelectionDialog extends CancelButtonDialog {
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JList candidateLST = new JList();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JScrollPane jScrollPane2 = new JScrollPane();
    JScrollPane jScrollPane1 = new JScrollPane();
    JButton unsetContentBT = new JButton();
    JButton setContentBT = new JButton();
    JLabel selectedLB = new JLabel();
    JLabel candidateLB = new JLabel();
    JList selectedLST = new JList();
    JButton cancelBT = new JButton();
    JButton okBT = new JButton();
    /**
     * These models hold the data. Both JLists are only views attached in jbInit.
     */
    DefaultListModel candidateModel = new DefaultListModel();
    DefaultListModel selectedModel =  new DefaultListModel();

    /**
     * Stored before jbInit because jbInit reads these for the title and labels. Null values get
     * placeholder text.
     */
    String dialogTitle = null;
    String selectedName = null;
    String candidateName = null;
    public ContentSelectionDialog(Vector candidateList, Vector selectedList, String dialogTitle, String candidateName, String selectedName) {
        this.dialogTitle = dialogTitle;
        this.selectedName = selectedName;
        this.candidateName = candidateName;

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null for either Vector leaves both models empty.
        if(candidateList == null || selectedList == null) return;
        // An empty candidate list leaves the candidate model empty; the selected list is still loaded.
        for(int i=0;i<candidateList.size();i++) candidateModel.addElement(candidateList.elementAt(i));

        if(selectedList.isEmpty()) return;
        // Entries are added as given, so a duplicate such as [a, a] shows twice, unlike with the
        // >> button, which skips existing entries.
        for(int i=0;i<selectedList.size();i++) selectedModel.addElement(selectedList.elementAt(i));
    }
    private void jbInit() throws Exception {
        jPanel2.setLayout(gridBagLayout1);
        // The same fixed preferred size keeps both lists the same size whatever their content.
        jScrollPane2.setPreferredSize(new Dimension(150, 131));
        jScrollPane1.setPreferredSize(new Dimension(150, 131));
        unsetContentBT.setText("<<");
        unsetContentBT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                unsetContentBT_actionPerformed(e);
            }
        });
        setContentBT.setText(">>");
        setContentBT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setContentBT_actionPerformed(e);
            }
        });

        if(this.dialogTitle == null) this.setTitle("title of this Dialog");
        else this.setTitle(dialogTitle);

        if(this.selectedName == null) this.selectedLB.setText("selected title");
        else this.selectedLB.setText(selectedName);

        if(this.candidateName == null) this.candidateLB.setText("candidate title");
        else this.candidateLB.setText(candidateName);



        cancelBT.setText("Cancel");
        cancelBT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelBT_actionPerformed(e);
            }
        });
        okBT.setToolTipText("");
        okBT.setText("  Ok  ");
        okBT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okBT_actionPerformed(e);
            }
        });
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        candidateLST.setModel(candidateModel);

        selectedLST.setModel(selectedModel);


        this.setModal(true);

        this.getContentPane().add(jPanel1,BorderLayout.SOUTH);
        jPanel1.add(okBT, null);
        jPanel1.add(cancelBT, null);
        this.getContentPane().add(jPanel2, BorderLayout.CENTER);
        // Column 0 holds the candidate label and list, column 1 the >> and << buttons, and column
        // 2 the chosen label and list. Each list spans grid rows 1 and 2.
        jPanel2.add(candidateLB, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        jPanel2.add(setContentBT, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        jPanel2.add(unsetContentBT, new GridBagConstraints(1, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0));
        jPanel2.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 2, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        jPanel2.add(jScrollPane2, new GridBagConstraints(2, 1, 1, 2, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        jPanel2.add(selectedLB, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
                jScrollPane2.getViewport().add(selectedLST, null);
        jScrollPane1.getViewport().add(candidateLST, null);


    }

    /**
     * Uses equals to find duplicates. With candidates [x, y, z] and chosen [y], selecting x and y
     * adds only x, giving [y, x].
     */
    void setContentBT_actionPerformed(ActionEvent e) {
        Object[] selectedValues = this.candidateLST.getSelectedValues();
        for(int i=0;i<selectedValues.length;i++){
            if(!(this.selectedModel.contains(selectedValues[i])))
                this.selectedModel.addElement(selectedValues[i]);
        }
    }

    /**
     * Removes by position from the last selected entry back, so the selected entries go even
     * where a duplicate loaded by the constructor comes earlier.
     */
    void unsetContentBT_actionPerformed(ActionEvent e) {
        int[] selectedIndices = this.selectedLST.getSelectedIndices();
        // For indices [1, 3], entry 3 is removed first, so index 1 still points to the same entry.
        // In ascending order, removing entry 1 first would shift entry 3 to index 2.
        for(int i=selectedIndices.length-1;i>=0;i--){
            this.selectedModel.removeElementAt(selectedIndices[i]);
        }
    }

    /**
     * Returns a new Vector, so changing it does not affect the dialog. An empty model gives an
     * empty Vector. Edits stay in the model after Cancel, so check the showDialog result before
     * using this.
     */
    public Vector getSelectedObject(){
        Object[] array = selectedModel.toArray();
        Vector selectedList = new Vector();
        if(array.length==0) return selectedList;
        for(int i=0;i<array.length;i++)
            selectedList.add(array[i]);

        return selectedList;
    }

    /**
     * Nothing is validated. The cancel flag keeps the false value that showDialog reset.
     */
    void okBT_actionPerformed(ActionEvent e) {
        dispose();
    }
    /**
     * Only sets the flag. Any entries already moved stay in selectedModel.
     */
    void cancelBT_actionPerformed(ActionEvent e) {

        this.setCanceled();

        dispose();
    }
}
