/*
 * Hosts a ConfigPane in a modal dialog with Ok and Cancel. Callers pass a config object through
 * setConfig, call showDialog, and read getConfig once it returns false. Ok first has the pane
 * build its config and then validate it. On an error, a message is shown unless
 * setCustomizeErrorDlg was called, and the dialog stays open. On success, Ok sets the ok flag and
 * disposes. The superclass constructor has already made the dialog modal and made window closing
 * count as a cancel.
 */
package jeus.tool.common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jeus.tool.configui.ListConfigContainerPanel;

public class ConfigDialog extends CancelButtonDialog {

  /*
   * JEUS Config GUI사용할 때, error message를 JEUS 표준으로 나타낼 지 배제할 것인지에 대한 결정입니다.
   */
  public boolean SHOW_ERROR_DEFAULT_DLG = true;

  /**
   * Replaced by the constructor argument before jbInit runs, because jbInit reads its title and
   * type.
   */
  ConfigPane confPane = new ConfigPane();
  JPanel jPanel1 = new JPanel();
  JButton cancelBT = new JButton();
  JButton okBT = new JButton();

  /**
   * These are minimum sizes applied after pack. They only ever enlarge the dialog.
   */
  private static final int FIXED_WIDTH = 400;
  private static final int LIST_FIXED_WIDTH = 600;
  private static final int LIST_FIXED_HEIGHT = 500;

  public ConfigDialog() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public ConfigDialog(ConfigPane confPane) {
    this.confPane = confPane;
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean showDialog() {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Center the window
    Dimension dialogSize = this.getPreferredSize();
    if (dialogSize.height > screenSize.height)
      dialogSize.height = screenSize.height;
    if (dialogSize.width > screenSize.width)
      dialogSize.width = screenSize.width;
    this.setLocation( (screenSize.width - dialogSize.width) / 2,
                      (screenSize.height - dialogSize.height) / 2);

    isCanceled = false;
    isOk = false;
    pack();
    // A list panel with items that packs to 450x300 grows to 600x300 and then to 600x500. Any
    // other pane that packs to 350x200 becomes 400x200. The location was computed earlier from the
    // preferred size, so a dialog that grows here is not centered again.
    if(confPane instanceof ListConfigContainerPanel && ((ListConfigContainerPanel)confPane).getItemCount()>0){
      if(getWidth() < LIST_FIXED_WIDTH)
        setSize(LIST_FIXED_WIDTH, getHeight());
        if(getHeight() < LIST_FIXED_HEIGHT)
      setSize(getWidth(), LIST_FIXED_HEIGHT);
    }else{
      if(getWidth() < FIXED_WIDTH)
        setSize(FIXED_WIDTH, getHeight());
    }

    show();

    return getCanceled();
  }

  /**
   * After this call, an invalid Ok only returns and leaves the dialog open, so the pane must
   * report the error itself.
   */
  public void setCustomizeErrorDlg(){
    SHOW_ERROR_DEFAULT_DLG = false;
  }

  private void jbInit() throws Exception {
    this.setTitle(confPane.getTitle());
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

    // A list container goes in directly, and every other pane is wrapped in a scroll pane.
    if (confPane instanceof ListConfigContainerPanel)
      this.getContentPane().add(confPane, BorderLayout.CENTER);
    else {
      JScrollPane scroll = new JScrollPane(confPane);
      this.getContentPane().add(scroll, BorderLayout.CENTER);
    }

    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);

    jPanel1.add(okBT, null);
    jPanel1.add(cancelBT, null);
    jPanel1.setBorder(BorderFactory.createEtchedBorder(1));
  }

  void cancelBT_actionPerformed(ActionEvent e) {
    this.setCanceled();
    dispose();
  }
  /**
   * createConfig runs before validation, so the pane validates the values it has just built.
   */
  void okBT_actionPerformed(ActionEvent e) {
    this.createConfig();
    String message = this.checkInputValidity();
    if (message != null) {
      if(this.SHOW_ERROR_DEFAULT_DLG == true)
        JOptionPane.showMessageDialog(this, message, "Error",
                                      JOptionPane.ERROR_MESSAGE);
      return;
    }
    setOk();
    dispose();
  }

  public void setConfig(Object config) {
    confPane.setConfigObject(config);
  }

  /**
   * Reflects the pane's object after Ok. A cancelled dialog may still hold whatever createConfig
   * produced on an earlier rejected Ok.
   */
  public Object getConfig() {
    return confPane.getConfigObject();
  }

  private void createConfig() {
    confPane.createConfig();
  }

  /**
   * Only the button goes away. Closing the window still marks the dialog cancelled.
   */
  public void removeCancel() {
    jPanel1.remove(cancelBT);
  }

  /**
   * Any Throwable from the pane is returned as the error message, so OK does not proceed.
   */
  public String checkInputValidity() {
    try {
       return confPane.checkInputValidity();
    } catch (Throwable t) {
      return t.toString();
    }
  }



}
