package jeus.servlet.engine;

/**
 * How far the selector side has read a request on a non-blocking connection.
 */
enum RequestParsingState {
	REQUEST_INIT(0),
	REQUEST_LINE_DONE(1),
	REQUEST_HEADER_DONE(2),
	REQUEST_DONE(3);

	private final int value;

	RequestParsingState(int value) {
		this.value = value;
	}

	int getValue() {
		return value;
	}
}
