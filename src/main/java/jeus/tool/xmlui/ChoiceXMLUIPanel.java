/*
 * Lets the user pick one of several alternative child configurations with radio buttons, each
 * alternative shown as a card in a CardLayout. setInit builds one button and one card per simple
 * item, then per sub-container, and records their names in excludeList in that order. The button
 * group receives buttons in the same order, so a button's position indexes excludeList. panelList
 * maps each name to the panel whose value is read or written. getConfigurationValue returns the
 * selected alternative's element, or a Vector of elements for list panels, and setValue selects
 * the card named by the incoming element and passes the value to it.
 */
package jeus.tool.xmlui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jeus.tool.common.xml.XMLConverterException;
import jeus.tool.xmlui.component.XMLUIComponent;
import jeus.tool.xmlui.engine.XMLUISession;
import jeus.tool.xmlui.schema.XMLUIContainer;
import jeus.tool.xmlui.schema.XMLUIElement;
import jeus.tool.xmlui.util.MessageUtil;
import jeus.tool.xmlui.util.XMLUtil;

import org.w3c.dom.Element;

public class ChoiceXMLUIPanel extends XMLUIPanel implements ActionListener {
	private String title = "List Display Pane";
	public XMLUIContainer configContainer;
	
	Element myTree;
	/**
	 * Child names in creation order; a button's position in buttonGroup is its index here.
	 */
	public Vector excludeList      = new Vector();
	/**
	 * Display names kept parallel to excludeList.
	 */
	public Vector displayList      = new Vector();
	/**
	 * Maps a name to its child panel; for simple items this is the inner panel, not the card
	 * wrapper.
	 */
	public Hashtable panelList     = new Hashtable();
	/**
	 * Maps a name to its radio button, used to select the button for an incoming value.
	 */
	public Hashtable buttonTable   = new Hashtable();
	
	public ButtonGroup buttonGroup = new ButtonGroup();
	public JPanel cardPane         = new JPanel();
	/**
	 * Stays empty unless the container supplies a global id.
	 */
	protected String externalID    = "";
	
	public ChoiceXMLUIPanel(XMLUISession session, Object descriptor) {
		super(session, descriptor);
		
		XMLUIContainer anyConfig = (XMLUIContainer) descriptor;
		
		this.title = anyConfig.getDisplayName();
		
		this.configContainer = anyConfig;
		if(anyConfig.getGlobalID() != null) {
			externalID = anyConfig.getGlobalID();
		}
		
		// Build errors are printed and swallowed, which can leave a partly built panel.
		try {
			setInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public String getExternalID() {
		return externalID;
	}
	public void setExternalID(String val) {
		externalID = val;
	}
	/**
	 * Counts buttons until the selected one and returns the name at that position, or null when
	 * none is selected.
	 */
	public String getSelectedName() {
		JRadioButton myButton = null;
		int index = 0;
		
		Enumeration buttons = buttonGroup.getElements();
        while (buttons.hasMoreElements()){
        	myButton = (JRadioButton) buttons.nextElement();
        	if(myButton.isSelected()) {
        		return (String)excludeList.get(index);
        	}
        	index++;
        }
        return null;
	}
	public boolean contains(String name) {
		return excludeList.contains(name);
	}
	
	private void setInit() throws Exception {
		this.setLayout(new BorderLayout());
		
		JPanel radioPane = new JPanel();
		radioPane.setLayout(new FlowLayout());
		
		cardPane.setLayout(new CardLayout());
		
		XMLUIElement[] subItems        = configContainer.getConfigItem();
		XMLUIContainer[] subContainers = configContainer.getConfigContainer();
		
		// Items come first, so each item's index in excludeList is i, and the first item starts
		// selected.
		for(int i=0; i< subItems.length; i++) {
			String name        = subItems[i].getName();
			String dispName    = MessageUtil.getMessage(this.getEngine(),subItems[i].getDisplayName());
			excludeList.add(name);
			displayList.add(dispName);
			
			// The card is named after the element so that CardLayout.show can switch to it by
			// name.
			cardPane.add(getItemPanel(subItems[i]), name);

			JRadioButton radio = new JRadioButton(dispName);
			radioPane.add(radio,null);
			buttonTable.put(name, radio);
			buttonGroup.add(radio);
			radio.addActionListener(this);
			// setSelected fires no action event, but the shown card still matches because
			// CardLayout shows the first card added.
			if(i==0) radio.setSelected(true);
		}
		
		// Containers follow the items, so a container's index in excludeList is subItems.length +
		// j.
		for(int j=0; j< subContainers.length; j++){
			String name     = subContainers[j].getName();
			String dispName = MessageUtil.getMessage(this.getEngine(),subContainers[j].getDisplayName());
			excludeList.add(name);
			displayList.add(dispName);
			
			XMLUIPanel cpane = XMLUIPanelFactory.createXMLUIPanel(subContainers[j], false, this.getSession());
			panelList.put(name, cpane);
			cardPane.add(cpane, name);
			
			JRadioButton radio = new JRadioButton(dispName);
			radioPane.add(radio,null);
			buttonTable.put(name, radio);
			radio.addActionListener(this);
			buttonGroup.add(radio);
			// The first container starts selected only when there are no items.
			if(j==0 && subItems.length==0) radio.setSelected(true);
		}
		
		add(radioPane, BorderLayout.NORTH);
		add(cardPane, BorderLayout.CENTER);
	}
	/**
	 * Runs on each radio click: finds the selected button's position and shows the card with that
	 * name from excludeList.
	 */
	public void actionPerformed(ActionEvent e) {
		JRadioButton myButton = null;
		int index = 0;
		
		Enumeration buttons = buttonGroup.getElements();
        while (buttons.hasMoreElements()){
        	myButton = (JRadioButton) buttons.nextElement();
        	if(myButton.isSelected()) {
        		CardLayout cl = (CardLayout) cardPane.getLayout();
        		cl.show(cardPane,(String)excludeList.get(index));
        	}
        	index++;
        }
	}
	
	/**
	 * The item's own panel is recorded in panelList, while the grid-bag wrapper becomes the card.
	 * The glue has gridwidth 0, which is GridBagConstraints.REMAINDER, and weighty 1.0, so it
	 * absorbs spare height and keeps the item at the top.
	 */
	public JPanel getItemPanel(XMLUIElement subItem) {	
		JPanel backPanel = new JPanel();
		backPanel.setLayout(new GridBagLayout());
		
		XMLUIPanel confPanel = TabXMLUIPanel.attatchConfigItem(this.getSession(), backPanel, subItem, 1, 0);
		panelList.put(subItem.getName(), confPanel);
		
		backPanel.add(Box.createVerticalGlue(),
				new GridBagConstraints(1, 1, 0, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		return backPanel;
	}
	
	/**
	 * Applies the enabled state to every radio button and to every child panel, visible or not.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
			
		Enumeration buttons = buttonGroup.getElements();
        while (buttons.hasMoreElements()){
        	JRadioButton radio = (JRadioButton) buttons.nextElement();
        	radio.setEnabled(enabled);
        }
        
        Enumeration keys = panelList.keys();
        do {
        	if(!keys.hasMoreElements()) break;
        	Object key = keys.nextElement();
			XMLUIPanel panel = (XMLUIPanel)panelList.get(key);
			panel.setEnabled(enabled);
        } while(true);
	}
	
	public void setChanged(XMLUIPanel panel) {
		// Only raises the changed flag when a child reports a change; it never clears it.
		if(panel.isChanged() && !this.isChanged()) {
			this.setChanged(true);
		}
	}
	
	public Object getConfigurationValue() throws XMLConverterException {
		// Messages are cleared first, so only messages from this read remain.
		clearMessage();

		// A disabled panel contributes no value.
		if(!isEnabled()) {
			return null;
		}

		XMLUIPanel myPane = null;
			
		String selectedName = null;
		JRadioButton myButton = null;
		int index = 0;

		// Same position lookup as getSelectedName; the break keeps index on the selected button.
		Enumeration buttons = buttonGroup.getElements();
		while (buttons.hasMoreElements()){
		    myButton = (JRadioButton) buttons.nextElement();
		    if(myButton.isSelected()) {
		    	selectedName = (String)excludeList.get(index);
			    break;
		    }
		    index++;
		}
		
		if(selectedName == null) {
			return null;
		}

		myPane = (XMLUIPanel)panelList.get(selectedName);

		Object value = myPane.getValue();
		
		// A list alternative yields a Vector of elements named after it, one per non-blank string;
		// for example, {"a", " ", "b"} gives two elements. This branch returns without updating
		// myTree, the changed state or messages.
		if(myPane instanceof XMLUIComponentList)
		{
			XMLUIComponentList multiItemTable = (XMLUIComponentList)myPane;
			Vector itemValues = new Vector();

			String[] valueList = (String[])multiItemTable.getValue();
			if (valueList != null && valueList.length > 0)
			{
				for (int k = 0; k < valueList.length; ++k)
				{	
					if (valueList[k] == null || valueList[k].trim().equals(""))
					{
						continue;
					}
					Element elementTree = XMLUtil.createElement(
						this.getSession().getDocument(), selectedName, valueList[k]);
					itemValues.addElement(elementTree);
				}
			}

			return itemValues;
		}
 
		myTree = (Element)value;
		setChanged(myPane);
		this.addMessage(myPane.getMessage());
		
		XMLUIPanel panel = (XMLUIPanel)panelList.get(selectedName);
		// For a container alternative, an element with no children is dropped, returning null,
		// unless the container's type is "empty" or it is required.
		if(panel instanceof TabXMLUIPanel){
			XMLUIContainer config= ((TabXMLUIPanel)panel).getConfigContainer();
			boolean isRequired= Boolean.valueOf(config.getRequired()).booleanValue();
			if(myTree != null && myTree.getChildNodes().getLength() == 0 &&
					!"empty".equals(config.getType()) && !isRequired)
			{
				return null;
			}
		}
		else
		{
			// Any other alternative is treated as an XMLUIComponent; a missing value for a
			// required one adds a message, but null is still returned.
			XMLUIComponent configItem = (XMLUIComponent)panel;
			if(myTree == null && configItem.isRequired())
			{
				this.addMessage(buildRequiredElementMessage(configItem.getName()));
			}
		}

		return myTree;
	}

	protected String buildRequiredElementMessage(String name)
	{
		// Returns a fixed template with an @XPATH@ placeholder; the name argument is not used.
		return "You must enter @XPATH@ element.";
	}

	/**
	* Returns the value of Config Pane 
	* @return Object Value.
	*/
	public Object getValue() {
		Object val = null;
		
		// A converter error is printed and yields null, the same result as having no selection.
		try {
			val = getConfigurationValue();
		} catch(XMLConverterException e) {
			e.printStackTrace();
		}
		return val;
	}
	
	/**
	 * Sets the value in the config pane.
	 * @param Object val - Element or Vector of Elements
	 */	
	public void setValue(Object val) {
		// An Element selects one alternative, a Vector goes to the list-aware overload, and any
		// other type is ignored.
		if(val instanceof Element){
			Element valTree = (Element)val;
			setConfigurationValue(valTree);
		}
		
		if(val instanceof Vector) {
			Vector vals = (Vector)val;
			setConfigurationValue(vals);
		}
	}
	
	public void setConfigurationValue(Vector vals){
		// A null or empty vector leaves the current selection untouched.
		if(vals==null || vals.size() == 0){
			return;
		}
		
		Element oneTree = (Element)vals.get(0);
		
		// Only the first element's name picks the alternative.
		String configName = XMLUtil.getName(oneTree);
		JRadioButton selectedBT = (JRadioButton)buttonTable.get(configName);
		// A name with no button in buttonTable makes this call throw a NullPointerException.
		selectedBT.setSelected(true);
		
		CardLayout cl = (CardLayout) cardPane.getLayout();
		cl.show(cardPane,configName);
		XMLUIPanel myPane = (XMLUIPanel)panelList.get(configName);
		if(myPane instanceof XMLUIComponentList)
		{
			XMLUIComponentList myTable = (XMLUIComponentList)myPane;
			// For a list, each element's text becomes one entry; three elements give three
			// entries.
			String tmpList[] = new String[vals.size()];	
			for(int x=0; x<tmpList.length; x++) {
				Element tmpTree = (Element) vals.get(x);
				tmpList[x] = XMLUtil.getValue(tmpTree);
			}
			myTable.setValue(tmpList);
			return;
		}
		// For a non-list alternative, only the first element is applied.
		setConfigurationValue(oneTree);
	}

	/**
	 * Sets the configuration value of the config pane.
	 *
	 * @param Element tree - XML element to set into the config pane
	 */
	public void setConfigurationValue(Element valTree){
		// The element's name selects both the radio button and the card, and the value then goes
		// to that card's panel.
		String name = XMLUtil.getName(valTree);
		myTree = valTree;
		
		JRadioButton selectedBT = (JRadioButton)buttonTable.get(name);
		selectedBT.setSelected(true);
		
		CardLayout cl = (CardLayout) cardPane.getLayout();
		cl.show(cardPane,name);
		XMLUIPanel myPane = (XMLUIPanel)panelList.get(name);
		
		myPane.setValue(valTree);
	}

	/**
	 * Resets the XML element value in the config pane.
	 */
	public void resetValue(){
		// Reselects the first alternative, as at construction; with no alternatives, get(0)
		// throws.
		String name = (String)excludeList.get(0);
		JRadioButton selectedBT = (JRadioButton)buttonTable.get(name);
		selectedBT.setSelected(true);
		
		CardLayout cl = (CardLayout) cardPane.getLayout();
		// first() shows the first card added, which belongs to excludeList[0].
		cl.first(cardPane);
		
		// Every child panel is reset, not only the one currently shown.
		Enumeration elementEnum = panelList.keys();
		while(elementEnum.hasMoreElements()){
			String itemName = (String)elementEnum.nextElement();
			XMLUIPanel confElementPane = (XMLUIPanel)panelList.get(itemName); 
			confElementPane.resetValue();
		}
	}
}
