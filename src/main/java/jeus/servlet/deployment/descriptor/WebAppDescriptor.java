/*
 * Holds the parsed contents of one web.xml or web-fragment.xml. On the web.xml descriptor, it also
 * checks a list of fragment descriptors for clashing definitions and then folds them into itself.
 * Parsers fill the maps and lists through the add and set methods, and elements shared by both
 * descriptor kinds live in a WebCommonDescriptor that many getters delegate to. validateWith only
 * reads and throws; mergeWith relies on it having run first, because merging keeps the first value
 * it meets and swallows context-param clashes. compareTo uses each fragment's ordering data to
 * sort fragments relative to one another.
 */
package jeus.servlet.deployment.descriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.MultipartConfigElement;
import javax.servlet.descriptor.JspPropertyGroupDescriptor;
import javax.servlet.descriptor.TaglibDescriptor;

import jeus.servlet.filter.FilterDef;
import jeus.servlet.filter.FilterMap;
import jeus.servlet.filter.util.URLPattern;
import jeus.servlet.logger.message.JeusMessage_WebContainer0;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.message.JeusMessageBundles;
import jeus.xml.binding.j2ee.DataSourceType;
import jeus.xml.binding.j2ee.DispatcherType;
import jeus.xml.binding.j2ee.EjbLocalRefType;
import jeus.xml.binding.j2ee.EjbRefType;
import jeus.xml.binding.j2ee.EnvEntryType;
import jeus.xml.binding.j2ee.JavaIdentifierType;
import jeus.xml.binding.j2ee.MessageDestinationRefType;
import jeus.xml.binding.j2ee.PersistenceContextRefType;
import jeus.xml.binding.j2ee.PersistenceUnitRefType;
import jeus.xml.binding.j2ee.PropertyType;
import jeus.xml.binding.j2ee.ResourceEnvRefType;
import jeus.xml.binding.j2ee.ResourceRefType;

/**
 * Deployment-time descriptor of a web application (web.xml) or of a web fragment (web-fragment.xml).
 * <p/>
 * Besides holding the parsed elements, this class validates conflicts between web fragments and merges them
 * into the effective web.xml model. Elements common to web.xml and web-fragment.xml are kept in
 * {@linkplain WebCommonDescriptor WebCommonDescriptor}.
 *
 * @see jeus.servlet.deployment.descriptor.WebCommonDescriptor
 * @see jeus.xml.binding.j2ee.WebAppType
 */
public class WebAppDescriptor implements Serializable, Comparable {
    private static final long serialVersionUID = 7L;

    /**
     * The bound XML element tree is only stored and handed back through getWebApp and setWebApp.
     * Neither validation nor merging reads it, so changing fields here does not change this
     * object.
     */
    private jeus.xml.binding.j2ee.WebAppType webApp;

    private String displayName;
    /**
     * Maps a context parameter name to its value. addContextParam refuses a second, different
     * value for a name already present, so each name keeps the first value it was given.
     */
    private final Map<String, String> contextParams = new HashMap<String, String>();

    /**
     * Keyed by servlet name. setServletDescriptor keys by the descriptor's own name and replaces
     * silently, while addServletDescriptor keys by the name passed in and reports duplicates.
     */
    private final Map<String, ServletDescriptor> servlets = new HashMap<String, ServletDescriptor>();
    /**
     * Maps a servlet name to its URL patterns, in the order added, already normalised by
     * addServletMapping to start with "/" or "*.".
     */
    private final Map<String, List<String>> servletMappings = new HashMap<String, List<String>>();

    /**
     * Filter definitions by name. addFilterDef ignores a second definition with the same name, so
     * the first one registered is the one that stays.
     */
    private final Map<String, FilterDef> filterDefs = new HashMap<String, FilterDef>();
    /**
     * Filter mappings in insertion order. mergeWith appends fragment mappings after those of
     * web.xml, and only for filters that web.xml does not map itself.
     */
    private final List<FilterMap> filterMaps = new ArrayList<FilterMap>();

    /**
     * Listener descriptors in registration order. Additions through addListenerDescriptor are not
     * de-duplicated; only mergeWith skips listener classes that are already present.
     */
    private final List<ListenerDescriptor> listeners = new ArrayList<ListenerDescriptor>();

    /**
     * Locale string to character encoding, filled by addLocaleEncodingMapping and read by
     * getEncoding. A later mapping for the same locale replaces the earlier one.
     */
    private final Map<String, String> localeToCharEncodingCache = new HashMap<String, String>();

    /**
     * Shared web.xml and web-fragment.xml elements: welcome files, login config, mime mappings,
     * error pages, sessions and resource references. Every delegating getter reads whichever
     * instance is current, so setWebCommonDescriptor switches them all at once.
     */
    private WebCommonDescriptor webCommonDesc;

    /**
     * The effective servlet spec version. The constructor sets it to 3.0, and it drives
     * isWebApp_2_3, isWebApp_2_4 and the isMoreThan predicates, including the pattern prefixing in
     * addFilterMapping.
     */
    private int effectiveMajorVersion;
    private int effectiveMinorVersion;

    private boolean metadataComplete;
    /**
     * Starts false. mergeWith can only clear it, so it is true after merging only when it was set
     * here and every fragment was distributable.
     */
    private boolean distributable;
    private boolean isFragment;
    private String name;
    /**
     * Location of the fragment's jar. It is used only in conflict messages and toString, to tell
     * the user which fragments disagree.
     */
    private String relativeJarPath;
    /**
     * When non-null, validateWith skips every conflict check for the fragments.
     */
    private AbsoluteOrderingDescriptor absoluteOrderingDescriptor;
    /**
     * Relative ordering of this fragment. compareTo reads it, and if any fragment passed to
     * validateWith has one, validateWith skips all checks.
     */
    private OrderingDescriptor orderingDescriptor;

    /**
     * May stay null when no jsp-config was parsed. mergeWith creates one only when some fragment
     * brings its own jsp-config.
     */
    private JspConfigDescriptorImpl jspConfigDescriptor;

    /**
     * Starts at version 3.0, so the version predicates describe a 3.x application until a parser
     * sets the real version. A fresh WebCommonDescriptor receives this instance, so shared
     * elements are never null right after construction.
     */
    public WebAppDescriptor() {
        webCommonDesc = new WebCommonDescriptor(this);

        setEffectiveMajorVersion(3);
        setEffectiveMinorVersion(0);
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * A null name or value is dropped without error. Adding the same name again with an equal
     * value just puts it again; a different value throws before the put, so the stored value
     * stays. Example: ("a","1") then ("a","1") succeeds, and ("a","2") afterwards throws while "a"
     * keeps "1". mergeWith depends on that exception to keep first-wins order.
     */
    public void addContextParam(String name, String value) throws DescriptorException {
        if (name != null && value != null) {
            String prev = contextParams.get(name);

            if (prev != null && (prev.equals(value) == false)) {
                throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3072, name));
            }
            contextParams.put(name, value);
        }
    }

    /**
     * Unlike addServletDescriptor, this replaces any existing entry with the same servlet name
     * without complaint. mergeWith calls it only for names not yet present.
     */
    public void setServletDescriptor(ServletDescriptor paramServlet) {
        servlets.put(paramServlet.getServletName(), paramServlet);
    }

    /**
     * A later definition under an existing name is discarded without notice. mergeWith relies on
     * this only after checking getFilterDef for null.
     */
    public void addFilterDef(String name, FilterDef filterDef) {
        if (!filterDefs.containsKey(name)) {
            filterDefs.put(name, filterDef);
        }
    }

    /**
     * Returns null for an unknown name. mergeWith uses that null to choose between inserting a
     * fragment's filter and merging its init params into the existing one.
     */
    public FilterDef getFilterDef(String name) {
        return filterDefs.get(name);
    }

    /**
     * Returns the internal map itself, so anything a caller puts or removes changes this
     * descriptor's filters directly.
     */
    public Map<String, FilterDef> getFilterDefs() {
        return filterDefs;
    }

    public void addFilterMapping(String filterName, String mappingName, boolean isUrl, List<DispatcherType> dispatchers) {
        if (null == filterName || null == mappingName) {
            return;
        }
        final FilterMap filterMap = new FilterMap();
        filterMap.setFilterName(filterName);
        if (isUrl) {
            // Patterns that already start with "/" or "*." are never rewritten. Only 2.3
            // descriptors receive the added leading slash.
            if (isWebApp_2_3() && !mappingName.startsWith("/") && !mappingName.startsWith("*.")) {
                // loose pattern matching
                mappingName = "/" + mappingName;
            }
            if (!URLPattern.isValid(mappingName)) {
                throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1210, mappingName));
            }
            filterMap.setURLPattern(mappingName);
        } else {
            filterMap.setServletName(mappingName);
        }
        // A null dispatcher list adds no dispatcher types. Otherwise each entry's string value is
        // registered on the mapping in list order.
        if (null != dispatchers) {
            for (DispatcherType dispatchType : dispatchers) {
                filterMap.addDispatcherType(dispatchType.getValue());
            }
        }
        // Mappings are appended in call order, and duplicates of an earlier mapping are kept.
        filterMaps.add(filterMap);
    }

    public List<FilterMap> getFilterMappings() {
        return filterMaps;
    }

    /**
     * The put happens before the check, so on a duplicate name the new descriptor has already
     * replaced the old one when the exception is thrown. The message names the servlet that was
     * replaced.
     */
    public void addServletDescriptor(String servletName, ServletDescriptor desc) throws DescriptorException {
        ServletDescriptor prevDesc = servlets.put(servletName, desc);

        if (prevDesc != null) {
            throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3053, prevDesc.getServletName()));
        }
    }

    public void addServletMapping(String servletName, String urlPattern) {
        urlPattern = urlPattern.trim();
        if (urlPattern.startsWith("*.") == false && urlPattern.startsWith("/") == false) {
            urlPattern = "/" + urlPattern;
        }
        List<String> urlPatterns = servletMappings.get(servletName);
        if (urlPatterns == null) {
            urlPatterns = new ArrayList<String>();
            servletMappings.put(servletName, urlPatterns);
        }
        urlPatterns.add(urlPattern);
    }

    /**
     * Appends without checking for duplicates. Only mergeWith compares listener classes before
     * adding.
     */
    public void addListenerDescriptor(ListenerDescriptor desc) {
        listeners.add(desc);
    }

    /**
     * Replacing the common descriptor changes what every delegating getter sees, including the
     * reference lists that validation and merging read and extend.
     */
    public void setWebCommonDescriptor(WebCommonDescriptor desc) {
        webCommonDesc = desc;
    }

    /**
     * Delegates to the common descriptor, so welcome files added here and by mergeWith end up in
     * the same list.
     */
    public void addWelcomeFileList(String welcomeFile) {
        webCommonDesc.addWelcomeFileList(welcomeFile);
    }

    /**
     * Returns the live parameter map, not a copy. validateWith reads it through this method on
     * both web.xml and fragments.
     */
    public Map<String, String> getContextParamDescriptors() {
        return contextParams;
    }

    public Map<String, ServletDescriptor> getServletDescriptors() {
        return servlets;
    }

    public ServletDescriptor getServletDescriptor(String servletName) {
        return servlets.get(servletName);
    }

    public Map<String, List<String>> getServletMappings() {
        return servletMappings;
    }

    public List<ListenerDescriptor> getListenerDescriptors() {
        return listeners;
    }

    public WebCommonDescriptor getWebCommonDescriptor() {
        return webCommonDesc;
    }

    /**
     * Returns the common descriptor's list. mergeWith appends every fragment's welcome files to it
     * through addWelcomeFileList.
     */
    public List<String> getWelcomeFileList() {
        return webCommonDesc.getWelcomeFileList();
    }

    public LoginConfig getLoginConfig() {
        return webCommonDesc.getLoginConfig();
    }

    /**
     * Exact match only: 2.3 is true, while 2.2 and 2.4 are false.
     */
    public boolean isWebApp_2_3() {
        return (effectiveMajorVersion == 2 && effectiveMinorVersion == 3);
    }

    public boolean isWebApp_2_4() {
        return (effectiveMajorVersion == 2 && effectiveMinorVersion == 4);
    }

    public void setEffectiveMajorVersion(int majorVersion) {
        effectiveMajorVersion = majorVersion;
    }

    public int getEffectiveMajorVersion() {
        return effectiveMajorVersion;
    }

    public void setEffectiveMinorVersion(int minorVersion) {
        effectiveMinorVersion = minorVersion;
    }

    public int getEffectiveMinorVersion() {
        return effectiveMinorVersion;
    }

    /**
     * True for 2.5 and for any major version above 2. Example: 3.0 gives true and 2.4 gives false.
     * Minor versions above 5 under major 2, such as 2.6, give false.
     */
    public boolean isMoreThan_2_4() {
        return (effectiveMajorVersion == 2 && effectiveMinorVersion == 5) || effectiveMajorVersion > 2;
    }

    /**
     * True only for major versions above 2, so 2.5 gives false and 3.0 or 3.1 give true.
     */
    public boolean isMoreThan_2_5() {
        return effectiveMajorVersion > 2;
    }

    /**
     * Call this on the web.xml descriptor with the fragment descriptors. It throws
     * DescriptorException at the first clash among fragments that web.xml does not settle by
     * defining the element itself. Checks run in a fixed order: mime mappings, context params,
     * session timeout, cookie config, servlets, filters, error pages, taglibs, then each kind of
     * resource reference. It never modifies any descriptor. An empty list passes trivially.
     */
    public void validateWith(List<WebAppDescriptor> webFragmentDescriptorList) throws DescriptorException {
        //If exists absolute-ordering, no need to validate
        if (absoluteOrderingDescriptor != null) {
            // With absolute-ordering present in web.xml, none of the checks below run at all.
            return;
        }

        //skip if any web-fragment.xml has ordering elements
        for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
            // A single fragment with an ordering element turns off every later check, including
            // the checks on fragments that have no ordering.
            if (webFragmentDesc.getOrderingDescriptor() != null) {
                return;
            }
        }


        //mime mappings
        Map<String, String> gatheredParams = new HashMap<String, String>();
        for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
            for (Map.Entry<String, String> entry : webFragmentDesc.getWebCommonDescriptor().getMimeMappings().entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();

                if (gatheredParams.containsKey(name)) {
                    if (value.equals(gatheredParams.get(name)) == false) {

                        // web.xml's own entry settles the clash regardless of its value, because
                        // mergeWith never overrides it.
                        boolean conflictResolved = getWebCommonDescriptor().getMimeMappings().containsKey(name);
                        if (conflictResolved == false) {
                            //conflict is not resolved in web.xml
                            throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3008, name));
                        }
                    }
                } else {
                    gatheredParams.put(name, value);
                }
            }
        }

        //context parameters
        gatheredParams.clear();
        // Same rule as for mime mappings, applied to context parameters: the first fragment value
        // is recorded, and a later differing value throws unless web.xml declares that parameter
        // name.
        for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
            Map<String, String> contextParamDescriptors = webFragmentDesc.getContextParamDescriptors();
            for (Map.Entry<String, String> entry : contextParamDescriptors.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();

                if (gatheredParams.containsKey(name)) {
                    if (value.equals(gatheredParams.get(name)) == false) {
                        boolean conflictResolved = false;

                        // Scans web.xml's parameter entries for the name. The effect is a key
                        // lookup in web.xml's own context parameters.
                        for (Map.Entry<String, String> webXmlDescEntry : getContextParamDescriptors().entrySet()) {
                            if (webXmlDescEntry.getKey().equals(name)) {
                                conflictResolved = true;
                                break;
                            }
                        }

                        if (conflictResolved == false) {
                            //conflict is not resolved in web.xml
                            throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3010, name));
                        }
                    }
                } else {
                    gatheredParams.put(name, value);
                }
            }
        }

        //session timeout
        if (webCommonDesc.isSetSessionTimeout() == false) {
            // Fragment timeouts are compared only when web.xml leaves the session timeout unset,
            // and fragments without a timeout are not counted. Example: 30 and 30 pass; 30 and 60
            // throw. With web.xml setting its own timeout, any fragment values are accepted.
            List<Integer> sessionTimeouts = new ArrayList<Integer>();
            for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
                if (webFragmentDesc.getWebCommonDescriptor().isSetSessionTimeout()) {
                    sessionTimeouts.add(webFragmentDesc.getWebCommonDescriptor().getSessionTimeout());
                }
            }
            if (sessionTimeouts.size() > 1) {
                // Each value is compared with the first. The loop also visits the first itself,
                // which always matches.
                int one = sessionTimeouts.get(0);
                //check all are equal
                for (int another : sessionTimeouts) {
                    if (another != one) {
                        throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3017));
                    }
                }
            }
        }

        //session cookie config
        if (webCommonDesc.getSessionCookieDescriptor() == null) {
            // Same rule for session cookie config: only when web.xml has none, every fragment that
            // defines one must be equal, according to SessionCookieDescriptor.equals, to the
            // first.
            List<SessionCookieDescriptor> conflictCandidates = new ArrayList<SessionCookieDescriptor>();
            for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
                if (webFragmentDesc.getWebCommonDescriptor().getSessionCookieDescriptor() != null) {
                    conflictCandidates.add(webFragmentDesc.getWebCommonDescriptor().getSessionCookieDescriptor());
                }
            }

            if (conflictCandidates.size() > 1) {
                SessionCookieDescriptor one = conflictCandidates.get(0);
                for (int i = 1; i < conflictCandidates.size(); i++) {
                    SessionCookieDescriptor another = conflictCandidates.get(i);

                    if (one.equals(another) == false) {
                        throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3029));
                    }
                }
            }
        }

        //check conflict between servlet and filter definitions
        validateServletDefinitions(webFragmentDescriptorList);
        validateFilterDefinitions(webFragmentDescriptorList);

        //check conflit between error pages
        Map<String, ConflictCandidate<String>> errorPageConflictCheckMap = new HashMap<String, ConflictCandidate<String>>();
        // Keyed as getErrorPages keys them. The first fragment to define a key is kept together
        // with its descriptor, so the message can name both jar paths. Two null locations, or two
        // equal non-null ones, are no clash; any other pair throws unless web.xml defines that
        // key.
        for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
            Map<String, String> errorPages = webFragmentDesc.getWebCommonDescriptor().getErrorPages();
            for (Map.Entry<String, String> entry : errorPages.entrySet()) {
                ConflictCandidate<String> conflictCandidate = errorPageConflictCheckMap.get(entry.getKey());

                if (conflictCandidate == null) {
                    errorPageConflictCheckMap.put(entry.getKey(), new ConflictCandidate<String>(entry.getValue(), webFragmentDesc));
                } else {
                    // Accepts the pair only when both locations are null, or when both are
                    // non-null and equal. Null against non-null counts as different.
                    if ((conflictCandidate.value == null && entry.getValue() == null) ||
                            (conflictCandidate.value != null && (entry.getValue() == null) == false &&
                                    conflictCandidate.value.equals(entry.getValue()) == true)
                            ) {
                        //no need to conflict
                        continue;
                    }
                    //check whether this conflict is resolved in web.xml file
                    if (getWebCommonDescriptor().getErrorPages().containsKey(entry.getKey()) == false) {
                        // The message arguments are the key, the jar path of the first defining
                        // fragment and the jar path of the fragment now disagreeing.
                        throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3069, entry.getKey(),
                                conflictCandidate.setter.getRelativeJarPath(), webFragmentDesc.getRelativeJarPath()));
                    }
                }
            }
        }

        //taglib definitions
        Map<String, ConflictCandidate<TaglibDescriptor>> taglibDescriptorConflictCheckMap = new HashMap<String, ConflictCandidate<TaglibDescriptor>>();
        // Collects the taglib URIs that web.xml declares. Fragment taglibs with these URIs are
        // skipped, because web.xml's declaration decides them.
        Set<String> taglibUrisByWebXml = new HashSet<String>();
        if (jspConfigDescriptor != null) {
            for (TaglibDescriptor descriptor : jspConfigDescriptor.getTaglibs()) {
                taglibUrisByWebXml.add(descriptor.getTaglibURI());
            }
        }

        // A fragment without jsp-config contributes no taglibs to compare.
        for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
            if (webFragmentDesc.getJspConfigDescriptor() == null) {
                continue;
            }

            for (TaglibDescriptor descriptor : webFragmentDesc.getJspConfigDescriptor().getTaglibs()) {
                if (taglibUrisByWebXml.contains(descriptor.getTaglibURI())) {
                    continue;
                }

                // The first fragment declaring a URI becomes the reference, and later fragments
                // with the same URI are compared against it.
                ConflictCandidate<TaglibDescriptor> taglibDescriptor = taglibDescriptorConflictCheckMap.get(descriptor.getTaglibURI());
                if (taglibDescriptor == null) {
                    taglibDescriptorConflictCheckMap.put(descriptor.getTaglibURI(), new ConflictCandidate<TaglibDescriptor>(descriptor, webFragmentDesc));
                } else {
                    // Only the first definition's location is tested. If it is null, that URI
                    // never clashes. Otherwise a later definition with a different or null
                    // location throws and names both jars.
                    String taglibLocation = taglibDescriptor.value.getTaglibLocation();
                    //if null, eliminate conflict checking
                    if (taglibLocation != null && taglibLocation.equals(descriptor.getTaglibLocation()) == false) {
                        throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3009, descriptor.getTaglibURI(),
                                taglibDescriptor.setter.getRelativeJarPath(), webFragmentDesc.getRelativeJarPath()));
                    }
                }
            }

        }


        //check environment entry
        validateEnvEntryConflict(webFragmentDescriptorList);

        //check ejb ref & ejb local ref
        validateEjbRefConflict(webFragmentDescriptorList);
        validateEjbLocalRefConflict(webFragmentDescriptorList);

        //check resource reference
        validateResourceRefConflict(webFragmentDescriptorList);
        validateResourceEnvRefConflict(webFragmentDescriptorList);
        validateMessageDestinationRefConflict(webFragmentDescriptorList);

        //check persistence config
        validatePersistenceContextRefConflict(webFragmentDescriptorList);
        validatePersistenceUnitRefConflict(webFragmentDescriptorList);

        //check datasource
        validateDataSourceConflict(webFragmentDescriptorList);
    }

    /**
     * Sorts every fragment servlet into webXmlDefinitions (the name also exists in web.xml) or
     * fragmentOnlyDefinitions, each mapping a name to fragment descriptors in fragment order.
     * Class and jsp-file are compared only for fragment-only servlets, and init params are checked
     * in both groups. For load-on-startup, enabled, async, run-as and multipart, the web.xml group
     * is checked only when web.xml leaves that attribute unset.
     */
    private void validateServletDefinitions(List<WebAppDescriptor> webFragmentDescriptorList) throws DescriptorException {
        Map<String, List<ServletDescriptor>> webXmlDefinitions = new HashMap<String, List<ServletDescriptor>>();
        Map<String, List<ServletDescriptor>> fragmentOnlyDefinitions = new HashMap<String, List<ServletDescriptor>>();

        //servlet definition
        for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
            Map<String, ServletDescriptor> servletDescriptors = webFragmentDesc.getServletDescriptors();

            for (ServletDescriptor servletDescOfFragment : servletDescriptors.values()) {
                //case 1. defined only in web-fragment.xml
                //case 2. also defined in web.xml
                if (servlets.containsKey(servletDescOfFragment.getServletName()) == false) {
                    List<ServletDescriptor> descriptors = fragmentOnlyDefinitions.get(servletDescOfFragment.getServletName());
                    if (descriptors == null) {
                        descriptors = new ArrayList<ServletDescriptor>();
                        fragmentOnlyDefinitions.put(servletDescOfFragment.getServletName(), descriptors);
                    }
                    descriptors.add(servletDescOfFragment);
                } else {
                    List<ServletDescriptor> descriptors = webXmlDefinitions.get(servletDescOfFragment.getServletName());
                    if (descriptors == null) {
                        descriptors = new ArrayList<ServletDescriptor>();
                        webXmlDefinitions.put(servletDescOfFragment.getServletName(), descriptors);
                    }
                    descriptors.add(servletDescOfFragment);
                }
            }
        }

        //check case 1., where servlet definition is ONLY ONE!!
        for (List<ServletDescriptor> conflictCandidates : fragmentOnlyDefinitions.values()) {
            if (conflictCandidates.size() > 1) {
                ServletDescriptor one = conflictCandidates.get(0);

                for (int i = 1; i < conflictCandidates.size(); i++) {
                    ServletDescriptor another = conflictCandidates.get(i);

                    if (one.getServletClass() != null && (one.getServletClass().equals(another.getServletClass()) == false)) {
                        throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3011, one.getServletName()));
                    }

                    if (one.getJSPFile() != null && (one.getJSPFile().equals(another.getJSPFile()) == false)) {
                        throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3012, one.getServletName()));
                    }
                }
            }
        }

        //check init-param. conflict
        for (List<ServletDescriptor> conflictCandidates : webXmlDefinitions.values()) {
            // Init-param checks run for both groups. Parameters that web.xml sets for the servlet
            // are excluded inside checkServletInitParamConflict.
            checkServletInitParamConflict(conflictCandidates);
        }
        for (List<ServletDescriptor> conflictCandidates : fragmentOnlyDefinitions.values()) {
            checkServletInitParamConflict(conflictCandidates);
        }

        //check load-on-startup conflict
        for (Map.Entry<String, List<ServletDescriptor>> entry : webXmlDefinitions.entrySet()) {
            String servletName = entry.getKey();
            // Never null here, because names reach webXmlDefinitions only when web.xml's servlets
            // map contains them.
            ServletDescriptor webxmlDesc = servlets.get(servletName);
            // An explicit load-on-startup in web.xml overrides every fragment, so fragment values
            // are compared only when web.xml is silent.
            if (webxmlDesc.isLoadOnStartUpSetBy() == false) {
                checkLoadOnStartupConflict(entry.getValue(), servletName);
            }
        }
        for (Map.Entry<String, List<ServletDescriptor>> entry : fragmentOnlyDefinitions.entrySet()) {
            checkLoadOnStartupConflict(entry.getValue(), entry.getKey());
        }

        //check enabled conflict
        for (Map.Entry<String, List<ServletDescriptor>> entry : webXmlDefinitions.entrySet()) {
            String servletName = entry.getKey();
            // As with load-on-startup, an explicit enabled flag in web.xml makes fragment values
            // irrelevant.
            ServletDescriptor webxmlDesc = servlets.get(servletName);
            if (webxmlDesc.isEnabledSetBy() == false) {
                checkEnabledConflict(entry.getValue(), servletName);
            }
        }
        for (Map.Entry<String, List<ServletDescriptor>> entry : fragmentOnlyDefinitions.entrySet()) {
            checkEnabledConflict(entry.getValue(), entry.getKey());
        }

        //check async conflict
        for (Map.Entry<String, List<ServletDescriptor>> entry : webXmlDefinitions.entrySet()) {
            String servletName = entry.getKey();
            ServletDescriptor webxmlDesc = servlets.get(servletName);
            // Fragment async-supported flags matter only if web.xml leaves that flag unset for
            // this servlet.
            if (webxmlDesc.isAsyncSupportedSetBy() == false) {
                checkServletAsyncSupportedConflict(entry.getValue(), servletName);
            }
        }
        for (Map.Entry<String, List<ServletDescriptor>> entry : fragmentOnlyDefinitions.entrySet()) {
            checkServletAsyncSupportedConflict(entry.getValue(), entry.getKey());
        }

        //check onlyone run-as
        for (Map.Entry<String, List<ServletDescriptor>> entry : webXmlDefinitions.entrySet()) {
            String servletName = entry.getKey();
            ServletDescriptor webxmlDesc = servlets.get(servletName);
            // A run-as in web.xml wins, so fragment run-as values are compared only when web.xml
            // has none.
            if (webxmlDesc.getRunAs() == null) {
                checkRunAsConflict(entry.getValue(), servletName);
            }
        }
        for (Map.Entry<String, List<ServletDescriptor>> entry : fragmentOnlyDefinitions.entrySet()) {
            checkRunAsConflict(entry.getValue(), entry.getKey());
        }

        //check multipart config
        for (Map.Entry<String, List<ServletDescriptor>> entry : webXmlDefinitions.entrySet()) {
            String servletName = entry.getKey();
            ServletDescriptor webxmlDesc = servlets.get(servletName);
            // A multipart config in web.xml overrides any fragment configs for the servlet, so the
            // fragment configs are compared only when it is absent.
            if (webxmlDesc.getMultipartConfigDescriptor() == null) {
                checkMultipartConfigConflict(entry.getValue(), servletName);
            }
        }
        for (Map.Entry<String, List<ServletDescriptor>> entry : fragmentOnlyDefinitions.entrySet()) {
            checkMultipartConfigConflict(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Does nothing unless at least two fragments define the servlet. Collects each init-param
     * value per name, skipping names that web.xml sets for this servlet, and throws when the
     * collected values for a name differ. The map persists across candidates, so a clash is
     * reported while processing the fragment that introduces it. Example: debug=true and
     * debug=false with web.xml silent throw.
     */
    private void checkServletInitParamConflict(List<ServletDescriptor> conflictCandidates) throws DescriptorException {
        Map<String, List<String>> gatheredParamMap = new HashMap<String, List<String>>();
        if (conflictCandidates.size() > 1) {

            for (ServletDescriptor conflictCandidate : conflictCandidates) {
                // Null for fragment-only servlets, in which case no parameter is excluded.
                ServletDescriptor webXmlServletDescriptor = servlets.get(conflictCandidate.getServletName());

                for (Map.Entry<String, String> entry : conflictCandidate.getInitParamMap().entrySet()) {
                    //case 1 : it's overrided at web.xml
                    if ((webXmlServletDescriptor != null) && webXmlServletDescriptor.getInitParamMap().containsKey(entry.getKey()) == true) {
                        continue;
                    } else {
                        if (gatheredParamMap.containsKey(entry.getKey()) == false) {
                            List<String> list = new ArrayList<String>();
                            list.add(entry.getValue());
                            gatheredParamMap.put(entry.getKey(), list);
                        } else {
                            List<String> list = gatheredParamMap.get(entry.getKey());
                            list.add(entry.getValue());
                        }
                    }
                }

                for (Map.Entry<String, List<String>> entry : gatheredParamMap.entrySet()) {
                    List<String> values = entry.getValue();
                    if (values.size() > 1) {
                        String one = values.get(0);
                        for (String another : values) {
                            if (one.equals(another) == false) {
                                // Every candidate in the list has the same servlet name, because
                                // the lists are grouped by name, so the message names the servlet
                                // and the disagreeing parameter.
                                throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3005, conflictCandidate.getServletName(),
                                        entry.getKey()));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors validateServletDefinitions for filters. Fragment filters are split by whether
     * web.xml defines the name; filter class is compared only for fragment-only filters, init
     * params for both groups, and async-supported for web.xml filters only when web.xml leaves the
     * flag unset.
     */
    private void validateFilterDefinitions(List<WebAppDescriptor> webFragmentDescriptorList) throws DescriptorException {
        Map<String, List<FilterDef>> webXmlDefinitions = new HashMap<String, List<FilterDef>>();
        Map<String, List<FilterDef>> fragmentOnlyDefinitions = new HashMap<String, List<FilterDef>>();

        //filter definition
        for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
            Map<String, FilterDef> defMap = webFragmentDesc.getFilterDefs();
            for (FilterDef filterDefOfFragment : defMap.values()) {
                //case 1. defined only in web-fragment.xml
                //case 2. also defined in web.xml
                if (filterDefs.containsKey(filterDefOfFragment.getFilterName()) == false) {
                    List<FilterDef> definitions = fragmentOnlyDefinitions.get(filterDefOfFragment.getFilterName());
                    if (definitions == null) {
                        definitions = new ArrayList<FilterDef>();
                        fragmentOnlyDefinitions.put(filterDefOfFragment.getFilterName(), definitions);
                    }
                    definitions.add(filterDefOfFragment);
                } else {
                    List<FilterDef> definitions = webXmlDefinitions.get(filterDefOfFragment.getFilterName());
                    if (definitions == null) {
                        definitions = new ArrayList<FilterDef>();
                        webXmlDefinitions.put(filterDefOfFragment.getFilterName(), definitions);
                    }
                    definitions.add(filterDefOfFragment);
                }
            }
        }

        //check case 1., where filter definition is ONLY ONE!!
        for (List<FilterDef> conflictCandidates : fragmentOnlyDefinitions.values()) {
            if (conflictCandidates.size() > 1) {
                FilterDef one = conflictCandidates.get(0);
                // Compares every definition, the first included, against the first. A null first
                // class skips the check. Example: classes X and X pass, X and Y throw.
                for (FilterDef another : conflictCandidates) {
                    if (one.getFilterClass() != null && (one.getFilterClass().equals(another.getFilterClass()) == false)) {
                        throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3018, one.getFilterName()));
                    }
                }
            }
        }

        //check init-param. conflict
        for (List<FilterDef> conflictCandidates : webXmlDefinitions.values()) {
            checkFilterInitParamConflict(conflictCandidates);
        }
        for (List<FilterDef> conflictCandidates : fragmentOnlyDefinitions.values()) {
            checkFilterInitParamConflict(conflictCandidates);
        }

        //check async conflict
        for (Map.Entry<String, List<FilterDef>> entry : webXmlDefinitions.entrySet()) {
            String filterName = entry.getKey();
            // Never null, because the web.xml group contains only names found in filterDefs.
            FilterDef filterDef = filterDefs.get(filterName);

            if (filterDef.isAsyncSupportedSetBy() == false) {
                checkFilterAsyncSupportedConflict(entry.getValue(), filterName);
            }
        }
        for (Map.Entry<String, List<FilterDef>> entry : fragmentOnlyDefinitions.entrySet()) {
            checkFilterAsyncSupportedConflict(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Same procedure as checkServletInitParamConflict: skip names that web.xml sets for the
     * filter, collect fragment values per name, and throw once a name has two different values.
     */
    private void checkFilterInitParamConflict(List<FilterDef> conflictCandidates) throws DescriptorException {
        Map<String, List<String>> gatheredParamMap = new HashMap<String, List<String>>();
        if (conflictCandidates.size() > 1) {

            for (FilterDef conflictCandidate : conflictCandidates) {
                FilterDef webXmlFilterDef = filterDefs.get(conflictCandidate.getFilterName());

                for (Map.Entry<String, String> entry : conflictCandidate.getInitParamMap().entrySet()) {
                    //case 1 : it's overrided at web.xml
                    if ((webXmlFilterDef != null) && webXmlFilterDef.getInitParamMap().containsKey(entry.getKey()) == true) {
                        continue;
                    } else {
                        if (gatheredParamMap.containsKey(entry.getKey()) == false) {
                            List<String> list = new ArrayList<String>();
                            list.add(entry.getValue());
                            gatheredParamMap.put(entry.getKey(), list);
                        } else {
                            List<String> list = gatheredParamMap.get(entry.getKey());
                            list.add(entry.getValue());
                        }
                    }
                }

                for (Map.Entry<String, List<String>> entry : gatheredParamMap.entrySet()) {
                    List<String> values = entry.getValue();
                    if (values.size() > 1) {
                        String one = values.get(0);
                        for (String another : values) {
                            if (one.equals(another) == false) {
                                throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3006, conflictCandidate.getFilterName(), entry.getKey()));
                            }
                        }
                    }
                }
            }
        }
    }

    //holds a value together with the descriptor that defined it
    private static class ConflictCandidate<V> {
        /**
         * The first definition seen for a key. For error pages it may be null. setter is the
         * fragment that supplied it, and its jar path goes into clash messages.
         */
        V value;
        WebAppDescriptor setter;

        ConflictCandidate(V value, WebAppDescriptor setter) {
            this.value = value;
            this.setter = setter;
        }
    }


    /**
     * The first fragment that sets load-on-startup fixes the expected number and jar path. Any
     * later fragment that sets a different number throws, naming both jars. Fragments that leave
     * it unset are ignored. Example: unset, 1, 1, 2 throws at the fourth fragment. The initial -1
     * is never compared before a setter is found.
     */
    private void checkLoadOnStartupConflict(List<ServletDescriptor> conflictCandidates, String servletName) throws DescriptorException {
        String loadOnStartupSetter = null;
        int loadOnStartup = -1;

        for (ServletDescriptor servletDescOfFragment : conflictCandidates) {
            if (loadOnStartupSetter != null) {
                if (servletDescOfFragment.isLoadOnStartUpSetBy() && servletDescOfFragment.getLoadOnStartUp() != loadOnStartup) {
                    throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3007, servletName, loadOnStartupSetter,
                            servletDescOfFragment.getWebAppDescriptor().getRelativeJarPath()));
                }
            } else {
                if (servletDescOfFragment.isLoadOnStartUpSetBy() == true) {
                    loadOnStartupSetter = servletDescOfFragment.getWebAppDescriptor().getRelativeJarPath();
                    loadOnStartup = servletDescOfFragment.getLoadOnStartUp();
                }
            }
        }
    }

    /**
     * Only explicitly set flags are collected, and all of them must agree. Example: true, unset,
     * true passes; true, false throws. A single explicit flag never clashes.
     */
    private void checkEnabledConflict(List<ServletDescriptor> conflictCandidates, String servletName) throws DescriptorException {
        List<Boolean> flags = new ArrayList<Boolean>();
        for (ServletDescriptor servletDescOfFragment : conflictCandidates) {
            if (servletDescOfFragment.isEnabledSetBy()) {
                flags.add(servletDescOfFragment.isEnabled());
            }
        }
        if (flags.size() > 1) {
            boolean one = flags.get(0);

            for (boolean another : flags) {
                if (one != another) {
                    throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3013, servletName));
                }
            }
        }
    }

    /**
     * Same rule as checkEnabledConflict, applied to async-supported: explicitly set flags must all
     * be equal.
     */
    private void checkServletAsyncSupportedConflict(List<ServletDescriptor> conflictCandidates, String servletName)
            throws DescriptorException {
        List<Boolean> flags = new ArrayList<Boolean>();
        for (ServletDescriptor servletDescOfFragment : conflictCandidates) {
            if (servletDescOfFragment.isAsyncSupportedSetBy()) {
                flags.add(servletDescOfFragment.isAsyncSupported());
            }
        }
        if (flags.size() > 1) {
            boolean one = flags.get(0);

            for (boolean another : flags) {
                if (one != another) {
                    throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3014, servletName));
                }
            }
        }
    }

    /**
     * Null run-as values are skipped, and the remaining role names must all equal the first.
     * Example: "admin", null, "admin" passes; "admin", "user" throws.
     */
    private void checkRunAsConflict(List<ServletDescriptor> conflictCandidates, String servletName) throws DescriptorException {
        List<String> runAsList = new ArrayList<String>();
        for (ServletDescriptor servletDescOfFragment : conflictCandidates) {
            if (servletDescOfFragment.getRunAs() != null) {
                runAsList.add(servletDescOfFragment.getRunAs());
            }
        }

        if (runAsList.size() > 1) {
            String one = runAsList.get(0);

            for (String another : runAsList) {
                if (one.equals(another) == false) {
                    throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3015, servletName));
                }
            }
        }
    }

    /**
     * Fragments without a multipart config are ignored. Every remaining config must match the
     * first, according to isMultipartConfigElementEquals.
     */
    private void checkMultipartConfigConflict(List<ServletDescriptor> conflictCandidates, String servletName) throws DescriptorException {
        List<MultipartConfigElement>
                multipartConfigElements = new ArrayList<MultipartConfigElement>();
        for (ServletDescriptor servletDescOfFragment : conflictCandidates) {
            if (servletDescOfFragment.getMultipartConfigDescriptor() != null) {
                multipartConfigElements.add(servletDescOfFragment.getMultipartConfigDescriptor());
            }
        }

        if (multipartConfigElements.size() > 1) {
            MultipartConfigElement one = multipartConfigElements.get(0);
            for (int i = 1; i < multipartConfigElements.size(); i++) {
                MultipartConfigElement another = multipartConfigElements.get(i);

                if (isMultipartConfigElementEquals(one, another) == false) {
                    throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3016, servletName));
                }
            }
        }
    }

    /**
     * The same instance is always equal. Otherwise file-size threshold, location, max file size
     * and max request size must all match. Location is checked from both sides, so null against
     * "tmp" differs in either order, while two nulls match.
     */
    private boolean isMultipartConfigElementEquals(MultipartConfigElement one, MultipartConfigElement another) {
        if (one == another) {
            return true;
        }

        if (one.getFileSizeThreshold() != another.getFileSizeThreshold()) {
            return false;
        }

        if (one.getLocation() != null) {
            if (one.getLocation().equals(another.getLocation()) == false) {
                return false;
            }
        }

        if (another.getLocation() != null) {
            if (another.getLocation().equals(one.getLocation()) == false) {
                return false;
            }
        }

        if (one.getMaxFileSize() != another.getMaxFileSize()) {
            return false;
        }
        if (one.getMaxRequestSize() != another.getMaxRequestSize()) {
            return false;
        }

        return true;
    }

    private void checkFilterAsyncSupportedConflict(List<FilterDef> conflictCandidates, String filterName) throws DescriptorException {
        List<Boolean> flags = new ArrayList<Boolean>();
        for (FilterDef filterDef : conflictCandidates) {
            if (filterDef.isAsyncSupportedSetBy()) {
                flags.add(filterDef.isAsyncSupported());
            }
        }
        if (flags.size() > 1) {
            boolean one = flags.get(0);

            for (boolean another : flags) {
                if (one != another) {
                    throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3019, filterName));
                }
            }
        }
    }

    //environment entry reference
    private void validateEnvEntryConflict(List<WebAppDescriptor> webFragmentDescriptorList) throws DescriptorException {
        // Names that web.xml declares are left out, because web.xml overrides them. The remaining
        // fragment entries are grouped by name, and each later entry is compared with the first.
        // The type must match, and value, lookup-name and mapped-name must be set in both or
        // neither and equal when set. Example: two fragments declare "max" as Integer with 5 and
        // 10 while web.xml is silent, so this throws.
        Map<String, List<EnvEntryType>> conflictCandidates = new HashMap<String, List<EnvEntryType>>();

        for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
            for (EnvEntryType envEntryType : webFragmentDesc.getEnvEntryTypes()) {
                String entryName = envEntryType.getEnvEntryName().getValue();
                boolean isOverrided = false;

                // web.xml's entries are scanned once per fragment entry to see whether the name is
                // overridden.
                for (EnvEntryType entryTypeOfWebXml : getEnvEntryTypes()) {
                    if (entryTypeOfWebXml.getEnvEntryName().getValue().equals(entryName) == true) {
                        isOverrided = true;
                        break;
                    }
                }
                if (isOverrided == false) {

                    //conflict candidate
                    if (conflictCandidates.containsKey(entryName) == false) {
                        List<EnvEntryType> list = new ArrayList<EnvEntryType>();
                        list.add(envEntryType);
                        conflictCandidates.put(entryName, list);
                    } else {
                        List<EnvEntryType> list = conflictCandidates.get(entryName);
                        list.add(envEntryType);
                    }
                }
            }
        }

        for (Map.Entry<String, List<EnvEntryType>> entry : conflictCandidates.entrySet()) {
            List<EnvEntryType> envEntryTypes = entry.getValue();

            if (envEntryTypes.size() > 1) {
                EnvEntryType one = envEntryTypes.get(0);
                for (int i = 1; i < envEntryTypes.size(); i++) {
                    EnvEntryType another = envEntryTypes.get(i);

                    boolean error = false;

                    // The entry type is compared directly without an isSet test, while the other
                    // fields first compare presence and then value.
                    if (one.getEnvEntryType().getValue().equals(another.getEnvEntryType().getValue()) == false) {
                        error = true;
                    } else if (one.isSetEnvEntryValue() != another.isSetEnvEntryValue()) {
                        error = true;
                    } else if (one.isSetEnvEntryValue() && (one.getEnvEntryValue().getValue().equals(another.getEnvEntryValue().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetLookupName() != another.isSetLookupName()) {
                        error = true;
                    } else if (one.isSetLookupName() && (one.getLookupName().getValue().equals(another.getLookupName().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetMappedName() != another.isSetMappedName()) {
                        error = true;
                    } else if (one.isSetMappedName() && (one.getMappedName().getValue().equals(another.getMappedName().getValue()) == false)) {
                        error = true;
                    }

                    if (error == true) {
                        throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3020, entry.getKey()));
                    }
                }
            }
        }
    }

    //ejb-ref definitions
    private void validateEjbRefConflict(List<WebAppDescriptor> webFragmentDescriptorList) throws DescriptorException {
        // Same override-then-group procedure for ejb-refs. The compared fields in order are ref
        // type, home, remote, ejb-link, lookup-name and mapped-name; a difference in presence or
        // value of any of them throws.
        Map<String, List<EjbRefType>> conflictCandidates = new HashMap<String, List<EjbRefType>>();
        for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
            for (EjbRefType ejbRefType : webFragmentDesc.getEjbRefTypes()) {
                String refName = ejbRefType.getEjbRefName().getValue();
                boolean isOverrided = false;

                for (EjbRefType refTypeOfWebXml : getEjbRefTypes()) {
                    if (refTypeOfWebXml.getEjbRefName().getValue().equals(refName) == true) {
                        isOverrided = true;
                        break;
                    }
                }

                if (isOverrided == false) {
                    //conflict candidate
                    if (conflictCandidates.containsKey(refName) == false) {
                        List<EjbRefType> list = new ArrayList<EjbRefType>();
                        list.add(ejbRefType);
                        conflictCandidates.put(refName, list);
                    } else {
                        List<EjbRefType> list = conflictCandidates.get(refName);
                        list.add(ejbRefType);
                    }
                }
            }
        }

        for (Map.Entry<String, List<EjbRefType>> entry : conflictCandidates.entrySet()) {
            List<EjbRefType> ejbRefTypes = entry.getValue();

            if (ejbRefTypes.size() > 1) {
                EjbRefType one = ejbRefTypes.get(0);
                for (int i = 1; i < ejbRefTypes.size(); i++) {
                    EjbRefType another = ejbRefTypes.get(i);

                    boolean error = false;

                    // The else-if chain stops at the first differing field. Every field leads to
                    // the same exception, so the order affects only which comparison runs.
                    if (one.isSetEjbRefType() != another.isSetEjbRefType()) {
                        error = true;
                    } else if (one.isSetEjbRefType() && (one.getEjbRefType().getValue().equals(another.getEjbRefType().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetHome() != another.isSetHome()) {
                        error = true;
                    } else if (one.isSetHome() && (one.getHome().getValue().equals(another.getHome().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetRemote() != another.isSetRemote()) {
                        error = true;
                    } else if (one.isSetRemote() && (one.getRemote().getValue().equals(another.getRemote().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetEjbLink() != another.isSetEjbLink()) {
                        error = true;
                    } else if (one.isSetEjbLink() && (one.getEjbLink().getValue().equals(another.getEjbLink().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetLookupName() != another.isSetLookupName()) {
                        error = true;
                    } else if (one.isSetLookupName() && (one.getLookupName().getValue().equals(another.getLookupName().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetMappedName() != another.isSetMappedName()) {
                        error = true;
                    } else if (one.isSetMappedName() && (one.getMappedName().getValue().equals(another.getMappedName().getValue()) == false)) {
                        error = true;
                    }

                    if (error == true) {
                        throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3021, entry.getKey()));
                    }
                }
            }
        }
    }

    //ejb-localref definitions
    private void validateEjbLocalRefConflict(List<WebAppDescriptor> webFragmentDescriptorList) throws DescriptorException {
        // Same procedure for local ejb-refs, comparing ref type, local, local-home, ejb-link,
        // lookup-name and mapped-name between the first fragment entry and each later one.
        Map<String, List<EjbLocalRefType>> conflictCandidates = new HashMap<String, List<EjbLocalRefType>>();

        for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
            for (EjbLocalRefType ejbLocalRefType : webFragmentDesc.getEjbLocalRefTypes()) {
                String refName = ejbLocalRefType.getEjbRefName().getValue();
                boolean isOverrided = false;

                for (EjbLocalRefType refTypeOfWebXml : getEjbLocalRefTypes()) {
                    if (refTypeOfWebXml.getEjbRefName().getValue().equals(refName) == true) {
                        isOverrided = true;
                        break;
                    }
                }

                if (isOverrided == false) {
                    //conflict candidate
                    if (conflictCandidates.containsKey(refName) == false) {
                        List<EjbLocalRefType> list = new ArrayList<EjbLocalRefType>();
                        list.add(ejbLocalRefType);
                        conflictCandidates.put(refName, list);
                    } else {
                        List<EjbLocalRefType> list = conflictCandidates.get(refName);
                        list.add(ejbLocalRefType);
                    }
                }
            }
        }

        for (Map.Entry<String, List<EjbLocalRefType>> entry : conflictCandidates.entrySet()) {
            List<EjbLocalRefType> ejbLocalRefTypes = entry.getValue();

            if (ejbLocalRefTypes.size() > 1) {
                EjbLocalRefType one = ejbLocalRefTypes.get(0);
                for (int i = 1; i < ejbLocalRefTypes.size(); i++) {
                    EjbLocalRefType another = ejbLocalRefTypes.get(i);

                    boolean error = false;

                    if (one.isSetEjbRefType() != another.isSetEjbRefType()) {
                        error = true;
                    } else if (one.isSetEjbRefType() && (one.getEjbRefType().getValue().equals(another.getEjbRefType().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetLocal() != another.isSetLocal()) {
                        error = true;
                    } else if (one.isSetLocal() && (one.getLocal().getValue().equals(another.getLocal().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetLocalHome() != another.isSetLocalHome()) {
                        error = true;
                    } else if (one.isSetLocalHome() && (one.getLocalHome().getValue().equals(another.getLocalHome().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetEjbLink() != another.isSetEjbLink()) {
                        error = true;
                    } else if (one.isSetEjbLink() && (one.getEjbLink().getValue().equals(another.getEjbLink().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetLookupName() != another.isSetLookupName()) {
                        error = true;
                    } else if (one.isSetLookupName() && (one.getLookupName().getValue().equals(another.getLookupName().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetMappedName() != another.isSetMappedName()) {
                        error = true;
                    } else if (one.isSetMappedName() && (one.getMappedName().getValue().equals(another.getMappedName().getValue()) == false)) {
                        error = true;
                    }

                    if (error == true) {
                        throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3022, entry.getKey()));
                    }
                }
            }
        }
    }

    //resource-ref definitions
    private void validateResourceRefConflict(List<WebAppDescriptor> webFragmentDescriptorList) throws DescriptorException {
        // Same procedure for resource-refs, comparing res-type, sharing scope, res-auth,
        // lookup-name and mapped-name. Names that web.xml declares are excluded before grouping.
        Map<String, List<ResourceRefType>> conflictCandidates = new HashMap<String, List<ResourceRefType>>();

        for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
            for (ResourceRefType resourceRefType : webFragmentDesc.getResourceRefTypes()) {
                String refName = resourceRefType.getResRefName().getValue();
                boolean isOverrided = false;

                for (ResourceRefType refTypeOfWebXml : getResourceRefTypes()) {
                    if (refTypeOfWebXml.getResRefName().getValue().equals(refName) == true) {
                        isOverrided = true;
                        break;
                    }
                }

                if (isOverrided == false) {
                    //conflict candidate
                    if (conflictCandidates.containsKey(refName) == false) {
                        List<ResourceRefType> list = new ArrayList<ResourceRefType>();
                        conflictCandidates.put(refName, list);
                    }
                    // The list is fetched after it may have been created just above, so the first
                    // and later candidates are appended through the same path.
                    List<ResourceRefType> list = conflictCandidates.get(refName);
                    list.add(resourceRefType);
                }
            }
        }

        for (Map.Entry<String, List<ResourceRefType>> entry : conflictCandidates.entrySet()) {
            List<ResourceRefType> resourceRefTypes = entry.getValue();

            if (resourceRefTypes.size() > 1) {
                ResourceRefType one = resourceRefTypes.get(0);
                for (int i = 1; i < resourceRefTypes.size(); i++) {
                    ResourceRefType another = resourceRefTypes.get(i);

                    boolean error = false;

                    if (one.isSetResType() != another.isSetResType()) {
                        error = true;
                    } else if (one.isSetResType() && (one.getResType().getValue().equals(another.getResType().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetResSharingScope() != another.isSetResSharingScope()) {
                        error = true;
                    } else if (one.isSetResSharingScope() && (one.getResSharingScope().getValue().equals(another.getResSharingScope().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetResAuth() != another.isSetResAuth()) {
                        error = true;
                    } else if (one.isSetResAuth() && (one.getResAuth().getValue().equals(another.getResAuth().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetLookupName() != another.isSetLookupName()) {
                        error = true;
                    } else if (one.isSetLookupName() && (one.getLookupName().getValue().equals(another.getLookupName().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetMappedName() != another.isSetMappedName()) {
                        error = true;
                    } else if (one.isSetMappedName() && (one.getMappedName().getValue().equals(another.getMappedName().getValue()) == false)) {
                        error = true;
                    }

                    if (error == true) {
                        throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3023, entry.getKey()));
                    }
                }
            }
        }
    }

    //resource-env-ref definitions
    private void validateResourceEnvRefConflict(List<WebAppDescriptor> webFragmentDescriptorList) throws DescriptorException {
        // Same procedure for resource-env-refs, comparing only the ref type, lookup-name and
        // mapped-name.
        Map<String, List<ResourceEnvRefType>> conflictCandidates = new HashMap<String, List<ResourceEnvRefType>>();

        for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
            for (ResourceEnvRefType resourceRefType : webFragmentDesc.getResourceEnvRefTypes()) {
                String refName = resourceRefType.getResourceEnvRefName().getValue();
                boolean isOverrided = false;

                for (ResourceEnvRefType refTypeOfWebXml : getResourceEnvRefTypes()) {
                    if (refTypeOfWebXml.getResourceEnvRefName().getValue().equals(refName) == true) {
                        isOverrided = true;
                        break;
                    }
                }

                if (isOverrided == false) {
                    //confilt candidate
                    if (conflictCandidates.containsKey(refName) == false) {
                        List<ResourceEnvRefType> list = new ArrayList<ResourceEnvRefType>();
                        conflictCandidates.put(refName, list);
                    }
                    List<ResourceEnvRefType> list = conflictCandidates.get(refName);
                    list.add(resourceRefType);
                }
            }
        }

        for (Map.Entry<String, List<ResourceEnvRefType>> entry : conflictCandidates.entrySet()) {
            List<ResourceEnvRefType> envRefTypes = entry.getValue();

            if (envRefTypes.size() > 1) {
                ResourceEnvRefType one = envRefTypes.get(0);
                for (int i = 1; i < envRefTypes.size(); i++) {
                    ResourceEnvRefType another = envRefTypes.get(i);

                    boolean error = false;

                    if (one.isSetResourceEnvRefType() != another.isSetResourceEnvRefType()) {
                        error = true;
                    } else if (one.isSetResourceEnvRefType() && (one.getResourceEnvRefType().getValue().equals(another.getResourceEnvRefType().getValue()) == false)
                            ) {
                        error = true;
                    } else if (one.isSetLookupName() != another.isSetLookupName()) {
                        error = true;
                    } else if (one.isSetLookupName() && (one.getLookupName().getValue().equals(another.getLookupName().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetMappedName() != another.isSetMappedName()) {
                        error = true;
                    } else if (one.isSetMappedName() && (one.getMappedName().getValue().equals(another.getMappedName().getValue()) == false)) {
                        error = true;
                    }

                    if (error == true) {
                        throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3024, entry.getKey()));
                    }
                }
            }
        }
    }

    //message-destination-ref definitions
    private void validateMessageDestinationRefConflict(List<WebAppDescriptor> webFragmentDescriptorList) throws DescriptorException {
        // Same procedure for message-destination-refs, comparing destination type, usage, link,
        // lookup-name and mapped-name.
        Map<String, List<MessageDestinationRefType>> conflictCandidates = new HashMap<String, List<MessageDestinationRefType>>();

        for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
            for (MessageDestinationRefType refType : webFragmentDesc.getMessageDestinationRefTypes()) {
                String refName = refType.getMessageDestinationRefName().getValue();
                boolean isOverrided = false;

                for (MessageDestinationRefType refTypeOfWebXml : getMessageDestinationRefTypes()) {
                    if (refTypeOfWebXml.getMessageDestinationRefName().getValue().equals(refName) == true) {
                        isOverrided = true;
                        break;
                    }
                }

                if (isOverrided == false) {
                    //conflict candidate
                    if (conflictCandidates.containsKey(refName) == false) {
                        List<MessageDestinationRefType> list = new ArrayList<MessageDestinationRefType>();
                        conflictCandidates.put(refName, list);
                    }
                    List<MessageDestinationRefType> list = conflictCandidates.get(refName);
                    list.add(refType);
                }
            }
        }

        for (Map.Entry<String, List<MessageDestinationRefType>> entry : conflictCandidates.entrySet()) {
            List<MessageDestinationRefType> envRefTypes = entry.getValue();

            if (envRefTypes.size() > 1) {
                MessageDestinationRefType one = envRefTypes.get(0);
                for (int i = 1; i < envRefTypes.size(); i++) {
                    MessageDestinationRefType another = envRefTypes.get(i);

                    boolean error = false;

                    if (one.isSetMessageDestinationType() != another.isSetMessageDestinationType()) {
                        error = true;
                    } else if (one.isSetMessageDestinationType() && (one.getMessageDestinationType().getValue().equals(another.getMessageDestinationType().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetMessageDestinationUsage() != another.isSetMessageDestinationUsage()) {
                        error = true;
                    } else if (one.isSetMessageDestinationUsage() && (one.getMessageDestinationUsage().getValue().equals(another.getMessageDestinationUsage().getValue()) == false)
                            ) {
                        error = true;
                    } else if (one.isSetMessageDestinationLink() != another.isSetMessageDestinationLink()) {
                        error = true;
                    } else if (one.isSetMessageDestinationLink() && (one.getMessageDestinationLink().getValue().equals(another.getMessageDestinationLink().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetLookupName() != another.isSetLookupName()) {
                        error = true;
                    } else if (one.isSetLookupName() && (one.getLookupName().getValue().equals(another.getLookupName().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetMappedName() != another.isSetMappedName()) {
                        error = true;
                    } else if (one.isSetMappedName() && (one.getMappedName().getValue().equals(another.getMappedName().getValue()) == false)) {
                        error = true;
                    }

                    if (error == true) {
                        throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3025, entry.getKey()));
                    }
                }
            }
        }
    }

    //persistence-context-ref definitions
    private void validatePersistenceContextRefConflict(List<WebAppDescriptor> webFragmentDescriptorList) throws DescriptorException {
        // Same procedure for persistence-context-refs, comparing unit name, context type,
        // mapped-name and the persistence property lists. References that web.xml declares are
        // excluded first.
        Map<String, List<PersistenceContextRefType>> conflictCandidates = new HashMap<String, List<PersistenceContextRefType>>();

        for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
            for (PersistenceContextRefType refType : webFragmentDesc.getPersistenceContextRefTypes()) {
                String refName = refType.getPersistenceContextRefName().getValue();
                boolean isOverrided = false;

                for (PersistenceContextRefType refTypeOfWebXml : getPersistenceContextRefTypes()) {
                    if (refTypeOfWebXml.getPersistenceContextRefName().getValue().equals(refName) == true) {
                        isOverrided = true;
                        break;
                    }
                }

                if (isOverrided == false) {
                    //conflict candidate
                    if (conflictCandidates.containsKey(refName) == false) {
                        List<PersistenceContextRefType> list = new ArrayList<PersistenceContextRefType>();
                        conflictCandidates.put(refName, list);
                    }
                    List<PersistenceContextRefType> list = conflictCandidates.get(refName);
                    list.add(refType);
                }
            }
        }

        for (Map.Entry<String, List<PersistenceContextRefType>> entry : conflictCandidates.entrySet()) {
            List<PersistenceContextRefType> envRefTypes = entry.getValue();

            if (envRefTypes.size() > 1) {
                PersistenceContextRefType one = envRefTypes.get(0);
                for (int i = 1; i < envRefTypes.size(); i++) {
                    PersistenceContextRefType another = envRefTypes.get(i);

                    boolean error = false;

                    if (one.isSetPersistenceUnitName() != another.isSetPersistenceUnitName()) {
                        error = true;
                    } else if (one.isSetPersistenceUnitName() && (one.getPersistenceUnitName().getValue().equals(another.getPersistenceUnitName().getValue()) == false)
                            ) {
                        error = true;
                    } else if (one.isSetPersistenceContextType() != another.isSetPersistenceContextType()) {
                        error = true;
                    } else if (one.isSetPersistenceContextType() && (one.getPersistenceContextType().getValue().equals(another.getPersistenceContextType().getValue()) == false)
                            ) {
                        error = true;
                    } else if (one.isSetMappedName() != another.isSetMappedName()) {
                        error = true;
                    } else if (one.isSetMappedName() && (one.getMappedName().getValue().equals(another.getMappedName().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetPersistenceProperty() != another.isSetPersistenceProperty()) {
                        error = true;
                    } else if (one.isSetPersistenceProperty()) {
                        // Property lists must have the same size, and each property of the first
                        // must find a same-named property in the second with an equal value. Order
                        // does not matter. Example: {a=1,b=2} against {b=2,a=1} matches, while
                        // {a=1} against {a=2} or {c=1} sets error.
                        List<PropertyType> oneProperties = one.getPersistenceProperty();
                        List<PropertyType> anotherProperties = another.getPersistenceProperty();

                        if (oneProperties.size() != anotherProperties.size()) {
                            error = true;
                        } else {
                            for (PropertyType onePropertyType : oneProperties) {
                                boolean isSameNameFound = false;
                                for (PropertyType anotherPropertyType : anotherProperties) {
                                    if (onePropertyType.getName().equals(anotherPropertyType.getName()) == true) {
                                        isSameNameFound = true;

                                        if (onePropertyType.getValue().getValue().equals(anotherPropertyType.getValue().getValue()) == false) {
                                            error = true;
                                            break;
                                        }
                                    }
                                }

                                // Leaves the outer loop as soon as a value mismatch is found, so
                                // no further properties are examined.
                                if (error == true) {
                                    break;
                                }

                                if (isSameNameFound == false) {
                                    error = true;
                                }

                                if (error == true) {
                                    break;
                                }

                            }
                        }
                    }

                    if (error == true) {
                        throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3026, entry.getKey()));
                    }
                }
            }
        }
    }

    //persistence-unit-ref definitions
    private void validatePersistenceUnitRefConflict(List<WebAppDescriptor> webFragmentDescriptorList) throws DescriptorException {
        // Same procedure for persistence-unit-refs, comparing only the unit name and mapped-name.
        Map<String, List<PersistenceUnitRefType>> conflictCandidates = new HashMap<String, List<PersistenceUnitRefType>>();

        for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
            for (PersistenceUnitRefType refType : webFragmentDesc.getPersistenceUnitRefTypes()) {
                String refName = refType.getPersistenceUnitRefName().getValue();
                boolean isOverrided = false;

                for (PersistenceUnitRefType refTypeOfWebXml : getPersistenceUnitRefTypes()) {
                    if (refTypeOfWebXml.getPersistenceUnitRefName().getValue().equals(refName) == true) {
                        isOverrided = true;
                        break;
                    }
                }

                if (isOverrided == false) {
                    //conflict candidate
                    if (conflictCandidates.containsKey(refName) == false) {
                        List<PersistenceUnitRefType> list = new ArrayList<PersistenceUnitRefType>();
                        conflictCandidates.put(refName, list);
                    }
                    List<PersistenceUnitRefType> list = conflictCandidates.get(refName);
                    list.add(refType);
                }
            }
        }

        for (Map.Entry<String, List<PersistenceUnitRefType>> entry : conflictCandidates.entrySet()) {
            List<PersistenceUnitRefType> envRefTypes = entry.getValue();

            if (envRefTypes.size() > 1) {
                PersistenceUnitRefType one = envRefTypes.get(0);
                for (int i = 1; i < envRefTypes.size(); i++) {
                    PersistenceUnitRefType another = envRefTypes.get(i);

                    boolean error = false;

                    if (one.isSetPersistenceUnitName() != another.isSetPersistenceUnitName()) {
                        error = true;
                    } else if (one.isSetPersistenceUnitName() && (one.getPersistenceUnitName().getValue().equals(another.getPersistenceUnitName().getValue()) == false)
                            ) {
                        error = true;
                    } else if (one.isSetMappedName() != another.isSetMappedName()) {
                        error = true;
                    } else if (one.isSetMappedName() && (one.getMappedName().getValue().equals(another.getMappedName().getValue()) == false)) {
                        error = true;
                    }

                    if (error == true) {
                        throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3027, entry.getKey()));
                    }
                }
            }
        }
    }

    //data-source definitions
    private void validateDataSourceConflict(List<WebAppDescriptor> webFragmentDescriptorList) throws DescriptorException {
        // Same procedure for data-source definitions, keyed by name. Connection, credential,
        // transaction, isolation, pool-size, idle-time, statement-count and property fields are
        // compared pairwise against the first fragment's definition. Data sources that web.xml
        // names are excluded.
        Map<String, List<DataSourceType>> conflictCandidates = new HashMap<String, List<DataSourceType>>();

        for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
            for (DataSourceType refType : webFragmentDesc.getDataSources()) {
                String refName = refType.getName().getValue();
                boolean isOverrided = false;

                for (DataSourceType dataSourceTypeOfWebXml : getDataSources()) {
                    if (dataSourceTypeOfWebXml.getName().getValue().equals(refName) == true) {
                        isOverrided = true;
                        break;
                    }
                }

                if (isOverrided == false) {
                    //conflict candidate
                    if (conflictCandidates.containsKey(refName) == false) {
                        List<DataSourceType> list = new ArrayList<DataSourceType>();
                        conflictCandidates.put(refName, list);
                    }
                    List<DataSourceType> list = conflictCandidates.get(refName);
                    list.add(refType);
                }
            }
        }

        for (Map.Entry<String, List<DataSourceType>> entry : conflictCandidates.entrySet()) {
            List<DataSourceType> dataSourceTypes = entry.getValue();

            if (dataSourceTypes.size() > 1) {
                DataSourceType one = dataSourceTypes.get(0);
                for (int i = 1; i < dataSourceTypes.size(); i++) {
                    DataSourceType another = dataSourceTypes.get(i);

                    boolean error = false;

                    if (one.isSetClassName() != another.isSetClassName()) {
                        error = true;
                    } else if (one.isSetClassName() && (one.getClassName().getValue().equals(another.getClassName().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetServerName() != another.isSetServerName()) {
                        error = true;
                    } else if (one.isSetServerName() && (one.getServerName().getValue().equals(another.getServerName().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetPortNumber() != another.isSetPortNumber()) {
                        error = true;
                    } else if (one.isSetPortNumber() && (one.getPortNumber().getValue().equals(another.getPortNumber().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetPortNumber() != another.isSetPortNumber()) {
                        error = true;
                    } else if (one.isSetPortNumber() && (one.getPortNumber().getValue().equals(another.getPortNumber().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetDatabaseName() != another.isSetDatabaseName()) {
                        error = true;
                    } else if (one.isSetDatabaseName() && (one.getDatabaseName().getValue().equals(another.getDatabaseName().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetUrl() != another.isSetUrl()) {
                        error = true;
                    } else if (one.isSetUrl() && (one.getUrl().getValue().equals(another.getUrl().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetUser() != another.isSetUser()) {
                        error = true;
                    } else if (one.isSetUser() && (one.getUser().getValue().equals(another.getUser().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetPassword() != another.isSetPassword()) {
                        error = true;
                    } else if (one.isSetPassword() && (one.getPassword().getValue().equals(another.getPassword().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetLoginTimeout() != another.isSetLoginTimeout()) {
                        error = true;
                    } else if (one.isSetLoginTimeout() && (one.getLoginTimeout().getValue().equals(another.getLoginTimeout().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetTransactional() != another.isSetTransactional()) {
                        // The transactional flag is compared as a boolean, not through a wrapped
                        // value.
                        error = true;
                    } else if (one.isSetTransactional() && (one.getTransactional().isValue() != another.getTransactional().isValue())) {
                        error = true;
                    } else if (one.isSetIsolationLevel() != another.isSetIsolationLevel()) {
                        error = true;
                    } else if (one.isSetIsolationLevel() && (one.getIsolationLevel().value().equals(another.getIsolationLevel().value()) == false)
                            ) {
                        error = true;
                    } else if (one.isSetInitialPoolSize() != another.isSetInitialPoolSize()) {
                        error = true;
                    } else if (one.isSetInitialPoolSize() && (one.getInitialPoolSize().getValue().equals(another.getInitialPoolSize().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetMaxPoolSize() != another.isSetMaxPoolSize()) {
                        error = true;
                    } else if (one.isSetMaxPoolSize() && (one.getMaxPoolSize().getValue().equals(another.getMaxPoolSize().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetMinPoolSize() != another.isSetMinPoolSize()) {
                        error = true;
                    } else if (one.isSetMinPoolSize() && (one.getMinPoolSize().getValue().equals(another.getMinPoolSize().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetMaxIdleTime() != another.isSetMaxIdleTime()) {
                        error = true;
                    } else if (one.isSetMaxIdleTime() && (one.getMaxIdleTime().getValue().equals(another.getMaxIdleTime().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetMaxStatements() != another.isSetMaxStatements()) {
                        error = true;
                    } else if (one.isSetMaxStatements() && (one.getMaxStatements().getValue().equals(another.getMaxStatements().getValue()) == false)) {
                        error = true;
                    } else if (one.isSetProperty() != another.isSetProperty()) {
                        error = true;
                    } else if (one.isSetProperty()) {
                        // Property lists are compared as in validatePersistenceContextRefConflict:
                        // same size, and every property of the first must match a same-named
                        // property of the second in value.
                        List<PropertyType> oneProperties = one.getProperty();
                        List<PropertyType> anotherProperties = another.getProperty();

                        if (oneProperties.size() != anotherProperties.size()) {
                            error = true;
                        } else {
                            for (PropertyType onePropertyType : oneProperties) {
                                boolean isSameNameFound = false;
                                for (PropertyType anotherPropertyType : anotherProperties) {
                                    if (onePropertyType.getName().equals(anotherPropertyType.getName()) == true) {
                                        isSameNameFound = true;
                                        if (onePropertyType.getValue().getValue().equals(anotherPropertyType.getValue().getValue()) == false) {
                                            error = true;
                                            break;
                                        }

                                    }
                                }

                                if (error == true) {
                                    break;
                                }

                                if (isSameNameFound == false) {
                                    error = true;
                                }
                                if (error == true) {
                                    break;
                                }
                            }
                        }
                    }

                    if (error == true) {
                        throw new DescriptorException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3028, entry.getKey()));
                    }
                }
            }
        }
    }

    /**
     * Folds the fragments into this descriptor in list order, so for first-wins items the earliest
     * fragment supplies a value that web.xml lacks. Most elements merge inside the per-fragment
     * loop. Servlet mappings and filter mappings are gathered across all fragments and applied at
     * the end, as are post-construct, pre-destroy and tracking modes. Fragment objects are
     * inserted as the same instances, not rebuilt.
     */
    public void mergeWith(List<WebAppDescriptor> webFragmentDescriptorList) {
        // Servlet name to fragment URL patterns across all fragments. It is applied only for
        // servlets that web.xml does not map.
        Map<String, List<String>> mergedServletMappings = new HashMap<String, List<String>>();
        // Fragment filter mappings, held back until all fragments are processed so that only
        // web.xml's own mappings can suppress them.
        List<FilterMap> mergedFilterMappings = new ArrayList<FilterMap>();

        for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
            Map<String, ServletDescriptor> servletDescriptors = webFragmentDesc.getServletDescriptors();
            for (ServletDescriptor descOfFragment : servletDescriptors.values()) {
                // For a new servlet name, the fragment's descriptor object itself enters servlets.
                // For a known name, only init params that the target lacks are copied in, so
                // web.xml or an earlier fragment keeps its values.
                if (getServletDescriptor(descOfFragment.getServletName()) == null) {
                    setServletDescriptor(descOfFragment);
                } else {
                    //already merged into web.xml
                    ServletDescriptor targetDescriptor = getServletDescriptor(descOfFragment.getServletName());
                    mergeMapsButDontOverride(targetDescriptor.getInitParamMap(), descOfFragment.getInitParamMap());
                }
            }

            //update unidirectionally
            for (ServletDescriptor descOfFragment : servletDescriptors.values()) {
                // Runs after the loop above, so every name resolves to a descriptor. Each
                // attribute that the fragment sets is copied only when the target leaves it unset.
                // When the target is the fragment's own descriptor, nothing changes.
                ServletDescriptor servletDescriptor = servlets.get(descOfFragment.getServletName());

                if (descOfFragment.isEnabledSetBy() && servletDescriptor.isEnabledSetBy() == false) {
                    servletDescriptor.setEnabled(descOfFragment.isEnabled());
                }

                if (descOfFragment.isAsyncSupportedSetBy() && servletDescriptor.isAsyncSupportedSetBy() == false) {
                    servletDescriptor.setAsyncSupported(descOfFragment.isAsyncSupported());
                }

                if (descOfFragment.isLoadOnStartUpSetBy() && servletDescriptor.isLoadOnStartUpSetBy() == false) {
                    // The setter takes a string, so the number is converted first. Example: 2
                    // becomes "2".
                    servletDescriptor.setLoadOnStartUp(Integer.toString(descOfFragment.getLoadOnStartUp()));
                }

                if (descOfFragment.getRunAs() != null && servletDescriptor.getRunAs() == null) {
                    servletDescriptor.setRunAs(descOfFragment.getRunAs());
                }

                if (descOfFragment.getMultipartConfigDescriptor() != null && servletDescriptor.getMultipartConfigDescriptor() == null) {
                    servletDescriptor.setMultipartConfig(descOfFragment.getMultipartConfigDescriptor());
                }
            }

            // For the first fragment that maps a servlet, its own pattern list object is stored.
            // Patterns from later fragments are then appended into that same list.
            Map<String, List<String>> mappings = webFragmentDesc.getServletMappings();
            for (Map.Entry<String, List<String>> entry : mappings.entrySet()) {
                String servletName = entry.getKey();
                List<String> mapping = entry.getValue();

                if (mergedServletMappings.containsKey(servletName)) {
                    List<String> urlPatterns = mergedServletMappings.get(servletName);
                    urlPatterns.addAll(mapping);
                } else {
                    mergedServletMappings.put(servletName, mapping);
                }
            }

            //Merge filters and filter mappings
            Map<String, FilterDef> filterDefs = webFragmentDesc.getFilterDefs();
            // The local filterDefs declared above shadows the field: it holds the fragment's
            // filters, while getFilterDef and addFilterDef still act on this descriptor's field.
            for (FilterDef filterDefOfFragment : filterDefs.values()) {
                if (getFilterDef(filterDefOfFragment.getFilterName()) == null) {
                    addFilterDef(filterDefOfFragment.getFilterName(), filterDefOfFragment);
                } else {
                    //already merged into web.xml
                    FilterDef targetFilterDef = getFilterDef(filterDefOfFragment.getFilterName());
                    mergeMapsButDontOverride(targetFilterDef.getInitParamMap(), filterDefOfFragment.getInitParamMap());
                }
            }

            //update unidirectionally
            for (FilterDef filterDefOfFragment : filterDefs.values()) {
                // Never null, because the previous loop inserted every fragment filter name that
                // was missing. The async flag is copied only when the target has not set it.
                FilterDef filterDef = getFilterDef(filterDefOfFragment.getFilterName());
                if (filterDefOfFragment.isAsyncSupportedSetBy() && filterDef.isAsyncSupportedSetBy() == false) {
                    filterDef.setAsyncSupported(filterDefOfFragment.isAsyncSupported());
                }
            }

            // Collected now and applied after the loop, once it is known which filters web.xml
            // maps.
            for (FilterMap filterMap : webFragmentDesc.getFilterMappings()) {
                mergedFilterMappings.add(filterMap);
            }

            // A listener is skipped when its class equals one already present. The existing list
            // includes listeners added from earlier fragments, so each class enters once.
            for (ListenerDescriptor desc : webFragmentDesc.getListenerDescriptors()) {
                //check if web.xml has already defined it
                boolean exist = false;
                for (ListenerDescriptor existListenerDesc : listeners) {
                    if (existListenerDesc.getListenerClass().equals(desc.getListenerClass())) {
                        exist = true;
                        break;
                    }
                }

                if (exist == false) {
                    listeners.add(desc);
                }
            }

            //add welcome file list
            List<String> otherList = webFragmentDesc.getWelcomeFileList();
            // Every fragment welcome file is appended through the common descriptor in fragment
            // order.
            for (String welcomeFile : otherList) {
                addWelcomeFileList(welcomeFile);
            }

            //mime mappings
            mergeMapsButDontOverride(getWebCommonDescriptor().getMimeMappings(), webFragmentDesc.getWebCommonDescriptor().getMimeMappings());

            //context parameters
            Map<String, String> contextParamDescriptors = webFragmentDesc.getContextParamDescriptors();
            // New names and equal values are added. A different value throws inside
            // addContextParam and is swallowed, so the existing value (web.xml's, then the
            // earliest fragment's) remains.
            for (Map.Entry<String, String> entry : contextParamDescriptors.entrySet()) {
                try {
                    addContextParam(entry.getKey(), entry.getValue());
                } catch (DescriptorException e) {
                    //ignore conflict, validated at before
                }
            }

            //session config
            if (webCommonDesc.isSetSessionTimeout() == false && webFragmentDesc.getWebCommonDescriptor().isSetSessionTimeout()) {
                // The first fragment in list order with a timeout supplies it when web.xml has
                // none.
                webCommonDesc.setSessionTimeout(webFragmentDesc.getWebCommonDescriptor().getSessionTimeout());
            }

            // The first fragment cookie config is shared by reference once web.xml lacks one.
            // Later fragments' configs are ignored because the check above then fails.
            if (webCommonDesc.getSessionCookieDescriptor() == null && webFragmentDesc.getWebCommonDescriptor().getSessionCookieDescriptor() != null) {
                webCommonDesc.setSessionCookieDescriptor(webFragmentDesc.getWebCommonDescriptor().getSessionCookieDescriptor());
            }

            // Any non-distributable fragment clears the flag. Nothing here sets it to true.
            if (webFragmentDesc.isDistributable() == false) {
                setDistributable(false);
            }

            //error page config
            Map<String, String> errorPagesOfWebXml = getWebCommonDescriptor().getErrorPages();
            Map<String, String> errorPagesOfFragment = webFragmentDesc.getWebCommonDescriptor().getErrorPages();
            // Error pages already present keep their locations, and new keys come from the
            // earliest fragment defining them.
            mergeMapsButDontOverride(errorPagesOfWebXml, errorPagesOfFragment);


            //jsp config
            JspConfigDescriptorImpl jspConfigDescriptor = webFragmentDesc.getJspConfigDescriptor();
            // This local shadows the field, so this.jspConfigDescriptor and getJspConfigDescriptor
            // refer to the merged target. The target is created only when some fragment has
            // jsp-config.
            if (jspConfigDescriptor != null) {
                if (this.jspConfigDescriptor == null) {
                    this.jspConfigDescriptor = new JspConfigDescriptorImpl();
                }
                // Taglibs and property groups are appended as they are. Taglib clashes were
                // examined by validateWith.
                for (TaglibDescriptor descriptor : jspConfigDescriptor.getTaglibs()) {
                    getJspConfigDescriptor().addTaglibDescriptor(descriptor);
                }

                for (JspPropertyGroupDescriptor descriptor : jspConfigDescriptor.getJspPropertyGroups()) {
                    getJspConfigDescriptor().addJspPropertyGroupDescriptor(descriptor);
                }
            }

            //merge injection information
            for (EnvEntryType envEntryTypeOfFragment : webFragmentDesc.getEnvEntryTypes()) {
                // A same-named entry already present, from web.xml or an earlier fragment, keeps
                // its own settings and only gains this fragment's injection targets. Unknown names
                // are appended whole.
                EnvEntryType envEntryType = null;

                for (EnvEntryType envEntryTypeOfWebXml : getEnvEntryTypes()) {
                    if (envEntryTypeOfWebXml.getEnvEntryName().getValue().equals(envEntryTypeOfFragment.getEnvEntryName().getValue()) == true) {
                        envEntryType = envEntryTypeOfWebXml;
                        break;
                    }
                }

                if (envEntryType == null) {
                    getEnvEntryTypes().add(envEntryTypeOfFragment);
                } else {
                    envEntryType.getInjectionTarget().addAll(envEntryTypeOfFragment.getInjectionTarget());
                }
            }

            // Same injection-target merge for ejb-refs, matched by ref name.
            for (EjbRefType refTypeOfFragment : webFragmentDesc.getEjbRefTypes()) {
                EjbRefType refType = null;

                for (EjbRefType refTypeOfWebXml : getEjbRefTypes()) {
                    if (refTypeOfWebXml.getEjbRefName().getValue().equals(refTypeOfFragment.getEjbRefName().getValue()) == true) {
                        refType = refTypeOfWebXml;
                        break;
                    }
                }

                if (refType == null) {
                    getEjbRefTypes().add(refTypeOfFragment);
                } else {
                    refType.getInjectionTarget().addAll(refTypeOfFragment.getInjectionTarget());
                }
            }

            // Same merge for local ejb-refs, matched by ejb-ref name.
            for (EjbLocalRefType refTypeOfFragment : webFragmentDesc.getEjbLocalRefTypes()) {
                EjbLocalRefType refType = null;

                for (EjbLocalRefType refTypeOfWebXml : getEjbLocalRefTypes()) {
                    if (refTypeOfWebXml.getEjbRefName().getValue().equals(refTypeOfFragment.getEjbRefName().getValue()) == true) {
                        refType = refTypeOfWebXml;
                        break;
                    }
                }

                if (refType == null) {
                    getEjbLocalRefTypes().add(refTypeOfFragment);
                } else {
                    refType.getInjectionTarget().addAll(refTypeOfFragment.getInjectionTarget());
                }

            }

            // Same merge for resource-refs, matched by res-ref name.
            for (ResourceRefType refTypeOfFragment : webFragmentDesc.getResourceRefTypes()) {
                ResourceRefType refType = null;

                for (ResourceRefType refTypeOfWebXml : getResourceRefTypes()) {
                    if (refTypeOfWebXml.getResRefName().getValue().equals(refTypeOfFragment.getResRefName().getValue()) == true) {
                        refType = refTypeOfWebXml;
                        break;
                    }
                }

                if (refType == null) {
                    getResourceRefTypes().add(refTypeOfFragment);
                } else {
                    refType.getInjectionTarget().addAll(refTypeOfFragment.getInjectionTarget());
                }
            }

            // Same merge for resource-env-refs, matched by resource-env-ref name.
            for (ResourceEnvRefType refTypeOfFragment : webFragmentDesc.getResourceEnvRefTypes()) {
                ResourceEnvRefType refType = null;

                for (ResourceEnvRefType refTypeOfWebXml : getResourceEnvRefTypes()) {
                    if (refTypeOfWebXml.getResourceEnvRefName().getValue().equals(refTypeOfFragment.getResourceEnvRefName().getValue()) == true) {
                        refType = refTypeOfWebXml;
                        break;
                    }
                }

                if (refType == null) {
                    getResourceEnvRefTypes().add(refTypeOfFragment);
                } else {
                    refType.getInjectionTarget().addAll(refTypeOfFragment.getInjectionTarget());
                }

            }

            // Same merge for message-destination-refs, matched by their ref name.
            for (MessageDestinationRefType refTypeOfFragment : webFragmentDesc.getMessageDestinationRefTypes()) {
                MessageDestinationRefType refType = null;

                for (MessageDestinationRefType refTypeOfWebXml : getMessageDestinationRefTypes()) {
                    if (refTypeOfWebXml.getMessageDestinationRefName().getValue().equals(refTypeOfFragment.getMessageDestinationRefName().getValue()) == true) {
                        refType = refTypeOfWebXml;
                        break;
                    }
                }

                if (refType == null) {
                    getMessageDestinationRefTypes().add(refTypeOfFragment);
                } else {
                    refType.getInjectionTarget().addAll(refTypeOfFragment.getInjectionTarget());
                }

            }

            // Same merge for persistence-context-refs, matched by their ref name.
            for (PersistenceContextRefType refTypeOfFragment : webFragmentDesc.getPersistenceContextRefTypes()) {
                PersistenceContextRefType refType = null;

                for (PersistenceContextRefType refTypeOfWebXml : getPersistenceContextRefTypes()) {
                    if (refTypeOfWebXml.getPersistenceContextRefName().getValue().equals(refTypeOfFragment.getPersistenceContextRefName().getValue()) == true) {
                        refType = refTypeOfWebXml;
                        break;
                    }
                }

                if (refType == null) {
                    getPersistenceContextRefTypes().add(refTypeOfFragment);
                } else {
                    refType.getInjectionTarget().addAll(refTypeOfFragment.getInjectionTarget());
                }

            }

            // Same merge for persistence-unit-refs, matched by their ref name.
            for (PersistenceUnitRefType refTypeOfFragment : webFragmentDesc.getPersistenceUnitRefTypes()) {
                PersistenceUnitRefType refType = null;

                for (PersistenceUnitRefType refTypeOfWebXml : getPersistenceUnitRefTypes()) {
                    if (refTypeOfWebXml.getPersistenceUnitRefName().getValue().equals(refTypeOfFragment.getPersistenceUnitRefName().getValue()) == true) {
                        refType = refTypeOfWebXml;
                        break;
                    }
                }

                if (refType == null) {
                    getPersistenceUnitRefTypes().add(refTypeOfFragment);
                } else {
                    refType.getInjectionTarget().addAll(refTypeOfFragment.getInjectionTarget());
                }

            }

            // A data source is added only under a new name. A same-named one is dropped entirely,
            // with no fields or targets merged.
            for (DataSourceType dataSourceTypeOfFragment : webFragmentDesc.getDataSources()) {
                boolean isExist = false;

                for (DataSourceType dataSourceTypeOfWebXml : getDataSources()) {
                    if (dataSourceTypeOfWebXml.getName().getValue().equals(dataSourceTypeOfFragment.getName().getValue()) == true) {
                        isExist = true;
                        break;
                    }
                }
                if (isExist == false) {
                    getDataSources().add(dataSourceTypeOfFragment);
                }

            }
        }

        //merge servlet & filter mapping
        for (Map.Entry<String, List<String>> entry : mergedServletMappings.entrySet()) {
            // Any web.xml mapping for a servlet replaces all fragment patterns for it. Fragment
            // patterns apply only to servlets that web.xml leaves unmapped.
            if (servletMappings.containsKey(entry.getKey()) == false) {
                servletMappings.put(entry.getKey(), entry.getValue());
            }
        }

        // Built before any fragment mapping is added, so it holds only names mapped by web.xml.
        Set<String> filterMappingsOfWebXml = new HashSet<String>();
        for (FilterMap existFilterMap : filterMaps) {
            filterMappingsOfWebXml.add(existFilterMap.getFilterName());
        }

        // Fragment mappings for filters that web.xml does not map are appended after web.xml's
        // mappings, in fragment order.
        for (FilterMap filterMapOfFragment : mergedFilterMappings) {
            if (filterMappingsOfWebXml.contains(filterMapOfFragment.getFilterName())) {
                //already contains from web.xml
                continue;
            } else {
                filterMaps.add(filterMapOfFragment);
            }
        }

        //add post construct & predestroy list
        if (getPostConstructTypes().isEmpty()) {
            // Callbacks from all fragments are used only when web.xml declares none; otherwise
            // fragment callbacks are ignored.
            for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
                getPostConstructTypes().addAll(webFragmentDesc.getPostConstructTypes());
            }
        }

        if (getPreDestoryTypes().isEmpty()) {
            for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
                getPreDestoryTypes().addAll(webFragmentDesc.getPreDestoryTypes());
            }
        }

        // Tracking modes from every fragment are added only when web.xml specifies none.
        if (webCommonDesc.getSessionTrackingModes().isEmpty()) {
            for (WebAppDescriptor webFragmentDesc : webFragmentDescriptorList) {
                webCommonDesc.getSessionTrackingModes().addAll(webFragmentDesc.getWebCommonDescriptor().getSessionTrackingModes());
            }
        }
    }


    /**
     * Copies only keys absent from the target, leaving existing values untouched. Example: target
     * {a=1} with source {a=2, b=3} becomes {a=1, b=3}. A key mapped to null in the target still
     * counts as present.
     */
    private void mergeMapsButDontOverride(Map<String, String> targetMap, Map<String, String> toBeMergedMap) {
        for (Map.Entry<String, String> entry : toBeMergedMap.entrySet()) {
            if (targetMap.containsKey(entry.getKey()) == false) {
                targetMap.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void addLocaleEncodingMapping(String locale, String encoding) {
        localeToCharEncodingCache.put(locale, encoding);
    }

    /**
     * Tries the language name first, then the full locale. Example: with "en" mapped to UTF-8 and
     * "en_US" mapped to ISO-8859-1, getEncoding("en", "en_US") returns UTF-8. It returns null when
     * neither is mapped.
     */
    public String getEncoding(String languageName, String localeFullName) {
        String encoding = localeToCharEncodingCache.get(languageName);

        if (encoding == null) {
            encoding = localeToCharEncodingCache.get(localeFullName);
        }

        return encoding;
    }

    public jeus.xml.binding.j2ee.WebAppType getWebApp() {
        return webApp;
    }

    public void setWebApp(jeus.xml.binding.j2ee.WebAppType jaxbElem) {
        webApp = jaxbElem;
    }

    /**
     * These getters return the common descriptor's lists. validateWith reads them and mergeWith
     * adds fragment entries to them directly.
     */
    public List<jeus.xml.binding.j2ee.EjbLocalRefType> getEjbLocalRefTypes() {
        return webCommonDesc.getEjbLocalRefTypes();
    }

    public List<jeus.xml.binding.j2ee.EjbRefType> getEjbRefTypes() {
        return webCommonDesc.getEjbRefTypes();
    }

    public List<jeus.xml.binding.j2ee.EnvEntryType> getEnvEntryTypes() {
        return webCommonDesc.getEnvEntryTypes();
    }

    public List<jeus.xml.binding.j2ee.MessageDestinationRefType> getMessageDestinationRefTypes() {
        return webCommonDesc.getMessageDestinationRefTypes();
    }

    public List<jeus.xml.binding.j2ee.ResourceEnvRefType> getResourceEnvRefTypes() {
        return webCommonDesc.getResourceEnvRefTypes();
    }

    public List<jeus.xml.binding.j2ee.ResourceRefType> getResourceRefTypes() {
        return webCommonDesc.getResourceRefTypes();
    }

    public List<jeus.xml.binding.j2ee.ServiceRefType> getServiceRefTypes() {
        return webCommonDesc.getServiceRefTypes();
    }

    public List<jeus.xml.binding.j2ee.PersistenceContextRefType> getPersistenceContextRefTypes() {
        return webCommonDesc.getPersistenceContextRefTypes();
    }

    public List<jeus.xml.binding.j2ee.PersistenceUnitRefType> getPersistenceUnitRefTypes() {
        return webCommonDesc.getPersistenceUnitRefTypes();
    }

    public List<jeus.xml.binding.j2ee.LifecycleCallbackType> getPostConstructTypes() {
        return webCommonDesc.getPostConstructTypes();
    }

    public List<jeus.xml.binding.j2ee.LifecycleCallbackType> getPreDestoryTypes() {
        return webCommonDesc.getPreDestroyTypes();
    }

    public List<jeus.xml.binding.j2ee.DataSourceType> getDataSources() {
        return webCommonDesc.getDataSources();
    }

    public boolean isMetadataComplete() {
        return metadataComplete;
    }

    public void setMetadataComplete(boolean metadataComplete) {
        this.metadataComplete = metadataComplete;
    }

    public boolean isFragment() {
        return isFragment;
    }

    public void setFragment(boolean isFragment) {
        this.isFragment = isFragment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public OrderingDescriptor getOrderingDescriptor() {
        return orderingDescriptor;
    }

    public void setOrderingDescriptor(OrderingDescriptor desc) {
        this.orderingDescriptor = desc;
    }

    public void setAbsoluteOrderingDescriptor(AbsoluteOrderingDescriptor desc) {
        this.absoluteOrderingDescriptor = desc;
    }

    public AbsoluteOrderingDescriptor getAbsoluteOrderingDescriptor() {
        return absoluteOrderingDescriptor;
    }


    /**
     * Equality depends on name alone, so two unnamed descriptors are equal, whatever their other
     * contents.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        WebAppDescriptor that = (WebAppDescriptor) o;

        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Unnamed descriptors all share one hash code, matching equals.
        return name != null ? name.hashCode() : 0;
    }

    /**
     * Ordering rules in precedence order: this descriptor naming other in its after list gives 1
     * and in its before list gives -1, then other's lists mirrored. Next come this descriptor's
     * after-others and before-others flags, then other's. Example: A with after {B} gives
     * A.compareTo(B) = 1. A non-WebAppDescriptor argument fails the cast with ClassCastException.
     */
    @Override
    public int compareTo(Object obj) {
        WebAppDescriptor other = (WebAppDescriptor) obj;

        if (orderingDescriptor != null) {
            if (orderingDescriptor.getAfterNamesList() != null) {
                for (JavaIdentifierType name : orderingDescriptor.getAfterNamesList()) {
                    // An unnamed other never matches, since equals(null) is false.
                    if (name.getValue().equals(other.getName())) {
                        return 1;
                    }
                }
            }

            if (orderingDescriptor.getBeforeNamesList() != null) {
                for (JavaIdentifierType name : orderingDescriptor.getBeforeNamesList()) {
                    if (name.getValue().equals(other.getName())) {
                        return -1;
                    }
                }
            }
        }

        if (other.getOrderingDescriptor() != null) {
            if (other.getOrderingDescriptor().getAfterNamesList() != null) {
                for (JavaIdentifierType name : other.getOrderingDescriptor().getAfterNamesList()) {
                    // Other lists this descriptor by name in its after list, so this sorts first.
                    if (name.getValue().equals(getName())) {
                        return -1;
                    }
                }
            }

            if (other.getOrderingDescriptor().getBeforeNamesList() != null) {
                for (JavaIdentifierType name : other.getOrderingDescriptor().getBeforeNamesList()) {
                    if (name.getValue().equals(getName())) {
                        return 1;
                    }
                }
            }
        }

        if (orderingDescriptor != null) {
            // After-others is tested before before-others. Two descriptors both after-others, or
            // both before-others, compare as 0.
            if (orderingDescriptor.isAfterOthers()) {
                if (other.getOrderingDescriptor() != null) {
                    if (other.getOrderingDescriptor().isAfterOthers()) {
                        return 0;
                    }
                }

                return 1;
            } else if (orderingDescriptor.isBeforeOthers()) {
                if (other.getOrderingDescriptor() != null) {
                    if (other.getOrderingDescriptor().isBeforeOthers()) {
                        return 0;
                    }
                }

                return -1;
            }
        }

        // Mirrors the flag check from other's side, since this descriptor has no ordering or
        // neither flag set.
        if (other.getOrderingDescriptor() != null) {
            if (other.getOrderingDescriptor().isAfterOthers()) {
                return -1;
            } else if (other.getOrderingDescriptor().isBeforeOthers()) {
                return 1;
            }
        }
        // No named relation and no other-flag applies, so the two descriptors are treated as equal
        // in order.
        return 0;
    }

    /**
     * Used in conflict messages to tell which fragment jars disagree.
     */
    public String getRelativeJarPath() {
        return relativeJarPath;
    }

    public void setRelativeJarPath(String relativeJarPath) {
        this.relativeJarPath = relativeJarPath;
    }

    public void setDistributable(boolean distributable) {
        this.distributable = distributable;
    }

    public boolean isDistributable() {
        return distributable;
    }

    public JspConfigDescriptorImpl getJspConfigDescriptor() {
        return jspConfigDescriptor;
    }

    public void setJspConfigDescriptor(JspConfigDescriptorImpl jspConfigDescriptor) {
        this.jspConfigDescriptor = jspConfigDescriptor;
    }

    /**
     * Shows only name, jar path and fragment flag, not the parsed elements.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("WebAppDescriptor{");
        builder.append("name='").append(name).append('\'');
        builder.append(", relativeJarPath='").append(relativeJarPath).append('\'');
        builder.append(", isFragment=").append(isFragment);
        builder.append('}');

        return builder.toString();
    }
}
