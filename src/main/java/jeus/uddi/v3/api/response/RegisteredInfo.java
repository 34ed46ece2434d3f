/*
 * Pairs a truncated flag with optional BusinessInfos and TModelInfos collections, and maps them to
 * and from RegisteredInfoType. Parsing wraps each nested bound collection in its matching class
 * only when that collection is present. Marshalling delegates to those classes and casts their
 * results back to the bound types.
 */
package jeus.uddi.v3.api.response;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.BusinessInfosType;
import jeus.uddi.xmlbinding.v3.datatype.RegisteredInfoType;
import jeus.uddi.xmlbinding.v3.datatype.TModelInfosType;

import org.w3c.dom.Element;

public class RegisteredInfo extends AbstractRegistryObject {

	private boolean truncated;
	private BusinessInfos businessInfos;
	private TModelInfos tModelInfos;

	public RegisteredInfo() {
	}

	public RegisteredInfo(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public RegisteredInfo(Object o) {
		construct(o);
	}

	/**
	 * An absent nested collection leaves its field null, and getMarshallingObject then skips it,
	 * so a section missing on input is also missing on output.
	 */
	private void construct(Object o) {
		RegisteredInfoType unmarshalledRI = (RegisteredInfoType) o;

		setTruncated(unmarshalledRI.isTruncated());

		if (unmarshalledRI.getBusinessInfos() != null) {
			setBusinessInfos(new BusinessInfos(unmarshalledRI.getBusinessInfos()));
		}

		if (unmarshalledRI.getTModelInfos() != null) {
			setTModelInfos(new TModelInfos(unmarshalledRI.getTModelInfos()));
		}
	}

	public Object getMarshallingObject() throws BindException {
		RegisteredInfoType ri;
		try {
			ri = getObjectFactory().createRegisteredInfo();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		// truncated is a primitive, so it is always written; it is false unless set.
		ri.setTruncated(truncated);
		if (businessInfos != null) {
			ri.setBusinessInfos((BusinessInfosType) businessInfos.getMarshallingObject());
		}
		if (tModelInfos != null) {
			ri.setTModelInfos((TModelInfosType) tModelInfos.getMarshallingObject());
		}

		return ri;
	}

	public boolean isTruncated() {
		return truncated;
	}

	public void setTruncated(boolean truncated) {
		this.truncated = truncated;
	}

	public BusinessInfos getBusinessInfos() {
		return businessInfos;
	}

	public void setBusinessInfos(BusinessInfos businessInfos) {
		this.businessInfos = businessInfos;
	}

	public TModelInfos getTModelInfos() {
		return tModelInfos;
	}

	public void setTModelInfos(TModelInfos tModelInfos) {
		this.tModelInfos = tModelInfos;
	}

}
