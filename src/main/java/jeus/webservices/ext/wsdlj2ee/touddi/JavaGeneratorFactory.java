/*
 * Picks a generator for a portType, binding or service from either the v2 or the v3 package,
 * giving each the same parser along with the WSDL part and symbol table it was asked about. The
 * version is read from the parser on every call, not fixed at construction, so generators made
 * after the parser's version changes come from the other family. The base type mapping is only
 * stored and handed back; no generator made here receives it.
 */
package jeus.webservices.ext.wsdlj2ee.touddi;

import com.renmeno.axis.wsdl.symbolTable.BaseTypeMapping;
import com.renmeno.axis.wsdl.symbolTable.SymbolTable;

import javax.wsdl.Binding;
import javax.wsdl.PortType;
import javax.wsdl.Service;

/**
 * The generators of the UDDI version the parser is set to: 2 for the v2 generators, any other
 * for those of v3.
 */
public class JavaGeneratorFactory implements GeneratorFactory {

    /**
     * Shared by every generator returned; its UDDI version decides which family each call uses.
     */
    private final Parser parser;

    private BaseTypeMapping baseTypeMapping;

    public JavaGeneratorFactory(Parser parser) {
        this.parser = parser;
    }

    private boolean isV2() {
        // Only exactly 2 selects v2; 3, 0 or any other value selects v3.
        return parser.getUddiVersion() == 2;
    }

    public Generator getGenerator(PortType portType, SymbolTable symbolTable) {
        if (isV2()) {
            return new jeus.webservices.ext.wsdlj2ee.touddi.v2.J2eePortTypeGenerator(parser, portType, symbolTable);
        }
        return new jeus.webservices.ext.wsdlj2ee.touddi.v3.J2eePortTypeGenerator(parser, portType, symbolTable);
    }

    public Generator getGenerator(Binding binding, SymbolTable symbolTable) {
        if (isV2()) {
            return new jeus.webservices.ext.wsdlj2ee.touddi.v2.J2eeBindingGenerator(parser, binding, symbolTable);
        }
        return new jeus.webservices.ext.wsdlj2ee.touddi.v3.J2eeBindingGenerator(parser, binding, symbolTable);
    }

    public Generator getGenerator(Service service, SymbolTable symbolTable) {
        if (isV2()) {
            return new jeus.webservices.ext.wsdlj2ee.touddi.v2.J2eeServiceGenerator(parser, service, symbolTable);
        }
        return new jeus.webservices.ext.wsdlj2ee.touddi.v3.J2eeServiceGenerator(parser, service, symbolTable);
    }

    public void setBaseTypeMapping(BaseTypeMapping baseTypeMapping) {
        this.baseTypeMapping = baseTypeMapping;
    }

    public BaseTypeMapping getBaseTypeMapping() {
        return baseTypeMapping;
    }
}
