/*
 * Stand-in for com.renmeno.juddi.datatype.tmodel.TModel, the maker's copy of
 * org.apache.juddi.datatype.tmodel.TModel: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.datatype.tmodel;

import com.renmeno.juddi.datatype.CategoryBag;
import com.renmeno.juddi.datatype.RegistryObject;

public class TModel extends org.apache.juddi.datatype.tmodel.TModel implements RegistryObject {

    public CategoryBag getCategoryBag() {
        return (CategoryBag) super.getCategoryBag();
    }
}
