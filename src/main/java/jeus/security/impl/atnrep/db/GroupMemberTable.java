/*
 * Describes the group membership table for the DB repository. The constructor fills in the
 * inherited table, column, type and key settings for a vendor and keeps the domain. Instances also
 * serve as row holders read from a ResultSet. A select with placeholders is offered for listing a
 * group's members.
 */
package jeus.security.impl.atnrep.db;

import java.sql.ResultSet;
import java.sql.SQLException;

import jeus.security.util.DBRepositoryTable;

/**
 * GroupMemberTable contains associations between Subject and Group.
 *
 * @see jeus.security.util.DBRepositoryTable
 */
public class GroupMemberTable extends DBRepositoryTable {
    String domain;
    String userName;
    String groupName;

    public GroupMemberTable(String vendor, String domain) {
        this.domain = domain;
        table = "jeus_group_members";
        // Column order is domain, groupname, username, which differs from the field order.
        // getObject and the positional seed insert both rely on it.
        columns = new String[]{"domain", "groupname", "username"};
        columnsType = new String[]{"varchar2(30)", "varchar2(30)", "varchar2(30)"};
        otherColumnsType = new String[]{"varchar(30)", "varchar(30)", "varchar(30)"};
        // Rows are selected by domain plus username, while the primary key spans all three
        // columns, so one user can belong to many groups.
        whereColumns = new String[]{"domain", "username"};
        primaryKeyColumns = new String[]{"domain", "groupname", "username"};
        super.initSQLBuilder(vendor);
    }

    public GroupMemberTable() {
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Reads only the current row, so the cursor must already be positioned. The copy comes from
     * the no-argument constructor and carries no table settings beyond the three values read.
     */
    public GroupMemberTable getObject(ResultSet rs) throws SQLException {
        if (rs != null) {
            GroupMemberTable obj = new GroupMemberTable();
            obj.setDomain(rs.getString(columns[0]));
            obj.setGroupName(rs.getString(columns[1]));
            obj.setUserName(rs.getString(columns[2]));
            return obj;
        }
        return null;
    }

    /**
     * Queues one seed row that puts user jeus in system_group in SYSTEM_DOMAIN, with values given
     * positionally in the column order above.
     */
    protected void initQuery() {
        list.add("insert into " + table + " values('SYSTEM_DOMAIN', 'system_group', 'jeus')");
    }

    /**
     * The caller binds two parameters, domain and then group name, and gets every membership row
     * for that group.
     */
    public String getPrinicpalQuery() {
        return "select * from " + table + " where domain = ? and groupname = ? ";
    }
}
