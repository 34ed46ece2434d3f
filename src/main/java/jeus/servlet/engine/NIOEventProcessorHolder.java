package jeus.servlet.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the event processors of an upgraded connection that wait until the upgrade is done.
 * Holders are replaced, never changed after they are published.
 */
public class NIOEventProcessorHolder {
	final List<NonblockingIOEventProcessor> processors = new ArrayList<NonblockingIOEventProcessor>();
}
