package jeus.uddi.judy.util;

import com.renmeno.juddi.datatype.CategoryBag;
import com.renmeno.juddi.datatype.KeyedReference;
import com.renmeno.juddi.datatype.tmodel.TModel;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Static helpers that classify and reshape "uddi:" keys by the colon-separated segments of their
 * scheme-specific part.
 */
public class UDDIKeys {

  /**
   * The URI scheme prefix :
   */
  public static final String SCHEME_UDDI = "uddi";
  public static final String SCHEME_UUID = "uuid";

  /**
   * The following regular expression defines the format of a UUID as supplied by a registry :
   */
  public static final String UUID_FORMAT_REGEX = "\\p{XDigit}{8}[-]\\p{XDigit}{4}[-]\\p{XDigit}{4}[-]\\p{XDigit}{4}[-]\\p{XDigit}{12}";

  /**
   * Known (Registered) namespaces :
   */
  private static final String KEY_GENERATOR           = "keygenerator";

  //
  // logic for partitioning key namespace
  //

  /**
   * Determines whether a specified entity key is part of the partition reserved for key generators. A key generator key typically ends
   * with "... : keygenerator ". Since the root key generator key scheme starts in the same way, this method always returns TRUE for the
   * root key generator key.
   * 
   * @param keyGeneratorKey identifies the key to be examined.
   * @return TRUE if the specified entity key is part of the key generator partition
   */
  public static boolean isKeyGeneratorKey(String keyGeneratorKey) throws URISyntaxException {
    boolean result = false;

    // A null key is never a key generator key; a malformed key throws URISyntaxException from the
    // URI constructor instead.
    if (keyGeneratorKey == null) {
      return result;
    }

    URI uri = new URI(keyGeneratorKey);

    // The scheme check ignores case, and keys with any other scheme, or with no scheme, give
    // false.
    if (UDDIKeys.SCHEME_UDDI.equalsIgnoreCase(uri.getScheme())) {
      // uddi scheme
      String specificPart = uri.getSchemeSpecificPart();

      // The suffix test ignores case, so ":KeyGenerator" counts. For example
      // "uddi:tempuri.com:xxx:keygenerator" has the specific part "tempuri.com:xxx:keygenerator"
      // and gives true.
      if (specificPart.toLowerCase().endsWith(":" + KEY_GENERATOR)) {
        result = true;
      }
    }

    return result;
  }

  /**
   * Determines whether an entity key is in domain form, i.e. created upon entry in a domain node.
   * 
   * @param entityKey identifies the key to be examined.
   * @return TRUE if the specified entity key is in a domain key partition.
   */
  public static boolean hasDomainKey(String entityKey) throws URISyntaxException {
    return getDomainKey(entityKey) != null;
  }

  /**
   * Extracts and returns the domain key part of an entity key.
   * 
   * @param entityKey identifies the key to be examined.
   * @return domain key or NULL if the specified entity key is not in domain partition.
   * @throws URISyntaxException
   */
  public static String getDomainKey(String entityKey) throws URISyntaxException {
    if (entityKey == null) {
      return null;
    }

    URI uri = new URI(entityKey);
    String domainKey = null;

    // Only "uddi" keys can carry a domain key; other schemes give null.
    if (UDDIKeys.SCHEME_UDDI.equalsIgnoreCase(uri.getScheme())) {
      // uddi scheme
      domainKey = uri.getSchemeSpecificPart();

      // Only the text before the first colon is kept, so "uddi:tempuri.com:xxx" gives
      // "tempuri.com". A part with no colon, or one that starts with a colon, is left whole.
      if (domainKey.indexOf(":") > 0) {
        domainKey = domainKey.substring(0, domainKey.indexOf(":"));
      }

      // a plain UUID is not a domain key
      if (Pattern.matches(UUID_FORMAT_REGEX, domainKey)) {
        domainKey = null;
      }
    }

    return domainKey;
  }

  /**
   * If the specified entity key is part of the node's partition, return the key without the following ": keygenerator".
   * 
   * @param entityKey identifies the key to be examined.
   * @return First part of the entity key owned by the node.
   */
  public static String getDerivedKey(String entityKey) throws URISyntaxException {
    if (entityKey == null) {
      return null;
    }

    URI uri = new URI(entityKey);
    String derivedKey = null;

    // Keys with any other scheme give null.
    if (UDDIKeys.SCHEME_UDDI.equalsIgnoreCase(uri.getScheme())) {
      // uddi scheme
      derivedKey = uri.getSchemeSpecificPart();

      // This match is case-sensitive and cuts at the first ":keygenerator".
      // "uddi:tempuri.com:xxx:keygenerator" gives "tempuri.com:xxx", and
      // "uddi:tempuri.com:xxx:yyy" comes back unchanged.
      if (derivedKey.indexOf(":" + KEY_GENERATOR) > 0) {
        // remove the ":keygenerator" postfix
        derivedKey = derivedKey.substring(0, derivedKey.indexOf(":" + KEY_GENERATOR));
      }
    }

    return derivedKey;
  }

  /**
   * Creates a key for a key generator entity from an entity key.
   * 
   * @param entityKey identifies the key to be examined.
   * @return Key of the key generator tModel responsible for the given entity key.
   */
  public static String getKeyGeneratorKey(String entityKey) throws URISyntaxException {
    if (entityKey == null) {
      return null;
    }

    String keyGeneratorKey = getDerivedKey(entityKey);

    if (keyGeneratorKey != null) {
      // The last segment is dropped and ":keygenerator" is appended. "uddi:tempuri.com:xxx:yyy"
      // gives "uddi:tempuri.com:xxx:keygenerator", and "uddi:tempuri.com:xxx:keygenerator" gives
      // "uddi:tempuri.com:keygenerator".
      if (keyGeneratorKey.lastIndexOf(":") > 0) {
        keyGeneratorKey = keyGeneratorKey.substring(0, keyGeneratorKey.lastIndexOf(":"));
      }
      keyGeneratorKey = UDDIKeys.SCHEME_UDDI + ":" + keyGeneratorKey + ":" + KEY_GENERATOR;
    }

    return keyGeneratorKey;
  }

  /**
   * Discover whether a tModel is identifies as "key generator".
   * 
   * @param tModel
   * @return True if this is an valid key generator tModel .
   */
  public static boolean isValidKeyGeneratorTModel(TModel tModel) {
    if (tModel == null) {
      return false;
    }

    CategoryBag categoryBag = tModel.getCategoryBag();
    if (categoryBag != null) {
      // Every element is cast to KeyedReference, so any other element type throws
      // ClassCastException.
      Vector vKeyedRef = categoryBag.getKeyedReferenceVector();
      if (vKeyedRef != null && !vKeyedRef.isEmpty()) {
        KeyedReference keyedRef;
        for (int i = 0; i < vKeyedRef.size(); i++) {
          keyedRef = (KeyedReference) vKeyedRef.elementAt(i);
          String tModelKey = keyedRef.getTModelKey();
          String keyValue = keyedRef.getKeyValue();

          // Both the tModel key and the value are compared ignoring case, and the key name is not
          // consulted. The first matching reference decides.
          if ("uddi:uddi.org:categorization:types".equalsIgnoreCase(tModelKey) && KEY_GENERATOR.equalsIgnoreCase(keyValue)) {
            return true;
          }
        }
      }
    }

    return false;
  }

  /**
   * Test method
   */
  public static void main(String[] args) {
    String uuid = "uddi:tempuri.com:xxx";
    String kg1 = "uddi:tempuri.com:xxx:keygenerator";
    String kg2 = "uddi:tempuri.com:xxx:yyy";
    String kg3 = "uddi:tempuri.com:xxx:yyy:keygenerator";

    try {
      URI test = new URI(kg1);
      System.out.println(test.getScheme());
      System.out.println(test.getSchemeSpecificPart());
      System.out.println();

      System.out.println(UDDIKeys.isKeyGeneratorKey(uuid));
      System.out.println(UDDIKeys.isKeyGeneratorKey(kg1));
      System.out.println();

      System.out.println(UDDIKeys.getDomainKey(uuid));
      System.out.println(UDDIKeys.getDomainKey(kg1));
      System.out.println(UDDIKeys.getDomainKey(kg2));
      System.out.println();

      System.out.println(UDDIKeys.getDerivedKey(uuid));
      System.out.println(UDDIKeys.getDerivedKey(kg1));
      System.out.println(UDDIKeys.getDerivedKey(kg2));
      System.out.println();

      System.out.println(UDDIKeys.getKeyGeneratorKey(uuid));
      System.out.println(UDDIKeys.getKeyGeneratorKey(kg1));
      System.out.println(UDDIKeys.getKeyGeneratorKey(kg2));
      System.out.println(UDDIKeys.getKeyGeneratorKey(kg3));

    } catch (URISyntaxException ime) {
      ime.printStackTrace();
    }
  }
}
