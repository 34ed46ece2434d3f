/*
 * Stand-in for com.renmeno.jce.provider.TmaxProvider, a class the maker added to its copy of None.
 * Written from its callers.
 */
package com.renmeno.jce.provider;

public class TmaxProvider {
}
