package jeus.ejb.testbeans;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

public interface HelloLocal extends EJBLocalObject {
	String hello(String name);

	int count();

	/**
	 * Throws the application exception for a negative number.
	 */
	void check(int n) throws FinderException;
}
