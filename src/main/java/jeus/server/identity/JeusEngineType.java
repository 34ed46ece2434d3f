package jeus.server.identity;

/**
 * The engines a server can run. The opcode is the byte a managed server sends to the admin
 * server when it has created an engine.
 */
public enum JeusEngineType {
	EJB((byte) 1, "EJB"),
	SERVLET((byte) 2, "Servlet"),
	JMS((byte) 3, "JMS");

	private final byte opcode;
	private final String name;

	private JeusEngineType(byte opcode, String name) {
		this.opcode = opcode;
		this.name = name;
	}

	public byte getOpcode() {
		return opcode;
	}

	public String getName() {
		return name;
	}

	/**
	 * The engine type of an opcode, or null for an unknown one.
	 */
	public static JeusEngineType getEngineType(byte opcode) {
		for (JeusEngineType type : values()) {
			if (type.opcode == opcode) {
				return type;
			}
		}
		return null;
	}
}
