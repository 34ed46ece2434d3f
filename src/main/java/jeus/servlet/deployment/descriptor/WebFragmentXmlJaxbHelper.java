/*
 * Builds a WebAppDescriptor flagged as a fragment from one parsed web-fragment element. It sets
 * the version and metadata-complete flag first, then the fragment name and ordering from the child
 * elements. It then runs the web.xml helpers and WebCommonJaxbHelper over the same element list,
 * and validates last, once every part has been filled in.
 */
package jeus.servlet.deployment.descriptor;

import java.util.List;

import javax.xml.bind.JAXBElement;

import jeus.xml.binding.j2ee.JavaIdentifierType;
import jeus.xml.binding.j2ee.OrderingType;
import jeus.xml.binding.j2ee.WebFragmentType;

/**
 * Reads a web-fragment.xml into a WebAppDescriptor marked as a fragment, with its name and its
 * relative ordering.
 */
public class WebFragmentXmlJaxbHelper {

	private WebFragmentXmlJaxbHelper() {
	}

	public static WebAppDescriptor convertFromJaxb(WebFragmentType webFragment) throws DescriptorException {
		WebAppDescriptor webAppDescriptor = new WebAppDescriptor();
		webAppDescriptor.setFragment(true);

		// A missing metadata-complete attribute counts as false.
		boolean metadataComplete = webFragment.isSetMetadataComplete() && webFragment.isMetadataComplete();
		WebXmlJaxbHelper.setVersionAndMetadaComplete(webAppDescriptor, webFragment.getVersion(), metadataComplete);

		List listFromJaxb = webFragment.getNameOrDescriptionAndDisplayName();
		for (Object element : listFromJaxb) {
			Object o = ((JAXBElement) element).getValue();
			// The element name is checked as well as the value type, so only the name element sets
			// the fragment name, which is trimmed.
			if (o instanceof JavaIdentifierType && "name".equals(((JAXBElement) element).getName().getLocalPart())) {
				webAppDescriptor.setName(((JavaIdentifierType) o).getValue().trim());
			} else if (o instanceof OrderingType) {
				webAppDescriptor.setOrderingDescriptor(new OrderingDescriptor((OrderingType) o));
			}
		}

		WebXmlJaxbHelper.configureCommonElements(listFromJaxb, webAppDescriptor);
		webAppDescriptor.setWebCommonDescriptor(WebCommonJaxbHelper.configWebCommon(listFromJaxb, webAppDescriptor));
		// Validation runs after the common and web-common parts are in place, so it sees the fully
		// built descriptor.
		WebXmlJaxbHelper.validate(listFromJaxb, webAppDescriptor);
		return webAppDescriptor;
	}
}
