package jeus.nodemanager.command;

/**
 * The commands of the node manager protocol. A request line is the magic prefix, the command name
 * and its arguments separated by blanks.
 */
public enum NodeManagerCommand {
    JAVA, CONNECT, DISCONNECT, SET_DAS_INFO, START_MANAGED_SERVER, START_ADMIN_SERVER, STOP_SERVER, STATE_SERVER,
    ROLLING_PATCH_DAS, SET_ROLLING_PATCH_INFO, GET_ROLLING_PATCH_INFO, ROLLING_PATCH, APPLY_PATCH, REMOVE_PATCH,
    PATCH_INFO, STOP_NODE_MANAGER, START_PROCESS, STOP_PROCESS, DOMAIN_BACKUP
}
