/*
 * Stand-in for tmax.jtmax.JtmaxService of the maker's Jtmax library (Tmax calls into Java), which
 * no registry serves: a Java bean that serves a Tmax service. It gets the call's arguments and
 * gives the reply.
 */
package tmax.jtmax;

public interface JtmaxService {

    Object service(String[] args) throws Exception;
}
