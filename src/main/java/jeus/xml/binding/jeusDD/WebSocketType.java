/*
 * Holds the WebSocket settings of a deployment descriptor as a JAXB-bound object, with one
 * nullable field per element plus a list of init parameters. Each scalar setting has a getter, a
 * setter and an isSet check, and null always means the element is absent. The two-argument equals
 * walks the properties in schema order through an EqualsStrategy and stops at the first
 * difference. clone and the copyTo overloads share one path: a target from createNewInstance, or
 * one the caller supplies, gets every set property copied through a CopyStrategy, and every unset
 * property is cleared.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import jeus.xml.binding.util.JeusBindingInterface;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * With FIELD access, JAXB reads and writes the fields directly, so the setters are not called
 * during unmarshalling. propOrder fixes the order of the child elements on output and must list
 * every bound field name exactly as declared.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webSocketType", propOrder = { "maxIncomingBinaryMessageBufferSize", "maxIncomingTextMessageBufferSize",
		"maxSessionIdleTimeoutInMillis", "monitoringPeriodInMillis", "blockingSendTimeoutInMillis", "asyncSendTimeoutInMillis",
		"websocketExecutor", "distributedUserProperties", "initParam" })
public class WebSocketType implements Serializable, Cloneable,
		JeusBindingInterface, CopyTo, Equals {
	// The element is bound as text (type = String.class) and converted to Integer by the adapter.
	// The 8192 default lives only in the annotation. The field itself starts null, so the getter
	// returns null when the element is missing, and callers must supply their own fallback.
	@XmlElement(name = "max-incoming-binary-message-buffer-size", type = String.class, defaultValue = "8192")
	@XmlJavaTypeAdapter(Adapter3.class)
	protected Integer maxIncomingBinaryMessageBufferSize;
	@XmlElement(name = "max-incoming-text-message-buffer-size", type = String.class, defaultValue = "8192")
	@XmlJavaTypeAdapter(Adapter3.class)
	protected Integer maxIncomingTextMessageBufferSize;
	// The schema default of 1800000 ms is 1800000 / 1000 / 60 = 30 minutes. Like the other Long
	// settings, it stays null on the object unless the descriptor or a setter provides a value.
	@XmlElement(name = "max-session-idle-timeout-in-millis", type = String.class, defaultValue = "1800000")
	@XmlJavaTypeAdapter(Adapter1.class)
	protected Long maxSessionIdleTimeoutInMillis;
	// The default of 300000 ms works out to 5 minutes between monitoring runs, in the same units
	// as the idle timeout above.
	@XmlElement(name = "monitoring-period-in-millis", type = String.class, defaultValue = "300000")
	@XmlJavaTypeAdapter(Adapter1.class)
	protected Long monitoringPeriodInMillis;
	// The default of 10000 ms is a 10-second limit.
	@XmlElement(name = "blocking-send-timeout-in-millis", type = String.class, defaultValue="10000")
	@XmlJavaTypeAdapter(Adapter1.class)
	protected Long blockingSendTimeoutInMillis;
	// Unlike its neighbours, this element declares no defaultValue, so the schema gives no
	// fallback and null is the only "unspecified" marker.
	@XmlElement(name = "async-send-timeout-in-millis", type = String.class)
	@XmlJavaTypeAdapter(Adapter1.class)
	protected Long asyncSendTimeoutInMillis;
	@XmlElement(name = "websocket-executor")
	protected WebSocketExecutorType websocketExecutor;
	@XmlElement(name = "distributed-userProperties")
	protected DistributedWebSocketUserPropertiesType distributedUserProperties;
	// This field stays null until getInitParam or setInitParam touches it. null and an empty list
	// are treated alike by isSetInitParam, equals and copyTo.
	@XmlElement(name = "init-param")
	protected List<InitParameterType> initParam;

	public Integer getMaxIncomingBinaryMessageBufferSize() {
		return maxIncomingBinaryMessageBufferSize;
	}

	public void setMaxIncomingBinaryMessageBufferSize(Integer value) {
		this.maxIncomingBinaryMessageBufferSize = value;
	}

	// This check is the only way to tell "not configured" from a configured value, because the
	// getter returns null in the first case rather than the annotation default.
	public boolean isSetMaxIncomingBinaryMessageBufferSize() {
		return (this.maxIncomingBinaryMessageBufferSize != null);
	}

	public Integer getMaxIncomingTextMessageBufferSize() {
		return maxIncomingTextMessageBufferSize;
	}

	public void setMaxIncomingTextMessageBufferSize(Integer value) {
		this.maxIncomingTextMessageBufferSize = value;
	}

	public boolean isSetMaxIncomingTextMessageBufferSize() {
		return (this.maxIncomingTextMessageBufferSize != null);
	}

	public Long getMaxSessionIdleTimeoutInMillis() {
		return maxSessionIdleTimeoutInMillis;
	}

	public void setMaxSessionIdleTimeoutInMillis(Long value) {
		this.maxSessionIdleTimeoutInMillis = value;
	}

	public boolean isSetMaxSessionIdleTimeoutInMillis() {
		return (this.maxSessionIdleTimeoutInMillis != null);
	}

	public Long getMonitoringPeriodInMillis() {
		return monitoringPeriodInMillis;
	}

	public void setMonitoringPeriodInMillis(Long value) {
		this.monitoringPeriodInMillis = value;
	}

	public boolean isSetMonitoringPeriodInMillis() {
		return (this.monitoringPeriodInMillis != null);
	}

	public Long getBlockingSendTimeoutInMillis() {
		return blockingSendTimeoutInMillis;
	}

	public void setBlockingSendTimeoutInMillis(Long value) {
		this.blockingSendTimeoutInMillis = value;
	}

	public boolean isSetBlockingSendTimeoutInMillis() {
		return (this.blockingSendTimeoutInMillis != null);
	}

	public Long getAsyncSendTimeoutInMillis() {
		return asyncSendTimeoutInMillis;
	}

	public void setAsyncSendTimeoutInMillis(Long value) {
		this.asyncSendTimeoutInMillis = value;
	}

	public boolean isSetAsyncSendTimeoutInMillis() {
		return (this.asyncSendTimeoutInMillis != null);
	}

	public WebSocketExecutorType getWebsocketExecutor() {
		return websocketExecutor;
	}

	public void setWebsocketExecutor(WebSocketExecutorType value) {
		this.websocketExecutor = value;
	}

	public boolean isSetWebsocketExecutor() {
		return (this.websocketExecutor != null);
	}

	public DistributedWebSocketUserPropertiesType getDistributedUserProperties() {
		return distributedUserProperties;
	}

	public void setDistributedUserProperties(DistributedWebSocketUserPropertiesType value) {
		this.distributedUserProperties = value;
	}

	public boolean isSetDistributedUserProperties() {
		return (this.distributedUserProperties != null);
	}

	// The live list is created on first access and returned, so adding to it changes this object.
	// Calling the getter alone leaves isSetInitParam false until an element is added.
	public List<InitParameterType> getInitParam() {
		if (initParam == null) {
			initParam = new ArrayList<InitParameterType>();
		}
		return this.initParam;
	}

	public boolean isSetInitParam() {
		// An empty list counts as unset. For example, after getInitParam() on a fresh object, the
		// field is a size-0 ArrayList, and this still returns false.
		return ((this.initParam != null) && (!this.initParam.isEmpty()));
	}

	// Clearing to null rather than emptying the list means a later getInitParam builds a new list.
	// Any list a caller obtained earlier is detached from this object.
	public void unsetInitParam() {
		this.initParam = null;
	}

	// The comparison goes field by field in propOrder sequence and returns false at the first
	// mismatch the strategy reports. Each LocatorUtils.property call extends the locator path with
	// the property name, so a strategy can tell which property it is comparing.
	public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
		// The instanceof test also returns false for a null argument, so that case never reaches
		// the cast below.
		if (!(object instanceof WebSocketType)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final WebSocketType that = ((WebSocketType) object);
		{
			Integer lhsMaxIncomingBinaryMessageBufferSize;
			lhsMaxIncomingBinaryMessageBufferSize = this.getMaxIncomingBinaryMessageBufferSize();
			Integer rhsMaxIncomingBinaryMessageBufferSize;
			rhsMaxIncomingBinaryMessageBufferSize = that.getMaxIncomingBinaryMessageBufferSize();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "maxIncomingBinaryMessageBufferSize", lhsMaxIncomingBinaryMessageBufferSize), LocatorUtils.property(thatLocator, "maxIncomingBinaryMessageBufferSize", rhsMaxIncomingBinaryMessageBufferSize), lhsMaxIncomingBinaryMessageBufferSize, rhsMaxIncomingBinaryMessageBufferSize)) {
				return false;
			}
		}
		{
			Integer lhsMaxIncomingTextMessageBufferSize;
			lhsMaxIncomingTextMessageBufferSize = this.getMaxIncomingTextMessageBufferSize();
			Integer rhsMaxIncomingTextMessageBufferSize;
			rhsMaxIncomingTextMessageBufferSize = that.getMaxIncomingTextMessageBufferSize();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "maxIncomingTextMessageBufferSize", lhsMaxIncomingTextMessageBufferSize), LocatorUtils.property(thatLocator, "maxIncomingTextMessageBufferSize", rhsMaxIncomingTextMessageBufferSize), lhsMaxIncomingTextMessageBufferSize, rhsMaxIncomingTextMessageBufferSize)) {
				return false;
			}
		}
		{
			Long lhsMaxSessionIdleTimeoutInMillis;
			lhsMaxSessionIdleTimeoutInMillis = this.getMaxSessionIdleTimeoutInMillis();
			Long rhsMaxSessionIdleTimeoutInMillis;
			rhsMaxSessionIdleTimeoutInMillis = that.getMaxSessionIdleTimeoutInMillis();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "maxSessionIdleTimeoutInMillis", lhsMaxSessionIdleTimeoutInMillis), LocatorUtils.property(thatLocator, "maxSessionIdleTimeoutInMillis", rhsMaxSessionIdleTimeoutInMillis), lhsMaxSessionIdleTimeoutInMillis, rhsMaxSessionIdleTimeoutInMillis)) {
				return false;
			}
		}
		{
			Long lhsMonitoringPeriodInMillis;
			lhsMonitoringPeriodInMillis = this.getMonitoringPeriodInMillis();
			Long rhsMonitoringPeriodInMillis;
			rhsMonitoringPeriodInMillis = that.getMonitoringPeriodInMillis();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "monitoringPeriodInMillis", lhsMonitoringPeriodInMillis), LocatorUtils.property(thatLocator, "monitoringPeriodInMillis", rhsMonitoringPeriodInMillis), lhsMonitoringPeriodInMillis, rhsMonitoringPeriodInMillis)) {
				return false;
			}
		}
		{
			Long lhsBlockingSendTimeoutInMillis;
			lhsBlockingSendTimeoutInMillis = this.getBlockingSendTimeoutInMillis();
			Long rhsBlockingSendTimeoutInMillis;
			rhsBlockingSendTimeoutInMillis = that.getBlockingSendTimeoutInMillis();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "blockingSendTimeoutInMillis", lhsBlockingSendTimeoutInMillis), LocatorUtils.property(thatLocator, "blockingSendTimeoutInMillis", rhsBlockingSendTimeoutInMillis), lhsBlockingSendTimeoutInMillis, rhsBlockingSendTimeoutInMillis)) {
				return false;
			}
		}
		{
			Long lhsAsyncSendTimeoutInMillis;
			lhsAsyncSendTimeoutInMillis = this.getAsyncSendTimeoutInMillis();
			Long rhsAsyncSendTimeoutInMillis;
			rhsAsyncSendTimeoutInMillis = that.getAsyncSendTimeoutInMillis();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "asyncSendTimeoutInMillis", lhsAsyncSendTimeoutInMillis), LocatorUtils.property(thatLocator, "asyncSendTimeoutInMillis", rhsAsyncSendTimeoutInMillis), lhsAsyncSendTimeoutInMillis, rhsAsyncSendTimeoutInMillis)) {
				return false;
			}
		}
		{
			WebSocketExecutorType lhsWebsocketExecutor;
			lhsWebsocketExecutor = this.getWebsocketExecutor();
			WebSocketExecutorType rhsWebsocketExecutor;
			rhsWebsocketExecutor = that.getWebsocketExecutor();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "websocketExecutor", lhsWebsocketExecutor), LocatorUtils.property(thatLocator, "websocketExecutor", rhsWebsocketExecutor), lhsWebsocketExecutor, rhsWebsocketExecutor)) {
				return false;
			}
		}
		{
			DistributedWebSocketUserPropertiesType lhsDistributedUserProperties;
			lhsDistributedUserProperties = this.getDistributedUserProperties();
			DistributedWebSocketUserPropertiesType rhsDistributedUserProperties;
			rhsDistributedUserProperties = that.getDistributedUserProperties();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "distributedUserProperties", lhsDistributedUserProperties), LocatorUtils.property(thatLocator, "distributedUserProperties", rhsDistributedUserProperties), lhsDistributedUserProperties, rhsDistributedUserProperties)) {
				return false;
			}
		}
		{
			List<InitParameterType> lhsInitParam;
			// Unset lists are passed as null on both sides. An object whose list is empty and one
			// whose list was never created therefore compare equal here. Two non-empty lists are
			// left to the strategy to compare.
			lhsInitParam = (this.isSetInitParam()?this.getInitParam():null);
			List<InitParameterType> rhsInitParam;
			rhsInitParam = (that.isSetInitParam()?that.getInitParam():null);
			if (!strategy.equals(LocatorUtils.property(thisLocator, "initParam", lhsInitParam), LocatorUtils.property(thatLocator, "initParam", rhsInitParam), lhsInitParam, rhsInitParam)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean equals(Object object) {
		// The public equals uses the shared JAXB strategy with null locators, so no property path
		// is tracked for the top-level comparison.
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	// The caller's list is stored as given, so later changes to it show through getInitParam, and
	// passing null makes the property unset again.
	public void setInitParam(List<InitParameterType> value) {
		this.initParam = value;
	}

	@Override
	public Object clone() {
		return copyTo(createNewInstance());
	}

	public Object copyTo(Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		// Passing a null target here makes the three-argument overload allocate a fresh instance.
		return copyTo(null, target, strategy);
	}

	// If the target is not a WebSocketType, nothing is copied and the target is returned
	// unchanged. Otherwise every property is either copied through the strategy or reset, so a
	// reused target keeps no stale values from earlier use.
	public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
		// A supplied target is filled in place and returned. Only a null target causes a new
		// object to be created.
		final Object draftCopy = ((target == null)?createNewInstance():target);
		if (draftCopy instanceof WebSocketType) {
			final WebSocketType copy = ((WebSocketType) draftCopy);
			if (this.isSetMaxIncomingBinaryMessageBufferSize()) {
				Integer sourceMaxIncomingBinaryMessageBufferSize;
				sourceMaxIncomingBinaryMessageBufferSize = this.getMaxIncomingBinaryMessageBufferSize();
				// Each value goes through strategy.copy with a locator naming the property, and
				// the result is cast back to the field type. Whether the copy is a new object or
				// the same reference depends on the strategy.
				Integer copyMaxIncomingBinaryMessageBufferSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxIncomingBinaryMessageBufferSize", sourceMaxIncomingBinaryMessageBufferSize), sourceMaxIncomingBinaryMessageBufferSize));
				copy.setMaxIncomingBinaryMessageBufferSize(copyMaxIncomingBinaryMessageBufferSize);
			} else {
				// The field is written directly instead of through the setter. The effect is the
				// same null assignment, which clears any value the target held before.
				copy.maxIncomingBinaryMessageBufferSize = null;
			}
			if (this.isSetMaxIncomingTextMessageBufferSize()) {
				Integer sourceMaxIncomingTextMessageBufferSize;
				sourceMaxIncomingTextMessageBufferSize = this.getMaxIncomingTextMessageBufferSize();
				Integer copyMaxIncomingTextMessageBufferSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "maxIncomingTextMessageBufferSize", sourceMaxIncomingTextMessageBufferSize), sourceMaxIncomingTextMessageBufferSize));
				copy.setMaxIncomingTextMessageBufferSize(copyMaxIncomingTextMessageBufferSize);
			} else {
				copy.maxIncomingTextMessageBufferSize = null;
			}
			if (this.isSetMaxSessionIdleTimeoutInMillis()) {
				Long sourceMaxSessionIdleTimeoutInMillis;
				sourceMaxSessionIdleTimeoutInMillis = this.getMaxSessionIdleTimeoutInMillis();
				Long copyMaxSessionIdleTimeoutInMillis = ((Long) strategy.copy(LocatorUtils.property(locator, "maxSessionIdleTimeoutInMillis", sourceMaxSessionIdleTimeoutInMillis), sourceMaxSessionIdleTimeoutInMillis));
				copy.setMaxSessionIdleTimeoutInMillis(copyMaxSessionIdleTimeoutInMillis);
			} else {
				copy.maxSessionIdleTimeoutInMillis = null;
			}
			if (this.isSetMonitoringPeriodInMillis()) {
				Long sourceMonitoringPeriodInMillis;
				sourceMonitoringPeriodInMillis = this.getMonitoringPeriodInMillis();
				Long copyMonitoringPeriodInMillis = ((Long) strategy.copy(LocatorUtils.property(locator, "monitoringPeriodInMillis", sourceMonitoringPeriodInMillis), sourceMonitoringPeriodInMillis));
				copy.setMonitoringPeriodInMillis(copyMonitoringPeriodInMillis);
			} else {
				copy.monitoringPeriodInMillis = null;
			}
			if (this.isSetBlockingSendTimeoutInMillis()) {
				Long sourceBlockingSendTimeoutInMillis;
				sourceBlockingSendTimeoutInMillis = this.getBlockingSendTimeoutInMillis();
				Long copyBlockingSendTimeoutInMillis = ((Long) strategy.copy(LocatorUtils.property(locator, "blockingSendTimeoutInMillis", sourceBlockingSendTimeoutInMillis), sourceBlockingSendTimeoutInMillis));
				copy.setBlockingSendTimeoutInMillis(copyBlockingSendTimeoutInMillis);
			} else {
				copy.blockingSendTimeoutInMillis = null;
			}
			if (this.isSetAsyncSendTimeoutInMillis()) {
				Long sourceAsyncSendTimeoutInMillis;
				sourceAsyncSendTimeoutInMillis = this.getAsyncSendTimeoutInMillis();
				Long copyAsyncSendTimeoutInMillis = ((Long) strategy.copy(LocatorUtils.property(locator, "asyncSendTimeoutInMillis", sourceAsyncSendTimeoutInMillis), sourceAsyncSendTimeoutInMillis));
				copy.setAsyncSendTimeoutInMillis(copyAsyncSendTimeoutInMillis);
			} else {
				copy.asyncSendTimeoutInMillis = null;
			}
			if (this.isSetWebsocketExecutor()) {
				WebSocketExecutorType sourceWebsocketExecutor;
				sourceWebsocketExecutor = this.getWebsocketExecutor();
				// Nested descriptor objects are handed to the strategy as a whole, so how deeply
				// they are copied depends on the strategy and on those types.
				WebSocketExecutorType copyWebsocketExecutor = ((WebSocketExecutorType) strategy.copy(LocatorUtils.property(locator, "websocketExecutor", sourceWebsocketExecutor), sourceWebsocketExecutor));
				copy.setWebsocketExecutor(copyWebsocketExecutor);
			} else {
				copy.websocketExecutor = null;
			}
			if (this.isSetDistributedUserProperties()) {
				DistributedWebSocketUserPropertiesType sourceDistributedUserProperties;
				sourceDistributedUserProperties = this.getDistributedUserProperties();
				DistributedWebSocketUserPropertiesType copyDistributedUserProperties = ((DistributedWebSocketUserPropertiesType) strategy.copy(LocatorUtils.property(locator, "distributedUserProperties", sourceDistributedUserProperties), sourceDistributedUserProperties));
				copy.setDistributedUserProperties(copyDistributedUserProperties);
			} else {
				copy.distributedUserProperties = null;
			}
			if (this.isSetInitParam()) {
				List<InitParameterType> sourceInitParam;
				sourceInitParam = (this.isSetInitParam()?this.getInitParam():null);
				// The list is copied as a whole through the strategy and cast back to a typed
				// list. The copy then owns whatever list the strategy returns.
				List<InitParameterType> copyInitParam = ((List<InitParameterType> ) strategy.copy(LocatorUtils.property(locator, "initParam", sourceInitParam), sourceInitParam));
				copy.setInitParam(copyInitParam);
			} else {
				// An unset or empty source list leaves the target's field null rather than empty.
				// This matches the null-equals-empty rule in equals.
				copy.unsetInitParam();
			}
		}
		return draftCopy;
	}

	// clone and the copyTo overloads obtain their fresh targets only from here.
	public Object createNewInstance() {
		return new WebSocketType();
	}
}
