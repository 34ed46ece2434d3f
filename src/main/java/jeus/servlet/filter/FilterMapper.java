/*
 * Builds lookup tables that map URL patterns and servlet names to ordered lists of filter
 * wrappers, one set of tables for each dispatch type (request, error, forward, include). The
 * constructor first creates every filter wrapper by name through the context loader, including an
 * optional login filter put at the head of each secured URL. Then initMap sorts each mapping's
 * filters into the per-type tables, using the dispatcher values from the matching filter-mapping
 * entry. URL lookups return a three-slot array of exact, prefix and extension matches, and JSP
 * requests use the *.jsp filters in the extension slot. Request-type URL results are cached, and
 * destroy and destroyFilters tear the tables and filters down.
 */
package jeus.servlet.filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.FilterConfig;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import jeus.servlet.deployment.descriptor.FilterDescriptor;
import jeus.servlet.engine.Context;
import jeus.servlet.loader.ContextLoader;
import jeus.servlet.util.URLResolver;
import jeus.xml.binding.j2ee.DispatcherType;
import jeus.xml.binding.j2ee.FilterNameType;
import jeus.xml.binding.j2ee.ServletNameType;
import jeus.xml.binding.j2ee.UrlPatternType;
import jeus.xml.binding.j2ee.WebAppType;

/**
 * Expected call order is construct, then any number of lookups, then destroy and destroyFilters;
 * destroy sets every table field to null, so it must come after the last lookup.
 */
public class FilterMapper {
    
    /*
     * All filters, keyed by filter name
     */
    private HashMap filters;
    
    /*
     * url match for Request Method
     */
    private HashMap urlMapExact = null;
    private HashMap urlMapPrefix = null;
    private HashMap urlMapExtension = null;

    /**
     * The list that was stored under "*.jsp" in urlMapExtension, or null if no filter was mapped
     * there; used as slot 2 of the result for JSP requests.
     */
    private ArrayList jspMappedFilters = null;
    /**
     * Number of leading characters dropped from the request URI before matching. For context path
     * "/shop" it is 5, so "/shop/a.do" is matched as "/a.do". For the root path "/" it is 0, so
     * the URI is matched whole.
     */
    private int contextPathLength = 0;
    
    /**
     * Servlet name to REQUEST-dispatch wrapper list; every servlet name with a non-null filter
     * vector gets an entry, even when the list ends up empty.
     */
    private Hashtable servletMap = null;

    /*
     * Cache for optimization.
     */
    private HashMap cache;
    /**
     * Filter-mapping entries from the deployment descriptor, read only to find dispatcher values;
     * when null, every mapping defaults to REQUEST.
     */
    private List filterMappings;
    
    /**
     * Single-bit flags that getDispatchType ORs together, e.g. REQUEST plus FORWARD gives 1 | 4 =
     * 5; each is*Allowed method tests one bit.
     */
    public static final int DISPATCH_TYPE_REQUEST = 1;
    public static final int DISPATCH_TYPE_INCLUDE = 1 << 1;
    public static final int DISPATCH_TYPE_FORWARD = 1 << 2;
    public static final int DISPATCH_TYPE_ERROR = 1 << 3;
    
    
    /**
     * ERROR-dispatch tables; initMap adds a URL or servlet here only when at least one of its
     * filters allows ERROR.
     */
    private HashMap urlMapExact_ERROR = null;
    private HashMap urlMapPrefix_ERROR= null;
    private HashMap urlMapExtension_ERROR = null;
    private Hashtable servletMap_ERROR = null;
    
    /**
     * INCLUDE-dispatch tables, filled only with non-empty lists, like the ERROR ones.
     */
    private HashMap urlMapExact_INCLUDE = null;
    private HashMap urlMapPrefix_INCLUDE= null;
    private HashMap urlMapExtension_INCLUDE = null;
    private Hashtable servletMap_INCLUDE = null;
    
    /**
     * FORWARD-dispatch tables, filled only with non-empty lists, like the ERROR ones.
     */
    private HashMap urlMapExact_FORWARD = null;
    private HashMap urlMapPrefix_FORWARD= null;
    private HashMap urlMapExtension_FORWARD = null;
    private Hashtable servletMap_FORWARD = null;

    /**
     * initFilters must run before initMap, because initMap looks up each mapped filter name in the
     * filters map that initFilters fills.
     */
    public FilterMapper(Context context, Hashtable filterDescs, Hashtable urlmap, Hashtable servletmap,
			FilterDescriptor loginFilterDesc, Vector securityMap, List _filterMappings) {

		/*
		 * Initiate contextPathLength Get the context path and if length of
		 * path is 1, as "/', contextPathLength is 0. And in some wrong cases,
		 * path of context can be null, in this case, just let
		 * contextPathLength be 0.
		 */
		String contextPath = context.getContextPath();
		if (contextPath != null) {
			contextPathLength = contextPath.length();
			if (contextPathLength == 1) {
				contextPathLength = 0;
			}
		}

		cache = new HashMap();
		filterMappings = _filterMappings;
		filters = new HashMap();
		// An empty table takes the place of a null one, so initFilters can still add login-filter
		// URLs when no URL mappings were declared.
		if (urlmap == null) {
			urlmap = new Hashtable();
		}

		/*
		 * initFilters init Filters and store them in filters. also init urlmap
		 * if loginFilterDesc is not null
		 */
		initFilters(context, context.getContextLoader(), filterDescs, loginFilterDesc, urlmap, securityMap);
		/*
		 * initMap: init urlmap and servletmap. Also separate JSP mapped
		 * filters.
		 */
		initMap(urlmap, servletmap);
	}
    
    /**
     * Creates a wrapper with loader.createFilter for the login filter and then for each
     * descriptor, storing them by filter name. The login filter is put first, so a descriptor with
     * the same name replaces it in filters, and among descriptors the later put wins.
     */
    private void initFilters(Context context, ContextLoader loader, Hashtable filterDescs, 
            FilterDescriptor loginFilterDesc, 
            Hashtable urlMap, Vector securityMap) {
        
        /* 
         * If loginFilterDesc is not null,
         * init the login filter and put it into filters table.
         * In case of url mapping,
         * strip the context name and context path from
         * each entry of securityMap and use the rest as url key of urlMap.
         * urlMap holds a Vector of filter names per url,
         * and the login filter name is inserted at the head of the Vector.
         */

        if (loginFilterDesc != null) {
            String name = loginFilterDesc.getFilterName();
            String className = loginFilterDesc.getFilterClass();
            Hashtable initParams = loginFilterDesc.getInitParamValues();
            // The config carries the filter name, its init parameters and the context, and is
            // handed to the loader together with the class name.
            FilterConfig config = new FilterConfigImpl(name, initParams, context);
            FilterWrapper wrapper = loader.createFilter(name, className, config);
            filters.put(name, wrapper);
            
            if (securityMap != null) {
                String map;
                Vector mappedFilter;
                int size = securityMap.size();
                for (int i = 0; i < size; i++) {
                    map = (String)securityMap.get(i);
                    // Drops as many leading characters as the context name length plus the context
                    // path length plus one. For example, with a name of length 3 and a path of
                    // length 4, the first 8 characters go, and the rest becomes the urlMap key.
                    map = map.substring(context.getContextName().length() + context.getContextPath().length() + 1);
                    mappedFilter = (Vector)urlMap.get(map);
                    if (mappedFilter == null) {
                        mappedFilter = new Vector();
                        urlMap.put(map, mappedFilter);
                    }
                    // Index 0 puts the login filter ahead of every declared filter for this URL.
                    // urlMap is the same table initMap reads later, so this order carries into the
                    // wrapper lists.
                    mappedFilter.add(0, name);
                }
            }
        }
        
        /*
         * Init all filters specifed in filterdescs.
         */
        if (filterDescs != null) {
            // Hashtable enumeration order is unspecified, which matters only when two descriptors
            // share a filter name.
            Enumeration descEnum = filterDescs.elements();
            FilterDescriptor desc;
            String name;
            String className;
            Hashtable initParams;
            FilterConfig config;
            FilterWrapper wrapper;
            
            while (descEnum.hasMoreElements()) {
                desc = (FilterDescriptor)descEnum.nextElement();
                name = desc.getFilterName();
                className = desc.getFilterClass();
                initParams = desc.getInitParamValues();
                config = new FilterConfigImpl(name, initParams, context);
                wrapper = loader.createFilter(name, className, config);
                filters.put(name, wrapper);
            }
        }
    }
    
    /**
     * Calls destroyFilter on each wrapper's reloader. It leaves the filters map and all mapping
     * tables untouched, so clearing them is left to destroy.
     */
    public void destroyFilters() {
        /* 
         * Iterate over a copy of the filters table.
         */
        Hashtable destroyHash = new Hashtable(filters);
        FilterWrapper wrapper;
        Enumeration wrapperEnum = destroyHash.elements();
        while (wrapperEnum.hasMoreElements()) {
            wrapper = (FilterWrapper)wrapperEnum.nextElement();
            wrapper.getReloader().destroyFilter();
        }
    }
    
    /**
     * Returns null when no servlet mappings exist or the name is unmapped. It can return an empty
     * list when the servlet is mapped but none of its filters allow REQUEST, because initMap
     * stores even empty lists here.
     */
    public ArrayList getServletNameMatchedFilters(String name) {
        if (servletMap.size() == 0)
            return null;

        return (ArrayList)servletMap.get(name);
    }
    
    /**
     * The FORWARD table holds only non-empty lists, so the result is either null or has at least
     * one wrapper.
     */
    public ArrayList getServletNameMatchedFilters_FORWARD(String name) {
        if (servletMap_FORWARD.size() == 0)
            return null;

        return (ArrayList)servletMap_FORWARD.get(name);
    }
    
    /**
     * The INCLUDE table holds only non-empty lists, so the result is either null or has at least
     * one wrapper.
     */
    public ArrayList getServletNameMatchedFilters_INCLUDE(String name) {
        if (servletMap_INCLUDE.size() == 0)
            return null;

        return (ArrayList)servletMap_INCLUDE.get(name);
    }
    
    /**
     * The request must be an HttpServletRequest, or the cast throws ClassCastException. The URI is
     * cut by contextPathLength and then matched by the String overload.
     */
    public ArrayList[] getUrlMappedFilters(ServletRequest request, boolean isJsp) {
        HttpServletRequest servRequest = (HttpServletRequest)request;
        String url = servRequest.getRequestURI();
        
        String pattern = url.substring(contextPathLength);
        return getUrlMappedFilters(pattern, isJsp);
    }
    
    /**
     * Same URI trimming as the request version, but matched against the ERROR tables and not
     * cached.
     */
    public ArrayList[] getUrlMappedFilters_ERROR(ServletRequest request, boolean isJsp) {
        HttpServletRequest servRequest = (HttpServletRequest)request;
        String url = servRequest.getRequestURI();
        
        String pattern = url.substring(contextPathLength);
        return getUrlMappedFilters_ERROR(pattern, isJsp);
    }
    
    /**
     * Same URI trimming as the request version, but matched against the FORWARD tables.
     */
    public ArrayList[] getUrlMappedFilters_FORWARD(ServletRequest request, boolean isJsp) {
        HttpServletRequest servRequest = (HttpServletRequest)request;
        String url = servRequest.getRequestURI();

        String pattern = url.substring(contextPathLength);
        return getUrlMappedFilters_FORWARD(pattern, isJsp);
    }
    
    /**
     * Same URI trimming as the request version, but matched against the INCLUDE tables.
     */
    public ArrayList[] getUrlMappedFilters_INCLUDE(ServletRequest request, boolean isJsp) {
        HttpServletRequest servRequest = (HttpServletRequest)request;
        String url = servRequest.getRequestURI();
        
        String pattern = url.substring(contextPathLength);
        return getUrlMappedFilters_INCLUDE(pattern, isJsp);
    }

    /**
     * Returns slot 0 for exact, slot 1 for prefix and slot 2 for extension matches, or null when
     * all three are null. A cached array is returned as the same object to every caller, so
     * callers must not change it or its lists.
     */
    public ArrayList[] getUrlMappedFilters(String pattern, boolean isJsp) {
        ArrayList[] wrappers;
        synchronized (cache) {
            wrappers = (ArrayList[])cache.get(pattern);
        }

        if (wrappers != null)
            return wrappers;

        wrappers = new ArrayList[3];
        
        /*
         * Find out the mappingFilters for the pattern.
         */
        wrappers[0] = getExactMatch(pattern);
        // All prefix patterns that match contribute, flattened into one list by
        // convertDoubleList2List.
        wrappers[1] = getPrefixMatch(pattern);
        wrappers[2] = getExtensionMatch(pattern);
            
        // The extension result is replaced, not merged, and becomes null when no *.jsp filters
        // were mapped.
        if (isJsp)
            /*
             * JSP requests use the filters mapped to *.jsp.
             */
            wrappers[2] = jspMappedFilters;

        // With no match in any slot, null is returned and nothing is cached, so the same miss is
        // computed again on the next call.
        if (wrappers[0] == null && wrappers[1] == null && wrappers[2] == null) {
            return null;
        }

        /*
         * Only patterns with an exact mapping are kept, so the cache
         * never grows beyond the configured url mappings.
         */
        if (wrappers[0] != null) {
            synchronized (cache) {
                cache.put(pattern, wrappers);
            }
        }

        return wrappers;
    }
    
    /**
     * Unlike the request version, there is no cache, so each call runs all three lookups.
     */
    public ArrayList[] getUrlMappedFilters_ERROR(String pattern, boolean isJsp) {
        ArrayList[] wrappers = null;
        wrappers = new ArrayList[3];
       
        /*
         * Find out the mappingFilters for the pattern.
         */
        wrappers[0] = getExactMatch_ERROR(pattern);
        wrappers[1] = getPrefixMatch_ERROR(pattern);
        wrappers[2] = getExtensionMatch_ERROR(pattern);
            
        // The JSP slot here holds the *.jsp filters selected for ERROR dispatch.
        if (isJsp)
            /*
             * JSP requests use the filters mapped to *.jsp.
             */
            wrappers[2] = (ArrayList)urlMapExtension_ERROR.get("*.jsp");

        // urlMapExtension_ERROR still has its "*.jsp" entry, because removeJspExtension only
        // touches the REQUEST extension table; a null slot here means no *.jsp filter allows
        // ERROR.
        if (wrappers[0] == null && wrappers[1] == null && wrappers[2] == null) {
            return null;
        }

        return wrappers;
    }
    
    /**
     * Same three-slot build as the ERROR version, using the FORWARD tables; the *.jsp entry stays
     * in urlMapExtension_FORWARD and is read directly.
     */
    public ArrayList[] getUrlMappedFilters_FORWARD(String pattern, boolean isJsp) {
        ArrayList[] wrappers = null;
        wrappers = new ArrayList[3];
       
        /*
         * Find out the mappingFilters for the pattern.
         */
        wrappers[0] = getExactMatch_FORWARD(pattern);
        wrappers[1] = getPrefixMatch_FORWARD(pattern);
        wrappers[2] = getExtensionMatch_FORWARD(pattern);
            
        if (isJsp)
            /*
             * JSP requests use the filters mapped to *.jsp.
             */
            wrappers[2] = (ArrayList)urlMapExtension_FORWARD.get("*.jsp");

        if (wrappers[0] == null && wrappers[1] == null && wrappers[2] == null) {
            return null;
        }

        return wrappers;
    }
    
    
    /**
     * Same three-slot build as the ERROR version, using the INCLUDE tables.
     */
    public ArrayList[] getUrlMappedFilters_INCLUDE(String pattern, boolean isJsp) {
        ArrayList[] wrappers = null;
        wrappers = new ArrayList[3];
       
        /*
         * Find out the mappingFilters for the pattern.
         */
        wrappers[0] = getExactMatch_INCLUDE(pattern);
        wrappers[1] = getPrefixMatch_INCLUDE(pattern);
        wrappers[2] = getExtensionMatch_INCLUDE(pattern);
            
        if (isJsp)
            /*
             * JSP requests use the filters mapped to *.jsp.
             */
            wrappers[2] = (ArrayList)urlMapExtension_INCLUDE.get("*.jsp");

        if (wrappers[0] == null && wrappers[1] == null && wrappers[2] == null) {
            return null;
        }

        return wrappers;
    }

    /**
     * Clears and nulls the sixteen URL and servlet tables. The cache, filters and jspMappedFilters
     * are left as they are.
     */
    public void destroy() {
        if (urlMapExact != null) {
            urlMapExact.clear();
            urlMapExact = null;
        }

        if (urlMapPrefix != null) {
            urlMapPrefix.clear();
            urlMapPrefix = null;
        }

        if (urlMapExtension != null) {
            urlMapExtension.clear();
            urlMapExtension = null;
        }

        if (servletMap != null) {
            servletMap.clear();
            servletMap = null;
        }

        /*
         * clear _ERROR mapped values
         */
        if (urlMapExact_ERROR != null) {
            urlMapExact_ERROR.clear();
            urlMapExact_ERROR = null;
        }

        if (urlMapPrefix_ERROR != null) {
            urlMapPrefix_ERROR.clear();
            urlMapPrefix_ERROR = null;
        }

        if (urlMapExtension_ERROR != null) {
            urlMapExtension_ERROR.clear();
            urlMapExtension_ERROR = null;
        }

        if (servletMap_ERROR != null) {
            servletMap_ERROR.clear();
            servletMap_ERROR = null;
        }
        
        /*
         * Clear FORWARD mapped values.
         */
        if (urlMapExact_FORWARD != null) {
            urlMapExact_FORWARD.clear();
            urlMapExact_FORWARD  = null;
        }

        if (urlMapPrefix_FORWARD != null) {
            urlMapPrefix_FORWARD.clear();
            urlMapPrefix_FORWARD = null;
        }

        if (urlMapExtension_FORWARD != null) {
            urlMapExtension_FORWARD.clear();
            urlMapExtension_FORWARD = null;
        }

        if (servletMap_FORWARD != null) {
            servletMap_FORWARD.clear();
            servletMap_FORWARD = null;
        }
        
        /*
         * Clear INCLUDE mapped values.
         */
        if (urlMapExact_INCLUDE != null) {
            urlMapExact_INCLUDE.clear();
            urlMapExact_INCLUDE  = null;
        }

        if (urlMapPrefix_INCLUDE != null) {
            urlMapPrefix_INCLUDE.clear();
            urlMapPrefix_INCLUDE = null;
        }

        if (urlMapExtension_INCLUDE != null) {
            urlMapExtension_INCLUDE.clear();
            urlMapExtension_INCLUDE = null;
        }

        if (servletMap_INCLUDE != null) {
            servletMap_INCLUDE.clear();
            servletMap_INCLUDE = null;
        }
    }
    
    /**
     * Creates four tables per dispatch type (exact, prefix, extension, servlet), then walks the
     * URL mappings and the servlet mappings. Each (filter, url) or (filter, servlet) pair gets its
     * own dispatcher bits, so one filter can land in different type lists for different mappings.
     */
    private void initMap(Hashtable urlmap, Hashtable servletmap) {
        urlMapExact = new HashMap();
        urlMapPrefix = new HashMap();
        urlMapExtension = new HashMap();
        servletMap = new Hashtable();
        
        /*
         *  for _ERROR
         */
        urlMapExact_ERROR = new HashMap();
        urlMapPrefix_ERROR = new HashMap();
        urlMapExtension_ERROR= new HashMap();
        servletMap_ERROR = new Hashtable();
        
        /*
         * for _FORWARD
         */
        urlMapExact_FORWARD = new HashMap();
        urlMapPrefix_FORWARD = new HashMap();
        urlMapExtension_FORWARD= new HashMap();
        servletMap_FORWARD = new Hashtable();
        /*
         * for _INCLUDE
         */
        urlMapExact_INCLUDE = new HashMap();
        urlMapPrefix_INCLUDE = new HashMap();
        urlMapExtension_INCLUDE= new HashMap();
        servletMap_INCLUDE = new Hashtable();
        /*
         * initMap of urlmap
         */
        if (urlmap != null) {
            Enumeration urlEnum = urlmap.keys();
            Enumeration filterEnum;
            String url;
            String filterName;
            FilterWrapper wrapper;
            Vector mappedFilter;
            
            ArrayList wrappers;
            
            /*
             * for ERROR
             */
            ArrayList wrappers_ERROR;
            
            /*
             * for FORWARD
             */
            ArrayList wrappers_FORWARD;
            
            /*
             * for INCLUDE
             */
            ArrayList wrappers_INCLUDE;
            int _currentDispatchType;
            
            while (urlEnum.hasMoreElements()) {
                url = (String)urlEnum.nextElement();
                
                mappedFilter = (Vector)urlmap.get(url);
                // A key whose filter vector is null is skipped entirely and gets no entry in any
                // table.
                if (mappedFilter == null) {
                    continue;
                }
                wrappers = new ArrayList(mappedFilter.size());
                
                /*
                 * for ERROR
                 */
                wrappers_ERROR = new ArrayList();
                /*
                 * for INCLUDE
                 */
                wrappers_INCLUDE= new ArrayList();
                /*
                 * for FORWARD
                 */
                wrappers_FORWARD= new ArrayList();
                filterEnum = mappedFilter.elements();
                
                while (filterEnum.hasMoreElements()) {
                    filterName = (String)filterEnum.nextElement();
                    wrapper = (FilterWrapper)filters.get(filterName);
                    // A name with no created wrapper is dropped silently, and the order of the
                    // remaining wrappers follows the vector.
                    if (wrapper != null) {
                        _currentDispatchType = FilterMapper.getDispatchTypeForUrlPattern(filterMappings, filterName, url);
                        /*
                         * do remember that dispatcher default value is request.
                         */
                        if (FilterMapper.isRequestAllowed(_currentDispatchType)) {
                            wrappers.add(wrapper);
                        }
                        
                        /*
                         * for ERROR
                         */
                        if (FilterMapper.isErrorAllowed(_currentDispatchType)) {
                            wrappers_ERROR.add(wrapper);
                        }
                        
                        /*
                         * for FORWARD
                         */
                        if (FilterMapper.isForwardAllowed(_currentDispatchType)) {
                            wrappers_FORWARD.add(wrapper);
                        }
                        
                        /*
                         * for INCLUDE
                         */
                        if (FilterMapper.isIncludeAllowed(_currentDispatchType)) {
                            wrappers_INCLUDE.add(wrapper);
                        }
                    }
                }

                /*
                 * default
                 */
                addUrlMapping(url, wrappers);
                
                /*
                 * for ERROR
                 */
                if(wrappers_ERROR.size() >0)
                    addUrlMapping_ERROR(url, wrappers_ERROR);
                /*
                 * for FORWARD
                 */
                if(wrappers_FORWARD.size() >0)
                    addUrlMapping_FORWARD(url, wrappers_FORWARD);
                /*
                 * for INCLUDE
                 */
                if(wrappers_INCLUDE.size() >0)
                    addUrlMapping_INCLUDE(url, wrappers_INCLUDE);
            }
        }

        /*
         * initMap of servletmap
         */
        if (servletmap != null) {
            Enumeration servletEnum = servletmap.keys();
            Enumeration filterEnum;
            String servletName;
            String filterName;
            FilterWrapper wrapper;
            Vector mappedFilter;
            ArrayList wrappers;
            
            /*
             * for ERROR
             */
            ArrayList wrappers_ERROR;
            /*
             * for FORWARD
             */
            ArrayList wrappers_FORWARD;
            /*
             * for INCLUDE
             */
            ArrayList wrappers_INCLUDE;
            
            int _currentDispatchType;
            
            while (servletEnum.hasMoreElements()) {
                servletName = (String)servletEnum.nextElement();
                mappedFilter = (Vector)servletmap.get(servletName);
                if (mappedFilter == null) 
                    continue;
                
                wrappers = new ArrayList(mappedFilter.size());
                /*
                 * for ERROR
                 */
                wrappers_ERROR= new ArrayList();
                /*
                 * for INCLUDE
                 */
                wrappers_INCLUDE= new ArrayList();
                /*
                 * for FORWARD
                 */
                wrappers_FORWARD= new ArrayList();
                filterEnum = mappedFilter.elements();
                
                while (filterEnum.hasMoreElements()) {
                    filterName = (String)filterEnum.nextElement();
                    wrapper = (FilterWrapper)filters.get(filterName);
                    if (wrapper != null) {
                        // Matches on the servlet-name field of the filter-mapping entries and not
                        // on the URL pattern.
                        _currentDispatchType = FilterMapper.getDispatchTypeForServlet(filterMappings, filterName, servletName);
                        if (FilterMapper.isRequestAllowed(_currentDispatchType)) {
                            wrappers.add(wrapper);
                        }
                        if (FilterMapper.isErrorAllowed(_currentDispatchType)) {
                            wrappers_ERROR.add(wrapper);
                        }
                        if (FilterMapper.isForwardAllowed(_currentDispatchType)) {
                            wrappers_FORWARD.add(wrapper);
                        }
                         if (FilterMapper.isIncludeAllowed(_currentDispatchType)) {
                             wrappers_INCLUDE.add(wrapper);
                         }
                    }
                }

                // Stored even when empty, which is why getServletNameMatchedFilters can return an
                // empty list.
                servletMap.put(servletName, wrappers);
                if (wrappers_ERROR.size() > 0) {
                    servletMap_ERROR.put(servletName, wrappers_ERROR);
                }
                if (wrappers_INCLUDE.size() > 0) {
                    servletMap_INCLUDE.put(servletName, wrappers_INCLUDE);
                }
                if (wrappers_FORWARD.size() > 0) {
                    servletMap_FORWARD.put(servletName, wrappers_FORWARD);
                }
                
            }
        }
        
        // Runs after every URL has been added. After this, *.jsp filters for REQUEST are reachable
        // only through jspMappedFilters, so a non-JSP lookup of "/a.jsp" finds nothing in the
        // extension table.
        jspMappedFilters = removeJspExtension();
    }
    
    /**
     * Hands the pattern and list to URLResolver along with the REQUEST prefix, extension and exact
     * tables, in that argument order.
     */
    private void addUrlMapping(String pattern, ArrayList wrappers) {
	URLResolver.addUrlMapping(urlMapPrefix, urlMapExtension, urlMapExact, pattern, wrappers);
    }
    
    
    private void addUrlMapping_ERROR(String pattern, ArrayList wrappers) {
	URLResolver.addUrlMapping(urlMapPrefix_ERROR, urlMapExtension_ERROR, urlMapExact_ERROR, pattern, wrappers);
    }
    
    private void addUrlMapping_INCLUDE(String pattern, ArrayList wrappers) {
	URLResolver.addUrlMapping(urlMapPrefix_INCLUDE, urlMapExtension_INCLUDE, urlMapExact_INCLUDE, pattern, wrappers);
    }
    
    private void addUrlMapping_FORWARD(String pattern, ArrayList wrappers) {
	URLResolver.addUrlMapping(urlMapPrefix_FORWARD, urlMapExtension_FORWARD, urlMapExact_FORWARD, pattern, wrappers);
    }
    
    
    /**
     * Cast to ArrayList because only ArrayLists are stored through addUrlMapping.
     */
    private ArrayList getExactMatch(String pattern) {
    	return (ArrayList) URLResolver.getExactMatch(urlMapExact, pattern);
    }
    
    private ArrayList getExactMatch_ERROR(String pattern) {
    	return (ArrayList) URLResolver.getExactMatch(urlMapExact_ERROR, pattern);
    }
    
    private ArrayList getExactMatch_FORWARD(String pattern) {
    	return (ArrayList) URLResolver.getExactMatch(urlMapExact_FORWARD, pattern);
    }
  
    private ArrayList getExactMatch_INCLUDE(String pattern) {
    	return (ArrayList) URLResolver.getExactMatch(urlMapExact_INCLUDE, pattern);
    }
    
    
    /**
     * The resolver's result is flattened by convertDoubleList2List, which turns a null or empty
     * result into null.
     */
    private ArrayList getPrefixMatch(String pattern) {
    	return convertDoubleList2List(URLResolver.getAllPrefixMatch(urlMapPrefix, pattern));
    }
        
    private ArrayList getPrefixMatch_ERROR(String pattern) {
    	return convertDoubleList2List(URLResolver.getAllPrefixMatch(urlMapPrefix_ERROR, pattern));
    }
    
    private ArrayList getPrefixMatch_FORWARD(String pattern) {
	return convertDoubleList2List(URLResolver.getAllPrefixMatch(urlMapPrefix_FORWARD, pattern));
    }
            
    private ArrayList getPrefixMatch_INCLUDE(String pattern) {
    	return convertDoubleList2List(URLResolver.getAllPrefixMatch(urlMapPrefix_INCLUDE, pattern));
    }
      
    /**
     * Reads the REQUEST extension table, which no longer holds "*.jsp" once initMap has finished.
     */
    private ArrayList getExtensionMatch(String path) {
	return (ArrayList) URLResolver.getExtensionMatch(urlMapExtension, path);
    }
    
    private ArrayList getExtensionMatch_ERROR(String path) {
	return (ArrayList) URLResolver.getExtensionMatch(urlMapExtension_ERROR, path);
    }
    
    private ArrayList getExtensionMatch_FORWARD(String path) {
	return (ArrayList) URLResolver.getExtensionMatch(urlMapExtension_FORWARD, path);
    }
    
    
    private ArrayList getExtensionMatch_INCLUDE(String path) {
	return (ArrayList) URLResolver.getExtensionMatch(urlMapExtension_INCLUDE, path);
    }
    
    /**
     * Returns the removed list, or null when no *.jsp mapping was added.
     */
    private ArrayList removeJspExtension() {
        return (ArrayList)urlMapExtension.remove("*.jsp");
    }
    
    
    /**
     * The first entry whose filter name and URL pattern both equal the arguments decides. Entries
     * lacking either field are skipped, and no match gives REQUEST.
     */
    private static int getDispatchTypeForUrlPattern(List _filterMappings, String _filterName, String _urlPattern) {
        if(_filterMappings == null) {
            return DISPATCH_TYPE_REQUEST;
        }
        
        Iterator iter = _filterMappings.iterator();
        Object item;
        WebAppType.FilterMapping dis;
        
        FilterNameType _filterType = null;
        UrlPatternType _urlPatternType = null;
        
        while (iter.hasNext()) {
            item = iter.next();
            dis = (WebAppType.FilterMapping)item;
            
            _filterType = dis.getFilterName();
            if(_filterType == null) {
                continue;
            }
            
            _urlPatternType = dis.getUrlPattern();
            if(_urlPatternType == null) {
                continue;
            }
            
            if(_filterType.getValue().equals(_filterName) && _urlPatternType.getValue().equals(_urlPattern)) {
                return FilterMapper.getDispatchType(dis.getDispatcher());
            }
        }// while
        
        return DISPATCH_TYPE_REQUEST;
    }
    
    
    /**
     * Same first-match search as getDispatchTypeForUrlPattern, but on the servlet-name field; no
     * match or a null list gives REQUEST.
     */
    private static int getDispatchTypeForServlet(List _filterMappings, String _filterName, String _servletName) {
        if(_filterMappings == null) {
            return DISPATCH_TYPE_REQUEST;
        }
        
        Iterator iter = _filterMappings.iterator();
        Object item;
        WebAppType.FilterMapping dis;
        
        FilterNameType _filterType = null;
        ServletNameType _servletNameType = null;
        
        while (iter.hasNext()) {
            item = iter.next();
            dis = (WebAppType.FilterMapping)item;
            
            _filterType = dis.getFilterName();
            if(_filterType == null) {
                continue;
            }
            
            _servletNameType = dis.getServletName();
            if(_servletNameType == null) {
                continue;
            }
            
            if(_filterType.getValue().equals(_filterName) && _servletNameType.getValue().equals(_servletName)) {
                return FilterMapper.getDispatchType(dis.getDispatcher());
            }
        }// while
        
        return DISPATCH_TYPE_REQUEST;
    }
    
    /**
     * A null or empty list gives REQUEST. Otherwise the recognized values are ORed,
     * case-insensitively; for example ["forward", "ERROR"] gives 4 | 8 = 12. Null or unrecognized
     * values add nothing, so a list of only those yields 0 and the filter goes into none of the
     * tables.
     */
    private static int getDispatchType(List disps) {
        if(disps == null || disps.size() == 0) {
            return DISPATCH_TYPE_REQUEST;
        }
        
        int _dispatchType = 0;
        
        Iterator iter = disps.iterator();
        Object item;
        DispatcherType dis;
        
        String _typeValue;
        while (iter.hasNext()) {
            item = iter.next();
            dis = (DispatcherType)item;
            
            _typeValue = dis.getValue();
            if(_typeValue == null) {
                continue;
            }
            if(_typeValue.equalsIgnoreCase("REQUEST")) {
                _dispatchType |= FilterMapper.DISPATCH_TYPE_REQUEST;
            } else if(_typeValue.equalsIgnoreCase("INCLUDE")) {
                _dispatchType |= FilterMapper.DISPATCH_TYPE_INCLUDE;
            } else if(_typeValue.equalsIgnoreCase("FORWARD")) {
                _dispatchType |= FilterMapper.DISPATCH_TYPE_FORWARD;
            } else if(_typeValue.equalsIgnoreCase("ERROR")) {
                _dispatchType |= FilterMapper.DISPATCH_TYPE_ERROR;
            }
        }
        
        return _dispatchType;
    }
    
    /**
     * True only when the ERROR bit is set; other bits do not matter, e.g. 12 passes and 5 does
     * not.
     */
    private static boolean isErrorAllowed(int _dispatchType) {
        return (_dispatchType & FilterMapper.DISPATCH_TYPE_ERROR) == FilterMapper.DISPATCH_TYPE_ERROR ? true : false ;
    }
    
    private static boolean isRequestAllowed(int _dispatchType) {
        return (_dispatchType & FilterMapper.DISPATCH_TYPE_REQUEST) == FilterMapper.DISPATCH_TYPE_REQUEST ? true : false;
    }
    
    private static boolean isForwardAllowed(int _dispatchType) {
        return (_dispatchType & FilterMapper.DISPATCH_TYPE_FORWARD) == FilterMapper.DISPATCH_TYPE_FORWARD ? true : false;
    }
    
    private static boolean isIncludeAllowed(int _dispatchType) {
        return (_dispatchType & FilterMapper.DISPATCH_TYPE_INCLUDE) == FilterMapper.DISPATCH_TYPE_INCLUDE ? true : false;
    }
    
    
    /**
     * The count includes the login filter when one was created.
     */
    public int getFilterSize() {
       if(filters != null) {
           return filters.size();
       }
       else {
           return 0;
       }
    }
    
    /**
     * Merges every Collection element of the outer list into one ArrayList in order and ignores
     * other elements. It returns null when nothing was collected, so callers treat a null prefix
     * slot the same as the other lookups.
     */
    private static ArrayList convertDoubleList2List(List doubleList) {
    	if(doubleList == null) {
    		return null;
    	}
        ArrayList list = new ArrayList();
        
        Iterator iter = doubleList.iterator();
    	Object obj = null;
    	while(iter.hasNext()) {
    		obj = iter.next();
    		if(obj instanceof java.util.Collection) {
    			list.addAll((Collection) obj);
    		}
    	}
    	
    	if(list.isEmpty()) {
    		return null;
    	}
    	return list;
    }
}
