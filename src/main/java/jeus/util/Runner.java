package jeus.util;

/**
 * Answers what the installed licence allows. No licence is installed with this program and none
 * is read, so every answer is that of a missing licence: boot is refused, the due date is
 * invalid, and no edition, licence type or client count is granted.
 */
public final class Runner {
	public static final int LIC_EDITION_STANDARD = 1;
	public static final int LIC_EDITION_BASEPLUS = 2;
	public static final int LIC_EDITION_ENTERPRISE = 5;

	/**
	 * The value of getLicenseEdition() and getLicenseType() without a licence; it matches no
	 * edition and no licence type.
	 */
	private static final int NO_LICENSE = -1;

	/**
	 * The due value of an invalid licence.
	 */
	private static final long INVALID_LICENSE_DUE = -1;

	private Runner() {
	}

	public static boolean checkBoot() {
		return false;
	}

	public static boolean isEmbededJeus() {
		return false;
	}

	public static long getLicenseDue() {
		return INVALID_LICENSE_DUE;
	}

	public static int getLicenseType() {
		return NO_LICENSE;
	}

	public static int getLicenseEdition() {
		return NO_LICENSE;
	}

	public static boolean checkLicenseEdition(int edition) {
		return false;
	}

	public static int getNumOfLicensedClient() {
		return 0;
	}

	/**
	 * Prints the details of the installed licence.
	 */
	public static void getLicenseInfo() {
		System.out.println("Invalid License : no valid license is installed.");
	}
}
