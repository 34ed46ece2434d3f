/*
 * Builds a read-only error dialog from a vector of messages. Each entry becomes one line prefixed
 * with "[Error] " in a wrapped, non-editable text area. The text area sits inside a titled
 * ConfigPane wrapped in a ConfigDialog whose cancel button is removed.
 */
package jeus.tool.manager.common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JTextArea;

import jeus.tool.common.ConfigDialog;
import jeus.tool.common.ConfigPane;

public class XMLSettingDialogFactory {
	
	Vector msgVector = null;
	
	public static ConfigDialog getDlg(final Vector msgVector) {
		
		// Null or empty input yields no dialog, so callers must check for null before showing it.
		if(msgVector == null || msgVector.size() == 0) {
			return null;
		}
		
		StringBuffer message = new StringBuffer();
		
		for(int i=0; i < msgVector.size(); i++) {
			message.append("[Error] ");
			message.append(msgVector.get(i));
			message.append("\n");		
		}
		
		final JTextArea msgArea = new JTextArea(message.toString());
		msgArea.setLineWrap(true);
		msgArea.setWrapStyleWord(true);
		msgArea.setEditable(false);
		msgArea.setOpaque(false);
		msgArea.setFont(new Font("font1", Font.PLAIN, 13));
		// Height grows 10 pixels per message above a base of 150; three messages give 450 by 180.
		msgArea.setPreferredSize(new Dimension(450, 150+msgVector.size()*10));
		
		// Make ConfigPane
		ConfigPane configPane = new ConfigPane();
		configPane.setTitle("XML Setting Message");
		configPane.setLayout( new BorderLayout() );
		configPane.add( msgArea, BorderLayout.CENTER);
		
		// Make ConfigDialog
		ConfigDialog dlg = new ConfigDialog(configPane);
		
		dlg.removeCancel();

		
		return dlg;
		
	}
}
