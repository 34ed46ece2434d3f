/*
 * Migrates JEUS-specific deployment descriptors (application, web module and EJB module) by
 * running a rule script through XMLRuleConverter against the parsed DOM. Each script edits the
 * document in place and collects selected element values into a "props" map. The Document entry
 * point chooses a script from the root element's namespace and local name, and discards the
 * collected values. The file entry point first filters by file name, then parses, converts and
 * serializes the result to the target path. It can also store the collected values as a Properties
 * file.
 */
package jeus.xml.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import jeus.util.xmlrule.InvalidRuleException;
import jeus.util.xmlrule.XMLRuleConverter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class JeusDDVersionEndurer {
    /**
     * Used twice: the entry points compare root namespaces with it, and it is spliced into every
     * rule's nsmap. Both the empty prefix and the jeus prefix therefore resolve to this URI, so
     * changing it affects matching and path resolution together.
     */
    private static final String JEUS_NS_URI = "http://www.tmaxsoft.com/xml/ns/jeus";
    /**
     * Root local names are compared only after the namespace matches, so an element with the same
     * name in another namespace is never converted.
     */
    private static final String APPLICATION_LOCAL_NAME = "application";
    private static final String WEB_DD_LOCAL_NAME = "jeus-web-dd";
    private static final String EJB_DD_LOCAL_NAME = "jeus-ejb-dd";


    /**
     * Only files with exactly one of these three names are parsed and converted by the file entry
     * point; any other file is at most copied to the target by parsing and reserializing it.
     */
    private static final String APPLICATION_FILE_NAME = "jeus-application-dd.xml";
    private static final String WEB_DD_FILE_NAME = "jeus-web-dd.xml";
    private static final String EJB_DD_FILE_NAME = "jeus-ejb-dd.xml";

    /**
     * Script used when soft is false. In each pair, put-map reads a value into props before the
     * matching remove deletes it, so reversing the pair would store an empty result. Besides the
     * component and target entries, it also strips classloading, class-ftp-unit,
     * security-domain-name, keep-generated, fast-deploy, auto-deploy, library-directory and
     * deploy-when-booting.
     */
    private static final String JEUS_APPLICATION_DEPLOY_RULE = ";\n"
            + "DESCRIPTION \n"
            + " jeus:application conversion rule\n"
            + "DECLARATION \n"
            + " ; namespace map has single ns uri\n"
            + " nsmap:map(('', " + JEUS_NS_URI + "), (jeus, " + JEUS_NS_URI + ")) \n"
            + " props:map() \n"
            + "OPERATION \n"
            + " $src.namespace-map nsmap \n"
            + " $src.set-current '/jeus:application' \n"
            + " $props.put-map 'absolute-path' $src(./jeus:absolute-path) \n"
            + " $src.remove './jeus:absolute-path' \n"
            + " $props.put-map 'name' $src(./jeus:name) \n"
            + " $src.remove './jeus:name' \n"
            + " $props.put-map 'path' $src(./jeus:path) \n"
            + " $src.remove './jeus:path' \n"
            + " $props.put-map 'deployment-type' $src(./jeus:deployment-type) \n"
            + " $src.remove './jeus:deployment-type' \n"
            + " $src.remove './jeus:client-component' \n"
            + " $src.remove './jeus:connector-component' \n"
            + " $src.remove './jeus:ejb-component' \n"
            + " $src.remove './jeus:web-component' \n"
            + " $src.remove './jeus:absolute-ejb-jar' \n"
            + " $src.remove './jeus:absolute-jeus-ejb-dd' \n"
            + " $src.remove './jeus:deployment-target' \n"
            + " $props.put-map 'classloading' $src(./jeus:classloading) \n"
            + " $src.remove './jeus:classloading' \n"
            + " $props.put-map 'class-ftp-unit' $src(./jeus:class-ftp-unit) \n"
            + " $src.remove './jeus:class-ftp-unit' \n"
            + " $props.put-map 'security-domain-name' $src(./jeus:security-domain-name) \n"
            + " $src.remove './jeus:security-domain-name' \n"
            + " $props.put-map 'keep-generated' $src(./jeus:keep-generated) \n"
            + " $src.remove './jeus:keep-generated' \n"
            + " $props.put-map 'fast-deploy' $src(./jeus:fast-deploy) \n"
            + " $src.remove './jeus:fast-deploy' \n"
            + " $props.put-map 'library-directory' $src(./jeus:library-directory) \n"
            + " $src.remove './jeus:library-directory' \n"
            + " $props.put-map 'check-absolute-path' $src(./jeus:auto-deploy/jeus:check-absolute-path) \n"
            + " $props.put-map 'auto-deploy-check-interval' $src(./jeus:auto-deploy/jeus:auto-deploy-check-interval) \n"
            + " $src.remove './jeus:auto-deploy' \n"
            + " $props.put-map 'deploy-when-booting' $src(./jeus:deploy-when-booting) \n"
            + " $src.remove './jeus:deploy-when-booting' \n";

    /**
     * Script used when soft is true. It collects the same props keys as the deploy script, but
     * leaves classloading, class-ftp-unit, security-domain-name, keep-generated, fast-deploy and
     * auto-deploy in the document. It still removes library-directory, deploy-when-booting and the
     * identity, path, type, component and target elements.
     */
    private static final String JEUS_APPLICATION_NODEPLOY_RULE = ";\n"
            + "DESCRIPTION \n"
            + " jeus:application conversion rule\n"
            + "DECLARATION \n"
            + " ; namespace map has single ns uri\n"
            + " nsmap:map(('', " + JEUS_NS_URI + "), (jeus, " + JEUS_NS_URI + ")) \n"
            + " props:map() \n"
            + "OPERATION \n"
            + " $src.namespace-map nsmap \n"
            + " $src.set-current '/jeus:application' \n"
            + " $props.put-map 'absolute-path' $src(./jeus:absolute-path) \n"
            + " $src.remove './jeus:absolute-path' \n"
            + " $props.put-map 'name' $src(./jeus:name) \n"
            + " $src.remove './jeus:name' \n"
            + " $props.put-map 'path' $src(./jeus:path) \n"
            + " $src.remove './jeus:path' \n"
            + " $props.put-map 'deployment-type' $src(./jeus:deployment-type) \n"
            + " $src.remove './jeus:deployment-type' \n"
            + " $src.remove './jeus:client-component' \n"
            + " $src.remove './jeus:connector-component' \n"
            + " $src.remove './jeus:ejb-component' \n"
            + " $src.remove './jeus:web-component' \n"
            + " $src.remove './jeus:absolute-ejb-jar' \n"
            + " $src.remove './jeus:absolute-jeus-ejb-dd' \n"
            + " $src.remove './jeus:deployment-target' \n"
            + " $props.put-map 'classloading' $src(./jeus:classloading) \n"
            + " $props.put-map 'class-ftp-unit' $src(./jeus:class-ftp-unit) \n"
            + " $props.put-map 'security-domain-name' $src(./jeus:security-domain-name) \n"
            + " $props.put-map 'keep-generated' $src(./jeus:keep-generated) \n"
            + " $props.put-map 'fast-deploy' $src(./jeus:fast-deploy) \n"
            + " $props.put-map 'library-directory' $src(./jeus:library-directory) \n"
            + " $src.remove './jeus:library-directory' \n"
            + " $props.put-map 'check-absolute-path' $src(./jeus:auto-deploy/jeus:check-absolute-path) \n"
            + " $props.put-map 'auto-deploy-check-interval' $src(./jeus:auto-deploy/jeus:auto-deploy-check-interval) \n"
            + " $props.put-map 'deploy-when-booting' $src(./jeus:deploy-when-booting) \n"
            + " $src.remove './jeus:deploy-when-booting' \n";

    /**
     * Sets the root version attribute to 8.0 and moves module-level settings into props. It then
     * reshapes old text and attribute forms into child elements and renames jsessionid-name to
     * cookie-name. For both request and response encoding it keeps one of forced or default, and
     * it renames distributed-session to distributed-userProperties. The set-current and
     * pop-current pairs decide which element each relative ./ path is resolved from.
     */
    private static final String JEUS_WEB_DD_RULE = ";\n"
            + "DESCRIPTION \n"
            + " jeus:web-dd conversion rule\n"
            + "DECLARATION \n"
            + " ; namespace map has single ns uri\n"
            + " nsmap:map(('', " + JEUS_NS_URI + "), (jeus, " + JEUS_NS_URI + ")) \n"
            + " props:map() \n"
            + "OPERATION \n"
            + " $src.namespace-map nsmap \n"
            + " $src.change-attr '/jeus:jeus-web-dd' 'version' '8.0' \n"

            + " $src.set-current '/jeus:jeus-web-dd' \n"
            + " $props.put-map 'context-version' $src(./jeus:context-version) \n"
            + " $src.remove './jeus:context-version' \n"
            + " $props.put-map 'context-version-timeout' $src(./jeus:context-version-timeout) \n"
            + " $src.remove './jeus:context-version-timeout' \n"
            + " $props.put-map 'fast-deploy' $src(./jeus:fast-deploy) \n"
            + " $src.remove './jeus:fast-deploy' \n"
            + " $props.put-map 'keep-generated' $src(./jeus:keep-generated) \n"
            + " $src.remove './jeus:keep-generated' \n"
            + " $props.put-map 'jsp-resource' $src(./jeus:jsp-resource) \n"
            + " $src.remove './jeus:jsp-resource' \n"
            + " $props.put-map 'user-log-name' $src(./jeus:user-log/jeus:name) \n"
            + " $src.remove './jeus:user-log/jeus:name' \n"
            + " $props.put-map 'distributable' $src(./jeus:session-config/jeus:distributable) \n"
            + " $src.remove './jeus:session-config/jeus:distributable' \n"
            + " $props.put-map 'url-rewriting' $src(./jeus:session-config/jeus:url-rewriting) \n"
            + " $src.remove './jeus:session-config/jeus:url-rewriting' \n"
            + " $props.put-map 'batching-buffer-size' $src(./jeus:websocket/jeus:batching-buffer-size) \n"
            + " $src.remove './jeus:websocket/jeus:batching-buffer-size' \n"
            + " $props.put-map 'websocket-timeout-min-threads' $src(./jeus:websocket/jeus:websocket-timeout-min-threads) \n"
            + " $src.remove './jeus:websocket/jeus:websocket-timeout-min-threads' \n"

            + " $src.move-text-as-child '/jeus:jeus-web-dd/jeus:webinf-first' 'enabled' \n"
            + " $src.move-attr-as-child '/jeus:jeus-web-dd/jeus:library-ref' 'failonerror' 'failon-error' 'false' \n"
            + " $src.set-current '/jeus:jeus-web-dd/jeus:library-ref' \n"
            + " $src.move-text-as-child './jeus:specification-version' 'value' \n"
            + " $src.move-text-as-child './jeus:implementation-version' 'value' \n"
            + " $src.move-attr-as-child './jeus:specification-version' 'exact-match' 'false' \n"
            + " $src.move-attr-as-child './jeus:implementation-version' 'exact-match' 'false' \n"
            + " $src.pop-current \n"
            + " $src.set-current '/jeus:jeus-web-dd/jeus:session-config/jeus:session-cookie' \n"
            + " $src.rename 'jeus:jsessionid-name' 'jeus:cookie-name' \n"

            + " $src.pop-current \n"
            + " $src.set-current './jeus:encoding/jeus:request-encoding' \n"
            + " $src.survive-one './jeus:forced' './jeus:default' \n"
            + " $src.pop-current \n"
            + " $src.set-current './jeus:encoding/jeus:response-encoding' \n"
            + " $src.survive-one './jeus:forced' './jeus:default' \n"

            + " $src.pop-current \n"
            + " $src.set-current '/jeus:jeus-web-dd/jeus:websocket' \n"
            + " $src.move-attr-as-child './jeus:distributed-session' 'enabled' 'false' \n"
            + " $src.move-attr-as-child './jeus:distributed-session' 'use-write-through-policy' 'false' \n"
            + " $src.rename 'jeus:distributed-session' 'jeus:distributed-userProperties' \n"
            + " $src.pop-current \n";

    /**
     * Sets the version attribute to 8.0, takes keep-generated and fast-deploy from module-info,
     * and converts library-ref as the web script does. For each bean it inverts call-by-value into
     * preferred-call-by-reference and copies durable timer settings into timer-service. It also
     * nests pooling-bean and MDB adapter elements. The durable-timer-service removal is the last
     * step because copy-children must read it first.
     */
    private static final String JEUS_EJB_DD_RULE = ";\n"
            + "DESCRIPTION \n"
            + " jeus:jeus-ejb-dd conversion rule\n"
            + "DECLARATION \n"
            + " ; namespace map has single ns uri\n"
            + " nsmap:map(('', " + JEUS_NS_URI + "), (jeus, " + JEUS_NS_URI + ")) \n"
            + " props:map() \n"
            + "OPERATION \n"
            + " $src.namespace-map nsmap \n"
            + " $src.change-attr '/jeus:jeus-ejb-dd' 'version' '8.0' \n"

            + " $src.set-current '/jeus:jeus-ejb-dd' \n"
            + " $props.put-map 'keep-generated' $src(./jeus:module-info/jeus:keep-generated) \n"
            + " $src.remove './jeus:module-info/jeus:keep-generated' \n"
            + " $props.put-map 'fast-deploy' $src(./jeus:module-info/jeus:fast-deploy) \n"
            + " $src.remove './jeus:module-info/jeus:fast-deploy' \n"

            + " $src.set-current './jeus:module-info' \n"
            + " $src.rename 'jeus:latest-client' 'jeus:use-dynamic-proxy-for-ejb2'\n"

            + " $src.pop-current \n"
            + " $src.move-attr-as-child '/jeus:jeus-ejb-dd/jeus:library-ref' 'failonerror' 'failon-error' 'false' \n"
            + " $src.set-current '/jeus:jeus-ejb-dd/jeus:library-ref' \n"
            + " $src.move-text-as-child './jeus:specification-version' 'value' \n"
            + " $src.move-text-as-child './jeus:implementation-version' 'value' \n"
            + " $src.move-attr-as-child './jeus:specification-version' 'exact-match' 'false' \n"
            + " $src.move-attr-as-child './jeus:implementation-version' 'exact-match' 'false' \n"

            + " $src.pop-current \n"
            + " $src.set-current './jeus:beanlist/jeus:jeus-bean' \n"
            + " $src.copy-reverse-boolean './jeus:call-by-value' './jeus:call-by-value'\n"
            + " $src.rename 'jeus:call-by-value' 'jeus:preferred-call-by-reference'\n"

            + " $src.copy-children './jeus:durable-timer-service/jeus:enable-durable-timers' './jeus:timer-service/jeus:support-persistence'\n"
            + " $src.move-as-child './jeus:pooling-bean' './jeus:object-management'\n"

            + " $src.set-current './jeus:schema-info' \n"
            + " $src.rename 'jeus:find-method' 'jeus:jeus-query'\n"

            + " $src.pop-current \n"
            + " $src.pop-current \n"
            + " $src.set-current './jeus:beanlist/jeus:jeus-bean' \n"
            + " $src.move-as-child './jeus:activation-config' './jeus:mdb-resource-adapter' \n"
            + " $src.move-as-child './jeus:mdb-resource-adapter-name' './jeus:mdb-resource-adapter/jeus:resource-adapter-module-id' \n"
            + " $src.set-current './jeus:mdb-resource-adapter/jeus:resource-adapter-module-id' \n"
            + " $src.rename 'jeus:mdb-resource-adapter-name' 'jeus:standalone-module-name'\n"

            + " $src.pop-current \n"
            + " $src.remove './jeus:single-vm-only' \n"
            + " $src.remove './jeus:local-invoke-optimize' \n"
            + " $src.remove './jeus:local-invoke-only' \n"
            + " $src.remove './jeus:durable-timer-service' \n";

    /**
     * Given document is jeus specific deployment descriptor.
     *
     * @param doc the domain model of jeus specific deployment descriptor.
     * @throws jeus.util.xmlrule.InvalidRuleException if xml rule is invalid.
     */
    public static void updateJeusDD(Document doc) throws InvalidRuleException {
        // Only the root element is inspected; the version of the document is not checked here, so
        // the script's edits are applied whatever version the root carries.
        Element docElement = doc.getDocumentElement();
        String localName = docElement.getLocalName();
        String nsURI = docElement.getNamespaceURI();

        // A root outside the JEUS namespace, or with a null namespace from a document parsed
        // without namespace awareness, leaves the document untouched.
        if (!JEUS_NS_URI.equals(nsURI)) {
            return;
        }
        if (APPLICATION_LOCAL_NAME.equals(localName)) {
            // soft is true here, so the in-memory path keeps deployment settings such as
            // classloading in the document; the returned props are ignored.
            updateApplicationDD(doc, true);
        } else if (WEB_DD_LOCAL_NAME.equals(localName)) {
            updateWebDD(doc);
        } else if (EJB_DD_LOCAL_NAME.equals(localName)) {
            updateEjbDD(doc);
        }
    }

    /**
     * The "src" key binds the document to the $src variable used throughout the rule script. The
     * returned map is whatever the script declared as props, keyed by the names given to put-map.
     */
    private static Map updateWebDD(Document doc) throws InvalidRuleException {
        XMLRuleConverter converter = XMLRuleConverter.newInstance();
        Map<String, Object> sourceMap = new HashMap<String, Object>();
        sourceMap.put("src", doc);
        Map<String, Object> resultMap = converter.convert(sourceMap, JEUS_WEB_DD_RULE);
        return (Map) resultMap.get("props");
    }

    /**
     * Same mechanism as updateWebDD, but driven by the EJB script. Keys such as keep-generated and
     * fast-deploy come from module-info.
     */
    private static Map updateEjbDD(Document doc) throws InvalidRuleException {
        XMLRuleConverter converter = XMLRuleConverter.newInstance();
        Map<String, Object> sourceMap = new HashMap<String, Object>();
        sourceMap.put("src", doc);
        Map<String, Object> resultMap = converter.convert(sourceMap, JEUS_EJB_DD_RULE);
        return (Map) resultMap.get("props");
    }

    /**
     * Given document is jeus application deployment descriptor.
     *
     * @param doc    the domain model of jeus application deployment descriptor.
     * @param soft   if true, keep the deployment settings in the document, otherwise remove them.
     * @return a map containing the extracted deployment properties.
     * @throws jeus.util.xmlrule.InvalidRuleException if xml rule is invalid.
     */
    private static Map updateApplicationDD(Document doc, boolean soft) throws InvalidRuleException {
        XMLRuleConverter converter = XMLRuleConverter.newInstance();
        Map<String, Object> sourceMap = new HashMap<String, Object>();
        sourceMap.put("src", doc);
        // soft selects the no-deploy script, which keeps settings in the document; false selects
        // the script that strips them after collecting them into props.
        Map<String, Object> resultMap = converter.convert(sourceMap, (soft) ?
                JEUS_APPLICATION_NODEPLOY_RULE : JEUS_APPLICATION_DEPLOY_RULE);
        return (Map) resultMap.get("props");
    }

    /**
     * target must be non-null because it is compared first. The comparison is textual, so
     * "dd/x.xml" and "./dd/x.xml" count as different targets, and the file is rewritten onto
     * itself.
     */
    public static void updateJeusDD(String source, String target, String propFile)
            throws InvalidRuleException, IOException {
        // Decides whether an unconverted file still needs writing: with source equal to target and
        // no conversion, nothing is written at all.
        boolean identicalTarget = target.equals(source);

        File sourceFile = new File(source);
        String sourceFileName = sourceFile.getName();
        Document sourceDoc = null;
        Map propsMap = null;
        boolean changed = false;

        // Matching uses only the last path component. For example, "conf/jeus-web-dd.xml"
        // qualifies, while "conf/JEUS-WEB-DD.xml" does not.
        if (APPLICATION_FILE_NAME.equals(sourceFileName)
                || WEB_DD_FILE_NAME.equals(sourceFileName)
                || EJB_DD_FILE_NAME.equals(sourceFileName)) {
            sourceDoc = parse(sourceFile);

            Element docElement = sourceDoc.getDocumentElement();
            String localName = docElement.getLocalName();
            String nsURI = docElement.getNamespaceURI();

            if (JEUS_NS_URI.equals(nsURI)) {
                if (APPLICATION_LOCAL_NAME.equals(localName)) {
                    // Unlike the Document entry point, file conversion passes false, so the
                    // written application descriptor loses the settings that are moved into the
                    // properties file.
                    propsMap = updateApplicationDD(sourceDoc, false);
                    changed = true;
                } else if (WEB_DD_LOCAL_NAME.equals(localName)) {
                    propsMap = updateWebDD(sourceDoc);
                    changed = true;
                } else if (EJB_DD_LOCAL_NAME.equals(localName)) {
                    propsMap = updateEjbDD(sourceDoc);
                    changed = true;
                }
            }
        }
        // Covers two cases: a converted document, and an unconverted file copied to a different
        // target. In the second case the file reaches this point with sourceDoc still null.
        if (changed || !identicalTarget) {
            // Parsing happens before the output stream is opened, which matters when target equals
            // source: the FileOutputStream truncates the file, so parsing afterwards would read an
            // empty file.
            if (sourceDoc == null) {
                sourceDoc = parse(sourceFile);
            }
            FileOutputStream fout = new FileOutputStream(target);
            // Closing in finally releases the file handle even if serialization fails. A close
            // error is ignored so that it cannot replace an exception thrown by serialize.
            try {
                DomProcessor.serialize(sourceDoc, fout);
            } finally {
                try {
                    fout.close();
                } catch (IOException e) {
                }//noop
            }
        }

        // propsMap is set only when a conversion ran. An unconverted copy, or an empty propFile
        // argument, therefore writes no properties file even when a name is given.
        if (propFile != null && !"".equals(propFile) && propsMap != null) {
            FileOutputStream fout = new FileOutputStream(propFile);
            try {
                Properties props = new Properties();
                // Keys come from the put-map names in the chosen script, for example "fast-deploy"
                // or "context-version". The values are whatever the converter selected for each
                // path.
                props.putAll(propsMap);
                // The header comment names the source file, so a web descriptor yields "Jeus
                // jeus-web-dd.xml deployment properties".
                props.store(fout, "Jeus " + sourceFileName + " deployment properties");
            } finally {
                try {
                    fout.close();
                } catch (IOException e) {
                }//noop
            }
        }
    }

    /**
     * The whole document is built in memory before the stream is closed, so callers can then
     * safely truncate or overwrite the same file.
     */
    private static Document parse(File file) throws IOException {
        FileInputStream fin = new FileInputStream(file);
        try {
            return DomProcessor.parse(fin);
        } finally {
            try {
                fin.close();
            } catch (IOException e) {
            }//noop
        }
    }
}
