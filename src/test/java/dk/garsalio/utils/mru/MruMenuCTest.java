/*
 * Checks the recent-files menu through its item labels. The most recent file should be on top,
 * numbered from 1 with a matching mnemonic; the oldest should drop out when the menu is full; long
 * paths should be shortened; and listeners should be told of a pick. Lists passed in and returned
 * by getFileList run oldest first, the reverse of the menu.
 */
package dk.garsalio.utils.mru;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class MruMenuCTest {

    private static final File A = new File("a"), B = new File("b"), C = new File("c"), D = new File("d");

    private static List<String> labels(MruMenuC menu) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < menu.getItemCount(); i++) {
            labels.add(menu.getItem(i).getText());
        }
        return labels;
    }

    @Test
    void mostRecentOnTopNumberedAndLeastRecentDropped() {
        // With a first argument of 3 the menu holds at most three entries. Adding c fills it,
        // adding d then drops a, and adding b again moves it to the top instead of duplicating it.
        MruMenuC menu = new MruMenuC(3, 40, Arrays.asList(A, B));
        menu.add(C);
        assertEquals("Open Recent", menu.getText());
        assertEquals(Arrays.asList("1 c", "2 b", "3 a"), labels(menu));
        assertEquals('1', menu.getItem(0).getMnemonic());
        assertEquals('3', menu.getItem(2).getMnemonic());

        menu.add(D);
        menu.add(B);
        assertEquals(Arrays.asList("1 b", "2 d", "3 c"), labels(menu));
        assertEquals(Arrays.asList(C, D, B), menu.getFileList());

        // Removing d renumbers the entries that remain.
        menu.remove(D);
        assertEquals(Arrays.asList("1 b", "2 c"), labels(menu));
    }

    @Test
    void tenItemsAreNotNumberedAndLongPathsArePruned() {
        String s = File.separator;
        List<File> files = new ArrayList<File>();
        for (int i = 0; i < 9; i++) {
            files.add(new File("f" + i));
        }
        files.add(new File("a" + s + "bb" + s + "ccc" + s + "d"));
        // With ten entries no label is numbered. The last path in the list, on top, has its middle
        // folders replaced by "...", and the next entry is plain "f8".
        MruMenuC menu = new MruMenuC(10, 5, files);
        assertEquals("a" + s + "..." + s + "d", menu.getItem(0).getText());
        assertEquals("f8", menu.getItem(1).getText());
    }

    @Test
    void pickingTellsEveryListenerLastRegisteredFirstAndMovesTheFileToTop() {
        final MruMenuC menu = new MruMenuC(5, 40, Arrays.asList(A, B));
        final List<String> heard = new ArrayList<String>();
        menu.addMruListener(new MruListenerI() {
            public void mruActionPerformed(MruEventC event) {
                assertSame(menu, event.getSource());
                heard.add("first " + event.getFile());
            }
        });
        menu.addMruListener(new MruListenerI() {
            public void mruActionPerformed(MruEventC event) {
                heard.add("second " + event.getFile());
            }
        });
        // Item 1 is a, the older file. Listeners run last-added first, and the pick moves a to the
        // top.
        menu.getItem(1).doClick();
        assertEquals(Arrays.asList("second a", "first a"), heard);
        assertEquals(Arrays.asList("1 a", "2 b"), labels(menu));
    }
}
