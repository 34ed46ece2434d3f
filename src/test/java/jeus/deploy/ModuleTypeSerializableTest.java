package jeus.deploy;

import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.enterprise.deploy.shared.ModuleType;

import org.junit.Test;

/**
 * A module info written to an object stream, as the management channel carries it, reads back
 * with the module type it held.
 */
public class ModuleTypeSerializableTest {

    @Test
    public void moduleInfoReadsBackWithItsModuleType() throws Exception {
        ModuleInfo info = new ModuleInfo();
        info.setModuleName("web1");
        info.setModuleType(ModuleType.WAR);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(info);
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        ModuleInfo back = (ModuleInfo) in.readObject();
        assertSame(ModuleTypeSerializable.WAR, back.getModuleType());
    }
}
