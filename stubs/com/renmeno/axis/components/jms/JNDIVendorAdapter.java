/*
 * Stand-in for com.renmeno.axis.components.jms.JNDIVendorAdapter, the maker's copy of
 * org.apache.axis.components.jms.JNDIVendorAdapter: passes its work on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.components.jms;

import com.renmeno.axis.transport.jms.JMSURLHelper;

import java.util.HashMap;

import javax.jms.ConnectionFactory;
import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Topic;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;

public class JNDIVendorAdapter extends JMSVendorAdapter {

    private final org.apache.axis.components.jms.JNDIVendorAdapter jndi = new org.apache.axis.components.jms.JNDIVendorAdapter();

    public QueueConnectionFactory getQueueConnectionFactory(HashMap cfConfig) throws Exception {
        return jndi.getQueueConnectionFactory(cfConfig);
    }

    public TopicConnectionFactory getTopicConnectionFactory(HashMap cfConfig) throws Exception {
        return jndi.getTopicConnectionFactory(cfConfig);
    }

    public void addVendorConnectionFactoryProperties(JMSURLHelper jmsurl, HashMap cfConfig) {
        jndi.addVendorConnectionFactoryProperties(jmsurl, cfConfig);
    }

    public boolean isMatchingConnectionFactory(ConnectionFactory cf, org.apache.axis.transport.jms.JMSURLHelper jmsurl,
            HashMap cfConfig) {
        return jndi.isMatchingConnectionFactory(cf, jmsurl, cfConfig);
    }

    public Queue getQueue(QueueSession session, String name) throws Exception {
        return jndi.getQueue(session, name);
    }

    public Topic getTopic(TopicSession session, String name) throws Exception {
        return jndi.getTopic(session, name);
    }
}
