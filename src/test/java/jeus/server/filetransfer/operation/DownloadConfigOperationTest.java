/*
 * Runs DownloadConfigOperation in-process as the admin server answering ms1. It feeds a serialized
 * object as the last request item and captures what the operation writes to a proxy StreamHandler.
 * A map of configuration types to times is accepted and yields an empty map as the fourth object
 * written. A map holding a File is refused with InvalidClassException while it is read.
 */
package jeus.server.filetransfer.operation;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.io.handler.StreamHandler;
import jeus.server.JeusServerPermissions;
import jeus.server.Server;
import jeus.server.ServerContextImpl;
import jeus.server.admin.ManagedServerManager;
import jeus.server.service.internal.ConfigurationType;
import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The admin server's side of a managed server's configuration download: it reads the times of the
 * managed server's files from the request.
 */
public class DownloadConfigOperationTest {
    @BeforeClass
    public static void adminServer() throws Exception {
        // A fresh temporary directory serves as both the domain root and the JEUS home.
        final File root = Files.createTempDirectory("domain1").toFile();
        ServerContextImpl context = new ServerContextImpl() {
            {
                // currentDomain is a field of ServerContextImpl, set here in the instance
                // initializer of this anonymous subclass.
                currentDomain = new DomainContext("domain1", root.getPath());
            }

            public String getJeusHome() {
                return root.getPath();
            }
        };
        context.setServerName("adminServer");
        JeusEnvironment.init(context, JeusEnvironment.ContextType.ServerContext);
        Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        // The Server is allocated without a constructor. Only its permissions field is filled,
        // through JeusServerPermissions' private String constructor, before the Server becomes the
        // static server.
        Server server = (Server) ((sun.misc.Unsafe) f.get(null)).allocateInstance(Server.class);
        Constructor<JeusServerPermissions> permissions = JeusServerPermissions.class.getDeclaredConstructor(String.class);
        permissions.setAccessible(true);
        Field p = Server.class.getDeclaredField("permissions");
        p.setAccessible(true);
        p.set(server, permissions.newInstance("adminServer"));
        Field s = Server.class.getDeclaredField("server");
        s.setAccessible(true);
        s.set(null, server);
        // Registers ms1, the managed server named in every request this test builds.
        ManagedServerManager.putServerInfo("ms1");
    }

    /** Runs the operation on the request of ms1 with the given data; returns what it wrote. */
    private static List<Object> download(Object data) throws Exception {
        // The data goes through ObjectOutputStream, so the operation receives serialized bytes
        // rather than the object.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(data);
        }
        final List<Object> written = new ArrayList<Object>();
        DownloadConfigOperation operation = new DownloadConfigOperation(null);
        // The proxy records the first argument of each write call, in order, and returns null from
        // every method.
        operation.setStreamHandler((StreamHandler) Proxy.newProxyInstance(StreamHandler.class.getClassLoader(),
                new Class<?>[] { StreamHandler.class }, (proxy, method, args) -> {
                    if (method.getName().equals("write"))
                        written.add(args[0]);
                    return null;
                }));
        // The five request items go in this order: ms1 is the second item and the serialized data
        // is the last.
        operation.dataList.add("");
        operation.dataList.add("ms1");
        operation.dataList.add(false);
        operation.dataList.add("/elsewhere");
        operation.dataList.add(bytes.toByteArray());
        operation.execute();
        return written;
    }

    @Test
    public void theTimesOfTheFilesAreReadAndNothingElse() throws Exception {
        Map<ConfigurationType, Long> times = new HashMap<ConfigurationType, Long>();
        times.put(ConfigurationType.DOMAIN_TYPE, 1000L);
        times.put(new ConfigurationType(ConfigurationType.ROOT_TYPE.accounts), 2000L);
        // Index 3 is the fourth object written; with the two times given it must equal an empty
        // map.
        assertEquals(new HashMap<Object, Object>(), download(times).get(3));

        Map<String, Object> other = new HashMap<String, Object>();
        // A java.io.File inside the map makes reading fail with InvalidClassException, the
        // exception that an ObjectInputFilter rejection raises.
        other.put("file", new File("x"));
        try {
            download(other);
            fail();
        } catch (InvalidClassException expected) {
        }
    }
}
