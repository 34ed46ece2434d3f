/*
 * Stores one LocalizedString per pair of locale and character set, keyed by a string built from
 * both, in insertion order. The plain setters and getters work on a locale's default character
 * set, and a read that misses there falls back to any string of the same locale. The collection
 * methods delegate to the single-string methods, so the same keying and replacement rules hold for
 * both.
 */
package jeus.webservices.registry.uddi.infomodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Vector;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.LocalizedString;

/**
 * A string in several locales, one localized string for each locale and character set; the
 * value without a locale is that of the default locale.
 */
public class InternationalStringImpl implements InternationalString, Serializable {

    /**
     * Replacing an entry under an existing key keeps its original position, since LinkedHashMap
     * order is that of first insertion.
     */
    private final LinkedHashMap strings = new LinkedHashMap();

    public InternationalStringImpl() {
    }

    public InternationalStringImpl(String value) {
        this(Locale.getDefault(), value);
    }

    public InternationalStringImpl(Locale locale, String value) {
        setValue(locale, value);
    }

    /**
     * Two strings of the same locale and character set share a key, so the later one replaces the
     * earlier.
     */
    private static String key(Locale locale, String charsetName) {
        return locale + "|" + charsetName;
    }

    public String getValue() throws JAXRException {
        return getValue(Locale.getDefault());
    }

    /**
     * Example: a string added for Locale.FRENCH with another character set misses the first lookup
     * and is then found by the scan, which takes the earliest matching entry.
     */
    public String getValue(Locale locale) throws JAXRException {
        LocalizedString s = getLocalizedString(locale, LocalizedString.DEFAULT_CHARSET_NAME);
        if (s == null) {
            for (Iterator i = strings.values().iterator(); i.hasNext() && s == null;) {
                LocalizedString candidate = (LocalizedString) i.next();
                if (locale.equals(candidate.getLocale())) {
                    s = candidate;
                }
            }
        }
        return s == null ? null : s.getValue();
    }

    public void setValue(String value) {
        setValue(Locale.getDefault(), value);
    }

    public void setValue(Locale locale, String value) {
        strings.put(key(locale, LocalizedString.DEFAULT_CHARSET_NAME), new LocalizedStringImpl(locale, value));
    }

    public void addLocalizedString(LocalizedString s) throws JAXRException {
        if (s != null) {
            strings.put(key(s.getLocale(), s.getCharsetName()), s);
        }
    }

    public void addLocalizedStrings(Collection c) throws JAXRException {
        if (c != null) {
            // The whole collection is checked before the first add, so one element of another type
            // leaves this string unchanged.
            for (Iterator i = RegistryObjectImpl.check(c, LocalizedString.class).iterator(); i.hasNext();) {
                addLocalizedString((LocalizedString) i.next());
            }
        }
    }

    /**
     * Removal is by key, so it removes whatever string holds the same locale and character set,
     * even a different instance.
     */
    public void removeLocalizedString(LocalizedString s) throws JAXRException {
        if (s != null) {
            strings.remove(key(s.getLocale(), s.getCharsetName()));
        }
    }

    public void removeLocalizedStrings(Collection c) throws JAXRException {
        if (c != null) {
            for (Iterator i = c.iterator(); i.hasNext();) {
                removeLocalizedString((LocalizedString) i.next());
            }
        }
    }

    public LocalizedString getLocalizedString(Locale locale, String charsetName) throws JAXRException {
        return (LocalizedString) strings.get(key(locale, charsetName));
    }

    public Collection getLocalizedStrings() throws JAXRException {
        return new Vector(strings.values());
    }
}
