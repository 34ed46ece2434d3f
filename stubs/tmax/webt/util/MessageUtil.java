/*
 * Stand-in for tmax.webt.util.MessageUtil of the maker's WebT connector library: the library's
 * message texts by code, prefixed with the code and the group they concern.
 */
package tmax.webt.util;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class MessageUtil {
    private static final Map texts = new HashMap();

    static {
        texts.put(Integer.valueOf(2104), "connection {0} handed to {1}");
        texts.put(Integer.valueOf(2113), "connection {0} taken from the pool");
        texts.put(Integer.valueOf(2114), "connection {0} returned to the pool");
        texts.put(Integer.valueOf(2506), "connection {0} closed");
        texts.put(Integer.valueOf(2507), "connection {0} created");
        texts.put(Integer.valueOf(8100), "the management bean of {0} exists already");
        texts.put(Integer.valueOf(8101), "the management bean of {0} could not be registered");
        texts.put(Integer.valueOf(8102), "no handle could be made for connection {0}");
        texts.put(Integer.valueOf(8103), "XA resource {0}, transaction {1}");
        texts.put(Integer.valueOf(8104), "XA resource {0} delisted from transaction {1}");
        texts.put(Integer.valueOf(8105), "no connection to the host: {0}");
        texts.put(Integer.valueOf(8106), "no connection became free within {0} ms");
        texts.put(Integer.valueOf(8200), "the connection group could not be made from its reference");
    }

    public static String getText(String groupName, int code, Object... args) {
        String text = (String) texts.get(Integer.valueOf(code));
        return "[WEBT-" + code + "] [" + groupName + "] "
                + (text == null ? "" : new MessageFormat(text).format(args));
    }
}
