package jeus.scf;

/**
 * The role of a member in the group: NORMAL for a server that runs applications, SPR for the
 * domain admin server, which supervises the group and takes no part in failure recovery.
 */
public enum MemberType {
    NORMAL, SPR
}
