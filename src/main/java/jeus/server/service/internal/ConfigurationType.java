package jeus.server.service.internal;

import java.io.File;
import java.io.Serializable;

import jeus.util.RuntimeContext;
import jeus.util.server.JeusEnvironment;

/**
 * JEUS 설정 파일 (~.xml) 객체 타입을 나타내는 클래스
 */
public class ConfigurationType implements Serializable
{
	static final long serialVersionUID = -4243631049657530737L;

	/**
	 * Shared domain instance. Its security domain stays null because domain is not a security
	 * type.
	 */
	public static final ConfigurationType DOMAIN_TYPE = new ConfigurationType(ROOT_TYPE.domain);

	// 전체 도메인 구성 정보가 담긴 객체인 경우 rootType이  domain이며
	// 그 외에는 세부 설정 정보에 해당하는 ROOT_TYPE 중 하나로 정의됨 
	private ROOT_TYPE root_type;
	
	// 하나의 도메인에서 사용되는 보안 도메인 정보를 구분하고, 해당 보안 도메인의 accounts, policies 정보를 구분하기 위해 사용함
	private String securityDomainName;

	public ConfigurationType(ROOT_TYPE rootType) {
		this(rootType, null);
	}

	/**
	 * Only accounts and policies keep a security domain name, and null becomes "SYSTEM_DOMAIN".
	 * For any other type the argument is dropped and the field stays null.
	 */
	public ConfigurationType(ROOT_TYPE rootType, String securityDomainName) {
		this.root_type = rootType;
		if (rootType.isSecurityType()) {
			if (securityDomainName != null) {
				this.securityDomainName = securityDomainName;
			} else {
				this.securityDomainName = "SYSTEM_DOMAIN";
			}
		}
	}

	public boolean isDomainType() {
		return root_type == ROOT_TYPE.domain;
	}

	public boolean isAccountType() {
		return root_type == ROOT_TYPE.accounts;
	}

	public ROOT_TYPE getRootType() {
		return root_type;
	}

	public String getSecurityDomain() {
		if (root_type.isSecurityType()) {
			return securityDomainName != null ? securityDomainName : "SYSTEM_DOMAIN";
		} else {
			return null;
		}
	}

	public static File getConfigLockFile() {
		return new File(JeusEnvironment.getConfigDirPath() + File.separator + "config.lck");
	}

	/**
	 * Builds the path from the domains directory and the given name, e.g.
	 * domainsDir/d1/config/config.lck.
	 */
	public static File getConfigLockFile(String domainName) {
		return new File(RuntimeContext.domainsDirPath + File.separator + domainName
				+ File.separator + "config" + File.separator + "config.lck");
	}

	/**
	 * 파일 경로 이름을 리턴함
	 * @return 설정 파일의 상대 경로, 해당하는 타입이 없으면 null
	 */
	public String getXMLPath() {

		// Example: accounts in "SYSTEM_DOMAIN" gives security/SYSTEM_DOMAIN/accounts.xml with the
		// platform separator. jarscan matches no branch and yields null.
		if (root_type == ROOT_TYPE.domain) {
			return root_type.xmlName;
		} else if (root_type.isSecurityType()) {
			return "security" + File.separator 
					+ securityDomainName + File.separator + root_type.xmlName;
		} else if (root_type.isServletType()) {
			return "servlet" + File.separator + root_type.xmlName;
		} else if (root_type.isSecurityKeyType()) {
			return "security" + File.separator + root_type.xmlName;
		} else if (root_type.isSecurityPolicyType()) {
			return "security" + File.separator + root_type.xmlName;

		} else {
			return null;
		}
	}

	public String toString() {
		if (root_type.isSecurityType()) {
			return root_type.xmlName + ":" + securityDomainName;
		} else {
			return root_type.xmlName;
		}
	}

	/**
	 * Equality and hash both use toString, e.g. "accounts.xml:SYSTEM_DOMAIN". Changing an xmlName
	 * therefore changes map keys.
	 */
	public boolean equals(Object object) {
		if (object instanceof ConfigurationType) {
			return toString().equals(object.toString());
		}
		return false;
	}

	public int hashCode() {
		return toString().hashCode();
	}

	/**
	 * 각 ROOT_TYPE은 설정 파일을 객체화할 때 사용하는 최상위 엘리먼트 이름과 1:1로 대응되는 설정 파일임
	 * 예를 들어 accounts 엘리먼트를 가지고 있는 XML 파일은 accounts.xml임
	 *
	 */
	public enum ROOT_TYPE {
		/**
		 * xmlName is the file name and also the identity key, so every value needs a distinct one.
		 * The policy entry has no extension.
		 */
		domain("domain.xml"), accounts("accounts.xml"), policies("policies.xml"), 
									webXml("web.xml"), 
									webCommonXml("webcommon.xml"),
									securityKey("security.key"),
									policy("policy"),
									jarscan("jarscan.properties"),
									;
		public String xmlName;

		private ROOT_TYPE(String xmlName) {
			this.xmlName = xmlName;
		}

		/**
		 * 보안 도메인의 설정 파일들이냐를 알아보기 위한 메소드임
		 * @return boolean 값
		 */
		public boolean isSecurityType() {
			return this == accounts || this == policies;
		}

		public boolean isSecurityKeyType() {
			return this == securityKey;
		}

		public boolean isSecurityPolicyType() {
			return this == policy;
		}

		public boolean isServletType() {
			return this == webXml || this == webCommonXml;
		}
	}
	
	
}
