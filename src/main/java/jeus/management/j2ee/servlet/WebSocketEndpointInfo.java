package jeus.management.j2ee.servlet;

import java.io.Serializable;

/**
 * A WebSocket server endpoint of a web module: its class and path.
 */
public class WebSocketEndpointInfo implements Serializable {
	private static final long serialVersionUID = 1690734905467373524L;

	private String className;
	private String path;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String toString() {
		return path + " (" + className + ")";
	}
}
