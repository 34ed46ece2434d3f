package jeus.servlet.util;

/**
 * General utilities for String manipulation
 */

public class StringUtil
{
	/**
	 * This method returns a path identifier.<br>
	 * It is based on the pathname string, using '/' as separator,
	 * and replaces each '/' with the platform file separator.<br>
	 * <ul>
	 * <li>E.g.
	 * 	  /aa/bb/cc/dd.xml will be converted to \aa\bb\cc\dd.xml in win32 and
	 *                    /aa/bb/cc/dd.xml in same unix
	 * </ul>
	 */
	public static String stringToPath(String input)
	{
		String path = null;
		String tmp = input;
		String fs = System.getProperty("file.separator");
		// input must be non-null. A string without '/' is returned unchanged.
		int pos = input.indexOf('/');
		if (pos < 0)
		{
			return input;
		}
		else if (pos == 0)
		{
			path = fs;
		}
		else
		{
			path = input.substring(0, pos) + fs;
		}

		// Empty segments are kept, as in "a//b" becoming a, fs, fs, b. A trailing '/' yields a
		// trailing separator, e.g. "a/b/" becomes a, fs, b, fs.
		for (; pos+1 < tmp.length(); )
		{
			tmp = tmp.substring(pos+1);
			pos = tmp.indexOf('/');
			if (pos < 0)
			{
				path = path.concat(tmp);
				break;
			}
			else
			{
				path = path.concat(tmp.substring(0, pos) + fs);
			}
		}
		return path;
	}
}
