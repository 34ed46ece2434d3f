package jeus.webservices.tools.java2wsdl;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** The endpoint interface that Java2WsdlTest describes. */
public interface Echo extends Remote {
    String echo(String text) throws RemoteException;

    int add(int a, int b) throws RemoteException;
}
