package jeus.util.concurrent;

/**
 * Told when an asynchronous operation ends.
 */
public interface CompletionHandler {
	void completed(Object result);

	void failed(Throwable throwable);
}
