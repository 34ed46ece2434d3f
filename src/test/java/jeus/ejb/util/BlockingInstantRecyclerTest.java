package jeus.ejb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import jeus.ejb.container.ContainerException;
import jeus.ejb.container.InstantRecyclerControlable;

import org.junit.Test;

/**
 * The blocking pool grows up to its maximum and makes its callers wait only while that many
 * objects are in use.
 */
public class BlockingInstantRecyclerTest {
	/** Makes plain objects; the first one fails when asked to. */
	static class Owner implements InstantRecyclerControlable {
		boolean failNext;

		public Object createPoolElement() throws ContainerException {
			if (failNext) {
				failNext = false;
				throw new ContainerException("the bean could not be made");
			}
			return new Object();
		}

		public void handleIncomingObjectAtCleared(Object obj) { }
		public Object beforeShrink() { return null; }
		public void afterShrink(Object shrinkState) { }
		public void beforeRemove(Object obj) { }
		public Exception throwException(Throwable ex) { return null; }
	}

	@Test(timeout = 5000)
	public void aFailedObjectLeavesItsPlaceFree() throws Exception {
		Owner owner = new Owner();
		BlockingInstantRecycler pool = new BlockingInstantRecycler(0, 1, 60000L, owner);
		owner.failNext = true;
		try {
			pool.getObject();
			fail("the failure to make an object was not reported");
		} catch (ContainerException expected) {
		}
		assertEquals(0, pool.size());
		assertNotNull(pool.getObject());
	}
}
