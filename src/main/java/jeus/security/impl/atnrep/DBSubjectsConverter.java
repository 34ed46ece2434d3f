/*
 * Loads and stores the security subjects of one domain in a relational database, mapping each
 * subject to rows in subject, principal, credential and credential-property tables. The
 * constructor builds the table helpers through create(), which also creates the schema and its
 * seed rows when the domain's subject table check fails. Reads go through fromDBTable, which
 * rebuilds Subject objects row by row and creates principals and credential factories from stored
 * class names. Writes go through toDBTable, which collects SQL strings from addToDB and runs them
 * as one update batch. The table helpers hold the column values of the row being written, so each
 * group of setter calls must come right before the matching query call.
 */
package jeus.security.impl.atnrep;

import java.security.Principal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import jeus.security.base.CredentialFactory;
import jeus.security.base.PropertyHolder;
import jeus.security.base.Subject;
import jeus.security.impl.atnrep.db.CredentialTable;
import jeus.security.impl.atnrep.db.GroupMemberTable;
import jeus.security.impl.atnrep.db.PrincipalTable;
import jeus.security.impl.atnrep.db.PropertyTable;
import jeus.security.impl.atnrep.db.SubjectTable;
import jeus.security.resource.GroupPrincipalImpl;
import jeus.security.util.DBConverter;
import jeus.security.util.InstanceMaker;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_Security_Exception;

/**
 * Uses the vendor field and seqNoTable inherited from DBConverter; the domain name selects which
 * subject rows are read and is passed to the subject and group-member helpers.
 */
public class DBSubjectsConverter extends DBConverter {

    private String domainName;

    /**
     * Table helpers built in create(). Each one carries the column values for the next statement
     * it generates, so they act as shared mutable state across the loops in addToDB.
     */
    private SubjectTable subjectTable = null;
    private PrincipalTable principalTable = null;
    private CredentialTable credentialTable = null;
    private PropertyTable propertyTable = null;
    private GroupMemberTable groupTable = null;

    public DBSubjectsConverter(String domainName, String vendor,
                               String driver, String url, String username,
                               String password) throws Exception {
        super(driver, url, username, password);
        this.domainName = domainName;
        // vendor must be assigned before create(), which passes it to every table helper.
        this.vendor = vendor;
        create();
    }

    /**
     * Reads every subject of the domain and returns them as a Subject[] typed as Object. For each
     * subject row, the first principal row becomes the subject's own principal (default class
     * PrincipalImpl) and each later row becomes a group principal (default GroupPrincipalImpl).
     * Each credential row then becomes a factory, created with no arguments and filled by
     * setProps.
     */
    protected Object fromDBTable() throws Exception {
        super.connect();
        Vector<Subject> subjects = new Vector<Subject>();
        ResultSet subjectResultSet = executeSelectQuery(
                subjectTable.getSelectQuery(), new String[]{domainName});

        while (subjectResultSet.next()) {
            SubjectTable subject = subjectTable.getObject(subjectResultSet);
            ResultSet principalResultSet = executeSelectQuery(
                    principalTable.getPrinicpalQuery(),
                    new String[]{subject.getSubjectId()});
            // A subject row without any principal row fails the whole read with the _44 security
            // error.
            if (!principalResultSet.next()) {
                throw new Exception(ErrorMsgManager
                        .getErrorStringMessage(JeusMessage_Security_Exception._44));
            }

            PrincipalTable prince = principalTable
                    .getObject(principalResultSet);
            String clazz = (prince.getClassname() == null) ? "jeus.security.resource.PrincipalImpl"
                    : prince.getClassname();
            Principal thePrince = (Principal) InstanceMaker.makeInstance(
                    clazz, new Object[]{prince.getName()});
            Subject cur = new Subject(domainName, thePrince);
            while (principalResultSet.next()) {
                PrincipalTable group = principalTable
                        .getObject(principalResultSet);
                String grClazz = (group.getClassname() == null) ? "jeus.security.resource.GroupPrincipalImpl"
                        : group.getClassname();
                // Because of this cast, any class named in a later principal row must be a
                // GroupPrincipalImpl; otherwise a ClassCastException ends the read.
                cur.getPrincipals().add(
                        (GroupPrincipalImpl) InstanceMaker.makeInstance(
                                grClazz, new Object[]{group.getName()}));
            }
            principalResultSet.close();

            ResultSet credentialResultSet = executeSelectQuery(
                    credentialTable.getSelectQuery(),
                    new String[]{prince.getSubjectId()});
            while (credentialResultSet.next()) {
                CredentialTable cred = credentialTable
                        .getObject(credentialResultSet);
                String cfClazz = (cred.getClassname() == null) ? "jeus.security.resource.DefaultPasswordFactory"
                        : cred.getClassname();
                CredentialFactory factory = (CredentialFactory) InstanceMaker
                        .makeInstance(cfClazz, null);
                ResultSet propertyResultSet = executeSelectQuery(
                        propertyTable.getSelectQuery(),
                        new String[]{cred.getCredentialId()});
                // setProps reads the property rows but does not close them, so the close below is
                // needed.
                setProps(factory, propertyResultSet);
                propertyResultSet.close();
                cur.getCredentialFactories().add(factory);
            }
            credentialResultSet.close();
            subjects.add(cur);
        }
        subjectResultSet.close();
        super.close();
        return subjects.toArray(new Subject[subjects.size()]);
    }

    /**
     * Builds subjects starting from one principal name. The principal's first row gives a subject
     * id, and only those subject rows whose domain equals this converter's domain are used. A user
     * principal yields its own subject plus further subjects built from the remaining principal
     * rows. A group principal yields the subjects of every member, then one subject for the group
     * itself. If no principal has the name, the result is an empty array.
     */
    protected Object fromDBTable(String principalName) throws Exception {
        super.connect();
        Vector<Subject> subjects = new Vector<Subject>();

        ResultSet principalResultSet = executeSelectQuery(
                principalTable.getSelectQuery(), new String[]{principalName});

        if (principalResultSet.next()) {
            ResultSet subjectResultSet = executeSelectQuery(subjectTable
                            .getDomainQuery(),
                    new String[]{principalResultSet.getString("subjectid")});

            while (subjectResultSet.next()) {
                if (subjectResultSet.getString("domain").equals(domainName)) {
                    PrincipalTable prince = principalTable
                            .getObject(principalResultSet);
                    Principal thePrince = null;
                    Subject cur = null;
                    String clazz = null;

                    if (prince.isIsuser()) {
                        clazz = (prince.getClassname() == null) ? "jeus.security.resource.PrincipalImpl"
                                : prince.getClassname();
                        thePrince = (Principal) InstanceMaker.makeInstance(
                                clazz, new Object[]{prince.getName()});
                        cur = new Subject(domainName, thePrince);
                        subjects.add(cur);
                        String subjectId = prince.getSubjectId();
                        String otherSubjectId = null;
                        Subject newcur = null;

                        // The remaining rows are grouped by subject id. The first remaining row
                        // always opens a new subject, because newcur is still null. A row whose id
                        // differs from the previous row's id opens another subject, and a row with
                        // the same id is added to the open subject as a group principal. Example:
                        // later rows with ids 7, 7, 9 give one subject for the first 7 holding the
                        // second 7 as a group, then a new subject for 9.
                        while (principalResultSet.next()) {
                            prince = principalTable
                                    .getObject(principalResultSet);
                            otherSubjectId = prince.getSubjectId();

                            if ((newcur == null)
                                    || !subjectId.equals(otherSubjectId)) {
                                clazz = (prince.getClassname() == null) ? "jeus.security.resource.PrincipalImpl"
                                        : prince.getClassname();
                                thePrince = (Principal) InstanceMaker
                                        .makeInstance(clazz, new Object[]{prince
                                                .getName()});
                                newcur = new Subject(domainName, thePrince,
                                        prince.isIsuser());
                                subjects.add(newcur);
                            } else {
                                clazz = (prince.getClassname() == null) ? "jeus.security.resource.GroupPrincipalImpl"
                                        : prince.getClassname();
                                thePrince = (Principal) InstanceMaker
                                        .makeInstance(clazz, new Object[]{prince
                                                .getName()});
                                newcur.getPrincipals().add(thePrince);
                            }

                            subjectId = otherSubjectId;
                        }
                    } else {
                        clazz = (prince.getClassname() == null) ?
                                "jeus.security.resource.GroupPrincipalImpl" : prince.getClassname();

                        // Member rows are looked up by both domain and group name.
                        ResultSet groupResultSet = executeSelectQuery(groupTable.getPrinicpalQuery(),
                                new String[]{domainName, prince.getName()});

                        if (groupResultSet == null) {
                            throw new Exception(ErrorMsgManager
                                    .getErrorStringMessage(JeusMessage_Security_Exception._45));
                        }

                        // Each member's user name is expanded through getSubjectObj, which throws
                        // if the member has no principal row.
                        while (groupResultSet.next()) {
                            GroupMemberTable group = groupTable.getObject(groupResultSet);
                            subjects.addAll(Arrays.asList(getSubjectObj(group.getUserName())));
                        }

                        // The group's own subject is added after its members' subjects, and it is
                        // the one held in cur that receives the credentials below.
                        thePrince = (Principal) InstanceMaker.makeInstance(clazz,
                                new Object[]{prince.getName()});
                        cur = new Subject(domainName, thePrince);
                        subjects.add(cur);
                        groupResultSet.close();
                    }

                    ResultSet credentialResultSet = executeSelectQuery(
                            credentialTable.getSelectQuery(),
                            new String[]{prince.getSubjectId()});

                    while (credentialResultSet.next()) {
                        CredentialTable cred = credentialTable
                                .getObject(credentialResultSet);
                        String cfClazz = (cred.getClassname() == null) ? "jeus.security.resource.DefaultPasswordFactory"
                                : cred.getClassname();
                        CredentialFactory factory = (CredentialFactory) InstanceMaker
                                .makeInstance(cfClazz, null);
                        ResultSet propertyResultSet = executeSelectQuery(
                                propertyTable.getSelectQuery(),
                                new String[]{cred.getCredentialId()});
                        setProps(factory, propertyResultSet);
                        propertyResultSet.close();
                        cur.getCredentialFactories().add(factory);
                    }

                    credentialResultSet.close();
                }
            }
            subjectResultSet.close();
        }

        principalResultSet.close();
        super.close();
        return subjects.toArray(new Subject[subjects.size()]);
    }

    /**
     * Builds the subjects for one principal name; it is used for each group member. Rows are
     * grouped by subject id exactly as in the user branch of fromDBTable(String), except that new
     * subjects are made without the user flag and no credentials are loaded. It runs on the
     * connection the caller already opened and does not close it.
     */
    private Subject[] getSubjectObj(String principalName) throws Exception {
        Vector<Subject> subjects = new Vector<Subject>();
        ResultSet principalResultSet = executeSelectQuery(principalTable.getSelectQuery(), new String[]{principalName});

        if (!principalResultSet.next()) {
            throw new Exception(ErrorMsgManager.getErrorStringMessage(
                    JeusMessage_Security_Exception._44));
        }

        PrincipalTable prince = principalTable.getObject(principalResultSet);
        String clazz = (prince.getClassname() == null) ?
                "jeus.security.resource.PrincipalImpl" : prince.getClassname();
        Principal thePrince = (Principal) InstanceMaker.makeInstance(clazz,
                new Object[]{prince.getName()});
        Subject cur = new Subject(domainName, thePrince);
        subjects.add(cur);
        String subjectId = prince.getSubjectId();
        String otherSubjectId = null;
        Subject newcur = null;

        while (principalResultSet.next()) {
            prince = principalTable.getObject(principalResultSet);
            otherSubjectId = prince.getSubjectId();

            if ((newcur == null) || !subjectId.equals(otherSubjectId)) {
                clazz = (prince.getClassname() == null) ?
                        "jeus.security.resource.PrincipalImpl" :
                        prince.getClassname();
                thePrince = (Principal) InstanceMaker.makeInstance(clazz,
                        new Object[]{prince.getName()});
                newcur = new Subject(domainName, thePrince);
                subjects.add(newcur);
            } else {
                clazz = (prince.getClassname() == null) ?
                        "jeus.security.resource.GroupPrincipalImpl" :
                        prince.getClassname();
                thePrince = (Principal) InstanceMaker.makeInstance(clazz,
                        new Object[]{prince.getName()});
                newcur.getPrincipals().add(thePrince);
            }
            subjectId = otherSubjectId;
        }
        principalResultSet.close();
        return subjects.toArray(new Subject[subjects.size()]);
    }

    /**
     * Copies each property row into the holder, storing a null value as "true". This matches
     * addToDB, which does not set a value for properties equal to "true". The caller closes the
     * result set.
     */
    private void setProps(PropertyHolder prop, ResultSet props) throws Exception {

        while (props.next()) {
            PropertyTable pt = propertyTable.getObject(props);
            String name = pt.getName();
            String value = pt.getValue();

            if (value != null)
                prop.setProperty(name, value);
            else
                prop.setProperty(name, "true");
        }
    }

    /**
     * Expects a Subject[]; any other type fails the cast. addToDB runs only SELECT queries itself,
     * and every change runs in the single executeUpdate call, so a failure while building the list
     * changes nothing. The connection is closed even on failure.
     */
    protected void toDBTable(Object object) throws Exception {
        super.connect();
        try {
            Vector<String> querys = new Vector<String>();
            Subject[] infos = (Subject[]) object;
            addToDB(infos, querys);
            String[] queryList = new String[querys.size()];
            querys.toArray(queryList);
            executeUpdate(queryList);
        } finally {
            super.close();
        }
    }

    /**
     * Queues the statements that store the given subjects. New subject ids come from the
     * jeus_subject sequence row: currentSeqno starts one past the stored value, grows by one for
     * each new subject row, and the last id used is written back at the end. Example: a stored
     * value of 5 and two new principals give ids 6 and 7, currentSeqno ends at 8, and 7 is written
     * back. The SELECT queries here see only rows already in the database, not inserts queued
     * earlier in this call.
     */
    private void addToDB(Subject[] infos, Vector<String> querys) throws Exception {
        ResultSet seqNoResultSet = executeSelectQuery(seqNoTable.getSelectQuery(), new String[]{"jeus_subject"});
        // The jeus_subject sequence row must already exist, or reading its column below fails.
        seqNoResultSet.next();

        int currentSeqno = Integer.parseInt(seqNoResultSet.getString("currentseqno"));
        currentSeqno++;

        for (Subject info : infos) {
            String mainPrincipalName = info.getPrincipal().getName();
            String mainSubjectId = null;
            // principalTable is loaded with the main principal's class, name and user flag here,
            // so the insert or update queued below writes these values.
            principalTable.setClassname(info.getPrincipal().getClass().getName());
            principalTable.setName(mainPrincipalName);
            principalTable.setIsuser(true);
            ResultSet principalResultSet = executeSelectQuery(principalTable
                    .getSelectQuery(), new String[]{mainPrincipalName});

            // An unknown name gets a new subject row, using the subject's own domain and
            // description, and a principal row that points to it.
            if (!principalResultSet.next()) {
                subjectTable.setDomain(info.getDomainName());
                subjectTable.setSubjectId(Integer.toString(currentSeqno));
                subjectTable.setDescription(info.getDescription());
                querys.add(subjectTable.execInsertQuery());
                principalTable.setSubjectId(Integer.toString(currentSeqno));
                querys.add(principalTable.execInsertQuery());
                mainSubjectId = Integer.toString(currentSeqno);
                currentSeqno++;
            } else {
                ResultSet subjectResultSet = executeSelectQuery(subjectTable
                                .getDomainQuery(),
                        new String[]{principalResultSet.getString("subjectid")});

                // For a known name, each of its subject rows in this converter's domain updates
                // the principal row and supplies mainSubjectId, which the credential rows use
                // below.
                while (subjectResultSet.next()) {
                    if (subjectResultSet.getString("domain").equals(domainName)) {
                        mainSubjectId = subjectResultSet.getString("subjectid");
                        principalTable.setSubjectId(mainSubjectId);
                        querys.add(principalTable.execUpdateQuery());
                    }
                }

                subjectResultSet.close();
            }

            principalResultSet.close();

            for (Principal principal : info.getPrincipals()) {

                // The main principal may also be in getPrincipals(); it is skipped so that it is
                // not stored a second time as a group.
                if (principal.equals(info.getPrincipal()))
                    continue;

                String principalName = principal.getName();
                principalTable.setClassname(principal.getClass().getName());
                principalTable.setName(principalName);
                principalTable.setIsuser(false);
                principalResultSet = executeSelectQuery(principalTable.getSelectQuery(),
                        new String[]{principalName});

                // Each new group principal gets its own subject row and id, with the owning
                // subject's domain and description.
                if (!principalResultSet.next()) {
                    subjectTable.setDomain(info.getDomainName());
                    subjectTable.setSubjectId(Integer.toString(currentSeqno));
                    subjectTable.setDescription(info.getDescription());
                    querys.add(subjectTable.execInsertQuery());
                    principalTable.setSubjectId(Integer.toString(currentSeqno));
                    querys.add(principalTable.execInsertQuery());
                    currentSeqno++;
                } else {
                    ResultSet subjectResultSet = executeSelectQuery(subjectTable
                                    .getDomainQuery(),
                            new String[]{principalResultSet.getString("subjectid")});

                    while (subjectResultSet.next()) {
                        if (subjectResultSet.getString("domain").equals(domainName)) {
                            principalTable.setSubjectId(subjectResultSet.getString("subjectid"));
                            querys.add(principalTable.execUpdateQuery());
                        }
                    }
                    subjectResultSet.close();
                }
                principalResultSet.close();
            }
            // The credential and property delete statements are queued before this subject's
            // inserts, so they run earlier in the batch.
            querys.add(credentialTable.getDeleteQuery());
            querys.add(propertyTable.getDeleteQuery());
            // Credential ids restart at 1 for every subject, and each credential row points at
            // mainSubjectId.
            int id = 1;

            for (CredentialFactory factory : info.getCredentialFactories()) {
                credentialTable.setCredentialId(Integer.toString(id));
                credentialTable.setSubjectId(mainSubjectId);
                credentialTable.setClassname(factory.getClass().getName());
                querys.add(credentialTable.execInsertQuery());
                Enumeration propertyNames = factory.propertyNames();
                while (propertyNames.hasMoreElements()) {
                    String name = (String) propertyNames.nextElement();
                    String value = factory.getProperty(name);
                    propertyTable.setCredentialId(credentialTable.getCredentialId());
                    propertyTable.setName(name);

                    // A value of "true" or null is not set, because setProps turns a missing value
                    // back into "true".
                    if (value != null && !value.equals("true"))
                        propertyTable.setValue(value);

                    querys.add(propertyTable.execInsertQuery());
                }

                id++;
            }

            // Sets the jeus_credential sequence to this subject's credential count; for example, 3
            // factories leave id at 4, so 3 is written. This is queued once per subject.
            querys.add(seqNoTable.execUpdateQuery(Integer.toString((id - 1)), "jeus_credential"));
        }

        seqNoResultSet.close();

        querys.add(seqNoTable.execUpdateQuery(Integer.toString((currentSeqno - 1)), "jeus_subject"));

    }

    /**
     * Builds the table helpers for this vendor and domain. Only when the subject table check finds
     * nothing for the domain does it create the sequence table and the five tables, then run their
     * seed statements through DBConverter.create.
     */
    public void create() throws Exception {
        subjectTable = new SubjectTable(vendor, domainName);
        principalTable = new PrincipalTable(vendor);
        credentialTable = new CredentialTable(vendor);
        propertyTable = new PropertyTable(vendor);
        groupTable = new GroupMemberTable(vendor, domainName);

        if (!super.checkExist(subjectTable.getCheckquery(), domainName)) {
            createSeqNoTable();
            ArrayList<String> createSqlList = new ArrayList<String>();
            createSqlList.add(subjectTable.getCreateQuery());
            createSqlList.add(principalTable.getCreateQuery());
            createSqlList.add(groupTable.getCreateQuery());
            createSqlList.add(credentialTable.getCreateQuery());
            createSqlList.add(propertyTable.getCreateQuery());

            ArrayList<String> initDataSqlList = new ArrayList<String>();
            initDataSqlList.addAll(subjectTable.getInitQuery());
            initDataSqlList.addAll(principalTable.getInitQuery());
            initDataSqlList.addAll(groupTable.getInitQuery());
            initDataSqlList.addAll(credentialTable.getInitQuery());
            initDataSqlList.addAll(propertyTable.getInitQuery());

            ArrayList<String> dropSqlList = new ArrayList<String>();
            dropSqlList.add(subjectTable.getDropQuery());
            dropSqlList.add(principalTable.getDropQuery());
            dropSqlList.add(groupTable.getDropQuery());
            dropSqlList.add(credentialTable.getDropQuery());
            dropSqlList.add(propertyTable.getDropQuery());

            String[] dropSqls = new String[dropSqlList.size()];
            dropSqlList.toArray(dropSqls);

            String[] createSqls = new String[createSqlList.size()];
            createSqlList.toArray(createSqls);

            String[] initDataSqls = new String[initDataSqlList.size()];
            initDataSqlList.toArray(initDataSqls);

            super.create(createSqls, initDataSqls);
        }
    }

}
