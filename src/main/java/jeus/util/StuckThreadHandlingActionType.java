/*
 * Lists the actions that can be taken on a stuck thread.
 */
package jeus.util;

public enum StuckThreadHandlingActionType {
	ACTION_NONE,
	ACTION_INTERRUPT,
	ACTION_IGNORE_AND_REPLACE,
	ACTION_ALL // ACTION_IGNORE_AND_REPLACE + ACTION_INTERRUPT
			 
} // StuckThreadHandlingActionType
