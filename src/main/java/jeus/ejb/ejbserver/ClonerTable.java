/*
 * Gives each thread its own Cloner, created on that thread's first get.
 */
package jeus.ejb.ejbserver;

import jeus.ejb.util.Cloner;

public class ClonerTable extends ThreadLocal {

	public Object initialValue() {
		return new Cloner();
	}
}
