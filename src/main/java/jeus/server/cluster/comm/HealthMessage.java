/*
 * Collects member entries under the short ID of the sending node, in a form that can be
 * serialized. add appends entries in order, and getEntries returns them as a new array. Each Entry
 * holds an advertisement, its ID, a state string, a sequence number and the time it was created.
 */
package jeus.server.cluster.comm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Message carrying member entries, tagged with the ID of the node that sent it.
 */
final class HealthMessage implements Serializable
{
	private static final long serialVersionUID = -5452866103975155397L;
	
	private final List<Entry> entries = new ArrayList<Entry>();

	private final short srcID;

	HealthMessage(final short srcID)
	{
		this.srcID = srcID;
	}
	
	void add(final Entry entry)
	{
		entries.add(entry);
	}
	
	short getSrcID()
	{
		return srcID;
	}
	
	Entry[] getEntries()
	{
		// The array is new on each call, so changing it leaves the list alone, but the Entry
		// objects are shared.
		return entries.toArray(new Entry[entries.size()]);
	}
	
	public String toString()
	{
		return new StringBuilder(HealthMessage.class.getSimpleName()).append('[').append(srcID).append(':')
				.append(entries).append(']').toString();
	}
	
	static final class Entry implements Serializable {

		private static final long serialVersionUID = 7485962183100651020L;
		
		final SystemAdvertisement adv;

		/**
		 * The only non-final field, so a copy and its source can end up with different states.
		 */
		String state;

		final Short id;

		final long seqID;

		final long timestamp;
		
		Entry(SystemAdvertisement adv, String state, long seqID)
		{
			this.adv = adv;
			this.state = state;
			this.seqID = seqID;
			// id is read from the advertisement once; a null adv throws NullPointerException here.
			this.id = adv.getID();

			this.timestamp = System.currentTimeMillis();
		}
		
		Entry(Entry val)
		{
			this.adv = val.adv;
			this.state = val.state;
			this.id = val.id;
			this.seqID = val.seqID;

			// The copy keeps the source's timestamp instead of taking the current time, so it
			// still shows when the first entry was made.
			this.timestamp = val.timestamp;
		}
		
		long getSeqID()
		{
			return seqID;
		}
		
		public String toString()
		{
			return new StringBuilder(Entry.class.getSimpleName()).append('[').append(adv).append(':')
						.append(state).append(':').append(id).append(':').append(seqID).append(':')
						.append(timestamp).append(']').toString();
		}
		
	}
}
