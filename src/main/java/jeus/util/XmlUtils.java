package jeus.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

public class XmlUtils {
	private static boolean hasText(String text) {
		return text != null && text.trim().length() > 0;
	}
	
	/**
	 * Return a default value set by Schema
	 * 
	 * @param clazz Target class
	 * @param name attribute name
	 * @param type return type
	 * @return DefaultValue in @XmlElement annotation
	 */
	public static <T> T getDefaultValue(Class<?> clazz, String name, Class<T> type) {
		try {
			Field field = getField(clazz, name);
			XmlElement xmlElement = field.getAnnotation(XmlElement.class);
			if (xmlElement == null) {
				return null;
			}
			
			return convert(xmlElement.defaultValue(), type);
		} catch (Exception e) {
			throw new IllegalArgumentException("fail to get defaultValue from [" + clazz + "][" + name + "]", e);
		}
	}
	
	/**
	 * Return converted type by String.
	 * target.type should have one of the following methods.
	 * String, Object, Enum, Integer
	 * and type should have one method among valueOf(String) or fromValue(String) when type is Enum
	 * 
	 * @param defaultValue default value configured by @XmlElement
	 * @param type target
	 * @return result 
	 */
	static <T> T convert(String defaultValue, Class<T> type) {
		if (defaultValue == null || defaultValue.equals("\u0000")) {
			return null;
		}
		
		if (type == String.class || type == Object.class) {
			return (T) defaultValue;
		}
		
		if (type.isEnum()) {
			return convertEnum(defaultValue, type);
		}
		
		try {
			return convertWithValueOf(defaultValue, type);
		} catch (NoSuchMethodException e) {
			// return default result
			return null;
		}
	}
	
	/**
	 * If the target is Enum, 
	 * 1) try to retrieve method like *.fromValue(String)
	 * 2) try to retrieve method like *.valueOf(String)
	 * 
	 * @param defaultValue default value by String format.
	 * @param type target type
	 * @return converted enum type value
	 */
	private static <T> T convertEnum(String defaultValue, Class<T> type) {
		try {
			return convertWith(defaultValue, type, "fromValue");
		} catch (Exception e) {
			try {
				return convertWithValueOf(defaultValue, type);
			} catch (NoSuchMethodException e1) {
				throw new IllegalArgumentException("fail to convert from [" + defaultValue + "] to type [" + type + "]", e1);
			}
		}
	}
	
	/**
	 * 
	 * @see XmlUtils#convert(String, Class)
	 */
	private static <T> T convertWithValueOf(String defaultValue, Class<T> type) throws NoSuchMethodException {
		return convertWith(defaultValue, type, "valueOf");
	}
	
	/**
	 * 
	 * @param defaultValue default value by String format.
	 * @param type target type
	 * @param methodName method name
	 * @see XmlUtils#convert(String, Class)
	 */
	static <T> T convertWith(String defaultValue, Class<T> type, String methodName) throws NoSuchMethodException {
		try {
			Method valueOf = type.getMethod(methodName, String.class);
			return (T) valueOf.invoke(null, defaultValue);
		} catch (NoSuchMethodException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException("fail to convert from [" + defaultValue + "] to type [" + type + "]", e);
		}
	}
	
	/**
	 * target 의 property 중 값이 없는 것들을 @XmlElement 의 default 값으로 채운다.
	 * 값이 있는 list 나 객체 property 는 재귀적으로 채운다.
	 * 
	 */
	public static <T> T fillDefault(T target) {
		Class<?> clazz = target.getClass();
		
		List<String> props = getProps(clazz);
		for (String prop : props) {
			if (hasText(prop)) {
				setDefaultValue(target, clazz, prop);
			}
		}
		
		return target;
	}
	
	/**
	 * return all property defined in xsd. Note that propOrder annotation
	 * does not know choice. Thus we cannot make the property statement which
	 * should support choice be equal to the xsd.
	 * 
	 * @param clazz Target class
	 * @return propOrder list
	 */
	public static List<String> getProps(Class<?> clazz) {
		List<String> result = new ArrayList<String>();
		if (clazz == null) {
			return result;
		}
		
		String[] props = getPropsFromClass(clazz);
		result.addAll(Arrays.asList(props));
		
		for (Class<?> iface : clazz.getInterfaces()) {
			props = getPropsFromClass(iface);
			result.addAll(Arrays.asList(props));
		}
		
		Class<?> superClazz = clazz.getSuperclass();
		List<String> sProps = getProps(superClazz);
		result.addAll(sProps);
		
		return result;
	}
	
	private final static String[] EMPTY_STRINGS = new String[0];
	
	private static String[] getPropsFromClass(Class<?> clazz) {
		XmlType xmlType = clazz.getAnnotation(XmlType.class);
		if (xmlType != null) {
			return xmlType.propOrder();
		}
		
		return EMPTY_STRINGS;
	}
	
	final static Map<String, Collection<Collection<String>>> choiceCheckMaps = new HashMap<String, Collection<Collection<String>>>();
	static {
		choiceCheckMaps.put("jeus.xml.binding.jeusDD.FileHandlerType", makeChoiceSets(Arrays.asList("validDay", "validHour", "validSize")));
	}

	@SuppressWarnings("unchecked")
	private static Collection<Collection<String>> makeChoiceSets(List<String>... lists) {
		Collection<Collection<String>> choiceSets = new HashSet<Collection<String>>();
		Collections.addAll(choiceSets, lists);
		return choiceSets;
	}
	
	/**
	 * 
	 * @see XmlUtils#fillDefault(Object)
	 */
	private static <T> void setDefaultValue(T target, Class<?> clazz, String name) {
		try {
			Field field = getField(clazz, name);
			field.setAccessible(true);
			
			Class<?> type = field.getType();
			Object currentValue = field.get(target);
			
			if (currentValue == null) {
				// 1. check default
				Object defaultValue = XmlUtils.getDefaultValue(clazz, name, type);
				if (defaultValue != null) {
					if (!isAnotherChoiceExist(target, clazz, name)) {
						field.set(target, defaultValue);
					}
				}
			} else if (type.isAssignableFrom(List.class)) {
				// 2. recursively list
				fillDefaultToList((List<?>)currentValue);
			} else if (!type.isPrimitive()) {
				fillDefault(currentValue);
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("fail to set defaultValue.",e );
		}
	}
	
	/**
	 * if name has exclusive choice field, return true.
	 * exclusive choice field는 선언시에는 같은 level에 선언된다. 즉 아래 xsd를 예로 든다면 
	 * <xsd:choice>
	 *     	<xsd:element name="validDay" type="NonNegativeIntegerType" default="30"/>
	 *     	<xsd:element name="validHour" type="NonNegativeIntegerType" default="24"/>
	 *     	<xsd:element name="validSize" type="NonNegativeIntegerType"/>
	 * </xsd:choice> 
	 * validDay, validHour, validSize 세 개는 동일한 엔티티의 멤버변수로 존재하게 된다. 즉 이들은 동일한 depth에 존재한다.
	 * 따라서 멤버변수들중 하나가 설정되어 있다면 나머지 변수들은 설정하면 안된다. 따라서 이 함수는 내가 셋팅 하려는게 다른쪽에 들어가야 되는 게 아닌
	 * 내쪽에 들어가는 게 맞다면 return false; 다른 쪽에 들어 가야되면 return true. 
	 * 
	 * @param target target object
	 * @param clazz target object class
	 * @param name attribute name
	 */
	private static <T> boolean isAnotherChoiceExist(T target, Class<?> clazz, String name) throws NoSuchFieldException, IllegalAccessException {
		if (choiceCheckMaps.containsKey(clazz.getName())) {
			Collection<Collection<String>> choiceGroups = choiceCheckMaps.get(clazz.getName());
			for (Collection<String> choiceGroup : choiceGroups) {
				if (choiceGroup.contains(name)) {
					for (String otherFieldName : choiceGroup) {
						if (otherFieldName.equals(name)) {
							continue;
						}
						
						Field field = getField(clazz, otherFieldName);
						field.setAccessible(true);
						
						Object currentValue = field.get(target);
						if (currentValue != null) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * private attribute 로 선언된 부분들은 getDeclaredField 로 가져오기 위해서 이를 사용한다.
	 * @param clazz target class
	 * @param name target field name
	 */
	static Field getField(Class<?> clazz, String name) throws NoSuchFieldException {
		try {
			return clazz.getDeclaredField(name);
		} catch (NoSuchFieldException e) {
			Class<?> superClazz = clazz.getSuperclass();
			if (superClazz != null) {
				return getField(superClazz, name);
			}
			throw e;
		}
	}
	
	/**
	 * list 내부의 element 에 대해서 fillDefault 를 한다.
	 * 
	 * @param list target list
	 */
	public static <T> List<T> fillDefaultToList(List<T> list) {
		if (list == null) {
			return null;
		}
		
		for (T target : list) {
			fillDefault(target);
		}
		
		return list;
	}
	
	/**
	 * debugging용으로 쓰기 위한 method객체를 어느 형식의 스키마로 출력해줌.
	 * java object가 제대로 들어갔는지 어디까지 잘들어갔는지 확인하기 위핸 debugging용 method
	 */
	public static void strip(Object target, String elementName, PrintStream out) {
		try {
			JAXBContext context = JAXBContext.newInstance(target.getClass());
			Marshaller marshaller = context.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
			
			marshaller.marshal(
					new JAXBElement<Object>(new QName("http://www.tmaxsoft.com/xml/ns/jeus", elementName), (Class<Object>) target.getClass(), target), 
					out
			);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 
	 * @see XmlUtils#strip(Object, String, PrintStream)
	 */
	public static void strip(Object target, String elementName) {
		strip(target, elementName, System.err);
	}
	
	/**
	 * 
	 * @see XmlUtils#strip(Object, String, PrintStream)
	 */
	public static void strip(Object target, PrintStream out) {
		String elementName = getElementName(target);
		strip(target, elementName, out);
	}
	
	/**
	 * 
	 * @see XmlUtils#strip(Object, String, PrintStream)
	 */
	public static void strip(Object target) {
		strip(target, System.err);		
	}
	
	/**
	 * 
	 * @see XmlUtils#strip(Object, String, PrintStream)
	 */
	public static String stripToString(Object target, String elementName) {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		PrintStream out = new PrintStream(bout, true);
		strip(target, elementName, out);
		out.flush();
		
		return bout.toString();
	}
	
	/**
	 * 
	 * @see XmlUtils#strip(Object, String, PrintStream)
	 */
	public static String stripToString(Object target) {
		return stripToString(target, getElementName(target));
	}
	
	private static String getElementName(Object target) {
		Class<? extends Object> clazz = target.getClass();
		XmlType xmlType = clazz.getAnnotation(XmlType.class);
		if (xmlType != null) {
			String name = xmlType.name();
			if (!name.equals("##default")) {
				return name;
			}
		}
		
		return clazz.getSimpleName();
	}
}
