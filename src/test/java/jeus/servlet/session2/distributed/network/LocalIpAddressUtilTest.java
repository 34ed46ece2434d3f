package jeus.servlet.session2.distributed.network;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The main that lists this machine's addresses. */
public class LocalIpAddressUtilTest {

    @Test
    public void mainPrintsThePrimeAddressAmongAllAndItIsLocal() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            LocalIpAddressUtil.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String[] lines = buf.toString().split("\\R");
        assertTrue(lines[0], lines[0].startsWith("Prime Local IP = "));
        assertTrue(lines[1], lines[1].startsWith("All Local IPs = ["));
        String prime = lines[0].substring("Prime Local IP = ".length());
        assertTrue(lines[1], lines[1].contains(prime));
        assertTrue(LocalIpAddressUtil.isLocalIp(prime));
    }
}
