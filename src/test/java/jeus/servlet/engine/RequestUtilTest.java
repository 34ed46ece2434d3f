package jeus.servlet.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import jeus.servlet.util.RequestParameterMap;

import org.junit.Test;

/** Query strings and form bodies decoded into request parameters. */
public class RequestUtilTest {

    @Test
    public void pairsAreDecodedInTheRequestEncoding() {
        RequestParameterMap p = parse("a=1&b=x+y&a=%41%2&c&&=v&d=%C3%A9", "UTF-8");
        assertArrayEquals(new String[] {"1", "A%2"}, p.getValues("a"));
        assertArrayEquals(new String[] {"x y"}, p.getValues("b"));
        assertArrayEquals(new String[] {""}, p.getValues("c"));
        assertArrayEquals(new String[] {"\u00e9"}, p.getValues("d"));
    }

    @Test
    public void anUnknownEncodingDecodesAsIso88591() {
        RequestParameterMap p = parse("d=%C3%A9", "no-such-charset");
        assertArrayEquals(new String[] {"\u00c3\u00a9"}, p.getValues("d"));
    }

    @Test
    public void parameterCountLimitDropsTheRest() {
        RequestParameterMap p = new RequestParameterMap();
        p.setMaxParameterCount(2);
        RequestUtil.processQueryString("a=1&b=2&c=3".getBytes(StandardCharsets.ISO_8859_1), "UTF-8", p);
        assertArrayEquals(new String[] {"2"}, p.getValues("b"));
        assertNull(p.getValues("c"));
    }

    private static RequestParameterMap parse(String query, String encoding) {
        RequestParameterMap p = new RequestParameterMap();
        RequestUtil.processQueryString(query.getBytes(StandardCharsets.ISO_8859_1), encoding, p);
        return p;
    }
}
