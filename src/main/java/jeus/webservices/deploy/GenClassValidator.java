package jeus.webservices.deploy;

import com.renmeno.axis.wsdl.symbolTable.SymbolTable;

import java.util.Iterator;
import java.util.List;

/**
 * In a fast deployment the classes generated from a WSDL are not compiled again; this checks
 * that the earlier deployment left them where the module's class loader finds them.
 */
public class GenClassValidator {

    /**
     * @param classNames the classes the WSDL gives
     * @param symbolTable the symbol table of the WSDL, named in the failure
     * @param loader the module's class loader; null for the thread's context class loader
     * @throws WebservicesDeploymentException when one of the classes is not found
     */
    public static void validate(List classNames, SymbolTable symbolTable, ClassLoader loader) {
        if (loader == null) {
            loader = Thread.currentThread().getContextClassLoader();
        }
        for (Iterator i = classNames.iterator(); i.hasNext();) {
            String className = (String) i.next();
            try {
                Class.forName(className, false, loader);
            } catch (ClassNotFoundException e) {
                throw new WebservicesDeploymentException("The class '" + className + "' generated from the WSDL '"
                        + (symbolTable == null ? null : symbolTable.getWSDLURI())
                        + "' is not found. Deploy the module without fast deployment to generate it.", e);
            }
        }
    }
}
