/*
 * Base for the configuration panels. Subclasses supply getValue, setValue, resetValue and
 * getMessage, while the base holds small and big icons loaded from class-path resources. Through
 * prepareResources it takes icons and title from a container description.
 */
package jeus.tool.configui;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import jeus.tool.common.ConfigPane;
import jeus.tool.configui.schema.ConfigContainer;

public abstract class ConfigPanel extends ConfigPane {
    protected Icon smallIcon;
    protected Icon bigIcon;

    public ConfigPanel() {
    }

    public ConfigPanel(Object descriptor) {
        super(descriptor);
    }

    public abstract Object getValue();
    public abstract void setValue(Object val);
    public abstract void resetValue();
    public abstract Vector getMessage();

    public Icon getSmallIcon() { return smallIcon; }
    public Icon getBigIcon() { return bigIcon; }
    
    public void setBigIcon(String resourcePath) {
        bigIcon = createIcon(resourcePath);
    }

    public void setSmallIcon(String resourcePath) {
        smallIcon = createIcon(resourcePath);
    }

    /**
     * Create icon object.
     * @param resourcePath
     * @return icon object
     */
    protected Icon createIcon(String resourcePath) {
        try {
            // getResource resolves the path relative to this class's package. A missing resource
            // yields a null URL that makes ImageIcon throw, so the method returns a null icon.
            return new ImageIcon(this.getClass().getResource(resourcePath));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Prepare resources by given container.
     * @param subContainer container configuration
     */
    public void prepareResources(ConfigContainer subContainer) {
        setSmallIcon(subContainer.getSmallIcon());
        setBigIcon(subContainer.getBigIcon());
        setTitle(subContainer.getDisplayName());
    }
}
