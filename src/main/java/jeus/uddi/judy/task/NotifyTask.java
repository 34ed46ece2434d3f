/*
 * A timer task walks a shared list of Notification records, handling each one on its own so that
 * one failure does not stop the rest. For each record, notify loads the subscription and its
 * listener binding and runs the stored filter inside one data store transaction. changed then
 * trims the answer using operational info read on that transaction's connection. The message is
 * built and sent only after the transaction is released. The record's last update time moves to
 * the moment its handling began only when all of this succeeds, so the Notification objects are
 * the state carried between runs.
 */
package jeus.uddi.judy.task;

import com.renmeno.juddi.datastore.DataStore;
import com.renmeno.juddi.datastore.DataStoreFactory;
import com.renmeno.juddi.datastore.jdbc.JeusJDBCDataStore;
import com.renmeno.juddi.handler.V3Translator;
import com.renmeno.juddi.datatype.subscription.Subscription;

import java.net.URL;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.Level;

import javax.xml.parsers.ParserConfigurationException;

import jeus.uddi.client.transport.TransportFactory;
import jeus.uddi.judy.datastore.jdbc.OperationalInfoTable;
import jeus.uddi.judy.datatype.response.OperationalInfo;
import jeus.uddi.judy.datatype.Notification;
import jeus.uddi.judy.registry.RegistryServlet;
import jeus.uddi.util.xml.XMLUtils;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_UDDI;

import org.apache.juddi.datatype.RegistryObject;
import org.apache.juddi.datatype.binding.BindingTemplate;
import org.apache.juddi.handler.HandlerMaker;
import org.apache.juddi.handler.IHandler;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Sends the results of due subscriptions to their subscribers. For each notification the
 * subscription's filter is run through the registry engine; the entities of its answer that
 * changed in the coverage period (their operational information) go in a
 * notify_subscriptionListener message (v3, uddi: keys) to the access point of the subscription's
 * listener binding, and nothing is sent when none changed. The coverage period runs from the last
 * notification to now, which then becomes the last notification time. A subscription that fails is
 * logged and left for the next run.
 */
public class NotifyTask extends TimerTask {
	private final static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.uddi.judy.task");

	private static final String SUBR_NAMESPACE = "urn:uddi-org:subr_v3";
	private static final String SUB_NAMESPACE = "urn:uddi-org:sub_v3";

	/**
	 * The caller's Vector of Notification objects, kept as given. It is read again on every run,
	 * so records added later are picked up, and each record's last update time is changed in
	 * place.
	 */
	private Vector notificationList;

	public NotifyTask(Vector notificationList) {
		this.notificationList = notificationList;
	}

	public void run() {
		if (logger.isLoggable(JeusMessage_UDDI._0001_LEVEL)) {
			logger.log(JeusMessage_UDDI._0001_LEVEL,
					JeusMessage_UDDI._0001, "Run " + this.getClass().getName());
		}

		// size() is read on every pass, and an exception from one subscription is caught inside
		// the loop, so the remaining records are still served.
		for (int i = 0; i < notificationList.size(); i++) {
			Notification notification = (Notification) notificationList.elementAt(i);
			try {
				notify(notification);
			} catch (Exception ex) {
				if (logger.isLoggable(Level.WARNING)) {
					logger.log(Level.WARNING, "Cannot notify the subscriber of "
							+ notification.getSubscriptionKey(), ex);
				}
			}
		}
	}

	/**
	 * The queries run in one transaction that is committed or rolled back and always released; the
	 * network send happens after the release, so no connection is held while the listener answers.
	 */
	private void notify(Notification notification) throws Exception {
		Subscription subscription;
		BindingTemplate listener;
		Element result;
		Calendar now = Calendar.getInstance();
		DataStore dataStore = DataStoreFactory.getDataStore();
		try {
			dataStore.beginTrans();
			subscription = dataStore.fetchSubscription(notification.getSubscriptionKey());
			listener = dataStore.fetchBinding(subscription.getBindingKey().getValue());
			// The registry executes the filter's request, and the answer is trimmed with the JDBC
			// connection of this same transaction. The cast requires a JeusJDBCDataStore; a
			// failing cast is handled like any other error here.
			result = changed(RegistryServlet.getRegistry().execute(subscription.getSubscriptionFilter().getRequest()),
					notification.getLastUpdate(), ((JeusJDBCDataStore) dataStore).getConnection());
			dataStore.commit();
		} catch (Exception ex) {
			try {
				// A failure in rollback is dropped so that the original exception is the one
				// rethrown to run, which logs it.
				dataStore.rollback();
			} catch (Exception e) {
			} // ignore
			throw ex;
		} finally {
			dataStore.release();
		}

		// A null result means no entity changed since the last update; nothing is sent, but the
		// time still moves forward below.
		if (result != null) {
			String message = buildMessage(subscription, notification.getLastUpdate(), now, result);
			URL endPoint = new URL(listener.getAccessPoint().getURL());
			TransportFactory.newInstance().getTransport().send(message, endPoint);
		}
		// Reached only when the queries and any send succeed. After an exception the old time
		// stays, so the next run covers the missed period as well.
		notification.setLastUpdate(now);
	}

	/**
	 * The filter's answer in v3 with only the entities (its list items or entities) that changed
	 * since the time, or null when none did.
	 */
	private Element changed(RegistryObject answer, Calendar since, Connection connection) throws Exception {
		Document document = XMLUtils.createDocument();
		Element temp = document.createElement("temp");
		marshal(answer, temp);
		Element result = XMLUtils.getFirstChildElement(temp);
		V3Translator.toV3(result, connection);
		boolean any = false;
		for (Element child = XMLUtils.getFirstChildElement(result); child != null; child = next(child)) {
			// A child whose name ends in Infos, such as serviceInfos, is a list whose items are
			// filtered one by one; any other child is checked as a single entity and is never
			// removed.
			boolean list = child.getLocalName().endsWith("Infos");
			for (Element item = list ? XMLUtils.getFirstChildElement(child) : child, following; item != null; item = following) {
				// The next sibling is taken before the item may be removed, since a detached node
				// no longer leads to the rest of the list.
				following = list ? next(item) : null;
				String name = item.getLocalName();
				// The key attribute is picked by name prefix: a serviceInfo item reads serviceKey,
				// a bindingTemplate reads bindingKey, and a name matching no prefix reads
				// tModelKey.
				String key = item.getAttribute(name.startsWith("business") ? "businessKey" : name.startsWith("service")
						? "serviceKey" : name.startsWith("binding") ? "bindingKey" : "tModelKey");
				// DOM getAttribute gives an empty string for a missing attribute; such an item
				// gets no lookup and counts as unchanged.
				OperationalInfo info = key.length() == 0 ? null : OperationalInfoTable.select(key, connection);
				// Changed means modified at or after the start time: with since at 10:00, an
				// entity modified exactly at 10:00 counts as changed.
				if (info != null && !info.getModifiedIncludingChildren().before(since)) {
					any = true;
				} else if (list) {
					item.getParentNode().removeChild(item);
				}
			}
		}
		return any ? result : null;
	}

	private static Element next(Element element) {
		Node n = element.getNextSibling();
		while (n != null && !(n instanceof Element)) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	/**
	 * &lt;notify_subscriptionListener&gt; holding a subscriptionResultsList with the coverage
	 * period, the subscription's key and the filter's result.
	 */
	private String buildMessage(Subscription subscription, Calendar startPoint, Calendar endPoint,
			Element result) throws ParserConfigurationException {
		Document document = XMLUtils.createDocument();
		Element notify = document.createElementNS(SUBR_NAMESPACE, "notify_subscriptionListener");
		notify.setAttribute("xmlns", SUBR_NAMESPACE);
		document.appendChild(notify);

		Element resultsList = document.createElementNS(SUB_NAMESPACE, "subscriptionResultsList");
		resultsList.setAttribute("xmlns", SUB_NAMESPACE);
		notify.appendChild(resultsList);

		Element coveragePeriod = document.createElementNS(SUB_NAMESPACE, "coveragePeriod");
		resultsList.appendChild(coveragePeriod);
		appendText(coveragePeriod, "startPoint", startPoint);
		appendText(coveragePeriod, "endPoint", endPoint);

		Element subscriptionElement = document.createElementNS(SUB_NAMESPACE, "subscription");
		Element key = document.createElementNS(SUB_NAMESPACE, "subscriptionKey");
		key.appendChild(document.createTextNode(subscription.getSubscriptionKey()));
		subscriptionElement.appendChild(key);
		resultsList.appendChild(subscriptionElement);
		// The result belongs to the document built in changed, so importNode deep-copies it into
		// this one; appending it directly would fail with a wrong-document error.
		resultsList.appendChild(document.importNode(result, true));

		return XMLUtils.ElementToString(notify);
	}

	private void appendText(Element parent, String name, Calendar time) {
		// Each call makes its own formatter, and the time is shown in UTC with a literal Z, so
		// 09:30:00.000 in UTC+9 is written as 00:30:00.000Z.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		Element element = parent.getOwnerDocument().createElementNS(SUB_NAMESPACE, name);
		element.appendChild(parent.getOwnerDocument().createTextNode(format.format(time.getTime())));
		parent.appendChild(element);
	}

	/**
	 * Writes the object through the registry's handler for its type.
	 */
	private void marshal(RegistryObject object, Element parent) {
		Class type = object.getClass();
		// Handlers are looked up by the name of a class in org.apache.juddi., so a subclass from
		// another package is walked up to that ancestor; the object's class chain must contain
		// one.
		while (!type.getName().startsWith("org.apache.juddi.")) {
			type = type.getSuperclass();
		}
		IHandler handler = HandlerMaker.getInstance().lookup(type.getName());
		// An unknown type fails here with the class name instead of writing nothing.
		if (handler == null) {
			throw new IllegalStateException("No handler for " + type.getName());
		}
		handler.marshal(object, parent);
	}
}
