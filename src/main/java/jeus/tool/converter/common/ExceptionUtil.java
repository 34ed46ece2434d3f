package jeus.tool.converter.common;

/**
 * A utility class for exception.
 */
public class ExceptionUtil
{
    
	/**
	 * print error message.
	 * @param ex the exception
	 * @param message the message description
	 */
    public static void printErrorMes(Exception ex, String message)
    {
        if (message != null)
        {
            System.out.println(message);
        }
        
        
        // The stack trace goes to System.err, only when the message is null or blank, so the user
        // always sees something.
        String error = ex.getLocalizedMessage();
        if (error == null || error.trim().equals(""))
        {
        	ex.printStackTrace();
        }
        else
        {
            System.out.println(error);
        }
    }
}
