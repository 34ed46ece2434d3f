/*
 * Stand-in for com.sun.corba.se.internal.corba.EnvironmentImpl of the JDK 1.4 ORB that JDK 11
 * removed: the GlassFish ORB's Environment, which holds one exception.
 */
package com.sun.corba.se.internal.corba;

public class EnvironmentImpl extends com.sun.corba.ee.impl.corba.EnvironmentImpl {
}
