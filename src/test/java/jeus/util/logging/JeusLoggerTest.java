/*
 * Drives JeusLogger with message ids from the catalogue classes and checks what SimpleFormatter
 * renders. The logged helper captures the output of a single call. The tests check the level tag,
 * the catalogue code, the formatted text, and that a trailing Throwable is printed as the cause.
 * They also check that the logger level filters records, and that a catalogue message of level ALL
 * gets through filters set to SEVERE. The last test checks that same-named fields of two
 * catalogues hold distinct ids.
 */
package jeus.util.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.logging.Level;

import jeus.launcher.JeusMessage_Launcher;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_Scheduler;
import jeus.util.message.JeusMessage_Security;
import jeus.util.message.JeusMessage_Security_Exception;

import org.junit.Test;

public class JeusLoggerTest {

    /**
     * Attaches a StreamHandler over an in-memory buffer for the duration of call and returns the
     * text written. Turning off parent handlers keeps the records off the console, so only this
     * handler sees them. Loggers are shared by name, so the handler is removed in finally even if
     * call throws.
     */
    private static String logged(JeusLogger logger, Runnable call) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        java.util.logging.StreamHandler h = new java.util.logging.StreamHandler(buf, new SimpleFormatter());
        h.setLevel(Level.ALL);
        logger.addHandler(h);
        logger.setUseParentHandlers(false);
        try {
            call.run();
        } finally {
            // StreamHandler buffers its output, so both flushes are needed before the buffer is
            // read.
            logger.flush();
            h.flush();
            logger.removeHandler(h);
        }
        return buf.toString();
    }

    @Test
    public void messageByIdComesOutWithLevelCodeTextAndArguments() {
        // Each test uses its own logger name, so the level set here does not reach the other
        // tests.
        final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.test.logid");
        logger.setLevel(Level.ALL);
        // _903_LEVEL is the catalogue level of message _903, asserted below to be SEVERE; the two
        // strings fill the message's two placeholders.
        String out = logged(logger, () -> logger.log(JeusMessage_Scheduler._903_LEVEL, JeusMessage_Scheduler._903,
                new Object[] {"a.Listener", "jeus.schedule.ScheduleListener"}));
        assertTrue(out, out.contains("[SEVERE]"));
        // The bracketed code is taken from the catalogue entry, not written into the test.
        assertTrue(out, out.contains("[" + ErrorMsgManager.getErrMessage(JeusMessage_Scheduler._903).getCode() + "]"));
        assertTrue(out, out.contains("The class a.Listener does not implement jeus.schedule.ScheduleListener."));
        assertEquals(Level.SEVERE, ErrorMsgManager.getLevel(JeusMessage_Scheduler._903));
    }

    @Test
    public void throwableGivenLastIsTheCauseNotAnArgument() {
        final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.test.logcause");
        logger.setLevel(Level.ALL);
        // The message has two placeholders and is given three values. The last value, a Throwable,
        // must come out as an exception line and not as text inside the message.
        String out = logged(logger, () -> logger.log(Level.WARNING, JeusMessage_Scheduler._903,
                new Object[] {"x", "y", new IllegalStateException("boom")}));
        assertTrue(out, out.contains("The class x does not implement y."));
        assertTrue(out, out.contains("java.lang.IllegalStateException: boom"));
    }

    @Test
    public void levelBelowTheLoggersIsDropped() {
        final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.test.loglevel");
        logger.setLevel(Level.WARNING);
        // INFO is below the logger's WARNING, so nothing reaches the handler and the buffer stays
        // empty.
        String out = logged(logger, () -> logger.log(Level.INFO, JeusMessage_Scheduler._16, "s1"));
        assertEquals("", out);
    }

    /** the licence refusal (catalogue level ALL) is shown whatever the levels of the logger and handler */
    @Test
    public void catalogueMessageOfLevelAllIsAlwaysShown() {
        final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.test.logall");
        // The logger and the handler both stand at SEVERE, which would drop any ordinary record of
        // a lower level.
        logger.setLevel(Level.SEVERE);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        java.util.logging.StreamHandler h = new java.util.logging.StreamHandler(buf, new SimpleFormatter());
        h.setLevel(Level.SEVERE);
        logger.addHandler(h);
        logger.setUseParentHandlers(false);
        try {
            // The first call uses the catalogue level ALL. The second call logs the same message
            // at WARNING and is expected to be filtered out.
            logger.log(JeusMessage_Launcher._80_LEVEL, JeusMessage_Launcher._80);
            logger.log(Level.WARNING, JeusMessage_Launcher._80);
        } finally {
            logger.flush();
            h.flush();
            logger.removeHandler(h);
        }
        String out = buf.toString();
        assertTrue(out, out.contains("[ALL]"));
        // The first and last index are equal only if the text occurs at most once; with the next
        // assertion, exactly once, so the WARNING call printed nothing.
        assertEquals(out, out.indexOf("INVALID LICENSE"), out.lastIndexOf("INVALID LICENSE"));
        assertTrue(out, out.contains("INVALID LICENSE"));
    }

    @Test
    public void sameFieldNameInTwoCataloguesGetsTwoIds() {
        // Both fields are named _134 but belong to different catalogues. Their ids differ, so
        // their text and levels are looked up separately.
        assertNotEquals(JeusMessage_Security._134, JeusMessage_Security_Exception._134);
        assertEquals("Convert cipher text", ErrorMsgManager.getErrorStringMessage(JeusMessage_Security._134));
        assertEquals(Level.SEVERE, ErrorMsgManager.getLevel(JeusMessage_Security_Exception._134));
    }
}
