/*
 * Picks a display language and uses it to load strings from the ObjectResource bundle, format the
 * current date and choose fonts. The language comes from a static field shared across the JVM,
 * unless an instance holds a per-request value taken from an HTTP request's language cookie or
 * attribute; currentLanguage applies that precedence. The static font helpers decide from
 * WIOParameters.LANGUAGE, apart from any instance language.
 */
package jeus.tool.common;

import java.awt.Component;
import java.awt.Font;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * Translation.java... language-dependent strings, fonts and dates
 * for the selected language
 */
public class Translation implements Serializable {
    public static final String ENGLISH = "English";
    public static final String KOREAN  = "Korean";
    /**
     * Static and mutable: setting it through any instance changes the language of every instance
     * that holds no request value.
     */
    static public String language = ENGLISH;
    /**
     * Language taken from a servlet request for this instance only; null means the shared value
     * is used.
     */
    private transient String requestLanguage;

    private String currentLanguage() {
        return requestLanguage != null ? requestLanguage : language;
    }

    public String getLanguage() {
        return currentLanguage();
    }
    /**
     * Also clears this instance's request value, so the new shared language takes effect here too.
     */
    public void setLanguage(String lang){
        language = lang;
        requestLanguage = null;
    }
    /**
     * Korean in any casing selects a bold gulim font at WIOParameters.FONT_SIZE. Otherwise,
     * including when LANGUAGE is null, the component's own font is returned.
     */
    public static Font getFont(Component myComp) {
        if (WIOParameters.LANGUAGE != null) {
            if (WIOParameters.LANGUAGE.equalsIgnoreCase("korean")) {
                return new Font("gulim", Font.BOLD, WIOParameters.FONT_SIZE);
            }
        }
        // default Font
        return myComp.getFont();
    }
    public void setLanguage(HttpServletRequest request) {
        requestLanguage = languageOf(request, ENGLISH);
    }
    /**
     * Replaces every FontUIResource entry in the Swing UI defaults with f. This happens only when
     * WIOParameters.LANGUAGE is set and is not english in any casing.
     */
    public static void setUIFont (FontUIResource f) {
        if (WIOParameters.LANGUAGE != null && !WIOParameters.LANGUAGE.equalsIgnoreCase("english")) {
            Enumeration keys = UIManager.getDefaults().keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                Object value = UIManager.get (key);
                if (value instanceof FontUIResource)
                    UIManager.put (key, f);
                }
        }
    }
    /**
     * Same precedence as setLanguage, but with neither source the instance's current language is
     * kept and returned.
     */
    public String getLanguage(HttpServletRequest request) {
        requestLanguage = languageOf(request, currentLanguage());
        return requestLanguage;
    }
    /** The language the request names, or lang when it names none. */
    private static String languageOf(HttpServletRequest request, String lang) {
        Cookie cookielist[] = request.getCookies();
        if (cookielist != null) {
            for (int i=0;i<cookielist.length ;i++) {
                if (cookielist[i].getName() != null && cookielist[i].getName().equals("language")) {
                    lang = cookielist[i].getValue();
                }
            }
        }
        if (request.getAttribute("language") != null) {
            lang = (String)request.getAttribute("language");
        }
        return lang;
    }
    // re-reads the EUC-KR bytes of the text as ISO-8859-1 characters
    public String convert(String str){
        try {
            if(str == null) return null;
            return new String(str.getBytes("EUC-KR"),"ISO-8859-1");
        } catch (Exception  e ) {
            // Any encoding failure yields the literal string error rather than an exception.
            return "error";
        }
    }
   
 
    public ResourceBundle getResourceBundle(String language) {
        // The same string is used as both language and country, so Korean becomes the locale
        // korean_KOREAN. getBundle then tries ObjectResource_korean_KOREAN, then
        // ObjectResource_korean and the further candidates, before the base name.
        Locale locale = new Locale(language, language);
        return ResourceBundle.getBundle( "jeus.tool.common.ObjectResource", locale );
    }

    public String getObject(String language, String target) {
        if (language == null) language = "english";
        Locale locale = new Locale(language, language);
        ResourceBundle resourceBundle = ResourceBundle.getBundle( "jeus.tool.common.ObjectResource", locale );
        String result = "";
        // Only the key lookup is guarded here. A missing key or a non-String value returns target
        // itself, while a failure inside getBundle propagates to the caller.
        try{
            result = (String)resourceBundle.getObject(target);
        }catch(Exception e){
            return target;
        }
        return result;
    }
 
   
    public String getObject(String target) {
        String language = currentLanguage();
        if (language == null) language = "english";
        ResourceBundle resourceBundle;
        // Here the guard is the other way round: a bundle that cannot be loaded returns target,
        // but a missing key makes getObject throw MissingResourceException.
        try{
            Locale  locale  = new Locale(language, language);
            resourceBundle  = ResourceBundle.getBundle( "jeus.tool.common.ObjectResource", locale );
        }catch(Exception me) {
            return target;
        }
        return (String)resourceBundle.getObject(target);
       
    }
   
    public String getDate() {
        Locale locale = Locale.KOREA;
        String language = currentLanguage();
   
        // Korean in any casing keeps KOREA, English in any casing picks US, and any other language
        // also stays KOREA. The current date and time are then formatted in MEDIUM style.
        if (language.equalsIgnoreCase("korean")) {
            locale = Locale.KOREA;
        }
        else if (language.equalsIgnoreCase("english")) {
            locale = Locale.US;
        }
        Date date = new Date();
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
        return df.format(date);
    }
   
}
