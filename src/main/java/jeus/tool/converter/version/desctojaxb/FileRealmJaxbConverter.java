/*
 * Turns a file-realm XMLTree into two JAXB objects: an Accounts holding users and groups, and a
 * Policies holding role and resource permissions. Both are returned in a Vector, in that order.
 * Users are read first, and each password is decoded by the realm's cipher-algorithm, then
 * re-encrypted with keys from the current configuration's security directory. While users and
 * groups are read, their role-name entries fill roleToPrincipals, and the later role pass reads
 * that map, so this step order is required. ACL elements become resource permissions, added after
 * a fixed entry for role system.
 */
package jeus.tool.converter.version.desctojaxb;

import java.io.File;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.security.base.DecryptionException;
import jeus.security.base.EncryptionException;
import jeus.security.util.Base64Coder;
import jeus.security.util.EncryptionUtil;
import jeus.server.CommonProcessInitializer;
import jeus.tool.common.WIOParameters;
import jeus.tool.common.xml.XMLConverter;
import jeus.tool.common.xml.XMLConverterException;
import jeus.tool.common.xml.XMLTree;
import jeus.tool.common.xml.XMLUtil;
import jeus.tool.converter.version.XMLVersionConverter;
import jeus.util.properties.JeusNetPropertyValues;
import jeus.util.properties.JeusPropertyValues;
import jeus.xml.binding.jeusDD.Accounts;
import jeus.xml.binding.jeusDD.GroupType;
import jeus.xml.binding.jeusDD.GroupsType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.Policies;
import jeus.xml.binding.jeusDD.PolicyType;
import jeus.xml.binding.jeusDD.ResourcePermissionType;
import jeus.xml.binding.jeusDD.ResourcePermissionsType;
import jeus.xml.binding.jeusDD.RolePermissionType;
import jeus.xml.binding.jeusDD.RolePermissionsType;
import jeus.xml.binding.jeusDD.UserType;
import jeus.xml.binding.jeusDD.UsersType;

public class FileRealmJaxbConverter extends XMLConverter {
  public static final String FILE_REALM = "file-realm";
  public static final String ROLE = "role";
  public static final String ACL = "acl";
  public static final String USER = "user";
  public static final String GROUP = "group";
  public static final String ROLE_NAME = "role-name";
  public static final String DESCRIPTION = "description";

  public static final String GROUP_NAME = "group-name";
  public static final String USER_NAME = "user-name";
  public static final String PASSWORD = "password";
  
  public static final String RESOURCE_TYPE = "resource-type";
  public static final String RESOURCE_NAME = "resource-name";
  public static final String RESOURCE_ACTION = "resource-action";
  File xmlFile = null;

  Hashtable groupToRoles = new Hashtable();
  /**
   * Maps a role name to a Vector of user and group names in first-seen order. It is instance state
   * that constructJAXBObject never clears, so calling it again on the same converter keeps entries
   * from earlier calls.
   */
  Hashtable roleToPrincipals = new Hashtable();

  public String getSystemID() {
    return WIOParameters.getSystemID(7);
  }

  public String getPublicID() {
    return WIOParameters.getPublicID(7);
  }

  /**
   * The same code 7 is passed to WIOParameters for the system and public IDs, so the three values
   * must stay in step.
   */
  public int getType() {
    return 7;
  }

  public Object constructJAXBObject(XMLTree xmlTree) throws JAXBException {
    // At the end, this Vector receives the Accounts at index 0 and the Policies at index 1.
    Vector twoObject = new Vector();
    // A root other than file-realm returns null instead of the Vector.
    if(!xmlTree.getName().equals(FILE_REALM)){
      return null;
    }

    ObjectFactory subFactory = new ObjectFactory();
    ObjectFactory polFactory = new ObjectFactory();

    // set Accounts, user and group
    Accounts subs = subFactory.createAccounts();
    
    // if there are users
    Vector userTrees = xmlTree.getElements(USER);

    if(userTrees.size() > 0) {
      // cipher-algorithm is read once from the realm root, defaulting to base64, and applies to
      // every user below.
      String realmCipherAlgorithm = XMLUtil.getSubtreeValueDefault(xmlTree, "cipher-algorithm", "base64");

      UsersType usersType = subFactory.createUsersType();
      // The users element is attached only when at least one user exists. With none, Accounts has
      // no users part.
      subs.setUsers(usersType);
      List users = usersType.getUser();
      
      for(int i=0; i<userTrees.size(); i++) {
	XMLTree userTree = (XMLTree)userTrees.get(i);
        String username = XMLUtil.getSubtreeValue(userTree, USER_NAME);
        String password = XMLUtil.getSubtreeValue(userTree, PASSWORD);
        String cipherAlgorithm = realmCipherAlgorithm;

        UserType user = subFactory.createUserType();
        user.setName(username);
        
        String finalPassword = password;
// codes below are for basepath of keyfile and algorithms
        if(cipherAlgorithm != null) {
          // base64 is decoded to plain text. cipherAlgorithm stays base64, so the password is
          // later re-encrypted and stored behind a {base64} prefix.
          if(cipherAlgorithm.equalsIgnoreCase("base64")) {
            finalPassword = Base64Coder.decode(password);
          } else if(cipherAlgorithm.equalsIgnoreCase("3des") ||
                cipherAlgorithm.equalsIgnoreCase("DESede")) {
            // 3des and DESede keys are read from config/security under JEUS4_HOME. init runs only
            // when EncryptionUtil is not yet created; later calls only repoint the directory.
            if (EncryptionUtil.isCreated()) {
              EncryptionUtil.setSecretKeyDir(XMLVersionConverter.JEUS4_HOME + XMLVersionConverter.FS + "config" + XMLVersionConverter.FS + "security");	
            }
            else {    
              EncryptionUtil.init(XMLVersionConverter.JEUS4_HOME + XMLVersionConverter.FS +
                                  "config" + XMLVersionConverter.FS + "security", CommonProcessInitializer.PROVIDER);
            }
            // Both spellings become DESede, so the stored password is prefixed with {DESede}, not
            // {3des}.
            cipherAlgorithm = "DESede";
            try {
              finalPassword = EncryptionUtil.decryptPassword(cipherAlgorithm , password);
            } catch(DecryptionException e) {
              throw new JAXBException(e.getMessage());
            }
            // When decryptPassword returns null, the raw stored value is taken as the plain
            // password and the algorithm switches to plain.
            if(finalPassword == null) {
	      cipherAlgorithm = "plain";
              finalPassword = password;
            }
          }
          // The key directory is repointed to the current config home, then the local hostname,
          // then security, before re-encryption. New passwords therefore use this server's keys,
          // not the JEUS4 ones used for decrypting.
          EncryptionUtil.setSecretKeyDir(JeusPropertyValues.JEUS_CONFIG_HOME + JeusPropertyValues.fs 
              + JeusNetPropertyValues.LOCAL_HOSTNAME + JeusPropertyValues.fs + "security");	
          // This is an exact, case-sensitive match, so only plain takes this branch, whether set
          // by the fallback above or given literally, and it is encrypted with no prefix. Any
          // other name gives "{name}" followed by the output of encryptPasswordForConverter. A
          // name that matches none of the branches above passes the stored password unchanged into
          // that call.
          if(cipherAlgorithm.equals("plain")) {
            try {
              user.setPassword(EncryptionUtil.encryptPassword(null, finalPassword));
            } catch(EncryptionException e) {
              throw new JAXBException(e.getMessage());
            }
          } else {
            try{
              user.setPassword("{"+cipherAlgorithm+"}" + EncryptionUtil.encryptPasswordForConverter(cipherAlgorithm , finalPassword, JeusPropertyValues.JEUS_CONFIG_HOME + JeusPropertyValues.fs 
              + JeusNetPropertyValues.LOCAL_HOSTNAME + JeusPropertyValues.fs + "security"));
            } catch(EncryptionException e) {
              throw new JAXBException(e.getMessage());
            }
          }
        } else {
          // Reached only when cipherAlgorithm is null. The stored password is kept as it is,
          // behind a {base64} prefix.
          user.setPassword("{base64}"+finalPassword);
        }
       
        users.add(user);
		
        // Group names are copied into the user's group list in document order, with no duplicate
        // check.
        String[] groupnames = XMLUtil.getSubtreeValues(userTree, GROUP_NAME); 
        if(groupnames != null) {
		  List groupList = user.getGroup();
          for(int j=0; j<groupnames.length; j++) {
            groupList.add(groupnames[j]);
          }
        }
		
        String[] rolenames = XMLUtil.getSubtreeValues(userTree, ROLE_NAME); 
        if(rolenames != null) {
          for(int j=0; j<rolenames.length; j++) {
            Vector principals = (Vector)roleToPrincipals.get(rolenames[j]);
            if(principals == null) principals = new Vector();
            // The contains test keeps each user name only once per role, even if the role is
            // repeated. The put afterwards is needed because a freshly created Vector is not yet
            // in the map.
            if(!principals.contains(username)) {
              principals.add(username);
            }
            roleToPrincipals.put(rolenames[j], principals);
          }
        }
      }
    }
    
    // if there are groups 
    Vector groupTrees = xmlTree.getElements(GROUP);
		
    if(groupTrees.size() > 0) {
      GroupsType groupsType = subFactory.createGroupsType();
      subs.setGroups(groupsType);
      List groups = groupsType.getGroup();

      for(int i=0; i<groupTrees.size(); i++) {
	XMLTree groupTree = (XMLTree)groupTrees.get(i);
        String groupname = XMLUtil.getSubtreeValue(groupTree, GROUP_NAME);

        GroupType group = subFactory.createGroupType();
        group.setName(groupname);

        groups.add(group);

        String[] rolenames = XMLUtil.getSubtreeValues(groupTree, ROLE_NAME); 
        if(rolenames != null) {
          for(int j=0; j<rolenames.length; j++) {
            Vector principals = (Vector)roleToPrincipals.get(rolenames[j]);
            if(principals == null) principals = new Vector();
            // Group names go into the same Vectors as user names, so a group and a user with the
            // same name collapse into one principal.
            if(!principals.contains(groupname)) {
              principals.add(groupname);
            }
            roleToPrincipals.put(rolenames[j], principals);
          }
        }
      }
    }

    //set Policy and rolePermission and resource permission.
	Policies pols = polFactory.createPolicies();
	PolicyType polObject = polFactory.createPolicyType();
  pols.setPolicy(polObject);
	RolePermissionsType rolePermsType = polFactory.createRolePermissionsType();
	polObject.setRolePermissions(rolePermsType);
  // RolePermissions is attached to the policy even when no role permission is added later.
  List rolePermList = rolePermsType.getRolePermission(); 

    Vector roleTrees = xmlTree.getElements(ROLE);
    if(roleTrees.size() > 0) {
      for(int i=0; i<roleTrees.size(); i++) {
          XMLTree roleTree = (XMLTree)roleTrees.get(i);
          String rolename = XMLUtil.getSubtreeValue(roleTree, ROLE_NAME);
          XMLUtil.getSubtreeValue(roleTree, DESCRIPTION);

          //rolePermission
          Vector principals = (Vector)roleToPrincipals.get(rolename);
          // A role element that no user or group references gets no role permission. A role name
          // used only by users or groups, with no role element, also produces none.
          if(principals != null) {
            RolePermissionType roleperm = polFactory.createRolePermissionType();
            roleperm.setRole(rolename);
           	roleperm.getPrincipal().addAll(principals);
            rolePermList.add(roleperm);
          }
      }
    }
      
    // set acl.
    ResourcePermissionsType resPermsType = polFactory.createResourcePermissionsType();
    // The container always starts with a grant of all actions on jeus.* to role system under
    // context default, placed ahead of every ACL entry.
    resPermsType.setContextId("default");
    ResourcePermissionType resourcePermission = polFactory.createResourcePermissionType();
    resourcePermission.getRole().add("system");
    resourcePermission.setResource("jeus.*");
	resourcePermission.setActions("*");
	resourcePermission.setClassname("jeus.security.resource.ResourcePermission");
	
	List resPermList = resPermsType.getResourcePermission(); 
	resPermList.add(resourcePermission);
	
    Vector aclTrees = xmlTree.getElements(ACL);
	  if(aclTrees.size() > 0) {
      for(int i=0; i<aclTrees.size(); i++) {
        XMLTree aclTree = (XMLTree)aclTrees.get(i);
        String resourcname = XMLUtil.getSubtreeValue(aclTree, RESOURCE_NAME);
        String resourceaction = XMLUtil.getSubtreeValue(aclTree, RESOURCE_ACTION);
        
        ResourcePermissionType resPerm = polFactory.createResourcePermissionType();
        resPerm.setResource(resourcname);
        resPerm.setActions(resourceaction);

        List roleList = resPerm.getRole();
		  // ACL role names are copied as written; they are not checked against the role elements
		  // or roleToPrincipals.
		  String[] rolenames = XMLUtil.getSubtreeValues(aclTree, ROLE_NAME); 
		  if(rolenames != null) {
			for(int j=0; j<rolenames.length; j++) {
			  roleList.add(rolenames[j]);
			}		
		  }
        resPermList.add(resPerm);
      }
	}

    // The single ResourcePermissionsType is added once, after every ACL entry has been appended to
    // it.
    polObject.getResourcePermissions().add(resPermsType);
    twoObject.add(subs);
    // The Policies object goes in second, after the Accounts, which gives the index order of the
    // returned Vector.
    twoObject.add(pols);
    return twoObject;
  }

  public Object constructJAXBObjectFromDesc(Object oldDesc)
      throws JAXBException {
    return null;
  }

  public Object getUserObject(XMLTree xmlTree) throws XMLConverterException {
    return null;
  }

  public XMLTree constructXMLTree(Object object) {
    return null;
  }
}
