/*
 * Local view of the item entity: its name and a readable, writable stock.
 */
package jeus.ejb.testbeans;

import javax.ejb.EJBLocalObject;

public interface Item extends EJBLocalObject {
	String getName();

	int getStock();

	void setStock(int stock);
}
