/*
 * Declares an empty public type with no fields or methods.
 */
package jeus.deploy;

public class ApplicationElement {
}
