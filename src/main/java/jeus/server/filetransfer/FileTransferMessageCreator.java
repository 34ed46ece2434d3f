/*
 * Parses incoming bytes into Operation objects with a small state machine. Until login succeeds,
 * every call feeds data to a single LOGIN operation. After that, it alternates between reading a
 * 4-byte opcode and reading that operation's data chunks, following any nextOperation chain. When
 * bytes run short it returns an underflow result with the missing count and keeps the partial
 * operation for the next call.
 */
package jeus.server.filetransfer;

import java.io.IOException;

import jeus.io.buffer.Buffer;
import jeus.io.handler.ParseResult;
import jeus.io.handler.StreamContentReader;
import jeus.server.filetransfer.operation.FileTransferOPcode;
import jeus.server.filetransfer.operation.Operation;
import jeus.server.filetransfer.operation.OperationFactory;

public class FileTransferMessageCreator implements StreamContentReader{
	
	private final static int READ_OPCODE = 10;
	private final static int READ_DATA = 11;
	
	
	private FileTransferSession session;
	private Operation currentOperation = null;
	
	private boolean logined = false;
	
	/**
	 * READ_OPCODE expects a 4-byte int, and READ_DATA feeds chunks to currentOperation.
	 */
	private int readState=READ_OPCODE;
	
	public FileTransferMessageCreator(FileTransferSession session) {
		this.session = session;
	}
	
	public boolean hasOwnBuffer() {
		return false;
	}

	public void close() {
	}

	public Object parseMessage(Buffer readBuffer) throws IOException {
		readBuffer.flip();
		try{
			if(!logined){
				if(currentOperation == null){
					currentOperation = OperationFactory.getOperation(session, FileTransferOPcode.LOGIN);
				}
				Operation loginOperation = currentOperation;
				if(readData(readBuffer, loginOperation)){
					logined = true;
					readState = READ_OPCODE;
					return loginOperation;
				}
				// Example: if the next chunk is 16 bytes and 10 remain, the parser asks for 6
				// more.
				return ParseResult.underflow(loginOperation.getNextDataLength() - readBuffer.remaining());
			}
			
			Operation operation;
			switch(readState){
			case READ_OPCODE:
				operation = readOperation(readBuffer);
				if(operation == null){
					return ParseResult.underflow(4 - readBuffer.remaining());
				}
				currentOperation = operation;
				readState = READ_DATA;
				// falls through to read the operation's data
			case READ_DATA:
				operation = currentOperation;
				if(readData(readBuffer, operation)){

					// A non-null nextOperation keeps the state at READ_DATA, so its data is read
					// next without a new opcode. Otherwise the session's current operation is
					// cleared and the next call reads an opcode.
					Operation nextOperation = operation.nextOperation();
					if(nextOperation != null){
						currentOperation = nextOperation;
					}else{
						readState = READ_OPCODE;
						session.nullifyCurrentOperation();
					}
					return operation;
				}
				return ParseResult.underflow(operation.getNextDataLength() - readBuffer.remaining());
			}
			
			return null;
		}finally{
			// This runs on every return path, including exceptions, so the channel's read buffer
			// is compacted after each parse attempt.
			session.getStreamHandler().getChannel().compactReadBuffer();
		}
	}

	private Operation readOperation(Buffer readBuffer) throws IOException{
		if(readBuffer.remaining() < 4) {
			return null;
		}		
		
		return OperationFactory.getOperation(session, readBuffer.getInt());
	}
	
	private boolean readData(Buffer readBuffer, Operation operation) throws IOException{
		while(operation.hasNextData()){
			int bufferSize = operation.getNextDataLength();
			// A chunk is taken only when it fits completely. Otherwise the buffer is left
			// untouched and false is returned, so parseData never sees a partial chunk.
			if(readBuffer.remaining() < bufferSize) return false;
			
			byte[] data = new byte[bufferSize];
			readBuffer.get(data);
			operation.parseData(data);
		}
		return true;
	}
}
