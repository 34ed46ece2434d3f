/*
 * Lets a thread supply the subject that is appended to resource leak warnings.
 */
package jeus.server;

public interface ResourceLeakSuspect {
	String getSubject();
}
