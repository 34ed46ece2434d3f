/*
 * Stand-in for com.renmeno.juddi.datatype.binding.BindingTemplate, the maker's copy of
 * org.apache.juddi.datatype.binding.BindingTemplate: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.datatype.binding;

import com.renmeno.juddi.datatype.CategoryBag;
import com.renmeno.juddi.datatype.RegistryObject;

public class BindingTemplate extends org.apache.juddi.datatype.binding.BindingTemplate implements RegistryObject {

    public CategoryBag getCategoryBag() {
        return (CategoryBag) super.getCategoryBag();
    }
}
