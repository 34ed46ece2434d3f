/*
 * Stand-in for com.renmeno.juddi.datatype.assertion.PublisherAssertion, the maker's copy of
 * org.apache.juddi.datatype.assertion.PublisherAssertion: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.datatype.assertion;

import com.renmeno.juddi.datatype.KeyedReference;
import com.renmeno.juddi.datatype.RegistryObject;

public class PublisherAssertion extends org.apache.juddi.datatype.assertion.PublisherAssertion implements RegistryObject {

    public KeyedReference getKeyedReference() {
        return (KeyedReference) super.getKeyedReference();
    }
}
