/*
 * Keeps subjects and groups in database tables through a DBSubjectQuery, and uses the in-memory
 * subject manager it inherits as a read cache. doGetSubject fills that cache from the database on
 * a miss. Writes to subjects and group memberships go to the database first and then drop the
 * affected cached subject, so the next read fetches it again. doCreate creates any missing tables,
 * builds the query object and, when the domain's cache time-out is positive, schedules a reload
 * task. doDestroy cancels that task.
 */
package jeus.security.impl.atnrep;

import java.io.InputStream;
import java.security.Principal;
import java.security.acl.Group;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import jeus.security.base.SecurityCommonService;
import jeus.security.base.SecurityException;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.impl.atnrep.db.DBSubjectQueryImpl;
import jeus.security.impl.atnrep.db.GroupMemberTable;
import jeus.security.impl.atnrep.db.GroupTable;
import jeus.security.impl.atnrep.db.UserTable;
import jeus.security.resource.DBSubjectQuery;
import jeus.security.util.DBRealmConnectionUtil;
import jeus.security.util.DBRepositoryTable;
import jeus.security.util.DataReloadTask;
import jeus.security.util.DataSourceConnectionUtil;
import jeus.security.util.DriverManagerConnectionUtil;
import jeus.util.ScheduledExecutor;
import jeus.util.security.encrypt.EncryptionUtil;

/**
 * Keeps the domain's subjects and groups in database tables (jeus_users, jeus_groups,
 * jeus_group_members), made when the database has none yet. The connection comes from the data
 * source datasource-id, or from the JDBC driver, url, username and password properties (the
 * password may be stored encrypted). Subjects read are kept in memory and dropped again with the
 * domain's cache time-out, so changes made to the tables elsewhere show afterwards.
 */
public class DBPersistedDistributedMemoryAuthenticationRepositoryService extends
        JeusMemoryAuthenticationRepositoryService {
    /**
     * Set in doCreate, and every database read or write below goes through it.
     */
    private DBSubjectQuery query;
    /**
     * Stays null when the cache time-out is zero or negative, so doDestroy checks for null before
     * cancelling.
     */
    private DataReloadTask reloadTask;

    protected void doCreate() throws ServiceException, SecurityException {
        super.doCreate();
        Map<String, String> params = connectionParameters(this);
        try {
            // A missing vendor becomes "" for the table definitions only; connectionUtil still
            // receives the raw map, where vendor may be null.
            String vendor = params.get("vendor") == null ? "" : params.get("vendor");
            // Tables are created before the query object is built, so the first query finds them.
            // A failure on any of the three tables is rethrown at 197.
            DBRepositoryTable.createIfMissing(connectionUtil(params), new DBRepositoryTable[] {
                    new UserTable(vendor, getDomain().getName()), new GroupTable(vendor, getDomain().getName()),
                    new GroupMemberTable(vendor, getDomain().getName()) });
        } catch (Exception e) {
            throw new ServiceException("Cannot prepare the subject tables: " + e.getMessage(), e);
        }
        // getClass() makes the statements resource be looked up beside the runtime class, which is
        // a subclass's package when this service is extended.
        query = new DBSubjectQueryImpl(getDomain().getName(), params, loadStatements(getClass()));
        // The time-out is both the first delay and the period: a value of 60000 gives a first run
        // after 60000 units and then one every 60000.
        long period = getDomain().getCacheInfo().getTimeout();
        if (period > 0) {
            reloadTask = new DataReloadTask(this);
            ScheduledExecutor.getInstance().scheduleAtFixedRate(reloadTask, period, period);
        }
    }

    /**
     * Stops the scheduled task before the parent tears down its state, so the task is not left
     * running afterwards.
     */
    protected void doDestroy() {
        if (reloadTask != null)
            reloadTask.cancel();
        super.doDestroy();
    }

    /**
     * The connection settings of a database repository service, with the password decrypted.
     */
    public static Map<String, String> connectionParameters(jeus.security.base.Service s) throws ServiceException {
        // All six keys are always present; a property that is not set is stored as a null value.
        Map<String, String> params = new HashMap<String, String>();
        for (String key : new String[] { "datasource-id", "vendor", "driver", "url", "username", "password" })
            params.put(key, s.getProperty(key));
        try {
            // The stored value is replaced by its decrypted form, so callers of this map only ever
            // see the usable password.
            params.put("password", EncryptionUtil.decryptPassword(params.get("password")));
        } catch (Exception e) {
            throw new ServiceException("Cannot decrypt the database password: " + e.getMessage(), e);
        }
        return params;
    }

    public static DBRealmConnectionUtil connectionUtil(Map<String, String> params) {
        // A data source id takes precedence: when it is set, driver, url, username and password
        // are ignored.
        if (params.get("datasource-id") != null)
            return new DataSourceConnectionUtil(params.get("datasource-id"));
        return new DriverManagerConnectionUtil(params.get("vendor"), params.get("driver"), params.get("url"),
                params.get("username"), params.get("password"));
    }

    /**
     * The statements of dbrealm-sql.properties beside the given class.
     */
    public static Properties loadStatements(Class c) throws ServiceException {
        Properties p = new Properties();
        try {
            // The name is relative, so it resolves in the package of the given class. A missing
            // resource makes the load fail, and the catch below turns that into a
            // ServiceException.
            InputStream in = c.getResourceAsStream("dbrealm-sql.properties");
            try {
                p.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new ServiceException("Cannot read the statements of " + c.getName() + ": " + e.getMessage(), e);
        }
        return p;
    }

    /**
     * Drops the subjects kept in memory; they are read again when asked for.
     */
    public void clearSubject() {
        subjectManager.clear();
    }

    protected Subject doGetSubject(String name) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(GET_SUBJECT_PERMISSION);
        // Lazy fill. If the name is not cached, it is queried from the database and cached when
        // found, and the parent then answers from memory. If the database has no such subject, the
        // parent is asked without any cache change.
        if (!subjectManager.userExists(name)) {
            Subject s = query.queryGetSubject(name);
            if (s == null)
                return super.doGetSubject(name);
            subjectManager.addSubject(s);
        }
        return super.doGetSubject(name);
    }

    protected Subject doGetSubject(Subject subject) throws ServiceException, SecurityException {
        // Goes by principal name, so lookup by subject takes the same caching path.
        return doGetSubject(subject.getPrincipal().getName());
    }

    protected Set doGetSubjectNames() throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(GET_SUBJECT_PERMISSION);
        // Names come from the database, not from the cache, so subjects not yet read are included.
        return query.queryGetSubjectNames();
    }

    protected Subject[] doGetSubjectsAsArray() throws ServiceException, SecurityException {
        List<Subject> result = new ArrayList<Subject>();
        // One lookup per name: each one checks the permission again and caches the subject it
        // reads.
        for (Object name : doGetSubjectNames())
            result.add(doGetSubject((String) name));
        return result.toArray(new Subject[0]);
    }

    protected void doAddSubject(Subject subject) throws ServiceException, SecurityException {
        doAddSubject(subject, false);
    }

    /**
     * Works as a replace: an existing row is removed before the add. The cached copy is then
     * dropped, so the next read returns what was written. The overload at 288 passes localAdd as
     * false.
     */
    public void doAddSubject(Subject subject, boolean localAdd) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(ADD_SUBJECT_PERMISSION);
        String name = subject.getPrincipal().getName();
        if (query.queryUserExists(name))
            query.queryRemoveSubject(name);
        query.queryAddSubject(subject, localAdd);
        if (subjectManager.userExists(name))
            subjectManager.removeSubject(name);
    }

    protected void doRemoveSubject(Subject subject) throws ServiceException, SecurityException {
        doRemoveSubject(subject.getPrincipal().getName());
    }

    /**
     * localRemove is not used; both overloads end in the name-based remove.
     */
    public void doRemoveSubject(Subject subject, boolean localRemove) throws ServiceException, SecurityException {
        doRemoveSubject(subject.getPrincipal().getName());
    }

    protected void doRemoveSubject(String name) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(REMOVE_SUBJECT_PERMISSION);
        // Removes the row from the database first and then evicts the cached copy, if there is
        // one.
        query.queryRemoveSubject(name);
        if (subjectManager.userExists(name))
            subjectManager.removeSubject(name);
    }

    public boolean doUserExists(String userName) throws ServiceException, SecurityException {
        // The cache is checked first; the database is asked only when the cache has no entry for
        // the name.
        return subjectManager.userExists(userName) || query.queryUserExists(userName);
    }

    public boolean doGroupExist(String groupName) throws ServiceException, SecurityException {
        return query.queryGroupExist(groupName);
    }

    public void doAddGroup(Group group) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(ADD_GROUP_PERMISSION);
        // Adding a group leaves cached subjects untouched, since no member changes.
        query.queryAddGroup(group);
    }

    public void doAddUserToGroup(String groupName, Principal principal) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(ADD_USER_TO_GROUP_PERMISSION);
        query.queryAddUserToGroup(groupName, principal);
        // The member's cached subject carries group principals, so it is dropped to be reread with
        // the new membership.
        forget(principal.getName());
    }

    public Group doGetGroup(String groupName) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(GET_GROUP_PERMISSION);
        return query.queryGetGroup(groupName);
    }

    public Set doGetGroupNames() throws SecurityException, ServiceException {
        SecurityCommonService.checkPermission(GET_GROUP_LIST_PERMISSION);
        return query.queryGetGroupNames();
    }

    public Group[] doGetGroupList() throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(GET_GROUP_LIST_PERMISSION);
        return query.queryGetGroupList();
    }

    public void doRemoveGroup(String groupName) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(REMOVE_GROUP_PERMISSION);
        query.queryRemoveGroup(groupName);
        // Any cached subject may carry the removed group, so the whole cache is dropped rather
        // than the entries one by one.
        clearSubject();
    }

    public void doRemoveUserFromGroup(String groupName, Principal principal) throws ServiceException, SecurityException {
        SecurityCommonService.checkPermission(REMOVE_GROUP_PERMISSION);
        query.queryRemoveUserFromGroup(groupName, principal);
        forget(principal.getName());
    }

    public boolean doIsMember(String groupName, Principal principal) throws ServiceException {
        return query.queryIsMember(groupName, principal);
    }

    public Enumeration doGetMembersFromGroup(String groupName) throws ServiceException {
        return query.queryGetMembersFromGroup(groupName);
    }

    /**
     * Drops one cached subject if present; the database is not touched.
     */
    private void forget(String name) throws ServiceException {
        if (subjectManager.userExists(name))
            subjectManager.removeSubject(name);
    }

    /**
     * Every change is written when it is made, so there is nothing left to save.
     */
    public void doSave() throws ServiceException, SecurityException {
    }

    /**
     * Reads straight from the database, bypassing the cache and the permission checks, with one
     * query per subject name.
     */
    public Object readSubjectsInRepository() throws ServiceException {
        List<Subject> result = new ArrayList<Subject>();
        for (String name : query.queryGetSubjectNames())
            result.add(query.queryGetSubject(name));
        return result.toArray(new Subject[0]);
    }

    /**
     * Replaces the rows of the given subjects.
     */
    public void writeSubjectsToRepository(Object subjects) throws ServiceException {
        // The rows of every given subject are removed first, and the whole array is then saved in
        // one call. The cache is not touched.
        for (Subject s : (Subject[]) subjects)
            query.queryRemoveSubject(s);
        query.querySubjectSave((Subject[]) subjects);
    }
}
