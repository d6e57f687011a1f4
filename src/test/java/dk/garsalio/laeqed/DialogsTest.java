/*
 * Drives PreferencesDialogC and PNGMetaDataDialogC directly, reaching their private buttons and
 * fields by reflection and clicking or filling them as a user would. Each test starts from an
 * emptied user preferences node, so every value read back is either a default or one the test
 * wrote. The static helpers find and waitFor walk component trees, and ExampleCTest reuses them to
 * locate windows built on the event thread. The browse test works modal dialogs from the test
 * thread while the click that opened them has not yet returned.
 */
package dk.garsalio.laeqed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dk.garsalio.laeqed.latexeditor.LatexEditorPaneC;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Both dialogs on one real PreferencesC, as the program joins them. */
class DialogsTest {

    private PreferencesC preferences;
    private PreferencesDialogC dialog;
    private PNGMetaDataDialogC metaData;

    @BeforeEach
    void openDialogs() throws Exception {
        // Clearing the package node before building PreferencesC makes every getter start at its
        // default, whatever earlier tests or runs stored.
        Preferences.userNodeForPackage(PreferencesC.class).clear();
        preferences = new PreferencesC();
        // Both dialogs share one PreferencesC, so the last test can check that storing in one
        // dialog updates a field of the other.
        dialog = new PreferencesDialogC(null, false, preferences);
        metaData = new PNGMetaDataDialogC(null, false, preferences);
    }

    @AfterEach
    void closeDialogs() {
        dialog.dispose();
        metaData.dispose();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /**
     * Depth-first search. It returns the container itself when it matches, otherwise the first
     * match among its descendants in component order, or null.
     */
    static <T> T find(Container container, Class<T> type) {
        if (type.isInstance(container)) {
            return type.cast(container);
        }
        for (Component child : container.getComponents()) {
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a showing window that holds a component of the type. */
    static <T> T waitFor(Class<T> type) throws Exception {
        // Polls every window up to 100 times with 50 ms pauses, so a component that has not
        // appeared after about five seconds fails the test. Hidden and disposed windows are
        // skipped.
        for (int tries = 0; tries < 100; tries++) {
            for (Window window : Window.getWindows()) {
                T found = window.isShowing() ? find(window, type) : null;
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showed");
    }

    private void click(Object owner, String button) throws Exception {
        this.<AbstractButton>field(owner, button).doClick();
    }

    private static void pressEscape(JDialog dialog) {
        JRootPane root = dialog.getRootPane();
        // Resolves the action the way Swing does: the Escape keystroke gives a key in the
        // window-focused input map, and that key gives the action, which is run directly with a
        // null event.
        Object key = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .get(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
        root.getActionMap().get(key).actionPerformed(null);
    }

    private void fill(String latexApp, String preamble, String postamble, String dvipngApp, String options) throws Exception {
        this.<JTextField>field(dialog, "inputLatexApp").setText(latexApp);
        this.<LatexEditorPaneC>field(dialog, "inputLatexPreamble").setText(preamble);
        this.<LatexEditorPaneC>field(dialog, "inputLatexPostamble").setText(postamble);
        this.<JTextField>field(dialog, "inputDvipngApp").setText(dvipngApp);
        this.<JTextField>field(dialog, "inputDvipngOptions").setText(options);
    }

    /**
     * Joins the five inputs with "|" in the same order as stored(), so one assertEquals compares
     * all fields with all stored values.
     */
    private String fields() throws Exception {
        return this.<JTextField>field(dialog, "inputLatexApp").getText() + "|"
                + this.<LatexEditorPaneC>field(dialog, "inputLatexPreamble").getText() + "|"
                + this.<LatexEditorPaneC>field(dialog, "inputLatexPostamble").getText() + "|"
                + this.<JTextField>field(dialog, "inputDvipngApp").getText() + "|"
                + this.<JTextField>field(dialog, "inputDvipngOptions").getText();
    }

    private String stored() {
        return preferences.getLatexApplication() + "|" + preferences.getLatexPreamble() + "|"
                + preferences.getLatexPostamble() + "|" + preferences.getDvipngApplication() + "|"
                + preferences.getDvipngOptions();
    }

    @Test
    void applyStoresAllFieldsAndStaysOpenOkStoresAndHides() throws Exception {
        // A freshly built dialog already holds the stored values before it is shown.
        assertEquals(stored(), fields());
        dialog.setVisible();
        fill("mylatex", "pre", "post", "mydvipng", "-D 300");
        // Apply writes all five fields and leaves the dialog open; OK then writes and hides, as
        // the changed dvipng options show.
        click(dialog, "applyButton");
        assertEquals("mylatex|pre|post|mydvipng|-D 300", stored());
        assertTrue(dialog.isVisible());

        fill("mylatex", "pre", "post", "mydvipng", "-D 600");
        click(dialog, "okButton");
        assertEquals("-D 600", preferences.getDvipngOptions());
        assertFalse(dialog.isVisible());
    }

    @Test
    void cancelPutsStoredValuesBackDefaultsStoresNothingEscapeHides() throws Exception {
        dialog.setVisible();
        fill("mylatex", "pre", "post", "mydvipng", "-D 300");
        // Cancel puts the stored values back into the fields and hides; the application is still
        // the default "latex", so nothing was written.
        click(dialog, "cancelButton");
        assertEquals(stored(), fields());
        assertEquals("latex", preferences.getLatexApplication());
        assertFalse(dialog.isVisible());

        preferences.setDvipngOptions("-D 300");
        // Defaults only refills the fields: the "-D 300" stored just before stays in the
        // preferences.
        click(dialog, "defaultsButton");
        assertEquals("latex|" + preferences.getLatexPreambleDefault() + "|" + preferences.getLatexPostambleDefault()
                + "|dvipng|" + preferences.getDvipngOptionsDefault(), fields());
        assertEquals("-D 300", preferences.getDvipngOptions());

        dialog.setVisible();
        pressEscape(dialog);
        assertFalse(dialog.isVisible());
        metaData.setVisible();
        pressEscape(metaData);
        assertFalse(metaData.isVisible());
    }

    @Test
    void browseToAMissingPathShowsTheErrorAndChangesNothing() throws Exception {
        dialog.setVisible();
        // The click is queued on the event thread because the browse button opens a modal chooser
        // that does not return until it closes; meanwhile the test thread waits for the chooser to
        // show.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                try {
                    click(dialog, "browseLatexButton");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        final JFileChooser chooser = waitFor(JFileChooser.class);
        // An absolute path inside a folder that does not exist, so the dialog's existence check
        // fails.
        final File missing = new File("no-such-folder", "latex").getAbsoluteFile();
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                chooser.setSelectedFile(missing);
                chooser.approveSelection();
            }
        });
        final JOptionPane error = waitFor(JOptionPane.class);
        assertEquals("'" + missing.getPath() + "' does not exist!", error.getMessage());
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                // Setting the option pane's value closes the message dialog, which lets the
                // pending click finish.
                error.setValue(JOptionPane.OK_OPTION);
            }
        });
        // An empty task queued behind the click waits until every earlier event has run, and only
        // then is the field read.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        // The field keeps its default, so the missing path was shown as an error and not taken.
        assertEquals("latex", this.<JTextField>field(dialog, "inputLatexApp").getText());
    }

    @Test
    void metaDataDisablesEqualRowsAndYesStoresOnlyTickedRowsWhichThePreferencesDialogShows() throws Exception {
        metaData.setLatexPreamble(preferences.getLatexPreamble());
        metaData.setLatexPostamble(preferences.getLatexPostamble());
        metaData.setDvipngOptions(preferences.getDvipngOptions());
        // With all three file values equal to the stored ones, isNoneSelected is expected to be
        // true; once preamble and postamble differ it turns false.
        assertTrue(metaData.isNoneSelected());

        metaData.setLatexPreamble("file pre");
        metaData.setLatexPostamble("file post");
        metaData.setDvipngOptions(preferences.getDvipngOptions());
        assertFalse(metaData.isNoneSelected());
        // The dvipng row, whose value matches the stored one, has its checkbox disabled.
        assertFalse(this.<JCheckBox>field(metaData, "checkBoxDvipngOptions").isEnabled());

        this.<JCheckBox>field(metaData, "checkBoxLatexPreamble").setSelected(true);
        metaData.setVisible();
        // Showing the dialog clears a tick made beforehand, so only ticks made while it is visible
        // count.
        assertFalse(this.<JCheckBox>field(metaData, "checkBoxLatexPreamble").isSelected());
        this.<JCheckBox>field(metaData, "checkBoxLatexPreamble").setSelected(true);
        // No stores nothing, even with a ticked row: the preamble stays at its default.
        click(metaData, "noButton");
        assertEquals(preferences.getLatexPreambleDefault(), preferences.getLatexPreamble());

        metaData.setVisible();
        this.<JCheckBox>field(metaData, "checkBoxLatexPostamble").setSelected(true);
        // OK stores only the ticked postamble and hides. The preferences dialog's postamble field
        // then shows the new value, which relies on the two dialogs sharing one PreferencesC.
        click(metaData, "okButton");
        assertFalse(metaData.isVisible());
        assertEquals(preferences.getLatexPreambleDefault(), preferences.getLatexPreamble());
        assertEquals("file post", preferences.getLatexPostamble());
        assertEquals("file post", this.<LatexEditorPaneC>field(dialog, "inputLatexPostamble").getText());
    }
}
