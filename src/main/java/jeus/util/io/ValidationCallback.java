package jeus.util.io;

import java.io.ObjectInputValidation;

/**
 * Pairs a validation callback with its priority; fields are package-private.
 */
class ValidationCallback {

    // Priority of this callback 
    int					priority;

    // The callback object to invoke
    ObjectInputValidation callback;

    ValidationCallback(ObjectInputValidation cb, int prio) {
	callback = cb;
	priority = prio;
    }
}
