package jeus.webservices.ext.wsdlj2ee.touddi;

import com.renmeno.axis.wsdl.symbolTable.BaseTypeMapping;
import com.renmeno.axis.wsdl.symbolTable.SymbolTable;

import javax.wsdl.Binding;
import javax.wsdl.PortType;
import javax.wsdl.Service;

/**
 * Gives the Parser a generator for each part of the WSDL, and the mapping of the schema's
 * base types the WSDL is read with.
 */
public interface GeneratorFactory {

    Generator getGenerator(PortType portType, SymbolTable symbolTable);

    Generator getGenerator(Binding binding, SymbolTable symbolTable);

    Generator getGenerator(Service service, SymbolTable symbolTable);

    void setBaseTypeMapping(BaseTypeMapping baseTypeMapping);

    BaseTypeMapping getBaseTypeMapping();
}
