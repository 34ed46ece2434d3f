/*
 * Asks on the console whether to continue. An answer of "y" in any case returns to the caller, "n"
 * or end of input exits with status 0, and anything else prompts again.
 */
package jeus.tool.converter.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Level;

import jeus.util.logging.JeusLogger;

public class ConsolToolUtil
{
    public static void checkContinue()
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        
	    while (true)
	    {
	        System.out.println("continue(y) or quite(n)? ");
	        
	        String line = null;
	        
	        try
	        {
	            line = reader.readLine();
	        }
	        catch (IOException ie)
	        {
	            // A read failure leaves line null, so it is handled like end of input below.
	            JeusLogger.getLogger("jeus.converter").log(Level.SEVERE, "", ie);
	        }
	        
	        if (line == null || line.equalsIgnoreCase("n"))
	        {
	            System.exit(0);
	        }
	            
	        if (line.equalsIgnoreCase("y"))
	        {
	            break;
	        }
	    }
    }
}
