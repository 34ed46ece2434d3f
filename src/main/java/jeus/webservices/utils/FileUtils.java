package jeus.webservices.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.StringTokenizer;

/**
 * FileUtils provides methods related to File I/O.
 *
 */
public class FileUtils {

    /**
     * Makes the parent directory of the given file unless it already exists. If parent directory
     * between target directory and current directory does not exist, all the directory tree
     * from current directory to the target directory will be created.
     *
     * @param file Java File object whose parent directory needs creation.
     */
    public static void makeParentDirectory(File file) {
        // A bare file name has no parent, so nothing is created. A failed mkdirs is not reported.
        String parent = file.getParent();
        if (parent != null) {
            File parentDir = new File(file.getParent());
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
        }
    }

    /**
     * Makes String object directory unless it already exists. If parent directory
     * between target directory and current directory does not exist, all the directory tree
     * from current directory to the target directory will be created.
     *
     * @param directory Directory path String object which need creation.
     */
    public static void makeDirectory(String directory) {
        makeDirectory(new File(directory));
    }

    /**
     * Makes Java File object directory unless it already exists. If parent directory
     * between target directory and current directory does not exist, all the directory tree
     * from current directory to the target directory will be created.
     *
     * @param directory Java File object which need creation as a directory.
     */
    public static void makeDirectory(File directory) {
        // A failed mkdirs is not reported. If a regular file already sits at the path, nothing
        // happens.
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }


    /**
     * If a directory is exist and have Java sources in it, then delete all Java source files in it.
     *
     * @param directory If a directory which has Java sources to be deleted.
     * @param packageName A Package name space related to a Web Service.
     */
    public static void deleteJavaFiles(String directory, String packageName) {

        // First, get source directory.
        String dir = directory + File.separator + packageName.replace('.', File.separatorChar);
        // Package "a.b" under "out" resolves to "out/a/b".
        File dirFile = new File(dir);

        // Remove the java source files directly in the directory.
        String[] files = dirFile.list();
        // list() returns null when the directory is missing or is not a directory, so there is
        // nothing to delete.
        if (files == null)
            return;
        for (int i = 0; i < files.length; i++) {
            // Only .java files directly in the directory are removed. Subdirectories and other
            // files are left alone.
            if (files[i].endsWith(".java")) {
                File file = new File(dir + File.separator + files[i]);
                file.delete();
            }
        }
    }


    /**
     * If Java source files which are listed in the list are exist, then delete them.
     *
     * @param javaFiles A String list which is filled with Java source files to be deleted.
     */
    public static void deleteJavaFiles(List javaFiles) {
        if (javaFiles == null)
            return;

        for (int i = 0; i < javaFiles.size(); i++) {
            // Each entry must be a String path, or a ClassCastException is thrown. Files that do
            // not exist are skipped silently, because the result of delete() is ignored.
            String javaFile = (String) javaFiles.get(i);
            File deletingJaveFile = new File(javaFile);
            deletingJaveFile.delete();
        }
    }

    /**
     * Copies from the input stream to output stream.
     *
     * @param is InputStream where we read from.
     * @param os OutputStream where we write to.
     * @throws IOException either of stream got I/O error.
     */
    public static void copy(InputStream is, OutputStream os) throws IOException {
        // Copies one byte per call and does not close either stream. The caller owns both streams
        // and must close them.
        int t;
        while ((t = is.read()) >= 0)
            os.write(t);
        os.flush();
    }

    /**
     * Copies from the source file to target file.
     *
     * @param source source file to copy.
     * @param target file to copy to.
     * @throws IOException either of stream got I/O error.
     */
    public static void copyFile(File source, File target) throws IOException {
        byte[] buffer = new byte[1024];

        // To prevent possible exception.
        String targetParent = target.getParent();
        if (targetParent != null)
            new File(targetParent).mkdirs();

        // An existing target file is overwritten.
        OutputStream outstr = new FileOutputStream(target);
        try {
            InputStream instr = new FileInputStream(source);
            try {
                int len;
                while ((len = instr.read(buffer)) > 0)
                    outstr.write(buffer, 0, len);
            } finally {
                instr.close();
            }
        } finally {
            outstr.close();
        }
    }

    /**
     * Deeply copies from the source directory to the target directory.
     *
     * @param srcDir source directory to copy.
     * @param destDir target directory to copy to.
     */
    public static void copyDirectory(String srcDir, String destDir) throws IOException {
        File srcDirFile = new File(srcDir);
        // srcDir must be an existing, readable directory. Otherwise listFiles returns null and the
        // loop throws NullPointerException after destDir has been created.
        File[] srcDirFiles = srcDirFile.listFiles();

        // create the target directory to which we are copying files.
        makeDirectory(destDir);

        for (int i = 0; i < srcDirFiles.length; i++) {
            // if the file is actually a sub-directory, then copy the sub-directory
            // by executing this copyDirectory recursively.
            File srcFile = srcDirFiles[i];
            // Anything that is not a regular file is treated as a directory and copied
            // recursively.
            if (srcFile.isFile()) {
                File targetFile = new File(destDir + File.separator + srcDirFiles[i].getName());

                // copy the file.
                copyFile(srcDirFiles[i], targetFile);
            } else { // Sub-directories.
                // copy the sub-directory also by yet deep same logic.
                copyDirectory(srcFile.getAbsolutePath(), destDir + File.separator + srcFile.getName());
            }
        }
    }

    public static File lookForLocalCopy(String location, String resolveDir, String fileExtension) throws IOException {
        // get the local filename of the file.
        String localFileName = null;
        StringTokenizer tokenizer = new StringTokenizer(location, "/");
        while (tokenizer.hasMoreTokens()) {
            localFileName = tokenizer.nextToken();
        }

        // no file name in the location. the location is incorrect.
        if (localFileName == null)
            throw new RuntimeException("Cannot extract local filename from the location : " + location);

        // if the file name does not end with the given extension, then append it.
        if (!localFileName.endsWith(fileExtension)) {
            if (fileExtension.startsWith("."))
                localFileName += fileExtension;
            else // Add . between the file name and file extension
                localFileName += "." + fileExtension;

        }

        // get local copy file object.
        File localFile = new File(resolveDir, localFileName);

        // if the file does not exist then, throw exception that we couldn't find the file.
        if (!localFile.exists()) {
            // Thrown as an IOException subclass, so callers that catch IOException also handle a
            // missing local copy.
            throw new FileNotFoundException("Local copy of '" + location + "' does not exist : " + localFile.getAbsolutePath());
        }

        return localFile;
    }
}
