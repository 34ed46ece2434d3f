/*
 * Reads one chunk of a file received in pieces and passes it to a DownloadDeploymentPlanOperation;
 * it never runs on the pool. Each instance declares a single BYTEARRAY field, sized as the smaller
 * of bufferSize and the bytes still to come. Once the chunk is parsed, nextOperation offers its
 * bytes to the parent and returns a fresh instance for the rest. When nothing remains, it offers
 * an EmptyOperation to the parent as the end marker and returns null.
 */
package jeus.server.filetransfer.operation;

import jeus.server.filetransfer.FileTransferSession;

public class DownloadDeploymentPlanContinuedOperation extends AbstractOperation {

	private static final int DATA_INDEX 							= 0;

	
	protected int remainFileSize = 0;
	protected DownloadDeploymentPlanOperation downloadDeploymentPlanOperation; 
	
	public DownloadDeploymentPlanContinuedOperation(FileTransferSession session, int _remainFileSize, DownloadDeploymentPlanOperation downloadDeploymentPlanOperation) {
		super(session, FileTransferOPcode.DEPLOYMENT_PLAN_UPLOAD);	
		remainFileSize = _remainFileSize;
		dataType = new DataType[]{DataType.BYTEARRAY};
		// Pre-authorized; data for the whole file is read without any permission check.
		this.isAuthorized = true; 
		this.downloadDeploymentPlanOperation = downloadDeploymentPlanOperation;
	}
	
	/////////////////////
	/// Data Parsing
	/////////////////////

	public int getNextDataLength() {
		switch (dataType[dataIndex]) {
		case INT: {
			return 4;			
		}
		case SHORT: {
			return 2;			
		}
		case LONG: {
			return 8;			
		}
		case BOOLEAN: {
			return 1;			
		}
		case UTF: {
			return nextDataLength;			
		}
		case BYTEARRAY: {
			// With 300000 bytes remaining this returns 262144, and the next instance returns
			// 37856.
			return (this.bufferSize < this.remainFileSize) ? this.bufferSize : this.remainFileSize;
		}
		}

		throw new RuntimeException("invalid DataType");

	}

	public void parseData(byte[] data) {
		switch (dataType[dataIndex]) {
		case BYTEARRAY: {
			// Reduced by the bytes actually received; this count is handed to the next instance.
			this.remainFileSize -= data.length;
			dataList.add(data);			
			break;
		}
		}
		
		dataIndex++;
	}	
	
	public Operation nextOperation() {
		
		// Built with the remaining count; it is discarded when the transfer is complete.
		Operation nextOperation = new DownloadDeploymentPlanContinuedOperation(session,this.remainFileSize, this.downloadDeploymentPlanOperation);
		
		//consume current completed packet
		this.downloadDeploymentPlanOperation.offerPacket(getPacketData());

		//end file transfer, no more packet
		if (this.remainFileSize == 0) {
			nextOperation = new EmptyOperation(session);
			this.downloadDeploymentPlanOperation.offerPacket(nextOperation);
			return super.nextOperation();
		}
		else {
			return nextOperation;
		}
	}

	
	//////////////////////
	//// Packet Handling
	//////////////////////
	/**
	 * it is implementation that get first data queue entry.
	 */
	private byte[] getPacketData() {
		return (byte[]) dataList.get(DATA_INDEX);
	}

	/**
	 * False keeps the session from queueing it or making it the current operation.
	 */
	public boolean needToExecuteOperation() {
		return false;
	}
	
	public void run() {
		execute();
	}

	protected void execute(){
		//do nothing
	}
}
