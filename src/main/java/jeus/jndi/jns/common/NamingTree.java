/*
 * Keeps the bindings in memory as a tree of nodes reached from one root by walking split name
 * parts. Every public operation first turns its name into parts and walks to the parent node
 * through parent or resolve. It then reads or changes that node's children map. All of them are
 * synchronized on the tree, so a walk and the change after it never interleave with another call.
 * Contexts are Node values and plain bindings are Binding values in the same maps, told apart by
 * instanceof.
 */
package jeus.jndi.jns.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.naming.ContextNotEmptyException;
import javax.naming.InvalidNameException;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.Reference;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchResult;

/**
 * A tree of bindings: contexts hold named entries, each a context or an object bound with its
 * Environment and Attributes. Names are split at '/'. Binding under a missing context makes
 * it; binding a context reference (JNDIUtil) makes an empty context.
 */
public class NamingTree {

	/**
	 * A context: entries keyed by a single name part, each a Node for a subcontext or a Binding,
	 * plus the attributes given when the context was bound (null if none).
	 */
	private static final class Node {
		/**
		 * Insertion order is kept, so list and search return entries in the order their names were
		 * first added.
		 */
		final Map<String, Object> children = new LinkedHashMap<String, Object>();
		Attributes attrs;
	}

	/**
	 * What is bound under a name.
	 */
	public static final class Binding {
		private final Object object;
		private final Environment env;
		/**
		 * Not final because modifyAttributes stores a new Attributes set here.
		 */
		private Attributes attrs;

		Binding(Object object, Environment env, Attributes attrs) {
			this.object = object;
			this.env = env;
			this.attrs = attrs;
		}

		public Object getObject() {
			return object;
		}

		public Environment getEnvironment() {
			return env;
		}
	}

	private final Node root = new Node();

	/**
	 * Empty parts are dropped, so extra slashes are ignored: /a//b/ gives [a, b]. An empty name or
	 * / gives no parts, which callers treat as the root.
	 */
	public static String[] split(String name) {
		List<String> parts = new ArrayList<String>();
		for (String part : name.split("/")) {
			if (part.length() > 0)
				parts.add(part);
		}
		return parts.toArray(new String[parts.size()]);
	}

	/**
	 * Joins the first count parts with '/'; for example, [a, b, c] with count 2 gives a/b. Used
	 * for error names, normalised full names and prefix tests.
	 */
	private static String join(String[] parts, int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0)
				sb.append('/');
			sb.append(parts[i]);
		}
		return sb.toString();
	}

	/**
	 * @return the context that holds the last part of the name
	 */
	private Node parent(String[] parts, boolean create) throws NamingException {
		// Walks every part except the last; for a/b/c it steps into a and b and returns the node
		// of b. With create set, missing contexts are made on the way. A plain binding in the path
		// throws NotContextException naming the path up to it.
		Node node = root;
		for (int i = 0; i < parts.length - 1; i++) {
			Object child = node.children.get(parts[i]);
			if (child == null) {
				if (!create)
					throw new NameNotFoundException(join(parts, i + 1));
				child = new Node();
				node.children.put(parts[i], child);
			} else if (!(child instanceof Node)) {
				throw new NotContextException(join(parts, i + 1));
			}
			node = (Node) child;
		}
		return node;
	}

	private Object resolve(String name) throws NamingException {
		String[] parts = split(name);
		if (parts.length == 0)
			return root;
		Object child = parent(parts, false).children.get(parts[parts.length - 1]);
		if (child == null)
			throw new NameNotFoundException(name);
		return child;
	}

	/**
	 * @return the binding of the name; a context gives its context reference
	 */
	public synchronized Binding lookup(String name) throws NamingException {
		Object entry = resolve(name);
		// A context comes back as a reference to its normalised full name, so a/b/ and /a/b give
		// the same reference; its Binding has no Environment.
		if (entry instanceof Node)
			return new Binding(JNDIUtil.makeContextReference(join(split(name), split(name).length)), null,
					((Node) entry).attrs);
		return (Binding) entry;
	}

	/**
	 * Binds obj; what is bound under the name already is replaced when rebind is set or env is
	 * forced, else NameAlreadyBoundException.
	 */
	public synchronized void bind(String name, Object obj, Environment env, Attributes attrs, boolean rebind)
			throws NamingException {
		String[] parts = split(name);
		if (parts.length == 0)
			throw new NameAlreadyBoundException("the root context is bound");
		Node parent = parent(parts, true);
		String last = parts[parts.length - 1];
		if (parent.children.containsKey(last) && !rebind && (env == null || !env.isForced()))
			throw new NameAlreadyBoundException(name);
		// A context reference makes a context instead of being stored. An existing context is kept
		// with its children and attributes. No entry, or a plain binding, becomes a new empty
		// context carrying attrs.
		if (obj instanceof Reference && JNDIUtil.isJNSContext((Reference) obj)) {
			Object old = parent.children.get(last);
			if (!(old instanceof Node)) {
				Node node = new Node();
				node.attrs = attrs;
				parent.children.put(last, node);
			}
		} else {
			parent.children.put(last, new Binding(obj, env, attrs));
		}
	}

	/**
	 * Removes the binding of the name, with all below it for a context; a missing last part is
	 * no error.
	 */
	public synchronized void unbind(String name) throws NamingException {
		String[] parts = split(name);
		if (parts.length == 0)
			throw new ContextNotEmptyException("the root context cannot be unbound");
		// Missing contexts on the path still throw NameNotFoundException, since parent is called
		// without create here.
		parent(parts, false).children.remove(parts[parts.length - 1]);
	}

	public synchronized void rename(String oldName, String newName) throws NamingException {
		String[] oldParts = split(oldName);
		String[] newParts = split(newName);
		if (oldParts.length == 0 || newParts.length == 0)
			throw new NameAlreadyBoundException("the root context cannot be renamed");
		Node oldParent = parent(oldParts, false);
		Object entry = oldParent.children.get(oldParts[oldParts.length - 1]);
		if (entry == null)
			throw new NameNotFoundException(oldName);
		// Moving a context below itself is refused. For old a/b and new a/b/c, the first two new
		// parts join to a/b, which equals the old name.
		if (entry instanceof Node && newParts.length > oldParts.length && join(newParts, oldParts.length).equals(join(oldParts, oldParts.length)))
			throw new InvalidNameException(newName + " lies below " + oldName);
		Node newParent = parent(newParts, true);
		if (newParent.children.containsKey(newParts[newParts.length - 1]))
			throw new NameAlreadyBoundException(newName);
		// The removal comes after every check, so a rename that throws leaves the old entry where
		// it was.
		oldParent.children.remove(oldParts[oldParts.length - 1]);
		newParent.children.put(newParts[newParts.length - 1], entry);
	}

	/**
	 * Lists the entries of a context, or gives the one entry of a plain binding.
	 */
	public synchronized NameEnumerationImpl list(String name) throws NamingException {
		Object entry = resolve(name);
		List<JeusNameClassPair> list = new ArrayList<JeusNameClassPair>();
		if (entry instanceof Node) {
			// Child full names are built from the normalised name. At the root, base is empty, so
			// a child x gets the full name x rather than /x.
			String base = join(split(name), split(name).length);
			for (Map.Entry<String, Object> e : ((Node) entry).children.entrySet()) {
				list.add(pair(e.getKey(), base.length() == 0 ? e.getKey() : base + "/" + e.getKey(), e.getValue()));
			}
			return new NameEnumerationImpl(list, true);
		}
		// The name resolved to a Binding here, so it has at least one part, and the single entry
		// is named by its last part.
		String[] parts = split(name);
		list.add(pair(parts[parts.length - 1], name, entry));
		return new NameEnumerationImpl(list, false);
	}

	/**
	 * A context gets the JNSContext class name and a reference to its full name. A bound Reference
	 * reports its own class name and itself. Any other object reports its runtime class, or null
	 * for null, with no reference.
	 */
	private static JeusNameClassPair pair(String name, String fullName, Object entry) {
		if (entry instanceof Node)
			return new JeusNameClassPair(name, JNDIUtil.JNS_CONTEXT_CLASS, JNDIUtil.makeContextReference(fullName));
		Object obj = ((Binding) entry).object;
		if (obj instanceof Reference)
			return new JeusNameClassPair(name, ((Reference) obj).getClassName(), (Reference) obj);
		return new JeusNameClassPair(name, obj == null ? null : obj.getClass().getName(), null);
	}

	public synchronized Attributes getAttributes(String name, String[] attrIDs) throws NamingException {
		Object entry = resolve(name);
		Attributes attrs = entry instanceof Node ? ((Node) entry).attrs : ((Binding) entry).attrs;
		// An entry without attributes gives an empty case-insensitive set rather than null.
		if (attrs == null)
			return new BasicAttributes(true);
		if (attrIDs == null)
			return (Attributes) attrs.clone();
		Attributes selected = new BasicAttributes(true);
		for (String id : attrIDs) {
			Attribute attr = attrs.get(id);
			if (attr != null)
				selected.put(attr);
		}
		return selected;
	}

	public synchronized void modifyAttributes(String name, ModificationItem[] mods) throws NamingException {
		Object entry = resolve(name);
		Attributes attrs = entry instanceof Node ? ((Node) entry).attrs : ((Binding) entry).attrs;
		// Changes go to a copy that is stored only after the loop, so an unknown operation that
		// throws leaves the entry holding its earlier Attributes object.
		attrs = attrs == null ? new BasicAttributes(true) : (Attributes) attrs.clone();
		for (ModificationItem mod : mods) {
			Attribute attr = mod.getAttribute();
			switch (mod.getModificationOp()) {
			case DirContext.ADD_ATTRIBUTE:
				Attribute old = attrs.get(attr.getID());
				// ADD with a new id stores a copy of the attribute; with an existing id, its
				// values are added to the present attribute.
				if (old == null) {
					attrs.put((Attribute) attr.clone());
				} else {
					for (NamingEnumeration values = attr.getAll(); values.hasMore();)
						old.add(values.next());
				}
				break;
			case DirContext.REPLACE_ATTRIBUTE:
				// REPLACE with no values deletes the attribute; otherwise it stands in for any
				// present one.
				if (attr.size() == 0)
					attrs.remove(attr.getID());
				else
					attrs.put((Attribute) attr.clone());
				break;
			case DirContext.REMOVE_ATTRIBUTE:
				Attribute current = attrs.get(attr.getID());
				if (current != null) {
					// REMOVE with no values deletes the whole attribute. Otherwise only the listed
					// values go, and an attribute left empty is deleted too.
					if (attr.size() == 0) {
						attrs.remove(attr.getID());
					} else {
						for (NamingEnumeration values = attr.getAll(); values.hasMore();)
							current.remove(values.next());
						if (current.size() == 0)
							attrs.remove(attr.getID());
					}
				}
				break;
			default:
				throw new AttributeModificationException("unknown modification " + mod.getModificationOp());
			}
		}
		if (entry instanceof Node)
			((Node) entry).attrs = attrs;
		else
			((Binding) entry).attrs = attrs;
	}

	/**
	 * The entries of a context whose attributes hold every value of match, each with the
	 * attributes named in attrsToReturn (all when null).
	 */
	public synchronized List<SearchResult> search(String name, Attributes match, String[] attrsToReturn)
			throws NamingException {
		Object entry = resolve(name);
		// Search needs a context, and only its direct entries are checked, not deeper levels.
		if (!(entry instanceof Node))
			throw new NotContextException(name);
		String base = join(split(name), split(name).length);
		List<SearchResult> results = new ArrayList<SearchResult>();
		for (Map.Entry<String, Object> e : ((Node) entry).children.entrySet()) {
			Object child = e.getValue();
			Attributes attrs = child instanceof Node ? ((Node) child).attrs : ((Binding) child).attrs;
			if (!matches(attrs, match))
				continue;
			Attributes returned = attrs == null ? new BasicAttributes(true) : (Attributes) attrs.clone();
			if (attrsToReturn != null) {
				Attributes selected = new BasicAttributes(true);
				for (String id : attrsToReturn) {
					if (returned.get(id) != null)
						selected.put(returned.get(id));
				}
				returned = selected;
			}
			JeusNameClassPair pair = pair(e.getKey(), base.length() == 0 ? e.getKey() : base + "/" + e.getKey(), child);
			// Each result names the entry relative to the searched context. It carries no object,
			// only the class name from pair and the selected attributes.
			results.add(new SearchResult(e.getKey(), pair.getClassName(), null, returned));
		}
		return results;
	}

	private static boolean matches(Attributes attrs, Attributes match) throws NamingException {
		// An empty or null match accepts every entry, even one without attributes. Otherwise each
		// wanted id must be present and hold every wanted value; for example, cn=x accepts cn={x,
		// y} but not cn={y}.
		if (match == null || match.size() == 0)
			return true;
		if (attrs == null)
			return false;
		for (NamingEnumeration<? extends Attribute> e = match.getAll(); e.hasMore();) {
			Attribute wanted = e.next();
			Attribute have = attrs.get(wanted.getID());
			if (have == null)
				return false;
			for (NamingEnumeration values = wanted.getAll(); values.hasMore();) {
				if (!have.contains(values.next()))
					return false;
			}
		}
		return true;
	}

	/**
	 * Drops every entry below the root; the root node itself stays.
	 */
	public synchronized void clear() {
		root.children.clear();
	}
}
