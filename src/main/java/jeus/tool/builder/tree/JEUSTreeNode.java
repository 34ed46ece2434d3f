package jeus.tool.builder.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import jeus.tool.builder.inspector.mbean.MBeanInspector;
import jeus.tool.builder.inspector.mbean.ModuleMBeanInspector;

/**
 * In order to express tree, each tree node should be represented as object. In
 * JEUS case, each node means MBean. This class is a MutableTreeNode whose
 * user object is an MBeanInspector.
 */
public class JEUSTreeNode implements MutableTreeNode {

	/**
	 * User object of this tree node
	 */
	private MBeanInspector insp;

	/**
	 * Parent node
	 */
	private JEUSTreeNode parentNode;

	/**
	 * Maintain children as ArrayList
	 */
	private ArrayList children;

	/**
	 * Constructs node with MBeanInspector.
	 * 
	 * @param insp
	 *            MBeanInspector as user object of this node.
	 */
	public JEUSTreeNode(MBeanInspector insp) {
		this.insp = insp;
	}

	/**
	 * Constructs node with MBeanInspector and parent node.
	 * 
	 * @param insp
	 *            MBeanInspector as user object of this node.
	 * @param parentNode
	 *            parent node of this node.
	 */
	public JEUSTreeNode(MBeanInspector insp, JEUSTreeNode parentNode) {
		this.insp = insp;
		this.parentNode = parentNode;
	}

	/**
	 * Refer to children of this node as an enumeration of the children list.
	 */
	public Enumeration children() {
		// Children are built lazily; every child query goes through checkChildren before touching
		// the list.
		checkChildren();
		return Collections.enumeration(children);
	}

	/**
	 * Whether this node allows children or not. If children does not exist,
	 * returns false.
	 */
	public boolean getAllowsChildren() {
		// Because isLeaf counts children, this call loads them from the inspector.
		return !isLeaf();
	}

	/**
	 * Returns child at specified index as @link javax.swing.tree.TreeNode
	 * 
	 * @param childIndex
	 *            specified index of child.
	 */
	public TreeNode getChildAt(int childIndex) {
		checkChildren();
		// An index past the end returns null rather than throwing; a negative index still reaches
		// ArrayList.get.
		if (children.size() < childIndex + 1) {
			return null;
		}
		return (TreeNode) children.get(childIndex);
	}

	/**
	 * Returns number of children
	 */
	public int getChildCount() {
		checkChildren();
		return children.size();
	}

	/**
	 * Returns index of specified node as argument.
	 * 
	 * @param node
	 *            specified child node
	 * @return index of specified child node.
	 */
	public int getIndex(TreeNode node) {
		checkChildren();
		for (int i = 0; i < children.size(); i++) {
			// Compares by identity, not equals, so only the same node instance is found.
			if (node == children.get(i)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Remove specified node from children list.
	 * 
	 * @param child
	 *            child to remove
	 */
	void removeChild(JEUSTreeNode child) {
		checkChildren();
		if (children != null) {
			children.remove(child);
		}
	}

	/**
	 * Refreshing method. To maintain tree state with MBean.
	 * 
	 * @param model
	 *            DefaultTreeModel of JEUSTree needed to change tree.
	 */
	public void refresh(DefaultTreeModel model) {
		// A node with no parent is kept even when its MBean is gone, and is refreshed as usual.
		if (!insp.exists()) {
			JEUSTreeNode parent = (JEUSTreeNode) getParent();
			if (parent != null) {
				// If not exist, remove this from tree.
				model.removeNodeFromParent(this);
				// The parent's refresh walks its remaining children again, including siblings of
				// this node.
				parent.refresh(model);
				return;
			}
		}
		// If existing with state, refresh state.
		if (insp instanceof ModuleMBeanInspector) {
			((ModuleMBeanInspector) insp).updateState();
		}

		if (children != null && children.size() > 0) {
			ArrayList removeList = new ArrayList();
			for (int i = 0; i < children.size(); i++) {
				JEUSTreeNode node = (JEUSTreeNode) children.get(i);
				if (!node.getMBeanInspector().exists()) {
					// Collected here and removed after the loop.
					removeList.add(node);
				} else {
					node.refresh(model);
				}
			}
			// removeNodeFromParent calls remove on this node and notifies tree listeners; removing
			// inside the first loop would shift indexes and skip the child after each removal.
			for (int i = 0; i < removeList.size(); i++) {
				JEUSTreeNode node = (JEUSTreeNode) removeList.get(i);
				model.removeNodeFromParent(node);
			}
		}

		// newly added.
		if (children == null) {
			children = new ArrayList();
		}
		try {
			// New nodes compare equal by inspector, so children already present are not inserted
			// twice. Any exception from the inspector silently stops further additions.
			MBeanInspector[] childInsps = insp.getChildren();
			for (int i = 0; i < childInsps.length; i++) {
				JEUSTreeNode node = new JEUSTreeNode(childInsps[i], this);
				if (!children.contains(node)) {
					model.insertNodeInto(node, this, i);
				}
			}
		} catch (Exception ex) {

		}

	}

	/**
	 * ArrayList children instance created when child is called at first.
	 */
	private void checkChildren() {
		// Runs only once; later changes come through refresh and the model. If getChildren throws,
		// the list stays empty or partly filled and is not retried.
		if (children == null) {
			children = new ArrayList();
			try {
				MBeanInspector[] childInsps = insp.getChildren();
				for (int i = 0; i < childInsps.length; i++) {
					children.add(new JEUSTreeNode(childInsps[i], this));
				}
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * Refer to parent node.
	 */
	public TreeNode getParent() {
		return parentNode;
	}

	/**
	 * Inserts new node as child at specified index.
	 * 
	 * @param child
	 *            node to insert.
	 * @param index
	 *            index to insert.
	 */
	public void insert(MutableTreeNode child, int index) {
		// Expects the child list to exist; refresh creates it before inserting through the model.
		children.add(index, child);
	}

	/**
	 * Remove child at specified index.
	 * 
	 * @param index
	 *            specified index
	 */
	public void remove(int index) {
		children.remove(index);
	}

	/**
	 * Remove specified child node.
	 * 
	 * @param node
	 *            child node to remove.
	 */
	public void remove(MutableTreeNode node) {
		children.remove(node);
	}

	/**
	 * Remove itself from parent.
	 */
	public void removeFromParent() {
		// removeChild removes by equals, so any child with an equal inspector is the one dropped.
		parentNode.removeChild(this);
	}

	/**
	 * Set parent with MutableTreeNode.
	 * 
	 * @param newParent
	 *            MutableTreeNode type.
	 */
	public void setParent(MutableTreeNode newParent) {
		parentNode = (JEUSTreeNode) newParent;
	}

	/**
	 * Set user object.
	 */
	public void setUserObject(Object object) {
		insp = (MBeanInspector) object;
	}


	/**
	 * Returns MBeanInspector as user object.
	 * 
	 * @return MBeanInspector as user object of this node.
	 */
	public MBeanInspector getMBeanInspector() {
		return insp;
	}

	/**
	 * Whether this node is a leaf. Returns true if it has no children.
	 */
	public boolean isLeaf() {
		// On first call this loads the children, so leaf status reflects the inspector's children
		// at that time.
		return getChildCount() == 0 ? true : false;
	}
	
	/**
	 * Overridden equals to find out the same node.
	 */
	public boolean equals(Object o) {
		if(o instanceof JEUSTreeNode) {
			// Two nodes are equal when their inspectors are equal; parent and children are
			// ignored.
			return ((JEUSTreeNode)o).getMBeanInspector().equals(this.insp);
		} else {
			return false;
		}
	}

	public String toString() {
		return insp.getJ2eeType() + ":" + insp.getJeusType() + ":"+insp.getName();
	}

}
