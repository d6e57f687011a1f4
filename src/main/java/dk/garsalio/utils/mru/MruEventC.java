/*
 * Event object that carries the menu as its source and the picked file, which listeners read
 * through getFile.
 */
package dk.garsalio.utils.mru;

import java.io.File;
import java.util.EventObject;

/**
 * Tells a {@link MruListenerI} which file was picked in a {@link MruMenuC}.
 */
@SuppressWarnings("serial")
public class MruEventC extends EventObject {

    private final File file;

    public MruEventC(MruMenuC source, File file) {
        super(source);
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
