/*
 * Stand-in for com.renmeno.axis.client.Service, the maker's copy of org.apache.axis.client.Service:
 * hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * Its engine is the maker's AxisClient over the maker's WSDD deployment (read from the original's
 * default client configuration unless one is given), and the maker added setWsddService: the
 * service whose request and response flows every call of this Service goes through.
 * The constructors a generated service class calls are given as in the original; a given
 * configuration is the engine's.
 */
package com.renmeno.axis.client;

import com.renmeno.axis.deployment.wsdd.WSDDDeployment;
import com.renmeno.axis.deployment.wsdd.WSDDService;

import java.io.InputStream;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.utils.XMLUtils;

public class Service extends org.apache.axis.client.Service {

    private WSDDService wsddService;
    private EngineConfiguration config;

    public Service() {
        super();
    }

    public Service(EngineConfiguration config) {
        super(config);
        this.config = config;
        setEngine(getAxisClient());
    }

    public Service(String wsdlLocation, QName serviceName) throws ServiceException {
        super(wsdlLocation, serviceName);
    }

    public void setWsddService(WSDDService service) {
        this.wsddService = service;
    }

    public Call createCall() throws ServiceException {
        org.apache.axis.client.Call call = (org.apache.axis.client.Call) super.createCall();
        if (wsddService != null) {
            try {
                call.setSOAPService((SOAPService) wsddService.getInstance(getEngine().getConfig()));
            } catch (org.apache.axis.ConfigurationException e) {
                throw new ServiceException(e);
            }
        }
        return call;
    }

    protected org.apache.axis.client.AxisClient getAxisClient() {
        return new AxisClient(getEngineConfiguration());
    }

    protected synchronized EngineConfiguration getEngineConfiguration() {
        if (config == null) {
            try {
                InputStream in = org.apache.axis.client.Service.class.getResourceAsStream("client-config.wsdd");
                try {
                    config = new WSDDDeployment(XMLUtils.newDocument(in).getDocumentElement());
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return config;
    }
}
