/*
 * Converts a JNLPResourceDescriptor, which holds parallel arrays indexed by resource, to and from
 * an XML tree with a JNLPResourceConfig root and one JNLPResource child per index.
 * constructXMLTree writes each index's name, version, path, OS, architecture and locale into its
 * own child element. getUserObject reads the children back into six Vectors in document order and
 * copies them into the descriptor's arrays. Both directions keep the arrays aligned, so index i in
 * every array belongs to the same resource.
 */
package jeus.tool.common.xml;

import java.util.Enumeration;
import java.util.Vector;

import jeus.descriptor.jnlp.JNLPResourceDescriptor;
import jeus.tool.common.WIOParameters;
import jeus.util.message.JeusMessage_Converter;

public class JNLPResourceDescriptorConverter extends XMLConverter {
	public static final String SYSTEM_ID = "jnlp-resource-config_3_0.dtd";
	public static final String PUBLIC_ID = "-//Tmax Soft, Inc.//DTD JNLP Resource Config 3.0//EN";

	public static final String JNLP_RESOURCE_CONFIG = "JNLPResourceConfig";
	public static final String JNLP_RESOURCE = "JNLPResource";
	public static final String RSC_NAME = "RscName";
	public static final String OS_NAME = "OsName";
	public static final String ARCH = "Arch";
	public static final String LOCALE = "Locale";
	public static final String VERSION = "Version";
	public static final String RSC_PATH = "RscPath";

	boolean wio = true;

	/**
	 * The type code 601 is also the key passed to WIOParameters to get the system and public IDs.
	 */
	public int getType() {
		return 601;
	}

	public String getSystemID() {
		return WIOParameters.getSystemID(601);
	}

	public String getPublicID() {
		return WIOParameters.getPublicID(601);
	}

	public void setWIO(boolean val) {
		wio = val;
	}

	public XMLTree constructXMLTree(Object object) {
		XMLTree xmlTree = new XMLTree(JNLP_RESOURCE_CONFIG);
		JNLPResourceDescriptor descriptor = (JNLPResourceDescriptor) object;

		// A null descriptor or a null rscname array gives a root with no children; otherwise the
		// length of rscname drives the loop, so every other array must be at least that long or
		// the indexing throws.
		if (descriptor != null && descriptor.rscname != null) {
			for (int i = 0; i < descriptor.rscname.length; i++) {
				XMLTree jnlpTree = new XMLTree(JNLP_RESOURCE);
				XMLUtil.constructSubtree(jnlpTree, RSC_NAME,
						descriptor.rscname[i]);
				XMLUtil.constructSubtree(jnlpTree, VERSION,
						descriptor.version[i]);
				XMLUtil.constructSubtree(jnlpTree, RSC_PATH,
						descriptor.rscpath[i]);
				XMLUtil.constructStrictSubtree(jnlpTree, OS_NAME,
						descriptor.os[i]);
				XMLUtil.constructStrictSubtree(jnlpTree, ARCH,
						descriptor.arch[i]);
				XMLUtil.constructStrictSubtree(jnlpTree, LOCALE,
						descriptor.locale[i]);
				xmlTree.addElement(jnlpTree);
			}
		}
		return xmlTree;
	}

	public Object getUserObject(XMLTree xmlTree) throws XMLConverterException {
		JNLPResourceDescriptor jnlpDesc = null;
		Vector rscname, os, arch, locale, version, rscpath;
		String rscPathName, rscName, osName, archName, localeName, versionName;
		// Any other root name skips parsing, and null is returned.
		if (xmlTree.getName().equals(JNLP_RESOURCE_CONFIG)) {
			Enumeration e = xmlTree.elements(JNLP_RESOURCE);
			int i = 0;
			rscname = new Vector();
			os = new Vector();
			arch = new Vector();
			locale = new Vector();
			version = new Vector();
			rscpath = new Vector();
			// The descriptor is created only when at least one JNLPResource child exists, so a
			// root without children also gives null.
			if (e.hasMoreElements()) {
				jnlpDesc = new JNLPResourceDescriptor();
			}
			while (e.hasMoreElements()) {
				XMLTree jnlpTree = (XMLTree) e.nextElement();
				rscName = XMLUtil.getSubtreeValue(jnlpTree, RSC_NAME);
				osName = XMLUtil.getSubtreeValue(jnlpTree, OS_NAME);
				archName = XMLUtil.getSubtreeValue(jnlpTree, ARCH);
				localeName = XMLUtil.getSubtreeValue(jnlpTree, LOCALE);
				versionName = XMLUtil.getSubtreeValue(jnlpTree, VERSION);
				rscPathName = XMLUtil.getSubtreeValue(jnlpTree, RSC_PATH);

				// Name and path are required: a null or whitespace-only value aborts the whole
				// conversion, naming the missing element; OS, architecture, locale and version may
				// be null and are stored as null.
				if (rscName == null || rscName.trim().compareTo("") == 0) {
					throw new XMLConverterException(JeusMessage_Converter._6001,
							RSC_NAME);
				}
				if (rscPathName == null
						|| rscPathName.trim().compareTo("") == 0) {
					throw new XMLConverterException(JeusMessage_Converter._6001,
							RSC_PATH);
				}
				
				// All six Vectors grow together, so each entry's values share one index; for
				// example, the second JNLPResource lands at index 1 in every array.
				rscname.add(rscName);
				os.add(osName);
				arch.add(archName);
				locale.add(localeName);
				version.add(versionName);
				rscpath.add(rscPathName);
				i++;
			}
			// i counts the accepted children; with none, jnlpDesc is still null and is returned as
			// it is.
			if (i == 0 || jnlpDesc == null)
				return jnlpDesc;
			// toArray with an empty String array returns arrays sized to each Vector; for example,
			// three children give six arrays of length 3.
			jnlpDesc.rscname = (String[])rscname.toArray(new String[0]);
			jnlpDesc.os = (String[])os.toArray(new String[0]);
			jnlpDesc.arch = (String[])arch.toArray(new String[0]);
			jnlpDesc.locale = (String[])locale.toArray(new String[0]);
			jnlpDesc.version = (String[])version.toArray(new String[0]);
			jnlpDesc.rscpath = (String[])rscpath.toArray(new String[0]);
		}
		return jnlpDesc;
	}
}
