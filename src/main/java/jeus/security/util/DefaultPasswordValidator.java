/*
 * Checks a password against optional rules, stopping at the first rule broken, and keeps that
 * rule's message in a field that getFailReason reads. Each call overwrites the field, so an
 * instance shared between threads can report the reason of another thread's call.
 */
package jeus.security.util;

/**
 * Checks a new password against the rules of the domain's default password validator. A rule
 * given as null is not applied. After a failed check, getFailReason tells which rule failed.
 */
public class DefaultPasswordValidator {
    private final Boolean forceSpecialCharacter;
    private final Boolean forceCapitalLetter;
    private final Boolean forceSmallLetter;
    private final Boolean forceDigit;
    private final Boolean denyUsername;
    private final Integer minLength;
    private final Integer maxLength;
    private String failReason;

    public DefaultPasswordValidator(Boolean forceSpecialCharacter, Boolean forceCapitalLetter, Boolean forceSmallLetter,
                                    Boolean forceDigit, Boolean denyUsername, Integer minLength, Integer maxLength) {
        this.forceSpecialCharacter = forceSpecialCharacter;
        this.forceCapitalLetter = forceCapitalLetter;
        this.forceSmallLetter = forceSmallLetter;
        this.forceDigit = forceDigit;
        this.denyUsername = denyUsername;
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    private static boolean on(Boolean b) {
        return b != null && b.booleanValue();
    }

    /**
     * Rules run in this order: null password, minimum length, maximum length, digit, capital,
     * small letter, special character, user name. A maximum of zero or less means no limit. The
     * letter and digit tests cover ASCII only, so a space or a non-ASCII letter counts as special,
     * and an empty password has no special character. The user name test ignores case, so user
     * Admin fails with xADMINx.
     */
    public boolean validatePassword(String userName, String password) {
        // Cleared first so that a passing password leaves getFailReason null rather than the
        // reason from an earlier call.
        failReason = null;
        if (password == null)
            failReason = "The password is empty. ";
        else if (minLength != null && password.length() < minLength.intValue())
            failReason = "The password is shorter than " + minLength + " characters. ";
        else if (maxLength != null && maxLength.intValue() > 0 && password.length() > maxLength.intValue())
            failReason = "The password is longer than " + maxLength + " characters. ";
        else if (on(forceDigit) && !password.matches(".*[0-9].*"))
            failReason = "The password has no digit. ";
        else if (on(forceCapitalLetter) && !password.matches(".*[A-Z].*"))
            failReason = "The password has no capital letter. ";
        else if (on(forceSmallLetter) && !password.matches(".*[a-z].*"))
            failReason = "The password has no small letter. ";
        else if (on(forceSpecialCharacter) && password.matches("[A-Za-z0-9]*"))
            failReason = "The password has no special character. ";
        else if (on(denyUsername) && userName != null && userName.length() > 0
                && password.toLowerCase().contains(userName.toLowerCase()))
            failReason = "The password contains the user name. ";
        return failReason == null;
    }

    public String getFailReason() {
        return failReason;
    }
}
