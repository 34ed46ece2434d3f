/*
 * Carries one HTTP exchange through a JASPIC module: the request and the response, plus a map that
 * a module can read and extend.
 */
package jeus.servlet.security.jaspic;

import java.util.HashMap;
import java.util.Map;

import javax.security.auth.message.MessageInfo;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The message of a web request as the JASPIC modules see it: the request, the response, and
 * whether the resource requires authentication.
 */
public class JeusServletMessageInfo implements MessageInfo {
	public static final String IS_MANDATORY = "javax.security.auth.message.MessagePolicy.isMandatory";

	/**
	 * Typed as Object so that a module may swap in wrapped messages through the setters.
	 */
	private Object request;
	private Object response;
	private final Map<Object, Object> map = new HashMap<Object, Object>();

	public JeusServletMessageInfo(HttpServletRequest request, HttpServletResponse response, boolean mandatory) {
		this.request = request;
		this.response = response;
		// The flag is stored as the string "true" or "false" under IS_MANDATORY.
		map.put(IS_MANDATORY, String.valueOf(mandatory));
	}

	@Override
	public Object getRequestMessage() {
		return request;
	}

	@Override
	public Object getResponseMessage() {
		return response;
	}

	@Override
	public void setRequestMessage(Object request) {
		this.request = request;
	}

	@Override
	public void setResponseMessage(Object response) {
		this.response = response;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Map getMap() {
		// The live map is returned, so entries a module puts in stay visible to later callers.
		return map;
	}
}
