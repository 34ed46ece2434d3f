/*
 * Builds a TmaxDescriptor from a bound TmaxType in one static call. The type is stored whole, and
 * the export name, host name and port are copied only when set. Pool sizes are copied only when
 * both the connection pool and its pooling element are set. Each setting that is not set keeps the
 * descriptor's default.
 */
package jeus.descriptor.bind;

import java.io.Serializable;

import jeus.descriptor.extresource.TmaxDescriptor;
import jeus.xml.binding.jeusDD.OldPoolingType;
import jeus.xml.binding.jeusDD.TmaxConnectionPoolType;
import jeus.xml.binding.jeusDD.TmaxType;

/**
 * Descriptor factory for TmaxDescriptor.
 *
 */
public class TmaxDescriptorJB extends TmaxDescriptor implements Serializable {
	public static TmaxDescriptor getTmaxDescriptor(TmaxType tmaxType) {
		TmaxDescriptor tmaxDesc = new TmaxDescriptor();

		tmaxDesc.setTmaxType(tmaxType);
		if (tmaxType.isSetExportName()) {
			tmaxDesc.setExportName(tmaxType.getExportName());
		}
		if (tmaxType.isSetHostName()) {
			tmaxDesc.setHostName(tmaxType.getHostName());
		}
		if (tmaxType.isSetPort()) {
			tmaxDesc.setPort(tmaxType.getPort());
		}
		
		// Fetched before the isSet check but dereferenced only inside it.
		TmaxConnectionPoolType tcpt = tmaxType.getTmaxConnectionPool();
		if (tmaxType.isSetTmaxConnectionPool()) {
			// Likewise fetched ahead of its isSet check and used only within it.
			OldPoolingType cpt = tcpt.getPooling();
			if (tcpt.isSetPooling()) {
				if (cpt.isSetMax()) {
					tmaxDesc.setMax(cpt.getMax());
				}
				if (cpt.isSetMin()) {
					tmaxDesc.setMin(cpt.getMin());
				}
				if (cpt.isSetStep()) {
					tmaxDesc.setStep(cpt.getStep());
				}
				if (cpt.isSetPeriod()) {
					// The pooling period becomes the descriptor's resizing period.
					tmaxDesc.setResizingPeriod(cpt.getPeriod());
				}
			}
		}
		return tmaxDesc;
	}
}
