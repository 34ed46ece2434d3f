package jeus.descriptor.ejb;

/**
 * The transaction attributes of enterprise bean methods, by their codes: NotSupported 0,
 * Required 1, Supports 2, RequiresNew 3, Mandatory 4, Never 5.
 */
public class TransactionInfo {
	/**
	 * The name of each transaction attribute code.
	 */
	public static final String[] state = { "NotSupported", "Required", "Supports", "RequiresNew", "Mandatory", "Never" };
}
