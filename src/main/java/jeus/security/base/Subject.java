package jeus.security.base;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.Principal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import jeus.security.resource.Password;
import jeus.security.resource.PrincipalImpl;
import jeus.security.spi.SecurityInstaller;

/**
 * A user or a caller of the security service: a main principal, the other principals (groups),
 * public and private credentials, the credential factories that made them, and the name of the
 * security domain the subject belongs to. The main principal is also one of the principals.
 */
public class Subject implements Serializable, Cloneable {
    private String domainName;
    private Principal principal;
    private String description;
    private boolean locked;
    /**
     * When the subject stops being able to log in, in ms; -1 for never.
     */
    private long expiration = -1;
    private HashSet<Principal> principals = new HashSet<Principal>();
    private HashSet publicCredentials = new HashSet();
    private HashSet privateCredentials = new HashSet();
    private HashSet<CredentialFactory> credentialFactories = new HashSet<CredentialFactory>();

    public Subject() {
    }

    public Subject(String domainName) {
        this.domainName = domainName;
    }

    public Subject(Principal principal) {
        setMainPrincipal(principal);
    }

    public Subject(String domainName, Principal principal) {
        this.domainName = domainName;
        setMainPrincipal(principal);
    }

    /**
     * @param isUser when false the principal is held as another principal, not as the main one
     */
    public Subject(String domainName, Principal principal, boolean isUser) {
        this.domainName = domainName;
        if (isUser)
            setMainPrincipal(principal);
        else if (principal != null)
            principals.add(principal);
    }

    /**
     * A subject of the default domain with a name and, when given, a password.
     */
    public static Subject makeSubject(String username, String password) {
        return makeSubject(SecurityInstaller.getDefaultDomainName(), username, password);
    }

    public static Subject makeSubject(String domainName, String username, String password) {
        Subject s = new Subject(domainName, new PrincipalImpl(username));
        if (password != null)
            s.privateCredentials.add(new Password(password));
        return s;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public Principal getPrincipal() {
        return principal;
    }

    public void setMainPrincipal(Principal principal) {
        this.principal = principal;
        if (principal != null)
            principals.add(principal);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * A locked subject cannot log in.
     */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * @return when the subject stops being able to log in, in ms; -1 for never
     */
    public long getExpiration() {
        return expiration;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public Set<Principal> getPrincipals() {
        return principals;
    }

    public void removePrincipal(Principal p) {
        principals.remove(p);
    }

    public Set getPublicCredentials() {
        return publicCredentials;
    }

    public <T> Set<T> getPublicCredentials(Class<T> c) {
        return select(publicCredentials, c);
    }

    public Set getPrivateCredentials() {
        return privateCredentials;
    }

    public <T> Set<T> getPrivateCredentials(Class<T> c) {
        return select(privateCredentials, c);
    }

    public Set<CredentialFactory> getCredentialFactories() {
        return credentialFactories;
    }

    private static <T> Set<T> select(Set from, Class<T> c) {
        Set<T> result = new HashSet<T>();
        for (Object o : from) {
            if (c.isInstance(o))
                result.add(c.cast(o));
        }
        return result;
    }

    /**
     * The credentials of the given class, public or private, including those the credential
     * factories make. A password is given as its plain text.
     */
    public Set getCredentials(Class c) {
        Set result = new HashSet();
        Set all = new HashSet(privateCredentials);
        all.addAll(publicCredentials);
        for (CredentialFactory f : credentialFactories) {
            try {
                all.add(f.getCredential());
            } catch (CredentialFactoryException e) {
                // a factory that cannot make its credential adds nothing
            }
        }
        for (Object o : all) {
            if (c.isInstance(o))
                result.add(o instanceof Password ? ((Password) o).getPlainPassword() : o);
        }
        return result;
    }

    public Password getPasswordObject() {
        Iterator<Password> it = getPrivateCredentials(Password.class).iterator();
        return it.hasNext() ? it.next() : null;
    }

    /**
     * @return the first password as held, or null
     */
    public String getPassword() {
        Password p = getPasswordObject();
        return p == null ? null : p.getPassword();
    }

    /**
     * @return the plain text of the first password, or null
     */
    public String getPlainPassword() {
        Password p = getPasswordObject();
        return p == null ? null : p.getPlainPassword();
    }

    /**
     * Adds a password as a repository keeps it.
     */
    public void addPasswordInfo(String password) {
        privateCredentials.add(new Password(password));
    }

    /**
     * The subject that acts: this subject itself.
     */
    public Subject getRealSubject() {
        return this;
    }

    /**
     * Takes over the principals, credentials and factories of the given subject, and its
     * description when it has one.
     */
    public synchronized void add(Subject s) {
        if (s == null)
            return;
        if (principal == null)
            principal = s.principal;
        principals.addAll(s.principals);
        publicCredentials.addAll(s.publicCredentials);
        privateCredentials.addAll(s.privateCredentials);
        credentialFactories.addAll(s.credentialFactories);
        if (s.description != null)
            description = s.description;
        locked = locked || s.locked;
        if (s.expiration != -1)
            expiration = s.expiration;
    }

    /**
     * Takes away the principals, credentials and factories of the given subject. The main
     * principal stays as the subject's name.
     */
    public synchronized void remove(Subject s) {
        if (s == null)
            return;
        principals.removeAll(s.principals);
        publicCredentials.removeAll(s.publicCredentials);
        privateCredentials.removeAll(s.privateCredentials);
        credentialFactories.removeAll(s.credentialFactories);
    }

    /**
     * @return true when no principal and no credential is left
     */
    public boolean isEmpty() {
        return principals.isEmpty() && publicCredentials.isEmpty() && privateCredentials.isEmpty()
                && credentialFactories.isEmpty();
    }

    public Object clone() {
        try {
            Subject s = (Subject) super.clone();
            s.principals = new HashSet<Principal>(principals);
            s.publicCredentials = new HashSet(publicCredentials);
            s.privateCredentials = new HashSet(privateCredentials);
            s.credentialFactories = new HashSet<CredentialFactory>(credentialFactories);
            return s;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.getMessage());
        }
    }

    public byte[] serialize() throws SecurityException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(this);
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            throw new SecurityException(e.getMessage(), e);
        }
    }

    public static Subject deserialize(byte[] bytes) throws SecurityException {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return (Subject) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new SecurityException(e.getMessage(), e);
        }
    }

    public javax.security.auth.Subject toJAASSubject() {
        return new javax.security.auth.Subject(false, principals, publicCredentials, privateCredentials);
    }

    /**
     * The first principal that is not a group becomes the main principal.
     */
    public static Subject fromJAASSubject(javax.security.auth.Subject jaas) {
        Subject s = new Subject(Domain.getCurrentDomain() == null ? null : Domain.getCurrentDomain().getName());
        for (Principal p : jaas.getPrincipals()) {
            if (s.principal == null && !(p instanceof java.security.acl.Group))
                s.setMainPrincipal(p);
            else
                s.principals.add(p);
        }
        s.publicCredentials.addAll(jaas.getPublicCredentials());
        s.privateCredentials.addAll(jaas.getPrivateCredentials());
        return s;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Subject))
            return false;
        Subject s = (Subject) o;
        return eq(domainName, s.domainName) && eq(principal, s.principal) && principals.equals(s.principals)
                && privateCredentials.equals(s.privateCredentials) && publicCredentials.equals(s.publicCredentials);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public int hashCode() {
        return (domainName == null ? 0 : domainName.hashCode()) * 31 + (principal == null ? 0 : principal.hashCode());
    }

    public String toString() {
        return "Subject[" + domainName + ":" + (principal == null ? null : principal.getName()) + ", principals="
                + principals + "]";
    }
}
