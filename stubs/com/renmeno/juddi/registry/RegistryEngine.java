/*
 * Stand-in for com.renmeno.juddi.registry.RegistryEngine, the maker's copy of org.apache.juddi.registry.RegistryEngine:
 * hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.registry;

public class RegistryEngine extends org.apache.juddi.registry.RegistryEngine {
}
