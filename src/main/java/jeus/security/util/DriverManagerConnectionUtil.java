/*
 * Opens JDBC connections through a driver class loaded from the .jar and .zip files in
 * JEUS_HOME/lib/datasource. The constructor builds the loader, getConnection instantiates the
 * named driver from it on each call, and close commits before closing.
 */
package jeus.security.util;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import jeus.util.JeusBootstrapProperties;
import jeus.util.message.JeusMessage_Security;

/**
 * The <code>DriverManagerConnectionUtil</code> opens connections through a JDBC
 * driver loaded from the jar and zip files in JEUS_HOME/lib/datasource.
 */
public class DriverManagerConnectionUtil implements DBRealmConnectionUtil {
	private static final String fs = System.getProperty("file.separator");
	
	/**
	 * Static, so every instance shares the loader built by the most recent constructor.
	 */
	private static URLClassLoader classLoader;
    private String vendor;
    private String driver;
    private String url;
    private String username;
    private String password;

    public DriverManagerConnectionUtil(String vendor, String driver, String url, String username, String password) {
        this.vendor = vendor;
        this.driver = driver;
        this.url = url;
        this.username = username;
        this.password = password;
        
        try
        {
        	Vector urls = new Vector();
        
        	String dir = JeusBootstrapProperties.JEUS_HOME + fs + "lib" + fs + "datasource";
        	
        	File f = new File(dir);
        	// Returns null when the directory is missing; the resulting exception is caught below
        	// and only logged, so classLoader stays unchanged and getConnection fails while it is
        	// still null.
        	String[] files = f.list();
        
        	for(int i = 0; i < files.length; i++)
	        {
           		if(files[i].lastIndexOf('.') != -1)
	        	{
	        		// The extension match is case-sensitive, so a file named DRIVER.JAR is
	        		// skipped.
	        		if(files[i].substring(files[i].lastIndexOf('.') + 1).equals("jar") || 
	        				files[i].substring(files[i].lastIndexOf('.') + 1).equals("zip"))
	        		{
	        			URL fileURL = new URL("file://localhost/" + dir + fs + files[i]);
	        			urls.add(fileURL);
	        		}
	        	}
	        }
        
        	URL[] srcURL = new URL[urls.size()];
        	urls.toArray(srcURL);
        
        	ClassLoader currentLoader = this.getClass().getClassLoader();
        
        	// The parent is this class's loader, so classes that loader can already see are found
        	// there first.
        	classLoader = new URLClassLoader(srcURL, currentLoader);
        }
        catch(Throwable t)
        {
        	if (LoggerUtil.logger.isLoggable(JeusMessage_Security._36_LEVEL))
        		LoggerUtil.logger.log(JeusMessage_Security._36_LEVEL, JeusMessage_Security._36, t);
        }
    }

    public Connection getConnection() throws SQLException {
    	try
    	{
	    	Class clazz = classLoader.loadClass(driver);
	
	        Properties props = new Properties();
	        props.put("vendor", vendor);
	        props.put("user", username);
	        props.put("password", password);
	        // Driver.connect returns null when the driver does not accept the URL, and that null
	        // is passed back to the caller.
	        return  ((Driver)clazz.newInstance()).connect(url, props);
        }
    	catch(Exception e)
    	{
    		// Any failure, from a missing class to a refused login, becomes a SQLException that
    		// holds only the message.
    		throw new SQLException(e.getMessage());
    	}
    }
    
    public void close(Connection conn) {
        if (conn != null) {
            try {
                try {
                    // A failing commit still reaches close, and any SQLException from either call
                    // is swallowed.
                    conn.commit();
                } finally {
                    conn.close();
                }
            } catch (SQLException e) {
                conn = null;
            }
        }
    }


}
