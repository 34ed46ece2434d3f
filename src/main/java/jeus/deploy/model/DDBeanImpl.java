/*
 * Wraps a DOM element so deployment tools can walk a descriptor by slash-separated paths. Every
 * lookup goes through select, which moves a set of elements forward one name per step and keeps
 * all matches. getChildBean wraps the matches as new beans that share the same root, and getText
 * returns their trimmed text. Attributes are read straight from the wrapped element.
 */
package jeus.deploy.model;

import java.util.ArrayList;
import java.util.List;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.XpathListener;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * An element of a deployment descriptor. Paths are element names separated by '/', relative to
 * the element, or from the document element when they start with '/'; names match the local
 * name of elements in any namespace.
 */
class DDBeanImpl implements DDBean {
	protected final Element element;

	private final DDBeanRoot root;

	private final String xpath;

	DDBeanImpl(Element element, DDBeanRoot root, String xpath) {
		this.element = element;
		this.root = root;
		this.xpath = xpath;
	}

	@Override
	public String getXpath() {
		return xpath;
	}

	@Override
	public String getText() {
		return element.getTextContent().trim();
	}

	@Override
	public String getId() {
		// DOM getAttribute gives an empty string for a missing attribute, so an empty id is
		// reported as null.
		String id = element.getAttribute("id");
		return id.length() == 0 ? null : id;
	}

	@Override
	public DDBeanRoot getRoot() {
		return root;
	}

	@Override
	public DDBean[] getChildBean(String path) {
		List<Element> found = select(path);
		DDBean[] beans = new DDBean[found.size()];
		for (int i = 0; i < beans.length; i++) {
			// Each child bean keeps the path exactly as the caller passed it as its xpath, whether
			// that path was relative or absolute.
			beans[i] = new DDBeanImpl(found.get(i), root, path);
		}
		return beans;
	}

	@Override
	public String[] getText(String path) {
		List<Element> found = select(path);
		String[] texts = new String[found.size()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = found.get(i).getTextContent().trim();
		}
		return texts;
	}

	/**
	 * The elements the path leads to.
	 */
	protected List<Element> select(String path) {
		List<Element> current = new ArrayList<Element>();
		Element start = element;
		// An absolute path must first name the document element. For
		// "/web-app/servlet/servlet-name", the code strips the slash and checks that the root's
		// local name is web-app, then goes on with "servlet/servlet-name". If the root has another
		// name, the result is empty.
		if (path.startsWith("/")) {
			start = element.getOwnerDocument().getDocumentElement();
			path = path.substring(1);
			String[] steps = path.split("/", 2);
			if (!steps[0].equals(localName(start))) {
				return current;
			}
			// A path of only "/web-app" leaves an empty rest, so the result is the document
			// element alone.
			path = steps.length > 1 ? steps[1] : "";
		}
		current.add(start);
		for (String step : path.split("/")) {
			// Empty steps (from "a//b" or a trailing slash) and "." keep the current set
			// unchanged, so "" or "." returns the element itself.
			if (step.length() == 0 || step.equals(".")) {
				continue;
			}
			List<Element> next = new ArrayList<Element>();
			for (Element e : current) {
				// A ".." step moves each element to its parent. The document element's parent is
				// the Document, not an Element, so it drops out there.
				if (step.equals("..")) {
					if (e.getParentNode() instanceof Element) {
						next.add((Element) e.getParentNode());
					}
					continue;
				}
				for (Node child = e.getFirstChild(); child != null; child = child.getNextSibling()) {
					// Every child with the step's name is kept, so "servlet" matches all servlet
					// elements, in document order.
					if (child instanceof Element && step.equals(localName(child))) {
						next.add((Element) child);
					}
				}
			}
			current = next;
		}
		return current;
	}

	private static String localName(Node node) {
		// Parsers that are not namespace-aware give no local name, so the code falls back to the
		// node name, which may carry a prefix.
		return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
	}

	/**
	 * The descriptor is read once and does not change, so there is nothing to listen to.
	 */
	@Override
	public void addXpathListener(String path, XpathListener listener) {
	}

	@Override
	public void removeXpathListener(String path, XpathListener listener) {
	}

	@Override
	public String[] getAttributeNames() {
		NamedNodeMap attributes = element.getAttributes();
		String[] names = new String[attributes.getLength()];
		for (int i = 0; i < names.length; i++) {
			names[i] = attributes.item(i).getNodeName();
		}
		return names;
	}

	@Override
	public String getAttributeValue(String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}
}
