package jeus.webservices.ext.wsdlj2ee.symboltable;

import com.renmeno.axis.wsdl.symbolTable.SymbolTable;

import jeus.webservices.ext.wsdlj2ee.tojava.JaxRpcMapper;

import org.apache.axis.wsdl.symbolTable.BaseTypeMapping;

/**
 * The symbol table of a WSDL that comes with a JAX-RPC mapping file. The generators of
 * J2eeGeneratorFactory take the Java names of the service, port and interface classes and of
 * the methods from its mapping.
 */
public class J2eeSymbolTable extends SymbolTable {

    private final JaxRpcMapper jaxRpcMapper;

    /**
     * @param jaxRpcMapper the mapping; null when it is not at hand
     */
    public J2eeSymbolTable(BaseTypeMapping btm, boolean addImports, boolean verbose, boolean nowrap,
            JaxRpcMapper jaxRpcMapper) {
        super(btm, addImports, verbose, nowrap);
        this.jaxRpcMapper = jaxRpcMapper;
    }

    public JaxRpcMapper getJaxRpcMapper() {
        return jaxRpcMapper;
    }
}
