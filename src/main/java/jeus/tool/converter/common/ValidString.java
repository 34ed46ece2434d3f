/*
 * Helpers for reading XML element values during conversion. getProperTypeFromString fetches an
 * element's text through XMLUtil and parses it as a boxed int, float, long or boolean. The
 * restrictChoice overloads map a value onto a fixed set of allowed spellings. Both report bad
 * input as XMLConverterException _6002, carrying the element name and the expected type or
 * choices.
 */
package jeus.tool.converter.common;

import jeus.tool.common.xml.XMLConverterException;
import jeus.tool.common.xml.XMLTree;
import jeus.tool.common.xml.XMLUtil;
import jeus.util.message.JeusMessage_Converter;

public class ValidString
{
	/**
	 * Type codes for getProperTypeFromString; convertString gives each its name for error
	 * messages.
	 */
	public static final int INT = 0;
	public static final int FLOAT = 1;
	public static final int BOOLEAN = 2;
	public static final int LONG = 3;	
	
    /**
     * Parses the element's value as the given type; returns null when the value is empty.
     */
	public static Object getProperTypeFromString(XMLTree xmlTree, String elementName, int type, boolean required, String defaultValue) throws XMLConverterException
	{
		String value = null;
		if(defaultValue != null)
			value = XMLUtil.getSubtreeValueDefault(xmlTree, elementName, defaultValue);
		else
			value = XMLUtil.getSubtreeValue(xmlTree, elementName);
		
		// Required uses a trimmed check, so whitespace-only text fails here. Optional
		// whitespace-only text goes on to parsing, where the numeric types throw _6002.
		if(required && !notEmptyString(value))
			throw new XMLConverterException(JeusMessage_Converter._6001, elementName);
		
		try
		{
			if(value != null && !value.equals(""))
			{
				switch(type)
				{
					case INT:
						// Example: "12" gives Integer 12, while "1.5" throws NumberFormatException
						// and becomes _6002 with {elementName, "int"}.
						return Integer.valueOf(value);
					case FLOAT:
						return Float.valueOf(value);
					case LONG:
						return Long.valueOf(value);
					case BOOLEAN:
						// Boolean.valueOf never throws: only "true" in any case gives TRUE, so
						// "yes" yields FALSE.
						return Boolean.valueOf(value);
					default:
						// An unknown type code yields null even when a value is present.
						return null;
				}
			}
			else
				return null;
		}
		catch(NumberFormatException ex)
		{
			throw new XMLConverterException(JeusMessage_Converter._6002, new String[]{elementName, convertString(type)});
		}
	}

	private static String convertString(int type)
	{
		switch(type)
		{
			case INT:
				return "int";
			case FLOAT:
				return "float";
			case LONG:
				return "long";
			case BOOLEAN:
				return "boolean";
			default:
				return null;
		}
	}
	
	/**
	 * True only for non-null text containing something besides whitespace; "  " gives false.
	 */
	public static boolean notEmptyString(String string)
	{
		if (string != null && !string.trim().equals(""))
			return true;
		return false;
	}	
	
    /**
     * Returns the choice that matches the target ignoring case, or throws if none matches.
     */	
	public static String restrictChoice(String tagName, String target, String choice1, String choice2) throws XMLConverterException
	{
		// target must be non-null. The result is the choice's own spelling, so "TRUE" checked
		// against "true" and "false" returns "true".
		if(target.equalsIgnoreCase(choice1))
			return choice1;
		else if(target.equalsIgnoreCase(choice2))
			return choice2;
		else
			throw new XMLConverterException(JeusMessage_Converter._6002, new String[]{tagName, (choice1+"|"+choice2)});
	}
	
	/**
	 * The same rule with three choices; when two choices differ only in case, the earlier one
	 * wins.
	 */
	public static String restrictChoice(String tagName, String target, String choice1, String choice2, String choice3) throws XMLConverterException
	{
		if(target.equalsIgnoreCase(choice1))
			return choice1;
		else if(target.equalsIgnoreCase(choice2))
			return choice2;
		else if(target.equalsIgnoreCase(choice3))
			return choice3;
		else
			throw new XMLConverterException(JeusMessage_Converter._6002, new String[]{tagName, (choice1+"|"+choice2+"|"+choice3)});
	}
	
	public static String restrictChoice(String tagName, String target, String choice1, String choice2, String choice3, String choice4) throws XMLConverterException
	{
		if(target.equalsIgnoreCase(choice1))
			return choice1;
		else if(target.equalsIgnoreCase(choice2))
			return choice2;
		else if(target.equalsIgnoreCase(choice3))
			return choice3;
		else if(target.equalsIgnoreCase(choice4))
			return choice4;
		else
			throw new XMLConverterException(JeusMessage_Converter._6002, new String[]{tagName, (choice1+"|"+choice2+"|"+choice3+"|"+choice4)});
	}
	
	public static String restrictChoice(String tagName, String target, String choice1, String choice2, String choice3, String choice4, String choice5) throws XMLConverterException
	{
		if(target.equalsIgnoreCase(choice1))
			return choice1;
		else if(target.equalsIgnoreCase(choice2))
			return choice2;
		else if(target.equalsIgnoreCase(choice3))
			return choice3;
		else if(target.equalsIgnoreCase(choice4))
			return choice4;
		else if(target.equalsIgnoreCase(choice5))
			return choice5;
		else
			throw new XMLConverterException(JeusMessage_Converter._6002, new String[]{tagName, (choice1+"|"+choice2+"|"+choice3+"|"+choice4+"|"+choice5)});
	}
	
	/**
	 * Same rules as the forms with single choices; the first matching choice wins.
	 */
	public static String restrictChoice(String tagName, String target, String[] choices) throws XMLConverterException
	{
		// The list is built during the scan, so the error names every choice joined by "|"; an
		// empty array throws with an empty list.
		StringBuffer joined = new StringBuffer();
		for(int i = 0; i < choices.length; i++)
		{
			if(target.equalsIgnoreCase(choices[i]))
				return choices[i];
			if(i > 0)
				joined.append("|");
			joined.append(choices[i]);
		}
		throw new XMLConverterException(JeusMessage_Converter._6002, new String[]{tagName, joined.toString()});
	}

	/**
	 * Seven-choice form of the same rule; this class has no six-choice overload, so six choices
	 * need the array form.
	 */
	public static String restrictChoice(String tagName, String target, String choice1, String choice2, String choice3, String choice4, String choice5, String choice6, String choice7) throws XMLConverterException
	{
		if(target.equalsIgnoreCase(choice1))
			return choice1;
		else if(target.equalsIgnoreCase(choice2))
			return choice2;
		else if(target.equalsIgnoreCase(choice3))
			return choice3;
		else if(target.equalsIgnoreCase(choice4))
			return choice4;
		else if(target.equalsIgnoreCase(choice5))
			return choice5;
		else if(target.equalsIgnoreCase(choice6))
			return choice6;
		else if(target.equalsIgnoreCase(choice7))
			return choice7;
		else
			throw new XMLConverterException(JeusMessage_Converter._6002, new String[]{tagName, (choice1+"|"+choice2+"|"+choice3+"|"+choice4+"|"+choice5+"|"+choice6+"|"+choice7)});
	}	
}
