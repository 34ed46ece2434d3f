/*
 * Deploys entity beans through the test engine and checks them through their homes. Account is a
 * bean-managed entity whose state sits in AccountBean's static store map, so tests can read, drop
 * or restore that state directly. Item is a container-managed entity mapped to a PostgreSQL table,
 * which the test recreates and binds as a data source before deploying. The last test removes an
 * entity's state from under the container so its load fails, then puts the state back.
 */
package jeus.ejb.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.ejb.CreateException;
import javax.ejb.ObjectNotFoundException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import jeus.ejb.ejbserver.EJBTestEngine;
import jeus.ejb.testbeans.Account;
import jeus.ejb.testbeans.AccountBean;
import jeus.ejb.testbeans.AccountHome;
import jeus.ejb.testbeans.Item;
import jeus.ejb.testbeans.ItemBean;
import jeus.ejb.testbeans.ItemHome;

import org.junit.Test;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * The entity beans of a deployed module: a bean-managed one is created, found by its key, changed
 * in one call's transaction and stored at its end, and removed; a container-managed (CMP 2.x) one is
 * kept in its table through the generated concrete class.
 */
public class EntityBeanCallTest {
	/** Deploys the bean-managed Account entity in an application of its own and looks up its home. */
	private static AccountHome deployAccount(String app, String jndiName) throws Exception {
		// Callers pass distinct application and JNDI names, since a second module of a name
		// already deployed is refused. The key is a String and reentrant calls are off.
		EJBTestEngine.deploy(app, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.1\">\n"
				+ " <enterprise-beans><entity>\n"
				+ "  <ejb-name>Account</ejb-name>\n"
				+ "  <home>" + AccountHome.class.getName() + "</home>\n"
				+ "  <remote>" + Account.class.getName() + "</remote>\n"
				+ "  <ejb-class>" + AccountBean.class.getName() + "</ejb-class>\n"
				+ "  <persistence-type>Bean</persistence-type>\n"
				+ "  <prim-key-class>java.lang.String</prim-key-class>\n"
				+ "  <reentrant>false</reentrant>\n"
				+ " </entity></enterprise-beans>\n"
				+ "</ejb-jar>\n", EJBTestEngine.jeusEjbDd("Account", jndiName, ""), AccountBean.class);
		// The remote home comes from the naming service, so it is narrowed to AccountHome rather
		// than cast.
		return (AccountHome) PortableRemoteObject.narrow(new InitialContext().lookup(jndiName),
				AccountHome.class);
	}

	@Test
	public void entityIsCreatedFoundStoredAndRemoved() throws Exception {
		AccountHome home = deployAccount("bank", "ejb/account");
		// The static store is shared by every test in the JVM, so it is emptied first.
		AccountBean.store.clear();
		Account a = home.create("a1");
		// deposit returns the new balance, 0 + 10 = 10, and by the end of the call the store holds
		// 10 under a1.
		assertEquals(10, a.deposit(10));
		assertEquals(Integer.valueOf(10), AccountBean.store.get("a1"));
		// A second reference found by key sees 10 and adds 5, giving 15; the first reference then
		// reads 15 too, since both name the same entity.
		assertEquals(15, home.findByPrimaryKey("a1").deposit(5));
		assertEquals(15, a.getBalance());
		try {
			// A second create with key a1 must throw CreateException.
			home.create("a1");
			fail("a second entity of the same key was created");
		} catch (CreateException expected) {
		}
		// After remove, finding a1 must throw ObjectNotFoundException.
		a.remove();
		try {
			home.findByPrimaryKey("a1");
			fail("a removed entity was found");
		} catch (ObjectNotFoundException expected) {
		}
	}

	@Test
	public void containerManagedEntityIsKeptInItsTable() throws Exception {
		EJBTestEngine.start();
		// Points at a database named jeus on localhost:5432. The table is dropped and created
		// afresh so the checks start with no rows.
		PGSimpleDataSource ds = new PGSimpleDataSource();
		ds.setServerNames(new String[] { "localhost" });
		ds.setPortNumbers(new int[] { 5432 });
		ds.setDatabaseName("jeus");
		ds.setUser("jeus");
		ds.setPassword("jeus");
		Connection c = ds.getConnection();
		try {
			c.createStatement().execute("DROP TABLE IF EXISTS ejb_item");
			c.createStatement().execute("CREATE TABLE ejb_item (name VARCHAR(20) PRIMARY KEY, stock INTEGER)");
		} finally {
			c.close();
		}
		// The data source is rebound under jdbc/items, the name the schema-info in the vendor
		// descriptor below gives, in a context created with that property set.
		Hashtable env = new Hashtable();
		env.put("jeus.jndi.jns.localbindings", "true");
		new InitialContext(env).rebind("jdbc/items", ds);

		// A CMP 2.x bean with cmp fields name and stock and name as primary key; the vendor
		// descriptor maps it to table ejb_item through jdbc/items.
		EJBTestEngine.deploy("items", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.1\">\n"
				+ " <enterprise-beans><entity>\n"
				+ "  <ejb-name>Item</ejb-name>\n"
				+ "  <local-home>" + ItemHome.class.getName() + "</local-home>\n"
				+ "  <local>" + Item.class.getName() + "</local>\n"
				+ "  <ejb-class>" + ItemBean.class.getName() + "</ejb-class>\n"
				+ "  <persistence-type>Container</persistence-type>\n"
				+ "  <prim-key-class>java.lang.String</prim-key-class>\n"
				+ "  <reentrant>false</reentrant>\n"
				+ "  <cmp-version>2.x</cmp-version>\n"
				+ "  <abstract-schema-name>Item</abstract-schema-name>\n"
				+ "  <cmp-field><field-name>name</field-name></cmp-field>\n"
				+ "  <cmp-field><field-name>stock</field-name></cmp-field>\n"
				+ "  <primkey-field>name</primkey-field>\n"
				+ " </entity></enterprise-beans>\n"
				+ "</ejb-jar>\n", EJBTestEngine.jeusEjbDd("Item", "ejb/item", "<schema-info><table-name>ejb_item"
				+ "</table-name><data-source-name>jdbc/items</data-source-name></schema-info>"), ItemBean.class);
		// Only a local home is declared, so it is looked up with the local/ prefix and cast
		// without narrow.
		ItemHome home = (ItemHome) new InitialContext().lookup("local/ejb/item");
		// Created with stock 3 and then set to 5. Reading through the home and then with plain SQL
		// must both give 5, which shows the row itself was written.
		home.create("pen", 3).setStock(5);
		assertEquals(5, home.findByPrimaryKey("pen").getStock());
		c = ds.getConnection();
		try {
			PreparedStatement select = c.prepareStatement("SELECT stock FROM ejb_item WHERE name = ?");
			select.setString(1, "pen");
			ResultSet rs = select.executeQuery();
			rs.next();
			assertEquals(5, rs.getInt(1));
		} finally {
			c.close();
		}
	}

	/**
	 * The timeout fails the test instead of hanging it if the entity stays stuck after its failed
	 * load.
	 */
	@Test(timeout = 60000)
	public void entityWhoseLoadFailedServesTheNextTransaction() throws Exception {
		AccountHome home = deployAccount("bank2", "ejb/account2");
		Account a = home.create("b1");
		assertEquals(5, a.deposit(5));
		// Dropping b1 from the store makes the next load fail, and the caller sees a
		// RemoteException.
		AccountBean.store.remove("b1");
		try {
			a.getBalance();
			fail("an entity whose state is gone was loaded");
		} catch (RemoteException expected) {
		}
		// Once the state is back as 7, the next call must load it afresh and return 7, not the
		// earlier 5, so the failed load must not leave the entity unusable.
		AccountBean.store.put("b1", 7);
		assertEquals(7, a.getBalance());
	}
}
