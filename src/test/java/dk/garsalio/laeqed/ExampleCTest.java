/*
 * Starts the real example window with two recent files stored and a recording handler on its
 * logger, then uses it as a user would. A punctuation item should insert its command into the
 * editor, and picking the second recent file should log the pick and save the reordered list. The
 * frame is found through DialogsTest.waitFor because main builds it later on the event thread.
 */
package dk.garsalio.laeqed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dk.garsalio.laeqed.latexeditor.LatexEditorPaneC;
import dk.garsalio.utils.mru.MruMenuC;

import java.awt.EventQueue;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

class ExampleCTest {

    @Test
    void exampleJoinsSymbolMenusEditorAndRecentFilesKeptInThePreferences() throws Exception {
        File a = new File("a.png");
        File b = new File("b.png");
        // The stored list a, b shows b on top as "1 b.png", so lists are kept oldest first.
        new PreferencesC().setMruFileList(Arrays.asList(a, b));
        final List<String> logged = new ArrayList<String>();
        Logger.getLogger(ExampleC.class.getName()).addHandler(new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }
            public void flush() {
            }
            public void close() {
            }
        });

        ExampleC.main(new String[0]);
        JFrame frame = (JFrame) DialogsTest.waitFor(JMenuBar.class).getTopLevelAncestor();
        try {
            JMenuBar menuBar = frame.getJMenuBar();
            ((JMenuItem) menuBar.getMenu(3).getMenuComponent(0)).doClick();
            assertTrue(DialogsTest.find(frame, LatexEditorPaneC.class).getText().contains("\\ldots"));

            MruMenuC recent = (MruMenuC) menuBar.getMenu(0).getMenuComponent(1);
            assertEquals("1 b.png", recent.getItem(0).getText());
            recent.getItem(1).doClick();
            assertEquals(Arrays.asList("Picked a.png"), logged);
            // Picking a moves it to the top, so the saved list becomes b, a, with the most recent
            // last.
            assertEquals(Arrays.asList(b, a), new PreferencesC().getMruFileList());
        } finally {
            frame.dispose();
        }
    }
}
