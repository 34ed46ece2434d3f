/*
 * Checks SecurityManagerTypeObserver on an admin server whose domain has no security manager yet.
 * An update from null to a manager holding a default password validator must leave that same
 * validator object in the DomainType held by the Observable.
 */
package jeus.server.config;

import static org.junit.Assert.*;

import jeus.server.ServerContextImpl;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.DefaultPasswordValidatorType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.PasswordValidatorType;
import jeus.xml.binding.jeusDD.SecurityManagerType;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A password validator change, as the admin server takes it.
 */
public class SecurityManagerTypeObserverTest {
    @BeforeClass
    public static void adminServer() {
        ServerContextImpl context = new ServerContextImpl();
        context.setServerName("adminServer");
        context.setAdminServer();
        JeusEnvironment.init(context, JeusEnvironment.ContextType.ServerContext);
    }

    @Test
    public void aDefaultValidatorIsTakenWhenNoSecurityManagerIsConfiguredYet() {
        DomainType current = new DomainType();
        Observable observable = new Observable();
        // current starts with no security manager; it is the root object the observer is expected
        // to change.
        observable.setRootObject(current);
        observable.setRootChange(new ConfigurationChange("domain"));
        SecurityManagerType after = new SecurityManagerType();
        after.setPasswordValidator(new PasswordValidatorType());
        after.getPasswordValidator().setDefaultPasswordValidator(new DefaultPasswordValidatorType());

        new SecurityManagerTypeObserver().update(observable, null, after);
        // assertSame requires the very validator object from after, not an equal copy.
        assertSame(after.getPasswordValidator().getDefaultPasswordValidator(),
                current.getSecurityManager().getPasswordValidator().getDefaultPasswordValidator());
    }
}
