package jeus.jms.server.store.anonymous;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.store.BasePersistenceStore;
import jeus.jms.server.store.MessageStore;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.xa.XAProduction;
import jeus.jms.server.xa.XAProductionKey;

/**
 * Message store that keeps no messages but still issues unique entry IDs from an in-memory
 * counter. Every write reports success, and every content or XA lookup returns null.
 */
public class AnonymousMessageStore extends BasePersistenceStore implements MessageStore {

	private final AtomicLong entryIDGenerator;
	
	public AnonymousMessageStore(PersistenceStoreManager manager) {
		super(manager, null);

		// The counter starts just above a multiple of 100000 derived from the clock. For example,
		// if millis % 10^11 is 12,345,678,901, then dividing by 100000 gives 123456, adding 1
		// gives 123457, and multiplying by 100000 gives 12,345,700,000. The first ID is then
		// 12,345,700,001.
		entryIDGenerator = new AtomicLong((System.currentTimeMillis() % 100000000000L / 100000L + 1L) * 100000L);
	}

	@Override
	public void recover() throws Throwable {
	}
	
	@Override
	public long createUniqueEntryID() {
		// Atomic increment, so concurrent callers never receive the same ID within one run.
		return entryIDGenerator.incrementAndGet();
	}
	
	@Override
	public ByteBuffer getContent(Object ref) {
		// No message body is kept, so callers get null for any reference.
		return null;
	}
	
	@Override
	public void insert(ServerMessage message) {
	}

	@Override
	public boolean delete(ServerMessage message) {
		return true;
	}
	
	@Override
	public boolean delete(boolean nointerrupt, ServerMessage message) {
		return true;
	}

	@Override
	public boolean completed(ServerMessage message) {
		return true;
	}
	
	@Override
	public XAProduction recoverXAProduction(XAProductionKey key) {
		return null;
	}
	
}
