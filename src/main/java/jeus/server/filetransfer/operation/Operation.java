/*
 * Defines a file-transfer request as pooled work: its opcode, authorization state, the
 * length-driven steps for reading input, error handling, output stream and any follow-on
 * operation.
 */
package jeus.server.filetransfer.operation;

import jeus.io.handler.StreamHandler;
import jeus.util.pool.Work;

public interface Operation extends Work {
	public FileTransferOPcode getOpcode();
	public boolean isAuthorized();
	public void authorize();
	public boolean needData();
	public boolean hasNextData();
	public int getNextDataLength();
	public void parseData(byte[] data);
	public void handleError(Exception e);
	public void setStreamHandler(StreamHandler streamHandler); 
	public Operation nextOperation();
	public boolean needToExecuteOperation();
}
