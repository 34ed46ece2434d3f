package jeus.util;

/**
 * The mail notifier of an engine, which it keeps when user logging is on. Mail notification of log
 * records is done by JeusLogger.sendEmailNotification.
 */
public class EmailSender {
}
