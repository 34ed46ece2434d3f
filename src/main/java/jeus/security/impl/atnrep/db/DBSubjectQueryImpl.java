/*
 * Keeps users, groups and memberships in a database for one domain. Every read method first checks
 * that a connection utility exists, borrows a connection, and runs SQL text looked up by key in
 * the SQL properties. The domain name is always bound as the first parameter, and the connection
 * goes back through connUtil.close. Writes go through executeUpdateQuery, which runs one statement
 * per connection and commits it on its own. Operations that issue several statements, such as
 * adding a user with memberships or removing memberships before a user, therefore commit step by
 * step. A failure partway leaves the earlier steps in place. All three fields are set once by the
 * constructor and shared by every method.
 */
package jeus.security.impl.atnrep.db;

import java.security.Principal;
import java.security.acl.Group;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.resource.DBSubjectQuery;
import jeus.security.resource.GroupPrincipalImpl;
import jeus.security.resource.Password;
import jeus.security.util.DBRealmConnectionUtil;
import jeus.security.util.DataSourceConnectionUtil;
import jeus.security.util.DriverManagerConnectionUtil;
import jeus.security.util.InstanceMaker;
import jeus.security.util.LoggerUtil;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_Security;
import jeus.util.message.JeusMessage_Security_Exception;

public class DBSubjectQueryImpl implements DBSubjectQuery {
    /**
     * Picked once in initConnUtil. Each method that opens a connection checks it for null first
     * and throws a ServiceException instead of failing later.
     */
    private DBRealmConnectionUtil connUtil;
    // properties, to get a property of SQL.
    private Properties prop;
    /**
     * Bound as the first SQL parameter of every query and update, which limits all reads and
     * writes to this one domain.
     */
    private String domainName;

    /**
     * Sets the SQL properties.
     */
    private void setProp(Properties userProp) {
        // Keeps the caller's Properties object itself, so lookups by key happen at query time
        // against whatever it holds then.
        prop = userProp;
    }

    /**
     * Initializes connection utility.
     */
    private void initConnUtil(Map<String, String> map) {
        // A present datasource-id selects the data source utility. Otherwise the vendor, driver,
        // url, username and password entries build a driver manager utility, and any missing entry
        // is passed on as null.
        if (map.get("datasource-id") != null) {
            connUtil = new DataSourceConnectionUtil(map.get("datasource-id"));
        } else {
            connUtil = new DriverManagerConnectionUtil(map.get("vendor"), map.get("driver"), map.get("url"), map.get("username"), map.get("password"));
        }
    }

    /**
     * Connection setup and SQL properties are independent, but both must be in place before any
     * query method runs.
     */
    public DBSubjectQueryImpl(String domainName, Map<String, String> map, Properties sqlProp) {
        this.domainName = domainName;
        initConnUtil(map);
        setProp(sqlProp);
    }

    /**
     * To insert, delete or update a string of SQL.
     *
     * @param sql  a string of SQL
     * @param keys orderly arrayed keys,  from first of SQL string.
     * @throws ServiceException
     */
    private void executeUpdateQuery(String sql, String[] keys) throws ServiceException {
        //check connUtil first.
        //Exception about connection should be returned to upper method.
        if (connUtil == null) {
            //error connection.
            String msg = ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._70);
            // The message is built before the level check, so the ServiceException carries the
            // text even when logging is off.
            if (LoggerUtil.logger.isLoggable(JeusMessage_Security._70_LEVEL)) {
                LoggerUtil.logger.log(JeusMessage_Security._70_LEVEL, msg);
            }
            throw new ServiceException(msg);
        }
        Connection conn = null;
        PreparedStatement pstmt = null;
        try {
            // make a connection, set transaction mode and execute SQL.
            conn = connUtil.getConnection();
            // With autocommit off, the commit and the rollback below decide the outcome, so each
            // call forms exactly one transaction.
            conn.setAutoCommit(false);
            pstmt = conn.prepareStatement(sql);
            // Placeholders are bound in array order starting at index 1, so the array length must
            // match the number of placeholders. For sql-add-user, {domain, user, password} fills
            // the first, second and third placeholders.
            for (int i = 1; i <= keys.length; i++)
                pstmt.setString(i, keys[i - 1]);
            pstmt.executeUpdate();
            conn.commit();

        } catch (SQLException e) {
            if (LoggerUtil.logger.isLoggable(JeusMessage_Security._36_LEVEL))
                LoggerUtil.logger.log(JeusMessage_Security._36_LEVEL, JeusMessage_Security._36, e);
            if (conn != null) {
                try {
                    // A failed rollback is ignored, so the original SQLException is the one that
                    // gets wrapped and rethrown.
                    conn.rollback();
                } catch (SQLException se) {
                }
            }
            throw new ServiceException(e.getMessage(), e);
        } finally {
            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (SQLException se) {
                }
            }
            if (conn != null) {
                // The connection goes back through the utility rather than conn.close, leaving
                // release to whichever utility handed it out.
                connUtil.close(conn);
            }
        }
    }

    /**
     * Returns result set after the execution of "Select" query.
     *
     * @param sql  a string of SQL query
     * @param keys orderly arrayed keys, from first of SQL string query
     * @return the result set of the query
     * @throws java.sql.SQLException
     */
    private ResultSet executeQuery(String sql, String[] keys, Connection conn) throws SQLException {
        // The caller owns the connection and must finish reading the returned ResultSet before
        // handing the connection back. Keys are bound positionally as in executeUpdateQuery.
        PreparedStatement pstmt = conn.prepareStatement(sql);
        for (int i = 1; i <= keys.length; i++)
            pstmt.setString(i, keys[i - 1]);
        return pstmt.executeQuery();
    }

    /**
     * Gets the subject which has the same name.
     *
     * @return a Subject object
     * @throws ServiceException
     */
    @Override
    public Subject queryGetSubject(String name) throws ServiceException {
        // Same guard as the other methods: without a connection utility, no connection is
        // attempted.
        if (connUtil == null) {
            //error connection.
            String msg = ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._70);
            if (LoggerUtil.logger.isLoggable(JeusMessage_Security._70_LEVEL)) {
                LoggerUtil.logger.log(JeusMessage_Security._70_LEVEL, msg);
            }
            throw new ServiceException(msg);
        }
        Connection conn = null;
        ResultSet userResultSet = null;
        ResultSet groupMemResultSet = null;
        try {
            // making connection
            conn = connUtil.getConnection();
            String queryString = prop.getProperty("sql-get-user");
            // The key is looked up exactly as spelled here, so the SQL properties must use the
            // same spelling.
            String queryGroupMemString = prop.getProperty("sql-get-groups-memnberships");
            String queryGroupString = prop.getProperty("sql-get-group");
            // Binds domain, then user name.
            userResultSet = executeQuery(queryString, new String[]{domainName, name}, conn);
            if (userResultSet == null)
                throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._30));
            Subject cur = null;
            // Only the first matching user row is used. With no row, cur stays null and the method
            // returns null instead of throwing.
            if (userResultSet.next()) {
                String password = userResultSet.getString("password");
                // The principal is created by reflection from the class name, with the user name
                // as its single constructor argument.
                Principal thePrince = (Principal) InstanceMaker.makeInstance("jeus.security.resource.PrincipalImpl", new Object[]{name});
                cur = new Subject(domainName, thePrince);
                // The membership query runs on the same connection while the user result set is
                // still open, and it yields one row per group the user belongs to.
                groupMemResultSet = executeQuery(queryGroupMemString, new String[]{domainName, name}, conn);
                //Invariant : all the groups that this guy belongs to
                while (groupMemResultSet.next()) {
                    // Each membership row's groupname is looked up again to get that group's
                    // subgroups and description.
                    ResultSet groupResultSet = executeQuery(queryGroupString, new String[]{domainName, groupMemResultSet.getString("groupname")}, conn);
                    if (groupResultSet == null) {
                        throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._31, groupMemResultSet.getString("groupname")));
                    }
                    while (groupResultSet.next()) {
                        String groupName = groupResultSet.getString("groupname");
                        String grClazz = "jeus.security.resource.GroupPrincipalImpl";
                        GroupPrincipalImpl groupImpl = (GroupPrincipalImpl) InstanceMaker.makeInstance(grClazz, new Object[]{groupName});
                        String subgroups = groupResultSet.getString("subgroups");
                        if (subgroups != null) {
                            // Subgroups are stored as one comma-separated string. Each name is
                            // trimmed and added as a bare GroupPrincipalImpl without loading its
                            // own subgroups, so "admins, ops" becomes members "admins" and "ops".
                            StringTokenizer token = new StringTokenizer(subgroups, ",");
                            while (token.hasMoreElements()) {
                                groupImpl.addMember(new GroupPrincipalImpl(((String) token.nextElement()).trim()));
                            }
                        }
                        groupImpl.setDescription(groupResultSet.getString("description"));
                        // Each group becomes one of the subject's principals next to the user
                        // principal.
                        cur.getPrincipals().add(groupImpl);
                    }
                    groupResultSet.close();
                }
                // The password is attached only when the column is non-null, so a user row with a
                // null password gives a subject without password information.
                if (password != null)
                    cur.addPasswordInfo(password);
            }

            return cur;
        } catch (Exception e) {
            // ServiceExceptions raised above pass through unchanged. Any other exception,
            // including a reflection failure in InstanceMaker, is wrapped.
            if (e instanceof ServiceException) {
                throw (ServiceException) e;
            }
            throw new ServiceException(e.getMessage(), e);
        } finally {
            try {
                // Result sets are closed before the connection goes back, and close failures are
                // ignored so they do not hide the real result.
                if (groupMemResultSet != null)
                    groupMemResultSet.close();
                if (userResultSet != null)
                    userResultSet.close();
            } catch (SQLException e) {
            }
            if (conn != null) {
                connUtil.close(conn);
            }
        }
    }

    /**
     * Gets the names of subjects in this repository.
     *
     * @return names
     * @throws ServiceException
     */
    @Override
    public Set<String> queryGetSubjectNames() throws ServiceException {
        if (connUtil == null) {
            //error connection.
            String msg = ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._70);
            if (LoggerUtil.logger.isLoggable(JeusMessage_Security._70_LEVEL)) {
                LoggerUtil.logger.log(JeusMessage_Security._70_LEVEL, msg);
            }
            throw new ServiceException(msg);
        }
        Connection conn = null;
        ResultSet userResultSet = null;
        try {
            conn = connUtil.getConnection();
            // Only the domain is bound. Collecting into a HashSet drops duplicate names, and the
            // set has no defined order.
            String queryString = prop.getProperty("sql-get-users");
            userResultSet = executeQuery(queryString, new String[]{domainName}, conn);
            Set<String> result = new HashSet<String>();
            while (userResultSet.next()) {
                result.add(userResultSet.getString("username"));
            }
            return result;
        } catch (SQLException e) {
            throw new ServiceException(e.getMessage(), e);
        } finally {
            if (userResultSet != null) {
                try {
                    userResultSet.close();
                } catch (SQLException e) {
                }
            }

            if (conn != null) {
                connUtil.close(conn);
            }
        }
    }

    /**
     * Adds a subject to this repository.
     *
     * @param subject a subject added
     * @throws ServiceException
     */
    @Override
    public void queryAddSubject(Subject subject) throws ServiceException {
        // Inserts the user row first and then one membership row for each principal that is a
        // Group. Each insert commits separately, so a failure on a membership leaves the user row
        // and earlier memberships in place.
        String queryString = prop.getProperty("sql-add-user");
        String queryGroupString = prop.getProperty("sql-add-membership");
        String username = subject.getPrincipal().getName();
        Password password = subject.getPasswordObject();
        // The stored password value comes from getExpressedPassword, bound as the third parameter
        // after domain and user name.
        executeUpdateQuery(queryString, new String[]{domainName, username, password.getExpressedPassword()});
        Iterator principals = subject.getPrincipals().iterator();
        Object obj;
        while (principals.hasNext()) {
            obj = principals.next();
            if (obj instanceof Group) {
                executeUpdateQuery(queryGroupString, new String[]{domainName, ((GroupPrincipalImpl) obj).getName(), username});
            }
        }
    }

    /**
     * Removes a subject in the repository.
     *
     * @param subject
     * @throws ServiceException
     */
    @Override
    public void queryRemoveSubject(Subject subject) throws ServiceException {
        // Only the principal's name is used, so this does the same as removal by name.
        queryRemoveSubject(subject.getPrincipal().getName());
    }

    /**
     * Adds a subject in the repository.
     * DBSubjectQueryImpl cannot know the type of object about subject is DBSubject or RealSubject.
     *
     * @param subject     a subject to be added
     * @param localAdd    add option, ignored here
     * @exception ServiceException when the addition failed.
     */
    public void queryAddSubject(Subject subject, boolean localAdd) throws ServiceException {
        // The localAdd flag has no effect; both overloads do the same thing.
        queryAddSubject(subject);
    }

    /**
     * Removes a Subject from the realm which is represented by the user name.
     * DBSubjectQueryImpl cannot know the type of object about subject is DBSubject or RealSubject.
     *
     * @param subject       a subject that will be removed.
     * @param localRemove   remove option, ignored here
     * @exception ServiceException when the removal failed.
     */
    public void queryRemoveSubject(Subject subject, boolean localRemove) throws ServiceException {
        // The localRemove flag has no effect; removal is by principal name.
        queryRemoveSubject(subject.getPrincipal().getName());
    }

    /**
     * Removes a subject in the repository.
     *
     * @param name
     * @throws ServiceException
     */
    @Override
    public void queryRemoveSubject(String name) throws ServiceException {
        // Memberships are deleted before the user row, each in its own transaction. If the second
        // delete fails, the memberships are gone while the user stays.
        String queryString = prop.getProperty("sql-remove-memberships");
        executeUpdateQuery(queryString, new String[]{domainName, name});
        queryString = prop.getProperty("sql-remove-user");
        executeUpdateQuery(queryString, new String[]{domainName, name});
    }

    /**
     * Saves or updates the subjects which are represented by a given list of subjects.
     *
     * @param subjects a list of subjects to be saved
     * @throws ServiceException
     */
    @Override
    public void querySubjectSave(Subject[] subjects) throws ServiceException {
        // Every subject goes through queryAddSubject in array order. An exception stops the loop,
        // and subjects already added stay committed.
        for (int i = 0; i < subjects.length; i++) {
            queryAddSubject(subjects[i]);
        }
    }

    /**
     * Checks the existence of a user in this repository.
     *
     * @param userName
     * @return whether subject exists
     */
    @Override
    public boolean queryUserExists(String userName) throws ServiceException {
        // Uses the same sql-get-user query as queryGetSubject, but reports only whether any row
        // came back, without building a subject.
        if (connUtil == null) {
            //error connection.
            String msg = ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._70);
            if (LoggerUtil.logger.isLoggable(JeusMessage_Security._70_LEVEL)) {
                LoggerUtil.logger.log(JeusMessage_Security._70_LEVEL, msg);
            }
            throw new ServiceException(msg);
        }
        Connection conn = null;
        ResultSet userResultSet = null;
        try {
            conn = connUtil.getConnection();
            String queryString = prop.getProperty("sql-get-user");
            userResultSet = executeQuery(queryString, new String[]{domainName, userName}, conn);
            if (userResultSet.next()) {
                return true;
            } else
                return false;
        } catch (SQLException e) {
            if (LoggerUtil.logger.isLoggable(JeusMessage_Security._36_LEVEL))
                LoggerUtil.logger.log(JeusMessage_Security._36_LEVEL, JeusMessage_Security._36, e);
            throw new ServiceException(e.getMessage(), e);
        } finally {
            if (userResultSet != null) {
                try {
                    userResultSet.close();
                } catch (SQLException e) {
                }
            }

            if (conn != null) {
                connUtil.close(conn);
            }
        }
    }

    /**
     * Checks the existence of a group in this repository.
     *
     * @param groupName
     * @return whether group is exist
     * @throws ServiceException
     */
    @Override
    public boolean queryGroupExist(String groupName) throws ServiceException {
        if (connUtil == null) {
            //error connection.
            String msg = ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._70);
            if (LoggerUtil.logger.isLoggable(JeusMessage_Security._70_LEVEL)) {
                LoggerUtil.logger.log(JeusMessage_Security._70_LEVEL, msg);
            }
            throw new ServiceException(msg);
        }
        Connection conn = null;
        ResultSet groupResultSet = null;
        try {
            conn = connUtil.getConnection();
            // A group counts as existing if the query returns at least one row for the domain and
            // name.
            String queryString = prop.getProperty("sql-get-group");
            groupResultSet = executeQuery(queryString, new String[]{domainName, groupName}, conn);
            if (groupResultSet.next()) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            if (LoggerUtil.logger.isLoggable(JeusMessage_Security._36_LEVEL))
                LoggerUtil.logger.log(JeusMessage_Security._36_LEVEL, JeusMessage_Security._36, e);
            throw new ServiceException(e.getMessage(), e);
        } finally {
            if (groupResultSet != null) {
                try {
                    groupResultSet.close();
                } catch (SQLException e) {
                }
            }

            if (conn != null) {
                connUtil.close(conn);
            }
        }
    }

    /**
     * Adds a group with its subgroups and description to the repository.
     *
     * @param group a group to be added
     * @throws ServiceException
     */
    @Override
    public void queryAddGroup(Group group) throws ServiceException {
        // Subgroup names are joined with ", " and the last comma is then removed. For subgroups a
        // and b, the buffer "a, b, " becomes "a, b " with a trailing space, which the readers'
        // split on commas plus trim absorbs.
        GroupPrincipalImpl groupImpl = (GroupPrincipalImpl) group;
        Principal[] subgImpl = groupImpl.getSubGroups();
        String subgroups = null;
        if (subgImpl.length > 0) {
            StringBuilder buf = new StringBuilder();
            for (Principal aSubgImpl : subgImpl) {
                buf.append(aSubgImpl.getName()).append(", ");
            }
            buf.deleteCharAt(buf.toString().lastIndexOf(","));
            subgroups = buf.toString();
        }
        // Parameters are bound in this order: domain, group name, subgroups and description. With
        // no subgroups, null is bound rather than an empty string.
        String queryString = prop.getProperty("sql-add-group");
        // (1) domain (2) group (3) subgroups (4) description
        executeUpdateQuery(queryString, new String[]{domainName, groupImpl.getName(), subgroups, groupImpl.getDescription()});
    }

    /**
     * Adds a new member to an existing group inside a repository.
     *
     * @param groupName
     * @param principal
     * @throws ServiceException
     */
    @Override
    public void queryAddUserToGroup(String groupName, Principal principal) throws ServiceException {
        // Looks up the membership first and inserts only when no row exists, so adding an existing
        // member twice writes nothing.
        if (connUtil == null) {
            //error connection.
            String msg = ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._70);
            if (LoggerUtil.logger.isLoggable(JeusMessage_Security._70_LEVEL)) {
                LoggerUtil.logger.log(JeusMessage_Security._70_LEVEL, msg);
            }
            throw new ServiceException(msg);
        }
        Connection conn = null;
        try {
            conn = connUtil.getConnection();
            String queryString = prop.getProperty("sql-get-member-from-membership");
            ResultSet groupMemResultSet = executeQuery(queryString, new String[]{domainName, groupName, principal.getName()}, conn);
            if (groupMemResultSet == null || !groupMemResultSet.next()) {
                queryString = prop.getProperty("sql-add-membership");
                groupMemResultSet.close();
                connUtil.close(conn);
                // The existence-check connection is handed back and cleared before
                // executeUpdateQuery opens its own. Clearing it keeps the finally block from
                // closing it a second time.
                conn = null;
                executeUpdateQuery(queryString, new String[]{domainName, groupName, principal.getName()});
            } else {
                groupMemResultSet.close();
            }
        } catch (SQLException e) {
            if (LoggerUtil.logger.isLoggable(JeusMessage_Security._36_LEVEL))
                LoggerUtil.logger.log(JeusMessage_Security._36_LEVEL, JeusMessage_Security._36, e);
            throw new ServiceException(e.getMessage(), e);
        } finally {
            if (conn != null) {
                connUtil.close(conn);
            }
        }
    }

    /**
     * Gets a group specified by its name.
     *
     * @param groupName
     * @return the group which has the same name
     * @throws ServiceException
     */
    @Override
    public Group queryGetGroup (String groupName) throws ServiceException {
        // Unlike queryGetSubject, each subgroup here is loaded fully by a recursive call. Every
        // level opens its own connection while the parent's connection is still held.
        if (connUtil == null) {
            //error connection.
            String msg = ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._70);
            if (LoggerUtil.logger.isLoggable(JeusMessage_Security._70_LEVEL)) {
                LoggerUtil.logger.log(JeusMessage_Security._70_LEVEL, msg);
            }
            throw new ServiceException(msg);
        }
        Connection conn = null;
        ResultSet groupResultSet = null;
        try {
            conn = connUtil.getConnection();
            String queryString = prop.getProperty("sql-get-group");
            groupResultSet = executeQuery(queryString, new String[]{domainName, groupName}, conn);
            GroupPrincipalImpl groupImpl = null;
            // A new group object is built for each matching row, so with several rows the last one
            // wins. With none, the method returns null.
            while (groupResultSet.next()) {
                groupImpl = new GroupPrincipalImpl(groupName);
                String subgroups = groupResultSet.getString("subgroups");
                if (subgroups != null) {
                    StringTokenizer tokens = new StringTokenizer(subgroups, ",");
                    while (tokens.hasMoreTokens()) {
                        // Each trimmed subgroup name is resolved through this same method, so
                        // nested subgroups are loaded to full depth.
                        groupImpl.addMember(this.queryGetGroup(tokens.nextToken().trim()));
                    }
                }
                groupImpl.setDescription(groupResultSet.getString("description"));
            }
            return groupImpl;
        } catch (SQLException e) {
            throw new ServiceException(e.getMessage(), e);
        } finally {
            if (groupResultSet != null) {
                try {
                    groupResultSet.close();
                } catch (SQLException e) {
                }
            }

            if (conn != null) {
                connUtil.close(conn);
            }
        }
    }

    /**
     * Gets the group names.
     *
     * @return a set of group names
     * @throws ServiceException
     */
    @Override
    public Set<String> queryGetGroupNames() throws ServiceException {
        if (connUtil == null) {
            //error connection.
            String msg = ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._70);
            if (LoggerUtil.logger.isLoggable(JeusMessage_Security._70_LEVEL)) {
                LoggerUtil.logger.log(JeusMessage_Security._70_LEVEL, msg);
            }
            throw new ServiceException(msg);
        }
        Connection conn = null;
        ResultSet groupResultSet = null;
        try {
            conn = connUtil.getConnection();
            String queryString = prop.getProperty("sql-get-groups");
            groupResultSet = executeQuery(queryString, new String[]{domainName}, conn);
            Set<String> result = new HashSet<String>();
            while (groupResultSet.next()) {
                result.add(groupResultSet.getString("groupname"));
            }
            return result;
        } catch (SQLException e) {
            throw new ServiceException(e.getMessage(), e);
        } finally {
            if (groupResultSet != null) {
                try {
                    groupResultSet.close();
                } catch (SQLException e) {
                }
            }

            if (conn != null) {
                connUtil.close(conn);
            }
        }
    }

    /**
     * Gets the group list.
     *
     * @return a list of groups
     * @throws ServiceException
     */
    @Override
    public Group[] queryGetGroupList() throws ServiceException {
        // Reads all names first, then loads each group with a separate queryGetGroup call, each on
        // its own connection. The array order follows the HashSet iteration, so it is not sorted.
        Set groupNames = this.queryGetGroupNames();
        Group[] groups = new Group[groupNames.size()];
        Iterator iterator = groupNames.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            groups[i] = this.queryGetGroup((String) iterator.next());
            i++;
        }
        return groups;
    }

    /**
     * Removes a group, but not the subjects which are the members of this group.
     *
     * @param groupName
     * @throws ServiceException
     */
    @Override
    public void queryRemoveGroup(String groupName) throws ServiceException {
        // The group's membership rows are deleted before the group row, each committed separately.
        // User rows are left untouched.
        String queryString = prop.getProperty("sql-remove-group-from-membership");
        executeUpdateQuery(queryString, new String[]{domainName, groupName});
        queryString = prop.getProperty("sql-remove-group");
        executeUpdateQuery(queryString, new String[]{domainName, groupName});
    }

    /**
     * Removes a member from a group.
     *
     * @param groupName
     * @param principal
     * @throws ServiceException
     */
    @Override
    public void queryRemoveUserFromGroup(String groupName, Principal principal) throws ServiceException {
        // Deletes one membership identified by domain, group name and member name.
        String queryString = prop.getProperty("sql-remove-membership");
        executeUpdateQuery(queryString, new String[]{domainName, groupName, principal.getName()});
    }

    /**
     * Determines if the principal is a member of the group.
     *
     * @param groupName
     * @param principal
     * @return whether users are belong to group
     * @throws ServiceException
     */
    @Override
    public boolean queryIsMember(String groupName, Principal principal) throws ServiceException {
        if (connUtil == null) {
            //error connection.
            String msg = ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._70);
            if (LoggerUtil.logger.isLoggable(JeusMessage_Security._70_LEVEL)) {
                LoggerUtil.logger.log(JeusMessage_Security._70_LEVEL, msg);
            }
            throw new ServiceException(msg);
        }
        Connection conn = null;
        ResultSet groupMemResultSet = null;
        try {
            conn = connUtil.getConnection();
            String queryString = prop.getProperty("sql-get-member-from-membership");
            // Same query as the existence check in queryAddUserToGroup; any returned row means
            // membership.
            groupMemResultSet = executeQuery(queryString, new String[]{domainName, groupName, principal.getName()}, conn);
            if (groupMemResultSet.next()) {
                return true;
            }
            return false;
        } catch (SQLException e) {
            throw new ServiceException(e.getMessage(), e);
        } finally {
            if (groupMemResultSet != null) {
                try {
                    groupMemResultSet.close();
                } catch (SQLException e) {
                }
            }
            if (conn != null) {
                connUtil.close(conn);
            }
        }
    }

    /**
     * Returns a list of enumeration about all members in the group.
     *
     * @param groupName
     * @return the Enumeration().
     * @throws ServiceException
     */
    @Override
    public Enumeration<String> queryGetMembersFromGroup(String groupName) throws ServiceException {
        if (connUtil == null) {
            //error connection.
            String msg = ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._70);
            if (LoggerUtil.logger.isLoggable(JeusMessage_Security._70_LEVEL)) {
                LoggerUtil.logger.log(JeusMessage_Security._70_LEVEL, msg);
            }
            throw new ServiceException(msg);
        }
        Connection conn = null;
        ResultSet groupResultSet = null;
        try {
            conn = connUtil.getConnection();
            // Binds domain and group name and reads the username column of each membership row.
            String queryString = prop.getProperty("sql-get-members-from-membership");
            groupResultSet = executeQuery(queryString, new String[]{domainName, groupName}, conn);
            Vector<String> members = new Vector<String>();
            while (groupResultSet.next()) {
                String username = groupResultSet.getString("username");
                members.add(username);
            }
            // All names are copied into a Vector before the result set and connection are closed,
            // so the returned enumeration needs no open database resources.
            return members.elements();
        } catch (SQLException e) {
            throw new ServiceException(e.getMessage(), e);
        } finally {
            if (groupResultSet != null) {
                try {
                    groupResultSet.close();
                } catch (SQLException e) {
                }
            }
            if (conn != null) {
                connUtil.close(conn);
            }
        }
    }

}
