package com.renmeno.axis.wsdl.toJava;

import com.renmeno.axis.wsdl.symbolTable.Parameters;

import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.rpc.holders.StringHolder;

/**
 * Helper for building service endpoint interface method signatures.
 */
public class SEIWriterHelper {
  /** Field ASYNC_RESULT_INTF_NAME          */
  public static final String ASYNC_RESULT_INTF_NAME =
    "com.renmeno.axis.client.async.IAsyncResult";

  /** Field ASYNC_CALLBACK_INTF_NAME        */
  public static final String ASYNC_CALLBACK_INTF_NAME =
    "com.renmeno.axis.client.async.IAsyncCallback";

  /**
   * Return IAsyncResult interface's full class name
   * @return IAsyncResult interface's full class name
   */
  public static String getAsyncResultInterfaceName() {
    return ASYNC_RESULT_INTF_NAME;
  }

  /**
   * Return IAsyncCallback interface's full class name
   * @return IAsyncCallback interface's full class name
   */
  public static String getAsyncCallbackInterfaceName() {
    return ASYNC_CALLBACK_INTF_NAME;
  }

  /**
   * Make first element in the given string upper-case.
   *
   * @param  str String
   * @return  destination string
   */
  public static String makeFirstCharToUpper(String str) {
    // Null gives null, "" gives "", and otherwise only the first character changes. For example,
    // "getQuote" gives "GetQuote".
    return (str != null)?(str.length() >= 1)
      ? str.substring(0, 1).toUpperCase()
      + str.substring(1): str: null;
  }

  /**
   * Make the AsyncBegin method signature for the given method.
   *
   * @param  parms method parameters
   * @param  callBackNameHolder receives the callback parameter name, if not null
   * @param  stateNameHolder receives the state parameter name, if not null
   * @return  AsyncBegin method signature
   */
  public static String makeAsyncBeginMethodSignature(Parameters parms,
                                                     StringHolder callBackNameHolder,
                                                     StringHolder stateNameHolder) {
    String methodName = makeFirstCharToUpper(parms.sigMethodName);
    String params = "";

    if ((parms.sigParams != null) && (parms.sigParams.length() > 0)) {
      params += parms.sigParams + ", ";
    }

    String callBackName = "_asyncCallback";

    // The default names are prefixed with "_" until they differ from the WSDL parameter names. The
    // holders report the final names so callers can refer to them.
    callBackName = getUniqueParamName(parms, callBackName);

    if (callBackNameHolder != null) {
      callBackNameHolder.value = callBackName;
    }

    params += new StringBuilder().append(getAsyncCallbackInterfaceName()).append(" ").append(callBackName).toString();

    String stateName = "_state";

    stateName = getUniqueParamName(parms, stateName);

    if (stateNameHolder != null) {
      stateNameHolder.value = stateName;
    }

    params += new StringBuilder().append(", java.lang.Object ").append(stateName).toString();

    // For method "getQuote" with "java.lang.String sym" this gives "public ...IAsyncResult
    // beginGetQuote(java.lang.String sym, ...IAsyncCallback _asyncCallback, java.lang.Object
    // _state) throws java.rmi.RemoteException".
    String signature = new StringBuilder().append("public ").append(getAsyncResultInterfaceName()).append(" ")
                            .append("begin").append(methodName).append("(").append(params).append(")")
                            .append(" throws java.rmi.RemoteException").toString();

    return signature;
  }

  /**
   * Find the name of the first parameter of the given type in the signature.
   *
   * @param signature
   * @param paramType
   * @return parameter name, or null if not found
   */
  public static String getFirstMatchedParamName(String signature,
          String paramType) {
      return getMatchedParamName(true, signature, paramType);
  }

  /**
   * Find the name of the last parameter of the given type in the signature.
   *
   * @param signature
   * @param paramType
   * @return parameter name, or null if not found
   */
  public static String getLastMatchedParamName(String signature,
          String paramType) {
      return getMatchedParamName(false, signature, paramType);
  }

  /**
   * Find first or last paramName in the given signature which corresponds to paramType.
   *
   * @param signature
   * @param paramType
   * @return parameter name, or null if not found
   */
  public static String getMatchedParamName(boolean isFirst,
              String signature, String paramType) {
      if (signature == null)
          throw new IllegalArgumentException("'signature' should not be null.");

      if (paramType == null)
          throw new IllegalArgumentException("'paramType' should not be null.");

      int paramLen = paramType.length();
      int start = -1;

      if (isFirst)
          start = signature.indexOf(paramType);
      else
          start = signature.lastIndexOf(paramType);

      if (start < 0)
          return null;

      // Matching is plain text, so the first or last occurrence anywhere in the signature counts,
      // not just in the parameter list.
      int end = signature.indexOf(",", start);
      int close = signature.indexOf(")", start);

      if (end < 0 || (close >= 0 && close < end)) {
          end = close;

          if (end < 0)
              return null;
      }

      // The name is the text between the end of the matched type and the next comma or ")",
      // whichever comes first. For example, "(int a, java.lang.Object _state)" with
      // "java.lang.Object" gives "_state".
      String paramName = signature.substring(start + paramLen, end);

      return paramName.trim();
  }

  /**
   * Return the name of the async callback parameter in the given signature.
   *
   * @param signature
   * @return parameter name, or null if not found
   */
  public static String getAsyncCallBackParamName(String signature) {
      return getFirstMatchedParamName(signature,
          getAsyncCallbackInterfaceName());
  }

  /**
   * Return the name of the async result parameter in the given signature.
   *
   * @param signature
   * @return parameter name, or null if not found
   */
  public static String getAsyncResulParamtName(String signature) {
      // In a signature from makeAsyncEndMethodSignature the result type is the last parameter, so
      // its name ends at ")".
      return getFirstMatchedParamName(signature, getAsyncResultInterfaceName());
  }

  /**
   * Return the name of the last java.lang.Object parameter in the given
   * signature, which is taken as the async state parameter.
   * @param signature
   * @return parameter name, or null if not found
   */
  public static String getAsyncStateParamName(String signature) {
      // The Begin signature always puts the state parameter last, after the callback. That is why
      // the last Object is taken rather than the first.
      return getLastMatchedParamName(signature, "java.lang.Object");
  }

  /**
   * Return only parameter names seperated by comma(,)
   *
   * @param signature
   * @return parameter names
   */
  public static String getParameterNamesFromSignature(String signature) {
      // Only the first "(" and the first ")" bound the parameter list.
      int open = signature.indexOf("(");
      int close = signature.indexOf(")");

      if (open < 0 || close < 0)
          throw new IllegalArgumentException("invalid signature '" + signature + "'");

      String params = signature.substring(open + 1, close);
      // Tokens are split on spaces and commas, and every second token is taken as a name. This
      // holds only while each parameter is exactly "type name" with no spaces inside the type. For
      // example, "(int a, java.lang.String b)" gives "a,b", and "()" gives "".
      StringTokenizer tokens = new StringTokenizer(params, " ,");
      String retParams = "";
      int i = 1;

      while (tokens.hasMoreElements()) {
          String token = tokens.nextToken();
          if (i % 2 == 0)
              retParams += token + ",";
          i++;
      }

      int lastComma = retParams.lastIndexOf(",");
      if (lastComma < 0)
          return retParams;
      return retParams.substring(0, lastComma);
  }

  /**
   * return unique paramName, which is not defined already.
   * (sigParamNames is Vector which has all paramName of given method)
   *
   * @param parms
   * @param paramName
   * @return paramName
   */
  public static String getUniqueParamName(Parameters parms, String paramName) {
      Vector names = parms.sigParamNames;

      for (int i = 0; i < names.size(); i++) {
          String name = (String) names.get(i);

          // Each hit prepends one underscore and the scan restarts with the new name, so all
          // entries are checked against it. For example, names ["_state"] turn "_state" into
          // "__state". sigParamNames must be non-null and hold Strings.
          if (name.equals(paramName)) {
              paramName = "_" + paramName;
              i = -1;
          }
      }

      return paramName;
  }

  /**
   * Convert given method signature to AsyncEnd method signature
   * @param parms
   * @param resultNameHolder
   * @return AsyncEnd method signature
   */
  public static String makeAsyncEndMethodSignature(Parameters parms,
          StringHolder resultNameHolder) {
      String methodName = makeFirstCharToUpper(parms.sigMethodName);

      return makeAsyncEndMethodSignature(parms.sigReturnType, "end" + methodName, parms, resultNameHolder);
  }

  /**
   * Make an AsyncEnd method signature with the given return type and method name.
   *
   * @param retType
   * @param methodName
   * @param parms
   * @param resultNameHolder
   * @return AsyncEnd method signature
   */
  public static String makeAsyncEndMethodSignature(String retType, String methodName,
          Parameters parms, StringHolder resultNameHolder) {
      // for 'out' or 'inOut' parms
      String holderParams = "";

      // Holder parameters for out and inOut values come before the IAsyncResult parameter, which
      // is always last.
      if ((parms.sigHolderParams != null) && (parms.sigHolderParams.length() > 0))
          holderParams += parms.sigHolderParams + ", ";

      // IAsyncResult ar
      String resultName = "_ar";
      resultName = getUniqueParamName(parms, resultName);

      if (resultNameHolder != null)
          resultNameHolder.value = resultName;

      String signature = new StringBuilder().append("public ").append(retType).append(" ").append(methodName).append("(")
              .append(holderParams).toString() +
              getAsyncResultInterfaceName() + " " + resultName + ") " +
              "throws java.rmi.RemoteException, java.lang.InterruptedException, java.lang.reflect.InvocationTargetException";

      // Declared faults are appended after the three fixed exceptions.
      if ((parms.sigException != null) && (parms.sigException.length() > 0))
          signature += ", " + parms.sigException;

      return signature;
  }

  /**
   * Return convenience(wrapped array) type, or original type if it doesn't have any.
   * @param emitter
   * @param type
   * @return convenience type or the original type
   */
  public static String getConvenienceType(Emitter emitter, String type) {
      HashMap arrayWrapperMap = emitter.getArrayWrapperMap();
      // The map is keyed by the Java type name. A type with no entry maps to itself.
      String wrappedArray = (String) arrayWrapperMap.get(type);

      if (wrappedArray != null)
          return wrappedArray;

      return type;
  }

  /**
   * Does this convenience type exist?
   * @param emitter
   * @param type
   * @return true if a convenience type exists
   */
  public static boolean hasConvenienceType(Emitter emitter, String type) {
      HashMap arrayWrapperMap = emitter.getArrayWrapperMap();
      String wrappedArray = (String) arrayWrapperMap.get(type);

      if (wrappedArray != null)
          return true;

      return false;
  }

  /**
   * Make convenience method sigature, if needed.
   *
   * @param emitter
   * @param parms
   * @return array of the convenience, AsyncBegin and AsyncEnd signatures (the last two may be null),
   *         or null if no convenience method is needed.
   */
  public static String [] makeConvenienceMethodSignatures(Emitter emitter, Parameters parms) {

      boolean isConvenient = false;
      boolean isDifferentReturnType = false;

      // Is there any 'wrapped array'?

      // for returned type
      String retType = getConvenienceType(emitter, parms.sigReturnType);

      // A wrapped return type alone is enough to need a convenience method.
      if (!retType.equals(parms.sigReturnType)) {
          isConvenient = true;
          isDifferentReturnType = true;
      }

      // for parameter types
      Vector paramTypes = parms.sigParamTypes;
      boolean overrided = false;
      String parameters = "";

      for (int i = 0; i < paramTypes.size(); i++) {
          String paramType = (String) paramTypes.get(i);
          String cvType = getConvenienceType(emitter, paramType);

          if (!paramType.equals(cvType)) {
              parameters += cvType;
              overrided = true;
              isConvenient = true;
          } else
              parameters += paramType;

          // sigParamNames is read by the same index as sigParamTypes, so both lists must line up
          // one-to-one.
          parameters += " " + (String) parms.sigParamNames.get(i);

          if (i >= 0 && i < (paramTypes.size() - 1))
              parameters += ",";
      }

      if (!isConvenient)
          return null;

      String methodName = makeFirstCharToUpper(parms.sigMethodName);

      // When a parameter type changes, the method keeps its name as an overload. When only the
      // return type changes, the name must differ, because Java methods cannot differ by return
      // type alone.
      if (overrided)
          methodName = parms.sigMethodName;
      else
          methodName = "convenience" + makeFirstCharToUpper(parms.sigMethodName);

      // for exception(s)
      String exception = "java.rmi.RemoteException";
      if ((parms.sigException != null) && (parms.sigException.length() > 0))
        exception += ", " + parms.sigException;

      // signature
      String cvSig = new StringBuilder().append("public ").append(retType).append(" ").append(methodName).append("(")
              .append(parameters).toString() + ") throws " + exception;
      String cvAsyncBeginSig = null;
      String cvAsyncEndSig = null;

      // A convenience Begin method exists only when parameter types change, since a changed return
      // type does not alter the Begin signature.
      if (overrided) {
          String asyncBeginParams = parameters;

          if (parameters.length() > 0)
              asyncBeginParams += ", ";

          asyncBeginParams += getAsyncCallbackInterfaceName() + " " +
              getUniqueParamName(parms, "_asyncCallback") + ", java.lang.Object " + getUniqueParamName(parms, "_state");

          cvAsyncBeginSig = new StringBuilder().append("public ").append(getAsyncResultInterfaceName()).append(" ")
                  .append("begin").append(makeFirstCharToUpper(methodName)).append("(").append(asyncBeginParams).toString() +
              ") throws java.rmi.RemoteException";
      }

      // A convenience End method exists only when the return type changes. Its name is built from
      // methodName as set by the branch above.
      if (isDifferentReturnType) {
          methodName = "endConvenience" + makeFirstCharToUpper(methodName);
          cvAsyncEndSig = makeAsyncEndMethodSignature(retType, methodName, parms, null);
      }

      // Slots 1 and 2 stay null when their method is not needed.
      String [] ret = new String[3];
      ret[0] = cvSig;
      ret[1] = cvAsyncBeginSig;
      ret[2] = cvAsyncEndSig;

      return ret;
  }
}
