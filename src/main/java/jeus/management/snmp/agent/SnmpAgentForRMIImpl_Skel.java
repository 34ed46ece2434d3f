/*
 * Server-side RMI skeleton for SnmpAgentForRMIImpl. dispatch works out which remote method a call
 * names, reads its arguments from the call's input stream, invokes that method on the target and
 * writes any return value to the result stream. The operations table, the hash branches and the
 * switch cases must keep the same order, because a method's index in the table is its operation
 * number. An unknown method or a mismatched interface hash is rejected before the target is
 * touched.
 */
package jeus.management.snmp.agent;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

import jeus.management.snmp.core.AsnNameValuePair;

public final class SnmpAgentForRMIImpl_Skel implements Skeleton {
	/**
	 * An entry's index is the operation number that dispatch switches on, for example index 3 is
	 * putOID.
	 */
	private static final Operation[] operations = { new Operation("void addEventListener(java.lang.String, java.lang.String)"), new Operation("jeus.management.snmp.core.SnmpServer getSnmpServer()"), new Operation("boolean isWorking()"), new Operation("void putOID(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void putObjectName(java.lang.String, javax.management.ObjectName)"), new Operation("void removeObjectName(java.lang.String, javax.management.ObjectName)"), new Operation("void sendTrap(java.lang.String, jeus.management.snmp.core.AsnNameValuePair[])") };

	/**
	 * Callers that send a non-negative operation number must also send this value, otherwise the
	 * call is refused.
	 */
	private static final long interfaceHash = 862566190409298013L;

	@SuppressWarnings("unused")
	public void dispatch(final Remote obj, final RemoteCall call, int opnum, final long hash) throws Exception {
		// A negative opnum means the caller names the method by a per-method hash instead of by
		// number. Each known hash is translated to that method's index in operations, for example
		// the final branch gives 6, sendTrap.
		if (opnum < 0) {
			if (hash == 1747195685451806551L) {
				opnum = 0;
			} else if (hash == 3348503595980854555L) {
				opnum = 1;
			} else if (hash == 2206504502511202332L) {
				opnum = 2;
			} else if (hash == 994055036568085457L) {
				opnum = 3;
			} else if (hash == 2730220822985302726L) {
				opnum = 4;
			} else if (hash == 2420901811518400936L) {
				opnum = 5;
			} else {
				// Any hash not listed above ends the call with UnmarshalException.
				if (hash != 2364035090298843077L) {
					throw new UnmarshalException("invalid method hash");
				}
				opnum = 6;
			}
		} else {
			// When a number is given, only the interface hash is checked here; a number outside 0
			// to 6 is caught by the switch default.
			if (hash != interfaceHash) {
				throw new SkeletonMismatchException("interface hash mismatch");
			}
		}

		// Any other remote object type makes this cast throw ClassCastException.
		final SnmpAgentForRMIImpl server = (SnmpAgentForRMIImpl) obj;
		switch (opnum) {
			case 0: { // addEventListener(String, String)
				final java.lang.String $param_String_1;
				final java.lang.String $param_String_2;
				// Arguments are read in declaration order. An I/O or class-resolution failure
				// becomes UnmarshalException, and finally releases the input stream before the
				// target method can run.
				try {
					final ObjectInput in = call.getInputStream();
					$param_String_1 = (java.lang.String) in.readObject();
					$param_String_2 = (java.lang.String) in.readObject();
				} catch (final IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (final ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} finally {
					call.releaseInputStream();
				}
				// The method runs only after every argument has been read, and any exception it
				// throws leaves dispatch unchanged.
				server.addEventListener($param_String_1, $param_String_2);
				try {
					// A void method still opens the result stream with true to report a normal
					// return, but writes nothing to it.
					call.getResultStream(true);
				} catch (final IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}

			case 1: { // getSnmpServer()
				call.releaseInputStream();
				final jeus.management.snmp.core.SnmpServer $result = server.getSnmpServer();
				try {
					final ObjectOutput out = call.getResultStream(true);
					// An IOException while serializing the returned SnmpServer becomes
					// MarshalException.
					out.writeObject($result);
				} catch (final IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}

			case 2: { // isWorking()
				call.releaseInputStream();
				final boolean $result = server.isWorking();
				try {
					final ObjectOutput out = call.getResultStream(true);
					// The primitive result is written with writeBoolean, not writeObject.
					out.writeBoolean($result);
				} catch (final IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}

			case 3: { // putOID(String, String, String)
				final java.lang.String $param_String_1;
				final java.lang.String $param_String_2;
				final java.lang.String $param_String_3;
				try {
					final ObjectInput in = call.getInputStream();
					$param_String_1 = (java.lang.String) in.readObject();
					$param_String_2 = (java.lang.String) in.readObject();
					$param_String_3 = (java.lang.String) in.readObject();
				} catch (final IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (final ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} finally {
					call.releaseInputStream();
				}
				server.putOID($param_String_1, $param_String_2, $param_String_3);
				try {
					call.getResultStream(true);
				} catch (final IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}

			case 4: { // putObjectName(String, ObjectName)
				final java.lang.String $param_String_1;
				final javax.management.ObjectName $param_ObjectName_2;
				try {
					final ObjectInput in = call.getInputStream();
					$param_String_1 = (java.lang.String) in.readObject();
					// A deserialized value that is not an ObjectName throws ClassCastException
					// here, which these catch clauses do not handle.
					$param_ObjectName_2 = (javax.management.ObjectName) in.readObject();
				} catch (final IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (final ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} finally {
					call.releaseInputStream();
				}
				server.putObjectName($param_String_1, $param_ObjectName_2);
				try {
					call.getResultStream(true);
				} catch (final IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}

			case 5: { // removeObjectName(String, ObjectName)
				final java.lang.String $param_String_1;
				final javax.management.ObjectName $param_ObjectName_2;
				try {
					final ObjectInput in = call.getInputStream();
					$param_String_1 = (java.lang.String) in.readObject();
					$param_ObjectName_2 = (javax.management.ObjectName) in.readObject();
				} catch (final IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (final ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} finally {
					call.releaseInputStream();
				}
				server.removeObjectName($param_String_1, $param_ObjectName_2);
				try {
					call.getResultStream(true);
				} catch (final IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}

			case 6: { // sendTrap(String, AsnNameValuePair[])
				final java.lang.String $param_String_1;
				final AsnNameValuePair[] $param_arrayOf_AsnNameValuePair_2;
				try {
					final ObjectInput in = call.getInputStream();
					$param_String_1 = (java.lang.String) in.readObject();
					// The whole AsnNameValuePair array arrives as a single serialized object.
					$param_arrayOf_AsnNameValuePair_2 = (jeus.management.snmp.core.AsnNameValuePair[]) in.readObject();
				} catch (final IOException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} catch (final ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling arguments", e);
				} finally {
					call.releaseInputStream();
				}
				server.sendTrap($param_String_1, $param_arrayOf_AsnNameValuePair_2);
				try {
					call.getResultStream(true);
				} catch (final IOException e) {
					throw new MarshalException("error marshalling return", e);
				}
				break;
			}

			default:
				throw new UnmarshalException("invalid method number");
		}
	}

	public Operation[] getOperations() {
		// Returns a copy of the array, so callers cannot replace entries in the shared static
		// table.
		return operations.clone();
	}

}
