/*
 * Clears the in-memory data of one of two DB-persisted repository services on a schedule: subjects
 * for the authentication service, policies for the authorization service. Each constructor stores
 * the service together with a type string, and run uses that string to choose the cast and the
 * clear call. Any Throwable is printed rather than thrown out of the task.
 */
package jeus.security.util;

import jeus.security.base.Service;
import jeus.security.impl.atnrep.DBPersistedDistributedMemoryAuthenticationRepositoryService;
import jeus.security.impl.aznrep.DBPersistedDistributedMemoryAuthorizationRepositoryService;
import jeus.util.pool.ScheduleTask;

public class DataReloadTask extends ScheduleTask {
    private Service rs;
    private String type;

    public DataReloadTask(DBPersistedDistributedMemoryAuthenticationRepositoryService rs) {
        this.rs = rs;
        this.type = "subject";
    }

    public DataReloadTask(DBPersistedDistributedMemoryAuthorizationRepositoryService rs) {
        this.rs = rs;
        this.type = "policy";
    }

    @Override
    public void run() {
        try {
            // Only the authentication constructor sets "subject", so every other task belongs to
            // the authorization constructor and takes the policy branch.
            if (type.equals("subject")) {
                ((DBPersistedDistributedMemoryAuthenticationRepositoryService) rs).clearSubject();
            } else {
                ((DBPersistedDistributedMemoryAuthorizationRepositoryService) rs).clearPolicy();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }
}
