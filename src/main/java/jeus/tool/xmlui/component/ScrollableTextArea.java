/*
 * Wraps a JTextArea in this scroll pane's viewport and routes text, focus listeners and the
 * enabled state to that inner area, so callers can treat the pair as one field.
 */
package jeus.tool.xmlui.component;

import java.awt.event.FocusListener;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * ScrollableTextArea override the JScrollPane and add JTextArea.
 *
 */
public class ScrollableTextArea extends JScrollPane {

	private JTextArea textArea;

	public ScrollableTextArea() {
		textArea = new JTextArea();
		getViewport().add(textArea);
	}

	public ScrollableTextArea(int rows, int cols) {
		textArea = new JTextArea(rows, cols);
		getViewport().add(textArea);
	}

	/**
	 * The null check covers calls made before a constructor assigns textArea; any listener
	 * registered at that point is dropped.
	 */
	public void addFocusListener(FocusListener l) {
		if (textArea != null)
			textArea.addFocusListener(l);
	}

	public void removeFocusListener(FocusListener l) {
		if (textArea != null)
			textArea.removeFocusListener(l);
	}

	public String getText() {
		return textArea.getText();
	}

	public void setText(String text) {
		textArea.setText(text);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		textArea.setEditable(enabled);
	}
}
