/*
 * Gathers a web module's count statistics: request, successful-request, processing-time and
 * asynchronous counts, plus four session sizes. Nothing is registered on construction, unlike the
 * engine holder, so callers pick which statistics to create. Each create method builds a
 * CountStatisticHolder under a fixed name and registers it, and the matching getter looks it up by
 * that same name. toValueObject then hands the registered set to a WebModuleStatsImpl, whose
 * getters read the same names.
 */
package jeus.management.j2ee.servlet;

import jeus.management.j2ee.statistics.CountStatisticHolder;
import jeus.management.j2ee.statistics.StatsHolder;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_JMX;

public class WebModuleStatsHolder extends StatsHolder {

	/**
	 * The name is written as the literal "RequestCount", while getRequestCount looks it up through
	 * WebModuleStatsImpl.REQUEST_COUNT, so the two strings must stay equal for the getter to find
	 * this entry.
	 */
	public CountStatisticHolder createTotalRequestCount() {
		CountStatisticHolder stat = new CountStatisticHolder("RequestCount", 
				JeusMessageBundles.getMessage(JeusMessage_JMX._281),
				JeusMessageBundles.getMessage(JeusMessage_JMX._228));
		this.setStatistic(stat);	
		return stat;
	}
	
	/**
	 * Returns the entry registered by createTotalRequestCount; the cast expects whatever sits
	 * under this name to be a CountStatisticHolder.
	 */
	public CountStatisticHolder getRequestCount() {
		return (CountStatisticHolder) this.getStatistic(WebModuleStatsImpl.REQUEST_COUNT);
	}
	
	public CountStatisticHolder createSuccessfulRequestCount() {
		CountStatisticHolder stat = new CountStatisticHolder(WebModuleStatsImpl.SUCCESSFUL_REQUEST_COUNT,
				JeusMessageBundles.getMessage(JeusMessage_JMX._282), 
				JeusMessageBundles.getMessage(JeusMessage_JMX._229));
		this.setStatistic(stat);			
		return stat;
	}
	
	public CountStatisticHolder getSuccessfulRequestCount() {
		return (CountStatisticHolder) this.getStatistic(WebModuleStatsImpl.SUCCESSFUL_REQUEST_COUNT);
	}
	
	public CountStatisticHolder createProcessingTime() {
		CountStatisticHolder stat = new CountStatisticHolder(WebModuleStatsImpl.PROCESSING_TIME,
				JeusMessageBundles.getMessage(JeusMessage_JMX._279), 
				JeusMessageBundles.getMessage(JeusMessage_JMX._230));
		this.setStatistic(stat);		
		return stat;
	}
	
	public CountStatisticHolder getProcessingTime() {
		return (CountStatisticHolder) this.getStatistic(WebModuleStatsImpl.PROCESSING_TIME);
	}

	/**
	 * Uses the same first message as the processing-time and session statistics and differs only
	 * in the second message.
	 */
	public CountStatisticHolder createAsynchronousProcessingCount() {
        CountStatisticHolder stat = new CountStatisticHolder(WebModuleStatsImpl.ASYNCHRONOUS_PROCESSING_COUNT,
                JeusMessageBundles.getMessage(JeusMessage_JMX._279),
                JeusMessageBundles.getMessage(JeusMessage_JMX._231));
        this.setStatistic(stat);        
        return stat;
    }
	
	public CountStatisticHolder getAsynchronousProcessingCount() {
		return (CountStatisticHolder) this.getStatistic(WebModuleStatsImpl.ASYNCHRONOUS_PROCESSING_COUNT);
	}	
	
	/**
	 * The four session-size statistics follow the same create-then-get pattern, each named by a
	 * WebModuleStatsImpl constant so the value object can find it.
	 */
	public CountStatisticHolder createAllSessionsSize() {
        CountStatisticHolder stat = new CountStatisticHolder(WebModuleStatsImpl.AllSessionsSize,
                JeusMessageBundles.getMessage(JeusMessage_JMX._279),
                JeusMessageBundles.getMessage(JeusMessage_JMX._232));
        this.setStatistic(stat);        
        return stat;
    }
	
	public CountStatisticHolder getAllSessionsSize() {
		return (CountStatisticHolder) this.getStatistic(WebModuleStatsImpl.AllSessionsSize);
	}	
	
	public CountStatisticHolder createActiveSessionsSize() {
        CountStatisticHolder stat = new CountStatisticHolder(WebModuleStatsImpl.ActiveSessionsSize,
                JeusMessageBundles.getMessage(JeusMessage_JMX._279),
                JeusMessageBundles.getMessage(JeusMessage_JMX._233));
        this.setStatistic(stat);        
        return stat;
    }
	
	public CountStatisticHolder getActiveSessionsSize() {
		return (CountStatisticHolder) this.getStatistic(WebModuleStatsImpl.ActiveSessionsSize);
	}	
	
	public CountStatisticHolder createPassivateSessionsSize() {
        CountStatisticHolder stat = new CountStatisticHolder(WebModuleStatsImpl.PassivateSessionsSize,
                JeusMessageBundles.getMessage(JeusMessage_JMX._279),
                JeusMessageBundles.getMessage(JeusMessage_JMX._234));
        this.setStatistic(stat);        
        return stat;
    }
	
	public CountStatisticHolder getPassivateSessionsSize() {
		return (CountStatisticHolder) this.getStatistic(WebModuleStatsImpl.PassivateSessionsSize);
	}		
	
	/**
	 * This getter sits above its create method, which does not matter in the file, but at run time
	 * createLocalSessionsSize has to run first for the lookup to find an entry.
	 */
	public CountStatisticHolder getLocalSessionsSize() {
        return (CountStatisticHolder) this.getStatistic(WebModuleStatsImpl.LocalSessionsSize);
    }
	
	public CountStatisticHolder createLocalSessionsSize() {
	    CountStatisticHolder stat = new CountStatisticHolder(WebModuleStatsImpl.LocalSessionsSize,
	            JeusMessageBundles.getMessage(JeusMessage_JMX._279),
	            JeusMessageBundles.getMessage(JeusMessage_JMX._235));
	    this.setStatistic(stat);        
	    return stat;
	}
	
	/**
	 * Builds the value object from the holder's registered statistics, so a statistic whose create
	 * method was never called has no entry for the matching WebModuleStatsImpl getter to read.
	 */
	@Override
	public WebModuleStatsImpl toValueObject() {
		return new WebModuleStatsImpl(this.getStatisticImplMap());
	}
}
