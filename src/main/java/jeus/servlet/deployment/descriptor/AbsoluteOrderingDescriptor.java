package jeus.servlet.deployment.descriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The absolute-ordering of web.xml: the names of the web fragments in the order they are to be
 * applied, with the place of &lt;others/&gt; among them.
 */
public class AbsoluteOrderingDescriptor implements Serializable {
	private static final long serialVersionUID = 1L;

	/** the entry of getOrders that stands for &lt;others/&gt; */
	public static final Object othersMarker = new Serializable() {
		private static final long serialVersionUID = 1L;

		@Override
		public String toString() {
			return "<others/>";
		}
	};

	private final List<String> names = new ArrayList<String>();
	private final List<Object> orders = new ArrayList<Object>();
	private boolean hasOthers;

	public void addName(String name) {
		names.add(name);
		orders.add(name);
	}

	/**
	 * Called where &lt;others/&gt; stands, so getOrders keeps its place.
	 */
	public void setHasOthers(boolean hasOthers) {
		if (hasOthers && !this.hasOthers) {
			orders.add(othersMarker);
		}
		this.hasOthers = hasOthers;
	}

	public boolean hasOthers() {
		return hasOthers;
	}

	/**
	 * @return whether the ordering names the fragment, ignoring case
	 */
	public boolean exist(String name) {
		if (name == null) {
			return false;
		}
		for (String one : names) {
			if (one.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the names as strings and othersMarker where &lt;others/&gt; stands, in document order
	 */
	public List<Object> getOrders() {
		return orders;
	}

	@Override
	public String toString() {
		return "AbsoluteOrdering" + orders;
	}
}
