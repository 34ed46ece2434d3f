/*
 * Answers incoming SNMP requests from LeafOIDListeners grouped in a MIBTree. Registration strips
 * the instance and last component from a listener's OID to get its group. notifyEvent stores the
 * request's context and dispatches by PDU type. Each handler rewrites the PDU's bindings in place,
 * after which the type becomes -94. findListener and findNextListener leave their result in
 * currentGroup and currentListener, which each handler reads right after the lookup.
 */
package jeus.management.snmp.core;

import java.util.Vector;

import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_SNMP;

/**
 * <code>SnmpDispatcher</code> dispatches incoming snmp requests from an snmp manager
 * to the registered leaf OID listeners and fills in the responses.
 */
public class SnmpDispatcher {
	protected static final JeusLogger logger = (JeusLogger)JeusLogger.getLogger("jeus.management");
	MIBTree mibTree = new MIBTree();
	
	/**
	 * Set by the last findListener or findNextListener call; only valid right after that call
	 * succeeds.
	 */
	MIBGroup	currentGroup;
	LeafOIDListener	currentListener;
	
	SecurityInterface security = null;
	SnmpServerListener otherListener = null;
	/**
	 * Bit mask tested against SnmpServer.TRAP_V1, TRAP_V2, INFORM and REPORT to choose which other
	 * PDU types reach otherListener.
	 */
	int event_types = 0;
	
	/**
	 * Copied from each incoming message in notifyEvent and passed to the listener via setCName
	 * before every get or set.
	 */
	byte[] contextEngineID;
	byte[] contextName;

	
	public void removeEventListener(String oid, String instance) {

		int idx = -1;
		
		MIBGroup group = null;
		String groupOID = null;
		
		// The group is the OID without its last component, and the listener key adds the instance:
		// oid "1.3.6.1.9.1" with instance "2" looks in group "1.3.6.1.9" for "1.3.6.1.9.1.2". No
		// dot, or a dot only at the start, is logged and ignored.
		idx = oid.lastIndexOf('.');
		if (idx <= 0) {
			if (logger.isLoggable(JeusMessage_SNMP.SNMP_46_LEVEL)) {
				logger.log(JeusMessage_SNMP.SNMP_46_LEVEL, JeusMessage_SNMP.SNMP_46);
			}
			return;
		}
		
		groupOID = oid.substring(0, idx);
		group = mibTree.findMIBGroup(groupOID);

		if (group == null) return;

		group.removeLeafOIDListener(oid + "." + instance);

		// A group left with no listeners is taken out of the tree.
		if (group.isEmpty()) {
			mibTree.removeMIBGroup(group);
		}
	}

	
	public void addEventListener(LeafOIDListener listener) {

		MIBGroup 	group		= null;
		String 		groupOID	= listener.getOID();
		String 		lastIndex	= listener.getUniqueID();
		
		
		// Strips the last occurrence of "." plus the unique ID, then drops one more component:
		// "1.3.6.1.9.1.5" with ID "5" becomes "1.3.6.1.9.1", and the group is "1.3.6.1.9".
		if(lastIndex != null) {
			int mibIndex = groupOID.lastIndexOf("." + lastIndex);
			if(mibIndex != -1) {
				groupOID = groupOID.substring(0, mibIndex);
			}
		}
		
		int idx = groupOID.lastIndexOf('.');
		if (idx <= 0) {
			if (logger.isLoggable(JeusMessage_SNMP.SNMP_11_LEVEL)) {
				logger.log(JeusMessage_SNMP.SNMP_11_LEVEL, JeusMessage_SNMP.SNMP_11);
			}
			return;
		}


		groupOID = groupOID.substring(0, idx);
		// findMIBGroup matches the longest dotted prefix, so an existing group whose OID is a
		// prefix of this one receives the listener instead of a new group being made.
		group = mibTree.findMIBGroup(groupOID);

		if (group == null) {
			group = new MIBGroup();
			group.setGroupOID(groupOID);
			mibTree.addMIBGroup(group);
		}

		group.addLeafOIDListener(listener);
	}

	
	public void addEventListener(SnmpServerListener listener, int types) {
		// Only one server listener is kept; a later call replaces it and its type mask.
		otherListener = listener;
		event_types = types;
	}

	
	public void addSnmpSecurityInterface(SecurityInterface si) {
		security = si;
	}

	
	/**
	 * Throws code 20 when no group or no listener in it covers oid; callers turn 20 into a
	 * per-binding or noSuchName error.
	 */
	void findListener(String oid) throws SnmpException {
		currentGroup = mibTree.findMIBGroup(oid);

		if (currentGroup == null) {
			throw new SnmpException(20);
		}

		currentListener = currentGroup.findLeafOIDListener(oid);
		
		if (currentListener == null) {
			throw new SnmpException(20);
		}
	}

	/**
	 * Takes the next listener in oid's group, then the first of the next group. If oid is under no
	 * group, it takes the first listener of the first group after oid. Code 22 means past the end.
	 */
	private void findNextListener(String oid) throws SnmpException {
		currentGroup = mibTree.findMIBGroup(oid);

		if (currentGroup == null) {
			currentGroup = mibTree.findFirstMIBGroup();
			// Skips every group that sorts at or before oid, so the walk resumes at the first
			// group strictly after it.
			while (currentGroup != null && Util.compareOID(currentGroup.getGroupOID(), oid) <= 0) {
				currentGroup = mibTree.findNextMIBGroup(currentGroup);
			}
			if (currentGroup == null) {
				if (logger.isLoggable(JeusMessage_SNMP.SNMP_12_LEVEL)) {
					logger.log(JeusMessage_SNMP.SNMP_12_LEVEL, JeusMessage_SNMP.SNMP_12, oid);
				}
				throw new SnmpException(22);
			} else {
				currentListener = currentGroup.findFirstLeafOIDListener();
			}
		} else {
			currentListener = currentGroup.findNextLeafOIDListener(oid);

			if (currentListener == null) {
				MIBGroup nextGroup = mibTree.findNextMIBGroup(currentGroup);
				if (nextGroup == null) {
					if (logger.isLoggable(JeusMessage_SNMP.SNMP_13_LEVEL)) {
						logger.log(JeusMessage_SNMP.SNMP_13_LEVEL, JeusMessage_SNMP.SNMP_13);
					}
					currentGroup = null;
					throw new SnmpException(22);
				} else {
					currentListener = nextGroup.findFirstLeafOIDListener();
				}
			}
		}

		// Catches a next group that has no first listener.
		if (currentListener == null) {
			if (logger.isLoggable(JeusMessage_SNMP.SNMP_14_LEVEL)) {
				logger.log(JeusMessage_SNMP.SNMP_14_LEVEL, JeusMessage_SNMP.SNMP_14);
			}
			throw new SnmpException(20);
		}
	}

	
	
	public void get(SnmpGetSetPdu pdu) {
 
		for (int idx = 0; idx < pdu.getValueSize(); idx++) {
			// parse SnmpGetSetPdu
			AsnNameValuePair apair = pdu.getNameValuePair(idx);
			AsnOID name = apair.getName();
			String oid = name.toString();
			boolean pad = false;
			try {
				findListener(oid); 

				// ends with .0
				if (currentListener.getOID().equals(oid)) {
					pad = true;
					oid = oid + ".0";
				}

				// check valid oid
				if (currentListener.getOID().length() > oid.length()) {
					if (logger.isLoggable(JeusMessage_SNMP.SNMP_15_LEVEL)) {
						logger.log(JeusMessage_SNMP.SNMP_15_LEVEL, JeusMessage_SNMP.SNMP_15, oid);
					}
					throw new SnmpException(20);
				} 
				
				currentListener.setCName(contextEngineID, contextName);
				
				AsnObject value = currentListener.getValue(oid);
				if (pad) {
					apair.setName(new AsnOID(oid));
				} 
				apair.setValue(value);
				
			} catch (SnmpException ex) {
				// Codes 2 and 20 set the value to AsnNull type -128, and code 21 sets type -126,
				// both per binding. Any other code aborts the whole request with genErr and a
				// single binding for the failing OID.
				switch (ex.getErrorCode()) {
					case 2 :
					case 20 :
						apair.setValue(new AsnNull((byte) -128));
						break;
					case 21 :
						apair.setValue(new AsnNull((byte) -126));
						break;
					default :
						pdu.setErrorStatus(5);	// genErr
						pdu.setErrorIndex(idx + 1); // error index should be
													// from 1...
						AsnNull asn = new AsnNull();
						apair = new AsnNameValuePair(oid, asn);
						Vector bindings = new Vector();
						bindings.addElement(apair);
						pdu.setVarBinds(bindings);
						return;
				}
			}
		}
	}

	
	/**
	 * Runs the first nonRepeaters bindings once through getNext. It then runs the rest up to
	 * maxRepetitions rounds, each round starting from the OIDs the previous one returned, because
	 * getNext replaces the bindings in pdu. For example, 1 non-repeater, 2 repeaters and 3
	 * repetitions give at most 1 + 2 * 3 = 7 bindings.
	 */
	public void getBulk(SnmpGetSetPdu pdu) {
		
		Vector vars = pdu.getVarBinds();

		Vector tempNR = new Vector();  	
		Vector tempR  = new Vector();   
		
		Vector tempNV = new Vector();  // collected results
		
		for (int i = 0; i < pdu.getNonRepeaters() && i < pdu.getValueSize(); i++) {
			tempNR.addElement(pdu.getNameValuePair(i));
		}

		// When nonRepeaters is at least the binding count, tempR stays empty and the rounds have
		// nothing to walk.
		for (int i = (int) pdu.getNonRepeaters(); i < pdu.getValueSize(); i++) {
			tempR.addElement(pdu.getNameValuePair(i));
		}

		pdu.setVarBinds(tempNR);
	 
		getNext(pdu);

		if (pdu.getErrorStatus() != 0) {
			pdu.setVarBinds(vars);
			return;
		}

		for (int i = 0; i < pdu.getValueSize(); i++) {
			tempNV.addElement(pdu.getNameValuePair(i));
		}
 
		pdu.setVarBinds(tempR);

		for (int j = 0; j < pdu.getMaxRepetitions(); j++) {

			getNext(pdu);

			if (pdu.getErrorStatus() != 0) {
				pdu.setVarBinds(vars);
				// getNext counted the error index within the repeater list only, so the
				// non-repeater count is added to point into the original bindings, which are
				// restored.
				pdu.setErrorIndex(pdu.getErrorIndex() + tempNR.size());
				return;
			}

			boolean valid = false;
			for (int i = 0; i < pdu.getValueSize(); i++) {

				tempNV.addElement(pdu.getNameValuePair(i));

				AsnObject val = pdu.getValue(i);

				// A round counts as valid if any value is not one of the AsnNull exception types;
				// a round of only exceptions ends the repetitions.
				if (val.getType() != -126
					&& val.getType() != -128
					&& val.getType() != -126) {
					valid = true;
				}
			}

			if (valid == false) {
				break;
			}
		} // end of max-repetitions
 
		pdu.setVarBinds(tempNV);
	}

	
	/**
	 * Path 1 asks the matching listener for its next instance. Path 2 moves to the following
	 * listener's first index. An instance that has no value is passed over. Bindings are replaced
	 * by the next OIDs.
	 */
	public void getNext(SnmpGetSetPdu pdu) {
		
		Vector vec = new Vector();

		for (int idx = 0; idx < pdu.getValueSize(); idx++) {

			// parse SnmpGetSetPdu
			AsnNameValuePair apair = pdu.getNameValuePair(idx);
			AsnOID name = apair.getName();
			String oid = name.toString();

			String nextOid = null;
			AsnObject value = null;
			AsnNameValuePair nextPair = null;

			// an instance without a value (its MBean lacks the attribute) is passed over
			while (true) {
				nextOid = null;
				// path 1
				try {
					findListener(oid); 

					nextOid = currentListener.getNextInstanceID(oid);
				} catch (SnmpException ex) {}

				// path 2
				if (nextOid == null) {
					try {
						findNextListener(oid); 
						// The first instance of the next listener is its OID followed by
						// getFirstIndex().
						nextOid = currentListener.getOID() + currentListener.getFirstIndex();
					} catch (SnmpException ex) {}
				}

				try {
					if(nextOid == null) {
						throw new SnmpException(22);
					} 
				
					currentListener.setCName(contextEngineID, contextName);
	 				value = currentListener.getValue(nextOid);
				} catch (SnmpException ex2) {

					switch (ex2.getErrorCode()) {
						case 2 :
						case 20 :
							oid = nextOid;
							continue;
						case 21 :
							// Code 21 and the end of the walk (22) both give an AsnNull of type
							// -126; for 22, nextOid is null, so the binding keeps the requested
							// name.
							value = new AsnNull((byte) -126);
							break;
						case 22 :
							value = new AsnNull((byte) -126);
							break;
						default :
							pdu.setErrorStatus(5);	// genErr
							pdu.setErrorIndex(idx + 1);  // error index should be from 1...
							value = new AsnNull();
						
							if(nextOid == null) {
								nextOid = name.toString();
							}
							nextPair = new AsnNameValuePair(nextOid, value);
							Vector binds = new Vector();
							binds.addElement(nextPair);
							pdu.setVarBinds(binds);
						
							return;             
					}
				}
				break;
			}
			if(nextOid == null) {
				nextOid = name.toString();
			}
			nextPair = new AsnNameValuePair(nextOid, value);
			vec.addElement(nextPair);
		}
  
		pdu.setVarBinds(vec);
	}

	
	public void notifyEvent(SnmpMessageEvent event) {

		SnmpPdu pdu = event.getSnmpMessage().getPdu();
		// Context is stored before dispatch so every listener call in this request sees it through
		// setCName.
		contextEngineID = event.getSnmpMessage().getContextEngineID();
		contextName = event.getSnmpMessage().getContextName();

		if (pdu instanceof SnmpGetSetPdu) {
			// requests are answered with a GetResponse (-94)
			switch (pdu.getMsgType()) {
				case -96 :	// GetRequest
					get((SnmpGetSetPdu) pdu);
					pdu.setMsgType((byte) -94);
					break;
				case -95 :	// GetNextRequest
					getNext((SnmpGetSetPdu) pdu);
					pdu.setMsgType((byte) -94);
					break;
				case -91 :	// GetBulkRequest
					getBulk((SnmpGetSetPdu) pdu);
					pdu.setMsgType((byte) -94);
					break;
				case -93 :	// SetRequest
					set((SnmpGetSetPdu) pdu);
					pdu.setMsgType((byte) -94);
					break;
				default :
					if (otherListener != null) {
						// Other PDU types go to otherListener only when their bit is set in
						// event_types and are dropped otherwise. With no listener, the PDU is cast
						// to SnmpGetSetPdu and marked genErr with its bindings cleared, and its
						// type is left unchanged.
						if ((pdu.getMsgType() == -92 && (event_types & SnmpServer.TRAP_V1) != 0)
								|| (pdu.getMsgType() == -89 && (event_types & SnmpServer.TRAP_V2) != 0)
								|| (pdu.getMsgType() == -90 && (event_types & SnmpServer.INFORM) != 0)
								|| (pdu.getMsgType() == -88 && (event_types & SnmpServer.REPORT) != 0)) {
							otherListener.snmpRequest(pdu);
						}
					} else {
						SnmpGetSetPdu p = (SnmpGetSetPdu) pdu;
						p.setErrorStatus(5);	// genErr
						p.setErrorIndex(0);
						p.setVarBinds(null);
					}
			}
		}
	}

	
	public void set(SnmpGetSetPdu pdu) {
		// Kept index-aligned with the bindings so the commit and undo passes reach the same
		// listener that took each value.
		LeafOIDListener[] listener = new LeafOIDListener[pdu.getValueSize()];

		for (int idx = 0; idx < pdu.getValueSize(); idx++) {

			AsnNameValuePair apair = pdu.getNameValuePair(idx);
			AsnOID name = apair.getName();
			AsnObject value = apair.getValue();

			try {
				findListener(name.toString()); 
				listener[idx] = currentListener;

				currentListener.setCName(contextEngineID, contextName);
				currentListener.setValue(name.toString(), value);
				
			} catch (SnmpException ex) {
				// First pass: setValue for every binding in order; the first failure sets its code
				// as error status, turning 20 into 2, with a 1-based index, and stops.
				pdu.setErrorStatus(ex.getErrorCode() == 20 ? 2 : ex.getErrorCode());	// 20 -> noSuchName
				pdu.setErrorIndex(idx + 1);  // error index should be from 1...
				return;
			}
		}

		for (int idx = 0; idx < pdu.getValueSize(); idx++) {
			try {
				// Second pass: commits each listener unless isJustCommit says to skip it.
				if (!listener[idx].isJustCommit())
					listener[idx].commit();
				else
					continue;
			} catch (SnmpException ex) {
				// commit failed: undo the earlier listeners
 
				for (int y = 0; y < idx; y++) {
					try {
						listener[y].undo();
					} catch (SnmpException exy) {

						pdu.setErrorStatus(15);	// undoFailed
						pdu.setErrorIndex(0);
						return;
					}
				}

				pdu.setErrorStatus(14);	// commitFailed
				pdu.setErrorIndex(idx + 1);  // error index should be from 1...
				return;
			}
		}
	}

}
