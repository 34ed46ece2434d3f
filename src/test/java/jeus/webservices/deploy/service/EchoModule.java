package jeus.webservices.deploy.service;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;

import javax.servlet.ServletContext;

import jeus.deploy.archivist.FileArchive;
import jeus.servlet.engine.Context;
import jeus.util.ant.webservices.Java2WsdlTask;
import jeus.webservices.server.EndpointTie;
import jeus.webservices.tools.java2wsdl.Echo;
import jeus.webservices.tools.java2wsdl.EchoImpl;

import org.apache.tools.ant.Project;

/**
 * A web module with one JAX-RPC servlet endpoint: EchoImpl at /Echo, port component Port1, its
 * WSDL, mapping and descriptors written by java2wsdl as a developer makes them.
 */
public final class EchoModule {
    private EchoModule() {
    }

    public static File write(File work, File dir) throws Exception {
        File config = new File(work, "config.xml");
        Files.write(config.toPath(), ("<web-services-config xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\"><service>"
                + "<service-name>EchoService</service-name><interface><endpoint-interface-class>" + Echo.class.getName()
                + "</endpoint-interface-class><service-impl-bean><context-path>echo</context-path><endpoint-url>/Echo"
                + "</endpoint-url><servlet-name>EchoServlet</servlet-name><endpoint-implementation-class>"
                + EchoImpl.class.getName() + "</endpoint-implementation-class></service-impl-bean></interface>"
                + "<target-namespace>urn:echo</target-namespace><style>rpc</style><use>encoded</use></service>"
                + "</web-services-config>").getBytes("UTF-8"));
        Project project = new Project();
        project.init();
        Java2WsdlTask task = new Java2WsdlTask();
        task.setProject(project);
        task.setConfigFilePath(config.getPath());
        task.setDestDir(work.getPath());
        task.setClasspath(new org.apache.tools.ant.types.Path(project,
                new File(Echo.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath()));
        task.execute();
        Path webInf = dir.toPath().resolve("WEB-INF");
        Files.createDirectories(webInf.resolve("wsdl"));
        for (String f : new String[] {"web.xml", "webservices.xml", "jeus-webservices-dd.xml", "EchoService-mapping.xml"}) {
            Files.copy(work.toPath().resolve(f), webInf.resolve(f));
        }
        Files.copy(work.toPath().resolve("EchoService.wsdl"), webInf.resolve("wsdl").resolve("EchoService.wsdl"));
        return dir;
    }

    /**
     * Generates the module's service and starts the tie of its port component under url, as
     * WebservicesContextListener does. The web context is made without its constructor and given
     * only what generation made (all the tie reads of it); the tie's classes come from a loader
     * over WEB-INF/classes, which becomes the thread's context loader.
     */
    public static EndpointTie tie(File dir, String url) throws Exception {
        return tie(dir, url, false);
    }

    /**
     * @param ownClasses whether the module holds Echo and EchoImpl itself and its loader finds
     *        WEB-INF/classes first, as a server's module loader has its classes apart from others'
     */
    public static EndpointTie tie(File dir, String url, boolean ownClasses) throws Exception {
        ServiceGenerator generator = new ServiceGenerator(new FileArchive(dir), EchoModule.class.getClassLoader(),
                ServiceGenerator.WEB_WEBSERVICE, false, false, null, null);
        generator.generate();
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Context context = (Context) ((sun.misc.Unsafe) unsafeField.get(null)).allocateInstance(Context.class);
        context.setServiceGenContext(generator.getGenContext());
        URL[] classes = {new File(dir, "WEB-INF/classes").toURI().toURL()};
        URLClassLoader loader = new URLClassLoader(classes, EchoModule.class.getClassLoader());
        if (ownClasses) {
            for (Class<?> c : new Class<?>[] {Echo.class, EchoImpl.class}) {
                String file = c.getName().replace('.', '/') + ".class";
                Files.copy(new File(Echo.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toPath()
                        .resolve(file), new File(dir, "WEB-INF/classes/" + file).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            loader = new URLClassLoader(classes, EchoModule.class.getClassLoader()) {
                protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                    synchronized (getClassLoadingLock(name)) {
                        Class<?> c = findLoadedClass(name);
                        try {
                            return c != null ? c : findClass(name);
                        } catch (ClassNotFoundException e) {
                            return super.loadClass(name, resolve);
                        }
                    }
                }
            };
        }
        Thread.currentThread().setContextClassLoader(loader);
        EndpointTie tie = (EndpointTie) loader.loadClass("jeus.webservices.tools.java2wsdl.Echo_Tie")
                .getConstructor(ServletContext.class, String.class).newInstance(context, "Port1");
        tie.init(url);
        return tie;
    }
}
