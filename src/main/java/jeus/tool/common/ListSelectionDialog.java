/*
 * A dialog that lists given objects, taken from a Vector or a String array, under a title label
 * and returns what the user picks. The constructor lays out the list, copies the entries into its
 * model in order, and then sets the label; null input gives an empty list. Callers read
 * getSelectedObjects or getSelectedObject after showing the dialog.
 */
package jeus.tool.common;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ListSelectionDialog extends CancellableDialog {
	JPanel jPanel1 = new JPanel();
	JLabel titleLB = new JLabel();
	JScrollPane jScrollPane1 = new JScrollPane();
	JList objectList = new JList();
	DefaultListModel model = new DefaultListModel();

	BorderLayout borderLayout1 = new BorderLayout();

	public ListSelectionDialog(Vector objList, String title) {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (objList != null) {
			for (int i = 0; i < objList.size(); i++) {
				model.addElement(objList.get(i));
			}
		}

		setTitleLabel(title);
	}

	public ListSelectionDialog(String[] list, String title) {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				model.addElement(list[i]);
			}
		}
		setTitleLabel(title);
	}

	/**
	 * Takes a ListSelectionModel mode; the JList default allows several ranges, so single choice
	 * needs SINGLE_SELECTION set here.
	 */
	public void setSelectionMode(int mode) {
		this.objectList.setSelectionMode(mode);
	}

	public void setTitleLabel(String title) {
		titleLB.setText(title);
	}

	private void jbInit() throws Exception {
		jPanel1.setLayout(borderLayout1);
		titleLB.setText("Object List");
		this.setTitle("List Selection Dialog");
		objectList.setModel(model);
		this.getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);
		jPanel1.add(jScrollPane1, BorderLayout.CENTER);
		this.getContentPane().add(titleLB, java.awt.BorderLayout.NORTH);
		jScrollPane1.getViewport().add(objectList, null);
	}

	/**
	 * Copies the selected values, in list order, into a new Vector; an empty selection gives an
	 * empty Vector.
	 */
	public Vector getSelectedObjects() {
		Vector vector = new Vector();

		Object[] objs = objectList.getSelectedValues();
		vector.addAll(Arrays.asList(objs));
		return vector;
	}

	public Object getSelectedObject() {
		return objectList.getSelectedValue();
	}
}
