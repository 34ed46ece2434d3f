package jeus.thirdparty.asm504;

import java.io.IOException;
import java.io.InputStream;

/**
 * The class file reader the web container scans annotations with. It is the ASM reader of the
 * org.ow2.asm release on the class path, under the name the container's code uses.
 */
public class ClassReader extends org.objectweb.asm.ClassReader {

	public ClassReader(InputStream is) throws IOException {
		super(is);
	}
}
