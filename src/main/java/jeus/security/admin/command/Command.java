package jeus.security.admin.command;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import jeus.security.admin.SecurityAdminException;
import jeus.security.base.Domain;
import jeus.security.base.Environment;
import jeus.security.base.NetworkMessage;
import jeus.security.base.SecurityNetworkServer;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.spi.AuthenticationRepositoryService;
import jeus.security.spi.LoginService;
import jeus.security.spi.SecurityInstaller;
import jeus.security.util.Constants;
import jeus.security.util.SecurityNetUtil;
import jeus.security.util.StringSerializer;
import jeus.util.console.ArgumentedOption;

/**
 * A command of the security administration: a keyword, named arguments, and run, which acts on
 * the security domain of the subject logged in (the default domain while nobody is) and gives
 * back the text to show. The same object serves the security console, which hands run the parsed
 * arguments, and the security group of jeusadmin, which parses them as options of this command.
 */
public abstract class Command extends jeus.util.console.Command {
    private final String keyword;
    private final String description;
    private final Map<String, Argument> arguments = new LinkedHashMap<String, Argument>();
    private final Map<String, ArgumentedOption> options = new LinkedHashMap<String, ArgumentedOption>();

    protected Command(String keyword, String description, Argument[] args) {
        super(keyword, description);
        this.keyword = keyword;
        this.description = description;
        for (Argument a : args) {
            arguments.put(a.getName(), a);
            ArgumentedOption option = new ArgumentedOption(a.getName(), a.getType().isArray() ? "value,..." : "value");
            options.put(a.getName(), option);
            registerArgument(option);
        }
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * @throws IllegalArgumentException when the command has no such argument
     */
    public Argument getArgument(String name) {
        Argument a = arguments.get(name);
        if (a == null)
            throw new IllegalArgumentException("The command " + keyword + " has no argument -" + name);
        return a;
    }

    public Set getArgumentNames() {
        return arguments.keySet();
    }

    /**
     * @param args argument name (without '-') to its value, converted to the argument's type
     * @return the text to show
     */
    public abstract Object run(Map args) throws Exception;

    /**
     * Runs the command from its jeusadmin options; an array argument takes its values separated
     * by commas.
     */
    public void run(PrintStream out) throws Exception {
        Map<String, Object> args = new Hashtable<String, Object>();
        for (Argument a : arguments.values()) {
            ArgumentedOption option = options.get(a.getName());
            if (option.isSet()) {
                String value = option.getValue();
                args.put(a.getName(), a.getType().isArray() ? StringSerializer.fromString(value.split(","), a.getType())
                        : StringSerializer.fromString(value, a.getType()));
            } else if (!a.isOptional()) {
                throw new SecurityAdminException("Syntax error: the non-optional argument \"" + a.getName()
                        + "\" is missing" + Constants.NEWLINE + this);
            }
        }
        Object result = execute(args);
        if (result != null && result.toString().length() > 0)
            out.println(result);
    }

    /**
     * Runs the command here, or, in a tool whose security names the server it talks to, on that
     * server as the subject logged in here.
     */
    public Object execute(Map args) throws Exception {
        Environment env = SecurityInstaller.getEnvironment();
        int port = env == null || !env.isClient() ? -1
                : env.remoteBaseSecurityPorts.length > 0 ? env.remoteBaseSecurityPorts[0] : env.baseSecurityPort;
        if (port <= 0)
            return run(args);
        return SecurityNetUtil.send(new NetworkMessage(SecurityNetworkServer.RUN_COMMAND, LoginService.getCurrentSubject(),
                new Serializable[] {getClass().getName(), new Hashtable(args)}), env.hostNames[0], port,
                env.requiresSecureConnection);
    }

    /**
     * The security domain of the subject logged in, else the default domain.
     */
    protected static Domain getDomain() throws ServiceException {
        Subject s = LoginService.getCurrentSubject();
        String name = s.getDomainName() != null ? s.getDomainName() : SecurityInstaller.getDefaultDomainName();
        return Domain.getDomain(name);
    }

    protected static String string(Map args, String name) {
        return (String) args.get(name);
    }

    /**
     * @return the repository's subject of the user (a copy)
     */
    protected static Subject getSubject(Domain domain, String user) throws Exception {
        return AuthenticationRepositoryService.getSubject(domain, user);
    }

    /**
     * Puts the changed subject in the repository in place of the one of its name.
     */
    protected static void replaceSubject(Domain domain, Subject subject) throws Exception {
        AuthenticationRepositoryService.removeSubject(domain, subject.getPrincipal().getName());
        AuthenticationRepositoryService.addSubject(domain, subject);
    }

    /**
     * The subject's name, domain, description, state and principals; credentials are only counted.
     */
    protected static String describe(Subject s) {
        StringBuilder sb = new StringBuilder();
        sb.append("name: ").append(s.getPrincipal() == null ? null : s.getPrincipal().getName());
        sb.append(Constants.NEWLINE).append("domain: ").append(s.getDomainName());
        if (s.getDescription() != null)
            sb.append(Constants.NEWLINE).append("description: ").append(s.getDescription());
        sb.append(Constants.NEWLINE).append("locked: ").append(s.isLocked());
        if (s.getExpiration() >= 0)
            sb.append(Constants.NEWLINE).append("expires: ").append(new java.util.Date(s.getExpiration()));
        java.util.List<String> lines = new java.util.ArrayList<String>();
        for (java.security.Principal p : s.getPrincipals()) {
            if (!p.equals(s.getPrincipal()))
                lines.add((p instanceof java.security.acl.Group ? "group: " : "principal: ") + p.getName());
        }
        java.util.Collections.sort(lines);
        for (String line : lines)
            sb.append(Constants.NEWLINE).append(line);
        sb.append(Constants.NEWLINE).append("credentials: ")
                .append(s.getPrivateCredentials().size() + s.getPublicCredentials().size());
        return sb.toString();
    }

    /**
     * The group's name, description and members.
     */
    protected static String describe(java.security.acl.Group g) {
        StringBuilder sb = new StringBuilder(g.getName());
        if (g instanceof jeus.security.resource.GroupPrincipalImpl
                && ((jeus.security.resource.GroupPrincipalImpl) g).getDescription() != null)
            sb.append(" (").append(((jeus.security.resource.GroupPrincipalImpl) g).getDescription()).append(')');
        sb.append(':');
        for (java.util.Enumeration<? extends java.security.Principal> e = g.members(); e.hasMoreElements();)
            sb.append(' ').append(e.nextElement().getName());
        return sb.toString();
    }

    /**
     * One line per permission: excluded, unchecked, or the names it is granted to.
     */
    protected static String describe(jeus.security.base.PermissionMap map) {
        StringBuilder sb = new StringBuilder();
        for (Object o : map.getAllPermissions()) {
            java.security.Permission p = (java.security.Permission) o;
            sb.append(Constants.NEWLINE).append("    ").append(p.getName());
            if (p.getActions() != null && p.getActions().length() > 0)
                sb.append(" [").append(p.getActions()).append(']');
            if (map.getExcludedPermissions().contains(p))
                sb.append(": excluded");
            else if (map.getUncheckedPermissions().contains(p))
                sb.append(": unchecked");
            else
                sb.append(": ").append(map.getCheckedPermissionOwners(p));
        }
        return sb.toString();
    }

    /**
     * The values sorted, one a line.
     */
    protected static String lines(java.util.Collection values) {
        java.util.List<String> sorted = new java.util.ArrayList<String>();
        for (Object o : values)
            sorted.add(String.valueOf(o));
        java.util.Collections.sort(sorted);
        return String.join(Constants.NEWLINE, sorted);
    }

    /**
     * @param text yyyy-MM-dd, yyyy-MM-dd HH:mm or yyyy-MM-dd HH:mm:ss
     */
    protected static java.util.Date parseDate(String text) throws SecurityAdminException {
        for (String pattern : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" }) {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(pattern);
            f.setLenient(false);
            java.text.ParsePosition pos = new java.text.ParsePosition(0);
            java.util.Date d = f.parse(text.trim(), pos);
            if (d != null && pos.getIndex() == text.trim().length())
                return d;
        }
        throw new SecurityAdminException("Not a date: " + text + " (use yyyy-MM-dd or yyyy-MM-dd HH:mm[:ss])");
    }

    protected static String contextId(Map args) {
        return args.get("contextid") == null ? "default" : (String) args.get("contextid");
    }

    /**
     * The usage of the command.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder(keyword);
        for (Argument a : arguments.values())
            sb.append(' ').append(a);
        sb.append(Constants.NEWLINE).append("    ").append(description);
        for (Argument a : arguments.values()) {
            if (a.getDescription() != null)
                sb.append(Constants.NEWLINE).append("    -").append(a.getName()).append(": ").append(a.getDescription());
        }
        return sb.toString();
    }
}
