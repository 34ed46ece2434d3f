package jeus.security.util;

/**
 * The Base64 helpers under their older package name; jeus.util.security.encrypt.Base64Coder does
 * the work.
 */
public class Base64Coder extends jeus.util.security.encrypt.Base64Coder {
}
