/*
 * Stand-in for com.renmeno.axis.Handler, the maker's copy of org.apache.axis.Handler:
 * hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * Its Wrapper gives a handler that the original made the maker's type.
 */
package com.renmeno.axis;

import java.util.Hashtable;
import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface Handler extends org.apache.axis.Handler {

    /** Passes every call on to a handler of the original's type. */
    class Wrapper implements Handler {

        private final org.apache.axis.Handler handler;

        private Wrapper(org.apache.axis.Handler handler) {
            this.handler = handler;
        }

        public static Handler wrap(org.apache.axis.Handler handler) {
            if (handler == null || handler instanceof Handler) {
                return (Handler) handler;
            }
            return new Wrapper(handler);
        }

        public void init() {
            handler.init();
        }

        public void cleanup() {
            handler.cleanup();
        }

        public void invoke(org.apache.axis.MessageContext msgContext) throws org.apache.axis.AxisFault {
            handler.invoke(msgContext);
        }

        public void onFault(org.apache.axis.MessageContext msgContext) {
            handler.onFault(msgContext);
        }

        public boolean canHandleBlock(QName qname) {
            return handler.canHandleBlock(qname);
        }

        public List getUnderstoodHeaders() {
            return handler.getUnderstoodHeaders();
        }

        public void setOption(String name, Object value) {
            handler.setOption(name, value);
        }

        public Object getOption(String name) {
            return handler.getOption(name);
        }

        public void setName(String name) {
            handler.setName(name);
        }

        public String getName() {
            return handler.getName();
        }

        public Hashtable getOptions() {
            return handler.getOptions();
        }

        public void setOptions(Hashtable opts) {
            handler.setOptions(opts);
        }

        public Element getDeploymentData(Document doc) {
            return handler.getDeploymentData(doc);
        }

        public void generateWSDL(org.apache.axis.MessageContext msgContext) throws org.apache.axis.AxisFault {
            handler.generateWSDL(msgContext);
        }
    }
}
