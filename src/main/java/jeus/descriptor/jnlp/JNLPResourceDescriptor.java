/*
 * A serializable holder of six public string arrays, each null until a caller assigns it.
 */
package jeus.descriptor.jnlp;

import java.io.Serializable;

public class JNLPResourceDescriptor implements Serializable {
    public String[] rscname = null;
    public String[] os = null;
    public String[] arch = null;
    public String[] locale = null;
    public String[] version = null;
    public String[] rscpath = null;
}
