package dk.garsalio.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class PNGFilterC extends FileFilter {
    
    
    /**
     * Accepts PNG files
     * 
     * @param f
     * @return true if the file is a directory or has the extension "png"
     */
    @Override
    public boolean accept(File f) {
        // Directories pass so the chooser can still browse into them.
        if (f.isDirectory()) {
            return true;
        }
        
        String ext = PNGExtensionC.getExtension(f);
        if (ext != null) {
            // Case-sensitive comparison; a file with no extension is rejected.
            return ext.equals("png");
        }
        return false;
    }

    @Override
    public String getDescription() {
        return "PNG";
    }
}
