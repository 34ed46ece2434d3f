/*
 * Carries one chunk of an upload body to the FtpOperation that started the transfer, chaining new
 * instances until the announced size is used up. Each instance reads a single BYTEARRAY field;
 * nextOperation puts the chunk on the owner's queue and either builds the next instance with the
 * reduced remaining size or, at zero, offers an EmptyOperation marker that ends the owner's write
 * loop.
 */
package jeus.server.filetransfer.operation;

import jeus.server.filetransfer.FileTransferSession;

/**
 * Purpose: This class is intended to intercept rest of file content from client
 */
public final class FtpContinuedOperation extends AbstractOperation {
	/**
	 * index of fileBuffer data.
	 */
	private static final int DATA_INDEX = 0;

	/**
	 * About remaining file size.
	 */
	protected int remainFileSize = 0;

	/**
	 * Active object that receive for remaining content.
	 */
	protected FtpOperation ftpOperation;

	public FtpContinuedOperation(FileTransferSession session, int _remainFileSize, FtpOperation ftp) {
		super(session, FileTransferOPcode.FILE_UPLOAD);

		remainFileSize = _remainFileSize;
		dataType = new DataType[] { DataType.BYTEARRAY };

		// Marked authorized up front; the constructor assigns no permission of its own.
		isAuthorized = true;
		ftpOperation = ftp;
	}

	@Override
	public int getNextDataLength() {

		switch (dataType[dataIndex]) {
		case INT:
			return 4;
		case SHORT:
			return 2;
		case LONG:
			return 8;
		case BOOLEAN:
			return 1;
		case UTF:
			return nextDataLength;
		case BYTEARRAY:
			// For example, 600000 bytes are read as 262144, 262144 and 75712 by three successive
			// instances.
			return (262144 < remainFileSize) ? 262144 : remainFileSize;
		default:
			throw new RuntimeException("invalid DataType");
		}

	}

	@Override
	public void parseData(byte[] data) {

		switch (dataType[dataIndex]) {
		case BYTEARRAY:
			remainFileSize -= data.length;
			dataList.add(data);
			break;
		default:
		}

		dataIndex++;
	}

	@Override
	public Operation nextOperation() {
		Operation nextOperation = new FtpContinuedOperation(session, remainFileSize, ftpOperation);

		// The chunk is queued before the zero test, so the last chunk reaches the owner ahead of
		// the end marker.
		ftpOperation.offerPacket(getPacketData());

		if (remainFileSize == 0) {
			nextOperation = new EmptyOperation(session);
			ftpOperation.offerPacket(nextOperation);

			return super.nextOperation();
		}

		return nextOperation;
	}

	private byte[] getPacketData() {
		return (byte[]) dataList.get(DATA_INDEX);
	}

	@Override
	public boolean needToExecuteOperation() {
		return false;
	}

	@Override
	protected void execute() {
	}

	@Override
	public void run() {
		execute();
	}
}
