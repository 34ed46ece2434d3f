package jeus.ejb.metadata;

/**
 * What the application compiler is told of a bean of a compiled module: its name and bean class,
 * from which it works out the names of the classes generated for it.
 */
public class BeanInfo {
	private final String beanName;
	private final String beanClassFullName;

	public BeanInfo(String beanName, String beanClassFullName) {
		this.beanName = beanName;
		this.beanClassFullName = beanClassFullName;
	}

	public String getBeanName() {
		return beanName;
	}

	public String getBeanClassFullName() {
		return beanClassFullName;
	}
}
