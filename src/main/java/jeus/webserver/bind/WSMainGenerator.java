/*
 * Converts a web server's text configuration into a JAXB WsEngine object tree. It parses sections
 * by hand and sets properties through reflection. A '*' starts a section, and its name picks which
 * domain list and which ObjectFactory create method are used; each item in a section is a title
 * followed by name=value entries. getAttributeList reads one item into an ordered name-to-value
 * map, then invokeMethod and assignJAXB turn each entry into a case-insensitively matched setter
 * call or into additions to a List getter. All parsing shares one PushbackReader, and the helpers
 * leave it at the next non-whitespace character, so DOMAIN must precede every other section, whose
 * lists come from the DomainType.
 */
package jeus.webserver.bind;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.WsEngine;

public class WSMainGenerator {
	private static String fs = File.separator;
	private static String webtobDir = "D:/jeus50cvs/jeus5/webserver";
	private static String configFile = "wsconfig.m";
	private static final int READ_NAME = 0;
	private static final int READ_VALUE = 1;
	private static final int READ_VALUE_IN_QUOTE = 2;
	private static final int READ_VALUE_END_QUOTE = 3;
	/**
	 * Maps a lowercased key from the file to the property name used to find its setter, e.g.
	 * clichkintval becomes ClientCheckInterval, so a setter named setClientCheckInterval ignoring
	 * case is matched.
	 */
	private static final Map ORIGIN_NAMES = new HashMap();
	/**
	 * Maps a lowercased key to the factory type of the nested object that holds it; keys sharing a
	 * type, such as sslname and sslflag, end up on one SslUseType object per item.
	 */
	private static final Map COMPLEXTYPE_NAMES = new HashMap();
	/**
	 * Property names, compared ignoring case, whose unquoted numeric values are passed as long
	 * instead of int.
	 */
	private static final Vector LONG_TYPE_ELEMENT = new Vector();
	static {
		ORIGIN_NAMES.put("tcpgw", "TcpgwName");
		ORIGIN_NAMES.put("clichkintval", "ClientCheckInterval");
		ORIGIN_NAMES.put("languageprio", "LanguagePriority");
		ORIGIN_NAMES.put("ipcperm", "IpPermission");
		ORIGIN_NAMES.put("dirindex", "DirIndexName");
		ORIGIN_NAMES.put("errordocument", "ErrorDocumentName");
		ORIGIN_NAMES.put("filter", "FilterName");
		ORIGIN_NAMES.put("expires", "ExpiresName");
		ORIGIN_NAMES.put("scriptloc", "ScriptLocation");
		ORIGIN_NAMES.put("directory", "DirPath");
		ORIGIN_NAMES.put("uri", "UriDef");
		ORIGIN_NAMES.put("fakebasicauth", "FakeBasicAuth");
		ORIGIN_NAMES.put("randomfileperconnection", "RandomFilePerConn");
		
		COMPLEXTYPE_NAMES.put("keepalive", "KeepAliveUseType");
		COMPLEXTYPE_NAMES.put("keepalivetimeout", "KeepAliveUseType");
		COMPLEXTYPE_NAMES.put("keepalivemax", "KeepAliveUseType");
		COMPLEXTYPE_NAMES.put("cacheentry", "CacheUseType");
		COMPLEXTYPE_NAMES.put("cachesize", "CacheUseType");
		COMPLEXTYPE_NAMES.put("cacherefreshhtml", "CacheUseType");
		COMPLEXTYPE_NAMES.put("cacherefreshdir", "CacheUseType");
		COMPLEXTYPE_NAMES.put("sslname", "SslUseType");
		COMPLEXTYPE_NAMES.put("sslflag", "SslUseType");
		
		LONG_TYPE_ELEMENT.add("Shmkey");
		LONG_TYPE_ELEMENT.add("ClientCheckInterval");
		LONG_TYPE_ELEMENT.add("TimeOut");
		LONG_TYPE_ELEMENT.add("SvcTime");
		LONG_TYPE_ELEMENT.add("ConnectTimeout");
		LONG_TYPE_ELEMENT.add("KeepAliveTimeout");
	}
	
	/**
	 * Parses the file named by the first argument into the same object tree as configConverter,
	 * but prints usage and returns when no path is given, and strips the engine instead of
	 * returning it. Any failure, including a section met before DOMAIN, is printed and rethrown as
	 * RemoteException.
	 */
	public static void main(String[] args) throws RemoteException
	{
		try
		{
			if(args.length == 0 || args[0] == null)
			{
				System.out.println("WSMainGenerator webtob-configuration-file-path");
				return;
			}
			
			ObjectFactory objFac = new ObjectFactory();
			WsEngine wsengine 	= objFac.createWsEngine();

			String srcFilePath = args[0];
			// The file is decoded with the platform default charset.
			BufferedReader reader 	= new BufferedReader(new InputStreamReader(new FileInputStream(srcFilePath)));
			// The pushback buffer holds one character, so every unread in the helpers must follow
			// a read.
			PushbackReader preader = new PushbackReader(reader);
			
			DomainType domainType = null;
			List nodeList = null;
			List vhostList = null;
			List svrgrpList = null;
			List serverList = null;
			List serviceList = null;
			List directoryList = null;
			List uriList = null;
			List aliasList = null;
			List dirIndexList = null;
			List loggingList = null;
			List accessList = null;
			List authentList = null;
			List extList = null;
			List sslList = null;
			List errorDocList = null;
			List expiresList = null;
			List tcpgwList = null;
			List filterList = null;

			int c = 0;
			// Characters outside sections are skipped until a '*', after which readSection reads
			// the section name up to the next whitespace.
			while((c=preader.read()) != -1)
			{
				switch (c) {
				case '*':
					String sectionName = readSection(preader);
					// Here any name starting with DOMAIN counts, while configConverter requires an
					// exact match. invokeMethod gets a null map, so the domain receives only its
					// name.
					if(sectionName.startsWith("DOMAIN"))
					{
						domainType = objFac.createDomainType();
						domainType.setName(getTitleName(preader));
						invokeMethod(objFac, domainType, null);
						wsengine.setDomain(domainType);
					}
					else if(sectionName.equals("NODE"))
					{
						// Each list is fetched from the domain once and kept, so repeated sections
						// of the same kind append to the same live list. If no DOMAIN section came
						// first, domainType is null and this throws, ending in the RemoteException
						// below.
						if(nodeList == null) nodeList = domainType.getNode();
						getAttributeList(objFac, preader, nodeList, "NodeType");
					}
					else if(sectionName.equals("VHOST"))
					{
						if(vhostList == null) vhostList = domainType.getVhost();
						getAttributeList(objFac, preader, vhostList, "VhostType");
					}
					else if(sectionName.equals("SVRGROUP"))
					{
						if(svrgrpList == null) svrgrpList = domainType.getSvrgroup();
						getAttributeList(objFac, preader, svrgrpList, "SvrgroupType");
					}
					else if(sectionName.equals("SERVER"))
					{
						if(serverList == null) serverList = domainType.getServer();
						getAttributeList(objFac, preader, serverList, "ServerType");
					}	
					else if(sectionName.equals("SERVICE"))
					{
						if(serviceList == null) serviceList = domainType.getService();
						getAttributeList(objFac, preader, serviceList, "WsServiceType");
					}
					else if(sectionName.equals("DIRECTORY"))
					{
						if(directoryList == null) directoryList = domainType.getDirectory();
						getAttributeList(objFac, preader,  directoryList, "DirectoryType");
					}
					else if(sectionName.equals("URI"))
					{
						if(uriList == null) uriList = domainType.getUri();
						getAttributeList(objFac, preader,  uriList, "UriType");
					}
					else if(sectionName.equals("ALIAS"))
					{
						if(aliasList == null) aliasList = domainType.getAlias();
						getAttributeList(objFac, preader,  aliasList, "WsAliasType");
					}
					else if(sectionName.equals("DIRINDEX"))
					{
						if(dirIndexList == null) dirIndexList = domainType.getDirindex();
						getAttributeList(objFac, preader,  dirIndexList, "DirIndexType");
					}
					else if(sectionName.equals("LOGGING"))
					{
						if(loggingList == null) loggingList = domainType.getLogging();
						getAttributeList(objFac, preader,  loggingList, "WsLoggingType");
					}
					else if(sectionName.equals("ACCESS"))
					{
						if(accessList == null) accessList = domainType.getAccess();
						getAttributeList(objFac, preader,  accessList, "AccessType");
					}
					else if(sectionName.equals("AUTHENT"))
					{
						if(authentList == null) authentList = domainType.getAuthent();
						getAttributeList(objFac, preader,  authentList, "AuthentType");
					}	
					else if(sectionName.equals("EXT"))
					{
						if(extList == null) extList = domainType.getExt();
						getAttributeList(objFac, preader,  extList, "ExtType");
					}
					else if(sectionName.equals("SSL"))
					{
						if(sslList == null) sslList = domainType.getSsl();
						getAttributeList(objFac, preader,  sslList, "SslType");
					}	
					else if(sectionName.equals("ERRORDOCUMENT"))
					{
						if(errorDocList == null) errorDocList = domainType.getErrordocument();
						getAttributeList(objFac, preader,  errorDocList, "ErrorDocType");
					}
					else if(sectionName.equals("EXPIRES"))
					{
						if(expiresList == null) expiresList = domainType.getExpires();
						getAttributeList(objFac, preader,  expiresList, "ExpiresType");
					}
					else if(sectionName.equals("TCPGW"))
					{
						if(tcpgwList == null) tcpgwList = domainType.getTcpgw();
						getAttributeList(objFac, preader,  tcpgwList, "TcpgwType");
					}
					else if(sectionName.equals("FILTER"))
					{
						if(filterList == null) filterList = domainType.getFilter();
						getAttributeList(objFac, preader,  filterList, "FilterType");
					}
					break;
				default:
					break;
				}
			}
			
			wsengine.strip();
			preader.close();
		}catch(Throwable t) {
			t.printStackTrace();
			throw new RemoteException("fail to read remote webtob configuration file", t);
		}
	}

	/**
	 * Parses configuration bytes into a new WsEngine and returns it, using the same section
	 * dispatch as main, except that DOMAIN must match exactly, the result is not stripped, and
	 * failures are wrapped in RemoteException without printing.
	 */
	public static WsEngine configConverter(byte[] configStream) throws RemoteException {
		try{
			ObjectFactory objFac = new ObjectFactory();
			WsEngine wsengine 	= objFac.createWsEngine();

			// Bytes are decoded with the platform default charset.
			BufferedReader reader 	= new BufferedReader(new InputStreamReader(new ByteArrayInputStream(configStream)));
			PushbackReader preader = new PushbackReader(reader);
			
			DomainType domainType = null;
			List nodeList = null;
			List vhostList = null;
			List svrgrpList = null;
			List serverList = null;
			List serviceList = null;
			List directoryList = null;
			List uriList = null;
			List aliasList = null;
			List dirIndexList = null;
			List loggingList = null;
			List accessList = null;
			List authentList = null;
			List extList = null;
			List sslList = null;
			List errorDocList = null;
			List expiresList = null;
			List tcpgwList = null;
			List filterList = null;

			int c = 0;
			while((c=preader.read()) != -1)
			{
				switch (c) {
				case '*':
					String sectionName = readSection(preader);
					if(sectionName.equals("DOMAIN"))
					{
						domainType = objFac.createDomainType();
						domainType.setName(getTitleName(preader));
						invokeMethod(objFac, domainType, null);
						wsengine.setDomain(domainType);
					}
					else if(sectionName.equals("NODE"))
					{
						if(nodeList == null) nodeList = domainType.getNode();
						getAttributeList(objFac, preader, nodeList, "NodeType");
					}
					else if(sectionName.equals("VHOST"))
					{
						if(vhostList == null) vhostList = domainType.getVhost();
						getAttributeList(objFac, preader, vhostList, "VhostType");
					}
					else if(sectionName.equals("SVRGROUP"))
					{
						if(svrgrpList == null) svrgrpList = domainType.getSvrgroup();
						getAttributeList(objFac, preader, svrgrpList, "SvrgroupType");
					}
					else if(sectionName.equals("SERVER"))
					{
						if(serverList == null) serverList = domainType.getServer();
						getAttributeList(objFac, preader, serverList, "ServerType");
					}	
					else if(sectionName.equals("SERVICE"))
					{
						if(serviceList == null) serviceList = domainType.getService();
						getAttributeList(objFac, preader, serviceList, "WsServiceType");
					}
					else if(sectionName.equals("DIRECTORY"))
					{
						if(directoryList == null) directoryList = domainType.getDirectory();
						getAttributeList(objFac, preader,  directoryList, "DirectoryType");
					}
					else if(sectionName.equals("URI"))
					{
						if(uriList == null) uriList = domainType.getUri();
						getAttributeList(objFac, preader,  uriList, "UriType");
					}
					else if(sectionName.equals("ALIAS"))
					{
						if(aliasList == null) aliasList = domainType.getAlias();
						getAttributeList(objFac, preader,  aliasList, "WsAliasType");
					}
					else if(sectionName.equals("DIRINDEX"))
					{
						if(dirIndexList == null) dirIndexList = domainType.getDirindex();
						getAttributeList(objFac, preader,  dirIndexList, "DirIndexType");
					}
					else if(sectionName.equals("LOGGING"))
					{
						if(loggingList == null) loggingList = domainType.getLogging();
						getAttributeList(objFac, preader,  loggingList, "WsLoggingType");
					}
					else if(sectionName.equals("ACCESS"))
					{
						if(accessList == null) accessList = domainType.getAccess();
						getAttributeList(objFac, preader,  accessList, "AccessType");
					}
					else if(sectionName.equals("AUTHENT"))
					{
						if(authentList == null) authentList = domainType.getAuthent();
						getAttributeList(objFac, preader,  authentList, "AuthentType");
					}	
					else if(sectionName.equals("EXT"))
					{
						if(extList == null) extList = domainType.getExt();
						getAttributeList(objFac, preader,  extList, "ExtType");
					}
					else if(sectionName.equals("SSL"))
					{
						if(sslList == null) sslList = domainType.getSsl();
						getAttributeList(objFac, preader,  sslList, "SslType");
					}	
					else if(sectionName.equals("ERRORDOCUMENT"))
					{
						if(errorDocList == null) errorDocList = domainType.getErrordocument();
						getAttributeList(objFac, preader,  errorDocList, "ErrorDocType");
					}
					else if(sectionName.equals("EXPIRES"))
					{
						if(expiresList == null) expiresList = domainType.getExpires();
						getAttributeList(objFac, preader,  expiresList, "ExpiresType");
					}
					else if(sectionName.equals("TCPGW"))
					{
						if(tcpgwList == null) tcpgwList = domainType.getTcpgw();
						getAttributeList(objFac, preader,  tcpgwList, "TcpgwType");
					}
					else if(sectionName.equals("FILTER"))
					{
						if(filterList == null) filterList = domainType.getFilter();
						getAttributeList(objFac, preader,  filterList, "FilterType");
					}
					// A section name that matches no branch creates nothing; its lines are skipped
					// by the outer loop up to the next '*'.
					break;
				default:
					break;
				}
			}
			
			preader.close();
			return wsengine;
		}catch(Throwable t)
		{
			throw new RemoteException("fail to read remote webtob configuration file", t);
		}
	}
	
	/**
	 * Applies each entry of nvMap, in insertion order, to root. Keys are trimmed and renamed
	 * through ORIGIN_NAMES. Keys listed in COMPLEXTYPE_NAMES go to a group object instead: the
	 * first such key creates it with create plus the type name and attaches it through a set
	 * method named from the type without its Type suffix, e.g. SslUseType gives setSslUse. A null
	 * map assigns nothing.
	 */
	private static void invokeMethod(ObjectFactory objFac, Object root, LinkedHashMap nvMap)
		throws IllegalAccessException, InvocationTargetException, NoSuchMethodException
	{
		Object superRoot = root;
		Class cls = superRoot.getClass();
		
		Method[] methods = cls.getMethods();
		Object[] args = new Object[1];
		Map complexTypeTable = new HashMap();
		
		if(nvMap != null)
		{
			Iterator i = nvMap.keySet().iterator();
			while(i.hasNext())
			{
				String k = (String)i.next();
				String v = (String)nvMap.get(k);
				// Keys keep spaces typed before '=', and values keep trailing spaces and the
				// carriage return of CRLF lines; trimming removes these before setter matching and
				// type detection.
				if(v != null)
				{
					v = v.trim();
				}
				// A null key comes from text stored by the parser before any '=' was seen; such
				// entries are skipped.
				if(k == null)
				{
					continue;
				}
				k = k.trim();
//				ORIGIN_TO_OTHER NAME으로 변환
				String isOrginName = k.toLowerCase();
				if(ORIGIN_NAMES.containsKey(isOrginName))
				{
					k = (String)ORIGIN_NAMES.get(isOrginName);
				}
				
//				ComplexType has Elements .. ex: ssl, keepalive, cache...
				String parentType = (String)COMPLEXTYPE_NAMES.get(isOrginName);
				if(parentType != null)
				{
					Class pcls = objFac.getClass();
					// The table is local to this call, so a group object is created once per item
					// and reused for every later key of the same group.
					Object typeObj = complexTypeTable.get(parentType);
					if(typeObj == null)
					{
						// Throws NoSuchMethodException when the factory has no create method for
						// the group type.
						Method method = pcls.getMethod("create" + parentType, null);
						root = method.invoke(objFac, null);
						args = new Object[]{root};
						
						// The type name must contain Type, or substring throws; every public
						// method of the item matching the derived setter name receives the new
						// group object.
						for(int m=0; m<methods.length; m++)
						{
							if(methods[m].getName().equalsIgnoreCase("set" + parentType.substring(0, parentType.indexOf("Type"))))
							{
								methods[m].invoke(superRoot, args);
							}
						}
					}
					else
					{
						root = typeObj;
					}
					
					Method[] pmethods = root.getClass().getMethods();
					// Example: keepalivetimeout=30 is set on the KeepAliveUseType object through a
					// method named setkeepalivetimeout ignoring case with a long parameter,
					// because KeepAliveTimeout is in LONG_TYPE_ELEMENT.
					assignJAXB(root, k, v, pcls, pmethods);
					complexTypeTable.put(parentType, root);
				}
				else
				{
					assignJAXB(superRoot, k, v, cls, methods);
				}
			}
		}
	}
	
	/**
	 * Converts one value to a setter argument and calls each method of root named set plus k
	 * ignoring case, looked up again with the exact argument type. The value is classified by its
	 * text: a comma means a wrapped list or string, a quote means a quoted string or flag, and
	 * anything else is tried as a number before falling back to a string or flag. A null key or
	 * value does nothing.
	 */
	private static void assignJAXB(Object root, String k, String v, Class cls, Method[] methods)
		throws IllegalAccessException, InvocationTargetException, NoSuchMethodException
	{
		Object[] args = new Object[1];
		Class[] argsType = new Class[1];
		boolean isNotList = true;
		if ((k != null) && (v != null)) {
			// The item title is stored under key name by getAttributeList and is passed as a
			// String even when it looks numeric.
			if (k.equals("name")) {
				args[0] = v;
				argsType[0] = 
					(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
			} else if (v.indexOf(',') >= 0) {
				// The first and last characters are dropped as quotes; for example, a quoted
				// a.html,b.html becomes a.html,b.html, which is added token by token to a List
				// property or otherwise passed whole as one String.
				String value = v.substring(1, v.length() - 1);
				isNotList = isNotListType(root, cls, k, value);
				if (isNotList) {
					args[0] = value;
					argsType[0] = 
						(stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
				}
			} else if (v.indexOf('"') >= 0) {
				// Example: a quoted Y under key sslflag becomes true passed as boolean; under any
				// other key the text inside the quotes is passed as a String.
				String value = v.substring(1, v.length() - 1);
				isNotList = isNotListType(root, cls, k, value);
				if (isNotList) {
					String enableValue = enableValue(k, value);
					if (enableValue == null) {
						args[0] = value;
						argsType[0] = 
							(stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
					} else {
						value = enableValue;
						args[0] = new Boolean(value);
						argsType[0] = Boolean.TYPE;
					}
				}
			} else {
				try {
					boolean flag = false;
					// A key found in LONG_TYPE_ELEMENT gets Long.valueOf and any other key
					// Integer.valueOf, so TimeOut=60 passes 60L and Port=8080 passes int 8080.
					// Non-numeric text, or a number beyond int range for an int key, throws
					// NumberFormatException and is handled below.
					isNotList = isNotListType(root, cls, k, v);
					if (isNotList) {
						for (int i = 0; i < LONG_TYPE_ELEMENT.size(); i++) {
							String tmpValue = (String) LONG_TYPE_ELEMENT.get(i);
							if (tmpValue.equalsIgnoreCase(k)) {
								flag = true;
							}
						}
						if (flag) {
							args[0] = Long.valueOf(v);
							argsType[0] = Long.TYPE;
						} else {
							args[0] = Integer.valueOf(v);
							argsType[0] = Integer.TYPE;
						}
					}
				} catch (NumberFormatException ne) {
					if (v.indexOf('"') > 0) {
						String value = v.substring(1, v.length() - 1);
						isNotList = isNotListType(root, cls, k, value);
						if (isNotList) {
							String enableValue = enableValue(k, value);
							if (enableValue == null) {
								args[0] = value;
								argsType[0] = 
									(stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
							} else {
								value = enableValue;
								args[0] = new Boolean(value);
								argsType[0] = Boolean.TYPE;
							}
						}
					} else {
						// A non-numeric unquoted value such as keepalive=Y becomes boolean true
						// through enableValue, and any other such value is passed as a String.
						isNotList = isNotListType(root, cls, k, v);
						if (isNotList) {
							String enableValue = enableValue(k, v);
							if (enableValue == null) {
								args[0] = v;
								argsType[0] = 
									(stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);
							} else {
								v = enableValue;
								args[0] = new Boolean(v);
								argsType[0] = Boolean.TYPE;
							}
						}
					}
				}
			}

			// A list property leaves isNotList false, so no setter is called. When a name matches
			// but no overload takes argsType, getMethod throws NoSuchMethodException to the
			// caller; a wrapper parameter such as Integer does not match int.
			if (isNotList) {
				for (int j = 0; j < methods.length; j++) {
					String methodName = methods[j].getName();
					if (methodName.equalsIgnoreCase("set" + k)) {
						Method targetMethod = root.getClass().getMethod(methodName, argsType);
						targetMethod.invoke(root, args);
					}
				}
			}
		}
	}

	/**
	 * Returns false when get<key> returns java.util.List, after appending each comma-separated
	 * token of value to that live list; the caller then skips the setter. For example, a,b adds
	 * "a" and "b". The getter name is matched ignoring case, and a missing getter counts as not a
	 * list.
	 */
	private static boolean isNotListType(Object root, Class cls, String key, String value)
		throws IllegalAccessException, InvocationTargetException
	{
		try{
			String getterName = "get"+key;
			Method[] getters = cls.getMethods();
			for(int i=0; i<getters.length; i++)
			{
				if(getters[i].getName().equalsIgnoreCase(getterName) && getters[i].getParameterTypes().length == 0)
				{
					getterName = getters[i].getName();
				}
			}
			Method method = cls.getMethod(getterName, null);
			Class retType = method.getReturnType();
			// The return type is compared by name, so only a getter declared exactly as
			// java.util.List counts, and a subtype such as ArrayList is treated as a single value.
			if(!retType.getName().equals("java.util.List"))
			{
				return true;
			}
			else
			{
				List list = (List)method.invoke(root, null);
				StringTokenizer token = new StringTokenizer(value, ",");
				while(token.hasMoreTokens())
				{
					String tokenValue = token.nextToken();
					list.add(tokenValue);
				}
				return false;
			}
		}
		catch(NoSuchMethodException nosuchex)
		{
		}
		return true;
	}

	/**
	 * Only sslflag and keepalive are flags: Y in any case yields true, and any other text, such as
	 * N or yes, yields false. For every other key it returns null, which tells callers to keep the
	 * value as a String.
	 */
	private static String enableValue(String key, String value)
	{
		if(key.equalsIgnoreCase("sslflag") || key.equalsIgnoreCase("keepalive"))
		{
			if(value.equalsIgnoreCase("Y"))
			{
				value = "true";
			}
			else
			{
				value = "false";
			}
		}
		else
		{
			return null;
		}
		
		return value;
	}
	
	/**
	 * Returns the characters after '*' up to the first whitespace, e.g. NODE from *NODE followed
	 * by a newline, then skips further whitespace. If the stream ends first, it returns null.
	 */
	private static String readSection(PushbackReader reader) throws IOException {
		int c = 0;
		String titleName = null;
		StringBuffer temp = new StringBuffer();
		boolean exitLoop = false;

		while (!exitLoop && (c = reader.read()) != -1) {
			switch (c) {
			case ' ':
			case '\t':
			case '\r':
			case '\n':
				titleName = temp.toString();
				temp = new StringBuffer();
				exitLoop = true;
				continue;
			default:
				temp.append((char) c);
			}
		}

		skipWhiteSpace(reader);
		return titleName;
	}

	/**
	 * @param reader
	 * @return sectionTitle or subSectionTitle
	 */
	private static String getTitleName(PushbackReader reader) throws IOException {
		int c = 0;
		String titleName = null;
		StringBuffer temp = new StringBuffer();
		boolean exitLoop = false;

		while (!exitLoop && (c = reader.read()) != -1) {
			switch (c) {
			case ' ':
			case '\t':
			case '\r':
			case '\n':
				titleName = temp.toString();
				temp = new StringBuffer();
				exitLoop = true;
				continue;
			// A comment before the title is skipped and reading continues; readComment also
			// consumes the whitespace after it.
			case '#':
				readComment(reader);
				continue;
			// A '*' means the section has no further items, so it is pushed back for the caller's
			// loop and null is returned.
			case '*':
				reader.unread(c);
				temp = new StringBuffer();
				titleName = null;
				exitLoop = true;
			}
			temp.append((char) c);
		}

		skipWhiteSpace(reader);
		return titleName;
	}

	/**
	 * Consumes the rest of a '#' comment line and the whitespace after it, discarding the text.
	 */
	private static void readComment(PushbackReader reader) throws IOException {
		int c = 0;
		String comment = null;
		StringBuffer temp = new StringBuffer();
		boolean exitLoop = false;
		
		while (!exitLoop && (c = reader.read()) != -1) {
			switch (c) {
			case '\r':
			case '\n':
				comment = temp.toString();
				temp = new StringBuffer();
				exitLoop = true;
				continue;
			default:
				temp.append((char) c);
			}
		}
		
		skipWhiteSpace(reader);
	}

	/**
	 * Reads the name=value entries of one section item and adds the created object to sectionList.
	 * @param reader
	 * @exception IOException, JAXBException
	 */
	private static void getAttributeList(ObjectFactory objFac,
			PushbackReader reader, List sectionList, String sectionType) throws IOException,
			JAXBException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		// With a null list nothing is consumed from the reader.
		if (sectionList == null)
			return;

		Class cls = objFac.getClass();
		// The item object is created before the title is read, so a section with no items still
		// calls the factory once.
		Method method = cls.getMethod("create"+sectionType, null);
		Object obj = method.invoke(objFac, null);
		boolean exitLoop = false;
		int c = 0;
		StringBuffer temp = new StringBuffer();

		LinkedHashMap nvMap = new LinkedHashMap();

		String name = null;
		String value = null;
		String titleName = getTitleName(reader);
		// A null title means the next character is '*' or the stream has ended, so nothing is
		// added.
		if (titleName == null)
		{
			return;
		}
		nvMap.put("name", titleName);
		int index = sectionList.size();

		final int READ_NAME = 0;
		final int READ_VALUE = 1;
		final int READ_VALUE_IN_QUOTE = 2;
		final int READ_VALUE_END_QUOTE = 3;
		// READ_NAME collects a key up to '=', READ_VALUE an unquoted value, READ_VALUE_IN_QUOTE a
		// quoted value including its commas and '*', and READ_VALUE_END_QUOTE waits after the
		// closing quote.
		int status = READ_NAME;

		while (!exitLoop && (c = reader.read()) != -1) {
			switch (c) {
			case '=':
				if (status == READ_NAME) {
					name = temp.toString();
					temp = new StringBuffer();
					skipWhiteSpace(reader);
					status = READ_VALUE;
				}
				break;
			// A comma ends an unquoted or closed quoted value, and the whitespace skip lets the
			// next key sit on the following line, so an item's entries span lines only while each
			// line ends with a comma.
			case ',':
				if (status == READ_VALUE_IN_QUOTE) {
					temp.append((char)c);
				} else if (status == READ_VALUE || status == READ_VALUE_END_QUOTE) {
					value = temp.toString();
					temp = new StringBuffer();
					nvMap.put(name, value);
					skipWhiteSpace(reader);
					status = READ_NAME;
				}
				break;
			case '\n':
				if (status == READ_VALUE) {
					value = temp.toString();
					temp = new StringBuffer();
					nvMap.put(name, value);
					skipWhiteSpace(reader);
					status = READ_NAME;
					
					// Peeks at the next non-whitespace character to decide whether another item
					// follows in this section.
					c = reader.read();
					reader.unread(c);
					if (c != '*') {
						// An unquoted value ending at a newline, with no trailing comma, ends the
						// item. Unless a new section starts, the next item is parsed by a nested
						// call. This item is inserted at the position it held before that call,
						// so items keep file order, and nesting deepens by one for each item.
						getAttributeList(objFac, reader, sectionList, sectionType);
					}
				}
				break;
			case '"':
				// The opening quote is kept in the value; assignJAXB strips the first and last
				// characters later.
				if (status == READ_VALUE) {
					status = READ_VALUE_IN_QUOTE;
					temp.append((char) c);
				} else if (status == READ_VALUE_IN_QUOTE) {
					temp.append((char) c);
					status = READ_VALUE_END_QUOTE;
					// Skipping whitespace after the closing quote also consumes the newline, so
					// the item's end is decided by the next non-whitespace character.
					skipWhiteSpace(reader);
				}
				break;
			case '#':
				readComment(reader);
				break;
			case '*':
				if (status == READ_VALUE_IN_QUOTE) {
					temp.append("*");
					break;
				}

				// Outside quotes, a '*' ends the item and is pushed back so the caller's outer
				// loop reads the next section. After a nested call returns, this loop meets the
				// same '*' with an empty buffer and exits as well, storing nothing twice.
				exitLoop = true;
				reader.unread(c);
				value = temp.toString();
				if (value.length() > 0) {
					temp = new StringBuffer();
					nvMap.put(name, value);
					skipWhiteSpace(reader);
				}
				break;
			default:
				// After a closing quote, a character other than a comma ends the item; it is
				// pushed back to become the first character of the next item's title, which the
				// nested call reads.
				if (status == READ_VALUE_END_QUOTE) {
					reader.unread(c);
					value = temp.toString();
					temp = new StringBuffer();
					nvMap.put(name, value);
					skipWhiteSpace(reader);
					status = READ_NAME;
					
					if (c != '*') {
						getAttributeList(objFac, reader, sectionList, sectionType);
					}
				} else {
					temp.append((char) c);
				}
			}
		}
		
		// At end of input an unquoted last value has no terminator, so it is stored here.
		if (status == READ_VALUE && temp.length() > 0) {
			nvMap.put(name, temp.toString());
		}
		if (titleName != null)
		{
			// Entries are applied only after the whole item, and any items nested after it, have
			// been read.
			invokeMethod(objFac, obj, nvMap);
			sectionList.add(index, obj);
		}
	}

	/**
	 * Consumes whitespace and pushes back the first other character for the next read.
	 */
	private static void skipWhiteSpace(PushbackReader reader) throws IOException {
		int c = reader.read();
		while (Character.isWhitespace((char) c)) {
			c = reader.read();
		}
		reader.unread(c);
	}

	/**
	 * Caches the String class once a String argument type is first needed.
	 */
	private static Class stringClass;
	/**
	 * Looks up a class by name and rethrows a missing class as NoClassDefFoundError, with the
	 * original exception as its cause.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
