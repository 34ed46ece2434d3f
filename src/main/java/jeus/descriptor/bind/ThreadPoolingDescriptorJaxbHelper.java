package jeus.descriptor.bind;

import jeus.util.StuckThreadHandlingActionType;
import jeus.xml.binding.jeusDD.ActionOnStuckThreadType;

/**
 * Turns thread pool settings of the configuration into those of the thread pools.
 */
public class ThreadPoolingDescriptorJaxbHelper {
	/**
	 * What a thread pool does with a stuck thread; nothing for no setting.
	 */
	public static StuckThreadHandlingActionType getStuckActionType(ActionOnStuckThreadType action) {
		if (action == ActionOnStuckThreadType.INTERRUPT) {
			return StuckThreadHandlingActionType.ACTION_INTERRUPT;
		} else if (action == ActionOnStuckThreadType.IGNORE_AND_REPLACE) {
			return StuckThreadHandlingActionType.ACTION_IGNORE_AND_REPLACE;
		}
		return StuckThreadHandlingActionType.ACTION_NONE;
	}
}
