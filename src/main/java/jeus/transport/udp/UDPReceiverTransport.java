/*
 * Receives multicast datagrams on one daemon thread and hands the ones meant for this node to a
 * managed thread pool for decoding. The receive loop checks the magic prefix, reads the sender
 * name from the header, skips packets from this node's own name, and uses an optional receiver
 * list to find where the message starts. A PacketProcessor then copies the payload as raw bytes or
 * deserializes it through MESSAGE_FILTER, and passes it to the MulticastTransportListener along
 * with a UDPSenderTransport aimed back at the sender. The loop ends when the socket closes or an
 * error escapes, and stops the transport if it is not already stopped.
 */
package jeus.transport.udp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.DatagramPacket;
import java.net.SocketException;

import jeus.net.SockPassConstants;
import jeus.transport.MulticastTransportListener;
import jeus.transport.TransportAcceptListener;
import jeus.transport.TransportException;
import jeus.transport.TransportListener;
import jeus.transport.TransportServer;
import jeus.util.pool.ManagedThreadPool;
import jeus.util.pool.Work;

public class UDPReceiverTransport extends UDPTransport implements Work, TransportServer {

	/**
	 * What an object message may be made of: the JDK's values and collections, the JMS exceptions
	 * that replies carry and the server's own classes. The object frames of ContentHandlerCreator
	 * and the cluster messages of ClusterMessageWrapper are read through it too.
	 */
	public static final ObjectInputFilter MESSAGE_FILTER =
			ObjectInputFilter.Config.createFilter("java.lang.*;java.util.*;javax.jms.*;jeus.**;!*");

	private MulticastTransportListener listener;
	
	private ManagedThreadPool managedThreadPool;
	
	public UDPReceiverTransport(UDPTransportConfig config) {
		super(config);
	}

	@Override
	protected void startInternal() throws IOException {
		// The group is joined and the pool fetched before the thread starts, so run always finds
		// both set.
		socket.joinGroup(address);
		
		managedThreadPool = config.getManagedTheadPool();
		final Thread t = new Thread(null, this, config.getName() + "UDPReceiver");
		// Daemon, so a blocked receive does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}
	
	@Override
	protected void doStop(Object[] params) throws Throwable {
    	if(socket == null || socket.isClosed()) {
    		return;
    	}
    	
    	if(address != null) {
    		socket.leaveGroup(address);
    	}
    	// Closing makes a receive blocked in run throw SocketException, which is what ends the
    	// loop.
    	socket.close();
	}

	public void run() {
		try {
			while(true) {
				if(socket.isClosed()) {
					break;
				}
				// A new array per datagram, because the PacketProcessor keeps this array while the
				// loop receives the next packet; bytes beyond the buffer size are cut off by
				// DatagramPacket.
				byte[] buffer = new byte[config.getBufferSize()];
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				
				if(!checkMagic(buffer)) {
					continue;
				}
				
				String sender = extractSender(buffer);
				if(sender == null) {
					if(listener != null) {
						listener.onException(this, new TransportException("Sender is required"));
					}
					continue;
				}
				
				// Multicast delivers a node's own packets back to it; these are dropped by
				// matching the sender name.
				if(sender.equals(config.getName())) {
					continue;
				}
				
				int messageOffset = checkReceiver(buffer);
				if(messageOffset > 0) {
					if(listener != null) {
						// Packets are still read and checked when no listener is set, but none is
						// dispatched.
						PacketProcessor processor = new PacketProcessor(new UDPSenderTransport(this, sender), packet, messageOffset);
						managedThreadPool.execute(processor);
					}
				}
			}
		} catch(SocketException e) {
			// A SocketException is reported only when the state is neither STOPPED nor FAILED.
			if(!isStopped() && listener != null) {
				listener.onException(this, e);
			}
		} catch(Throwable t) {
			if(listener != null) {
				listener.onException(this, new TransportException(t));
			}
		} finally {
			// Whatever ended the loop, a transport that is not yet stopped is stopped here so the
			// socket is closed.
			if(!isStopped()) {
		    	try {
		    		stop();
		    	} catch(Throwable t) {
		    		if(listener != null) {
		    			listener.onException(this, new TransportException(t));
		    		}
		    	}
			}
		}
	}
	
    private boolean checkMagic(byte[] buffer) {
    	if(buffer.length < SockPassConstants.MAGIC.length) {
    		return false;
    	}
    	
    	for(int i=0; i<SockPassConstants.MAGIC.length; i++) {
    		if(buffer[i] != SockPassConstants.MAGIC[i]) {
    			return false;
    		}
    	}
    	
    	return true;
    }
    
    // Returns the message offset when the packet is addressed to this receiver
    // Returns -1 when it is not or the receiver list is broken; the packet is dropped
    private int checkReceiver(byte[] buffer) {
    	// Byte 8 holds the sender name length and the name follows from byte 9, so the next field
    	// starts after it; for a one-byte sender the position is 10.
    	int pos = 9 + (buffer[8] & 0xFF);
    	
    	if(hasReceiver(buffer)) {
    		try {
        		boolean isForMe = false;
        		// With a receiver list, one count byte is followed by length-prefixed names: count
        		// 2 with names B and C puts B at 12 and C at 14, and the message starts at 15 only
        		// if one name equals this node's.
        		int count = buffer[pos++] & 0xFF;
        		for(int i=0; i<count; i++) {
        			String receiver = new String(buffer, pos+1, buffer[pos] & 0xFF);
        			if(receiver != null && receiver.equals(config.getName())) {
        				isForMe = true;
        			}
        			pos += (buffer[pos] & 0xFF) + 1;
        		}
        		
        		if(isForMe) {
        			return pos;
        		} else {
        			return -1;
        		}
        	} catch(IndexOutOfBoundsException e) {
        		return -1;
        	}
    	} else {
    		return pos;
    	}
    }
    
    private String extractSender(byte[] buffer) {
    	try {
    		int pos = 8;
        	return new String(buffer, pos+1, buffer[pos] & 0xFF);
    	} catch(IndexOutOfBoundsException e) {
    		return null;
    	}
    }

	private boolean isBytePacket(byte[] data) {
		return !isObjectPacket(data);
	}

	private boolean isObjectPacket(byte[] data) {
		// Bit 0 of the flag byte at index 7 marks a serialized object, and bit 1 marks a receiver
		// list.
		return (data[7] & 0x01) != 0;
	}

	private boolean hasReceiver(byte[] data) {
		return (data[7] & 0x02) != 0;
	}
	
	public void setAcceptListener(TransportAcceptListener acceptListener) {
		throw new UnsupportedOperationException("UDPSenderTransport doesn't support setAcceptListener().");
	}

	public String getName() {
		return config.getName();
	}

	public void release() {
		try {
			stop();
		} catch (Throwable e) {
			if(listener != null) {
				listener.onException(this, new TransportException(e));
			}
		}
	}

	private class PacketProcessor implements Runnable {
		
		private byte[] data;
		private int length;
		private int offset;
		
		private UDPSenderTransport transport;

		public PacketProcessor(UDPSenderTransport transport, DatagramPacket packet, int offset) {
			this.transport = transport;
			
			this.data = packet.getData();
			this.length = packet.getLength();
			this.offset = offset;
		}

		public void run() {
			Object message;
			
			try {
				int msgLength = length - offset;
				
				if(isBytePacket(data)) {
					byte[] buffer = new byte[msgLength];
					System.arraycopy(data, offset, buffer, 0, msgLength);
					message = buffer;
				} else {
					ByteArrayInputStream bais = new ByteArrayInputStream(data, offset, msgLength);
					ObjectInputStream ois = new ObjectInputStream(bais);
					// Set before readObject, because ObjectInputStream refuses a new filter once
					// reading has started.
					ois.setObjectInputFilter(MESSAGE_FILTER);
					message = ois.readObject();
				}
				
				// The reply transport is started before the listener sees it, so the listener can
				// send back on it.
				transport.start();
				listener.onMessage(transport, message);
			} catch (Exception e) {
				listener.onException(transport, e);
			} catch (Throwable e) {
				listener.onException(transport, new TransportException(e));
			}
		}
		
	}

	public TransportListener getTransportListener() {
		return listener;
	}

	public void setTransportListener(TransportListener transportListener) {
		// Any other listener type is rejected, so listener is always either null or a
		// MulticastTransportListener.
		if(transportListener instanceof MulticastTransportListener) {
			listener = (MulticastTransportListener) transportListener;
		} else {
			throw new IllegalArgumentException("jeus.transport.MulticastTransportListener is required.");
		}
	}

}
