/*
 * Stand-in for com.renmeno.juddi.datatype.service.BusinessService, the maker's copy of
 * org.apache.juddi.datatype.service.BusinessService: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.datatype.service;

import com.renmeno.juddi.datatype.CategoryBag;
import com.renmeno.juddi.datatype.RegistryObject;

public class BusinessService extends org.apache.juddi.datatype.service.BusinessService implements RegistryObject {

    public CategoryBag getCategoryBag() {
        return (CategoryBag) super.getCategoryBag();
    }
}
