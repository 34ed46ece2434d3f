/*
 * Applies a live change to a thread-pooling section of the configuration tree. The section is
 * either a shared pool whose reserved threads are taken from the system thread pool, or a
 * dedicated pool with its own sizes and stuck-thread settings. The constructor binds the observer
 * to a parent change record, the running pool and the system pool. update reads the matching
 * element from the observable's root, compares old and new values and applies what can change at
 * runtime, writing each applied value back into that element. Switches between pool kinds,
 * additions, deletions and settings that are not dynamic are recorded as pending, and update then
 * returns null so the caller keeps its result.
 */
package jeus.server.config;

import static jeus.util.message.JeusMessage_Configuration._400;
import static jeus.util.message.JeusMessage_Configuration._400_LEVEL;
import static jeus.util.message.JeusMessage_Configuration._401;
import static jeus.util.message.JeusMessage_Configuration._401_LEVEL;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import jeus.descriptor.bind.ThreadPoolingDescriptorJaxbHelper;
import jeus.server.config.observer.Add;
import jeus.server.config.observer.Delete;
import jeus.server.config.observer.Modify;
import jeus.server.config.util.QueryFactory;
import jeus.util.XmlUtils;
import jeus.util.pool.ManagedThreadPool;
import jeus.util.pool.ManagedThreadPoolFactory;
import jeus.util.pool.ManagedThreadPoolImpl;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.ActionOnStuckThreadType;
import jeus.xml.binding.jeusDD.DedicatedPoolType;
import jeus.xml.binding.jeusDD.StuckThreadHandlingType;
import jeus.xml.binding.jeusDD.ThreadPoolingType;
import jeus.xml.binding.jeusDD.TmConfigType;

public class ThreadPoolingTypeObserver extends AbstractModifyObserver {
	
	/**
	 * Change record of the enclosing section; update looks up its child under this observer's
	 * query to record every outcome.
	 */
	private ConfigurationChange parentChange;
	
	/**
	 * Sub-setting names that updateDedicatedThreadPool walks in this order and that
	 * trackingChanges compares in the dedicated case.
	 */
	private final static String[] dedicatedQueries = QueryFactory.TP_SUBS;
	
	/**
	 * Both are cast to the concrete pool type so that sizes, keep-alive and the stuck-thread
	 * checker can be changed; update treats both fields holding the same object as a section that
	 * runs on the system pool itself.
	 */
	private ManagedThreadPoolImpl currentThreadPool, currentSystemThreadPool;
	
	public ThreadPoolingTypeObserver(ConfigurationChange parentChange, ManagedThreadPool threadPool) {
		this.parentChange = parentChange;
		// The query is the parent's query plus ".pooling", so a parent query of "tmConfig" gives
		// "tmConfig.pooling"; it is used both to read the result element and to find the child
		// change record.
		this.query = parentChange.getQuery() + "." + "pooling";		
		this.queries = QueryFactory.DED_TP_SUBS;
		
		this.currentThreadPool = (ManagedThreadPoolImpl) threadPool;
		this.currentSystemThreadPool = (ManagedThreadPoolImpl) ManagedThreadPoolFactory.getSystemThreadPool();
	}
	
	public String getQuery() {
		return this.query;
	}
	
	public ThreadPoolingType update(Observable observable, Modify modify) {
		ConfigurationChange poolChange = parentChange.getChildChange(getQuery());
		
		// An Add or Delete of the whole section, or a missing result element below, is not applied
		// at runtime: the change is passed to pending and null is returned.
		if (modify instanceof Add) {
			// Reserved으로 수정하는 경우 
			if (logger.isLoggable(_400_LEVEL))
				logger.log(_400_LEVEL, _400, query, "A system thread pool cannot be changed to a reserved system thread pool or dedicated thread pool.");
			
			pending(modify, poolChange);
			return null;
		} 
		
		if (modify instanceof Delete) {
			// reserved/dedicated -> system
			if (logger.isLoggable(_400_LEVEL))
				logger.log(_400_LEVEL, _400, query, "A reserved system thread pool or dedicated thread pool cannot be changed to a system thread pool.");
			
			pending(modify, poolChange);
			return null;
		}
		
		// This is the live element in the observable's root tree; applied settings are written
		// into it and it is what update returns.
		ThreadPoolingType resultThreadPoolingType = (ThreadPoolingType) Utils.read(observable.getRootObject(), getQuery());
		if (resultThreadPoolingType == null) {			
			if (logger.isLoggable(_400_LEVEL))
				logger.log(_400_LEVEL, _400, query, "A system thread pool cannot be changed to a reserved system thread pool or dedicated thread pool.");
			
			pending(modify, poolChange);
			return null;
		}
		
		ThreadPoolingType oldThreadPoolingType = (ThreadPoolingType) modify.getOldValue();
		ThreadPoolingType newThreadPoolingType = (ThreadPoolingType) modify.getNewValue();

		// Only a section that is shared in both the result tree and the new value is handled here;
		// any mix of shared and dedicated falls to the final else.
		if(resultThreadPoolingType.isSetShared() && newThreadPoolingType.isSetShared()) {
			boolean isOldShared = oldThreadPoolingType.isSetShared();
			
			poolChange.setValues(oldThreadPoolingType, newThreadPoolingType, resultThreadPoolingType);
						
			// Start-reserved-thread-num
			ConfigurationChange sharedChange = getObserverChildConfigurationChange(poolChange, "shared");
			sharedChange.setValues(oldThreadPoolingType.getShared(), newThreadPoolingType.getShared(), resultThreadPoolingType.getShared());
			
			ConfigurationChange reservedNum = getObserverChildConfigurationChange(sharedChange, "reservedThreadNum");

			// systemThreadPoolSize add n : n will be used to increase the size of system thread pool.
			int newReservedNum = newThreadPoolingType.getShared().getReservedThreadNum(), oldReservedNum;
			// When the old value was not shared, the old reserved count comes from the result
			// tree, and the change record shows the text "none (dedicated pool)" instead of a
			// number.
			if (isOldShared)
				oldReservedNum = oldThreadPoolingType.getShared().getReservedThreadNum();
			else
				oldReservedNum = resultThreadPoolingType.getShared().getReservedThreadNum();
			// Reserved threads come out of the system pool's maximum: a system maximum of 100, an
			// old count of 10 and a new count of 15 give 100 + 10 - 15 = 95, while lowering the
			// count to 5 gives 105. Only the shared-to-shared path uses this value.
			int newSystemThreadPoolMax = currentSystemThreadPool.getMaximumPoolSize() + oldReservedNum - newReservedNum;
			
			// If the system thread pool and other thread pool are not same and reservedNum is 0
			if (currentSystemThreadPool != currentThreadPool && newReservedNum == 0) {
				// shared to dedicated
				if (logger.isLoggable(_400_LEVEL))
					logger.log(_400_LEVEL, _400, query, "A reserved system thread pool or dedicated thread pool cannot be changed to a system thread pool.");
				
				// Nothing is resized, so the recorded result stays at the count already in the
				// result tree.
				reservedNum.setPending();
				reservedNum.setValues(isOldShared? oldReservedNum : "none (dedicated pool)", newReservedNum, resultThreadPoolingType.getShared().getReservedThreadNum());
				
				return null;
			}
			
			if (currentSystemThreadPool == currentThreadPool) {
				// None -> Shared
				if (logger.isLoggable(_400_LEVEL))
					logger.log(_400_LEVEL, _400, query, "A system thread pool cannot be changed to a reserved system thread pool or dedicated thread pool.");
				
				// A count of 0 matches a section that runs on the system pool, so it is recorded
				// as activated with result 0; any other count would need a separate pool and stays
				// pending.
				if (newReservedNum != 0)
					reservedNum.setPending();
				else
					reservedNum.setActivated();
				reservedNum.setValues(isOldShared? oldReservedNum : "none (dedicated pool)", newReservedNum, 0);				
				
				return null;
			}
			
			// shared to shared
			currentThreadPool.setCorePoolSize(newReservedNum);
			// Core and maximum size are both set to the reserved count, so a count of 15 gives 15
			// and 15.
			currentThreadPool.setMaximumPoolSize(newReservedNum);

			
			// increase system th pool by n
			currentSystemThreadPool.setMaximumPoolSize(newSystemThreadPoolMax);
			
			// The result tree is updated only after both pools have been resized, so it matches
			// what is running.
			resultThreadPoolingType.getShared().setReservedThreadNum(newReservedNum);
			
			reservedNum.setActivated();
			reservedNum.setValues(isOldShared? oldReservedNum : "none (dedicated pool)", newReservedNum, newReservedNum);

			return resultThreadPoolingType;
		} else if(resultThreadPoolingType.isSetDedicated() && newThreadPoolingType.isSetDedicated()) {
			// Dedicated case
						
			boolean isOldDedicated = oldThreadPoolingType.isSetDedicated();
			
			// When the old value was not dedicated, the result tree's dedicated element serves as
			// the baseline, so only differences from the running configuration are tracked and
			// recorded.
			poolChange.setValues(oldThreadPoolingType, newThreadPoolingType, resultThreadPoolingType);
						
			ConfigurationChange dedicatedChange = getObserverChildConfigurationChange(poolChange, "dedicated");
			DedicatedPoolType resultDedicatedType = resultThreadPoolingType.getDedicated();
						
			Map<String, Modify> dedicatedChanges = trackingChanges(isOldDedicated ? oldThreadPoolingType.getDedicated() : resultDedicatedType , newThreadPoolingType.getDedicated(), dedicatedQueries);
						
			dedicatedChange.setValues(isOldDedicated ? oldThreadPoolingType.getDedicated() : resultDedicatedType, newThreadPoolingType.getDedicated(), resultDedicatedType);
			
			// Each tracked difference is applied to the running pool and to resultDedicatedType in
			// place, which is why the whole result element can be returned afterwards.
			updateDedicatedThreadPool(dedicatedChanges, resultDedicatedType, dedicatedChange);
			
			return resultThreadPoolingType;
		} else {
			if (logger.isLoggable(_400_LEVEL))
				logger.log(_400_LEVEL, _400, query, "A reserved system thread pool cannot be changed to a dedicated thread pool, or vice versa.");

			// Shared on one side and dedicated on the other is recorded as pending, and update
			// returns null.
			pending(modify, poolChange);
		}
		
		return null;
	}
	
	/**
	 * Walks dedicatedQueries in order and handles every sub-setting that has an entry in
	 * dedicatedChanges. Each one updates the running pool and the result element, and records its
	 * outcome in a child change record under dedicatedChange; sub-settings without an entry are
	 * left untouched.
	 */
	private void updateDedicatedThreadPool(Map<String, Modify> dedicatedChanges, DedicatedPoolType resultDedicatedType, ConfigurationChange dedicatedChange) {
		for (String query : dedicatedQueries) {
			Modify modify = dedicatedChanges.get(query);

			if (modify != null) {
				if (logger.isLoggable(_401_LEVEL))
					logger.log(_401_LEVEL, _401, this.getClass().getSimpleName(), modify);
				
				ConfigurationChange childChange = getObserverChildConfigurationChange(dedicatedChange, query);
				
				if (query.equals("min")) {
					Integer value = (Integer) modify.getNewValue();
					// min sets the pool's core size and max sets its maximum size; each is applied
					// on its own, in the order that dedicatedQueries gives.
					currentThreadPool.setCorePoolSize(value);
					resultDedicatedType.setMin(value);
					activate(modify, childChange);
				} else if (query.equals("max")) {
					Integer value = (Integer) modify.getNewValue();
					currentThreadPool.setMaximumPoolSize(value);
					resultDedicatedType.setMax(value);
					activate(modify, childChange);
				} else if (query.equals("keepAliveTime")) {
					Long value = (Long) modify.getNewValue();
					// The value is passed as milliseconds, so 60000 means one minute.
					currentThreadPool.setKeepAliveTime(value, TimeUnit.MILLISECONDS);
					resultDedicatedType.setKeepAliveTime(value);
					activate(modify, childChange);
				} else if (query.equals("queueSize")) {
					if (logger.isLoggable(_400_LEVEL))
						logger.log(_400_LEVEL, _400, query, "This is not a dynamic configuration.");
					// The queue size is not applied to the running pool; it is only recorded as
					// pending.
					pending(modify, childChange);
				} else if (query.equals("stuckThreadHandling")) {
					StuckThreadHandlingType resultStuckHandlingType = resultDedicatedType.getStuckThreadHandling();
					// A result element without stuck-thread handling gets a new one, filled with
					// the default values from XmlUtils, so the values read below have a starting
					// point.
					if (resultStuckHandlingType == null) {
						resultStuckHandlingType = objectFactory.createStuckThreadHandlingType();
						resultDedicatedType.setStuckThreadHandling(resultStuckHandlingType);
						XmlUtils.fillDefault(resultStuckHandlingType);
					}
					
					// Starting values come from the old stuck-thread settings when they exist, and
					// otherwise from the result element. Each changed field below overrides only
					// its own value, so unchanged fields keep their previous setting.
					StuckThreadHandlingType currentStuckHandlingType = modify.getOldValue() != null ? (StuckThreadHandlingType) modify.getOldValue() : resultStuckHandlingType;
					
					Long maxTime = currentStuckHandlingType.getMaxStuckThreadTime();
					ActionOnStuckThreadType action = currentStuckHandlingType.getActionOnStuckThread();
					Long stuckThreadCheckPeriod = currentStuckHandlingType.getStuckThreadCheckPeriod();
					
					Map<String, Modify> stuckHandlingChanges = trackingChanges(modify.getOldValue(), modify.getNewValue(), QueryFactory.STUCK_THREAD_HANDLING_SUBS);
					Modify maxTimeChange = stuckHandlingChanges.get("maxStuckThreadTime");
					if (maxTimeChange != null) {
						// A deleted field falls back to its XmlUtils default value, not null; that
						// default is stored in the result element and later passed to the checker.
						if (maxTimeChange instanceof Delete) {
							maxTime = XmlUtils.getDefaultValue(resultStuckHandlingType.getClass(), "maxStuckThreadTime", Long.class);
						} else {
							maxTime = (Long) maxTimeChange.getNewValue();
						}
						resultStuckHandlingType.setMaxStuckThreadTime(maxTime);
						
						ConfigurationChange aChange = getObserverChildConfigurationChange(childChange, "maxStuckThreadTime");
						activate(maxTimeChange, aChange);
					}
					Modify actionChange = stuckHandlingChanges.get("actionOnStuckThread");
					if (actionChange != null) {
						if(actionChange instanceof Delete) {
							action = XmlUtils.getDefaultValue(resultStuckHandlingType.getClass(), "actionOnStuckThread", ActionOnStuckThreadType.class);
						} else {
							action = (ActionOnStuckThreadType) actionChange.getNewValue();
						}
						resultStuckHandlingType.setActionOnStuckThread(action);
						
						ConfigurationChange aChange = getObserverChildConfigurationChange(childChange, "actionOnStuckThread");
						activate(actionChange, aChange);
					}
					Modify checkPeriodChange = stuckHandlingChanges.get("stuckThreadCheckPeriod");
					if (checkPeriodChange != null) {
						if(checkPeriodChange instanceof Delete) {
							stuckThreadCheckPeriod = XmlUtils.getDefaultValue(resultStuckHandlingType.getClass(), "stuckThreadCheckPeriod", Long.class);
						} else {
							stuckThreadCheckPeriod = (Long) checkPeriodChange.getNewValue();
						}
						resultStuckHandlingType.setStuckThreadCheckPeriod(stuckThreadCheckPeriod);
						
						ConfigurationChange aChange = getObserverChildConfigurationChange(childChange, "stuckThreadCheckPeriod");
						activate(checkPeriodChange, aChange);
					}
					
					// The checker is restarted once with all three combined values, and only when
					// at least one field changed; the child record then holds the old and new
					// sections and the updated result.
					if (maxTimeChange != null || actionChange != null || checkPeriodChange != null) {
						this.currentThreadPool.startStuckThreadChecker(maxTime, ThreadPoolingDescriptorJaxbHelper.getStuckActionType(action), stuckThreadCheckPeriod);
						childChange.setValues(modify.getOldValue(), modify.getNewValue(), resultDedicatedType.getStuckThreadHandling());
					}
				}
			}
		}
	}

	private void replaceNewThreadPool(TmConfigType resultJaxb, ThreadPoolingType newThreadPoolingType) {

	}
}
