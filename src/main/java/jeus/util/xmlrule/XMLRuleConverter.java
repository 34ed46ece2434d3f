/*
 * Runs a line-based rule script over DOM documents held in a name-to-object map, editing those
 * documents in place and adding the maps the rule declares. convert walks the lines, tracks the
 * current section and hands each line to declare or operate, wrapping any failure with its line
 * number. operate resolves $variable to a Map, for put-map, or to a Document, whose DocumentState
 * is made on first use and keeps its prefix map and a stack of current node lists. Relative XPaths
 * are evaluated against the top of that stack, so set-current and pop-current bracket the lines
 * after them. The prefixes are read when each XPath runs, so a namespace-map line must come before
 * any XPath that uses them.
 */
package jeus.util.xmlrule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Runs a conversion rule on XML documents. A rule has three sections, each a keyword on a line of
 * its own; a line starting with ';' is a comment:
 * <pre>
 * DESCRIPTION   free text
 * DECLARATION   name:map((key, value), ...)   a map, e.g. of namespace prefixes to URIs
 * OPERATION     one operation a line: $variable.operation argument ...
 * </pre>
 * The documents are given under their names (e.g. "src"); arguments are quoted strings
 * ('...'), variables ($name) or the text an XPath gives in a document ($doc(xpath)). XPaths that do
 * not start with '/' are read from each of the document's current elements.
 * <p>
 * Operations on a document: namespace-map MAP, set-current XPATH (pushes the current elements),
 * pop-current, remove XPATH, rename NAME NEWNAME (child elements of the current ones),
 * change-attr XPATH ATTR VALUE, move-text-as-child XPATH CHILD, move-attr-as-child XPATH ATTR
 * [CHILD] DEFAULT, survive-one XPATH... (keeps the first that exists), move-as-child XPATH TARGET,
 * copy-children XPATH TARGET, copy-reverse-boolean XPATH TARGET. On a map: put-map KEY VALUE.
 */
public class XMLRuleConverter {
	/**
	 * Each keyword is compared with the whole trimmed line, so a keyword followed by other text on
	 * the same line is not a header but a line of the current section.
	 */
	private static final String DESCRIPTION = "DESCRIPTION";
	private static final String DECLARATION = "DECLARATION";
	private static final String OPERATION = "OPERATION";

	/**
	 * Shared by every DocumentState of this converter; each select makes a fresh XPath object from
	 * it.
	 */
	private final XPathFactory xpathFactory = XPathFactory.newInstance();

	private XMLRuleConverter() {
	}

	public static XMLRuleConverter newInstance() {
		return new XMLRuleConverter();
	}

	/**
	 * Runs the rule.
	 *
	 * @param sources the documents, by the names the rule uses
	 * @return the sources and the maps the rule declared, by name
	 */
	public Map<String, Object> convert(Map<String, Object> sources, String rule) throws InvalidRuleException {
		// A copy, so declarations do not change the caller's map; the documents themselves are the
		// caller's objects, so operations change them in place.
		Map<String, Object> variables = new HashMap<String, Object>(sources);
		// States live only for this call, so current-element stacks and prefix maps never carry
		// over from one convert to the next.
		Map<Document, DocumentState> states = new HashMap<Document, DocumentState>();
		String section = null;
		int lineNumber = 0;
		// Splitting at "\n" alone still works for "\r\n" text, because trim drops the trailing
		// carriage return.
		for (String rawLine : rule.split("\n")) {
			lineNumber++;
			String line = rawLine.trim();
			if (line.length() == 0 || line.startsWith(";"))
				continue;
			if (line.equals(DESCRIPTION) || line.equals(DECLARATION) || line.equals(OPERATION)) {
				section = line;
				continue;
			}
			try {
				if (DECLARATION.equals(section))
					declare(line, variables);
				else if (OPERATION.equals(section))
					operate(line, variables, states);
				else if (!DESCRIPTION.equals(section))
					throw new InvalidRuleException("text before any section");
			} catch (InvalidRuleException e) {
				throw new InvalidRuleException("line " + lineNumber + " [" + line + "] : " + e.getMessage(), e);
			} catch (XPathExpressionException e) {
				throw new InvalidRuleException("line " + lineNumber + " [" + line + "] : " + e.getMessage(), e);
			}
		}
		return variables;
	}

	/**
	 * name:map((key, value), ...)
	 */
	private void declare(String line, Map<String, Object> variables) throws InvalidRuleException {
		// For "ns:map(('a', 'urn:x'))" the colon is at 2, so the name is "ns" and the body "('a',
		// 'urn:x')". "map(" must follow the colon directly, with no blank between them.
		int colon = line.indexOf(':');
		if (colon <= 0 || !line.substring(colon + 1).startsWith("map(") || !line.endsWith(")"))
			throw new InvalidRuleException("a declaration reads name:map(...)");
		String name = line.substring(0, colon).trim();
		String body = line.substring(colon + 1 + "map(".length(), line.length() - 1).trim();
		Map<String, String> map = new LinkedHashMap<String, String>();
		int pos = 0;
		// Each pair runs from a '(' to the first ')' after it; any text between pairs is skipped.
		while ((pos = body.indexOf('(', pos)) >= 0) {
			int end = body.indexOf(')', pos);
			if (end < 0)
				throw new InvalidRuleException("unclosed pair in " + name);
			// The limit of 2 lets a value contain commas, while a key cannot.
			String[] pair = body.substring(pos + 1, end).split(",", 2);
			if (pair.length != 2)
				throw new InvalidRuleException("a pair needs a key and a value in " + name);
			// Insertion order is kept, and getPrefix in the namespace context relies on it: the
			// first prefix declared for a URI wins. A repeated key keeps its first position and
			// takes the later value.
			map.put(unquote(pair[0].trim()), unquote(pair[1].trim()));
			pos = end + 1;
		}
		// A later declaration of the same name replaces the earlier variable, even a source
		// document.
		variables.put(name, map);
	}

	private void operate(String line, Map<String, Object> variables, Map<Document, DocumentState> states)
			throws InvalidRuleException, XPathExpressionException {
		List<String> tokens = tokenize(line);
		String head = tokens.get(0);
		// For "$src.set-current" the target is "src" and op is "set-current"; the first dot splits
		// them, so a variable name cannot contain a dot.
		int dot = head.indexOf('.');
		if (!head.startsWith("$") || dot < 0)
			throw new InvalidRuleException("an operation reads $variable.operation");
		String target = head.substring(1, dot);
		String op = head.substring(dot + 1);
		Object object = variables.get(target);
		if (object == null)
			throw new InvalidRuleException("no variable " + target);
		List<String> args = tokens.subList(1, tokens.size());

		if (object instanceof Map) {
			if (!op.equals("put-map"))
				throw new InvalidRuleException("unknown map operation " + op);
			need(args, 2, op);
			String key = (String) value(args.get(0), variables, states);
			Object value = value(args.get(1), variables, states);
			// The value is null when an XPath matches nothing or a variable is unknown; the map is
			// then left as it was.
			if (value != null)
				putMap((Map) object, key, value);
			return;
		}
		if (!(object instanceof Document))
			throw new InvalidRuleException(target + " is no document");
		Document doc = (Document) object;
		DocumentState state = states.get(doc);
		if (state == null) {
			state = new DocumentState(doc);
			states.put(doc, state);
		}

		if (op.equals("namespace-map")) {
			need(args, 1, op);
			// The map may be named with or without '$'.
			Object map = args.get(0).startsWith("$") ? variables.get(args.get(0).substring(1)) : variables.get(args.get(0));
			if (!(map instanceof Map))
				throw new InvalidRuleException("no map " + args.get(0));
			// The map is held by reference, so a later put-map on it changes the prefixes of every
			// later select on this document.
			state.namespaces = (Map<String, String>) map;
		} else if (op.equals("set-current")) {
			need(args, 1, op);
			// A relative XPath that matches nothing pushes an empty list, so relative operations
			// do nothing until the matching pop-current.
			state.stack.addFirst(state.select(text(args.get(0))));
		} else if (op.equals("pop-current")) {
			// The bottom entry, the document node, is never popped, so an extra pop-current does
			// nothing.
			if (state.stack.size() > 1)
				state.stack.removeFirst();
		} else if (op.equals("remove")) {
			need(args, 1, op);
			// An Attr has no parent node in DOM, so it is removed through its owner element.
			for (Node node : state.select(text(args.get(0))))
				if (node instanceof Attr)
					((Attr) node).getOwnerElement().removeAttributeNode((Attr) node);
				else
					node.getParentNode().removeChild(node);
		} else if (op.equals("rename")) {
			need(args, 2, op);
			// Only direct element children of the current nodes are renamed. A child keeps its own
			// prefix and takes the new local name and namespace. With a->urn:a and b->urn:b,
			// rename 'a:x' 'b:y' turns p:x in urn:a into p:y in urn:b.
			String[] from = state.qname(text(args.get(0)));
			String[] to = state.qname(text(args.get(1)));
			for (Node current : state.current()) {
				for (Element child : children(current)) {
					if (matches(child, from))
						doc.renameNode(child, to[0], prefixed(child.getPrefix(), to[1]));
				}
			}
		} else if (op.equals("change-attr")) {
			need(args, 3, op);
			for (Node node : state.select(text(args.get(0)))) {
				if (node instanceof Element)
					((Element) node).setAttribute(text(args.get(1)), text(args.get(2)));
			}
		} else if (op.equals("move-text-as-child")) {
			need(args, 2, op);
			for (Node node : state.select(text(args.get(0)))) {
				// Only leaf elements with non-blank text are changed. With CHILD 'value', <v> 5
				// </v> becomes <v><value>5</value></v>, the text trimmed.
				if (node instanceof Element && children(node).isEmpty()) {
					String content = node.getTextContent().trim();
					if (content.length() == 0)
						continue;
					while (node.getFirstChild() != null)
						node.removeChild(node.getFirstChild());
					Element child = state.newElement(node, text(args.get(1)));
					child.setTextContent(content);
					node.appendChild(child);
				}
			}
		} else if (op.equals("move-attr-as-child")) {
			// With three arguments the child is named after the attribute; with four, the third
			// names it.
			if (args.size() != 3 && args.size() != 4)
				throw new InvalidRuleException(op + " takes XPATH ATTR [CHILD] DEFAULT");
			String attr = text(args.get(1));
			String childName = args.size() == 4 ? text(args.get(2)) : attr;
			String defaultValue = text(args.get(args.size() - 1));
			for (Node node : state.select(text(args.get(0)))) {
				if (!(node instanceof Element))
					continue;
				Element element = (Element) node;
				// Every selected element gets the child, with the default text when the attribute
				// is missing.
				String value = element.hasAttribute(attr) ? element.getAttribute(attr) : defaultValue;
				element.removeAttribute(attr);
				Element child = state.newElement(element, childName);
				child.setTextContent(value);
				// Placed first; when the element is empty, the null reference makes insertBefore
				// append it.
				element.insertBefore(child, element.getFirstChild());
			}
		} else if (op.equals("survive-one")) {
			if (args.isEmpty())
				throw new InvalidRuleException(op + " takes XPATHs");
			// For each current node, the first node found across the XPaths, taken in argument
			// order, is kept and all the others are removed. With 'a' 'b' and no a but two b, the
			// first b stays and the second goes.
			for (Node current : state.current()) {
				boolean kept = false;
				for (String arg : args) {
					for (Node node : state.select(current, text(arg))) {
						if (!kept)
							kept = true;
						else
							node.getParentNode().removeChild(node);
					}
				}
			}
		} else if (op.equals("move-as-child") || op.equals("copy-children") || op.equals("copy-reverse-boolean")) {
			need(args, 2, op);
			for (Node current : state.current()) {
				List<Node> sources = state.select(current, text(args.get(0)));
				// Skipping here means no target path is made under current nodes that have no
				// source.
				if (sources.isEmpty())
					continue;
				// Found or made once per current node and shared by all its sources.
				Node targetNode = state.makePath(current, text(args.get(1)));
				for (Node source : sources) {
					if (op.equals("move-as-child")) {
						// Detached, then appended, so moved sources keep their order at the end of
						// the target.
						source.getParentNode().removeChild(source);
						targetNode.appendChild(source);
					} else if (op.equals("copy-children")) {
						// Deep clones of the source's children are added; the source keeps its
						// own.
						for (Node child = source.getFirstChild(); child != null; child = child.getNextSibling())
							targetNode.appendChild(child.cloneNode(true));
					} else {
						// parseBoolean is true only for "true" in any case, so any other text
						// writes "true". With several sources the last one wins.
						boolean b = Boolean.parseBoolean(source.getTextContent().trim());
						targetNode.setTextContent(String.valueOf(!b));
					}
				}
			}
		} else {
			throw new InvalidRuleException("unknown operation " + op);
		}
	}

	/**
	 * The raw Map type lets any value go into a map of any declared type.
	 */
	private static void putMap(Map map, String key, Object value) {
		map.put(key, value);
	}

	/**
	 * The value of an argument: a quoted string, a variable, or the text at an XPath of a document
	 * (null when nothing is there).
	 */
	private Object value(String arg, Map<String, Object> variables, Map<Document, DocumentState> states)
			throws InvalidRuleException, XPathExpressionException {
		// A bare word is a literal, unquoted. "$name" is a variable, possibly null. "$doc(xpath)"
		// is the trimmed text of the first match; a relative XPath there uses that document's
		// current stack top.
		if (!arg.startsWith("$"))
			return text(arg);
		int paren = arg.indexOf('(');
		if (paren < 0)
			return variables.get(arg.substring(1));
		if (!arg.endsWith(")"))
			throw new InvalidRuleException("unclosed " + arg);
		Object doc = variables.get(arg.substring(1, paren));
		if (!(doc instanceof Document))
			throw new InvalidRuleException(arg.substring(1, paren) + " is no document");
		DocumentState state = states.get(doc);
		if (state == null) {
			state = new DocumentState((Document) doc);
			states.put((Document) doc, state);
		}
		List<Node> nodes = state.select(arg.substring(paren + 1, arg.length() - 1));
		return nodes.isEmpty() ? null : nodes.get(0).getTextContent().trim();
	}

	private static void need(List<String> args, int n, String op) throws InvalidRuleException {
		if (args.size() != n)
			throw new InvalidRuleException(op + " takes " + n + " arguments");
	}

	private static String text(String arg) throws InvalidRuleException {
		// Operations whose arguments must be literals refuse variables here.
		if (arg.startsWith("$"))
			throw new InvalidRuleException("a string is needed, not " + arg);
		return unquote(arg);
	}

	private static String unquote(String s) {
		// Only one outer pair of single quotes is stripped; there is no escaping, and unquoted
		// words pass unchanged.
		if (s.length() >= 2 && s.charAt(0) == '\'' && s.charAt(s.length() - 1) == '\'')
			return s.substring(1, s.length() - 1);
		return s;
	}

	/**
	 * Splits at blanks outside quotes and parentheses.
	 */
	private static List<String> tokenize(String line) throws InvalidRuleException {
		List<String> tokens = new ArrayList<String>();
		StringBuilder token = new StringBuilder();
		boolean quoted = false;
		int depth = 0;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			// Quotes toggle only outside parentheses, and parentheses count only outside quotes,
			// so "$doc(//a[@n='x y'])" stays one token. Quote and parenthesis characters stay in
			// the token.
			if (c == '\'' && depth == 0)
				quoted = !quoted;
			else if (!quoted && c == '(')
				depth++;
			else if (!quoted && c == ')')
				depth--;
			if (!quoted && depth == 0 && Character.isWhitespace(c)) {
				if (token.length() > 0) {
					tokens.add(token.toString());
					token.setLength(0);
				}
			} else {
				token.append(c);
			}
		}
		if (quoted || depth != 0)
			throw new InvalidRuleException("unclosed quote or parenthesis");
		if (token.length() > 0)
			tokens.add(token.toString());
		if (tokens.isEmpty())
			throw new InvalidRuleException("empty operation");
		return tokens;
	}

	private static List<Element> children(Node node) {
		// Copied into a list before callers rename nodes while walking it.
		List<Element> list = new ArrayList<Element>();
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element)
				list.add((Element) child);
		}
		return list;
	}

	/**
	 * The local part of the name with the given prefix (none when null).
	 */
	private static String prefixed(String prefix, String name) {
		// prefixed("p", "b:y") gives "p:y" and prefixed(null, "y") gives "y"; without a colon,
		// indexOf gives -1, so the whole name is kept.
		String local = name.substring(name.indexOf(':') + 1);
		return prefix == null ? local : prefix + ":" + local;
	}

	private static boolean matches(Element element, String[] qname) {
		// getLocalName is null for nodes made without namespace support, so the node name is used
		// instead.
		String local = element.getLocalName() != null ? element.getLocalName() : element.getNodeName();
		String ns = element.getNamespaceURI();
		String localName = qname[1].indexOf(':') >= 0 ? qname[1].substring(qname[1].indexOf(':') + 1) : qname[1];
		// A null namespace in qname, an unmapped prefix, matches only elements with no namespace.
		return local.equals(localName) && (qname[0] == null ? ns == null : qname[0].equals(ns));
	}

	/**
	 * A document, its namespace prefixes and its stack of current elements.
	 */
	private class DocumentState {
		private final Document doc;
		/**
		 * The first entry is the top; the bottom entry is always the document node.
		 */
		private final LinkedList<List<Node>> stack = new LinkedList<List<Node>>();
		/**
		 * Until namespace-map runs, every prefix resolves to the empty namespace URI.
		 */
		private Map<String, String> namespaces = Collections.emptyMap();

		DocumentState(Document doc) {
			this.doc = doc;
			stack.add(Collections.<Node>singletonList(doc));
		}

		List<Node> current() {
			return stack.getFirst();
		}

		List<Node> select(String xpath) throws XPathExpressionException {
			// Absolute paths ignore the stack; relative results are joined in stack-top order and
			// may repeat a node when the current nodes overlap.
			if (xpath.startsWith("/"))
				return select(doc, xpath);
			List<Node> result = new ArrayList<Node>();
			for (Node node : current())
				result.addAll(select(node, xpath));
			return result;
		}

		List<Node> select(Node context, String xpath) throws XPathExpressionException {
			XPath xp = xpathFactory.newXPath();
			// Made anew for each call, so it reads the namespaces field as it stands at evaluation
			// time.
			xp.setNamespaceContext(new NamespaceContext() {
				public String getNamespaceURI(String prefix) {
					String uri = namespaces.get(prefix);
					return uri == null ? XMLConstants.NULL_NS_URI : uri;
				}

				public String getPrefix(String namespaceURI) {
					for (Map.Entry<String, String> e : namespaces.entrySet()) {
						if (e.getValue().equals(namespaceURI))
							return e.getKey();
					}
					return null;
				}

				public Iterator<String> getPrefixes(String namespaceURI) {
					String prefix = getPrefix(namespaceURI);
					return prefix == null ? Collections.<String>emptyIterator() : Collections.singletonList(prefix).iterator();
				}
			});
			NodeList list = (NodeList) xp.evaluate(xpath, context, XPathConstants.NODESET);
			List<Node> result = new ArrayList<Node>(list.getLength());
			for (int i = 0; i < list.getLength(); i++)
				result.add(list.item(i));
			return result;
		}

		/**
		 * {namespace URI or null, qualified name} of "prefix:name".
		 */
		String[] qname(String name) {
			int colon = name.indexOf(':');
			// A name without a prefix looks up the key "", so a pair ('', 'urn:x') gives rename
			// and makePath a default namespace.
			String prefix = colon < 0 ? "" : name.substring(0, colon);
			return new String[] { namespaces.get(prefix), name };
		}

		/**
		 * A new element named like the parent's namespace prefix gives.
		 */
		Element newElement(Node parent, String name) {
			String ns = parent.getNamespaceURI();
			String prefix = parent.getPrefix();
			// A name carrying its own prefix is used as given, but still in the parent's
			// namespace. Under p:item in urn:a, "value" becomes p:value in urn:a.
			return doc.createElementNS(ns, prefix == null || name.indexOf(':') >= 0 ? name : prefix + ":" + name);
		}

		/**
		 * The element at a relative path of plain steps ("./a:b/a:c"), made where missing.
		 */
		Node makePath(Node context, String path) throws XPathExpressionException {
			Node node = context;
			String p = path.startsWith("./") ? path.substring(2) : path;
			for (String step : p.split("/")) {
				if (step.length() == 0 || step.equals("."))
					continue;
				// An existing step is followed through its first match; a missing one is made as
				// an element.
				List<Node> found = select(node, step);
				if (!found.isEmpty()) {
					node = found.get(0);
				} else {
					String[] q = qname(step);
					// The new element keeps the parent's prefix, with the step's local name and
					// the namespace of the step's prefix; step 'a:c' under an unprefixed node
					// becomes c in a's namespace.
					Element element = doc.createElementNS(q[0], prefixed(node.getPrefix(), q[1]));
					node.appendChild(element);
					node = element;
				}
			}
			return node;
		}
	}
}
