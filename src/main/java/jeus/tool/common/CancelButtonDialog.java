/*
 * Gives a modal dialog that records whether it was closed by cancelling or by accepting. The
 * record is kept in two flags that subclasses set from their own buttons before they dispose.
 * showDialog centers the dialog, clears both flags, packs it and shows it. Because jbInit makes
 * the dialog modal, show blocks until it is disposed, and showDialog then returns the cancel flag.
 * Closing the window from its title bar counts as a cancel.
 */
package jeus.tool.common;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class CancelButtonDialog extends JDialog {

    protected boolean isCanceled = false;
    protected boolean isOk = false;

    /**
     * Callers can compare the result of showDialog with this constant, since true means the dialog
     * was cancelled.
     */
    public final static boolean CANCEL = true;
    /**
     * The no-argument constructor reads this owner at construction time, so set it before creating
     * such a dialog.
     */
    public static JFrame parentFrame;
	
    public CancelButtonDialog(JFrame frame) {
        super(frame);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CancelButtonDialog(JFrame frame, boolean modal) {
        super(frame, modal);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CancelButtonDialog() {
        super(parentFrame);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void setCanceled() {
        isCanceled = true;
    }

    public void setOk() {
        isOk = true;
    }

    public boolean getCanceled() {
        return isCanceled;
    }

    public boolean getOk() {
        return isOk;
    }

    /**
     * Centers on the preferred size clamped to the screen, so the offsets never go negative. For
     * example, a 1920x1080 screen and a 400x300 dialog give the location (760, 390).
     */
    public boolean showDialog() {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Center the window
        Dimension dialogSize = this.getPreferredSize();
        if (dialogSize.height > screenSize.height)
            dialogSize.height = screenSize.height;
        if (dialogSize.width > screenSize.width)
            dialogSize.width = screenSize.width;
        this.setLocation((screenSize.width - dialogSize.width) / 2,
                (screenSize.height - dialogSize.height) / 2);

        // Clears both flags so that a reused dialog does not report the result of an earlier
        // showing.
        isCanceled = false;
        isOk = false;

        pack();

        show();

        // Returns true when the dialog was cancelled or closed, and false when a subclass disposed
        // it without calling setCanceled.
        return getCanceled();
    }

    private void jbInit() throws Exception {
        this.setModal(true);
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
    }

    /**
     * Marking the dialog cancelled before disposing it makes a title-bar close return true from
     * showDialog.
     */
    void this_windowClosing(WindowEvent e) {
        setCanceled();
        dispose();
    }
}
