/*
 * Stand-in for com.renmeno.axis.deployment.wsdd.WSDDConstants, the maker's copy of
 * org.apache.axis.deployment.wsdd.WSDDConstants: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * The maker added the names of its two providers, for plain Java classes and for EJBs.
 */
package com.renmeno.axis.deployment.wsdd;

import javax.xml.namespace.QName;

public class WSDDConstants extends org.apache.axis.deployment.wsdd.WSDDConstants {

    public static final QName QNAME_JEUSRPC_PROVIDER = new QName(URI_WSDD_JAVA, "JEUSRPC");

    public static final QName QNAME_JEUSEJB_PROVIDER = new QName(URI_WSDD_JAVA, "JEUSEJB");
}
