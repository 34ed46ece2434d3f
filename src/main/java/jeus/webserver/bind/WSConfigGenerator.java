/*
 * Turns a web server engine's configuration object tree into a sectioned text format, one `key =
 * value` entry per line. The `main` method loads the descriptor for the engine named in `args[0]`
 * and walks the `WsEngine` root by reflection with `recursiveJAXB`. It writes the text to
 * `wsconfig.m` and runs the external `wscfl` tool to compile it. `getWSConfigStream` runs the same
 * walk through `recursiveJAXBWEBAdmin` and returns the text as bytes instead of a file. The walk
 * visits only public no-argument getters whose `isSet` companion returns true. An optional
 * `Metadata` getter decides whether a value becomes a section, a renamed key or a `Y`/`N` flag,
 * and the static type maps decide quoting and recursion.
 */
package jeus.webserver.bind;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import jeus.servlet.deployment.StartingException;
import jeus.util.ErrorMsgManager;
import jeus.util.JeusBootstrapProperties;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_WebtoBLight;
import jeus.xml.binding.jeusDD.WsEngine;
import jeus.xml.binding.metadata.Metadata;

/**
 * All members are static, so the class keeps no per-instance state; callers use `main` or
 * `getWSConfigStream` directly.
 */
public class WSConfigGenerator {

  private static String fs = File.separator;
  /**
   * Resolved once at class initialisation from `JEUS_HOME`: the generated file goes to
   * `<webtobDir>/config/wsconfig.m` and the compiler is `<webtobDir>/bin/wscfl`.
   */
  private static String webtobDir = JeusBootstrapProperties.JEUS_HOME + fs + "webserver";
  private static String configFile = "wsconfig.m";
  private static String NEWLINE = "\n";
  private static String TAB = "\t";
  /**
   * Ends every written entry and joins list values; the last one in the buffer is trimmed before a
   * new section header and once at the very end.
   */
  private static char COMMA = ',';
  /**
   * Assigned and closed only inside `main`; `getWSConfigStream` never touches it.
   */
  private static BufferedWriter writer = null;
  /**
   * Class names whose values are written as scalars; a child whose class is absent here is treated
   * as a nested object and recursed into.
   */
  private static final Map SIMPLE_TYPES = new HashMap();
  /**
   * Return-type names whose values are written without surrounding double quotes, e.g. `Port =
   * 8080` instead of `Port = "8080"`.
   */
  private static final Map NUMERIC_TYPES = new HashMap();
  protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.webserver");

  private static final Vector COMPLEXTYPE_NAMES = new Vector();

  // lazily loaded class references
  static Class booleanClass;
  static Class characterClass;
  static Class byteClass;
  static Class stringClass;
  static Class voidClass;
  static Class classClass;
  static Class doubleClass;
  static Class bigIntegerClass;
  static Class bigDecimalClass;
  static Class shortClass;
  static Class integerClass;
  static Class longClass;
  static Class floatClass;
  static Class metadataClass;

  static {
    // Lookups use `Class.getName()`, which yields `boolean` for a primitive and
    // `java.lang.Boolean` for the wrapper, so both forms are keyed.
    SIMPLE_TYPES.put("boolean", boolean.class);
    SIMPLE_TYPES.put("Boolean", booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass);
    SIMPLE_TYPES.put("java.lang.Boolean", booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass);
    SIMPLE_TYPES.put("char", char.class);
    SIMPLE_TYPES.put("Character", characterClass == null ? (characterClass = loadClass("java.lang.Character")) : characterClass);
    SIMPLE_TYPES.put("java.lang.Character", characterClass == null ? (characterClass = loadClass("java.lang.Character")) : characterClass);
    SIMPLE_TYPES.put("byte", byte.class);
    SIMPLE_TYPES.put("Byte", byteClass == null ? (byteClass = loadClass("java.lang.Byte")) : byteClass);
    SIMPLE_TYPES.put("java.lang.Byte", byteClass == null ? (byteClass = loadClass("java.lang.Byte")) : byteClass);
    // String is simple but not numeric, so string values are written inside double quotes.
    SIMPLE_TYPES.put("java.lang.String", stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
    SIMPLE_TYPES.put("java.lang.Void", voidClass == null ? (voidClass = loadClass("java.lang.Void")) : voidClass);
    SIMPLE_TYPES.put("java.lang.Class", classClass == null ? (classClass = loadClass("java.lang.Class")) : classClass);

    NUMERIC_TYPES.put("double", double.class);
    NUMERIC_TYPES.put("Double", doubleClass == null ? (doubleClass = loadClass("java.lang.Double")) : doubleClass);
    NUMERIC_TYPES.put("java.lang.Double", doubleClass == null ? (doubleClass = loadClass("java.lang.Double")) : doubleClass);
    NUMERIC_TYPES.put("java.math.BigInteger", bigIntegerClass == null ? (bigIntegerClass = loadClass("java.math.BigInteger")) : bigIntegerClass);
    NUMERIC_TYPES.put("java.math.BigDecimal", bigDecimalClass == null ? (bigDecimalClass = loadClass("java.math.BigDecimal")) : bigDecimalClass);
    NUMERIC_TYPES.put("short", short.class);
    NUMERIC_TYPES.put("Short", shortClass == null ? (shortClass = loadClass("java.lang.Short")) : shortClass);
    NUMERIC_TYPES.put("java.lang.Short", shortClass == null ? (shortClass = loadClass("java.lang.Short")) : shortClass);
    NUMERIC_TYPES.put("int", int.class);
    NUMERIC_TYPES.put("Integer", integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass);
    NUMERIC_TYPES.put("java.lang.Integer", integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass);
    NUMERIC_TYPES.put("long", long.class);
    NUMERIC_TYPES.put("Long", longClass == null ? (longClass = loadClass("java.lang.Long")) : longClass);
    NUMERIC_TYPES.put("java.lang.Long", longClass == null ? (longClass = loadClass("java.lang.Long")) : longClass);
    NUMERIC_TYPES.put("float", float.class);
    NUMERIC_TYPES.put("Float", floatClass == null ? (floatClass = loadClass("java.lang.Float")) : floatClass);
    NUMERIC_TYPES.put("java.lang.Float", floatClass == null ? (floatClass = loadClass("java.lang.Float")) : floatClass);

    COMPLEXTYPE_NAMES.add("KeepAliveUse");
    COMPLEXTYPE_NAMES.add("CacheUse");
    COMPLEXTYPE_NAMES.add("SslUse");

    // Must run after `NUMERIC_TYPES` is filled, since `putAll` copies only the entries present
    // now; afterwards every numeric name also counts as simple.
    SIMPLE_TYPES.putAll(NUMERIC_TYPES);
  }

  public static void main(String[] args) {
    try {
      // With no engine name a `StartingException` is thrown, caught below and logged under
      // `_1401`; no file is written and `wscfl` is not run.
      if (args.length == 0 || args[0] == null) {
        throw new StartingException(
                ErrorMsgManager.getLocalizedString(JeusMessage_WebtoBLight._1401));
      }
      String engineName = args[0];
      StringBuffer totalBuf = new StringBuffer();
      WebServerDescriptorFile descFile = new WebServerDescriptorFile(engineName);

      // The descriptor is cast to `WsEngine`; any other type raises `ClassCastException`, which is
      // reported under `_1402`.
      WsEngine root = (WsEngine) descFile.getConfigDescriptor(null);

      // With `beforeSection` false the root writes no name line; its getters are emitted directly
      // into the buffer.
      recursiveJAXB(root, totalBuf, false);
      // Drops the final separator so the last entry has none, e.g. `Port = 8080,\t\n` becomes
      // `Port = 8080\t\n`. If nothing was written, `lastIndexOf` returns -1 and `deleteCharAt`
      // throws, so the error is logged under `_1402` and no file is produced.
      totalBuf.deleteCharAt(totalBuf.toString().lastIndexOf(COMMA));
      // The second argument `false` truncates any earlier `wsconfig.m` rather than appending to
      // it.
      writer = new BufferedWriter(
        new FileWriter(
          webtobDir + fs + "config" + fs + configFile, false
        )
      );
      try {
        writer.write(totalBuf.toString());
        writer.flush();
      } finally {
        // Closing in `finally` releases the file even when `write` fails; the compile step below
        // runs only after a successful write and close.
        writer.close();
      }

      // `wscfl` reads the file just written, so this call must come after the writer is closed.
      wscflCompile();

    } catch (StartingException se) {
      se.printStackTrace();
      if (logger.isLoggable(JeusMessage_WebtoBLight._1401_LEVEL)) {
        logger.log(JeusMessage_WebtoBLight._1401_LEVEL, JeusMessage_WebtoBLight._1401, se);
      }
    } catch (Throwable t) {
      t.printStackTrace();
      if (logger.isLoggable(JeusMessage_WebtoBLight._1402_LEVEL)) {
        logger.log(JeusMessage_WebtoBLight._1402_LEVEL, JeusMessage_WebtoBLight._1402, t);
      }
    }
  }

  /**
   * Builds the same text as `main` without touching the file system or running `wscfl`. The walker
   * used here writes an `ipcperm` key like any other key, quoting it unless its return type is
   * numeric.
   */
  public static byte[] getWSConfigStream(WsEngine root) {
    byte[] bytesOutput;
    try {
      StringBuffer totalBuf = new StringBuffer();
      recursiveJAXBWEBAdmin(root, totalBuf, false);
      // As in `main`, an empty buffer makes `deleteCharAt(-1)` throw; the outer handler logs it
      // and the method returns an empty array.
      totalBuf.deleteCharAt(totalBuf.toString().lastIndexOf(COMMA));
      try {
        ByteArrayOutputStream bytessOut = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(bytessOut);
        // `String.getBytes()` encodes with the platform default charset; `DataOutputStream.write`
        // passes those bytes through unchanged.
        output.write(totalBuf.toString().getBytes());
        bytesOutput = bytessOut.toByteArray();
      } catch (Throwable e) {
        // The wrapped exception is caught by the outer `Throwable` handler, logged under `_1402`,
        // and the method falls through to return an empty array.
        throw new jeus.security.base.SecurityException("Exception occurred during serialization", e);
      }
      return bytesOutput;
    } catch (StartingException se) {
      se.printStackTrace();
      if (logger.isLoggable(JeusMessage_WebtoBLight._1401_LEVEL)) {
        logger.log(JeusMessage_WebtoBLight._1401_LEVEL, JeusMessage_WebtoBLight._1401, se);
      }
    } catch (Throwable t) {
      t.printStackTrace();
      if (logger.isLoggable(JeusMessage_WebtoBLight._1402_LEVEL)) {
        logger.log(JeusMessage_WebtoBLight._1402_LEVEL, JeusMessage_WebtoBLight._1402, t);
      }
    }
    // Reached only after a logged failure in either handler above.
    return new byte[0];
  }

  private static void wscflCompile() throws Exception {
    // The full command is `<webtobDir>/bin/wscfl -i <webtobDir>/config/wsconfig.m -o
    // <webtobDir>/config/wsconfig`.
    String cmd = webtobDir + fs + "bin" + fs + "wscfl";

    String[] command;
    Vector vector = new Vector();
    vector.add(cmd);
    vector.add("-i");
    vector.add(webtobDir + fs + "config" + fs + configFile);
    vector.add("-o");
    vector.add(webtobDir + fs + "config" + fs + "wsconfig");
    // Passing a typed zero-length array makes `toArray` return a `String[]` rather than an
    // `Object[]`, so the cast below succeeds.
    command = new String[0];
    command = (String[]) vector.toArray(command);

    try {
      // The tool's output is discarded, so it never fills a pipe that nobody reads.
      Process process = new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD)
          .redirectError(ProcessBuilder.Redirect.DISCARD).start();
      // Closing the tool's standard input gives it end-of-file at once if it tries to read.
      process.getOutputStream().close();
      // Blocks until `wscfl` exits; its exit status decides success.
      int exit = process.waitFor();
      if (exit != 0) {
        throw new Exception("wscfl exit status " + exit);
      }
    } catch (Throwable t) {
      if (logger.isLoggable(JeusMessage_WebtoBLight._1403_LEVEL)) {
        logger.log(JeusMessage_WebtoBLight._1403_LEVEL, JeusMessage_WebtoBLight._1403, vector, t);
      }
      // Failing to start or wait for the tool, or a nonzero exit status, is rethrown; main logs it
      // as _1402.
      throw new Exception(ErrorMsgManager.getLocalizedString(JeusMessage_WebtoBLight._1403, vector));
    }
  }


  /**
   * Appends one object's properties to `totalBuf` as tab-indented `key = value,` lines and
   * recurses into nested objects. When `beforeSection` is true, the object's name line is written
   * first. A section therefore looks like `*NODE\n`, then `n1\t\t\n`, then `\t\t\tPort =
   * 8080,\t\n`.
   */
  private static void
  recursiveJAXBWEBAdmin(Object root, StringBuffer totalBuf, boolean beforeSection) throws Exception {
    String metadataName = null;
    Class cls = root.getClass();
    Method[] methods = cls.getMethods();
    Method method;

    boolean validGetType;
    boolean vaildIsSetType;
    Object childValue;
    String typeName;

    // Name pass: finds a getter that is both valid and set, and reacts only when `getOnlyNameType`
    // accepts it, which only a `getName` method does.
    if (beforeSection) {
      for (int k = 0; k < methods.length; k++) {
        method = methods[k];
        validGetType = isValidGetTypeMethod(method);
        if (validGetType) {
          vaildIsSetType = checkIsSetMethod(root, method);
          if (vaildIsSetType) {
            childValue = method.invoke(root, null);
            typeName = getOnlyNameType(method);

            if (typeName != null) {
              String buf = totalBuf.toString().trim();
              // Checks the trimmed text because entries end in `,\t\n`. The comma counts only if
              // it is the last non-blank character, so a new node never follows a dangling
              // separator.
              if (buf.lastIndexOf(COMMA) > 0 && buf.lastIndexOf(COMMA) + 1 == buf.length()) {
                totalBuf.deleteCharAt(totalBuf.toString().lastIndexOf(COMMA));
              }
              totalBuf.append(childValue + TAB + TAB + NEWLINE);
              // Forces the loop to end, so at most one name line is written per node.
              k = methods.length;
              // Recursing on the name value adds output only if that value's class has getters
              // with true `isSet` companions.
              recursiveJAXBWEBAdmin(childValue, totalBuf, false);
            }
          }
        }
      }
    }
    try {
      for (int i = 0; i < methods.length; i++) {
        // Cleared for each getter so one getter's metadata never carries over to the next.
        metadataName = null;
        method = methods[i];

        validGetType = isValidGetTypeMethod(method);
        if (validGetType) {
          vaildIsSetType = checkIsSetMethod(root, method);
          if (vaildIsSetType) {
            // Resolved before the getter is invoked. The result is `"true"` or `"false"` from the
            // section flag, an origin name, an enable value, or null when there is no metadata.
            metadataName = checkMetadataMethod(root, method, methods);
            Object childType = method.invoke(root, null);

            if (childType != null) {
              boolean inited = false;
              if (childType instanceof Collection) {

                Collection children = (Collection) childType;
                Object[] array = children.toArray();
                if (metadataName != null) {
                  // Each element becomes its own node under a single header named after the
                  // getter. For example, `getNode` gives `*NODE`. `inited` makes sure the comma
                  // trim and the header happen once, before the first element.
                  if (metadataName.equalsIgnoreCase("true")) {
                    for (int ci = 0; ci < array.length; ci++) {
                      Object obj = array[ci];

                      if (!inited) {
                        if (totalBuf.toString().lastIndexOf(COMMA) > 0) {
                          totalBuf.deleteCharAt(totalBuf.toString().lastIndexOf(COMMA));
                        }
                        totalBuf.append(NEWLINE + "*" + getTypeName(method).toUpperCase() + NEWLINE);
                      }
                      inited = true;
                      // `true` makes each element write its own name line before its properties.
                      recursiveJAXBWEBAdmin(obj, totalBuf, true);
                    }
                  } else {
                    // An empty collection writes nothing and moves on to the next getter.
                    if (array.length == 0) {
                      inited = false;
                      continue;
                    }
                    // Values are joined under the metadata name. For example, `["a","b"]` with
                    // origin name `Alias` gives `\t\t\tAlias = "a,b",\t\n`. The first element is
                    // cast to `String`, so it must be one.
                    StringBuffer value = new StringBuffer();
                    Class retType = method.getReturnType();

                    value.append((String) array[0]);

                    for (int ci = 1; ci < array.length; ci++) {
                      value.append(COMMA).append(array[ci]);
                    }
                    if (NUMERIC_TYPES.get(retType.getName()) == null) {
                      totalBuf.append(TAB + TAB + TAB + metadataName + " = \"" + value.toString() + "\"" +
                              COMMA + TAB + NEWLINE);
                    } else {
                      totalBuf.append(TAB + TAB + TAB + metadataName + " = " + value.toString() +
                              COMMA + TAB + NEWLINE);
                    }
                    inited = false;

                  }
                } else {
                  // With no metadata, nested elements are recursed into without a name line, while
                  // simple values are joined after `TypeName = `. For example, `[80, 8080]` from
                  // `getPort` gives `Port = "80,8080"`, because a `List` return type is not in
                  // `NUMERIC_TYPES`.
                  StringBuffer value = new StringBuffer();
                  Class retType = method.getReturnType();

                  for (int ci = 0; ci < array.length; ci++) {
                    Object obj = array[ci];
                    if (SIMPLE_TYPES.get(obj.getClass().getName()) == null) {
                      recursiveJAXBWEBAdmin(obj, totalBuf, false);
                    } else {
                      if (ci == 0) {
                        if (NUMERIC_TYPES.get(retType.getName()) == null) {
                          value.append(getTypeName(method) + " = \"" + obj);
                        } else {
                          value.append(getTypeName(method) + " = " + obj);
                        }
                      } else {
                        value.append(COMMA).append(array[ci]);
                      }

                    }
                  }
                  if (array.length != 0) {
                    if (NUMERIC_TYPES.get(retType.getName()) == null) {
                      totalBuf.append(TAB + TAB + TAB + value.toString() + "\"" +
                              COMMA + TAB + NEWLINE);
                    } else {
                      totalBuf.append(TAB + TAB + TAB + value.toString() +
                              COMMA + TAB + NEWLINE);
                    }
                  }
                  inited = false;
                }
              } else {
                typeName = getTypeName(method);

                if (metadataName != null) {
                  // The enable flag writes a boolean as `Y` when its string form is `"true"` and
                  // `N` otherwise. A getter whose return type is not simple writes nothing here.
                  if (metadataName.equals("Y")) {
                    Class retType = method.getReturnType();
                    if (SIMPLE_TYPES.get(retType.getName()) != null) {
                      if (childType.toString().equals("true")) {
                        totalBuf.append(TAB + TAB + TAB + typeName +
                                " = Y " + COMMA + TAB + NEWLINE);
                      } else {
                        totalBuf.append(TAB + TAB + TAB + typeName +
                                " = N " + COMMA + TAB + NEWLINE);
                      }
                    }
                    inited = false;
                  } else if (metadataName.equalsIgnoreCase("true")) {
                    // The header here comes from the child's `toString()`, upper-cased, not from
                    // the getter name as in the collection case.
                    if (!inited) {
                      if (totalBuf.toString().lastIndexOf(COMMA) > 0) {
                        totalBuf.deleteCharAt(totalBuf.toString().lastIndexOf(COMMA));
                      }
                      totalBuf.append(NEWLINE + "*" + childType.toString().toUpperCase() + NEWLINE);
                    }
                    inited = true;
                    recursiveJAXBWEBAdmin(childType, totalBuf, true);
                  } else {
                    // The origin name replaces the getter-derived key. For example, `getPort` with
                    // origin name `port` returning `int` 8080 gives `port = 8080`.
                    typeName = metadataName;
                    Class retType = method.getReturnType();
                    if (NUMERIC_TYPES.get(retType.getName()) == null) {

                      totalBuf.append(TAB + TAB + TAB + typeName + " = \"" +
                              childType + "\"" + COMMA + TAB + NEWLINE);
                    } else {

                      totalBuf.append(TAB + TAB + TAB + typeName + " = " +
                              childType + COMMA + TAB + NEWLINE);
                    }
                    inited = false;
                  }
                } else {
                  // A `domain` getter writes a `*DOMAIN` header, without trimming a comma, before
                  // its child's content.
                  if (typeName.equalsIgnoreCase("domain")) {
                    totalBuf.append("*" + typeName.toUpperCase() + NEWLINE);
                  }

                  if (SIMPLE_TYPES.get(childType.getClass().getName()) == null) {
                    inited = false;
                    // A nested object is walked with `beforeSection` true, so its name line
                    // precedes its properties.
                    recursiveJAXBWEBAdmin(childType, totalBuf, true);
                  } else {

                    Class retType = method.getReturnType();

                    if (NUMERIC_TYPES.get(retType.getName()) == null) {
                      // A string `Name` property is skipped because the name pass already wrote it
                      // as the node's name line.
                      if (!typeName.equalsIgnoreCase("Name")) {
                        totalBuf.append(TAB + TAB + TAB + typeName + " = \"" + childType + "\"" + COMMA + TAB + NEWLINE);
                      }
                    } else {

                      totalBuf.append(TAB + TAB + TAB + typeName + " = " + childType + COMMA + TAB + NEWLINE);
                    }
                    inited = false;
                  }
                }
              }
            }
          }
        }
      }
    } catch (Exception e) {
      // Each recursion level catches, logs and rethrows, so a failure deep in the tree is printed
      // and logged once per enclosing level. Exceptions from the name pass above this `try` are
      // not handled at this level.
      e.printStackTrace();
      if (logger.isLoggable(JeusMessage_WebtoBLight._1404_LEVEL)) {
        logger.log(JeusMessage_WebtoBLight._1404_LEVEL, JeusMessage_WebtoBLight._1404);
      }
      throw e;
    }
  }

  /**
   * Same walk and output format as `recursiveJAXBWEBAdmin`, used by `main` for the file. The one
   * difference is that an origin-named key `ipcperm` is always written without quotes.
   */
  private static void
  recursiveJAXB(Object root, StringBuffer totalBuf, boolean beforeSection) throws Exception {
    String metadataName = null;
    Class cls = root.getClass();
    Method[] methods = cls.getMethods();
    Method method;

    boolean validGetType;
    boolean vaildIsSetType;
    Object childValue;
    String typeName;

    // Name pass, identical in behaviour to the one in `recursiveJAXBWEBAdmin`: at most one
    // `getName` value is written as the node line.
    if (beforeSection) {
      for (int k = 0; k < methods.length; k++) {
        method = methods[k];
        validGetType = isValidGetTypeMethod(method);
        if (validGetType) {
          vaildIsSetType = checkIsSetMethod(root, method);
          if (vaildIsSetType) {
            childValue = method.invoke(root, null);
            typeName = getOnlyNameType(method);

            if (typeName != null) {
              String buf = totalBuf.toString().trim();
              if (buf.lastIndexOf(COMMA) > 0 && buf.lastIndexOf(COMMA) + 1 == buf.length()) {
                totalBuf.deleteCharAt(totalBuf.toString().lastIndexOf(COMMA));
              }
              totalBuf.append(childValue + TAB + TAB + NEWLINE);
              k = methods.length;
              recursiveJAXB(childValue, totalBuf, false);
            }
          }
        }
      }
    }
    try {
      for (int i = 0; i < methods.length; i++) {
        metadataName = null;
        method = methods[i];

        validGetType = isValidGetTypeMethod(method);
        if (validGetType) {
          vaildIsSetType = checkIsSetMethod(root, method);
          if (vaildIsSetType) {
            // Metadata is looked up per getter, before invocation; null means the getter's own
            // name is used as the key.
            metadataName = checkMetadataMethod(root, method, methods);
            Object childType = method.invoke(root, null);

            if (childType != null) {
              boolean inited = false;
              if (childType instanceof Collection) {

                Collection children = (Collection) childType;
                Object[] array = children.toArray();
                if (metadataName != null) {
                  // Section collection: one header for the whole collection, then one named node
                  // per element.
                  if (metadataName.equalsIgnoreCase("true")) {
                    for (int ci = 0; ci < array.length; ci++) {
                      Object obj = array[ci];

                      if (!inited) {
                        if (totalBuf.toString().lastIndexOf(COMMA) > 0) {
                          totalBuf.deleteCharAt(totalBuf.toString().lastIndexOf(COMMA));
                        }
                        totalBuf.append(NEWLINE + "*" + getTypeName(method).toUpperCase() + NEWLINE);
                      }
                      inited = true;
                      recursiveJAXB(obj, totalBuf, true);
                    }
                  } else {
                    if (array.length == 0) {
                      inited = false;
                      continue;
                    }
                    StringBuffer value = new StringBuffer();
                    Class retType = method.getReturnType();

                    value.append((String) array[0]);

                    for (int ci = 1; ci < array.length; ci++) {
                      value.append(COMMA).append(array[ci]);
                    }
                    if (NUMERIC_TYPES.get(retType.getName()) == null) {
                      totalBuf.append(TAB + TAB + TAB + metadataName + " = \"" + value.toString() + "\"" +
                              COMMA + TAB + NEWLINE);
                    } else {
                      totalBuf.append(TAB + TAB + TAB + metadataName + " = " + value.toString() +
                              COMMA + TAB + NEWLINE);
                    }
                    inited = false;

                  }
                } else {
                  StringBuffer value = new StringBuffer();
                  Class retType = method.getReturnType();

                  for (int ci = 0; ci < array.length; ci++) {
                    Object obj = array[ci];
                    if (SIMPLE_TYPES.get(obj.getClass().getName()) == null) {
                      recursiveJAXB(obj, totalBuf, false);
                    } else {
                      if (ci == 0) {
                        if (NUMERIC_TYPES.get(retType.getName()) == null) {
                          value.append(getTypeName(method) + " = \"" + obj);
                        } else {
                          value.append(getTypeName(method) + " = " + obj);
                        }
                      } else {
                        value.append(COMMA).append(array[ci]);
                      }

                    }
                  }
                  if (array.length != 0) {
                    if (NUMERIC_TYPES.get(retType.getName()) == null) {
                      totalBuf.append(TAB + TAB + TAB + value.toString() + "\"" +
                              COMMA + TAB + NEWLINE);
                    } else {
                      totalBuf.append(TAB + TAB + TAB + value.toString() +
                              COMMA + TAB + NEWLINE);
                    }
                  }
                  inited = false;
                }
              } else {
                typeName = getTypeName(method);

                if (metadataName != null) {
                  if (metadataName.equals("Y")) {
                    Class retType = method.getReturnType();
                    if (SIMPLE_TYPES.get(retType.getName()) != null) {
                      if (childType.toString().equals("true")) {
                        totalBuf.append(TAB + TAB + TAB + typeName +
                                " = Y " + COMMA + TAB + NEWLINE);
                      } else {
                        totalBuf.append(TAB + TAB + TAB + typeName +
                                " = N " + COMMA + TAB + NEWLINE);
                      }
                    }
                    inited = false;
                  } else if (metadataName.equalsIgnoreCase("true")) {
                    if (!inited) {
                      if (totalBuf.toString().lastIndexOf(COMMA) > 0) {
                        totalBuf.deleteCharAt(totalBuf.toString().lastIndexOf(COMMA));
                      }
                      totalBuf.append(NEWLINE + "*" + childType.toString().toUpperCase() + NEWLINE);
                    }
                    inited = true;
                    recursiveJAXB(childType, totalBuf, true);
                  } else {
                    typeName = metadataName;
                    Class retType = method.getReturnType();
                    // `ipcperm` is written bare whatever its return type, so a string value
                    // `"600"` appears as `ipcperm = 600`.
                    if ("ipcperm".equals(typeName)) {
                      totalBuf.append(TAB + TAB + TAB + typeName + " = " +
                              childType + COMMA + TAB + NEWLINE);
                    } else if (NUMERIC_TYPES.get(retType.getName()) == null) {
                      totalBuf.append(TAB + TAB + TAB + typeName + " = \"" +
                              childType + "\"" + COMMA + TAB + NEWLINE);
                    } else {
                      totalBuf.append(TAB + TAB + TAB + typeName + " = " +
                              childType + COMMA + TAB + NEWLINE);
                    }
                    inited = false;
                  }
                } else {
                  // Writes the `*DOMAIN` header line before the domain object's own content.
                  if (typeName.equalsIgnoreCase("domain")) {
                    totalBuf.append("*" + typeName.toUpperCase() + NEWLINE);
                  }

                  if (SIMPLE_TYPES.get(childType.getClass().getName()) == null) {
                    inited = false;
                    recursiveJAXB(childType, totalBuf, true);
                  } else {
                    Class retType = method.getReturnType();
                    if (NUMERIC_TYPES.get(retType.getName()) == null) {
                      // Skipped because the node's name was already written by the name pass.
                      if (!typeName.equalsIgnoreCase("Name")) {
                        totalBuf.append(TAB + TAB + TAB + typeName + " = \"" + childType + "\"" + COMMA + TAB + NEWLINE);
                      }
                    } else {
                      totalBuf.append(TAB + TAB + TAB + typeName + " = " + childType +
                              COMMA + TAB + NEWLINE);
                    }
                    inited = false;
                  }
                }
              }
            }
          }
        }
      }
    } catch (Exception e) {
      // Logged and rethrown at every recursion level; `main` finally reports the error under
      // `_1402`.
      e.printStackTrace();
      if (logger.isLoggable(JeusMessage_WebtoBLight._1404_LEVEL)) {
        logger.log(JeusMessage_WebtoBLight._1404_LEVEL, JeusMessage_WebtoBLight._1404);
      }
      throw e;
    }
  }

  /**
   * Removes the accessor prefix: `getPort` gives `Port`, and `isEnabled` gives `Enabled`. A name
   * without a `get` or `is` prefix gives null.
   */
  private static String getTypeName(Method method) {

    String name = method.getName();
    if (name.startsWith("get")) {
      return name.substring(3);
    }

    if (name.startsWith("is")) {
      return name.substring(2);
    }

    if (name.startsWith("isSet")) {
      return name.substring(5);
    }
    return null;
  }

  /**
   * Acts as a flag for the name pass: only a method named `getName`, in any case, yields a
   * non-null result, and that result is the method name itself.
   */
  private static String getOnlyNameType(Method method) {

    String name = method.getName();

    if (name.equalsIgnoreCase("getName")) {
      return name;
    } else {
      return null;
    }
  }

  /**
   * Accepts no-argument methods that start with `get`, or start with `is` without containing
   * `isSet`. `getPort` and `isEnabled` pass, while `isSetPort` fails. `getClass` also passes, but
   * it is then skipped unless the class declares a public `isSetClass`.
   */
  public static boolean isValidGetTypeMethod(Method method) {
    Class[] args = method.getParameterTypes();
    if (args != null && args.length > 0) {
      return false;
    }

    String name = method.getName();

    Class retType = method.getReturnType();

    if (retType != null &&
            (name.startsWith("get") || name.indexOf("isSet") < 0 && name.startsWith("is"))) {
      return true;
    }

    return false;
  }

  /**
   * Only a primitive `boolean` return type qualifies; a method returning `Boolean` is rejected.
   */
  public static boolean isValidIsSetMethod(Method method) {
    Class[] args = method.getParameterTypes();
    if (args != null && args.length > 0) {
      return false;
    }

    String name = method.getName();

    Class retType = method.getReturnType();

    if (boolean.class.equals(retType) && name.startsWith("isSet")) {
      return true;
    }

    return false;
  }

  /**
   * Derives the companion name from the getter: `getPort` gives `isSetPort`, and `isEnabled` gives
   * `isSetEnabled`. A getter without a public companion, or whose companion returns false, is left
   * out of the output entirely.
   */
  public static boolean checkIsSetMethod(Object root, Method method)
          throws Exception {

    String isSetMethodName = null;

    if (method.getName().startsWith("is")) {
      isSetMethodName = "isSet" + method.getName().substring(2);
    } else {
      isSetMethodName = "isSet" + method.getName().substring(3);
    }

    Method isSetMethod = null;

    try {
      isSetMethod = root.getClass().getMethod(isSetMethodName, null);
    } catch (NoSuchMethodException e) {
      return false;
    }

    // A companion that takes arguments or does not return `boolean` disqualifies the getter.
    boolean validIsSet = isValidIsSetMethod(isSetMethod);
    if (!validIsSet) {
      return false;
    }

    try {
      // The cast holds because the companion was checked to return `boolean`, which reflection
      // boxes as `Boolean`.
      Boolean ret = (Boolean) isSetMethod.invoke(root, null);
      if (!ret.booleanValue()) {
        return false;
      }
    } catch (Exception e) {
      // The failure is logged with the companion's name and rethrown to the walker.
      if (logger.isLoggable(JeusMessage_WebtoBLight._1404_LEVEL)) {
        logger.log(JeusMessage_WebtoBLight._1404_LEVEL, JeusMessage_WebtoBLight._1404, isSetMethod.getName());
      }
      throw e;
    }

    return true;
  }

  /**
   * Looks up the metadata of the given getter through its 'getXXXMetadata' method.
   * Returns null if no metadata is set; otherwise the section flag, the origin name
   * or the enable value, in that order.
   */
  public static String checkMetadataMethod(Object root, Method method, Method[] methods)
          throws Exception {
    // Scans every public method for a `Metadata` getter paired with `method`. A match with none of
    // the three fields set falls through to keep scanning.
    for (int i = 0; i < methods.length; i++) {
      Method metaMethod = methods[i];

      boolean validMetadata = isValidMetadataMethod(metaMethod);
      if (validMetadata) {
        boolean m = compareMetadataMethod(method, metaMethod);
        if (m) {
          try {
            // A null `Metadata` makes the next call throw `NullPointerException`, which the
            // handler below logs with the metadata method's name and rethrows.
            Metadata metadata = (Metadata) metaMethod.invoke(root, null);
            if (metadata.isSetSection()) {
              return String.valueOf(metadata.isSection());
            }
            if (metadata.isSetOriginName()) {
              return metadata.getOriginName();
            }
            if (metadata.isSetEnable()) {
              return metadata.getEnable();
            }
            continue;
          } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_WebtoBLight._1404_LEVEL)) {
              logger.log(JeusMessage_WebtoBLight._1404_LEVEL, JeusMessage_WebtoBLight._1404, metaMethod.getName());
            }
            throw e;
          }
        }
      }
    }
    return null;
  }


  private static boolean compareIsSetMethod(Method method, Method isSetMethod) {
    String name = method.getName().substring(3);
    String isSet = isSetMethod.getName().substring(5);

    if (name.equalsIgnoreCase(isSet)) {
      return true;
    }
    return false;
  }

  /**
   * Maps the getter to its expected metadata getter name: `isEnabled` gives `getEnabledMetadata`,
   * and `getPort` gives `getPortMetadata`. Other names never match.
   */
  private static boolean compareMetadataMethod(Method method, Method validMetadata) {
    String targetMethodName = method.getName();

    String name = null;
    if (targetMethodName.startsWith("is"))
      name = "get" + targetMethodName.substring(2) + "Metadata";//원래의 메소드이름을 사용한다.
    else if (targetMethodName.startsWith("get"))
      name = targetMethodName + "Metadata";//원래의 메소드이름을 사용한다.
    else return false;
    String metadata = validMetadata.getName();
    // The comparison ignores case, so `getportmetadata` would also pair with `getPort`.
    if (name.equalsIgnoreCase(metadata)) return true;
    return false;
  }


  /**
   * Accepts no-argument methods returning exactly `Metadata`, not a subclass, whose name contains
   * `Metadata` after position 0. For example, `getPortMetadata` passes, while a method named just
   * `Metadata` fails.
   */
  public static boolean isValidMetadataMethod(Method method) {
    Class[] args = method.getParameterTypes();
    if (args != null && args.length > 0) {
      return false;
    }

    String name = method.getName();

    Class retType = method.getReturnType();

    // The `Metadata` class is resolved on the first call and cached in `metadataClass` for later
    // calls.
    if ((metadataClass == null ? (metadataClass = loadClass("jeus.xml.binding.metadata.Metadata")) : metadataClass).equals(retType) && name.indexOf("Metadata") > 0) {
      return true;
    }
    return false;
  }

  /**
   * Turns the checked `ClassNotFoundException` into a `NoClassDefFoundError` with the cause
   * attached. Inside the static initializer, this error aborts class initialisation.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
