package jeus.transaction.resources;

import javax.transaction.xa.XAResource;

/**
 * A resource local transaction seen as an XAResource, so that a global transaction can take
 * it as its one last resource: start begins the local transaction, commit (one phase)
 * commits it and rollback rolls it back. It is never prepared.
 */
public interface LocalXAResourceWrapper extends XAResource {
}
