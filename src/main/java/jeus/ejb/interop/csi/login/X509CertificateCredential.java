package jeus.ejb.interop.csi.login;

import java.io.Serializable;
import java.security.cert.X509Certificate;
import java.util.Arrays;

/**
 * The public credential of a caller that proved or asserted its identity with an X.509
 * certificate chain, the caller's own certificate first.
 */
public class X509CertificateCredential implements Serializable {
	private final X509Certificate[] chain;

	public X509CertificateCredential(X509Certificate[] chain) {
		this.chain = chain;
	}

	public X509Certificate[] getX509CertificateChain() {
		return chain;
	}

	public boolean equals(Object o) {
		return o instanceof X509CertificateCredential
				&& Arrays.equals(chain, ((X509CertificateCredential) o).chain);
	}

	public int hashCode() {
		return Arrays.hashCode(chain);
	}

	public String toString() {
		return "X509CertificateCredential[" + (chain.length > 0 ? chain[0].getSubjectX500Principal() : "") + "]";
	}
}
