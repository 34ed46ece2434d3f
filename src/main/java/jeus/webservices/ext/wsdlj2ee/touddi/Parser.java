/*
 * Loads a WSDL document into an Axis symbol table on a worker thread, with a time limit, then
 * publishes its port types, bindings and services to a UDDI registry. The publishing is done by
 * generators that come from the configured GeneratorFactory. run drives the whole process: setup,
 * then populate and generate on the worker, then join, then rethrow any failure. Generators
 * receive this Parser and read the WSDL URI, registry URIs and credentials held in its fields. A
 * factory must be set before run, because setup calls getFactory() and uses the result directly.
 * Port types are published before bindings, and bindings before services.
 */
package jeus.webservices.ext.wsdlj2ee.touddi;

import com.renmeno.axis.encoding.DefaultSOAPEncodingTypeMappingImpl;
import com.renmeno.axis.encoding.TypeMapping;
import com.renmeno.axis.utils.JavaUtils;
import com.renmeno.axis.utils.Messages;
import com.renmeno.axis.wsdl.symbolTable.BaseTypeMapping;
import com.renmeno.axis.wsdl.symbolTable.BindingEntry;
import com.renmeno.axis.wsdl.symbolTable.MessageEntry;
import com.renmeno.axis.wsdl.symbolTable.PortTypeEntry;
import com.renmeno.axis.wsdl.symbolTable.ServiceEntry;
import com.renmeno.axis.wsdl.symbolTable.SymTabEntry;
import com.renmeno.axis.wsdl.symbolTable.SymbolTable;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;

import javax.wsdl.Binding;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.xml.namespace.QName;

import jeus.uddi.client.CommonUDDIException;
import jeus.uddi.client.transport.TransportException;
import jeus.uddi.xmlbinding.BindException;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Webservices0;

public class Parser
{
	protected static final JeusLogger logger = (JeusLogger)JeusLogger.getLogger("jeus.webservices.wsdl");
  /**
   * run waits this many milliseconds for the worker thread; a value of zero or below makes it wait
   * without a limit.
   */
  private long timeoutms = 45000L; // default 45 sec.
	private GeneratorFactory genFactory = null;
  protected SymbolTable symbolTable = null;

  /**
   * These three lists are filled by generate and cleared at the start of each call, so a repeated
   * run never carries entries over from an earlier one.
   */
  private ArrayList portTypes = new ArrayList();
  private ArrayList bindings = new ArrayList();
  private ArrayList services = new ArrayList();

	private int uddiVersion;
	private String wsdlUsername = null;
	private String wsdlPassword = null;
	private String uddiInquiryURI = null;
	private String uddiPublishURI = null;
	private String uddiUsername = null;
	private String uddiPassword = null;

  // baseTypeMapping maintains which extension-based types in the <types> section
  // are mapped by the "base" SOAP encoding, and which should map directly
  // to Java types to be passed around "as is"
  protected BaseTypeMapping baseTypeMapping = null;
  /**
   * setup passes this value on only when no base type mapping has been built yet.
   */
  protected String typeMappingVersion = "1.1";
  // By default, JAX-RPC 1.1 type mappings are used.
  private boolean useJaxRPC11Mappings = true;

  /**
   * Builds a new BaseTypeMapping on each call and replaces any earlier one; the default SOAP
   * encoding mapping behind it is chosen by useJaxRPC11Mappings.
   */
  public void setTypeMappingVersion(String typeMappingVersion)
  {
    baseTypeMapping = new BaseTypeMapping() {
      // Use whatever the default TypeMapping from the DefaultSOAPEncodingTypeMappingImpl
      // is (1.0 or 1.1)
      final TypeMapping defaultTM = DefaultSOAPEncodingTypeMappingImpl.createWithDelegate(useJaxRPC11Mappings);

      // Returns the Java text class name the default encoding maps the type to, or null when it
      // has no class for that type.
      public String getBaseName(QName qNameIn) {
        // Rebuild the QName from namespace and local part only, dropping any prefix.
        QName qName = new QName(qNameIn.getNamespaceURI(), qNameIn.getLocalPart());

        Class cls = defaultTM.getClassForQName(qName);
        if (cls == null) {
          return null;
        }
        return JavaUtils.getTextClassName(cls.getName());
      }
    };
  }


  /**
   * The base type mapping is built lazily, so a mapping already set by setTypeMappingVersion is
   * kept; it is then pushed into the factory, which must not be null.
   */
  protected void setup()
    throws IOException
  { // setup the factory
	  if (baseTypeMapping == null) {
		  setTypeMappingVersion(typeMappingVersion);
	  }
    getFactory().setBaseTypeMapping(baseTypeMapping);
  }

  public void run(String wsdlURI)
    throws Exception
  {
    // Setup the factory correctly
    setup();

	  if (logger.isLoggable(JeusMessage_Webservices0._5240_LEVEL)){
		  logger.log(JeusMessage_Webservices0._5240_LEVEL, JeusMessage_Webservices0._5240, wsdlURI);
	  }

	  // The symbol table is built from the mapping that setup just stored in the factory, so setup
	  // must come first.
	  symbolTable = new SymbolTable(genFactory.getBaseTypeMapping(), true, false, false);

    // Run this operation on a separate thread so we can
    // time it out after a reasonable period
    //
    WSDLRunnable runnable = new WSDLRunnable(symbolTable, wsdlURI);
    // Both populating the symbol table and all generator calls run on this thread, so the whole
    // UDDI publishing counts against timeoutms.
    Thread wsdlThread = new Thread(runnable);
    wsdlThread.start();

    // If this wait is interrupted, the worker is stopped and the interruption is rethrown.
    try {
        if (timeoutms > 0) {
            // join returns once the time limit passes even if the worker is still running; the
            // isAlive check below tells these two cases apart.
            wsdlThread.join(timeoutms);
        } else {
            wsdlThread.join();
        }
    } catch (InterruptedException ie) {
        // Interrupts the worker, restores this thread's interrupt flag so callers can still see
        // it, and rethrows.
        wsdlThread.interrupt();
        Thread.currentThread().interrupt();
        throw ie;
    }

    // A worker still alive after the join means the time limit ran out, so run fails with an
    // IOException instead of waiting longer.
    if (wsdlThread.isAlive()) {
        // Stop the runnable we just started.
        wsdlThread.interrupt();

        throw new IOException(Messages.getMessage("timedOut"));
    }

    // The worker catches every Exception itself, so this is the only way its failure reaches the
    // caller; it is read after the join has seen the thread finish.
    if (runnable.getFailure() != null) {
        throw runnable.getFailure();
    }
  }     

  /**
   * Runs populate and generate for one WSDL URI and keeps any exception so that run can rethrow it
   * on the calling thread.
   */
  private class WSDLRunnable implements Runnable
  {
    private SymbolTable symbolTable;
    private String wsdlURI;
    private Exception failure = null;

    public WSDLRunnable(SymbolTable symbolTable, String wsdlURI)
    {
      this.symbolTable = symbolTable;
      this.wsdlURI = wsdlURI;
    }

    public void run()
    {
      try {
        // The WSDL credentials are used only here, to fetch the document; generate runs only if
        // populate succeeds.
        symbolTable.populate(wsdlURI, wsdlUsername, wsdlPassword);
				generate(symbolTable);
      } catch (Exception e) {
				// Connection failures and registry failures are logged differently, and other
				// exceptions are not logged; all of them are still stored in failure.
				if (e instanceof ConnectException) {
					if (logger.isLoggable(JeusMessage_Webservices0._5241_LEVEL)){
						logger.log(JeusMessage_Webservices0._5241_LEVEL, JeusMessage_Webservices0._5241, new String[]{wsdlURI});
					}
				} else if (e instanceof CommonUDDIException || e instanceof BindException || e instanceof TransportException) {
					if (logger.isLoggable(Level.SEVERE)){
						logger.log(Level.SEVERE, new String("Exception has occured while accessing the Registry URL (" + uddiInquiryURI + ", " + uddiPublishURI + ")"));
					}
				}

        failure = e;
      }
    }

    public Exception getFailure()
    {
      return failure;
    }
  }

	/**
	 * Sorts the symbol table entries into port types, referenced bindings and services, then runs
	 * one generator for each, in that order; the first generator exception stops the remaining
	 * ones and propagates.
	 */
	protected void generate(SymbolTable symbolTable) throws CommonUDDIException, BindException, TransportException, WSDL2UDDIException {
		portTypes.clear();
		bindings.clear();
		services.clear();
		Iterator it = symbolTable.getHashMap().values().iterator();
		Generator gen = null;

		while (it.hasNext()) {
			// Each value in the symbol table's map is a Vector of SymTabEntry objects, which can
			// hold entries of several kinds.
			Vector v = (Vector)it.next();
			for (int i = 0; i < v.size(); ++i) {
				SymTabEntry entry = (SymTabEntry) v.elementAt(i);

				// Don't want to cumulate MessageEntries.
				if (entry instanceof MessageEntry) continue;

				if (entry instanceof PortTypeEntry) {
					PortTypeEntry pEntry = (PortTypeEntry) entry;
					// keep only portTypes that are not undefined
					if (!pEntry.getPortType().isUndefined())
						portTypes.add(pEntry.getPortType());

				} else if (entry instanceof BindingEntry) {
					BindingEntry bEntry = (BindingEntry) entry;
					Binding binding = bEntry.getBinding();

					// keep only bindings that are not undefined and are referenced
					if (!binding.isUndefined() && bEntry.isReferenced())
						bindings.add(binding);
				} else if (entry instanceof ServiceEntry) {
					Service service = ((ServiceEntry) entry).getService();
					// Unlike port types and bindings, services are added without any check for
					// being undefined or referenced.
					services.add(service);
				}
			}
		}

		// now run the generators for portTypes, bindings and services (in that order)

		// .. go through portTypes first.
		for (Iterator iterator = portTypes.iterator(); iterator.hasNext();) {
			PortType portType = (PortType) iterator.next();
			// The factory picks the generator from the element's type; each generator is used once
			// and then discarded.
			gen = genFactory.getGenerator(portType, symbolTable);
			gen.generate();
		}

		// .. bindings next.
		for (Iterator iterator = bindings.iterator(); iterator.hasNext();) {
			Binding binding = (Binding) iterator.next();
			gen = genFactory.getGenerator(binding, symbolTable);
			gen.generate();
		}

		// .. services last.
		for (Iterator iterator = services.iterator(); iterator.hasNext();) {
			Service service = (Service) iterator.next();
			gen = genFactory.getGenerator(service, symbolTable);
			gen.generate();
		}
	}

	public GeneratorFactory getFactory() {
    return genFactory;
  }

  public void setFactory(GeneratorFactory factory) {
    genFactory = factory;
  }

	/**
	 * returns null, if the symbolTable has not been set.
	 */
	public String getWSDLURI() {
		return symbolTable == null? null : symbolTable.getWSDLURI();
	}

	public String getWsdlUsername() {
		return wsdlUsername;
	}

	public void setWsdlUsername(String wsdlUsername) {
		this.wsdlUsername = wsdlUsername;
	}

	public String getWsdlPassword() {
		return wsdlPassword;
	}

	public void setWsdlPassword(String wsdlPassword) {
		this.wsdlPassword = wsdlPassword;
	}

	public String getUddiInquiryURI() {
		return uddiInquiryURI;
	}

	public void setUddiInquiryURI(String uddiInquiryURI) {
		this.uddiInquiryURI = uddiInquiryURI;
	}

	public String getUddiPublishURI() {
		return uddiPublishURI;
	}

	public void setUddiPublishURI(String uddiPublishURI) {
		this.uddiPublishURI = uddiPublishURI;
	}

	public String getUddiUsername() {
		return uddiUsername;
	}

	public void setUddiUsername(String uddiUsername) {
		this.uddiUsername = uddiUsername;
	}

	public String getUddiPassword() {
		return uddiPassword;
	}

	public void setUddiPassword(String uddiPassword) {
		this.uddiPassword = uddiPassword;
	}

	public int getUddiVersion() {
		return uddiVersion;
	}

	public void setUddiVersion(int uddiVersion) {
		this.uddiVersion = uddiVersion;
	}
}
