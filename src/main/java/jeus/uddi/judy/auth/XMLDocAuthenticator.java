/*
 * Authenticates a publisher by user ID and password against a users file, which is loaded once
 * into a table that every call on the instance shares. authenticate runs preProcess, which rejects
 * null arguments, and then postProcess, which looks the user up in the table and compares the
 * passwords. Both steps can be overridden, both throw UnknownUserException on failure, and the
 * user ID is returned on success.
 */
package jeus.uddi.judy.auth;

import com.renmeno.juddi.error.RegistryException;
import com.renmeno.juddi.error.UnknownUserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import jeus.uddi.judy.RegistryContext;
import jeus.uddi.util.xml.XMLUtils;

import org.apache.juddi.util.Config;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Checks publishers against a users file of &lt;user userid="..." password="..."/&gt; entries.
 * The file is named by the registry property "juddi.users" (default juddi-users.xml); a relative
 * name is taken in the registry's configuration directory. It is read once, at the first
 * authentication.
 */
public class XMLDocAuthenticator implements BaseAuthenticator {

    public static final String PROPNAME_USERS_FILE = "juddi.users";

    public static final String DEFAULT_USERS_FILE = "juddi-users.xml";

    /**
     * Maps each userid attribute to its password attribute. It is null until the first successful
     * load and is not reloaded after that.
     */
    private Hashtable userTable;

    public String authenticate(String userID, String password) throws RegistryException {
        // The null checks must come first, because Hashtable.get throws NullPointerException for a
        // null key.
        preProcess(userID, password);
        return postProcess(userID, password);
    }

    protected void preProcess(String userID, String password) throws RegistryException {
        if (userID == null) {
            throw new UnknownUserException("Invalid user ID = " + userID);
        }
        if (password == null) {
            throw new UnknownUserException("Invalid credentials");
        }
    }

    /**
     * Compares the password with the one stored for the user, as given.
     */
    protected String postProcess(String userID, String password) throws RegistryException {
        // An unknown user and a wrong password raise the same exception type and differ only in
        // the message.
        String storedPassword = (String) getUserTable().get(userID);
        if (storedPassword == null) {
            throw new UnknownUserException("Invalid user ID = " + userID);
        }
        if (!storedPassword.equals(password)) {
            throw new UnknownUserException("Invalid credentials");
        }
        return userID;
    }

    /**
     * Synchronized so that concurrent first calls load the file only once. If reading fails the
     * field stays null, so the next authentication tries the file again.
     */
    private synchronized Hashtable getUserTable() throws RegistryException {
        if (userTable == null) {
            File file = new File(Config.getStringProperty(PROPNAME_USERS_FILE, DEFAULT_USERS_FILE));
            if (!file.isAbsolute()) {
                // A relative name such as juddi-users.xml is resolved against the configuration
                // path that RegistryContext reports.
                file = new File(RegistryContext.getInstance().getUDDIConfPath(), file.getPath());
            }
            Hashtable table = new Hashtable();
            try {
                InputStream is = new FileInputStream(file);
                try {
                    // Every user element anywhere in the document is read, and a later entry with
                    // the same userid replaces an earlier one.
                    NodeList users = XMLUtils.newDocument(is).getElementsByTagName("user");
                    for (int i = 0; i < users.getLength(); i++) {
                        Element user = (Element) users.item(i);
                        table.put(user.getAttribute("userid"), user.getAttribute("password"));
                    }
                } finally {
                    is.close();
                }
            } catch (Exception e) {
                throw new RegistryException("Cannot read the users file " + file + ": " + e.getMessage());
            }
            // Assigned only after the whole file has been parsed, so callers never see a partly
            // filled table.
            userTable = table;
        }
        return userTable;
    }
}
