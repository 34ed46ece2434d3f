/*
 * A CMP 2.x item entity whose fields are abstract accessors that the container implements; its
 * callbacks do nothing.
 */
package jeus.ejb.testbeans;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * A container-managed (CMP 2.x) entity: name (the key) and stock.
 */
public abstract class ItemBean implements EntityBean {
	public abstract String getName();

	public abstract void setName(String name);

	public abstract int getStock();

	public abstract void setStock(int stock);

	/**
	 * Returns null, as a container-managed entity's create does; the container takes the key from
	 * the name field.
	 */
	public String ejbCreate(String name, int stock) throws CreateException {
		setName(name);
		setStock(stock);
		return null;
	}

	public void ejbPostCreate(String name, int stock) {
	}

	public void setEntityContext(EntityContext context) {
	}

	public void unsetEntityContext() {
	}

	public void ejbLoad() {
	}

	public void ejbStore() {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}
}
