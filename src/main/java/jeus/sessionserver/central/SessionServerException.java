/*
 * Exception type for session server failures; each constructor passes a message id, given as an
 * int or a String, with optional message arguments and cause straight to JeusException, adding
 * nothing of its own.
 */
package jeus.sessionserver.central;

import jeus.util.JeusException;

public class SessionServerException extends JeusException
{
	public SessionServerException(String msgID,  Throwable anotherEx)
	{
		super(msgID, anotherEx);
	}
	
	public SessionServerException(int msgID, Throwable anotherEx)
	{
		super(msgID, anotherEx);
	}
	
	public SessionServerException(int msgID, String arg0, Throwable anotherEx)
	{
		super(msgID, arg0, anotherEx);
	}
	
	public SessionServerException(int msgID, String args[], Throwable anotherEx)
	{
		super(msgID, args, anotherEx);
	}
	
	public SessionServerException(String msgID)
	{
		super(msgID);
	}
	
	public SessionServerException(int msgID)
	{
		super(msgID);
	}
	
	public SessionServerException(int msgID, String arg0)
	{
		super(msgID, arg0);
	}
	
	public SessionServerException(int msgID, String args[])
	{
		super(msgID, args);
	}
}
