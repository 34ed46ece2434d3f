package jeus.webserver.bind;

import javax.xml.namespace.QName;

import jeus.service.descriptor.EngineDescriptorFile;
import jeus.util.file.ConfigFile;
import jeus.xml.binding.jeusDD.WsEngine;

/**
 * The configuration of a web server engine, [engine name]/WSMain.xml in the configuration archive,
 * read as WsEngine.
 */
public class WebServerDescriptorFile extends EngineDescriptorFile {
    public static final String packageName = "jeus.xml.binding.jeusDD";

    public static final String descFileName = "WSMain.xml";

    public WebServerDescriptorFile(String engineName) {
        super(packageName, engineName, descFileName, new ConfigFile());
        rootClass = WsEngine.class;
        rootElementName = new QName("http://www.tmaxsoft.com/xml/ns/jeus", "ws-engine");
    }
}
