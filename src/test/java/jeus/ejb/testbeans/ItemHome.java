/*
 * Local home of the item entity: create with a name and a stock, and find by name.
 */
package jeus.ejb.testbeans;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ItemHome extends EJBLocalHome {
	Item create(String name, int stock) throws CreateException;

	Item findByPrimaryKey(String name) throws FinderException;
}
