/*
 * Callback that receives the name of a JSP file reported as modified.
 */
package jeus.servlet.jsp.resource;

public interface JspResourceListener {
	public void resourceModified(String jspfile);
}
