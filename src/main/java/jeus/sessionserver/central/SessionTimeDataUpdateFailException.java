/*
 * Signals a failed session time-data update, optionally carrying the affected session id.
 */
package jeus.sessionserver.central;

public class SessionTimeDataUpdateFailException extends Exception {
  public String sessionId;

  public SessionTimeDataUpdateFailException() {
  }

  public SessionTimeDataUpdateFailException(String sessionId) {
    this.sessionId = sessionId;
  }
}
