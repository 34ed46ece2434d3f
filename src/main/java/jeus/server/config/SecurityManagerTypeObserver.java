/*
 * Applies changes to the domain's security manager element; only the password validator child is
 * acted on. The security manager change node is reused when the change tree already has one, and
 * built otherwise. On the admin server the validator's default and custom parts are diffed
 * separately: a default validator is applied live, a custom one is left pending, and removals
 * clear the stored part. On any other server the whole new validator is copied as is and marked
 * activated.
 */
package jeus.server.config;

import java.util.Map;

import jeus.server.config.observer.Modify;
import jeus.server.config.util.QueryFactory;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.DefaultPasswordValidatorType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.PasswordValidatorType;
import jeus.xml.binding.jeusDD.SecurityManagerType;

public class SecurityManagerTypeObserver extends AbstractModifyObserver implements Observer<SecurityManagerType> {

    public SecurityManagerTypeObserver() {
        query = "securityManager";
        queries = QueryFactory.SECURITY_MANAGER_SUBS;
    }

    @Override
    public String getQuery() {
        return query;
    }

    /**
     * Reads the current server context on each call, so the choice between the two validator paths
     * is made for each update.
     */
    public boolean isAdminServer() {
        return JeusEnvironment.currentServerContext().isAdminServer();
    }

    @Override
    public void update(Observable observable, SecurityManagerType oldValue, SecurityManagerType newValue) {
        Map<String, Modify> changes = trackingChanges(oldValue, newValue, getQueries());
        SecurityManagerType resultJaxb = (SecurityManagerType) Utils.read(observable.getRootObject(), getQuery());
        // With no security manager in the current configuration yet, one is added to take the
        // validator.
        if (resultJaxb == null) {
            resultJaxb = objectFactory.createSecurityManagerType();
            ((DomainType) observable.getRootObject()).setSecurityManager(resultJaxb);
        }
        ConfigurationChange rootChange = observable.getChange();
        ConfigurationChange securityManagerChange = rootChange.getChildChange(query);
        if (securityManagerChange == null) {
            securityManagerChange = getObserverConfigurationChange_2(observable, oldValue, newValue, resultJaxb);
        }

        for (String query : getQueries()) {
            Modify modify = changes.get(query);
            if (modify != null) {
                if (logger.isLoggable(JeusMessage_Configuration._401_LEVEL))
                    logger.log(JeusMessage_Configuration._401_LEVEL, JeusMessage_Configuration._401, getClass().getSimpleName(), modify);
                ConfigurationChange childChange = getObserverChildConfigurationChange(securityManagerChange, query);
                // Other changed children get a change node but no further handling.
                if (query.equals("passwordValidator")) {
                    processPasswordValidator(observable, resultJaxb, modify, childChange);
                }
            }
        }
    }

    /**
     * Changes resultJaxb in place and records the outcome only on childChange.
     */
    private void processPasswordValidator(Observable observable, SecurityManagerType resultJaxb, Modify parentModify, ConfigurationChange childChange) {
        if (isAdminServer()) {
            Map<String, Modify> subChanges = trackingChanges(parentModify.getOldValue(), parentModify.getNewValue(), QueryFactory.PASSWORD_VALIDATOR_SUBS);
            for (String subQuery : QueryFactory.PASSWORD_VALIDATOR_SUBS) {
                Modify sub = subChanges.get(subQuery);
                if (sub != null) {
                    if (subQuery.equals("defaultPasswordValidator") &&
                            sub.getNewValue() != null /*insert or modify*/) {
                        // Switching from custom to default shows up as a new default plus a custom
                        // whose new value is null. The custom part is cleared here so the two are
                        // not kept together.
                        if (resultJaxb.getPasswordValidator() != null &&
                                subChanges.get("customPasswordValidator") != null &&
                                subChanges.get("customPasswordValidator").getNewValue() == null /*custom to default*/) {
                            resultJaxb.getPasswordValidator().setCustomPasswordValidator(null);
                        }
                        if (resultJaxb.getPasswordValidator() == null) {
                            resultJaxb.setPasswordValidator(new PasswordValidatorType());
                        }
                        if (resultJaxb.getPasswordValidator().getDefaultPasswordValidator() == null) {
                            resultJaxb.getPasswordValidator().setDefaultPasswordValidator(new DefaultPasswordValidatorType());
                        }
                        // The default validator from the new value replaces whatever object was
                        // there, and the change is activated because it takes effect at once.
                        resultJaxb.getPasswordValidator().setDefaultPasswordValidator((DefaultPasswordValidatorType) sub.getNewValue());
                        childChange.setActivated();
                    } else if (subQuery.equals("customPasswordValidator") &&
                            sub.getNewValue() != null /*insert or modify*/) {
                        // A custom validator is not applied live, so the stored validator is left
                        // unchanged.
                        childChange.setPending();
                    } else if (!(subQuery.equals("defaultPasswordValidator") &&
                            subChanges.get("customPasswordValidator") != null &&
                            subChanges.get("customPasswordValidator").getNewValue() != null /*default to custom*/)) {
                        // A removed validator is cleared. The default stays while a custom one that
                        // replaces it is pending.
                        PasswordValidatorType validator = resultJaxb.getPasswordValidator();
                        // Example: going from custom to default, this branch clears the custom
                        // part. If it runs before the default entry, the emptied container is
                        // dropped and then rebuilt there, so either order ends with only the new
                        // default.
                        if (validator != null) {
                            if (subQuery.equals("defaultPasswordValidator")) {
                                validator.setDefaultPasswordValidator(null);
                            } else {
                                validator.setCustomPasswordValidator(null);
                            }
                            // A validator with neither part left is removed so that no empty
                            // element remains.
                            if (validator.getDefaultPasswordValidator() == null &&
                                    validator.getCustomPasswordValidator() == null) {
                                resultJaxb.setPasswordValidator(null);
                            }
                        }
                        childChange.setActivated();
                    }
                }
            }
        } else {
            //not the admin server - copy always
            resultJaxb.setPasswordValidator((PasswordValidatorType) parentModify.getNewValue());
            // Every non-admin update counts as activated; a removal there stores null as the
            // validator.
            childChange.setActivated();
        }
    }
}
