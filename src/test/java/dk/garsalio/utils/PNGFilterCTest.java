/*
 * Checks that the chooser filter accepts folders and files ending in .png in any letter case. It
 * rejects other extensions and a bare name "png" that has no dot, and it describes itself as PNG.
 */
package dk.garsalio.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PNGFilterCTest {

    @Test
    void showsFoldersAndPngFilesOfAnyCase(@TempDir File folder) {
        PNGFilterC filter = new PNGFilterC();
        assertTrue(filter.accept(folder));
        assertTrue(filter.accept(new File(folder, "a.png")));
        assertTrue(filter.accept(new File(folder, "B.PNG")));
        assertFalse(filter.accept(new File(folder, "a.jpg")));
        assertFalse(filter.accept(new File(folder, "png")));
        assertEquals("PNG", filter.getDescription());
    }
}
