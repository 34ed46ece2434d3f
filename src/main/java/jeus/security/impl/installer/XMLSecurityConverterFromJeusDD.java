/*
 * Builds one configured Domain from one security-domain entry of a parsed JEUS deployment
 * descriptor: its key store, trust store and cache settings, plus a list of security Service
 * instances. createDomain looks the entry up by name and loads the stores through loadKeyStore and
 * loadTrustStore, which both resolve their locations with validateAndGetURL. It then walks the
 * authentication, authorization, identity assertion, credential mapping, credential verification,
 * audit and subject validation sections, choosing either a built-in service class or a class named
 * in the descriptor. The two getService overloads create services reflectively; they are collected
 * in a list and added to the Domain in the order built. The class keeps no fields, so calls share
 * only the JVM-wide security property and static login configuration state they change.
 */
package jeus.security.impl.installer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.security.auth.login.AppConfigurationEntry;

import jeus.security.base.Domain;
import jeus.security.base.Service;
import jeus.security.impl.login.JeusSecurityConfiguration;
import jeus.security.impl.login.KerberosSharedStateLoginModule;
import jeus.security.resource.CacheInfo;
import jeus.security.spi.SecurityInstaller;
import jeus.security.util.LoggerUtil;
import jeus.util.XmlUtils;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Security;
import jeus.util.message.JeusMessage_Security_Exception;
import jeus.util.properties.JeusSslProperties;
import jeus.util.security.NameAndPathUtil;
import jeus.util.security.SecurityConstants;
import jeus.util.security.encrypt.DecryptionException;
import jeus.util.security.encrypt.EncryptionUtil;
import jeus.xml.binding.jeusDD.AuditType;
import jeus.xml.binding.jeusDD.AuthenticationType;
import jeus.xml.binding.jeusDD.AuthorizationType;
import jeus.xml.binding.jeusDD.CacheConfigType;
import jeus.xml.binding.jeusDD.ConfigFileType;
import jeus.xml.binding.jeusDD.CredentialMappingType;
import jeus.xml.binding.jeusDD.CredentialVerificationType;
import jeus.xml.binding.jeusDD.CustomPropertyType;
import jeus.xml.binding.jeusDD.DatabaseRepositoryType;
import jeus.xml.binding.jeusDD.DbdriverConfigType;
import jeus.xml.binding.jeusDD.DefaultAuditServiceType;
import jeus.xml.binding.jeusDD.DefaultCredentialMappingServiceType;
import jeus.xml.binding.jeusDD.DefaultCredentialVerificationServiceType;
import jeus.xml.binding.jeusDD.DefaultIdentityAssertionType;
import jeus.xml.binding.jeusDD.DefaultUserMapperType;
import jeus.xml.binding.jeusDD.IdentityAssertionType;
import jeus.xml.binding.jeusDD.JaasLoginConfigType;
import jeus.xml.binding.jeusDD.KerberosIdentityAssertionType;
import jeus.xml.binding.jeusDD.KeystoreConfigType;
import jeus.xml.binding.jeusDD.RepositoryServiceType;
import jeus.xml.binding.jeusDD.SecurityDomainType;
import jeus.xml.binding.jeusDD.SecurityServicePropertyType;
import jeus.xml.binding.jeusDD.SecurityServiceType;
import jeus.xml.binding.jeusDD.SubjectValidationType;
import jeus.xml.binding.jeusDD.X509CredentialMappingType;
import jeus.xml.binding.jeusDD.X509IdentityAssertionType;
import jeus.xml.binding.jeusDD.XmlFileRepositoryType;

/**
 * Has no fields, so one instance can build several domains. Each createDomain call still changes
 * the process-wide login.configuration.provider property, and the Kerberos branch changes static
 * state in JeusSecurityConfiguration and KerberosSharedStateLoginModule.
 */
public class XMLSecurityConverterFromJeusDD
{
	public XMLSecurityConverterFromJeusDD()
	{
	}

	/**
	 * Returns null when the map or name is null, or when the map has no entry for the name.
	 * Otherwise the map value must be a SecurityDomainType, or the cast fails. Reflection,
	 * decryption, store loading and login configuration failures propagate as exceptions, and no
	 * Domain is returned.
	 */
	public Domain createDomain(Map domainsInfoMap, String domainName, String description) throws Exception
	{
		//null check for domainsInfoMap, domainName
		if(domainsInfoMap == null || domainName == null)	return null;

		// Setting this java.security property makes JAAS Configuration lookups use
		// JeusSecurityConfiguration. It is set before the entry is checked, so it takes effect
		// even when null is returned for a missing domain.
		Security.setProperty("login.configuration.provider", "jeus.security.impl.login.JeusSecurityConfiguration");

		SecurityDomainType securityDomainType = (SecurityDomainType)domainsInfoMap.get(domainName);

		if(securityDomainType == null) return null;

		//create a Domain
		Domain domain = new Domain(domainName, description);

		//services list
		List<Service> servicesList = new ArrayList<Service>();

		AuthenticationType authenticationType = null;
		AuthorizationType authorizationType = null;

		// keystoreConfig, truststoreConfig
        if(securityDomainType.isSetKeystoreConfig())
        {
           // The key store and trust store blocks are independent. Either can be configured
           // without the other, and each is applied to the domain only when its path element is
           // set.
           KeystoreConfigType keyStoreConfig = securityDomainType.getKeystoreConfig();

           if (keyStoreConfig.isSetKeystorePath())
           {
              // An explicit store password is stored encrypted and is decrypted here. Without one,
              // the JeusSslProperties default key store password is used.
              String keyStorePassword = keyStoreConfig.isSetKeystorePassword() ? EncryptionUtil.decryptPassword(keyStoreConfig.getKeystorePassword()) : JeusSslProperties.SSL_KEY_STORE_PASSWORD;
              String path = keyStoreConfig.getKeystorePath();
              char[] password;
              char[] keypassword;
              try
              {
                 password = keyStorePassword.toCharArray();
            	 // The key password falls back to the store password, so a store whose private
            	 // keys share the store password needs no separate key password. For example,
            	 // store password "a" with no key password gives keypassword "a".
            	 keypassword = keyStoreConfig.isSetKeystoreKeypassword() ? EncryptionUtil.decryptPassword(keyStoreConfig.getKeystoreKeypassword()).toCharArray() : keyStorePassword.toCharArray();
              }
              catch(DecryptionException e)
              {
            	  // Decryption failures are logged with security message 73 when that level is
            	  // enabled and then rethrown, so createDomain ends without building a domain.
            	  if(LoggerUtil.logger.isLoggable(JeusMessage_Security._73_LEVEL)) LoggerUtil.logger.log(JeusMessage_Security._73_LEVEL, JeusMessage_Security._73, e);
            	  throw e;
              }
              // loadKeyStore also initializes a KeyManagerFactory with keypassword, so a wrong key
              // password fails here, before anything is stored on the domain.
              KeyStore keystore = loadKeyStore(path, password, keypassword);

              if(keystore != null)
              {
            	  // The domain keeps the loaded store together with both passwords as char arrays
            	  // and the configured path. The alias is copied only when given.
            	  domain.setKeyStore(keystore);
    	          domain.setKeyStorePass(password);
    	          domain.setKeyStorePath(path);
    	          domain.setKeyStoreKeyPass(keypassword);
    	          if (keyStoreConfig.isSetKeystoreAlias()) domain.setKeyStoreAlias(keyStoreConfig.getKeystoreAlias());
              }
           }

           if (keyStoreConfig.isSetTruststorePath())
           {
              String path = keyStoreConfig.getTruststorePath();
              char[] password;
              try
              {
                 // Follows the same fallback as the key store: an encrypted trust store password
                 // is decrypted, otherwise the JeusSslProperties default trust store password is
                 // used.
                 password = keyStoreConfig.isSetTruststorePassword() ? EncryptionUtil.decryptPassword(keyStoreConfig.getTruststorePassword()).toCharArray() : JeusSslProperties.SSL_TRUST_STORE_PASSWORD.toCharArray();
              }
              catch(DecryptionException e)
              {
            	  if(LoggerUtil.logger.isLoggable(JeusMessage_Security._73_LEVEL)) LoggerUtil.logger.log(JeusMessage_Security._73_LEVEL, JeusMessage_Security._73, e);
            	  throw e;
              }
              // loadTrustStore also initializes a TrustManagerFactory with the store, so an
              // unusable trust store fails here.
              KeyStore truststore = loadTrustStore(path, password);

              if(truststore != null)
              {
            	  domain.setTrustStore(truststore);
                  domain.setTrustStorePass(password);
                  domain.setTrustStorePath(path);
              }
           }
        }

        // cacheConfig
        if(securityDomainType.isSetCacheConfig())
        {
           CacheConfigType cacheConfig = securityDomainType.getCacheConfig();
           // min, max and timeout are read only after XmlUtils.fillDefault has run on the cache
           // element. The three values go unchanged into a new CacheInfo.
           XmlUtils.fillDefault(cacheConfig);

           int min = cacheConfig.getMin();
           int max = cacheConfig.getMax();
           long timeout = cacheConfig.getTimeout();

           domain.setCacheInfo(new CacheInfo(min, max, timeout));
        }

        // the user-to-certificate mapping service is always registered
        servicesList.add(getService(SecurityConstants.DEFAULT_USER_TO_CERT_MAPPING_SERVICE_CLASSNAME));

        // A domain with custom services takes a short path. It keeps the store and cache settings
        // above, receives the user-to-certificate mapping service and then each listed custom
        // service in order, and returns at once. The authentication, authorization and later
        // sections are therefore not read for it.
        if(securityDomainType.isSetCustomService())
        {
        	//add service in servicesList to domain
    		for(Service service : servicesList)
    			domain.addService(service);

           // Each custom entry is instantiated from its own class name and configured with its own
           // properties through getService(SecurityServiceType).
           for(SecurityServiceType securityServiceType : securityDomainType.getCustomService())
              domain.addService(getService(securityServiceType));

           return domain;
        }

        // Authentication always yields exactly two services, a repository service and an
        // authentication service. When the section is absent, both are the defaults added in the
        // else branch.
        if(securityDomainType.isSetAuthentication())
        {
        	//Authentication
	        authenticationType = securityDomainType.getAuthentication();

	        //create a Service for repository
	        Service s;

	        // authentication repository service
	        if(authenticationType.isSetRepositoryService()) // Internal Repository Type
	        {
	           RepositoryServiceType repositoryService = authenticationType.getRepositoryService();

	           // Repository kinds are checked in the order XML file, database, custom. If none is
	           // set, the default file realm repository is used.
	           if(repositoryService.isSetXmlFileRepository()) // xml
	           {
		           XmlFileRepositoryType xmlRepository = repositoryService.getXmlFileRepository();

		           //File repository will be /security config dir/domain name/accounts.xml
		           s = getService(SecurityConstants.DEFAULT_SYSTEM_AUTHENTICATION_FILEREALM_REPOSITORY_SERVICE_CLASSNAME);

		           String filePath = null;
		           String fileName = null;

		           if(xmlRepository.isSetConfigFile())
		           {
		              ConfigFileType configFile = xmlRepository.getConfigFile();
		              // A configured path may start with ${JEUS_HOME}, which getAbsolutePath
		              // replaces with the jeus.home system property. The path is given an ending
		              // separator first so the domain and file names can be appended directly.
		              if (configFile.isSetFilepath()) filePath = getAbsolutePath(NameAndPathUtil.getPathWithEndingSeparator(configFile.getFilepath()));
		              if (configFile.isSetFilename()) fileName = configFile.getFilename();
		           }

		           // Without a configured path, the base security configuration directory from the
		           // installer environment is used; the file name falls back to accounts.xml.
		           if(filePath == null) filePath = NameAndPathUtil.getPathWithEndingSeparator(SecurityInstaller.getEnvironment().baseSecurityConfigurationDirectory);
		           if(fileName == null) fileName = "accounts.xml";

		           // The path is built as directory, then the domain name as a subdirectory, then
		           // the file name. For example, if the helper returns "/sec/" for the directory
		           // and "dom1/" for the name, the property becomes "/sec/dom1/accounts.xml".
		           s.setProperty("filename-accounts", filePath + NameAndPathUtil.getPathWithEndingSeparator(securityDomainType.getName()) + fileName);
	           }
	           else if(repositoryService.isSetDatabaseRepository()) // database
	           {
	               DatabaseRepositoryType databaseRepository = repositoryService.getDatabaseRepository();

	               s = getService(SecurityConstants.DEFAULT_AUTHENTICATION_DBREALM_REPOSITORY_SERVICE_CLASSNAME);

	               //configure dbrealm-related properties
	               if(databaseRepository.isSetDatasourceId()) //configure datasource
	               {
	                  s.setProperty("datasource-id", databaseRepository.getDatasourceId());
	               }
	               else if(databaseRepository.isSetDbdriverConfig()) //configure db driver
	               {
	                  DbdriverConfigType dbdriverConfig = databaseRepository.getDbdriverConfig();
	                  s.setProperty("vendor", dbdriverConfig.getVendor());
	                  s.setProperty("driver", dbdriverConfig.getDriver());
	                  s.setProperty("url", dbdriverConfig.getUrl());
	                  s.setProperty("username", dbdriverConfig.getUsername());
	                  s.setProperty("password", dbdriverConfig.getPassword());
	               }
	           }
	           else if(repositoryService.isSetCustomRepository()) // custom repository
	           {
	              SecurityServiceType sst = repositoryService.getCustomRepository();
	              //get service for custom repository
	              s = getService(sst);
	           }
	           else s = getService(SecurityConstants.DEFAULT_SYSTEM_AUTHENTICATION_FILEREALM_REPOSITORY_SERVICE_CLASSNAME);
	        }
	        else
	        {
	        	//create fileRealm system authentication service with default settings if nothing is defined in conf files.
	        	s = getService(SecurityConstants.DEFAULT_SYSTEM_AUTHENTICATION_FILEREALM_REPOSITORY_SERVICE_CLASSNAME);
	        }
	        servicesList.add(s);

	        // Only one authentication service is chosen, checked in the order JAAS login
	        // configuration, custom service, default service.
	        if(authenticationType.isSetJaasLoginConfig())
	        {
	           // authentication service - jaas authentication
	        	JaasLoginConfigType loginConfigType = authenticationType.getJaasLoginConfig();

	           Security.setProperty("login.configuration.provider","jeus.security.impl.login.JeusSecurityConfiguration");
	           JeusSecurityConfiguration loginConfig = new JeusSecurityConfiguration();
	           // The login configuration is loaded under the domain name and attached to the
	           // domain before the JAAS authentication service class is added to the list.
	           loginConfig.loadLoginConfig(domainName, loginConfigType);

	           domain.setLoginConfig(loginConfig);

	           servicesList.add(getService(SecurityConstants.DEFAULT_JAAS_AUTHENTICATION_SERVICE_CLASSNAME));
	        }
	        else if(authenticationType.isSetCustomAuthenticationService()) // custom authentication service
	        {
	           SecurityServiceType sst = authenticationType.getCustomAuthenticationService();
	           //get service for custom authentication service
	           servicesList.add(getService(sst));
	        }
	        else servicesList.add(getService(SecurityConstants.DEFAULT_AUTHENTICATION_SERVICE_CLASSNAME));
		  }
		  else // (!securityDomainType.isSetAuthentication()) 가 default 값
		  {
			  // With no authentication section, the default authentication service is listed
			  // before the file realm repository. When the section exists, the repository service
			  // comes first.
			  servicesList.add(getService(SecurityConstants.DEFAULT_AUTHENTICATION_SERVICE_CLASSNAME));
			  servicesList.add(getService(SecurityConstants.DEFAULT_SYSTEM_AUTHENTICATION_FILEREALM_REPOSITORY_SERVICE_CLASSNAME));
		  }

        // Authorization mirrors authentication: a repository service followed by a decision
        // service, with defaults for both when the section is absent.
        if(securityDomainType.isSetAuthorization())
        {
	        //Authorization
	        authorizationType = securityDomainType.getAuthorization();

	        //create a Service for repository
	        Service s;

	        // An explicit repository service decides the repository even when a JACC service is
	        // also configured. In that case setJACCUsed is not called, but the JACC decision
	        // service is still chosen below.
	        if(authorizationType.isSetRepositoryService()) // Internal Repository Type
	        {
	           RepositoryServiceType repositoryService = authorizationType.getRepositoryService();

	           if(repositoryService.isSetXmlFileRepository()) // xml
	           {
		           XmlFileRepositoryType xmlRepository = repositoryService.getXmlFileRepository();

		           //File repository will be /security config dir/domain name/policies.xml
		           s = getService(SecurityConstants.DEFAULT_SYSTEM_AUTHORIZATION_FILEREALM_REPOSITORY_SERVICE_CLASSNAME);

		           String filePath = null;
		           String fileName = null;

		           if(xmlRepository.isSetConfigFile())
		           {
		              ConfigFileType configFile = xmlRepository.getConfigFile();
		              if (configFile.isSetFilepath()) filePath = getAbsolutePath(NameAndPathUtil.getPathWithEndingSeparator(configFile.getFilepath()));
		              if (configFile.isSetFilename()) fileName = configFile.getFilename();
		           }

		           // Without a configured path, the base security configuration directory is used;
		           // the file name falls back to policies.xml.
		           if(filePath == null) filePath = NameAndPathUtil.getPathWithEndingSeparator(SecurityInstaller.getEnvironment().baseSecurityConfigurationDirectory);
		           if(fileName == null) fileName = "policies.xml";

		           // Uses the same layout as the accounts file: directory, domain-name
		           // subdirectory, then the file name.
		           s.setProperty("filename-policies", filePath + NameAndPathUtil.getPathWithEndingSeparator(securityDomainType.getName()) + fileName);
	           }
	           else if(repositoryService.isSetDatabaseRepository()) // database
	           {
	               DatabaseRepositoryType databaseRepository = repositoryService.getDatabaseRepository();

	               s = getService(SecurityConstants.DEFAULT_AUTHORIZATION_DBREALM_REPOSITORY_SERVICE_CLASSNAME);

	               //configure dbrealm-related properties
	               if(databaseRepository.isSetDatasourceId()) //configure datasource
	               {
	                  s.setProperty("datasource-id", databaseRepository.getDatasourceId());
	               }
	               else if(databaseRepository.isSetDbdriverConfig()) //configure db driver
	               {
	                  DbdriverConfigType dbdriverConfig = databaseRepository.getDbdriverConfig();
	                  s.setProperty("vendor", dbdriverConfig.getVendor());
	                  s.setProperty("driver", dbdriverConfig.getDriver());
	                  s.setProperty("url", dbdriverConfig.getUrl());
	                  s.setProperty("username", dbdriverConfig.getUsername());
	                  s.setProperty("password", dbdriverConfig.getPassword());
	               }
	           }
	           else if(repositoryService.isSetCustomRepository()) // custom repository
	           {
	              SecurityServiceType sst = repositoryService.getCustomRepository();
	              //get service for custom repository
	              s = getService(sst);
	           }
	           else s = getService(SecurityConstants.DEFAULT_SYSTEM_AUTHORIZATION_FILEREALM_REPOSITORY_SERVICE_CLASSNAME);
	        }
	        else if(authorizationType.isSetJaccService())
	        {
	        	//JACC repository
        		s = getService(SecurityConstants.DEFAULT_JACC_AUTHORIZATION_REPOSITORY_SERVICE_CLASSNAME);
        		//mark jacc used
        		domain.setJACCUsed(true);
	        }
	        else
	        {
	        	//create service with default authorization repository
	        	s = getService(SecurityConstants.DEFAULT_SYSTEM_AUTHORIZATION_FILEREALM_REPOSITORY_SERVICE_CLASSNAME);
	        }
	        servicesList.add(s);

	        //Authorization policy decision service
	        if(authorizationType.isSetJaccService())
	        {
        		// A jacc-service element selects the JACC decision service ahead of any custom
        		// authorization service.
        		servicesList.add(getService(SecurityConstants.DEFAULT_JACC_AUTHORIZATION_SERVICE_CLASSNAME));
	        }
	        else if(authorizationType.isSetCustomAuthorizationService())
	        {
	           SecurityServiceType sst = authorizationType.getCustomAuthorizationService();
	           //get service for custom authorization service
	           servicesList.add(getService(sst));
	        }
	        else servicesList.add(getService(SecurityConstants.DEFAULT_AUTHORIZATION_SERVICE_CLASSNAME));
		  }
		  else // (!securityDomainType.isSetAuthorization()) 가 default 값
		  {
			  // With no authorization section, the default decision service is listed before the
			  // file realm repository.
			  servicesList.add(getService(SecurityConstants.DEFAULT_AUTHORIZATION_SERVICE_CLASSNAME));
			  servicesList.add(getService(SecurityConstants.DEFAULT_SYSTEM_AUTHORIZATION_FILEREALM_REPOSITORY_SERVICE_CLASSNAME));
		  }

      // identity assertion
	  if(securityDomainType.isSetIdentityAssertion())
      {
	           // Choices are checked in the order default service, Kerberos, custom. When neither
	           // of the first two is set, the custom service element is read.
	           IdentityAssertionType identityAssertionType = securityDomainType.getIdentityAssertion();

	           if (identityAssertionType.isSetDefaultIdentityAssertionService())
	           {
	               DefaultIdentityAssertionType defaultIdentityAssertionType = identityAssertionType.getDefaultIdentityAssertionService();

	               // A default identity assertion service is created only in its X.509 form, and
	               // it is added to the list at the end of this block.
	               if (defaultIdentityAssertionType.isSetX509IdentityAssertion())
	               {
	                   Service s = getService(SecurityConstants.DEFAULT_IDENTITYASSERTION_SERVICE_CLASSNAME);
	                   X509IdentityAssertionType x509IdentityAssertionType = defaultIdentityAssertionType.getX509IdentityAssertion();

	                   String filePath = null;
	                   String fileName = null;

	                   if(x509IdentityAssertionType.isSetConfigFile())
	                   {
	                       ConfigFileType configFile = x509IdentityAssertionType.getConfigFile();
	                       if (configFile.isSetFilepath()) filePath = getAbsolutePath(NameAndPathUtil.getPathWithEndingSeparator(configFile.getFilepath()));
	                       if (configFile.isSetFilename()) fileName = configFile.getFilename();
	                   }

	                   if(filePath == null) filePath = NameAndPathUtil.getPathWithEndingSeparator(SecurityInstaller.getEnvironment().baseSecurityConfigurationDirectory);
	                   // The certificate-to-user map file defaults to cert-user-map.xml in the
	                   // base security configuration directory.
	                   if(fileName == null) fileName = "cert-user-map.xml";

	                   // Built like the accounts path: directory, then domain-name subdirectory,
	                   // then file name.
	                   s.setProperty("filename-cert-user-map", filePath + NameAndPathUtil.getPathWithEndingSeparator(securityDomainType.getName()) + fileName);

	                   // user mapper settings
	                   if (x509IdentityAssertionType.isSetDefaultUserMapper())
	                   {
	                        DefaultUserMapperType defaultUserMapperType = x509IdentityAssertionType.getDefaultUserMapper();

	                        if(defaultUserMapperType.isSetCertAttrType()) s.setProperty("cert-attr-type", defaultUserMapperType.getCertAttrType());
	                        if(defaultUserMapperType.isSetAttributeType()) s.setProperty("attr-key", defaultUserMapperType.getAttributeType());
	                        if(defaultUserMapperType.isSetAttributeValueDelimiter()) s.setProperty("attr-value-delimiter", defaultUserMapperType.getAttributeValueDelimiter());
	                   }
	                   else
	                   {
	                        CustomPropertyType cpt = x509IdentityAssertionType.getCustomUserMapper();

	                        if(cpt != null)
	                        {
	                            for(SecurityServicePropertyType pt : cpt.getProperty())
	                            {
	                                s.setProperty(pt.getName(), pt.getValue());
	                            }
	                        }
	                   }
	                   servicesList.add(s); //add default identityassertion service
	               }
	          }
	          else if(identityAssertionType.isSetKerberosIdentityAssertion())
	          {
	                   KerberosIdentityAssertionType kiaType = identityAssertionType.getKerberosIdentityAssertion();

	                   String realmName = SecurityConstants.KERBEROS_REALM_NAME;
	                   String serviceName;

	                   if (kiaType.isSetServicePrincipal())
	                   {
	                       serviceName = kiaType.getServicePrincipal();
	                   }
	                   else
	                   {
	                       // Without a configured service principal, the name is built from the
	                       // realm constant. For example, realm R gives "krbtgt/R@R".
	                       serviceName = "krbtgt/" + realmName + "@" + realmName;
	                   }

	                   // The service name and password are handed to
	                   // KerberosSharedStateLoginModule before the login configuration that names
	                   // that module is registered.
	                   KerberosSharedStateLoginModule.initialize(serviceName, kiaType.getServicePassword());

	                   // Both entries use REQUIRED, so a login under this configuration succeeds
	                   // only if both modules succeed.
	                   AppConfigurationEntry.LoginModuleControlFlag controlFlag = AppConfigurationEntry.LoginModuleControlFlag.REQUIRED;

	                   AppConfigurationEntry[] entries = new AppConfigurationEntry[2];
	                   // The shared-state module comes first, with no options, so it runs before
	                   // Krb5LoginModule in the login sequence.
	                   entries[0] = new AppConfigurationEntry("jeus.security.impl.login.KerberosSharedStateLoginModule", controlFlag, new HashMap<String, String>());

	                   Map<String,String> options = new HashMap<String,String>();
	                   // These are standard Krb5LoginModule options. storeKey keeps the
	                   // principal's key in the Subject's private credentials, principal names the
	                   // service principal, and useFirstPass takes the user name and password from
	                   // the shared state instead of prompting.
	                   options.put("storeKey", "true");
	                   options.put("principal", serviceName);
	                   options.put("useFirstPass", "true");

	                   entries[1] = new AppConfigurationEntry("com.sun.security.auth.module.Krb5LoginModule", controlFlag, options);

	                   // The configuration is registered under the service name itself. This
	                   // branch adds no Service to the list.
	                   JeusSecurityConfiguration.addLoginConfig(serviceName, entries);
	          }
	          else // custom identityassertion service
	          {
	              // Any other configuration is treated as a custom identity assertion service
	              // described by this element.
	              SecurityServiceType sst = identityAssertionType.getCustomIdentityAssertionService();
	              //get service for custom identityassertion service
	              servicesList.add(getService(sst));
	          }
      }

      if(securityDomainType.isSetCredentialMapping())
      {
          CredentialMappingType credentialMappingType = securityDomainType.getCredentialMapping();

          // Default and custom credential mapping can both be configured. The default service is
          // listed first, followed by each custom service in descriptor order.
          if(credentialMappingType.isSetDefaultCredentialMappingService())
           {
               DefaultCredentialMappingServiceType defaultCredentialMappingServiceType = credentialMappingType.getDefaultCredentialMappingService();

              if (defaultCredentialMappingServiceType.isSetX509CredentialMapping())
              {
                   Service s = getService(SecurityConstants.DEFAULT_CREDENTIALMAPPING_SERVICE_CLASSNAME);
                   X509CredentialMappingType x509CredentialMappingServiceType = defaultCredentialMappingServiceType.getX509CredentialMapping();
                   // fillDefault runs before the getters are read. The truststore property is set
                   // only when a path is given, while truststore-password is set either way.
                   XmlUtils.fillDefault(x509CredentialMappingServiceType);

                   //truststore, truststore-password
                   if (x509CredentialMappingServiceType.isSetTruststorePath())
                    {
                        s.setProperty("truststore", x509CredentialMappingServiceType.getTruststorePath());
                    }
                    s.setProperty("truststore-password", x509CredentialMappingServiceType.getTruststorePassword());
                    servicesList.add(s); //add default credential mapping service
               }
          }

          if( credentialMappingType.isSetCustomCredentialMappingService())
            {
                for(SecurityServiceType sst :  credentialMappingType.getCustomCredentialMappingService())
                {
                    servicesList.add(getService(sst));
                }
          }
       }

       if(securityDomainType.isSetCredentialVerification())
       {
           CredentialVerificationType credentialVerificationType = securityDomainType.getCredentialVerification();

           if(credentialVerificationType.isSetDefaultCredentialVerificationService())
           {
	               DefaultCredentialVerificationServiceType defaultCredentialVerifictionService= credentialVerificationType.getDefaultCredentialVerificationService();

	               Service s;

	               // Password verification takes precedence over certificate verification. A
	               // default element with neither child still yields password verification.
	               if(defaultCredentialVerifictionService.isSetPasswordVerification())
	                    s = getService(SecurityConstants.DEFAULT_PASSWORD_VERIFICATION_SERVICE_CLASSNAME);
	               else if(defaultCredentialVerifictionService.isSetJeusCertificateVerification())
	                    s = getService(SecurityConstants.DEFAULT_CERTIFICATE_VERIFICATION_SERVICE_CLASSNAME);
	               else
	                    s = getService(SecurityConstants.DEFAULT_PASSWORD_VERIFICATION_SERVICE_CLASSNAME);

                servicesList.add(s);
           }

           // Custom verification services are added after the default one, in descriptor order.
           if( credentialVerificationType.isSetCustomCredentialVerificationService())
           {
                for(SecurityServiceType sst :  credentialVerificationType.getCustomCredentialVerificationService())
                    servicesList.add(getService(sst));
            }
        }
        else
         {
            // default credentialverification - password verification
            Service s = getService(SecurityConstants.DEFAULT_PASSWORD_VERIFICATION_SERVICE_CLASSNAME);
            // This default applies only when the credential-verification section is absent. When
            // the section is present but neither default nor custom service is set, no
            // verification service is added.
            servicesList.add(s);
         }

         // With no audit section, no audit service is registered.
         if(securityDomainType.isSetAudit())
         {
              AuditType auditType = securityDomainType.getAudit();

              if(auditType.isSetDefaultAuditService())
              {
                  DefaultAuditServiceType defaultAuditService = auditType.getDefaultAuditService();

                  // default audit service
                  Service s = getService(SecurityConstants.DEFAULT_AUDIT_SERVICE_CLASSNAME);

                  String filePath = null;
                  String fileName = null;

                  if(defaultAuditService.isSetConfigFile())
                  {
                     ConfigFileType configFile = defaultAuditService.getConfigFile();
                     if (configFile.isSetFilepath()) filePath = getAbsolutePath(NameAndPathUtil.getPathWithEndingSeparator(configFile.getFilepath()));
                     if (configFile.isSetFilename()) fileName = configFile.getFilename();
                  }

                  // Without a configured path, the base security configuration directory is used;
                  // the file name falls back to audit.log.
                  if(filePath == null) filePath = NameAndPathUtil.getPathWithEndingSeparator(SecurityInstaller.getEnvironment().baseSecurityConfigurationDirectory);
                  if(fileName == null) fileName = "audit.log";

                  // Unlike the repository and certificate map files, the audit log path has no
                  // domain-name subdirectory. With base "/sec/" and no file name, it is
                  // "/sec/audit.log".
                  s.setProperty("filename-audit-log", filePath + fileName);

                  if(defaultAuditService.isSetAuditLevel())
                  {
                      // The audit level is copied only when set.
                      s.setProperty("audit.level", defaultAuditService.getAuditLevel());
                  }

                servicesList.add(s);
              }

              if( auditType.isSetCustomAuditService())
              {
                  for(SecurityServiceType sst :  auditType.getCustomAuditService())
                  {
                      servicesList.add(getService(sst));
                  }
              }
          }

          // With no subject-validation section, no subject validation service is registered. When
          // the section is set, the default service comes before any custom ones.
          if(securityDomainType.isSetSubjectValidation())
          {
              SubjectValidationType subjectValidationType = securityDomainType.getSubjectValidation();

              if(subjectValidationType.isSetDefaultSubjectValidationService())
              {
                  Service s = getService(SecurityConstants.DEFAULT_SUBJECT_VALIDATION_SERVICE_CLASSNAME);
                  servicesList.add(s);
              }

              if( subjectValidationType.isSetCustomSubjectValidationService())
              {
                  for(SecurityServiceType sst :  subjectValidationType.getCustomSubjectValidationService())
                  {
                      servicesList.add(getService(sst));
                  }
              }
          }

		//add service in servicesList to domain
		for(Service service : servicesList)
			domain.addService(service);

		// The services were added to the domain in the order they were put into the list above.
		return domain;
    }

	/**
	 * Replaces a leading literal ${JEUS_HOME} with the jeus.home system property and returns other
	 * paths unchanged. For example, "${JEUS_HOME}/cfg/" becomes "/opt/jeus/cfg/" when jeus.home is
	 * "/opt/jeus". Only the start of the path is checked.
	 */
	private static String getAbsolutePath(String path)
	{
		String jeusHome = "${JEUS_HOME}";
		if(path.startsWith(jeusHome))
		{
			path = path.substring(jeusHome.length());
			path = System.getProperty("jeus.home") + path;
		}

		return path;
	}

	/**
	 * This method creates a service with given SecurityServiceType instance.<br>
	 * ie. 1) gets a class information from given argument.<br>
	 *     2) initiates a service.<br>
	 *     3) configure the service with property information in SecurityServiceType.<br>
	 *
	 * @param sst service configuration
	 * @return Service. service instance with given SecurityServiceType properties.
	 * @exception ClassNotFoundException class not found for creating a service.
	 * @exception InstantiationException service cannot instantiate
	 * @exception IllegalAccessException illegal access during service instantiation
	 **/
	private Service getService(SecurityServiceType sst) throws Exception
	{
		String clazz = sst.getClassname();
		// Class.newInstance needs an accessible no-argument constructor, and the class must
		// implement Service or the cast throws ClassCastException.
		Service s = (Service) Class.forName(clazz).newInstance();

		//services are configured with property information.
		for(SecurityServicePropertyType pt : sst.getProperty())
		{
			String name = pt.getName();
			String value = pt.getValue();
			// A property with no value is set to "true", so a bare flag property in the descriptor
			// reads as enabled.
			if(value != null)
				s.setProperty(name, value);
			else
				s.setProperty(name, "true");
		}
		return s;
	}

	/**
	 * This method creates a Service with given class name.<br>
	 * ie. 1) gets a class information from given argument.<br>
	 *     2) initiates a service.<br>
	 *
	 * @param clazz class name of the service
	 * @return Service. new service instance
	 * @exception ClassNotFoundException class not found for creating a service.
	 * @exception InstantiationException service cannot instantiate
	 * @exception IllegalAccessException illegal access during service instantiation
	 */
	private Service getService(String clazz) throws Exception
	{
		// Uses the same reflective creation as the other overload, but sets no properties; callers
		// set any they need afterwards.
		return (Service) Class.forName(clazz).newInstance();
	}

    /**
     * Loads the given key store and checks that a KeyManagerFactory can be
     * initialized with the key password.
     *
     * @param path - the key store location, or null for the default
     * @param storePassword - the key store pass
     * @param keyPassword  - the key pass
     * @return - the loaded KeyStore.
     * @throws Exception if the key store cannot be loaded or the algorithm is not available
     */
    private KeyStore loadKeyStore(String path, char[] storePassword, char[] keyPassword) throws Exception
    {
        // A null path falls back to the JeusSslProperties default location. The location may be a
        // URL or the path of an existing file.
        URL keystoreURL = validateAndGetURL(path != null ? path : JeusSslProperties.SSL_KEY_STORE_PATH);

         if (keystoreURL != null) {
             // The store type is always JKS. The stream is closed by try-with-resources whether
             // load succeeds or throws.
             KeyStore keyStore = KeyStore.getInstance("JKS");
             try (InputStream is = keystoreURL.openStream()) {
                 keyStore.load(is, storePassword);
             }
             String algorithm = KeyManagerFactory.getDefaultAlgorithm();
             KeyManagerFactory keyMgr = KeyManagerFactory.getInstance(algorithm);
             // The factory is built only as a check: KeyManagerFactory.init throws if the keys
             // cannot be recovered with keyPassword. The factory itself is discarded.
             keyMgr.init(keyStore, keyPassword);
             return keyStore;
         } else {
             return null;
         }
    }

    /**
     * Loads the given trust store and checks that a TrustManagerFactory can be
     * initialized with it.
     *
     * @param path - the trust store location, or null for the default
     * @param storePassword - the trust store pass
     * @return - the loaded KeyStore.
     * @throws Exception if the trust store cannot be loaded or the algorithm is not available
     */
    private KeyStore loadTrustStore(String path, char[] storePassword) throws Exception
    {
      	   // A null path falls back to the JeusSslProperties default trust store location.
      	   URL trustStoreURL = validateAndGetURL(path != null ? path : JeusSslProperties.SSL_TRUST_STORE_PATH);

        if (trustStoreURL != null)
        {
            KeyStore trustStore = KeyStore.getInstance("JKS");
            try (InputStream is = trustStoreURL.openStream()) {
                trustStore.load(is, storePassword);
            }
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustMgr = TrustManagerFactory.getInstance(algorithm);
            // As with the key store, the factory is initialized only to confirm the store is
            // usable and is then discarded.
            trustMgr.init(trustStore);
            return trustStore;
        } else {
            return null;
        }
    }

    /**
     * Tries the text as a URL first, so "file:/x/ks.jks" is used directly. Text without a
     * protocol, such as "/x/ks.jks", throws MalformedURLException, which is caught; it is then
     * accepted as a file path only if the file exists.
     */
    private URL validateAndGetURL(String storeURL) throws IOException
    {
        URL url = null;
        try {
            url = new URL(storeURL);
        } catch (MalformedURLException e) {
            // not a URL, try it as a file path
        }

        if (url == null)
        {
            File tst = new File(storeURL);
            if (tst.exists()) {
                // File.toURL turns the existing path into a file URL that openStream can read.
                url = tst.toURL();
            }
        }

        if (url == null)
        {
            // Reached when the text is neither a URL nor an existing file. The message 208 text
            // includes the location that was tried.
            throw new MalformedURLException(JeusMessageBundles.getMessage(JeusMessage_Security_Exception._208, storeURL));
        }

        return url;
    }
}
