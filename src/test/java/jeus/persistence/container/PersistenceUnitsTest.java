package jeus.persistence.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContextType;
import javax.persistence.SynchronizationType;
import javax.persistence.TransactionRequiredException;
import javax.persistence.spi.PersistenceUnitTransactionType;
import javax.sql.DataSource;
import javax.transaction.TransactionManager;

import jeus.jndi.JNSContextFactory;
import jeus.jndi.jns.local.JNDIClientFactory;
import jeus.jndi.jns.local.JNDILocalClient;
import jeus.transaction.TxHelper;
import jeus.xml.binding.j2ee.Persistence;

import org.junit.Test;

/**
 * The persistence units of a module are handed to their provider with the unit's settings and
 * JTA data source; a transaction-scoped container-managed entity manager uses one provider entity
 * manager per transaction, joined to it and closed when it ends, and refuses changes outside one.
 */
public class PersistenceUnitsTest {
	private static PersistenceUnits units(String version) {
		Persistence.PersistenceUnit unit = new Persistence.PersistenceUnit();
		unit.setName("pu");
		unit.setProvider(RecordingProvider.class.getName());
		unit.setJtaDataSource("jdbc/pu");
		unit.getClazz().add("shop.Order");
		Persistence persistence = new Persistence();
		persistence.setVersion(version);
		persistence.getPersistenceUnit().add(unit);
		return new PersistenceUnits("shop.jar", new File("target/shop.jar"), persistence);
	}

	@Test
	public void unitIsLoadedAndTransactionScopedContextFollowsTheTransaction() throws Exception {
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, JNSContextFactory.class.getName());
		JNDIClientFactory.setJNDIClient(JNDILocalClient.getInstance(new Hashtable()));
		DataSource ds = (DataSource) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { DataSource.class }, (p, m, a) -> null);
		Hashtable env = new Hashtable();
		env.put("jeus.jndi.jns.localbindings", "true");
		new InitialContext(env).rebind("jdbc/pu", ds);

		PersistenceUnits units = units("2.1");
		units.load(getClass().getClassLoader());
		assertEquals("pu", RecordingProvider.info.getPersistenceUnitName());
		assertEquals(PersistenceUnitTransactionType.JTA, RecordingProvider.info.getTransactionType());
		assertSame(ds, RecordingProvider.info.getJtaDataSource());
		assertEquals(Arrays.asList("shop.Order"), RecordingProvider.info.getManagedClassNames());
		assertEquals(new File("target/shop.jar").toURI().toURL(), RecordingProvider.info.getPersistenceUnitRootUrl());

		EntityManager em = units.getPersistenceUnit("pu").createManagedEntityManager(PersistenceContextType.TRANSACTION,
				SynchronizationType.SYNCHRONIZED, null);
		try {
			em.persist("order");
			fail("a change was made without a transaction");
		} catch (TransactionRequiredException expected) {
		}
		RecordingProvider.calls.clear();
		TransactionManager tm = TxHelper.getTransactionManager();
		tm.begin();
		em.persist("order");
		em.merge("order");
		tm.commit();
		// one provider entity manager for the transaction (emN, the N-th made)
		String em1 = RecordingProvider.calls.get(1).substring(0, RecordingProvider.calls.get(1).indexOf('.'));
		assertEquals(Arrays.asList("emf.createEntityManager(SYNCHRONIZED)", em1 + ".joinTransaction", em1 + ".persist",
				em1 + ".merge", em1 + ".close"), RecordingProvider.calls);
		units.close();
	}

	@Test
	public void providerBelowJpa21GetsNoSynchronizationType() throws Exception {
		PersistenceUnit unit = new PersistenceUnit(units("2.0"), "pu", (javax.persistence.EntityManagerFactory) RecordingProvider
				.proxy(javax.persistence.EntityManagerFactory.class, "emf"));
		RecordingProvider.calls.clear();
		unit.createEntityManager(SynchronizationType.SYNCHRONIZED, null);
		assertEquals(Arrays.asList("emf.createEntityManager"), RecordingProvider.calls);
	}
}
