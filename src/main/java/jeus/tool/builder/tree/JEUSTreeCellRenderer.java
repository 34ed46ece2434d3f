package jeus.tool.builder.tree;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import jeus.tool.builder.inspector.mbean.MBeanInspector;
import jeus.tool.builder.inspector.mbean.ModuleMBeanInspector;
import jeus.tool.builder.resource.ImgRscManager;

/**
 * This class customizes DefaultTreeCellRenderer.
 */
public class JEUSTreeCellRenderer extends DefaultTreeCellRenderer {
	/**
	 * For caching icon map.
	 */
	private static Hashtable iconMap = new Hashtable();
	/**
	 * Constants running.
	 */
	private static final String RUNNING = "_running";
	/**
	 * Constants stopped.
	 */
	private static final String STOPPED = "_stopped";
	/**
	 * Constants failed.
	 */
	private static final String FAILED = "_failed";

	/**
	 * NodeName to IconFilePath mapping array.
	 */
	private static String iconPairs[][] = {{"JeusManager", "/jeus/tool/resource/image/mbean/node_running.gif"}, {"J2EEServer",
					"/jeus/tool/resource/image/mbean/container_running.gif"},

			// EAR module
			{"J2EEApplication" + RUNNING, "/jeus/tool/resource/image/mbean/ear_running.gif"},
			{"EJBModule" + RUNNING, "/jeus/tool/resource/image/mbean/ejb_module_running.gif"},
			{"WebModule" + RUNNING, "/jeus/tool/resource/image/mbean/web_module_running.gif"},
			{"ResourceAdapterModule" + RUNNING, "/jeus/tool/resource/image/mbean/ra_module_running.gif"},
			{"AppClientModule" + RUNNING, "/jeus/tool/resource/image/mbean/ca_module_running.gif"},

			// EJB
			{"StatelessSessionBean" + RUNNING, "/jeus/tool/resource/image/mbean/ejb_stateless_running.gif"},
			{"StatefulSessionBean" + RUNNING, "/jeus/tool/resource/image/mbean/ejb_stateful_running.gif"},
			{"EntityBean" + RUNNING, "/jeus/tool/resource/image/mbean/ejb_entity_running.gif"},
			{"MessageDrivenBean" + RUNNING, "/jeus/tool/resource/image/mbean/ejb_message_running.gif"},

			// WEB
			{"Servlet" + RUNNING, "/jeus/tool/resource/image/mbean/servlet_running.gif"},

			{"J2EEApplication" + STOPPED, "/jeus/tool/resource/image/mbean/ear_stopped.gif"},
			{"EJBModule" + STOPPED, "/jeus/tool/resource/image/mbean/ejb_module_stopped.gif"},
			{"WebModule" + STOPPED, "/jeus/tool/resource/image/mbean/web_module_stopped.gif"},
			{"ResourceAdapterModule" + STOPPED, "/jeus/tool/resource/image/mbean/ra_module_stopped.gif"},
			{"AppClientModule" + STOPPED, "/jeus/tool/resource/image/mbean/ca_module_stopped.gif"},

			// EJB
			{"StatelessSessionBean" + STOPPED, "/jeus/tool/resource/image/mbean/ejb_stateless_stopped.gif"},
			{"StatefulSessionBean" + STOPPED, "/jeus/tool/resource/image/mbean/ejb_stateful_stopped.gif"},
			{"EntityBean" + STOPPED, "/jeus/tool/resource/image/mbean/ejb_entity_stopped.gif"},
			{"MessageDrivenBean" + STOPPED, "/jeus/tool/resource/image/mbean/ejb_message_stopped.gif"},
			// WEB
			{"Servlet" + STOPPED, "/jeus/tool/resource/image/mbean/servlet_stopped.gif"},

			{"J2EEApplication" + FAILED, "/jeus/tool/resource/image/mbean/ear_failed.gif"},
			{"EJBModule" + FAILED, "/jeus/tool/resource/image/mbean/ejb_module_failed.gif"},
			{"WebModule" + FAILED, "/jeus/tool/resource/image/mbean/web_module_failed.gif"},
			{"ResourceAdapterModule" + FAILED, "/jeus/tool/resource/image/mbean/ra_module_failed.gif"},
			{"AppClientModule" + FAILED, "/jeus/tool/resource/image/mbean/ca_module_failed.gif"},

			// EJB
			{"StatelessSessionBean" + FAILED, "/jeus/tool/resource/image/mbean/ejb_stateless_failed.gif"},
			{"StatefulSessionBean" + FAILED, "/jeus/tool/resource/image/mbean/ejb_stateful_failed.gif"},
			{"EntityBean" + FAILED, "/jeus/tool/resource/image/mbean/ejb_entity_failed.gif"},
			{"MessageDrivenBean" + FAILED, "/jeus/tool/resource/image/mbean/ejb_message_failed.gif"},
			// WEB
			{"Servlet" + FAILED, "/jeus/tool/resource/image/mbean/servlet_failed.gif"},};

	static {
		// Runs once at class load. Keys are a node type plus an optional state suffix, e.g.
		// "EJBModule" + "_running" gives "EJBModule_running". JeusManager and J2EEServer carry no
		// suffix, so they match only when no module is found above the node.
		for (int i = 0; i < iconPairs.length; i++) {
			try {
				// An image that fails to load leaves its key absent from the map, and such nodes
				// keep the superclass's default icon.
				Icon icon = ImgRscManager.getImageIcon(iconPairs[i][1]);
				iconMap.put(iconPairs[i][0], icon);
			} catch (Exception e) {
				// ignore this if image couldn't be loaded
			}
		}
	}

	/**
	 * Returns the <code>JLabel</code> containing icon and text of node.
	 * Icons will be changed by the state (running, stopped or failed) of the
	 * enclosing module.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
	                                              int row, boolean hasFocus) {
		// The superclass sets the default icon, colors and text; only the icon and text are
		// replaced below.
		JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof JEUSTreeNode) {
			JEUSTreeNode node = (JEUSTreeNode) value;
			MBeanInspector insp = node.getMBeanInspector();

			// Icon key is taken from the MBean type; JEUS type wins over J2EE type.
			String iconKey = insp.getJ2eeType();
			if (insp.getJeusType() != null) {
				iconKey = insp.getJeusType();
			}
			// State comes from the nearest module at or above this node, so a Servlet node under a
			// running module looks up "Servlet_running".
			ModuleMBeanInspector minsp = findModuleMBeanInspector(node);
			if (minsp != null) {
				// 1 = running, 3 = stopped, anything else is treated as failed
				switch (minsp.getState().getState()) {
					case 1:
						iconKey += RUNNING;
						break;
					case 3:
						iconKey += STOPPED;
						break;
					default:
						iconKey += FAILED;
				}
			}

			// A key with no entry, such as an unknown type or a type without state variants,
			// leaves the default leaf or folder icon in place.
			Icon icon = (Icon) iconMap.get(iconKey);
			if (icon != null) {
				label.setIcon(icon);
			}
			// The label always shows the inspector name instead of the node's toString.
			label.setText(insp.getName());
		}
		return label;
	}

	/**
	 * Searches node's parent with MBeanInspector which instance of
	 * ModuleMBeanInspector.
	 * 
	 * @param node
	 *            base node
	 * @return ModuleMBeanInspector of base or parent node
	 */
	private ModuleMBeanInspector findModuleMBeanInspector(JEUSTreeNode node) {
		// This node is checked before its ancestors, so a module node uses its own state.
		if (node.getMBeanInspector() instanceof ModuleMBeanInspector) {
			return (ModuleMBeanInspector) node.getMBeanInspector();
		}
		JEUSTreeNode parent = (JEUSTreeNode) node.getParent();
		// The search ends with null at the top of the tree; recursion depth equals the node's
		// depth.
		if (parent == null) {
			// root also has no parent.
			return null;
		} else {
			return findModuleMBeanInspector(parent);
		}
	}

	/**
	 * Returns text-selection color, which is white.
	 */
	public Color getTextSelectionColor() {
		return Color.WHITE;
	}

	/**
	 * Returns border-selection color, a darkened selection background.
	 */
	public Color getBorderSelectionColor() {
		// Same base color as the selection background, darkened twice; a new Color is created on
		// every call.
		return Color.decode("#597FBF").darker().darker();
	}

	/**
	 * Returns background-selection color.
	 */
	public Color getBackgroundSelectionColor() {
		return Color.decode("#597FBF");
	}
}
