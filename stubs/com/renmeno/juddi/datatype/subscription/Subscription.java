/*
 * Stand-in for com.renmeno.juddi.datatype.subscription.Subscription, the maker's copy of
 * org.apache.juddi.datatype.subscription.Subscription: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.datatype.subscription;

import com.renmeno.juddi.datatype.RegistryObject;

public class Subscription extends org.apache.juddi.datatype.subscription.Subscription implements RegistryObject {
}
