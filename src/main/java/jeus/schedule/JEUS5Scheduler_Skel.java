/*
 * Receives incoming RMI calls for a JEUS5Scheduler and turns each one into a local method call.
 * dispatch first settles which operation is meant, either from a method hash or from a method
 * number checked against the interface hash. It then reads that operation's arguments from the
 * call's input stream in declaration order, releases the stream, invokes the matching scheduler
 * method and writes the result to the result stream. The operations table lists the same
 * operations in the same order as the switch cases, so entry i in the table describes case i.
 */
package jeus.schedule;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Date;
import java.util.Hashtable;

public final class JEUS5Scheduler_Skel implements Skeleton {
	/**
	 * Index i must match case i in dispatch. Reordering or inserting an entry without renumbering
	 * the cases would make getOperations describe the wrong methods.
	 */
	private static final Operation[] operations = {
			new Operation("void cancel()"),
			new Operation("java.util.Date getTimeAfterNow(java.util.Date, long)"),
			new Operation("jeus.schedule.ScheduleController registerSchedule(java.lang.String, long, long, java.util.Date, long, boolean)"),
			new Operation("jeus.schedule.ScheduleController registerSchedule(java.lang.String, java.util.Date, long, java.util.Date, long, boolean)"),
			new Operation("jeus.schedule.ScheduleController registerSchedule(java.lang.String, java.util.Hashtable, boolean)"),
			new Operation("jeus.schedule.ScheduleController registerSchedule(java.lang.String, java.util.Hashtable, boolean, boolean)"),
			new Operation("jeus.schedule.ScheduleController registerSchedule(jeus.schedule.Schedule, boolean)"),
			new Operation("jeus.schedule.ScheduleController registerSchedule(jeus.schedule.ScheduleListener, long, long, java.util.Date, long, boolean)"),
			new Operation("jeus.schedule.ScheduleController registerSchedule(jeus.schedule.ScheduleListener, long, boolean)"),
			new Operation("jeus.schedule.ScheduleController registerSchedule(jeus.schedule.ScheduleListener, java.util.Date, long, java.util.Date, long, boolean)"),
			new Operation("jeus.schedule.ScheduleController registerSchedule(jeus.schedule.ScheduleListener, java.util.Date, boolean)"),
			new Operation("jeus.schedule.ScheduleController registerScheduleAtFixedRate(java.lang.String, long, long, java.util.Date, long, boolean)"),
			new Operation("jeus.schedule.ScheduleController registerScheduleAtFixedRate(java.lang.String, java.util.Date, long, java.util.Date, long, boolean)"),
			new Operation("jeus.schedule.ScheduleController registerScheduleAtFixedRate(jeus.schedule.ScheduleListener, long, long, java.util.Date, long, boolean)"),
			new Operation("jeus.schedule.ScheduleController registerScheduleAtFixedRate(jeus.schedule.ScheduleListener, java.util.Date, long, java.util.Date, long, boolean)")
	};

	/**
	 * Compared only when the caller sends a non-negative method number. Any other value arriving
	 * with such a number is rejected as an interface mismatch before anything is read.
	 */
	private static final long interfaceHash = -6597610539503789010L;

	/**
	 * Called once per remote call with the target object, the call, a method number and a hash.
	 * Each case follows the same steps: it reads the arguments in exactly the order the caller
	 * wrote them, using readObject for objects and readLong or readBoolean for primitives. It
	 * releases the input stream in a finally block, calls the scheduler, then opens the result
	 * stream with true to mark a normal return and writes the value. Read failures become
	 * UnmarshalException and write failures MarshalException. Exceptions thrown by the scheduler
	 * method itself leave dispatch unwrapped.
	 */
	public void dispatch(Remote obj, RemoteCall call, int methodNumber, long hash) throws Exception {
		// A negative number means the caller named the method by its hash alone. Each known hash
		// is mapped to that method's index in the operations table; for example, a hash matching
		// the second branch selects 1, which is getTimeAfterNow.
		if (methodNumber < 0) {
			if (hash == -5791435866744698102L) {
				methodNumber = 0;
			} else if (hash == -2667018381698804706L) {
				methodNumber = 1;
			} else if (hash == 3658485552396264756L) {
				methodNumber = 2;
			} else if (hash == 5935626198595025701L) {
				methodNumber = 3;
			} else if (hash == 1311710753100862117L) {
				methodNumber = 4;
			} else if (hash == 9060725492803518368L) {
				methodNumber = 5;
			} else if (hash == 5700458588359426251L) {
				methodNumber = 6;
			} else if (hash == -5206950984196658867L) {
				methodNumber = 7;
			} else if (hash == -6033444576640223364L) {
				methodNumber = 8;
			} else if (hash == 7853658642289441764L) {
				methodNumber = 9;
			} else if (hash == -8057121402378149271L) {
				methodNumber = 10;
			} else if (hash == -4621424755318712668L) {
				methodNumber = 11;
			} else if (hash == 2958404120348326733L) {
				methodNumber = 12;
			} else if (hash == -6776504168863159031L) {
				methodNumber = 13;
			} else if (hash == 1019536159479747726L) {
				methodNumber = 14;
			} else {
				// An unknown hash has no method to run, so the call is refused before any argument
				// is read.
				throw new UnmarshalException("invalid method hash");
			}
		} else if (hash != interfaceHash) {
			throw new SkeletonMismatchException("interface hash mismatch");
		}

		// Throws ClassCastException if obj is not a JEUS5Scheduler. The variable is declared as
		// the superclass, so the calls below resolve against JEUSScheduler's methods.
		JEUSScheduler server = (JEUS5Scheduler) obj;

		// Each case number matches both the hash branch above and the position in operations.
		switch (methodNumber) {
			case 0:
				// cancel takes no arguments, so the input stream is released at once.
				// getResultStream(true) must still be called so the caller receives a normal
				// return that carries no value.
				call.releaseInputStream();
				server.cancel();
				try {
					call.getResultStream(true);
				} catch (IOException ioe) {
					throw new MarshalException("error marshalling return", ioe);
				}
				return;
			case 1:
				Date $param_0;
				long $param_1;
				// Reads the Date first and then the long, the order of the getTimeAfterNow
				// signature; any other order would misread the stream.
				try {
					ObjectInput in = call.getInputStream();
					$param_0 = (Date) in.readObject();
					$param_1 = in.readLong();
				} catch (IOException ioe) {
					throw new UnmarshalException("error unmarshalling arguments", ioe);
				} catch (ClassNotFoundException cnfe) {
					throw new UnmarshalException("error unmarshalling arguments", cnfe);
				} finally {
					// Runs on success and on failure, so the input stream is freed before the
					// scheduler is called or before the unmarshalling error is thrown.
					call.releaseInputStream();
				}
				Date $result = server.getTimeAfterNow($param_0, $param_1);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					// writeObject sends a null Date as a null reference, so a null result reaches
					// the caller unchanged.
					out.writeObject($result);
				} catch (IOException ioe) {
					throw new MarshalException("error marshalling return", ioe);
				}
				return;
			case 2:
				String $param_String_1;
				long $param_long_2;
				long $param_long_3;
				Date $param_Date_4;
				long $param_long_5;
				boolean $param_boolean_6;
				// Reads a name, two longs, an end Date, a count and a flag, following the
				// signature in operations entry 2.
				try {
					ObjectInput in = call.getInputStream();
					$param_String_1 = (String) in.readObject();
					$param_long_2 = in.readLong();
					$param_long_3 = in.readLong();
					$param_Date_4 = (Date) in.readObject();
					$param_long_5 = in.readLong();
					$param_boolean_6 = in.readBoolean();
				} catch (IOException ioe) {
					throw new UnmarshalException("error unmarshalling arguments", ioe);
				} catch (ClassNotFoundException cnfe) {
					throw new UnmarshalException("error unmarshalling arguments", cnfe);
				} finally {
					call.releaseInputStream();
				}
				ScheduleController $result_0 = server.registerSchedule($param_String_1, $param_long_2, $param_long_3, $param_Date_4, $param_long_5, $param_boolean_6);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result_0);
				} catch (IOException ioe) {
					throw new MarshalException("error marshalling return", ioe);
				}
				return;
			case 3:
				String $param_String_7;
				Date $param_Date_8;
				long $param_long_9;
				Date $param_Date_10;
				long $param_long_11;
				boolean $param_boolean_12;
				// Differs from case 2 only in the second value, a Date read with readObject
				// instead of a long read with readLong.
				try {
					ObjectInput in = call.getInputStream();
					$param_String_7 = (String) in.readObject();
					$param_Date_8 = (Date) in.readObject();
					$param_long_9 = in.readLong();
					$param_Date_10 = (Date) in.readObject();
					$param_long_11 = in.readLong();
					$param_boolean_12 = in.readBoolean();
				} catch (IOException ioe) {
					throw new UnmarshalException("error unmarshalling arguments", ioe);
				} catch (ClassNotFoundException cnfe) {
					throw new UnmarshalException("error unmarshalling arguments", cnfe);
				} finally {
					call.releaseInputStream();
				}
				ScheduleController $result_1 = server.registerSchedule($param_String_7, $param_Date_8, $param_long_9, $param_Date_10, $param_long_11, $param_boolean_12);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result_1);
				} catch (IOException ioe) {
					throw new MarshalException("error marshalling return", ioe);
				}
				return;
			case 4:
				String $param_String_13;
				Hashtable $param_Hashtable_14;
				boolean $param_boolean_15;
				// The Hashtable arrives as one serialized object, and its entries come with it, so
				// they need no separate reads.
				try {
					ObjectInput in = call.getInputStream();
					$param_String_13 = (String) in.readObject();
					$param_Hashtable_14 = (Hashtable) in.readObject();
					$param_boolean_15 = in.readBoolean();
				} catch (IOException ioe) {
					throw new UnmarshalException("error unmarshalling arguments", ioe);
				} catch (ClassNotFoundException cnfe) {
					throw new UnmarshalException("error unmarshalling arguments", cnfe);
				} finally {
					call.releaseInputStream();
				}
				ScheduleController $result_2 = server.registerSchedule($param_String_13, $param_Hashtable_14, $param_boolean_15);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result_2);
				} catch (IOException ioe) {
					throw new MarshalException("error marshalling return", ioe);
				}
				return;
			case 5:
				String $param_String_17;
				Hashtable $param_Hashtable_18;
				boolean $param_boolean_19;
				boolean $param_boolean_20;
				// Same as case 4 with a second boolean read last; the two flags are told apart
				// only by their position in the stream.
				try {
					ObjectInput in = call.getInputStream();
					$param_String_17 = (String) in.readObject();
					$param_Hashtable_18 = (Hashtable) in.readObject();
					$param_boolean_19 = in.readBoolean();
					$param_boolean_20 = in.readBoolean();
				} catch (IOException ioe) {
					throw new UnmarshalException("error unmarshalling arguments", ioe);
				} catch (ClassNotFoundException cnfe) {
					throw new UnmarshalException("error unmarshalling arguments", cnfe);
				} finally {
					call.releaseInputStream();
				}
				ScheduleController $result_3 = server.registerSchedule($param_String_17, $param_Hashtable_18, $param_boolean_19, $param_boolean_20);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result_3);
				} catch (IOException ioe) {
					throw new MarshalException("error marshalling return", ioe);
				}
				return;
			case 6:
				Schedule $param_Schedule_22;
				boolean $param_boolean_23;
				// A whole Schedule object is deserialized and handed over. Its class must be
				// loadable here, or the resulting ClassNotFoundException becomes an
				// UnmarshalException.
				try {
					ObjectInput in = call.getInputStream();
					$param_Schedule_22 = (Schedule) in.readObject();
					$param_boolean_23 = in.readBoolean();
				} catch (IOException ioe) {
					throw new UnmarshalException("error unmarshalling arguments", ioe);
				} catch (ClassNotFoundException cnfe) {
					throw new UnmarshalException("error unmarshalling arguments", cnfe);
				} finally {
					call.releaseInputStream();
				}
				ScheduleController $result_4 = server.registerSchedule($param_Schedule_22, $param_boolean_23);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result_4);
				} catch (IOException ioe) {
					throw new MarshalException("error marshalling return", ioe);
				}
				return;
			case 7:
				ScheduleListener $param_ScheduleListener_25;
				long $param_long_26;
				long $param_long_27;
				Date $param_Date_28;
				long $param_long_29;
				boolean $param_boolean_30;
				// Reads the listener first as a serialized object, then the same long, long, Date,
				// long, boolean sequence as case 2.
				try {
					ObjectInput in = call.getInputStream();
					$param_ScheduleListener_25 = (ScheduleListener) in.readObject();
					$param_long_26 = in.readLong();
					$param_long_27 = in.readLong();
					$param_Date_28 = (Date) in.readObject();
					$param_long_29 = in.readLong();
					$param_boolean_30 = in.readBoolean();
				} catch (IOException ioe) {
					throw new UnmarshalException("error unmarshalling arguments", ioe);
				} catch (ClassNotFoundException cnfe) {
					throw new UnmarshalException("error unmarshalling arguments", cnfe);
				} finally {
					call.releaseInputStream();
				}
				ScheduleController $result_5 = server.registerSchedule($param_ScheduleListener_25, $param_long_26, $param_long_27, $param_Date_28, $param_long_29, $param_boolean_30);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result_5);
				} catch (IOException ioe) {
					throw new MarshalException("error marshalling return", ioe);
				}
				return;
			case 8:
				ScheduleListener $param_ScheduleListener_32;
				long $param_long_33;
				boolean $param_boolean_34;
				// Shortest listener form: a single long and a flag follow the listener.
				try {
					ObjectInput in = call.getInputStream();
					$param_ScheduleListener_32 = (ScheduleListener) in.readObject();
					$param_long_33 = in.readLong();
					$param_boolean_34 = in.readBoolean();
				} catch (IOException ioe) {
					throw new UnmarshalException("error unmarshalling arguments", ioe);
				} catch (ClassNotFoundException cnfe) {
					throw new UnmarshalException("error unmarshalling arguments", cnfe);
				} finally {
					call.releaseInputStream();
				}
				ScheduleController $result_6 = server.registerSchedule($param_ScheduleListener_32, $param_long_33, $param_boolean_34);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result_6);
				} catch (IOException ioe) {
					throw new MarshalException("error marshalling return", ioe);
				}
				return;
			case 9:
				ScheduleListener $param_ScheduleListener_36;
				Date $param_Date_37;
				long $param_long_38;
				Date $param_Date_39;
				long $param_long_40;
				boolean $param_boolean_41;
				// Listener counterpart of case 3, with Date start and end values around the long
				// period.
				try {
					ObjectInput in = call.getInputStream();
					$param_ScheduleListener_36 = (ScheduleListener) in.readObject();
					$param_Date_37 = (Date) in.readObject();
					$param_long_38 = in.readLong();
					$param_Date_39 = (Date) in.readObject();
					$param_long_40 = in.readLong();
					$param_boolean_41 = in.readBoolean();
				} catch (IOException ioe) {
					throw new UnmarshalException("error unmarshalling arguments", ioe);
				} catch (ClassNotFoundException cnfe) {
					throw new UnmarshalException("error unmarshalling arguments", cnfe);
				} finally {
					call.releaseInputStream();
				}
				ScheduleController $result_7 = server.registerSchedule($param_ScheduleListener_36, $param_Date_37, $param_long_38, $param_Date_39, $param_long_40, $param_boolean_41);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result_7);
				} catch (IOException ioe) {
					throw new MarshalException("error marshalling return", ioe);
				}
				return;
			case 10:
				ScheduleListener $param_ScheduleListener_43;
				Date $param_Date_44;
				boolean $param_boolean_45;
				// Listener, Date and flag only, with no period, end or count.
				try {
					ObjectInput in = call.getInputStream();
					$param_ScheduleListener_43 = (ScheduleListener) in.readObject();
					$param_Date_44 = (Date) in.readObject();
					$param_boolean_45 = in.readBoolean();
				} catch (IOException ioe) {
					throw new UnmarshalException("error unmarshalling arguments", ioe);
				} catch (ClassNotFoundException cnfe) {
					throw new UnmarshalException("error unmarshalling arguments", cnfe);
				} finally {
					call.releaseInputStream();
				}
				ScheduleController $result_8 = server.registerSchedule($param_ScheduleListener_43, $param_Date_44, $param_boolean_45);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result_8);
				} catch (IOException ioe) {
					throw new MarshalException("error marshalling return", ioe);
				}
				return;
			case 11:
				String $param_String_47;
				long $param_long_48;
				long $param_long_49;
				Date $param_Date_50;
				long $param_long_51;
				boolean $param_boolean_52;
				// Uses the same argument layout as case 2 but calls registerScheduleAtFixedRate.
				// This is the signature SchedulerUtil calls with a 0L start value when a job has
				// no begin time.
				try {
					ObjectInput in = call.getInputStream();
					$param_String_47 = (String) in.readObject();
					$param_long_48 = in.readLong();
					$param_long_49 = in.readLong();
					$param_Date_50 = (Date) in.readObject();
					$param_long_51 = in.readLong();
					$param_boolean_52 = in.readBoolean();
				} catch (IOException ioe) {
					throw new UnmarshalException("error unmarshalling arguments", ioe);
				} catch (ClassNotFoundException cnfe) {
					throw new UnmarshalException("error unmarshalling arguments", cnfe);
				} finally {
					call.releaseInputStream();
				}
				ScheduleController $result_9 = server.registerScheduleAtFixedRate($param_String_47, $param_long_48, $param_long_49, $param_Date_50, $param_long_51, $param_boolean_52);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result_9);
				} catch (IOException ioe) {
					throw new MarshalException("error marshalling return", ioe);
				}
				return;
			case 12:  // registerScheduleAtFixedRate(String, Date, long, Date, long, boolean)
				String $param_String_54;
				Date $param_Date_55;
				long $param_long_56;
				Date $param_Date_57;
				long $param_long_58;
				boolean $param_boolean_59;
				try {
					ObjectInput in = call.getInputStream();
					$param_String_54 = (String) in.readObject();
					$param_Date_55 = (Date) in.readObject();
					$param_long_56 = in.readLong();
					$param_Date_57 = (Date) in.readObject();
					$param_long_58 = in.readLong();
					$param_boolean_59 = in.readBoolean();
				} catch (IOException ioe) {
					throw new UnmarshalException("error unmarshalling arguments", ioe);
				} catch (ClassNotFoundException cnfe) {
					throw new UnmarshalException("error unmarshalling arguments", cnfe);
				} finally {
					call.releaseInputStream();
				}
				// Arguments were read in the same order as case 3; only the target method differs.
				ScheduleController $result_10 = server.registerScheduleAtFixedRate($param_String_54, $param_Date_55, $param_long_56, $param_Date_57, $param_long_58, $param_boolean_59);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result_10);
				} catch (IOException ioe) {
					throw new MarshalException("error marshalling return", ioe);
				}
				return;
			case 13:  // registerScheduleAtFixedRate(ScheduleListener, long, long, Date, long, boolean)
				ScheduleListener $param_ScheduleListener_61;
				long $param_long_62;
				long $param_long_63;
				Date $param_Date_64;
				long $param_long_65;
				boolean $param_boolean_66;
				try {
					ObjectInput in = call.getInputStream();
					$param_ScheduleListener_61 = (ScheduleListener) in.readObject();
					$param_long_62 = in.readLong();
					$param_long_63 = in.readLong();
					$param_Date_64 = (Date) in.readObject();
					$param_long_65 = in.readLong();
					$param_boolean_66 = in.readBoolean();
				} catch (IOException ioe) {
					throw new UnmarshalException("error unmarshalling arguments", ioe);
				} catch (ClassNotFoundException cnfe) {
					throw new UnmarshalException("error unmarshalling arguments", cnfe);
				} finally {
					call.releaseInputStream();
				}
				// Same reads as case 7, routed to the fixed-rate variant instead of
				// registerSchedule.
				ScheduleController $result_11 = server.registerScheduleAtFixedRate($param_ScheduleListener_61, $param_long_62, $param_long_63, $param_Date_64, $param_long_65, $param_boolean_66);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result_11);
				} catch (IOException ioe) {
					throw new MarshalException("error marshalling return", ioe);
				}
				return;
			case 14:  // registerScheduleAtFixedRate(ScheduleListener, Date, long, Date, long, boolean)
				ScheduleListener $param_ScheduleListener_68;
				Date $param_Date_69;
				long $param_long_70;
				Date $param_Date_71;
				long $param_long_72;
				boolean $param_boolean_73;
				try {
					ObjectInput in = call.getInputStream();
					$param_ScheduleListener_68 = (ScheduleListener) in.readObject();
					$param_Date_69 = (Date) in.readObject();
					$param_long_70 = in.readLong();
					$param_Date_71 = (Date) in.readObject();
					$param_long_72 = in.readLong();
					$param_boolean_73 = in.readBoolean();
				} catch (IOException ioe) {
					throw new UnmarshalException("error unmarshalling arguments", ioe);
				} catch (ClassNotFoundException cnfe) {
					throw new UnmarshalException("error unmarshalling arguments", cnfe);
				} finally {
					call.releaseInputStream();
				}
				// Same reads as case 9, routed to the fixed-rate variant; SchedulerUtil calls this
				// argument shape with a String rather than a listener when a job has a begin time.
				ScheduleController $result_12 = server.registerScheduleAtFixedRate($param_ScheduleListener_68, $param_Date_69, $param_long_70, $param_Date_71, $param_long_72, $param_boolean_73);
				try {
					java.io.ObjectOutput out = call.getResultStream(true);
					out.writeObject($result_12);
				} catch (IOException ioe) {
					throw new MarshalException("error marshalling return", ioe);
				}
				return;
			// Reached only by a non-negative number above 14 that came with a matching interface
			// hash, since every hash branch yields a value from 0 to 14.
			default:
				throw new UnmarshalException("invalid method number");
		}
	}

	public Operation[] getOperations() {
		// Returns a copy so callers cannot replace entries in the shared static table, though the
		// Operation objects themselves are shared.
		return operations.clone();
	}
}
