/*
 * A titled panel showing a list with Add, Remove and Modify buttons beside it, where subclasses or
 * outside listeners supply the editing behaviour. Each constructor wires the buttons before jbInit
 * lays them out. By default the panel itself hears all three buttons and dispatches by source to
 * add, modify and remove. The constructors taking a listener send Add and Modify to that listener
 * and keep Remove local unless removeDisable is set. addItem, remove and modifyValueAt change the
 * DefaultListModel that the JList displays, and setBrowseMode switches the pane to browsing.
 */
package jeus.tool.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * This class defines the display of a list with addBT, removeBT, modifyBT
 * buttons.
 */
public class ListDisplayPane extends JPanel implements ActionListener {
	TitledBorder titledBorder1;
	JScrollPane jScrollPane1 = new JScrollPane();
	JList displayLST = new JList();
	public JButton removeBT = new JButton();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	public JButton addBT = new JButton();
	public JButton modifyBT = new JButton();
	private String title = "List Display Pane";
	/**
	 * Backs displayLST once jbInit sets it as the list's model; adds, removals and lookups all go
	 * through this model rather than the JList.
	 */
	private DefaultListModel model = new DefaultListModel();
	// true: can add duplicated Item, no warning
	private boolean isDuplicationEnabled = true;

	public static final String ADD = "Add";
	public static final String MODIFY = "Modify";

	/**
	 * Read by callers to tell browsing from editing; within this class only setBrowseMode changes
	 * it, to BROWSE_MODE.
	 */
	public int mode = EDIT_MODE;
	public static final int EDIT_MODE = 0;
	public static final int BROWSE_MODE = 1;
	/**
	 * When true, Remove clicks go to removeNothing or to the outside listener instead of remove,
	 * so the list keeps its entries.
	 */
	public boolean removeDisable = false;

	public ListDisplayPane() {
		addActionListenerToAddCommand(this);
		addActionListenerToModifyCommand(this);
		addActionListenerToRemoveCommand(this);

		try {
			jbInit();
		} catch (Exception e) {
		}
	}

	/**
	 * The title must be stored before jbInit, which reads it once to build the border.
	 */
	public ListDisplayPane(String title) {
		this.title = title;
		addActionListenerToAddCommand(this);
		addActionListenerToModifyCommand(this);
		addActionListenerToRemoveCommand(this);

		try {
			jbInit();
		} catch (Exception e) {
		}
	}

	public ListDisplayPane(String title, ActionListener listener) {
		this.title = title;

		addActionListenerToAddCommand(listener);
		addActionListenerToModifyCommand(listener);
		addActionListenerToRemoveCommand(this);

		try {
			jbInit();
		} catch (Exception e) {
		}
	}

	public ListDisplayPane(String title, ActionListener listener,
			boolean duplicationEnabled) {
		this.title = title;
		this.setDuplicationEnabled(duplicationEnabled);

		addActionListenerToAddCommand(listener);
		addActionListenerToModifyCommand(listener);
		addActionListenerToRemoveCommand(this);

		try {
			jbInit();
		} catch (Exception e) {
		}
	}

	/**
	 * With removeDisable the outside listener also receives Remove, so this panel's
	 * actionPerformed, and with it removeNothing, runs for Remove only when that listener is this
	 * panel.
	 */
	public ListDisplayPane(String title, ActionListener listener,
			boolean duplicationEnabled, boolean removeDisable) {
		this.title = title;
		this.removeDisable = removeDisable;
		this.setDuplicationEnabled(duplicationEnabled);

		addActionListenerToAddCommand(listener);
		addActionListenerToModifyCommand(listener);
		if (removeDisable) {
			addActionListenerToRemoveCommand(listener);
		} else {
			addActionListenerToRemoveCommand(this);
		}

		try {
			jbInit();
		} catch (Exception e) {
		}
	}

	// ---------------------Action Listener Section-----------------------
	public void actionPerformed(ActionEvent e) {
		// Dispatches by event source; a subclass overrides add, modify or removeNothing to act,
		// since the versions here do nothing.
		if (e.getSource() == addBT) {
			add();
		} else if (e.getSource() == modifyBT) {
			modify();
		} else if (e.getSource() == removeBT) {
			if (removeDisable) {
				removeNothing();
			} else {
				remove();
			}
		}
	}

	public void add() {

	}

	public void modify() {

	}

	public void removeNothing() {

	}

	// ---------------------Action Listener Section-----------------------

	public void setListDisabled() {
		addBT.setEnabled(false);
		modifyBT.setEnabled(false);
		removeBT.setEnabled(false);
	}

	public void setListEnabled() {
		addBT.setEnabled(true);
		modifyBT.setEnabled(true);
		removeBT.setEnabled(true);
	}

	public void setDuplicationEnabled(boolean duplicationEnabled) {
		isDuplicationEnabled = duplicationEnabled;
	}

	public void addActionListenerToAddCommand(ActionListener listener) {
		this.addBT.addActionListener(listener);
	}

	public void addActionListenerToModifyCommand(ActionListener listener) {
		this.modifyBT.addActionListener(listener);
	}

	public void addActionListenerToRemoveCommand(ActionListener listener) {
		this.removeBT.addActionListener(listener);
	}

	/**
	 * Takes the button out of the layout entirely, whereas setModificationEnabled only hides and
	 * disables it and can show it again.
	 */
	public void removeModifyButton() {
		this.remove(this.modifyBT);
	}

	public void setModificationEnabled(boolean modificationEnabled) {
		modifyBT.setVisible(modificationEnabled);
		modifyBT.setEnabled(modificationEnabled);
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);

		titledBorder1 = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
				Color.white, new Color(134, 134, 134)), title);

		removeBT.setMaximumSize(new Dimension(79, 29));
		removeBT.setText("Remove");
		addBT.setText("Add");
		modifyBT.setText("Modify");
		this.setBorder(titledBorder1);
		displayLST.setModel(model);
		jScrollPane1.setPreferredSize(new Dimension(250, 131));
		// The scroll pane sits in column 0 spanning rows 1 to 3 and takes all the extra space; the
		// buttons stack in column 1, with Add in row 1, Remove in row 2 and Modify in row 3.
		this.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 3, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		this.add(removeBT, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,
						5, 5, 5), 0, 0));
		this.add(addBT, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		this.add(modifyBT, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));
		jScrollPane1.getViewport().add(displayLST, null);
	}

	public void modifyPreferredSize(Dimension dim) {
		jScrollPane1.setPreferredSize(dim);
	}

	/**
	 * Leaves Modify enabled but relabels it Browse, so the same button and listener serve for
	 * viewing; nothing in this class sets mode back to EDIT_MODE.
	 */
	public void setBrowseMode() {
		addBT.setEnabled(false);
		removeBT.setEnabled(false);
		modifyBT.setText("Browse");
		mode = BROWSE_MODE;
	}

	public void remove() {
		int indices[] = displayLST.getSelectedIndices();
		for (int i = indices.length - 1; i >= 0; i--) {
			// Removes by position from the last selected entry back, so the selected entries go
			// and the remaining selected indices stay valid.
			model.removeElementAt(indices[i]);
		}
	}

	public void removeElement(int i) {
		model.removeElementAt(i);
	}

	/**
	 * Equality is by equals through the model's contains; with duplicates disabled, adding "a" to
	 * a list holding "a" returns false and leaves the list unchanged.
	 */
	public boolean addItem(Object obj) {
		if ((!isDuplicationEnabled) && existInList(obj)) {
			return false;
		}

		model.addElement(obj);
		return true;
	}

	public Object[] getSelectedValues() {
		return displayLST.getSelectedValues();
	}

	public Object getSelectedValue() {
		return displayLST.getSelectedValue();
	}

	public Object getValueAt(int index) {
		return model.get(index);
	}

	public boolean existInList(Object obj) {
		return model.contains(obj);
	}

	public int getItemCount() {
		return model.getSize();
	}

	public Object[] getValues() {
		return model.toArray();
	}

	/**
	 * Removes and then inserts at the same index, so the item keeps its position; the index must
	 * already exist or the removal throws.
	 */
	public void modifyValueAt(int index, Object obj) {
		model.removeElementAt(index);
		model.add(index, obj);
	}

	public int getSelectedIndex() {
		return displayLST.getSelectedIndex();
	}

	/**
	 * Only stores the text; the border was built from title in jbInit, so a later call does not
	 * change what is shown.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public String toString() {
		return this.getClass().getName();
	}

}
