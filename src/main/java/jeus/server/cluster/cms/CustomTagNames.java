package jeus.server.cluster.cms;

/**
 * Various constants for node custom tags
 */
public enum CustomTagNames
{
	/**
	 * This key in the Custom Tag specifies the type of the Member
	 */
	MEMBER_TYPE,

	/**
	 * The Key Name for the Group 
	 */
	GROUP_NAME,

	/**
	 * The Start Time of the System
	 */
	START_TIME;
}
