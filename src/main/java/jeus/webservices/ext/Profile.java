/*
 * Records a begin and a final timestamp for each stage of a call in public static fields that
 * callers set: method call, call object, request envelope building and marshalling, socket
 * acquisition, communication, server side, and response envelope building and unmarshalling. addup
 * adds each stage's elapsed value, final minus begin, to a private running total. printResult does
 * the same and writes one tab-separated line to standard error. Totals grow only through addup, so
 * each call's timestamps should be cleared with resetDetail before the next, while resetAccumulate
 * starts a new series; all of this state is static and shared by every caller.
 */
package jeus.webservices.ext;

public class Profile {
    public static long mehtodCallBegin;
    public static long methodCallFinal;
    public static long callObjectBegin;
    public static long callObjectFinal;
    public static long makeReqEnvBegin;
    public static long makeReqEnvFinal;
    public static long marshalReqEnvBegin;
    public static long marshalReqEnvFinal;
    public static long socketGetBegin;
    public static long socketGetFinal;
    public static long commBegin;
    public static long commFinal;
    public static long makeResEnvBegin;
    public static long makeResEnvFinal;
    public static long unmarResEnvBegin;
    public static long unmarshalResEnvFinal;

    public static long serverBegin = 0;
    public static long serverFinal = 0;

    /**
     * Running totals, one per stage; only addup increases them and only resetAccumulate clears
     * them.
     */
    private static long mehtodCallTotal;
    private static long callObjectTotal;
    private static long makeReqEnvTotal;
    private static long marshalReqEnvTotal;
    private static long socketGetTotal;
    private static long commTotal;
    private static long makeResEnvTotal;
    private static long unmarshalResEnvTotal;
    private static long serverTotal;
    
    public static void resetAccumulate() {
        mehtodCallTotal = 0L;
        callObjectTotal = 0L;
        makeReqEnvTotal = 0L;
        marshalReqEnvTotal = 0L;
        socketGetTotal = 0L;
        commTotal = 0L;
        makeResEnvTotal = 0L;
        unmarshalResEnvTotal = 0L;
        serverTotal = 0;
    }

    /**
     * Zeroing both ends of every pair means a stage not measured in the next call contributes
     * final minus begin = 0 to its total.
     */
    public static void resetDetail() {
        mehtodCallBegin = 0L;
        methodCallFinal = 0L;
        callObjectBegin = 0L;
        callObjectFinal = 0L;
        makeReqEnvBegin = 0L;
        makeReqEnvFinal = 0L;
        marshalReqEnvBegin = 0L;
        marshalReqEnvFinal = 0L;
        socketGetBegin = 0L;
        socketGetFinal = 0L;
        commBegin = 0L;
        commFinal = 0L;
        makeResEnvBegin = 0L;
        makeResEnvFinal = 0L;
        unmarResEnvBegin = 0L;
        unmarshalResEnvFinal = 0L;
        serverBegin = 0;
        serverFinal = 0;
    }

    public static void printResultHeader() {

    }

    /**
     * Example: commBegin 1000 and commFinal 1045 add 45 to commTotal. A stage with only one end
     * set contributes that raw timestamp or its negation, so both ends should be set or both left
     * at zero.
     */
    public static void addup() {
        mehtodCallTotal += methodCallFinal - mehtodCallBegin;
        callObjectTotal += callObjectFinal - callObjectBegin;
        makeReqEnvTotal += makeReqEnvFinal - makeReqEnvBegin;
        marshalReqEnvTotal += marshalReqEnvFinal - marshalReqEnvBegin;
        socketGetTotal += socketGetFinal - socketGetBegin;
        commTotal += commFinal - commBegin;
        makeResEnvTotal += makeResEnvFinal - makeResEnvBegin;
        unmarshalResEnvTotal += unmarshalResEnvFinal - unmarResEnvBegin;
        serverTotal += serverFinal - serverBegin;
    }

    public static void printResult() {
        // addup already runs here, so calling addup separately for the same call would add that
        // call twice.
        addup();

        // Each column is begin/elapsed/total for one stage; the server column comes after
        // communication and before the response stages, which differs from the field order.
        System.err.println("\t" + mehtodCallBegin + "/" + (methodCallFinal - mehtodCallBegin)
                + "/" + mehtodCallTotal
                + "\t" + callObjectBegin + "/" + (callObjectFinal - callObjectBegin) + "/" + callObjectTotal
                + "\t" + makeReqEnvBegin + "/" + (makeReqEnvFinal - makeReqEnvBegin) + "/" + makeReqEnvTotal
                + "\t" + marshalReqEnvBegin + "/" + (marshalReqEnvFinal - marshalReqEnvBegin) + "/" + marshalReqEnvTotal
                + "\t" + socketGetBegin + "/" + (socketGetFinal - socketGetBegin) + "/" + socketGetTotal
                + "\t" + commBegin + "/" + (commFinal - commBegin) + "/" + commTotal
                + "\t" + serverBegin + "/" + (serverFinal - serverBegin) + "/" + serverTotal
                + "\t" + makeResEnvBegin + "/" + (makeResEnvFinal - makeResEnvBegin) + "/" + makeResEnvTotal
                + "\t" + unmarResEnvBegin + "/" + (unmarshalResEnvFinal - unmarResEnvBegin) + "/" + unmarshalResEnvTotal);
    }

}
