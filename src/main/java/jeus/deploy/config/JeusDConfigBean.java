package jeus.deploy.config;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.XpathEvent;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.exceptions.BeanNotFoundException;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import jeus.deploy.JeusDeploymentManager;
import jeus.tool.xmlui.XMLUIPanel;
import jeus.tool.xmlui.engine.XMLUIEngine;

import org.w3c.dom.Element;

/**
 * A part of a runtime descriptor being configured, for an element of the standard descriptor.
 * All beans of one runtime descriptor work on the document of its root bean; a bean's XMLUI path
 * tells which part of it the bean's editor shows. Its children are made as the specification
 * says, one for each element of the standard descriptor at the child's path.
 */
public class JeusDConfigBean implements DConfigBean {
	protected Element _node;

	private DDBean ddBean;

	private DConfigBeanSpecification specification;

	private JeusDeploymentManager deploymentManager;

	private XMLUIPanel xmluiPanel;

	private final Map<DDBean, JeusDConfigBean> children = new ConcurrentHashMap<DDBean, JeusDConfigBean>();

	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	void init(DDBean ddBean, Element node, DConfigBeanSpecification specification, JeusDeploymentManager deploymentManager) {
		this.ddBean = ddBean;
		this._node = node;
		this.specification = specification;
		this.deploymentManager = deploymentManager;
	}

	/**
	 * Fills the bean's part of the runtime descriptor from the standard descriptor; called once,
	 * when the bean is made.
	 */
	public void ddInit() {
	}

	@Override
	public DDBean getDDBean() {
		return ddBean;
	}

	public Element getNode() {
		return _node;
	}

	public DConfigBeanSpecification getSpecification() {
		return specification;
	}

	public XMLUIEngine getUIEngine() {
		return deploymentManager.getUIEngine();
	}

	public XMLUIPanel getXMLUIPanel() {
		return xmluiPanel;
	}

	public void setXMLUIPanel(XMLUIPanel xmluiPanel) {
		this.xmluiPanel = xmluiPanel;
	}

	public String getXMLUIPath() {
		return specification.getXmluipath();
	}

	/**
	 * An element of the runtime descriptor's namespace, with the descriptor's prefix.
	 */
	protected Element createElement(String name) {
		String prefix = _node.getPrefix();
		return _node.getOwnerDocument().createElementNS(_node.getNamespaceURI(), prefix == null ? name : prefix + ":" + name);
	}

	protected Element createElement(String name, String text) {
		Element element = createElement(name);
		element.appendChild(_node.getOwnerDocument().createTextNode(text));
		return element;
	}

	@Override
	public String[] getXpaths() {
		return specification.getChildXPaths();
	}

	/**
	 * The bean of the child element, made on the first request.
	 */
	@Override
	public DConfigBean getDConfigBean(DDBean childDDBean) throws ConfigurationException {
		JeusDConfigBean child = children.get(childDDBean);
		if (child != null) {
			return child;
		}
		DConfigBeanSpecification childSpecification = specification.getChild(childDDBean);
		if (childSpecification == null) {
			throw new ConfigurationException("No configuration for " + childDDBean.getXpath());
		}
		try {
			child = (JeusDConfigBean) Class.forName(childSpecification.getClassname()).newInstance();
		} catch (Exception e) {
			ConfigurationException ex = new ConfigurationException(childSpecification.getClassname());
			ex.initCause(e);
			throw ex;
		}
		child.init(childDDBean, _node, childSpecification, deploymentManager);
		child.ddInit();
		children.put(childDDBean, child);
		return child;
	}

	@Override
	public void removeDConfigBean(DConfigBean bean) throws BeanNotFoundException {
		if (bean == null || children.remove(bean.getDDBean()) == null) {
			throw new BeanNotFoundException(String.valueOf(bean));
		}
	}

	/**
	 * The standard descriptor does not change while it is configured, so there is nothing to
	 * follow.
	 */
	@Override
	public void notifyDDChange(XpathEvent event) {
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
}
