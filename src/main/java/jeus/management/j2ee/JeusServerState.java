package jeus.management.j2ee;

/**
 * Life-cycle state of a server process. The opcode is the one-byte form sent to the admin server
 * and printed in the start marker; the name is written to the state file.
 */
public enum JeusServerState {
	STARTING((byte) 1),
	STANDBY((byte) 2),
	RUNNING((byte) 3),
	SUSPENDING((byte) 4),
	SUSPENDED((byte) 5),
	RESUMING((byte) 6),
	SHUTTING_DOWN((byte) 7),
	SHUTDOWN((byte) 8),
	SHUTDOWN_NEED_TO_RESTART((byte) 9),
	FAILED((byte) 10);

	private final byte opcode;

	private JeusServerState(byte opcode) {
		this.opcode = opcode;
	}

	public byte getOpcode() {
		return opcode;
	}

	/**
	 * The state of an opcode written as decimal text, or of a state name.
	 */
	public static JeusServerState fromString(String s) {
		String text = s.trim();
		try {
			byte code = Byte.parseByte(text);
			for (JeusServerState state : values()) {
				if (state.opcode == code) {
					return state;
				}
			}
			throw new IllegalArgumentException("unknown server state opcode " + text);
		} catch (NumberFormatException e) {
			return valueOf(text);
		}
	}

	public boolean isStarting() {
		return this == STARTING;
	}

	public boolean isStandby() {
		return this == STANDBY;
	}

	public boolean isRunning() {
		return this == RUNNING;
	}

	public boolean isSuspended() {
		return this == SUSPENDED;
	}

	public boolean isShuttingDown() {
		return this == SHUTTING_DOWN;
	}

	public boolean isShutdown() {
		return this == SHUTDOWN;
	}

	/**
	 * The server went down and is to be started again.
	 */
	public boolean needToRestart() {
		return this == SHUTDOWN_NEED_TO_RESTART;
	}

	/**
	 * Whether the process has finished starting and not begun to shut down.
	 */
	public boolean isServiceUp() {
		return this == STANDBY || this == RUNNING || this == SUSPENDING || this == SUSPENDED || this == RESUMING;
	}
}
