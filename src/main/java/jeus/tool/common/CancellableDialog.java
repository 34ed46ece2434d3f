/*
 * Gives a modal dialog with Ok and Cancel buttons in an etched bottom panel, for subclasses to use
 * as a template. Ok first calls checkInputValidity; a non-null message is shown as an error and
 * the dialog stays open. Otherwise Ok calls createDescriptor and disposes. Both hooks do nothing
 * here. showDialog centers, packs and blocks, then returns the cancel flag. isCanceled is only
 * ever set to true, never cleared, so once an instance is cancelled, every later showDialog on it
 * returns true.
 */
package jeus.tool.common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CancellableDialog extends JDialog {
  /**
   * Stays private with no reset method, so only Cancel, a window close or setCanceled can change
   * it.
   */
  private boolean isCanceled = false;
  JPanel jPanel2 = new JPanel();
  JButton cancelBT = new JButton();
  JButton okBT = new JButton();

  public final static boolean CANCEL = true;
	/**
	 * The no-argument constructor reads this as its owner, so assign it before constructing.
	 */
	public static JFrame parentFrame;
	
	public CancellableDialog(JFrame frame) {
	  super(frame);
	  try {
	    jbInit();
	  } catch (Exception e) {
	    e.printStackTrace();
	  }
	}

  public CancellableDialog() {
    super(parentFrame);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }



  /**
   * Disables Ok, so only Cancel or a window close can end the dialog. Both of these set the cancel
   * flag, so in browse mode showDialog returns true.
   */
  public void setBrowseMode(){
    this.okBT.setEnabled(false);
  }

  public void setCanceled() {
    isCanceled = true;
  }
  public boolean getCanceled() {
    return isCanceled;
  }

  public boolean showDialog() {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
  // Center the window
    Dimension dialogSize = this.getPreferredSize();
    if (dialogSize.height > screenSize.height)
      dialogSize.height = screenSize.height;
    if (dialogSize.width > screenSize.width)
      dialogSize.width = screenSize.width;
    this.setLocation( (screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);

    pack();

    show();

    return getCanceled();
  }

  private void jbInit() throws Exception {
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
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
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    this.setTitle("Cancellable Dialog");
    // Setting modality here, before any show, is what makes showDialog block until the user closes
    // the dialog.
    this.setModal(true);
    this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(okBT, null);
    jPanel2.add(cancelBT, null);
  }
  void this_windowClosing(WindowEvent e) {
    setCanceled();
    dispose();
  }

  /**
   * Dispose is never reached while checkInputValidity returns a message, and an accepted Ok leaves
   * isCanceled unchanged.
   */
  void okBT_actionPerformed(ActionEvent e) {
    String message = this.checkInputValidity();
    if(message != null){
      JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
      return;
    }
    this.createDescriptor();
    dispose();
  }

  /**
   * A hook that runs only after validation has passed, just before the dialog closes. It is empty
   * here.
   */
  public void createDescriptor() {
  }

  /**
   * Returning null means the input is valid. Any non-null string is shown to the user as the error
   * text.
   */
  public String checkInputValidity() {
    return null;
  }
  void cancelBT_actionPerformed(ActionEvent e) {
    setCanceled();
    dispose();
  }
}
