package jeus.servlet.engine;

import java.nio.charset.StandardCharsets;

import jeus.servlet.engine.descriptor.WebtoBConnectionDescriptor;

/**
 * What the WJP registration builders share: the connector's descriptor and the names sent to
 * WebtoB, already turned into bytes. The server group name is optional (null when absent); the
 * session routing part is encoded by each version.
 */
public abstract class AbstractWJPRegistration implements WJPRegistration {
	protected final WebtoBConnectionDescriptor connectionDescriptor;
	protected final byte[] sessionRoutingInfo;
	protected final byte[] serverGroupName;
	protected final byte[] serverName;

	protected AbstractWJPRegistration(WebtoBConnectionDescriptor connectionDescriptor,
			String encodedSessionRoutingName, String serverGroupName, String serverName) {
		this.connectionDescriptor = connectionDescriptor;
		this.sessionRoutingInfo = makeSessionRoutingEngineInfo(
				encodedSessionRoutingName == null ? "" : encodedSessionRoutingName);
		this.serverGroupName = serverGroupName == null || serverGroupName.isEmpty() ? null
				: serverGroupName.getBytes(StandardCharsets.ISO_8859_1);
		this.serverName = (serverName == null ? "" : serverName).getBytes(StandardCharsets.ISO_8859_1);
	}

	/** Encodes the session routing name the way this WJP version carries it. */
	protected abstract byte[] makeSessionRoutingEngineInfo(String encodedSessionRoutingName);
}
