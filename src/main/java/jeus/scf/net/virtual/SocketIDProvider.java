package jeus.scf.net.virtual;

import java.util.Map;

import jeus.net.SocketID;

/**
 * The addresses of the servers that may be members of the group, by server name.
 */
public interface SocketIDProvider {
    void add(String name, SocketID toAdd);

    void remove(String name);

    Map<String, SocketID> getCurrentInfos();
}
