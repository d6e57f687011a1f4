/*
 * Gives a static lookup of a file name's extension in lower case.
 */
package dk.garsalio.utils;

import java.io.File;

public class PNGExtensionC {

    /**
     * @param f
     * @return the part of the file name after its last dot, in lower case, or null when the name
     *         has no extension
     */
    public static String getExtension(File f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        // A dot at the first or last position yields null: ".png" and "a." have no extension,
        // while "a.PNG" gives "png".
        if (dot > 0 && dot < name.length() - 1) {
            return name.substring(dot + 1).toLowerCase();
        }
        return null;
    }
}
