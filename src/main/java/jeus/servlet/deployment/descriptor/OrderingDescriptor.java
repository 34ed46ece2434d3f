/*
 * Reads a bound ordering element once, in the constructor, into two name lists and two others
 * flags, which the getters then return as they are.
 */
package jeus.servlet.deployment.descriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jeus.xml.binding.j2ee.JavaIdentifierType;
import jeus.xml.binding.j2ee.OrderingOrderingType;
import jeus.xml.binding.j2ee.OrderingOthersType;
import jeus.xml.binding.j2ee.OrderingType;

/**
 * The ordering of a web-fragment.xml: the fragments it comes after and before, and whether it
 * comes after or before all others.
 */
public class OrderingDescriptor implements Serializable {
	private static final long serialVersionUID = 1L;

	private final List<JavaIdentifierType> afterNames = new ArrayList<JavaIdentifierType>();
	private final List<JavaIdentifierType> beforeNames = new ArrayList<JavaIdentifierType>();
	private boolean afterOthers;
	private boolean beforeOthers;

	public OrderingDescriptor(OrderingType ordering) {
		// An absent after or before leaves its list empty and its flag false; ordering is
		// dereferenced here, so it must not be null.
		if (ordering.isSetAfter()) {
			afterOthers = collect(ordering.getAfter(), afterNames);
		}
		if (ordering.isSetBefore()) {
			beforeOthers = collect(ordering.getBefore(), beforeNames);
		}
	}

	/**
	 * @return whether the list holds &lt;others/&gt;
	 */
	private static boolean collect(OrderingOrderingType list, List<JavaIdentifierType> names) {
		boolean others = false;
		// Entries of any other type are skipped. Several others entries still give a single true,
		// and names keep their document order, duplicates included.
		for (Object entry : list.getNameOrOthers()) {
			if (entry instanceof JavaIdentifierType) {
				names.add((JavaIdentifierType) entry);
			} else if (entry instanceof OrderingOthersType) {
				others = true;
			}
		}
		return others;
	}

	/**
	 * Returns the live list, so a change a caller makes is seen by later calls.
	 */
	public List<JavaIdentifierType> getAfterNamesList() {
		return afterNames;
	}

	public List<JavaIdentifierType> getBeforeNamesList() {
		return beforeNames;
	}

	public boolean isAfterOthers() {
		return afterOthers;
	}

	public boolean isBeforeOthers() {
		return beforeOthers;
	}
}
