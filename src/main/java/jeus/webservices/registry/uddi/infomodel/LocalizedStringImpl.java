/*
 * Holds one value with its locale and character set name as plain serializable fields, for use
 * inside InternationalStringImpl.
 */
package jeus.webservices.registry.uddi.infomodel;

import java.io.Serializable;
import java.util.Locale;

import javax.xml.registry.infomodel.LocalizedString;

public class LocalizedStringImpl implements LocalizedString, Serializable {

    private Locale locale;

    private String value;

    /**
     * Starts as the default character set name, the one InternationalStringImpl.setValue and
     * getValue use in their keys; only the three-argument constructor or the setter change it.
     */
    private String charsetName = DEFAULT_CHARSET_NAME;

    /**
     * Default locale with a null value.
     */
    public LocalizedStringImpl() {
        this(Locale.getDefault(), null);
    }

    public LocalizedStringImpl(Locale locale, String value) {
        this.locale = locale;
        this.value = value;
    }

    public LocalizedStringImpl(Locale locale, String value, String charsetName) {
        this(locale, value);
        this.charsetName = charsetName;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
