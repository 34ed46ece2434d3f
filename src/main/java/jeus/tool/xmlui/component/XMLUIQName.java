/*
 * Edits a qualified-name element through three labelled text fields for the namespace URI, the
 * prefix and the local part. setValue splits the element text at its first colon and reads the
 * namespace from the matching xmlns declaration on that element. getValue turns blank fields into
 * null, requires a namespace whenever a local part is given, validates the local part and builds
 * the element through XMLUtil.createQName.
 */
package jeus.tool.xmlui.component;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jeus.tool.xmlui.util.XMLUtil;

import org.w3c.dom.Element;

/**
 * XML User Interface component that can treat QName type element. It
 * displays namespaceURI field and prefix field and local-part field. QName is
 * different from the basic String type. It is comprised of namespaceURI, prefix
 * and local-part.
 * 
 */
public class XMLUIQName extends XMLUIComponent {
	JPanel qnamePanel = new JPanel();

	JLabel namespaceURILabel = new JLabel("namespaceURI");

	JLabel prefixLabel = new JLabel("prefix");

	JLabel localPartLabel = new JLabel("local-part");

	JTextField namespaceURI = new JTextField();

	JTextField prefix = new JTextField();

	JTextField localPart = new JTextField();

	public XMLUIQName() {
		qnamePanel.setLayout(new GridBagLayout());
		// Each row puts a fixed-size label in column 0 and a field in column 1 that takes all
		// extra width; the same constraints object is reused, with its grid position and fill
		// reset for each cell.
		GridBagConstraints cons = new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 5, 5), 0, 0);
		qnamePanel.add(namespaceURILabel, cons);
		cons.gridx = 1;
		cons.weightx = 1;
		cons.fill = GridBagConstraints.HORIZONTAL;
		qnamePanel.add(namespaceURI, cons);

		cons.gridx = 0;
		cons.gridy = 1;
		cons.weightx = 0;
		cons.fill = GridBagConstraints.NONE;
		qnamePanel.add(prefixLabel, cons);
		cons.gridx = 1;
		cons.weightx = 1;
		cons.fill = GridBagConstraints.HORIZONTAL;
		qnamePanel.add(prefix, cons);

		cons.gridx = 0;
		cons.gridy = 2;
		cons.weightx = 0;
		cons.fill = GridBagConstraints.NONE;
		qnamePanel.add(localPartLabel, cons);
		cons.gridx = 1;
		cons.weightx = 1;
		cons.fill = GridBagConstraints.HORIZONTAL;
		qnamePanel.add(localPart, cons);
		setLayout(new BorderLayout());
		add(qnamePanel, BorderLayout.CENTER);
	}

	public JComponent getItemComp() {
		return qnamePanel;
	}

	public void resetValue() {
		namespaceURI.setText("");
		prefix.setText("");
		localPart.setText("");
	}

	public void setEnabled(boolean enabled) {
		qnamePanel.setEnabled(enabled);

		// The labels are included, so they grey out along with the fields.
		Component[] comps = qnamePanel.getComponents();
		for (int i = 0; i < comps.length; i++)
			comps[i].setEnabled(enabled);
	}

	public Object getValue() {
		clearMessage();

		String n = namespaceURI.getText();
		if (n != null && n.trim().length() == 0)
			n = null;
		String p = prefix.getText();
		if (p != null && p.trim().length() == 0)
			p = null;
		String l = localPart.getText();
		if (l != null && l.trim().length() == 0)
			l = null;

		if (l != null && n == null) {
			this.addMessage("namespaceURI for @XPATH@ must be.");
			return null;
		}

		// l may be null here, so a required validator reports an empty local part.
		if (getValidator() != null) {
			try {
				getValidator().validate(getName(), l);
			} catch (ValidationException e) {
				addMessage(e.getMessage());
				return null;
			}
		}

		if (l != null) {
			return XMLUtil.createQName(getSession().getDocument(), n, p, getName(), l);
		}

		return null;
	}

	public void setValue(Object val) {
		Element node = (Element) val;
		String l = XMLUtil.getValue(node);
		String p = null;
		// c > 0 keeps a leading colon as part of the local part; "tns:Foo" gives prefix "tns" and
		// local part "Foo".
		int c = l.indexOf(':');
		if (c > 0) {
			p = l.substring(0, c);
			l = l.substring(c + 1);
		}

		// Without a prefix the default "xmlns" attribute is read; under DOM, a missing attribute
		// gives an empty string.
		String n = node.getAttribute("xmlns" + (p == null ? "" : ":" + p));
		namespaceURI.setText(n);
		prefix.setText(p);
		localPart.setText(l);
	}
}
