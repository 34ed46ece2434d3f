/*
 * Stand-in for com.renmeno.jce.provider.TmaxProvider, the maker's JCE provider, which the password
 * encryption and the SSL setup install. It hands the block ciphers on to their implementations in
 * Bouncy Castle (org.bouncycastle:bcprov-jdk18on), SEED among them; modes and paddings are given
 * in the transformation, as in "SEED/CBC/PKCS5Padding".
 */
package com.renmeno.jce.provider;

import java.security.Provider;

public class TmaxProvider extends Provider {

    private static final String BC = "org.bouncycastle.jcajce.provider.symmetric.";

    public TmaxProvider() {
        super(TmaxProvider.class.getSimpleName(), "1.0", "SEED, AES, DESede, DES and Blowfish ciphers");
        String[] ciphers = {"SEED", "AES", "DESede", "DES", "Blowfish"};
        for (int i = 0; i < ciphers.length; i++) {
            put("Cipher." + ciphers[i], BC + ciphers[i] + "$ECB");
        }
        String[] keyGens = {"SEED", "AES", "Blowfish"};
        for (int i = 0; i < keyGens.length; i++) {
            put("KeyGenerator." + keyGens[i], BC + keyGens[i] + "$KeyGen");
            put("AlgorithmParameters." + keyGens[i], BC + keyGens[i] + "$AlgParams");
        }
        String[] keyFactories = {"SEED", "AES", "DESede", "DES"};
        for (int i = 0; i < keyFactories.length; i++) {
            put("SecretKeyFactory." + keyFactories[i], BC + keyFactories[i] + "$KeyFactory");
        }
        put("Alg.Alias.Cipher.3DES", "DESede");
        put("Alg.Alias.Cipher.TripleDES", "DESede");
    }
}
