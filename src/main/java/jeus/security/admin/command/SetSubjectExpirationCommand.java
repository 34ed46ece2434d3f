/*
 * Sets the moment a user stops being able to log in, parsing the given date text and storing it on
 * the subject as milliseconds.
 */
package jeus.security.admin.command;

import java.util.Date;
import java.util.Map;

import jeus.security.base.Domain;
import jeus.security.base.Subject;

/**
 * Sets when a user stops being able to log in.
 */
public class SetSubjectExpirationCommand extends Command {
    public SetSubjectExpirationCommand() {
        super("setsubjectexpiration", "Sets when a user stops being able to log in", new Argument[] {
                new Argument("username", String.class, false, "the name of the user"),
                new Argument("expiration", String.class, false, "the date, as yyyy-MM-dd or yyyy-MM-dd HH:mm[:ss]") });
    }

    public Object run(Map args) throws Exception {
        Domain domain = getDomain();
        Subject s = getSubject(domain, string(args, "username"));
        // The text follows the forms named in the argument's help, and getTime turns the parsed
        // value into the milliseconds that the subject stores.
        s.setExpiration(parseDate(string(args, "expiration")).getTime());
        replaceSubject(domain, s);
        // The reply reads the expiration back from the subject, so it shows what was actually
        // stored.
        return "The user " + string(args, "username") + " expires at " + new Date(s.getExpiration());
    }
}
