/*
 * Converts authorization policies between Policy objects and six tables: role permissions with
 * their principals, and resource permissions per context with their roles, each tied to the domain
 * by an index table. Reads walk the domain's index rows and issue one nested select per id,
 * building a PermissionMap per row set. Writes run their lookups against the database at once but
 * only queue insert, update and delete statements, which toDBTable executes together at the end.
 * New ids come from counters in the sequence table; the helpers hand the next free id back through
 * nextSeqno, and newRoleIds lets resource-role rows point at role permissions inserted in the same
 * save.
 */
package jeus.security.impl.aznrep;

import java.security.Permission;
import java.security.Principal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import jeus.security.base.PermissionMap;
import jeus.security.base.Policy;
import jeus.security.base.PolicyFactory;
import jeus.security.base.Role;
import jeus.security.impl.aznrep.db.ResourcePermissionTable;
import jeus.security.impl.aznrep.db.ResourcePermissionsTable;
import jeus.security.impl.aznrep.db.ResourceRoleTable;
import jeus.security.impl.aznrep.db.RolePermissionTable;
import jeus.security.impl.aznrep.db.RolePermissionsTable;
import jeus.security.impl.aznrep.db.RolePrincipalTable;
import jeus.security.resource.PrincipalImpl;
import jeus.security.resource.RoleImpl;
import jeus.security.util.DBConverter;
import jeus.security.util.PermissionMaker;

public class CustomJeusDBPoliciesConverter extends DBConverter {
    /**
     * Every select is filtered by this domain, and every index, principal and resource-role row
     * written carries it.
     */
    private String domainName;

    private ResourcePermissionsTable resourcePermissionsTable = null;

    private ResourcePermissionTable resourcePermissionTable = null;

    private ResourceRoleTable resourceRoleTable = null;

    private RolePermissionsTable rolePermissionsTable = null;

    private RolePermissionTable rolePermissionTable = null;

    private RolePrincipalTable rolePrincipalTable = null;

    /**
     * Passed to PolicyFactory.getPolicyFactory to get the Policy instance that the reads fill.
     */
    private String customPolicyClassName = null;

    /**
     * Set at the end of saveRolePermission and saveResourcePermission to one past the last id they
     * inserted; savePolicy reads it right after each call. Starting at 6 with two inserts gives 8.
     */
    private int nextSeqno;

    /** The ids of the domain's role permissions of one role, by role name and domain. */
    private static final String SELECT_ROLE_IDS = "select rolepermissionid from jeus_role_permission where role = ?"
	    + " and rolepermissionid in (select rolepermissionid from jeus_role_permissions where domain = ?)";

    /** The ids of the resource permissions of a context of the domain with one resource name and actions. */
    private static final String SELECT_RESOURCE_IDS = "select resourcepermissionid from jeus_resource_permission where res = ? and actions = ?"
	    + " and resourcepermissionid in (select resourcepermissionid from jeus_resource_permissions where domain = ? and contextid = ?)";

    /** The resource-permissions rows of one context of the domain, by domain and context id. */
    private static final String SELECT_CONTEXT = "select domain, contextid, resourcepermissionid, description"
	    + " from jeus_resource_permissions where domain = ? and contextid = ?";

    /** Ids of the role permissions that the save in progress inserts, by role name; their rows are only queued. */
    private Map<String, String> newRoleIds = new HashMap<String, String>();

    /**
     * Constructor of CustomJeusDBPoliciesConverter
     * 
     * @param domainName
     *            Domain Name
     * @param vendor
     *            DB vendor
     * @param driver
     *            Driver classs name
     * @param url
     *            connectionURL
     * @param username
     *            connection userId
     * @param password
     *            connecion password
     * @param customPolicyClassName
     *            custom policyclass name
     * @exception Exception
     *                when it has problem to create instance
     */
    public CustomJeusDBPoliciesConverter(String domainName, String vendor,
	    String driver, String url, String username,
	    String password, String customPolicyClassName)
	    throws Exception {
	super(driver, url, username, password);
	this.domainName = domainName;
	// Must be set before create, because every table helper is built with the vendor.
	this.vendor = vendor;
	this.customPolicyClassName = customPolicyClassName;

	// Builds the table helpers; until this runs they are null and every read or write would fail.
	create();
    }

    /**
     * Reads Policy from DB.
     * 
     * @return An array of Policy objects
     * @exception Exception
     *                when it fails to read information from DB
     */
    @Override
    protected Object fromDBTable() throws Exception {
	super.connect();

	Vector v = new Vector();
	Policy dpc = PolicyFactory
		.getPolicyFactory(customPolicyClassName);

	// Load Role PermissionContainer
	ResultSet rolePermissionsResultSet = executeSelectQuery(
		rolePermissionsTable.getSelectQuery(),
		new String[] { domainName });
	// Each index row names one role-permission id; its rows are selected separately and
	// loadRolePermissions consumes that result set completely.
	while (rolePermissionsResultSet.next()) {
	    ResultSet rolePermissionResultSet = executeSelectQuery(
		    rolePermissionTable.getSelectQuery(),
		    new String[] { rolePermissionsTable.getObject(
			    rolePermissionsResultSet).getRolePermissionId() });

	    dpc.getRolePolicy().add(loadRolePermissions(rolePermissionResultSet));

	    rolePermissionResultSet.close();
	}
	rolePermissionsResultSet.close();

	// Load Resource PermissionContainer
	ResultSet resourcePermissionsResultSet = executeSelectQuery(
		resourcePermissionsTable.getSelectQuery(),
		new String[] { domainName });
	// Each index row ties one resource-permission id to a context, and the permissions found are
	// filed under that row's context id.
	while (resourcePermissionsResultSet.next()) {
	    ResourcePermissionsTable resourcePermissions = resourcePermissionsTable
		    .getObject(resourcePermissionsResultSet);
	    ResultSet resourcePermissionResultSet = executeSelectQuery(
		    resourcePermissionTable.getSelectQuery(),
		    new String[] { resourcePermissions.getResourcePermissionId() });

	    // Each resource-permission row becomes its own PermissionMap, added to the context's
	    // policy.
	    while (resourcePermissionResultSet.next()) {
		dpc.getResourcePolicy(resourcePermissions.getContextId(), true)
			.add(loadResourcePermissions(resourcePermissionResultSet));
	    }
	    resourcePermissionResultSet.close();
	}
	resourcePermissionsResultSet.close();
	// The result is always an array holding exactly one Policy.
	v.add(dpc);

	return v.toArray();
    }

    /**
     * Reads Policy from DB.
     * 
     * @param contextId
     *            context id of the resource policy to load
     * @return A Policy object
     * @exception Exception
     *                when it fails to read information from DB
     */
    @Override
    protected Object fromDBTable(String contextId) throws Exception {
	// The role policy is loaded in full whatever the context; only the resource part is narrowed,
	// by SELECT_CONTEXT on domain and contextId.
	super.connect();

	Policy dpc = PolicyFactory
		.getPolicyFactory(customPolicyClassName);

	// Load Role PermissionContainer
	ResultSet rolePermissionsResultSet = executeSelectQuery(
		rolePermissionsTable.getSelectQuery(),
		new String[] { domainName });
	while (rolePermissionsResultSet.next()) {
	    ResultSet rolePermissionResultSet = executeSelectQuery(
		    rolePermissionTable.getSelectQuery(),
		    new String[] { rolePermissionsTable.getObject(
			    rolePermissionsResultSet).getRolePermissionId() });

	    dpc.getRolePolicy().add(loadRolePermissions(rolePermissionResultSet));
	    rolePermissionResultSet.close();
	}
	rolePermissionsResultSet.close();

	// Load Resource PermissionContainer
	ResultSet resourcePermissionsResultSet = executeSelectQuery(
		SELECT_CONTEXT, new String[] { domainName, contextId });
	while (resourcePermissionsResultSet.next()) {
	    ResourcePermissionsTable resourcePermissions = resourcePermissionsTable
		    .getObject(resourcePermissionsResultSet);
	    ResultSet resourcePermissionResultSet = executeSelectQuery(
		    resourcePermissionTable.getSelectQuery(),
		    new String[] { resourcePermissions
			    .getResourcePermissionId() });

	    while (resourcePermissionResultSet.next()) {
		// All rows are filed under the requested contextId rather than under the id read from each
		// index row.
		dpc.getResourcePolicy(contextId, true).add(
			loadResourcePermissions(resourcePermissionResultSet));
	    }
	    resourcePermissionResultSet.close();
	}
	resourcePermissionsResultSet.close();

	// Unlike the no-argument overload, this returns the Policy itself, not an array.
	return dpc;
    }

    /**
     * Same role loading as fromDBTable, but into a bare PermissionMap, and without calling connect
     * first.
     */
    public PermissionMap getRolePolicy() throws Exception {
	PermissionMap principalRolePolicy = new PermissionMap();
	ResultSet rolePermissionsResultSet = executeSelectQuery(
		rolePermissionsTable.getSelectQuery(),
		new String[] { domainName });
	while (rolePermissionsResultSet.next()) {
	    ResultSet rolePermissionResultSet = executeSelectQuery(
		    rolePermissionTable.getSelectQuery(),
		    new String[] { rolePermissionsTable.getObject(
			    rolePermissionsResultSet).getRolePermissionId() });
	    principalRolePolicy.add(loadRolePermissions(rolePermissionResultSet));
	    rolePermissionResultSet.close();
	}
	rolePermissionsResultSet.close();
	return principalRolePolicy;
    }

    /**
     * Reads every remaining row of the given set; each row becomes one permission whose name is
     * the role, paired with the principals linked to its id in this domain.
     */
    private PermissionMap loadRolePermissions(
	    ResultSet rolePermissionResultSet) throws Exception {
	PermissionMap pc = new PermissionMap();
	while (rolePermissionResultSet.next()) {
	    RolePermissionTable rolePermission = rolePermissionTable
		    .getObject(rolePermissionResultSet);
	    Permission p = PermissionMaker.makePermission(rolePermission
		    .getClassname(), rolePermission.getRole(), rolePermission
		    .getActions());
	    boolean excluded = rolePermission.isExcluded();
	    boolean unchecked = rolePermission.isUnchecked();

	    Vector principals = new Vector();
	    ResultSet rolePrincipalResultSet = executeSelectQuery(
		    rolePrincipalTable.getSelectQuery(), new String[] {
			    domainName, rolePermission.getRolePermissionId() });
	    while (rolePrincipalResultSet.next()) {
		RolePrincipalTable rolePrincipal = rolePrincipalTable
			.getObject(rolePrincipalResultSet);
		Principal p1 = new PrincipalImpl(rolePrincipal.getUsername());
		principals.add(p1);
	    }
	    rolePrincipalResultSet.close();
	    Object[] princes = principals.toArray();
	    // When no principal rows match, the permission is still added, with an empty owner array.
	    pc.addPermission(p, princes, excluded, unchecked);
	}
	return pc;
    }

    /**
     * Reads only the current row, which the caller has already advanced to, so one call yields one
     * permission.
     */
    private PermissionMap loadResourcePermissions(
	    ResultSet resourcePermissionsResultSet) throws Exception {
	PermissionMap pc = new PermissionMap();
	ResourcePermissionTable rp = resourcePermissionTable
		.getObject(resourcePermissionsResultSet);
	Permission p = PermissionMaker.makePermission(rp.getClassname(), rp
		.getResource(), rp.getActions());
	boolean excluded = rp.isExcluded(); // load from database
	boolean unchecked = rp.isUnchecked();

	Vector roles = new Vector();
	ResultSet resourceRoleResultSet = executeSelectQuery(
		resourceRoleTable.getSelectQuery(), new String[] { domainName,
			rp.getResourcePermissionId() });
	// Each resource-role link gives a role-permission id; every row found under that id adds its
	// role name, so one link can add several roles.
	while (resourceRoleResultSet.next()) {
	    ResourceRoleTable resourceRole = resourceRoleTable
		    .getObject(resourceRoleResultSet);
	    ResultSet roleResultSet = executeSelectQuery(
		    rolePermissionTable.getSelectQuery(),
		    new String[] { resourceRole.getRolePermissionId() });
	    while (roleResultSet.next()) {
		roles.add(new RoleImpl(roleResultSet.getString("role")));
	    }
	    roleResultSet.close();
	}
	resourceRoleResultSet.close();
	Object[] rls = roles.toArray();
	pc.addPermission(p, rls, excluded, unchecked);

	return pc;
    }

    /**
     * Stores policies to DB.
     * 
     * @param object
     *            an array of Policy objects
     * @exception Exception
     *                when it fails to store information in DB
     */
    @Override
    protected void toDBTable(Object object) throws Exception {
	// The argument must be a Policy array; any other type fails the cast with ClassCastException.
	super.connect();

	Vector querys = new Vector();
	Policy dpcs[] = (Policy[]) object;
	// Cleared so that ids recorded by an earlier save are not linked in this one.
	newRoleIds.clear();

	for (int i = 0; i < dpcs.length; i++) {
	    savePolicy(dpcs[i], querys);
	}

	String[] queryList = new String[querys.size()];
	querys.toArray(queryList);

	// Nothing is written until every policy has been processed; all queued statements go to the
	// database in one executeUpdate call.
	executeUpdate(queryList);
	super.close();
    }

    private void savePolicy(Policy ap, Vector querys) throws Exception {
	// New ids start one past the stored counter. With a stored 5, new ids start at 6 and the
	// update queued afterwards carries the last id used.
	ResultSet seqNoResultSet = executeSelectQuery(seqNoTable
		.getSelectQuery(), new String[] { "jeus_role_permission" });
	// Assumes the counter row exists; the result of next() is not checked before reading it.
	seqNoResultSet.next();
	int currentSeqno = Integer.parseInt(seqNoResultSet
		.getString("currentseqno"));
	currentSeqno++;

	PermissionMap prPC = ap.getRolePolicy();

	saveRolePermission(currentSeqno, prPC, querys);
	// nextSeqno is one past the last id used, hence the minus one: two inserts from 6 give ids 6
	// and 7, nextSeqno 8, and 7 is written; with no inserts, 5 is written back unchanged.
	currentSeqno = nextSeqno;
	querys.add(seqNoTable.execUpdateQuery(Integer
		.toString(currentSeqno - 1), "jeus_role_permission"));

	seqNoResultSet.close();
	seqNoResultSet = executeSelectQuery(seqNoTable.getSelectQuery(),
		new String[] { "jeus_resource_permission" });
	seqNoResultSet.next();
	currentSeqno = Integer.parseInt(seqNoResultSet
		.getString("currentseqno"));
	currentSeqno++;

	seqNoResultSet.close();

	// One counter runs through every context, so resource-permission ids stay unique across
	// contexts; nextSeqno is read only when a map was passed on.
	Iterator iter = ap.getResourcePolicyIds().iterator();
	while (iter.hasNext()) {
	    String contextId = (String) iter.next();
	    PermissionMap pm = ap.getResourcePolicy(contextId);
	    if (pm != null) {
		saveResourcePermission(currentSeqno, pm, contextId, querys);
		currentSeqno = nextSeqno;
	    }
	}

	// The resource counter is queued for update once, after all contexts.
	querys.add(seqNoTable.execUpdateQuery(Integer
		.toString(currentSeqno - 1), "jeus_resource_permission"));
    }

    private void saveRolePermission(int currentIdx, PermissionMap pc,
	    Vector querys) throws Exception {
	Iterator all = pc.getAllPermissions().iterator();
	while (all.hasNext()) {
	    Permission p = (Permission) all.next();
	    // The permission name is stored as the role, which loadRolePermissions later passes back
	    // to PermissionMaker as the name.
	    rolePermissionTable.setRole(p.getName());
	    rolePermissionTable.setClassname(p.getClass().getName());

	    if (p.getActions() != null) {
		rolePermissionTable.setActions(p.getActions());
	    }
	    // The flags come from membership of the permission in the map's excluded and unchecked
	    // sets.
	    rolePermissionTable.setExcluded(pc.getExcludedPermissions().contains(p));
	    rolePermissionTable.setUnchecked(pc.getUncheckedPermissions().contains(p));

	    // The lookup runs against the database now, so it does not see rows queued earlier in this
	    // save.
	    ResultSet roleIdResultSet = executeSelectQuery(SELECT_ROLE_IDS,
		    new String[] { p.getName(), domainName });
	    String rolePermissionId = null;

	    // Queued before this permission's principal inserts, so in the batch it runs ahead of
	    // them.
	    querys.add(rolePrincipalTable.getDeleteQuery());

	    // An empty lookup is taken to mean no existing role permission. In that case a new one
	    // is inserted under currentIdx; otherwise every matching row is updated and its principals
	    // are re-added.
	    if (!roleIdResultSet.next()) {
		rolePermissionTable.setRolePermissionId(Integer.toString(currentIdx));
		querys.add(rolePermissionTable.execInsertQuery());

		rolePermissionsTable.setDomain(domainName);
		rolePermissionsTable.setRolePermissionId(Integer
			.toString(currentIdx));
		querys.add(rolePermissionsTable.execInsertQuery());

		rolePermissionId = Integer.toString(currentIdx);
		// Recorded because the insert is only queued: SELECT_ROLE_IDS in setResourceRoleMapping
		// cannot find it yet, so the id is taken from this map instead.
		newRoleIds.put(p.getName(), rolePermissionId);
		setRolePrincipalMapping(rolePermissionId, pc, p, querys);
		// The id advances only when a row is inserted; updates keep the existing ids.
		currentIdx++;
	    } else {
		do {
		    rolePermissionId = roleIdResultSet
			    .getString("rolepermissionid");
		    rolePermissionTable.setRolePermissionId(rolePermissionId);
		    querys.add(rolePermissionTable.execUpdateQuery());
		    setRolePrincipalMapping(rolePermissionId, pc, p, querys);
		} while (roleIdResultSet.next());
	    }

	    roleIdResultSet.close();
	}
	// Returns the next free id to savePolicy through the shared field.
	nextSeqno = currentIdx;
    }

    /**
     * Queues one role-principal insert per checked owner of the permission, storing the owner's
     * name as the username. Owners are cast to Principal. The shared helper is refilled for each
     * owner, so each statement is taken right after its setters run.
     */
    private void setRolePrincipalMapping(String rolePermissionId,
	    PermissionMap pc, Permission p, Vector querys) {
	Iterator owners = pc.getCheckedPermissionOwners(p).iterator();
	while (owners.hasNext()) {
	    Principal prince = (Principal) owners.next();
	    rolePrincipalTable.setDomain(domainName);
	    rolePrincipalTable.setRolePermissionId(rolePermissionId);
	    rolePrincipalTable.setUsername(prince.getName());
	    querys.add(rolePrincipalTable.execInsertQuery());
	}
    }

    /**
     * Owners are cast to Role. Each role name is looked up immediately among the domain's role
     * permissions, while the inserts are only queued, and every matching role permission id, and
     * the one this save inserts for the role, gets one resource-role row. A role with neither adds
     * nothing.
     */
    private void setResourceRoleMapping(String resourcePermissionId,
	    PermissionMap pc, Permission p, Vector querys) throws SQLException {
	Iterator owners = pc.getCheckedPermissionOwners(p).iterator();
	while (owners.hasNext()) {
	    Role role = (Role) owners.next();
	    ResultSet roleIdResultSet = executeSelectQuery(SELECT_ROLE_IDS,
		    new String[] { role.getName(), domainName });
	    while (roleIdResultSet.next()) {
		resourceRoleTable.setDomain(domainName);
		resourceRoleTable.setResourcePermissionId(resourcePermissionId);
		resourceRoleTable.setRolePermissionId(roleIdResultSet
			.getString("rolepermissionid"));
		querys.add(resourceRoleTable.execInsertQuery());
	    }
	    roleIdResultSet.close();
	    if (newRoleIds.containsKey(role.getName())) {
		resourceRoleTable.setDomain(domainName);
		resourceRoleTable.setResourcePermissionId(resourcePermissionId);
		resourceRoleTable.setRolePermissionId(newRoleIds.get(role.getName()));
		querys.add(resourceRoleTable.execInsertQuery());
	    }
	}
    }

    private void saveResourcePermission(int currentIdx, PermissionMap pc,
	    String contextId, Vector querys) throws Exception {
	Iterator all = pc.getAllPermissions().iterator();
	while (all.hasNext()) {
	    Permission p = (Permission) all.next();
	    // Set before the lookup so the insert branch uses currentIdx; the update branch replaces
	    // it with each existing id.
	    resourcePermissionTable.setResourcePermissionId(Integer
		    .toString(currentIdx));
	    resourcePermissionTable.setResource(p.getName());
	    resourcePermissionTable.setClassname(p.getClass().getName());

	    if (p.getActions() != null) {
		resourcePermissionTable.setActions(p.getActions());
	    }
	    resourcePermissionTable.setExcluded(pc.getExcludedPermissions().contains(p));
	    resourcePermissionTable.setUnchecked(pc.getUncheckedPermissions().contains(p));

	    // A resource permission is matched by name, actions, domain and context together, so the
	    // same name with different actions counts as a different row.
	    ResultSet resourceIdResultSet = executeSelectQuery(SELECT_RESOURCE_IDS,
		    new String[] { p.getName(), p.getActions(), domainName, contextId });
	    // Queued ahead of the resource-role inserts that setResourceRoleMapping adds for this
	    // permission.
	    querys.add(resourceRoleTable.getDeleteQuery());

	    String resourcePermissionId = null;
	    // An empty lookup means insert under currentIdx and link the new id to the contexts and
	    // roles; otherwise every matching row is updated.
	    if (!resourceIdResultSet.next()) {
		querys.add(resourcePermissionTable.execInsertQuery());

		resourcePermissionsTable.setDomain(domainName);
		resourcePermissionsTable.setContextId(contextId);
		resourcePermissionsTable.setResourcePermissionId(Integer
			.toString(currentIdx));
		querys.add(resourcePermissionsTable.execInsertQuery());
		resourcePermissionId = Integer.toString(currentIdx);
		setResourceRoleMapping(resourcePermissionId, pc, p, querys);
		// Only inserts consume an id, as in saveRolePermission.
		currentIdx++;
	    } else {
		do {
		    resourcePermissionId = resourceIdResultSet
			    .getString("resourcepermissionid");
		    resourcePermissionTable
			    .setResourcePermissionId(resourcePermissionId);
		    querys.add(resourcePermissionTable.execUpdateQuery());
		    setResourceRoleMapping(resourcePermissionId, pc, p, querys);
		} while (resourceIdResultSet.next());
	    }
	    resourceIdResultSet.close();
	}
	// Hands the next free id back to savePolicy, which passes it on to the next context.
	nextSeqno = currentIdx;
    }

    /**
     * Creates DB table for this. If appropriate table already exists, nothing
     * is fulfilled.
     */
    @Override
    public void create() throws Exception {
	// The helpers are built on every call, even when the tables exist, because reads and writes
	// use them.
	rolePermissionsTable = new RolePermissionsTable(vendor, domainName);
	rolePermissionTable = new RolePermissionTable(vendor);
	rolePrincipalTable = new RolePrincipalTable(vendor, domainName);

	resourcePermissionsTable = new ResourcePermissionsTable(vendor,
		domainName);
	resourcePermissionTable = new ResourcePermissionTable(vendor);
	resourceRoleTable = new ResourceRoleTable(vendor, domainName);

	// Existence is checked only through the role-permissions table for this domain; if it is
	// missing, the sequence table and all six tables are created together.
	if (!super.checkExist(rolePermissionsTable.getCheckquery(), domainName)) {
	    createSeqNoTable();
	    ArrayList createSqlList = new ArrayList();

	    createSqlList.add(rolePermissionsTable.getCreateQuery());
	    createSqlList.add(rolePermissionTable.getCreateQuery());
	    createSqlList.add(rolePrincipalTable.getCreateQuery());

	    createSqlList.add(resourcePermissionsTable.getCreateQuery());
	    createSqlList.add(resourcePermissionTable.getCreateQuery());
	    createSqlList.add(resourceRoleTable.getCreateQuery());

	    ArrayList initDataSqlList = new ArrayList();
	    initDataSqlList.addAll(rolePermissionsTable.getInitQuery());
	    initDataSqlList.addAll(rolePermissionTable.getInitQuery());
	    initDataSqlList.addAll(rolePrincipalTable.getInitQuery());

	    initDataSqlList.addAll(resourcePermissionsTable.getInitQuery());
	    initDataSqlList.addAll(resourcePermissionTable.getInitQuery());
	    initDataSqlList.addAll(resourceRoleTable.getInitQuery());

	    ArrayList dropSqlList = new ArrayList();
	    dropSqlList.add(rolePermissionsTable.getDropQuery());
	    dropSqlList.add(rolePermissionTable.getDropQuery());
	    dropSqlList.add(rolePrincipalTable.getDropQuery());

	    dropSqlList.add(resourcePermissionsTable.getDropQuery());
	    dropSqlList.add(resourcePermissionTable.getDropQuery());
	    dropSqlList.add(resourceRoleTable.getDropQuery());

	    String[] dropSqls = new String[dropSqlList.size()];
	    dropSqlList.toArray(dropSqls);

	    String[] createSqls = new String[createSqlList.size()];
	    createSqlList.toArray(createSqls);

	    String[] initDataSqls = new String[initDataSqlList.size()];
	    initDataSqlList.toArray(initDataSqls);

	    // Runs the create statements, in the order listed with role tables before resource tables,
	    // together with the init statements gathered from the same helpers.
	    super.create(createSqls, initDataSqls);
	}
    }
}
