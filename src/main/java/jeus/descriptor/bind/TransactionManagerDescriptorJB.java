package jeus.descriptor.bind;

import java.io.File;

import jeus.transaction.TransactionManagerDescriptor;
import jeus.xml.binding.jeusDD.TmConfigType;

/**
 * Descriptor factory for TransactionManagerDescriptor.
 */
public class TransactionManagerDescriptorJB {
	/**
	 * The log directory a descriptor has when the configuration names none; the server puts its
	 * own transaction log directory in its place, and keeps what follows it in a configured path
	 * that starts with it.
	 */
	public static final String defaultTxLogDir = "${SERVER_HOME}" + File.separator + ".workspace" + File.separator + "tmlog";

	public static TransactionManagerDescriptor getTransactionManagerDescriptor(TmConfigType tmConfigType) {
		TransactionManagerDescriptor desc = new TransactionManagerDescriptor();
		desc.setTxLogDir(defaultTxLogDir);
		if (tmConfigType == null) {
			return desc;
		}
		if (tmConfigType.isSetTxLogDir()) {
			desc.setTxLogDir(tmConfigType.getTxLogDir());
		}
		if (tmConfigType.isSetAutomaticRecovery()) {
			desc.setAutomaticRecovery(tmConfigType.getAutomaticRecovery());
		}
		if (tmConfigType.isSetActiveTimeout()) {
			desc.setActiveTimeout(tmConfigType.getActiveTimeout());
		}
		return desc;
	}
}
