/*
 * Converts between an accounts XML file and an array of Subjects using a JAXB context shared
 * across instances. unmarshal builds one GroupPrincipalImpl per group name and adds it to each
 * member's principals. It also stores the group map in groupsTable, which marshal later merges
 * with the groups the subjects carry. To keep groups that have no members when writing, call
 * unmarshal on the same converter before marshal.
 */
package jeus.security.impl.atnrep;

import java.io.File;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import jeus.security.base.Subject;
import jeus.security.resource.GroupPrincipalImpl;
import jeus.security.resource.Password;
import jeus.security.resource.PrincipalImpl;
import jeus.xml.binding.jeusDD.Accounts;
import jeus.xml.binding.jeusDD.AccountsType;
import jeus.xml.binding.jeusDD.GroupType;
import jeus.xml.binding.jeusDD.GroupsType;
import jeus.xml.binding.jeusDD.UserType;
import jeus.xml.binding.jeusDD.UsersType;

/**
 * Reads and writes the subjects of a domain as an accounts file (accounts.xml):
 *
 * <pre>
 * &lt;accounts xmlns="http://www.tmaxsoft.com/xml/ns/jeus"&gt;
 *   &lt;users&gt;
 *     &lt;user&gt;&lt;name&gt;administrator&lt;/name&gt;&lt;password&gt;{base64}YWRtaW4=&lt;/password&gt;&lt;group&gt;Administrators&lt;/group&gt;&lt;/user&gt;
 *   &lt;/users&gt;
 *   &lt;groups&gt;&lt;group&gt;&lt;name&gt;Administrators&lt;/name&gt;&lt;/group&gt;&lt;/groups&gt;
 * &lt;/accounts&gt;
 * </pre>
 *
 * A password is kept as written: plain, "{SHA}digest" or "{algorithm}text" (see Password). A group
 * a user names need not be listed under groups.
 */
public class XMLAccountConverter {
    /**
     * Built once and shared by every converter. Unmarshallers and marshallers are created per call
     * from it.
     */
    private static JAXBContext context;

    private final String domainName;
    /**
     * Empty until a successful unmarshal replaces it. marshal reads it but does not change it.
     */
    private Map groupsTable = new Hashtable();

    public XMLAccountConverter(String domainName) throws Exception {
        this.domainName = domainName;
        // Building the context here makes a binding failure surface when the converter is
        // constructed rather than on first use.
        getContext();
    }

    private static synchronized JAXBContext getContext() throws Exception {
        if (context == null)
            context = JAXBContext.newInstance(Accounts.class);
        return context;
    }

    /**
     * @return the subjects of the file (Subject[]); the groups are then in getGroupsTable
     */
    public Object unmarshal(File file) throws Exception {
        Unmarshaller u = getContext().createUnmarshaller();
        JAXBElement<AccountsType> root = u.unmarshal(new StreamSource(file), AccountsType.class);
        AccountsType accounts = root.getValue();
        // Filled in a local map and assigned at 492 only after the whole file is read, so a failed
        // read leaves the previous groupsTable in place.
        Map groups = new Hashtable();
        if (accounts.isSetGroups()) {
            for (GroupType g : accounts.getGroups().getGroup()) {
                if (g.getName() != null)
                    groups.put(g.getName(), new GroupPrincipalImpl(g.getName()));
            }
        }
        List<Subject> subjects = new ArrayList<Subject>();
        if (accounts.isSetUsers()) {
            for (UserType user : accounts.getUsers().getUser()) {
                if (user.getName() == null)
                    continue;
                PrincipalImpl principal = new PrincipalImpl(user.getName());
                Subject s = new Subject(domainName, principal);
                if (user.getPassword() != null)
                    s.getPrivateCredentials().add(new Password(user.getPassword()));
                // A group that a user names but the groups list omits is created here and added to
                // the map. Every member of a name shares one instance: two users in Administrators
                // give one group holding both principals.
                for (String groupName : user.getGroup()) {
                    GroupPrincipalImpl group = (GroupPrincipalImpl) groups.get(groupName);
                    if (group == null) {
                        group = new GroupPrincipalImpl(groupName);
                        groups.put(groupName, group);
                    }
                    group.addMember(principal);
                    s.getPrincipals().add(group);
                }
                subjects.add(s);
            }
        }
        groupsTable = groups;
        return subjects.toArray(new Subject[0]);
    }

    /**
     * @return group name to GroupPrincipalImpl, as read last
     */
    public Map getGroupsTable() {
        return groupsTable;
    }

    /**
     * Writes the subjects (Subject[]) to the file, with the groups read last and those the
     * subjects belong to.
     */
    public void marshal(Object subjects, File file) throws Exception {
        AccountsType accounts = new Accounts();
        UsersType users = new UsersType();
        // Copies groupsTable so it is not modified. The TreeMap makes group names come out in
        // alphabetical order.
        Map<String, Object> groups = new TreeMap<String, Object>(groupsTable);
        for (Subject s : (Subject[]) subjects) {
            if (s.getPrincipal() == null)
                continue;
            UserType user = new UserType();
            user.setName(s.getPrincipal().getName());
            Password p = s.getPasswordObject();
            // The expressed form is written, so a "{SHA}..." password stays hashed in the file.
            if (p != null)
                user.setPassword(p.getExpressedPassword());
            for (Object o : s.getPrincipals()) {
                if (o instanceof GroupPrincipalImpl) {
                    String name = ((Principal) o).getName();
                    user.getGroup().add(name);
                    // A group already known, from the last read or an earlier subject, keeps its
                    // entry; only names are written anyway.
                    if (!groups.containsKey(name))
                        groups.put(name, o);
                }
            }
            users.getUser().add(user);
        }
        accounts.setUsers(users);
        // The groups element is left out when there are no groups, while users is always set, even
        // with no subjects.
        if (!groups.isEmpty()) {
            GroupsType groupsType = new GroupsType();
            for (String name : groups.keySet()) {
                GroupType g = new GroupType();
                g.setName(name);
                groupsType.getGroup().add(g);
            }
            accounts.setGroups(groupsType);
        }
        Marshaller m = getContext().createMarshaller();
        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        m.marshal(accounts, file);
    }
}
