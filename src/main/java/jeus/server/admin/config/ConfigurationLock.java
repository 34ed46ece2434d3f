/*
 * Keeps a single-holder configuration lock that is keyed on the principal of the caller's login
 * subject rather than on threads. Every method synchronizes on the instance, so the holder field,
 * wait and notify share one monitor. A call to tryLock grants the lock when it is free, and the
 * timed variant waits once on the monitor for unlock's notify. The lock is not counted, so a
 * single unlock frees it no matter how often the holder locked it.
 */
package jeus.server.admin.config;

import jeus.security.base.Subject;
import jeus.security.impl.login.CommonLoginService;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Configuration;

public class ConfigurationLock {

    protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config.admin");

    /**
     * The subject holding the lock, or null when the lock is free.
     */
    private Subject lockHolderUser;

    public synchronized boolean currentUserHasLock() {

        Subject subject = CommonLoginService.doGetCurrentSubject();

        if (subject != null) {
            // Both methods compare against the real subject, so the holder and the caller are
            // matched on the same underlying identity.
            subject = subject.getRealSubject();
        }

        // Holders are matched by principal equality, not by Subject identity, so a new session of
        // the same principal counts as the holder.
        if (lockHolderUser != null && subject != null && lockHolderUser.getPrincipal().equals(subject.getPrincipal())) {
            return true;
        }

        // Both holder and requester are logged only on a denial; a null caller is logged as
        // "nobody".
        if (logger.isLoggable(JeusMessage_Configuration._100_LEVEL)) {
            if (lockHolderUser != null) {
                logger.log(JeusMessage_Configuration._100_LEVEL, JeusMessage_Configuration._100, lockHolderUser.getPrincipal().getName());
            }

            logger.log(JeusMessage_Configuration._101_LEVEL, JeusMessage_Configuration._101, subject == null ? "nobody" : subject.getPrincipal().getName());
        }


        return false;
    }

    public synchronized boolean tryLock() {

        Subject subject = CommonLoginService.doGetCurrentSubject();

        if (subject != null) {
            subject = subject.getRealSubject();
        }

        // A caller with no subject can never take the lock, even when it is free.
        if (lockHolderUser == null && subject != null) {
            lockHolderUser = subject;

            if (logger.isLoggable(JeusMessage_Configuration._102_LEVEL)) {
                logger.log(JeusMessage_Configuration._102_LEVEL, JeusMessage_Configuration._102, lockHolderUser.getPrincipal().getName());
            }

            return true;
        }

        // When the lock is taken, this returns true only for the same principal, so a repeated
        // tryLock by the holder succeeds without any count.
        return currentUserHasLock();
    }

    public synchronized boolean tryLock(long time) throws InterruptedException {
        boolean acquiredLock = tryLock();

        if (acquiredLock) {
            return true;
        }


        // wait releases the monitor until unlock's notify, the timeout, or a spurious wakeup; by
        // Object.wait rules, time 0 waits with no timeout, and the result rests on one more
        // attempt.
        wait(time);

        if (logger.isLoggable(JeusMessage_Configuration._104_LEVEL)) {
            logger.log(JeusMessage_Configuration._104_LEVEL, JeusMessage_Configuration._104);
        }

        return tryLock();
    }

    public synchronized void unlock() {
        if (lockHolderUser == null) {
            return;
        }
        if (logger.isLoggable(JeusMessage_Configuration._106_LEVEL)) {
            logger.log(JeusMessage_Configuration._106_LEVEL, JeusMessage_Configuration._106, lockHolderUser.getPrincipal().getName());
        }

        lockHolderUser = null;

        // notify wakes only one waiting tryLock(long) caller.
        notify();
    }

    public synchronized void interruptToLockHoder() {
        // do nothing
    }

    public synchronized String getLockHolder() {
        if (lockHolderUser == null || lockHolderUser.getPrincipal() == null)
            return null;
        return lockHolderUser.getPrincipal().getName();
    }
}
