package jeus.descriptor.extresource;

import java.util.ArrayList;
import java.util.List;

import jeus.util.JeusException;
import jeus.xml.binding.jeusDD.TmaxClusterType;

/**
 * A group of TmaxType resources bound under one export name; requests go to the resources it
 * delegates to.
 */
public class TmaxClusterDescriptor implements ExtResourceDescriptor {
	private static final long serialVersionUID = 2709391713409557226L;

	private TmaxClusterType tmaxClusterType;

	private String exportName;

	private List<String> tmaxDelegationSource = new ArrayList<String>();

	public TmaxClusterType getTmaxClusterType() {
		return tmaxClusterType;
	}

	public void setTmaxClusterType(TmaxClusterType tmaxClusterType) {
		this.tmaxClusterType = tmaxClusterType;
	}

	public String getExportName() {
		return exportName;
	}

	public void setExportName(String exportName) {
		this.exportName = exportName;
	}

	/**
	 * The export names of the resources of the group.
	 */
	public List<String> getTmaxDelegationSource() {
		return tmaxDelegationSource;
	}

	public void setTmaxDelegationSource(List<String> tmaxDelegationSource) {
		this.tmaxDelegationSource = tmaxDelegationSource;
	}

	/**
	 * Nothing is checked, so validation always succeeds.
	 */
	@Override
	public void validate() throws JeusException {
	}
}
