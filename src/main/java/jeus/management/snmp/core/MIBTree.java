/*
 * Keeps MIB groups in one Vector ordered by Util.compareOID on their group OIDs, so a walk over
 * the groups follows OID order. addMIBGroup inserts each group at its sorted place. findMIBGroup
 * picks the group whose OID is the longest dotted prefix of a given OID. findFirstMIBGroup and
 * findNextMIBGroup step through the groups in that order.
 */
package jeus.management.snmp.core;

import java.util.Vector;

public class MIBTree { 

	/**
	 * Stays sorted ascending by group OID as long as groups come in only through addMIBGroup.
	 */
	Vector mibGroups = new Vector();

	public void addMIBGroup(MIBGroup group) {

		String groupOID = group.getGroupOID();
		int index;
		int i;
		// Stops at the first group that sorts after the new one; an equal OID does not stop it, so
		// a duplicate lands after the existing one, and an empty or all-smaller list appends at
		// size().
		for (i = 0; !(i >= mibGroups.size()); i++) {
			MIBGroup eachGroup = (MIBGroup) mibGroups.elementAt(i);
			String each = eachGroup.getGroupOID();
			if (Util.compareOID(groupOID, each) < 0) {
				break;
			}
		}
		index = i;
		mibGroups.insertElementAt(group, index);
	}
	
	public void removeMIBGroup(MIBGroup group) {
		mibGroups.removeElement(group);
	}
	
	public MIBGroup findFirstMIBGroup() {
		MIBGroup group = null;
		if (mibGroups.size() > 0) {
			group = (MIBGroup) mibGroups.elementAt(0);
		}
		return group;
	}
	
	public MIBGroup findMIBGroup(String oid) {
		MIBGroup group = null;
		for (int i = 0; !(i >= mibGroups.size()); i++) {
			MIBGroup eachGroup = (MIBGroup) mibGroups.elementAt(i);
			String each = eachGroup.getGroupOID();

			if (each.length() <= oid.length()) {
				int idx = oid.indexOf(".", each.length());
				String sub;
				if (idx < 0)
					sub = oid;
				else
					sub = oid.substring(0, idx);

				if (sub.equals(each)) {
					if (group == null) {
						group = eachGroup;
						continue;
					}
					// Among several matching groups the longer OID wins, so the most specific
					// group is returned.
					if (sub.length() > group.getGroupOID().length()) {
						group = eachGroup;
					}
				}
				continue;
			}
			if (each.equals(oid)) {
				if (Util.compareOID(each, oid) >= 0) {
					group = eachGroup;
					break;
				}
				continue;
			}

		}
 
		return group;
	}
	
	public MIBGroup findNextMIBGroup(MIBGroup current) {
		MIBGroup next = null;
		String each;
		MIBGroup eachGroup = null;
		String groupOID = current.getGroupOID();

		for (int i = 0; (i < mibGroups.size()); i++) {
			eachGroup = (MIBGroup) mibGroups.elementAt(i);
			each = eachGroup.getGroupOID();
			// Finds the current group by OID string equality and returns null when it is last or
			// not in the tree.
			if (groupOID.equals(each)) {
				if (i < mibGroups.size() - 1) {
					next = (MIBGroup) mibGroups.elementAt(i + 1);
				}
				break;
			}
		}
		return next;
	}
	
	
	
}
