/*
 * Builds and configures the component for a schema element. The ui class, or else the item type,
 * may end with properties in brackets, which are split off into a Properties set. A named ui class
 * is loaded by reflection. If none is named or it fails to load, the item type picks a built-in
 * component, and plain text fields are the default. The component then gets its session, title,
 * name, default, bracket properties, enabled state, constraint validator and optional custom
 * validator, and init runs last.
 */
package jeus.tool.xmlui.component;

import java.util.Properties;
import java.util.StringTokenizer;

import jeus.tool.xmlui.engine.XMLUISession;
import jeus.tool.xmlui.schema.XMLUIElement;
import jeus.tool.xmlui.util.BeanUtil;

/**
 * XMLUIComponentFactory is a simple factory of XML User Interface component.
 *
 */
public class XMLUIComponentFactory {

	/**
	 * Creates the user interface component for an element, applying the
	 * properties given in brackets after the ui class or item type, the
	 * constraints and an optional validator.
	 *
	 * @param session
	 *            the session
	 * @param elem
	 *            element
	 * @return XMLUIComponent
	 */
	public static XMLUIComponent createXMLUIComponent(XMLUISession session, XMLUIElement elem) {
		String name = elem.getName();
		String defaultValue = elem.getDefaultValue();
		
		
		XMLUIComponent component = null;
		String uiclass = elem.getElementUIClass();
		String componentType = elem.getItemType();

		Properties props = new Properties();
		String target = (uiclass != null && uiclass.trim().length() > 0) ? uiclass
				: componentType;

		if (target != null) {
			// The bracket needs at least one character before it; for "textarea[rows=5]" props
			// gets rows=5 and target becomes "textarea". Tokens without "=" are skipped.
			if (target.indexOf("[") > 0 && target.endsWith("]")) {
				String propsString = target.substring(target.indexOf("[") + 1,
						target.length() - 1);
				
				StringTokenizer stk = new StringTokenizer(propsString, ",");
				while (stk.hasMoreTokens()) {
					String token = stk.nextToken();
					int ep = token.indexOf("=");
					if (ep < 0)
						continue;
					String propname = token.substring(0, ep);
					String propvalue = token.substring(ep+1);
					
					props.put(propname, propvalue);
				}

				target = target.substring(0, target.indexOf("["));
			}

			// Only the string that was parsed is replaced; when a ui class is named, componentType
			// stays exactly as the element gives it.
			if (uiclass != null && uiclass.trim().length() > 0) {
				uiclass = target;
			} else {
				componentType = target;
			}	
		}

		if (uiclass != null) {
			try {
				// Any failure, including a class that is not an XMLUIComponent, leaves component
				// null and falls through to the choice by type.
				component = (XMLUIComponent) Class.forName(uiclass)
						.newInstance();
			} catch (Exception e) {
			}
		}

		if (component == null) {
			if (componentType == null)
				componentType = "string";

			if (componentType.equals("textarea")) {
				component = new XMLUITextArea();
			} else if (componentType.equals("boolean")) {
				component = new XMLUIBoolean();
			} else if (componentType.equals("empty")) {
				component = new XMLUIEmpty();
			} else if (componentType.equals("choice")
					|| componentType.equals("echoice")) {
				XMLUIChoice choice = null;
				if (componentType.equals("choice"))
					choice = new XMLUIChoice();
				else
					choice = new XMLUIEditableChoice();

				choice.setCandidateValues(elem.getCandidateValue());
				component = choice;
			} else if (componentType.equals("qname")) {
				component = new XMLUIQName();
			} else {
				component = new XMLUIReferredTextField();
			}
		} 
		
		component.setConfigObject(elem);
		component.setSession(session);
		component.setTitle(elem.getDisplayName());
		component.setType(componentType);
		
		component.setName(name);
		component.setDefaultValue(defaultValue);
		
		BeanUtil.setProperties(component, props);
		
		String readonly = elem.getReadonly();
		if((readonly != null) && readonly.equals("true"))
		{
			component.setEnabled(false);
		}
		else
		{
			component.setEnabled(true);
		}

		// The custom validator is set after setConstraints so that it replaces the validator
		// setConstraints built.
		component.setConstraints(elem);
		String validatorString = elem.getValidator();
		if (validatorString != null && validatorString.trim().length() > 0) {
			IValidator validator = createValidator(validatorString);
			if (validator != null) {
				component.setValidator(validator);
			}
		}
		component.init();

		return component;

	}

	/**
	 * Splits "ClassName[key=value,...]" into a class name and parameters, loads the class by
	 * reflection and hands it the parameters, which stay null when there are no brackets. Any
	 * failure gives null, so the caller keeps the constraint validator. Unlike the component
	 * properties, tokens with an empty key are dropped here.
	 */
	private static IValidator createValidator(String validatorString) {
		int beg = validatorString.indexOf("[");
		int end = validatorString.indexOf("]");
		
		String className = validatorString;
		Properties params = null;
		
		if (beg >= 0 && beg < end) {
			className = validatorString.substring(0, beg);
			String paramsString = validatorString.substring(beg +1, end);
			StringTokenizer stk = new StringTokenizer(paramsString, ",");
			params = new Properties();
			while (stk.hasMoreTokens()) {
				String token =stk.nextToken();
				int assign= token.indexOf("=");
				if (assign > 0) {
					String key = token.substring(0,assign);
					String value = token.substring(assign+1);
					params.put(key,value);
				}
			}
			
		}
		
		IValidator validator = null;
		
		try {
			validator =
				(IValidator) Class.forName(className).newInstance();
			validator.setParameters(params);
		} catch(Exception e) {
			return null;
		}
		
		
		return validator;		
	}
}
