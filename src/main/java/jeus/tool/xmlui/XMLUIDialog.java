/*
 * A modal dialog that wraps a content panel with OK, Cancel and XML buttons, plus an optional
 * Ignore button. showDialog positions, packs and sizes the dialog, then blocks until it closes and
 * returns the cancel flag. OK reads the panel's value, runs its validity check, and closes only
 * when the check returns no message. The static factories build message-only dialogs from vectors
 * of XMLUIMessage, dropping Cancel and XML.
 */
package jeus.tool.xmlui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jeus.tool.common.CancelButtonDialog;
import jeus.tool.xmlui.util.XMLUtil;

import org.w3c.dom.Element;

@SuppressWarnings("serial")
public class XMLUIDialog extends CancelButtonDialog {

	/**
	 * When false, OK still refuses invalid input but shows no error dialog, leaving the reporting
	 * to the caller.
	 */
	public boolean SHOW_ERROR_DEFAULT_DLG = true;

	JPanel confPane;
	JPanel jPanel1 = new JPanel();
	JButton cancelBT = new JButton();
	JButton okBT = new JButton();
	JButton viewBT = new JButton();
	JButton ignoreBT = new JButton();
	Component strut = Box.createHorizontalStrut(20);
	/**
	 * Set by OK from an XMLUIPanel before validation, so after a refused OK it holds that rejected
	 * attempt.
	 */
	Object value;

	private static final int FIXED_WIDTH = 400;
	private static final int LIST_FIXED_WIDTH = 600;
	private static final int LIST_FIXED_HEIGHT = 500;

	public XMLUIDialog(JPanel confPane) {
		this.confPane = confPane;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean showDialog() {
		// Position is computed from the preferred size clipped to the screen. Example: on a
		// 1024x768 screen, a 600x900 preference clips to 600x768 and the dialog is placed at (212,
		// 0).
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = getPreferredSize();
		if (dialogSize.height > screenSize.height)
			dialogSize.height = screenSize.height;
		if (dialogSize.width > screenSize.width)
			dialogSize.width = screenSize.width;
		setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);

		// Resets both flags so a reused dialog does not report an earlier result.
		isCanceled = false;
		isOk = false;
		pack();

		// A list panel with items gets at least 600x500 after packing; any other panel gets at
		// least 400 pixels of width. Example: a non-list pack of 350x200 becomes 400x200.
		if (confPane instanceof ListXMLUIPanel && ((ListXMLUIPanel) confPane).getItemCount() > 0) {
			if (getWidth() < LIST_FIXED_WIDTH)
				setSize(LIST_FIXED_WIDTH, getHeight());
			if (getHeight() < LIST_FIXED_HEIGHT)
				setSize(getWidth(), LIST_FIXED_HEIGHT);
		} else {
			if (getWidth() < FIXED_WIDTH)
				setSize(FIXED_WIDTH, getHeight());
		}
		// Blocks until the dialog closes, because jbInit made it modal.
		show();
		return getCanceled();
	}

	public void setCustomizeErrorDlg() {
		SHOW_ERROR_DEFAULT_DLG = false;
	}

	private void jbInit() throws Exception {
		if (confPane instanceof XMLUIPanel) {
			setTitle(((XMLUIPanel) confPane).getTitle());
		}

		this.setModal(true);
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

		viewBT.setText("  XML  ");
		viewBT.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				viewBT_actionPerformed(e);
			}
		});

		ignoreBT.setText(" Ignore ");
		ignoreBT.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ignoreBT_actionPerformed(e);
			}
		});

		// List panels go in directly; any other panel is wrapped in a scroll pane.
		if (confPane instanceof ListXMLUIPanel) {
			getContentPane().add(confPane, BorderLayout.CENTER);
		} else {
			JScrollPane scroll = new JScrollPane(confPane);
			getContentPane().add(scroll, BorderLayout.CENTER);
		}
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(okBT, null);
		jPanel1.add(cancelBT, null);
		// The strut separates the XML button from OK and Cancel; removeXML takes out both.
		jPanel1.add(strut, null);
		jPanel1.add(viewBT, null);
	}

	public Object getValue() {
		return value;
	}

	void cancelBT_actionPerformed(ActionEvent e) {
		setCanceled();
		dispose();
	}

	void okBT_actionPerformed(ActionEvent e) {
		if (confPane instanceof XMLUIPanel)
			value = ((XMLUIPanel) confPane).getValue();

		// A non-null message keeps the dialog open, so the user can correct the input.
		String message = checkInputValidity();
		if (message != null) {
			if (SHOW_ERROR_DEFAULT_DLG)
				JOptionPane.showMessageDialog(this, message, getTitle(), JOptionPane.ERROR_MESSAGE);
			return;
		}

		setOk();
		dispose();
	}

	void ignoreBT_actionPerformed(ActionEvent e) {
		// Closes without calling setOk or setCanceled, so both flags keep the values showDialog
		// reset.
		dispose();
	}

	void viewBT_actionPerformed(ActionEvent e) {
		// Requires confPane to be an XMLUIPanel whose value is an Element.
		Element element = (Element) ((XMLUIPanel) confPane).getValue();

		String xmldoc = null;
		try {
			xmldoc = XMLUtil.unmarshall(element);
		} catch (Exception e1) {
			// printStackTrace 해서 나오는 문자열을 보여줌
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			PrintStream out = new PrintStream(bout);
			e1.printStackTrace(out);
			xmldoc = bout.toString();
		}

		// The XML text opens in a separate dialog with a 15 by 40 text area.
		CancelButtonDialog dlg = new CancelButtonDialog(null, true);
		JTextArea textArea = new JTextArea(xmldoc);
		textArea.setRows(15);
		textArea.setColumns(40);

		JScrollPane sp = new JScrollPane(textArea);
		dlg.getContentPane().add(sp, BorderLayout.CENTER);
		dlg.setTitle("XML Document for " + XMLUtil.getName(element));
		dlg.showDialog();
	}

	public void removeCancel() {
		jPanel1.remove(cancelBT);
	}

	public void removeXML() {
		jPanel1.remove(strut);
		jPanel1.remove(viewBT);
	}

	/**
	 * Appended after the existing buttons, so it sits at the right end of the button row.
	 */
	public void addIgnore() {
		jPanel1.add(ignoreBT);
	}

	public String checkInputValidity() {
		if (!(confPane instanceof XMLUIPanel))
			return null;
		// A throw from the panel's check is returned as the error message, so OK does not proceed.
		try {
			return ((XMLUIPanel) confPane).checkInputValidity();
		} catch (Throwable t) {
			return t.toString();
		}
	}

	/**
	 * Returns null for a null or empty vector. Otherwise each entry must be an XMLUIMessage and is
	 * numbered from 1. Example: two messages give "[1] a\n[2] b\n". The result keeps only the OK
	 * button.
	 */
	public static XMLUIDialog getDlg(Vector msgVector) {
		if (msgVector == null || msgVector.size() == 0)
			return null;
		StringBuffer str = new StringBuffer();
		for (int i = 0; i < msgVector.size(); i++) {
			str.append("[" + (i + 1) + "] ");
			str.append(((XMLUIMessage) msgVector.get(i)).getMessage());
			str.append("\n");
		}

		JTextArea msgArea = new JTextArea(str.toString());
		msgArea.setLineWrap(true);
		msgArea.setWrapStyleWord(true);
		msgArea.setEditable(false);
		msgArea.setBackground(Color.WHITE);
		msgArea.setOpaque(true);
		msgArea.setRows(10);
		msgArea.setColumns(30);
		msgArea.setFont(new Font("Dialog", Font.PLAIN, 12));
		msgArea.setForeground(Color.BLACK);

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(msgArea, BorderLayout.CENTER);

		XMLUIDialog dlg = new XMLUIDialog(panel);
		dlg.setTitle("Message Dialog");
		dlg.removeCancel();
		dlg.removeXML();
		return dlg;
	}

	/**
	 * Like getDlg, but with no space after the number ("[1]a"), a 40-column text area, and an
	 * Ignore button added after OK.
	 */
	public static XMLUIDialog getIgnorableDlg(Vector msgVector) {
		if (msgVector == null || msgVector.size() == 0)
			return null;
		StringBuffer str = new StringBuffer();
		for (int i = 0; i < msgVector.size(); i++) {
			str.append("[" + (i + 1) + "]");
			str.append(((XMLUIMessage) msgVector.get(i)).getMessage());
			str.append("\n");
		}

		JTextArea msgArea = new JTextArea(str.toString());
		msgArea.setLineWrap(true);
		msgArea.setWrapStyleWord(true);
		msgArea.setEditable(false);
		msgArea.setBackground(Color.WHITE);
		msgArea.setOpaque(true);
		msgArea.setFont(new Font("Dialog", Font.PLAIN, 12));
		msgArea.setForeground(Color.BLACK);
		msgArea.setRows(10);
		msgArea.setColumns(40);

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(msgArea, BorderLayout.CENTER);

		XMLUIDialog dlg = new XMLUIDialog(panel);
		dlg.setTitle("Message Dialog");
		dlg.removeCancel();
		dlg.removeXML();
		dlg.addIgnore();
		return dlg;
	}

}
