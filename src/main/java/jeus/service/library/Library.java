package jeus.service.library;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * A library: a jar file, or a directory of classes and jars. Its name and versions come from its
 * manifest (Extension-Name, Specification-Version, Implementation-Version), else its name is the
 * file name without extension.
 */
public class Library {
	private final String name;

	private final String specificationVersion;

	private final String implementationVersion;

	private final List<ClassPathEntry> classPathEntries;

	Library(String name, String specificationVersion, String implementationVersion, List<ClassPathEntry> classPathEntries) {
		this.name = name;
		this.specificationVersion = specificationVersion;
		this.implementationVersion = implementationVersion;
		this.classPathEntries = classPathEntries;
	}

	/**
	 * Reads the library a file or directory holds; null for anything else.
	 *
	 * @param name the library name; null to take it from the manifest or the file name
	 * @param version the specification version; null to take it from the manifest
	 */
	public static Library read(File file, String name, String version) {
		Manifest manifest = null;
		List<ClassPathEntry> entries = new ArrayList<ClassPathEntry>();
		try {
			if (file.isDirectory()) {
				File mf = new File(file, JarFile.MANIFEST_NAME);
				if (mf.isFile()) {
					InputStream is = new FileInputStream(mf);
					try {
						manifest = new Manifest(is);
					} finally {
						is.close();
					}
				}
				entries.add(new ClassPathEntry(file.getPath()));
				File[] jars = file.listFiles();
				if (jars != null) {
					for (File jar : jars) {
						if (jar.isFile() && jar.getName().endsWith(".jar")) {
							entries.add(new ClassPathEntry(jar.getPath()));
						}
					}
				}
			} else if (file.isFile() && file.getName().endsWith(".jar")) {
				JarFile jar = new JarFile(file);
				try {
					manifest = jar.getManifest();
				} finally {
					jar.close();
				}
				entries.add(new ClassPathEntry(file.getPath()));
			} else {
				return null;
			}
		} catch (IOException e) {
			return null;
		}
		Attributes attributes = manifest == null ? null : manifest.getMainAttributes();
		if (name == null) {
			name = attributes == null ? null : attributes.getValue(Attributes.Name.EXTENSION_NAME);
		}
		if (name == null) {
			name = file.getName();
			if (file.isFile()) {
				name = name.substring(0, name.lastIndexOf('.'));
			}
		}
		if (version == null && attributes != null) {
			version = attributes.getValue(Attributes.Name.SPECIFICATION_VERSION);
		}
		String implementationVersion = attributes == null ? null : attributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
		return new Library(name, version, implementationVersion, Collections.unmodifiableList(entries));
	}

	String getName() {
		return name;
	}

	String getSpecificationVersion() {
		return specificationVersion;
	}

	String getImplementationVersion() {
		return implementationVersion;
	}

	List<ClassPathEntry> getClassPathEntries() {
		return classPathEntries;
	}

	/**
	 * Orders dotted versions by their numbers: 1.10 is above 1.9; a part that is not a number is
	 * compared as text, and a missing part counts as 0.
	 */
	static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i] : "0";
			String y = i < pb.length ? pb[i] : "0";
			int c;
			try {
				c = Long.compare(Long.parseLong(x), Long.parseLong(y));
			} catch (NumberFormatException e) {
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * Orders by specification version, then implementation version; a missing version is the
	 * lowest.
	 */
	static int compare(Library a, Library b) {
		int c = compareNullable(a.specificationVersion, b.specificationVersion);
		return c != 0 ? c : compareNullable(a.implementationVersion, b.implementationVersion);
	}

	private static int compareNullable(String a, String b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		return compareVersions(a, b);
	}
}
