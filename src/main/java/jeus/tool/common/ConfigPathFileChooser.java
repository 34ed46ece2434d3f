/*
 * Gives a file chooser that ignores requests to select a directory.
 */
package jeus.tool.common;

import java.io.File;

public class ConfigPathFileChooser extends DefaultPathFileChooser {

    public ConfigPathFileChooser() {
        super();
    }

    public ConfigPathFileChooser(String buttonName, boolean multiSelected,
					boolean fileLimit) {
        super(buttonName, multiSelected, fileLimit);
    }

    /**
     * Null still goes through and clears the selection. A directory is dropped, so the previous
     * selection stays.
     */
    public void setSelectedFile(File file){
        if(file == null || (!file.isDirectory())) super.setSelectedFile(file);
    }
}
