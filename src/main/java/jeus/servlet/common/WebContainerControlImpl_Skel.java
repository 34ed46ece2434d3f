/*
 * Server-side RMI skeleton that receives calls for a WebContainerControlImpl and runs them.
 * dispatch resolves the operation number, reads the arguments from the call's input stream,
 * invokes the matching method on the target, and then writes the result. For void methods it only
 * opens the result stream. The operations table, the hash mapping in dispatch and the switch cases
 * share one numbering, from index 0 deployContext to index 10 undeployContext in table order.
 * Stream failures are wrapped in UnmarshalException or MarshalException.
 */
package jeus.servlet.common;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.ObjectName;

import jeus.management.j2ee.WebModule;
import jeus.security.base.Policy;
import jeus.servlet.deployment.descriptor.ContextDescriptor;
import jeus.servlet.deployment.descriptor.WebContainerDescriptor;

public final class WebContainerControlImpl_Skel implements Skeleton {
    /**
     * Method signatures indexed by operation number. The order must match both the hash mapping
     * and the switch in dispatch, because the same index selects all three.
     */
    private static final java.rmi.server.Operation[] operations = { new java.rmi.server.Operation("javax.enterprise.deploy.spi.TargetModuleID deployContext(java.lang.String, java.util.List, jeus.servlet.deployment.descriptor.ContextDescriptor, jeus.security.base.Policy, java.lang.ClassLoader, jeus.management.j2ee.WebModule)"), new java.rmi.server.Operation("void down()"), new java.rmi.server.Operation("boolean execCommand(int, java.lang.String[])"), new java.rmi.server.Operation("jeus.servlet.deployment.descriptor.WebContainerDescriptor getConfigInfo(int, java.util.Hashtable)"), new java.rmi.server.Operation("java.util.Vector getConnectorNames()"), new java.rmi.server.Operation("java.util.Vector getContextGroupNames()"), new java.rmi.server.Operation("jeus.servlet.common.WebStaticInfo getStaticInfo()"), new java.rmi.server.Operation("java.util.Hashtable getThreadState(int, java.util.Vector)"), new java.rmi.server.Operation("void isWorking()"), new java.rmi.server.Operation("void setContainerConfig(int, java.util.Hashtable)"), new java.rmi.server.Operation("javax.management.ObjectName undeployContext(java.lang.String, java.lang.String)") };
    
    /**
     * Hash of the whole remote interface, checked when a caller sends an operation index instead
     * of a method hash.
     */
    private static final long interfaceHash = -1438006760284717351L;
    
    /**
     * Returns a copy so that callers cannot replace entries in the shared static array.
     */
    public Operation[] getOperations() {
	return (Operation[]) operations.clone();
    }
    
    /**
     * Runs once per incoming call. Exceptions thrown by the server method itself propagate
     * unchanged; only stream errors are wrapped.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception {
	// A negative opnum means the caller identified the method by its hash. Each known hash is
	// translated to its table index; for example, the first hash gives 0, which the switch runs as
	// deployContext. An unknown hash is rejected.
	if (opnum < 0) {
	    if (hash == -1431461007136029018L)
		opnum = 0;
	    else if (hash == -9074118343546327793L)
		opnum = 1;
	    else if (hash == 2813071150768801761L)
		opnum = 2;
	    else if (hash == -5474054090619217070L)
		opnum = 3;
	    else if (hash == 1102088551677060715L)
		opnum = 4;
	    else if (hash == -4247294166644160617L)
		opnum = 5;
	    else if (hash == -5578732414291415168L)
		opnum = 6;
	    else if (hash == 2428758151143773469L)
		opnum = 7;
	    else if (hash == 2988046703461644420L)
		opnum = 8;
	    else if (hash == 779375758016541835L)
		opnum = 9;
	    else if (hash == 6971773569164382826L)
		opnum = 10;
	    else
		throw new UnmarshalException("invalid method hash");
	} else {
	    // With a non-negative opnum, the hash argument carries the interface hash and must equal
	    // the value held in interfaceHash. The index itself is still checked by the switch
	    // default.
	    if (hash != -1438006760284717351L)
		throw new SkeletonMismatchException("interface hash mismatch");
	}
	// The cast throws ClassCastException if this skeleton receives any other remote object type.
	WebContainerControlImpl server = (WebContainerControlImpl) obj;
	switch (opnum) {
	case 0: {
	    TargetModuleID _result;
	    String _arg0;
	    List _arg1;
	    ContextDescriptor _arg2;
	    Policy _arg3;
	    ClassLoader _arg4;
	    WebModule _arg5;
	    // Arguments must be read in exactly the order and with the types the caller wrote them;
	    // reading them out of order would misread the stream.
	    try {
		ObjectInput in = call.getInputStream();
		_arg0 = (String) in.readObject();
		_arg1 = (List) in.readObject();
		_arg2 = (ContextDescriptor) in.readObject();
		_arg3 = (Policy) in.readObject();
		_arg4 = ((ClassLoader) in.readObject());
		_arg5 = (WebModule) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// The finally block releases the input stream even when reading fails, so the call can go
		// on to write a result or an error.
		call.releaseInputStream();
	    }
	    // The server method is invoked only after the input stream is released; the result stream
	    // is obtained afterwards.
	    _result = server.deployContext(_arg0, _arg1, _arg2, _arg3, _arg4,
					   _arg5);
	    try {
		// Passing true to getResultStream marks a normal return rather than an exceptional one,
		// before the value is written.
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(_result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	}
	    break;
	case 1: {
	    // A method without arguments still releases the input stream before the server call.
	    call.releaseInputStream();
	    server.down();
	    try {
		// For void methods the result stream is opened only to signal a normal return; nothing is
		// written to it.
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	}
	    break;
	case 2: {
	    boolean _result;
	    int _arg0;
	    String[] _arg1;
	    try {
		ObjectInput in = call.getInputStream();
		// The int argument is read with readInt and the boolean result is written with
		// writeBoolean, matching the primitive types in the signature instead of boxed objects.
		_arg0 = in.readInt();
		_arg1 = (String[]) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    _result = server.execCommand(_arg0, _arg1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean(_result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	}
	    break;
	case 3: {
	    WebContainerDescriptor _result;
	    int _arg0;
	    Hashtable _arg1;
	    try {
		ObjectInput in = call.getInputStream();
		_arg0 = in.readInt();
		_arg1 = (Hashtable) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    _result = server.getConfigInfo(_arg0, _arg1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(_result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	}
	    break;
	case 4: {
	    Vector _result;
	    call.releaseInputStream();
	    _result = server.getConnectorNames();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(_result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	}
	    break;
	case 5: {
	    Vector _result;
	    call.releaseInputStream();
	    _result = server.getContextGroupNames();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(_result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	}
	    break;
	case 6: {
	    WebStaticInfo _result;
	    call.releaseInputStream();
	    _result = server.getStaticInfo();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(_result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	}
	    break;
	case 7: {
	    Hashtable _result;
	    int _arg0;
	    Vector _arg1;
	    try {
		ObjectInput in = call.getInputStream();
		_arg0 = in.readInt();
		_arg1 = (Vector) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    _result = server.getThreadState(_arg0, _arg1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(_result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	}
	    break;
	case 8: {
	    call.releaseInputStream();
	    // isWorking returns nothing, so the caller sees only that the call completed without an
	    // exception.
	    server.isWorking();
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	}
	    break;
	case 9: {
	    int _arg0;
	    Hashtable _arg1;
	    try {
		ObjectInput in = call.getInputStream();
		_arg0 = in.readInt();
		_arg1 = (Hashtable) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    // setContainerConfig takes an int and a Hashtable, read in that order, and like the other
	    // void methods it sends back an empty normal return.
	    server.setContainerConfig(_arg0, _arg1);
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	}
	    break;
	case 10: {
	    ObjectName _result;
	    String _arg0;
	    String _arg1;
	    try {
		ObjectInput in = call.getInputStream();
		_arg0 = (String) in.readObject();
		_arg1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    // undeployContext takes two Strings, read as objects, and its ObjectName result is written
	    // back as an object.
	    _result = server.undeployContext(_arg0, _arg1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject(_result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	}
	    break;
	// An index outside 0 to 10 can arrive only through the interface-hash path, because the hash
	// mapping above yields only 0 to 10; such an index is rejected here.
	default:
	    throw new UnmarshalException("invalid method number");
	}
    }
}
