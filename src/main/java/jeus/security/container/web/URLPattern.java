/*
 * Wraps one servlet URL pattern string and classifies it as exact, path-prefix, extension or the
 * default "/". It compares patterns to build qualified patterns of the form "pattern:other:other".
 * In a qualified pattern, the other patterns from the iterator follow the pattern itself, chosen
 * by this pattern's kind and by matches, which tests in both directions. The four-argument form
 * also drops any pattern whose JACC WebResourcePermission or WebUserDataPermission for the given
 * action already implies this pattern's permission.
 */
package jeus.security.container.web;

import java.util.Iterator;

import javax.security.jacc.WebResourcePermission;
import javax.security.jacc.WebUserDataPermission;

public class URLPattern {
	private final String thePattern;

	public URLPattern(String pattern) {
		thePattern = pattern;
	}

	public String getQualifiedPattern(Iterator patts, String action, boolean isWebResourcePermission, boolean isWebUserDataPermission) {
		StringBuilder buf = new StringBuilder();
		buf.append(getCompletePattern());
		if (patts == null || isExactPattern()) {
			return buf.toString();
		}
		if (isExtensionPattern()) {
			// For an extension pattern, exact patterns qualify only when they match it, while
			// path-prefix patterns qualify whether or not they overlap; either kind is skipped if
			// its permission implies this one's. A path-prefix pattern gets no qualifiers in this
			// overload.
			while (patts.hasNext()) {
				URLPattern pattern = (URLPattern) patts.next();
				if (pattern == null
						|| (!pattern.isPathPrefixPattern() && (!pattern.isExactPattern() || !pattern.matches(this)))
						|| impliesMyPattern(pattern.thePattern, action, isWebResourcePermission, isWebUserDataPermission))
					continue;
				buf.append(":");
				buf.append(pattern.getCompletePattern());
			}
		}else if(isDefaultPattern()){
		    // For "/", every other non-null, non-default pattern qualifies unless its permission
		    // implies this one's.
		    while (patts.hasNext()) {
                URLPattern pattern = (URLPattern) patts.next();
                if (pattern == null
                        || pattern.isDefaultPattern() || impliesMyPattern(pattern.thePattern, action, isWebResourcePermission, isWebUserDataPermission))
                    continue;
                buf.append(":");
                buf.append(pattern.getCompletePattern());
            }
        }
		return buf.toString();
	}

	public String getQualifiedPattern(Iterator patts) {
		StringBuffer buf = new StringBuffer();

		buf.append(getCompletePattern());

		if (patts == null || isExactPattern())
			return buf.toString();

		if (isPathPrefixPattern()) {
			while (patts.hasNext()) {
				URLPattern pattern = (URLPattern) patts.next();
				if (pattern == null)
					continue;
				if ((pattern.isPathPrefixPattern() && !this.equals(pattern) && pattern
						.matches(this))
						|| (pattern.isExactPattern() && pattern.matches(this))) {
					buf.append(":");
					buf.append(pattern.getCompletePattern());
				}
			}
		} else if (isExtensionPattern()) {
			while (patts.hasNext()) {
				URLPattern pattern = (URLPattern) patts.next();
				if (pattern == null)
					continue;
				if (pattern.isPathPrefixPattern()
						|| (pattern.isExactPattern() && pattern.matches(this))) {
					buf.append(":");
					buf.append(pattern.getCompletePattern());
				}
			}
		} else if(isDefaultPattern()){
		    while (patts.hasNext()) {
                URLPattern pattern = (URLPattern) patts.next();
                if (pattern == null)
                    continue;
                if(pattern.isDefaultPattern())
                    continue;
                buf.append(":");
                    buf.append(pattern.getCompletePattern());
            }
		}

		return buf.toString();
	}

	private boolean impliesMyPattern(String pattern, String action, boolean isWebResourcePermission, boolean isWebUserDataPermission) {
        boolean result = false;
		
        // Both permissions are built from the raw pattern strings and the shared action; the
        // user-data check runs only when the resource check did not already succeed.
        if (isWebResourcePermission) {
            WebResourcePermission thisWebResourcePermission = new WebResourcePermission(thePattern, action);
            WebResourcePermission thatWebResourcePermission = new WebResourcePermission(pattern, action);

            result = thatWebResourcePermission.implies(thisWebResourcePermission);
        }
        
        if (!result && isWebUserDataPermission) {
            WebUserDataPermission thisWebUserDataPermission = new WebUserDataPermission(thePattern, action);
            WebUserDataPermission thatWebUserDataPermission = new WebUserDataPermission(pattern, action);

            result = thatWebUserDataPermission.implies(thisWebUserDataPermission);
        }
        
        return result;
    }

    public String getCompletePattern() {
		return thePattern;
	}

	public String getTrimmedPattern() {
		if (isPathPrefixPattern())
			return thePattern.substring(0, thePattern.length() - 2);
		else if (isExtensionPattern())
			return thePattern.substring(1);
		else
			return thePattern;
	}

	public boolean isPathPrefixPattern() {
		return ((thePattern != null) && (thePattern.endsWith("/*")));
	}

	public boolean isExactPattern() {
		// "/a" is exact while "/a/" is not; a string that starts with neither "/" nor "*." fits
		// none of the four kinds.
		return ((thePattern != null) && (!isPathPrefixPattern()) && (!isExtensionPattern()) && (!isDefaultPattern())
				&& (thePattern.startsWith("/")) && (!thePattern.endsWith("/")));
	}

	public boolean isExtensionPattern() {
		return ((thePattern != null) && (thePattern.startsWith("*.")));
	}

	public boolean isDefaultPattern() {
		return ((thePattern != null) && (thePattern.equals("/")));
	}
	
	public boolean matches(URLPattern otherPattern) {
		return doMatches(otherPattern, true);
	}

	private boolean doMatches(URLPattern otherPattern, boolean testOtherDirection) {
		if ((otherPattern == null) && (thePattern == null))
			return true;
		if ((otherPattern == null) || (thePattern == null))
			return false;

		if (this.equals(otherPattern))
			return true;

		if (thePattern.equals("/*") || isDefaultPattern())
			return true;

		try {

            if (isPathPrefixPattern()
                    && otherPattern.thePattern.startsWith(getTrimmedPattern())) {
                int plainLength = getTrimmedPattern().length();

                if (otherPattern.thePattern.length() <= plainLength)
                    return true;
                if (otherPattern.thePattern.charAt(plainLength) == '/')
                    return true;
            }

        }
        catch (IndexOutOfBoundsException ioobe) {
            // fall through
        }

		// An extension match compares suffixes, so "*.jsp" matches "/x/y.jsp".
		if (isExtensionPattern() && otherPattern.thePattern.endsWith(getTrimmedPattern()))
			return true;

		// The reverse test runs once with the flag cleared, which stops the recursion after a
		// single swap.
		return (testOtherDirection) ? otherPattern.doMatches(this, false) : false;
	}

	@Override
    public boolean equals(Object anotherObject) {
		if (this == anotherObject)
			return true;
		if (anotherObject == null)
			return false;

		if (anotherObject instanceof URLPattern) {
			return thePattern.equals(((URLPattern) anotherObject).thePattern);
		} else {
			return false;
		}
	}

	@Override
    public int hashCode() {
		return thePattern.hashCode();
	}

	@Override
    public String toString() {
		return thePattern;
	}
}
