/*
 * Tests that write Policy objects through CustomJeusDBPoliciesConverter into a PostgreSQL database
 * at a fixed local URL, and check them by reading them back or by counting rows with plain JDBC.
 * setUp creates a schema named from System.nanoTime, and tearDown drops it with cascade, which
 * also drops the tables created in it. The converter and count both add currentSchema to the URL,
 * so they work only inside that schema. The tests need a running server with a database and
 * account named jeus.
 */
package jeus.security.impl.aznrep;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import jeus.security.base.Policy;
import jeus.security.resource.PrincipalImpl;
import jeus.security.resource.ResourcePermission;
import jeus.security.resource.RoleImpl;
import jeus.security.resource.RolePermission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Policies written to the policy tables of a database and read back, each test in a schema of its
 * own that starts empty.
 */
public class CustomJeusDBPoliciesConverterTest {
    private static final String URL = "jdbc:postgresql://localhost:5432/jeus";
    private String schema;

    @Before
    public void setUp() throws Exception {
        // The nanoTime suffix gives each test a different schema name, so that a schema left
        // behind by an aborted run does not clash with a new one.
        schema = "policies" + System.nanoTime();
        update("create schema " + schema);
    }

    @After
    public void tearDown() throws Exception {
        update("drop schema " + schema + " cascade");
    }

    /**
     * The connection has no currentSchema, since the create and drop statements name the schema
     * themselves; it is closed in finally even when executeUpdate throws.
     */
    private static void update(String sql) throws Exception {
        Connection c = DriverManager.getConnection(URL, "jeus", "jeus");
        try {
            Statement st = c.createStatement();
            st.executeUpdate(sql);
            st.close();
        } finally {
            c.close();
        }
    }

    /**
     * Returns the first column of the first row; callers pass select count(*), which always yields
     * exactly one row.
     */
    private int count(String sql) throws Exception {
        Connection c = DriverManager.getConnection(URL + "?currentSchema=" + schema, "jeus", "jeus");
        try {
            ResultSet rs = c.createStatement().executeQuery(sql);
            rs.next();
            return rs.getInt(1);
        } finally {
            c.close();
        }
    }

    private CustomJeusDBPoliciesConverter converter(String domain) throws Exception {
        return new CustomJeusDBPoliciesConverter(domain, "postgresql", "org.postgresql.Driver",
                URL + "?currentSchema=" + schema, "jeus", "jeus", null);
    }

    /** Role op granted to user, and shop.orders read granted to role op. */
    private static Policy shop() {
        Policy p = new Policy();
        p.getRolePolicy().addPermission(new RolePermission("op"), new Object[] {new PrincipalImpl("user")}, false, false);
        p.getResourcePolicy("shop", true).addPermission(new ResourcePermission("shop.orders", "read"),
                new Object[] {new RoleImpl("op")}, false, false);
        return p;
    }

    @Test
    public void aResourceKeepsTheRoleItIsGrantedTo() throws Exception {
        CustomJeusDBPoliciesConverter c = converter("APP");
        c.toDBTable(new Policy[] {shop()});

        // With no argument, fromDBTable returns an array of policies; this test saved one, so
        // element 0 is that policy.
        Policy read = (Policy) ((Object[]) c.fromDBTable())[0];
        // The owners print as a list, so a single role op gives "[op]".
        assertEquals("[op]", read.getResourcePolicy("shop")
                .getCheckedPermissionOwners(new ResourcePermission("shop.orders", "read")).toString());
    }

    @Test
    public void savingAPolicyAgainUpdatesItsRows() throws Exception {
        CustomJeusDBPoliciesConverter c = converter("APP");
        c.toDBTable(new Policy[] {shop()});
        // Each count below is 1 after two saves of the same policy, which shows the second save
        // updated the rows instead of adding copies.
        c.toDBTable(new Policy[] {shop()});

        assertEquals(1, count("select count(*) from jeus_role_permission where role = 'op'"));
        assertEquals(1, count("select count(*) from jeus_resource_permission where res = 'shop.orders'"));
    }

    @Test
    public void oneContextIsReadByItsId() throws Exception {
        CustomJeusDBPoliciesConverter c = converter("APP");
        c.toDBTable(new Policy[] {shop()});

        // With a context id, fromDBTable returns a single Policy rather than an array.
        Policy read = (Policy) c.fromDBTable("shop");
        assertEquals("[op]", read.getResourcePolicy("shop")
                .getCheckedPermissionOwners(new ResourcePermission("shop.orders", "read")).toString());
    }
}
