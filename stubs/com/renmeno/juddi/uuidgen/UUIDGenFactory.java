/*
 * Stand-in for com.renmeno.juddi.uuidgen.UUIDGenFactory, the maker's copy of
 * org.apache.juddi.uuidgen.UUIDGenFactory: hands on to the generator that the original from
 * jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1) is configured with.
 */
package com.renmeno.juddi.uuidgen;

public abstract class UUIDGenFactory {

    public static UUIDGen getUUIDGen() {
        final org.apache.juddi.uuidgen.UUIDGen gen = org.apache.juddi.uuidgen.UUIDGenFactory.getUUIDGen();
        if (gen == null || gen instanceof UUIDGen) {
            return (UUIDGen) gen;
        }
        return new UUIDGen() {
            public String uuidgen() {
                return gen.uuidgen();
            }

            public String[] uuidgen(int nmbr) {
                return gen.uuidgen(nmbr);
            }
        };
    }
}
