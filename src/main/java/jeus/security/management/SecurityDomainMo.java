/*
 * Manages one security domain as a bean, tracking its policy and subject child beans and checking
 * passwords against the validator configured in the domain descriptor. Child tracking keeps two
 * lists keyed by the JEUS type of each child's ObjectName, and only those two types reach the base
 * class's child handling. Read operations require securityDomainPermission, built from the
 * parent's permission name plus the domain name with the action "securityDomainControl".
 * validatePassword reads the descriptor on each call and either runs the built-in validator or
 * loads each custom validator class by name, returning a message for the first failure or null
 * when the password passes.
 */
package jeus.security.management;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.security.base.Domain;
import jeus.security.base.SecurityCommonService;
import jeus.security.resource.ResourcePermission;
import jeus.security.util.DefaultPasswordValidator;
import jeus.security.util.PermissionMaker;
import jeus.util.XmlUtils;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Security;
import jeus.xml.binding.jeusDD.CustomPasswordValidatorType;
import jeus.xml.binding.jeusDD.DefaultPasswordValidatorType;
import jeus.xml.binding.jeusDD.PasswordValidatorType;

public class SecurityDomainMo extends J2EEManagedObjectSupport implements SecurityDomainMoMBean {
	private Domain target;
	private ResourcePermission securityDomainPermission;
    /**
     * Vectors are synchronized, so concurrent addChild, removeChild and getPolicies calls do not
     * corrupt the lists.
     */
    private Vector<ObjectName> policies = new Vector<ObjectName>();
    private Vector<ObjectName> subjects = new Vector<ObjectName>();
	
	public SecurityDomainMo(ObjectName parent, Object target) {
		super(parent);
		this.target = (Domain)target;
	}

	public Stats getstats() {
		return null;
	}

	public static J2EEManagedObject createMBean(String mBeanName, ObjectName parent, Object target) throws InstanceAlreadyExistsException {
		SecurityDomainMo object = new SecurityDomainMo(parent, target);
		// Registered with type "SecurityDomain", the type SecurityMo.addChild accepts.
		return object.createMBean(mBeanName, "JeusService", parent, SecurityDomainMoMBean.parentKeyMap, "SecurityDomain");
	}
	
	public void addChild(ObjectName pChild) {
		// Children of any type other than the two below are neither recorded nor passed to
		// super.addChild.
		String lType = JMXUtility.getJeusType(pChild);
		if (lType.equals("SecurityPolicy")) {
			policies.add(pChild);
			super.addChild(pChild);
		} else if (lType.equals("SecuritySubject")) {
			subjects.add(pChild);
			super.addChild(pChild);
		}
	}
	
	public void removeChild(ObjectName pChild) {
		String lType = JMXUtility.getJeusType(pChild);
		if (lType.equals("SecurityPolicy")) {
			policies.remove(pChild);
			super.removeChild(pChild);
		} else if (lType.equals("SecuritySubject")) {
			subjects.remove(pChild);
			super.removeChild(pChild);
		}
	}

	public String[] getPolicies() throws Exception { 
		SecurityCommonService.checkPermissionWithRuntimeException(securityDomainPermission);
		return JMXUtility.getAsStringArray(policies); 
	}

	public String[] getSubjects() throws Exception { 
		SecurityCommonService.checkPermissionWithRuntimeException(securityDomainPermission);
		return JMXUtility.getAsStringArray(subjects); 
	}
	
	public String getDomainName() throws Exception {
		SecurityCommonService.checkPermissionWithRuntimeException(securityDomainPermission);
		return target.getName();
	}
	
	protected String initPermissionName() {
		J2EEManagedObjectMBean parent = ClientSideJMXUtility.getProxy(mbs, parentObjectName, J2EEManagedObjectMBean.class, false);
		// Unlike the other beans, the suffix is the domain's own name, so with parent "p" and
		// domain "d1" the name is "p.d1" and each domain gets a distinct permission.
		return parent.getPermissionName()+"."+target.getName();
	}

	protected void makePermissions() {
		super.makePermissions();
		securityDomainPermission = PermissionMaker.makeResourcePermission(permissionName, "securityDomainControl");
	}

    /**
	 * Check the user's password against the configured password validator
	 *
	 * @param userName   user name to check pwd
	 * @param plainPassword  plain text password to check validation
	 * @return           errorMessage, or null if the password is valid
	 * @throws jeus.management.JeusManagementException if error occurs
	 */
    public String validatePassword(String userName, String plainPassword) throws JeusManagementException {
    	
		// run validator according to descriptor
    	PasswordValidatorType validatorType = JEUSConfigurationRoot.getInstance().getDomainDescriptor().getDomainType().getSecurityManager().getPasswordValidator();
    	// No validator configured means every password is accepted.
    	if (validatorType == null) return null;

    	// fill default
		XmlUtils.fillDefault(validatorType);

		// The default validator takes precedence; the custom branch runs only when no default
		// validator is set, and if neither is set the method returns null.
		if (validatorType.isSetDefaultPasswordValidator()) {

			DefaultPasswordValidatorType defaultValidator = validatorType.getDefaultPasswordValidator();

            // create password validator
			DefaultPasswordValidator passwordValidator = new DefaultPasswordValidator(defaultValidator.getForceSpecialCharacter(),
					defaultValidator.getForceCapitalLetter(),
					defaultValidator.getForceSmallLetter(),
					defaultValidator.getForceDigit(),
					defaultValidator.getDenyUsername(),
					defaultValidator.getMinLength(),
					defaultValidator.getMaxLength());
			// On failure the validator's own reason is prefixed to the localized message built
			// from the password and user name.
			if (!passwordValidator.validatePassword(userName, plainPassword))
				return passwordValidator.getFailReason() + JeusMessageBundles.getMessage(JeusMessage_Security._308, plainPassword, userName);

        } else if (validatorType.isSetCustomPasswordValidator()) {

            // create custom password validator from class name
            CustomPasswordValidatorType customValidator = validatorType.getCustomPasswordValidator();
            Class validatorClass, paramStrings[];
            Method method;
            Object validatorObj;
            List<String> validatorClassNames = customValidator.getClassName();
            // Validators run in list order and the first one that rejects or fails stops the loop;
            // an empty list accepts the password.
            for (String validatorClassname : validatorClassNames) {
                try {
                    validatorClass = Class.forName(validatorClassname);
                    // Needs an accessible no-argument constructor; otherwise the general catch
                    // below returns its message.
                    validatorObj = validatorClass.newInstance();
                    paramStrings = new Class[2];
                    paramStrings[0] = String.class;
                    paramStrings[1] = String.class;
                    // getDeclaredMethod finds only a method declared on this class itself with two
                    // String parameters, not an inherited one.
                    method = validatorClass.getDeclaredMethod("validatePassword", paramStrings);
                    // A return type other than Boolean makes the cast throw, which the general
                    // catch turns into its message.
                    if (! ((Boolean) method.invoke(validatorObj, new String[]{userName, plainPassword})).booleanValue() ) {
                        return JeusMessageBundles.getMessage(JeusMessage_Security._309, plainPassword, userName, validatorClassname);
                    }
                } catch (ClassNotFoundException cnfe) {
                    // Caught before the general Exception handler so a missing class yields a
                    // message naming that class.
                    return JeusMessageBundles.getMessage(JeusMessage_Security._310, validatorClassname);
                } catch (Exception e) {
                    return JeusMessageBundles.getMessage(JeusMessage_Security._311, userName);
                }
            }
        }
        // Reached when the password passes every configured check.
        return null;
    }
}
