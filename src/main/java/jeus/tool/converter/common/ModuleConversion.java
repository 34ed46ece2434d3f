/*
 * Converts a packaged module by unpacking it, rewriting its descriptors and packing it again.
 * convertModule resolves the target through validatePath and extracts the source into a
 * WorkingSpace directory beside it. It then hands that directory to the subclass's convertJeusDD,
 * or for an EAR recurses into each nested .jar and .war. Finally it jars the directory to the
 * target and refuses to overwrite an existing file. The static helpers marshal JAXB descriptors
 * and copy files or trees for subclasses.
 */
package jeus.tool.converter.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import jeus.deploy.archivist.FileArchive;
import jeus.deploy.archivist.FileArchiveFactory;
import jeus.deploy.archivist.InputJarArchive;
import jeus.util.JeusException;
import jeus.util.JeusProperties;
import jeus.util.file.FileUtils;
import jeus.util.message.JeusMessage_Converter;
import jeus.xml.binding.util.JAXBContextFactory;

public abstract class ModuleConversion {
	public static String FS = System.getProperty("file.separator");
	
	/**
	 * Module type codes for convertModule; CLIENT matches neither conversion branch, so such a
	 * module is only unpacked and repacked.
	 */
	public final int EAR = 0;
	public final int EJB = 1;
	public final int SERVLET = 2;
	public final int CLIENT = 3;
	
	/**
	 * Returns the resolved target path; deleteSource decides whether the source archive is deleted
	 * or only closed once extracted.
	 */
	public String convertModule(int moduleType, String sourcePath, String targetPath, boolean deleteSource) throws Exception{
		targetPath = validatePath(sourcePath, targetPath);
		
		FileArchive homeArchive = null;
		FileArchive workingArchive = null;
		FileArchive targetArchive = null;
		InputJarArchive sourceArchive = null;
		String workingSpaceName = "WorkingSpace";		
		File workingSpace = null;
		File temp = null;
		
		String[] sourceDirectoryAndFileName = FileUtils.separateDirAndFile(sourcePath);
		String sourceDir = sourceDirectoryAndFileName[0];
		String sourceFile = sourceDirectoryAndFileName[1];

		
		String[] targetDirectoryAndFileName = FileUtils.separateDirAndFile(targetPath);
		String targetDir = targetDirectoryAndFileName[0];
		String targetFile = targetDirectoryAndFileName[1];
		
		try{
			homeArchive = FileArchiveFactory.openArchiveStatic(sourceDir);
			targetArchive = FileArchiveFactory.openArchiveStatic(targetDir);
			sourceArchive = homeArchive.getEmbeddedJarArchive(sourceFile);
		}
		catch(IOException ex){
			throw new JeusException(JeusMessage_Converter._6101, sourceFile, ex);
		}
		
		try{
			/* extract source archive to WorkingSpace directory */
			
			workingSpace = new File(sourceDir + FS + workingSpaceName);
			if(workingSpace.exists()){
				FileUtils.deleteDirectoryRecursively(workingSpace); // If WorkingSpace directory already exists, it will be deleted 
			}
			
			workingSpace.mkdir(); 
			try{
				// On failure the source archive is closed before rethrowing, and the outer catch
				// wraps the error as _6102.
				sourceArchive.extractArchive(homeArchive, workingSpaceName);
			}
			catch(IOException ex){
				sourceArchive.close();
				throw ex;
			}
			
			if(deleteSource){
				sourceArchive.delete();
			}
			else{
				sourceArchive.close();
			}
			
			workingArchive = FileArchiveFactory.openArchiveStatic(sourceDir+FS+workingSpaceName);
		}
		catch(IOException ex){
			throw new JeusException(JeusMessage_Converter._6102, sourceArchive.getArchiveUri(), ex);
		}
		
		try{
			/* convert module's jeus descriptors. */
			if(moduleType == EAR){
				// Each nested call builds its own WorkingSpace inside this one and replaces its
				// archive in place before this level is repacked.
				convertJarOrWar(workingSpace);
			}
			else if(moduleType == EJB || moduleType == SERVLET){
				convertJeusDD(moduleType, workingSpace, sourceFile);
			}
		}
		catch(Exception ex){
			// A failed conversion removes the working directory before rethrowing; nothing has
			// been written to the target yet.
			FileUtils.deleteDirectoryRecursively(workingSpace);
			throw ex;
		}
		/* make jar file from extracted directory */
		try{
			temp = new File(targetArchive.getArchiveUri() + FS + targetFile);
			
			// The EAR recursion passes the same path as source and target with deleteSource true,
			// so the source's delete is called above before this check.
			if(temp.exists()){
				throw new JeusException(JeusMessage_Converter._6104, temp.getPath());
			}
			
			workingArchive.jarArchive(targetArchive, targetFile);
			
			workingArchive.delete();  // workingSpace delete 
			workingSpace.delete();
		}
		catch(IOException ex){
			throw new JeusException(JeusMessage_Converter._6103, temp.getPath(), ex);
		}
		
		return targetPath;
	}
	
	/**
	 * Resolves where the converted archive goes. With source "/a/app.ear", an existing directory
	 * "/out" gives "/out/app.ear". A missing "/out/new.jar" contains a dot, so only "/out" is
	 * created and the path is kept. A missing "/out/dir" is created and gives "/out/dir/app.ear",
	 * and null gives JEUS_APP_HOME plus "/app.ear". A missing source throws _6109.
	 */
	private String validatePath(String sourcePath, String targetPath) throws JeusException{
		File source = new File(sourcePath);
		if(!source.exists()){
			throw new JeusException(JeusMessage_Converter._6109, sourcePath);
		}
		
		String [] sourceDirectoryAndFileName = FileUtils.separateDirAndFile(sourcePath);
		String sourceFile = sourceDirectoryAndFileName[1];
		
		if(targetPath != null) {
			String [] targetDirectoryAndFileName = FileUtils.separateDirAndFile(targetPath);
			String targetDir = targetDirectoryAndFileName[0];
			String targetFile = targetDirectoryAndFileName[1];
			
			File target = new File(targetPath);
			if(target.exists()){
				/* if target is an existing directory, the source file name is appended. */
				if(target.isDirectory()){
					targetPath += FS + sourceFile;
				}
			}
			else{
				/* target is not existed. */
				if(targetFile.indexOf(".") >= 0){
					/* A target name with an extension (".") is treated as a file,
					 * so only its parent directory is created.
					 */
					File tDir = new File(targetDir);
					tDir.mkdirs();
				}else{
					File tDir = new File(targetPath);
					tDir.mkdirs();
					targetPath += FS + sourceFile;
				}
			}
		}else{
			targetPath = JeusProperties.JEUS_APP_HOME+FS+sourceFile; 
		}
		
		return targetPath;
	}

	/**
	 * Only direct children ending in .jar or .war are converted, each in place with deleteSource
	 * true; workingSpace must be a directory or listFiles returns null.
	 */
	private void convertJarOrWar(File workingSpace) throws Exception{
		File[] fileList = workingSpace.listFiles();
		for(int i = 0 ; i < fileList.length ; i++) {
			File file = fileList[i];
			if(file.getName().endsWith(".jar")) {
				convertModule(EJB, file.getAbsolutePath(), file.getAbsolutePath(), true);
			}else if(file.getName().endsWith(".war")) {
				convertModule(SERVLET, file.getAbsolutePath(), file.getAbsolutePath(), true);
			}
		}
	}
	
	/**
	 * Subclass hook that rewrites the descriptors inside the extracted directory; sourceFile is
	 * the archive's own file name. Any exception makes convertModule delete the working directory
	 * and rethrow.
	 */
	public abstract void convertJeusDD(int moduleType, File workingSpace, String sourceFile) throws Exception;
	
	/**
	 * Writes descObject as indented XML to fpath after creating its parent directories. A failure
	 * creating them is wrapped as an IOException holding a JeusException, and the output stream is
	 * closed in finally even when marshalling fails.
	 */
	public static void marshalDescriptor(Object descObject, String contextPackageName, File fpath)
	        throws JAXBException, IOException
	{
		JAXBContext jc = JAXBContextFactory.getContext(contextPackageName);
		Marshaller m = jc.createMarshaller();
		FileOutputStream os;
		
		/* create parent directory of the descriptor file. */
		try{
			if (fpath.getParent() != null)
			{
				new File(fpath.getParent()).mkdirs();	
			}
		}
		catch(Exception ex){
			throw new IOException(new JeusException(JeusMessage_Converter._6108, fpath.getPath(), ex));
		}
		
		os = new FileOutputStream(fpath);
		try
		{
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			m.marshal(descObject, os);
		}
		finally
		{
			os.close();
		}		
	}
		
	/**
	 * Recursively copies every file and subdirectory of srcDir into destDir, creating directories
	 * as needed; srcDir must be an existing directory.
	 */
	public static void copyDirectory(String srcDir, String destDir) throws IOException
	{
		File srcDirFile = new File(srcDir);
		File[] srcDirFiles = srcDirFile.listFiles();
		
		makeDirectory(destDir);
		
		for (int i = 0; i < srcDirFiles.length; i++)
		{
			File srcFile = srcDirFiles[i];
			if (srcFile.isFile())
			{
				File targetFile = new File(destDir + FS + srcDirFiles[i].getName());
				copyFile(srcDirFiles[i], targetFile);
			}
			else
			{
				copyDirectory(srcFile.getAbsolutePath(), destDir + FS + srcFile.getName());
			}
		}
	}

	public static void makeDirectory(String directory)
	{
		makeDirectory(new File(directory));
	}

	public static void makeDirectory(File directory)
	{
		if (!directory.exists())
		{
			directory.mkdirs();
		}
	}	
    
	/**
	 * Copies through a 1024-byte buffer, overwriting target and creating its parent directories;
	 * the input stream is closed before the output stream, both in finally blocks.
	 */
	public static void copyFile(File source, File target) throws IOException {	
		byte[] buffer = new byte[1024];
		
		String targetParent = target.getParent();
		if (targetParent != null)
		{
			new File(targetParent).mkdirs();	// ensure creation of target's parent directory
		}
		
		OutputStream outstr = new FileOutputStream(target);
		try {
			InputStream instr = new FileInputStream(source);		
			try {
				int len;

				while ((len = instr.read(buffer)) > 0) {
					outstr.write(buffer, 0, len);
				}
			} finally {
				instr.close();
			}
		} finally {
			outstr.close();
		}
	}	
}
