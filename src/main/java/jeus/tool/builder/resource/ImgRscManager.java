package jeus.tool.builder.resource;

import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * Loads the tool images from the class path, each once.
 */
public class ImgRscManager {
    private static Hashtable icons = new Hashtable();

    /**
     * @param path the resource path, e.g. "/jeus/tool/resource/image/mbean/ear_running.gif"
     * @throws IllegalArgumentException when there is no such resource
     */
    public static ImageIcon getImageIcon(String path) {
        ImageIcon icon = (ImageIcon) icons.get(path);
        if (icon == null) {
            URL url = ImgRscManager.class.getResource(path);
            if (url == null)
                throw new IllegalArgumentException("image not found: " + path);
            icon = new ImageIcon(url);
            icons.put(path, icon);
        }
        return icon;
    }
}
