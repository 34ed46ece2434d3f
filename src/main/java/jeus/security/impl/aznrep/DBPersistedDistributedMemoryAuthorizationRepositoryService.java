/*
 * Stores the domain's authorization policy in database tables, reached through the subject
 * repository's connection settings, and keeps a per-context cache of policies read back. doCreate
 * creates any missing tables, seeds the counters, loads the SQL statements and builds the
 * DBPolicyQuery that performs most reads and writes. doGetPolicy fills the cache on demand. Each
 * change (add, remove, save) goes straight to the database and then empties the whole cache, so
 * the next read sees the stored state. doRemovePolicy(Policy) runs its own statements, taken from
 * the loaded properties by key, over one connection.
 */
package jeus.security.impl.aznrep;

import java.security.Permission;
import java.security.Principal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import jeus.security.base.PermissionMap;
import jeus.security.base.Policy;
import jeus.security.base.Role;
import jeus.security.base.SecurityException;
import jeus.security.base.ServiceException;
import jeus.security.impl.atnrep.DBPersistedDistributedMemoryAuthenticationRepositoryService;
import jeus.security.impl.atnrep.db.SequenceNumTable;
import jeus.security.impl.aznrep.db.DBPolicyQueryImpl;
import jeus.security.impl.aznrep.db.ResourcePermissionTable;
import jeus.security.impl.aznrep.db.ResourcePermissionsTable;
import jeus.security.impl.aznrep.db.ResourceRoleTable;
import jeus.security.impl.aznrep.db.RolePermissionTable;
import jeus.security.impl.aznrep.db.RolePermissionsTable;
import jeus.security.impl.aznrep.db.RolePrincipalTable;
import jeus.security.resource.DBPolicyQuery;
import jeus.security.util.DBRealmConnectionUtil;
import jeus.security.util.DBRepositoryTable;
import jeus.security.util.DataReloadTask;
import jeus.util.ScheduledExecutor;

/**
 * Keeps the domain's authorization policy in database tables (jeus_role_permissions,
 * jeus_role_permission, jeus_role_principal, jeus_resource_permissions, jeus_resource_permission,
 * jeus_resource_role and the counters in jeus_seqno), made when the database has none yet. The
 * connection settings are those of the subject repository. The policy of each context is read
 * once and kept in memory until the domain's cache time-out drops it.
 */
public class DBPersistedDistributedMemoryAuthorizationRepositoryService extends MemoryAuthorizationRepositoryService {
    private DBPolicyQuery query;
    private DBRealmConnectionUtil connUtil;
    private Properties statements;
    /**
     * Maps a context id to the policy last read for it. doGetPolicy and clearPolicy both
     * synchronize on this service, which guards the HashMap.
     */
    private final Map<String, Policy> cache = new java.util.HashMap<String, Policy>();
    private DataReloadTask reloadTask;

    protected void doCreate() throws ServiceException, SecurityException {
        super.doCreate();
        Map<String, String> params = DBPersistedDistributedMemoryAuthenticationRepositoryService.connectionParameters(this);
        connUtil = DBPersistedDistributedMemoryAuthenticationRepositoryService.connectionUtil(params);
        // A missing vendor parameter becomes an empty string before the table objects are built.
        String vendor = params.get("vendor") == null ? "" : params.get("vendor");
        String domain = getDomain().getName();
        try {
            SequenceNumTable seqno = new SequenceNumTable(vendor);
            // The six policy tables and the counters table are created only when the database
            // lacks them. The counters are then seeded, so seeding always runs against a table
            // that exists.
            DBRepositoryTable.createIfMissing(connUtil, new DBRepositoryTable[] { new RolePermissionsTable(vendor, domain),
                    new RolePermissionTable(vendor), new RolePrincipalTable(vendor, domain),
                    new ResourcePermissionsTable(vendor, domain), new ResourcePermissionTable(vendor),
                    new ResourceRoleTable(vendor, domain), seqno });
            initCounters(connUtil, seqno);
        } catch (Exception e) {
            throw new ServiceException("Cannot prepare the policy tables: " + e.getMessage(), e);
        }
        statements = DBPersistedDistributedMemoryAuthenticationRepositoryService.loadStatements(getClass());
        query = new DBPolicyQueryImpl(domain, params, statements);
        // A missing cache configuration gives -1. The reload task is scheduled only for a positive
        // time-out; it first runs one period after creation and then once each period.
        long period = getDomain().getCacheInfo() == null ? -1 : getDomain().getCacheInfo().getTimeout();
        if (period > 0) {
            reloadTask = new DataReloadTask(this);
            ScheduledExecutor.getInstance().scheduleAtFixedRate(reloadTask, period, period);
        }
    }

    /**
     * Puts the first rows of the counters table in when it is empty.
     */
    private static void initCounters(DBRealmConnectionUtil connUtil, SequenceNumTable seqno) throws Exception {
        Connection conn = connUtil.getConnection();
        try {
            Statement st = conn.createStatement();
            try {
                // The init statements run only when the counters table has no rows, so a second
                // create against the same database does not insert the counters again.
                ResultSet rs = st.executeQuery("select count(*) from " + seqno.getTable());
                rs.next();
                boolean empty = rs.getInt(1) == 0;
                rs.close();
                if (empty) {
                    for (Object sql : seqno.getInitQuery())
                        st.executeUpdate((String) sql);
                }
            } finally {
                st.close();
            }
        } finally {
            connUtil.close(conn);
        }
    }

    protected void doDestroy() {
        // The reload task is cancelled before the cache is cleared, then super.doDestroy resets
        // the in-memory policy.
        if (reloadTask != null)
            reloadTask.cancel();
        clearPolicy();
        super.doDestroy();
    }

    /**
     * Drops the policies kept in memory; they are read again when asked for.
     */
    public synchronized void clearPolicy() {
        cache.clear();
    }

    protected Set doGetPolicyIds() throws ServiceException, SecurityException {
        return query.queryGetPolicyIds();
    }

    protected synchronized Policy doGetPolicy(String contextId) throws ServiceException, SecurityException {
        Policy p = cache.get(contextId);
        // A miss reads the context from the database and stores the result. If the query returns
        // null, that null is stored, and the next call reads the database again.
        if (p == null) {
            p = query.queryGetPolicy(contextId);
            cache.put(contextId, p);
        }
        return p;
    }

    /**
     * Writes the grants, exclusions and unchecked permissions of the policy that the tables do not
     * hold yet.
     */
    protected void doAddPolicy(Policy p, boolean localAdd) throws ServiceException, SecurityException {
        // The delta holds only what the tables do not yet hold, computed against a policy merged
        // from every stored context. Example: if the policy grants permission P to roles A and B
        // and the tables already grant P to A, the delta grants P to B only.
        Policy current = (Policy) readPoliciesInRepository();
        Policy delta = new Policy();
        missing(p.getRolePolicy(), current.getRolePolicy(), delta.getRolePolicy());
        for (String id : p.getResourcePolicyIds()) {
            PermissionMap have = current.getResourcePolicy(id);
            missing(p.getResourcePolicy(id), have == null ? new PermissionMap() : have, delta.getResourcePolicy(id, true));
        }
        // The delta is written only when isUnchecked reports false for it. The cache is cleared in
        // either case.
        if (!delta.isUnchecked())
            query.queryAddPolicy(delta);
        clearPolicy();
    }

    /**
     * Adds to into each exclusion, unchecked mark and owner grant that from has and have lacks.
     * Each grant is added with a single owner and no marks, so a permission with two missing
     * owners yields two separate additions.
     */
    private static void missing(PermissionMap from, PermissionMap have, PermissionMap into) {
        for (Object o : from.getAllPermissions()) {
            Permission perm = (Permission) o;
            if (from.getExcludedPermissions().contains(perm) && !have.getExcludedPermissions().contains(perm))
                into.addPermission(perm, null, true, false);
            if (from.getUncheckedPermissions().contains(perm) && !have.getUncheckedPermissions().contains(perm))
                into.addPermission(perm, null, false, true);
            Set owners = have.getCheckedPermissionOwners(perm);
            for (Object owner : from.getCheckedPermissionOwners(perm)) {
                if (!owners.contains(owner))
                    into.addPermission(perm, new Object[] { owner }, false, false);
            }
        }
    }

    /**
     * Takes away exactly what the given policy holds: each grant to an owner, each exclusion and
     * each unchecked permission.
     */
    protected void doRemovePolicy(Policy p, boolean localRemove) throws ServiceException, SecurityException {
        String domain = getDomain().getName();
        try {
            Connection conn = connUtil.getConnection();
            try {
                PermissionMap roles = p.getRolePolicy();
                for (Object o : roles.getAllPermissions()) {
                    Permission perm = (Permission) o;
                    for (Object owner : roles.getCheckedPermissionOwners(perm))
                        update(conn, "sql-remove-role-to-principal", domain, ((Principal) owner).getName(), perm.getName());
                    removeMarks(conn, "sql-remove-marked-rolepermission", roles, perm, new String[] { perm.getName() },
                            new String[] { domain });
                }
                // Resource grants are removed per role with parameters domain, role name, domain
                // again, context id, permission name and actions. After that, the permission's
                // excluded or unchecked marks for this context are removed.
                for (String id : p.getResourcePolicyIds()) {
                    PermissionMap map = p.getResourcePolicy(id);
                    for (Object o : map.getAllPermissions()) {
                        Permission perm = (Permission) o;
                        for (Object owner : map.getCheckedPermissionOwners(perm))
                            update(conn, "sql-remove-resource-to-role", domain, ((Role) owner).getName(), domain, id,
                                    perm.getName(), perm.getActions());
                        removeMarks(conn, "sql-remove-marked-resourcepermission", map, perm, new String[] { perm.getName(),
                                perm.getActions() }, new String[] { domain, id });
                    }
                }
                // The commit runs only when the connection is not in auto-commit mode; otherwise
                // each update has already been committed on its own.
                if (!conn.getAutoCommit())
                    conn.commit();
            } finally {
                connUtil.close(conn);
            }
        } catch (SQLException e) {
            // A SQL failure is wrapped in a ServiceException after the connection is closed.
            throw new ServiceException(e.getMessage(), e);
        }
        clearPolicy();
    }

    /**
     * Removes a permission's excluded or unchecked marks. Parameters are the before values, then
     * the two marks as "true" or "false", then the after values. Example: resource r, actions a,
     * excluded only, context c of domain d gives r, a, true, false, d, c. When neither mark is
     * set, no statement runs.
     */
    private void removeMarks(Connection conn, String key, PermissionMap map, Permission perm, String[] before,
                             String[] after) throws SQLException {
        boolean excluded = map.getExcludedPermissions().contains(perm);
        boolean unchecked = map.getUncheckedPermissions().contains(perm);
        if (!excluded && !unchecked)
            return;
        List<String> values = new ArrayList<String>(Arrays.asList(before));
        values.add(String.valueOf(excluded));
        values.add(String.valueOf(unchecked));
        values.addAll(Arrays.asList(after));
        update(conn, key, values.toArray(new String[0]));
    }

    /**
     * The SQL comes from the loaded statements by key. Each value is bound as a string at its
     * 1-based position: the first value at 1, the second at 2, and so on.
     */
    private void update(Connection conn, String key, String... values) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(statements.getProperty(key));
        try {
            for (int i = 0; i < values.length; i++)
                ps.setString(i + 1, values[i]);
            ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * The query deletes the context's rows, and the whole cache is then emptied rather than only
     * that context's entry.
     */
    protected void doRemovePolicy(String contextId, boolean localRemove) throws ServiceException, SecurityException {
        query.queryRemovePolicy(contextId);
        clearPolicy();
    }

    /**
     * Every change is written when it is made, so there is nothing left to save.
     */
    protected void doSave() throws ServiceException, SecurityException {
    }

    /**
     * Reads each stored context id and merges its policy into one new Policy, which doAddPolicy
     * compares against.
     */
    protected Object readPoliciesInRepository() throws ServiceException {
        Policy all = new Policy();
        for (Object id : query.queryGetPolicyIds())
            all.add(query.queryGetPolicy((String) id));
        return all;
    }

    protected void writePoliciesToRepository(Object policies) throws ServiceException {
        // The merged policy is saved as a one-element array, and the cache is emptied so that
        // later reads see the saved rows.
        query.queryPolicySave(new Policy[] { (Policy) policies });
        clearPolicy();
    }
}
