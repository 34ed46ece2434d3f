package jeus.servlet.sessionmanager.provider;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import jeus.spi.servlet.sessionmanager.session.config.router.Router;

/**
 * Routes sessions by their id: a sticky id ends with '.' and the encoded routing name of the
 * server that made it ("domain/server", in URL-safe Base64), so a load balancer can send the
 * session's requests back there.
 */
public class StickySessionRouter implements Router {
	private static final char ROUTING_SEPARATOR = '.';

	private final boolean sticky;
	private final String encodedRoutingName;

	public StickySessionRouter(boolean sticky, String routingName) {
		this.sticky = sticky;
		this.encodedRoutingName = (routingName == null) ? "" : encode(routingName);
	}

	private static String encode(String routingName) {
		return Base64.getUrlEncoder().withoutPadding().encodeToString(routingName.getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public String encodeSticky(String routingName) {
		return (routingName == null) ? "" : encode(routingName);
	}

	/**
	 * @return the id with this server's routing name, when ids are sticky
	 */
	public String attachRouting(String baseId) {
		if (!sticky || encodedRoutingName.isEmpty()) {
			return baseId;
		}
		return baseId + ROUTING_SEPARATOR + encodedRoutingName;
	}

	@Override
	public String rerouteCookie(String requestedSessionId) {
		if (!sticky || requestedSessionId == null || encodedRoutingName.isEmpty()) {
			return null;
		}
		int separator = requestedSessionId.lastIndexOf(ROUTING_SEPARATOR);
		String baseId = (separator < 0) ? requestedSessionId : requestedSessionId.substring(0, separator);
		String routing = (separator < 0) ? null : requestedSessionId.substring(separator + 1);
		if (encodedRoutingName.equals(routing)) {
			return null;
		}
		return baseId + ROUTING_SEPARATOR + encodedRoutingName;
	}

	@Override
	public String toString() {
		return "StickySessionRouter[sticky=" + sticky + ", routing=" + encodedRoutingName + "]";
	}
}
