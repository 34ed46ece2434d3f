/*
 * Provides a Swing panel that edits a JeusDConfigBean through an XML UI panel, serving as a
 * java.beans Customizer. setObject reuses the panel cached on the bean or builds one with the
 * bean's UI engine, then stores the bean in the panel's session and calls the
 * afterCreateXMLUIPanel hook. When the panel is first invalidated inside a window, it listens to
 * that window. After the window closes, it reads the panel's messages; if there are any, it asks
 * the user through a dialog and may show the window again.
 */
package jeus.deploy.config;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.Customizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jeus.tool.xmlui.XMLUIDialog;
import jeus.tool.xmlui.XMLUIPanel;
import jeus.tool.xmlui.engine.XMLUIEngine;
import jeus.tool.xmlui.engine.XMLUISession;

public class DConfigBeanCustomizer extends JPanel implements Customizer, WindowListener  {
    /**
     * Session attribute key under which setObject stores the bean, so code working with the XML UI
     * session can find it.
     */
    public final static String DCONFIG_BEAN_ATTRIBUTE_NAME = "jeus.deploy.config.dconfig-bean";
    protected JeusDConfigBean _dconfigBean;
    protected XMLUIPanel _pane;
    private Window window;
    
    @Override
	public void invalidate() {
        super.invalidate();
        // Walks up the parents to the first Window and listens to it; until the panel sits in a
        // window nothing is registered, and a later invalidate tries again.
        if (window == null) {
            Component parent = getParent();
            while (parent != null) {
                if (parent instanceof Window) {
                    window = (Window)parent;
                    window.addWindowListener(this);
                    return;
                }
                parent = parent.getParent();
            }
        }
    }
    
	@Override
	public void windowActivated(WindowEvent e) {
	}

    // Close된 후에 1회 불림.
	@Override
	public void windowClosed(WindowEvent e) {
        if (_pane != null) {
    	    // The result of getValue is discarded; the messages are read after that call.
    	    _pane.getValue();
    	    Vector message = _pane.getMessage();
    	    if (message != null && message.size()>0) {
        	    // When messages exist the listener stays registered; if the user confirms, the
        	    // window is shown again so editing can continue.
        	    XMLUIDialog dlg = XMLUIDialog.getIgnorableDlg(message);
        	    if (dlg != null) {
            	    dlg.showDialog();
            	    if (dlg.getOk()) {
                        window.show();
            	    }
                }
            }
            else {
                // With no messages the panel detaches, so a later invalidate can attach it to a
                // new window.
                window.removeWindowListener(this);
                window = null;
            }
    	}
	}

	@Override
	public void windowClosing(WindowEvent e) {
	}
	@Override
	public void windowDeactivated(WindowEvent e) {
	}
	@Override
	public void windowDeiconified(WindowEvent e) {
	}
	@Override
	public void windowIconified(WindowEvent e) {
	}
	@Override
	public void windowOpened(WindowEvent e) {
	}
	
    @Override
	public void setObject(Object bean) {
        // A bean of any other type throws ClassCastException here.
        _dconfigBean = (JeusDConfigBean)bean;
        // The panel is cached on the bean, so a second setObject for the same bean reuses the
        // panel and its state.
        _pane = _dconfigBean.getXMLUIPanel();
        if (_pane == null) {
            XMLUIEngine uiengine = _dconfigBean.getUIEngine();
            String uiname = _dconfigBean.getSpecification().getXmluiname();
            String uipath = _dconfigBean.getSpecification().getXmluipath();
            try {
                _pane = uiengine.getXMLUIPanel(_dconfigBean.getNode(), uiname, uipath);
                _dconfigBean.setXMLUIPanel(_pane);
                XMLUISession session = _pane.getSession();
                session.addAttribute(DCONFIG_BEAN_ATTRIBUTE_NAME, _dconfigBean);
                afterCreateXMLUIPanel(_pane);
            }
            catch (Exception e) {
                Logger.getLogger(DConfigBeanCustomizer.class.getName()).log(Level.WARNING,
                        "Failed to build GUI for " + _dconfigBean.getXMLUIPath(), e);
                // Clearing both the field and the bean's cache makes the next setObject try to
                // build the panel again.
                _pane = null;
                _dconfigBean.setXMLUIPanel(null);
            }
        }
        if (_pane != null) {
            setLayout(new BorderLayout());
            add(_pane, BorderLayout.CENTER);
        }
        else {
            add(new JLabel("Unable to find GUI for "+_dconfigBean.getXMLUIPath()), BorderLayout.CENTER);
        }
        // The same preferred size of 600 by 500 is set whether or not a panel was built.
        setPreferredSize(new Dimension(600, 500));
    }

    /**
     * Hook run once for each newly built panel, after the bean is in the session; a cached panel
     * does not trigger it.
     */
    public void afterCreateXMLUIPanel(XMLUIPanel pane) {
        // do nothing
    }
}
