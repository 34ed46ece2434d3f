/*
 * Builds a TmaxClusterDescriptor from a bound TmaxClusterType in one static call: the type is
 * stripped first and stored whole, then the export name and delegation source are copied only when
 * set.
 */
package jeus.descriptor.bind;

import java.io.Serializable;

import jeus.descriptor.extresource.TmaxClusterDescriptor;
import jeus.tool.common.xml.XMLConverterException;
import jeus.xml.binding.jeusDD.TmaxClusterType;

/**
 * Descriptor factory for TmaxClusterDescriptor.
 *
 */
public class TmaxClusterDescriptorJB extends TmaxClusterDescriptor implements Serializable {
	public static TmaxClusterDescriptor getTmaxDescriptor(TmaxClusterType tmaxClusterType) throws XMLConverterException {
		// Changes the caller's object in place before it is stored in the descriptor.
		tmaxClusterType.strip();
		// Returns a plain TmaxClusterDescriptor, not this subclass.
		TmaxClusterDescriptor tmaxClusterDesc = new TmaxClusterDescriptor();

		tmaxClusterDesc.setTmaxClusterType(tmaxClusterType);
		// Unset fields are not overwritten and keep the descriptor's own defaults.
		if (tmaxClusterType.isSetExportName()) {
			tmaxClusterDesc.setExportName(tmaxClusterType.getExportName());
		}
		if (tmaxClusterType.isSetTmaxDelegationSource())
			tmaxClusterDesc.setTmaxDelegationSource(tmaxClusterType.getTmaxDelegationSource());
		return tmaxClusterDesc;
	}
}
