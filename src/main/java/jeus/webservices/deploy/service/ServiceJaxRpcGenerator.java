/*
 * Generates and compiles server-side Java for each webservice description, using the symbol table
 * and JAX-RPC mapper that ServiceGenerator cached in the shared ServiceGenContext under the
 * description's WSDL and mapping file paths. For each description, emitSourceCode configures an
 * emitter to write into WEB-INF/classes in web mode or into the archive root otherwise. It
 * compiles the emitted files unless fast deploy is on, and registers the resulting class names
 * with an archive class loader. In fast deploy it validates the existing classes against the
 * symbol table instead of compiling.
 */
package jeus.webservices.deploy.service;

import com.renmeno.axis.components.compiler.CompilerError;
import com.renmeno.axis.components.compiler.CompilerFactory;
import com.renmeno.axis.wsdl.symbolTable.SymbolTable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jeus.deploy.archivist.ArchiveHelper;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Webservices;
import jeus.webservices.deploy.GenClassValidator;
import jeus.webservices.deploy.WebservicesDeploymentException;
import jeus.webservices.ext.wsdlj2ee.tojava.J2eeEmitter;
import jeus.webservices.ext.wsdlj2ee.tojava.J2eeGeneratorFactory;
import jeus.webservices.ext.wsdlj2ee.tojava.JaxRpcMapper;
import jeus.webservices.utils.CompilerUtils;
import jeus.webservices.utils.FileUtils;
import jeus.xml.binding.j2ee.WebserviceDescriptionType;
import jeus.xml.binding.j2ee.Webservices;

public class ServiceJaxRpcGenerator {
	ServiceGenContext genContext;

	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.webservices");

	public ServiceJaxRpcGenerator(ServiceGenContext context) {
		this.genContext = context;
	}

	/**
	 * Expects ServiceGenerator to have filled the context's maps first, since the mapper and table
	 * are looked up by the same paths.
	 */
	public void generate(boolean isFastDeploy, boolean keepGenerated) {
		Webservices stdDD = genContext.getWebservicesDDPair().getStdDD();

		// generate sources for each wsdl
		List<WebserviceDescriptionType> descriptions = stdDD.getWebserviceDescription();
		for (Iterator<WebserviceDescriptionType> i = descriptions.iterator(); i.hasNext();) {
			WebserviceDescriptionType desc = i.next();
			String wsdlFilePath = desc.getWsdlFile().getValue();
			String mappingFilePath = desc.getJaxrpcMappingFile().getValue();

			SymbolTable symbolTable = genContext.getSymbolTable(wsdlFilePath);
			JaxRpcMapper jaxRpcMapper = genContext.getJaxRpcMapper(mappingFilePath);

			emitSourceCode(symbolTable, jaxRpcMapper, isFastDeploy, keepGenerated);
		}

	}

	@SuppressWarnings("deprecation")
	private void emitSourceCode(SymbolTable symbolTable, JaxRpcMapper jaxRpcMapper, boolean isFastDeploy, boolean keepGenerated) {
		J2eeEmitter emitter = new J2eeEmitter();
		String outputDir = null;
		String rootDir = this.genContext.getArchive().getArchiveUri();
		if (genContext.getMode() == ServiceGenerator.WEB_WEBSERVICE) {
			outputDir = rootDir + File.separator + "WEB-INF"
			+ File.separator + "classes";
		} else {
			outputDir = rootDir;
		}

		emitter.setFollowRINaming(true);
		emitter.setBackendMode(this.genContext.getMode());
		emitter.setOutputDir(outputDir);
		emitter.setImports(true);
		emitter.setServerSide(true);
		emitter.setJaxRpcMapper(jaxRpcMapper);
		emitter.setWebservicesDDPair(this.genContext.getWebservicesDDPair());
		emitter.setPortComponent2TieMap(this.genContext.getPortComponent2TieMap());
		emitter.setPortableOnly(false);
		emitter.setDeploying(true);
		// The fast-deploy flag is passed to the emitter, and the steps below still work from the
		// file names the emitter reports.
		emitter.setDoNotGenerate(isFastDeploy);
		try {
			emitter.setFilesInArchive(ArchiveHelper.listArchiveEntries(genContext
					.getArchive()));
			emitter.setFactory(new J2eeGeneratorFactory(emitter));
			emitter.runServerSide(symbolTable);
			List<String> genFiles = emitter.getGeneratedFileNames();
			List<String> generatedClasses = new ArrayList<String>();

			// With no reported files nothing is compiled, registered or validated.
			if (genFiles.size() > 0) {
				com.renmeno.axis.components.compiler.Compiler compiler = CompilerFactory.getCompiler();
				String classpath = CompilerUtils.getDefaultClasspath();
				// The output directory is added to the classpath so generated sources can refer to
				// one another and to classes already there.
				classpath = classpath + File.pathSeparator + outputDir;
				compiler.setClasspath(classpath);
				compiler.setDestination(outputDir);

				for (int i = 0; i < genFiles.size(); i++) {
					String javaFile = genFiles.get(i);
					// The class name is the path after the output directory and its separator, up
					// to ".java", with separators turned into dots. For example,
					// /a/WEB-INF/classes/p/Q.java gives p/Q and then p.Q. Each path must therefore
					// start with outputDir.
					String classFile = javaFile.substring(outputDir.length() + 1, javaFile
							.indexOf(".java"));
					classFile = classFile.replace(File.separatorChar, '.');
					compiler.addFile(javaFile);
					// The list holds exactly i entries at this point, so this inserts at the end
					// and keeps it aligned with genFiles.
					generatedClasses.add(i, classFile);
					if (logger.isLoggable(JeusMessage_Webservices._0537_LEVEL)) {
						logger.log(JeusMessage_Webservices._0537_LEVEL, JeusMessage_Webservices._0537, javaFile);
					}
				}

				if (isFastDeploy == false) {
					if (logger.isLoggable(JeusMessage_Webservices._0600_LEVEL)) {
						logger.log(JeusMessage_Webservices._0600_LEVEL, JeusMessage_Webservices._0600,
								new Object[] { outputDir });
					}
					if (logger.isLoggable(JeusMessage_Webservices._0601_LEVEL)) {
						logger.log(JeusMessage_Webservices._0601_LEVEL, JeusMessage_Webservices._0601,
								new Object[] { classpath });
					}
					boolean result = compiler.compile();
					if (!result) {
						StringBuffer message = new StringBuffer();
						List<CompilerError> errors = compiler.getErrors();
						// Errors are joined with newlines, and the file, line and column prefix
						// appears only when the error names a file.
						for (int i = 0; i < errors.size(); i++) {
							CompilerError error = errors.get(i);
							if (i > 0)
								message.append("\n");

							if (error.getFile() != null) {
								message.append("File: ");
								message.append(error.getFile());
								message.append(", Line: ");
								message.append(error.getStartLine());
								message.append(", Column : ");
								message.append(error.getStartColumn());
								message.append(" : ");
							}

							message.append(error.getMessage());
						}
						if (logger.isLoggable(JeusMessage_Webservices._0741_LEVEL)) {
							logger.log(JeusMessage_Webservices._0741_LEVEL, JeusMessage_Webservices._0741, message.toString());
						}
						// The detailed compiler output is only logged; the exception carries this
						// fixed text.
						throw new WebservicesDeploymentException("Error in compiling generated java classes");
					} else {
						// Sources are deleted only after a successful compile with keepGenerated
						// off; in fast deploy they are never deleted here.
						if (keepGenerated == false)
							FileUtils.deleteJavaFiles(genFiles);
					}
				}

				// Generated class names are registered only with an ArchiveArrayClassLoader; any
				// other loader is skipped.
				if (genContext.getLoader() instanceof ArchiveArrayClassLoader) {
					ArchiveArrayClassLoader loader = (ArchiveArrayClassLoader) genContext.getLoader();
					for (Iterator<String> iter = generatedClasses.iterator(); iter.hasNext();) {
						String cls = iter.next();
						loader.addToClassList(cls);
					}
				}
				
				if (isFastDeploy == true) {
					// classes were not compiled here, so validate the existing ones
					GenClassValidator.validate(generatedClasses, symbolTable, genContext.getLoader());
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new WebservicesDeploymentException(e.getMessage());
		}

	}
}
