/*
 * Declares a factory that builds a JeusSystem from a string of data.
 */
package jeus.descriptor.bind;

import jeus.xml.binding.jeusDD.JeusSystem;

public interface JeusMainObjectInitializer {
	public JeusSystem createJeusMain(String data);
}
