/*
 * Checks PreferencesC against its package's user preferences node, which each test empties first
 * so that getters start at their defaults. Values written through one instance are read back
 * through a new one, which shows they live in the node and not in the object. Property-change
 * events are expected only for the preamble, postamble and dvipng options, and only from the
 * setters that take no false flag.
 */
package dk.garsalio.laeqed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PreferencesCTest {

    @BeforeEach
    void clearPreferences() throws Exception {
        // Removes this node's keys, whether left by other tests or earlier runs, so the defaults
        // are seen.
        Preferences.userNodeForPackage(PreferencesC.class).clear();
    }

    @Test
    void settingsFallBackToDefaultsAndAreKept() {
        PreferencesC preferences = new PreferencesC();
        assertEquals("latex", preferences.getLatexApplication());
        assertEquals(preferences.getLatexPreambleDefault(), preferences.getLatexPreamble());
        assertEquals(preferences.getLatexPostambleDefault(), preferences.getLatexPostamble());
        assertEquals("dvipng", preferences.getDvipngApplication());
        assertFalse(preferences.getShowCommandDetails());

        preferences.setLatexApplication("/usr/bin/latex");
        preferences.setLatexPreamble("pre");
        preferences.setLatexPostamble("post");
        preferences.setDvipngApplication("/usr/bin/dvipng");
        preferences.setDvipngOptions("-D 300");
        preferences.setShowCommandDetails(true);
        // A second instance reads the same node, so it sees every value set above.
        PreferencesC again = new PreferencesC();
        assertEquals("/usr/bin/latex", again.getLatexApplication());
        assertEquals("pre", again.getLatexPreamble());
        assertEquals("post", again.getLatexPostamble());
        assertEquals("/usr/bin/dvipng", again.getDvipngApplication());
        assertEquals("-D 300", again.getDvipngOptions());
        assertTrue(again.getShowCommandDetails());
    }

    @Test
    void onlyAmblesAndOptionsFireAndNotWhenAskedNotTo() {
        PreferencesC preferences = new PreferencesC();
        final List<String> heard = new ArrayList<String>();
        preferences.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                heard.add(evt.getPropertyName() + ": " + evt.getOldValue() + " -> " + evt.getNewValue());
            }
        });
        // The two application setters fire nothing, and the setters given false store without
        // firing. Those quiet values still become the old values of the later events ("pre ->
        // pre2" and so on), which proves they were stored.
        preferences.setLatexApplication("x");
        preferences.setDvipngApplication("y");
        preferences.setLatexPreamble("pre", false);
        preferences.setLatexPostamble("post", false);
        preferences.setDvipngOptions("-q", false);
        preferences.setLatexPreamble("pre2");
        preferences.setLatexPostamble("post2");
        preferences.setDvipngOptions("-D 300");
        assertEquals(Arrays.asList("LatexPreamble: pre -> pre2", "LatexPostamble: post -> post2",
                "DvipngOptions: -q -> -D 300"), heard);
    }

    @Test
    void optionsListIsTheCommandArguments() {
        PreferencesC preferences = new PreferencesC();
        // Leading, trailing and repeated blanks and tabs are dropped: the string splits on runs of
        // whitespace into four arguments.
        preferences.setDvipngOptions(" -T tight\t -D 300 ");
        assertEquals(Arrays.asList("-T", "tight", "-D", "300"), preferences.getDvipngOptionsList());
    }

    @Test
    void recentFilesComeBackInTheOrderSaved() {
        List<File> files = Arrays.asList(new File("a.png"), new File("b.png"), new File("c.png"));
        // Each save replaces the whole list: saving one file after three leaves only that one,
        // with no stale entries.
        new PreferencesC().setMruFileList(files);
        assertEquals(files, new PreferencesC().getMruFileList());
        new PreferencesC().setMruFileList(Arrays.asList(new File("d.png")));
        assertEquals(Arrays.asList(new File("d.png")), new PreferencesC().getMruFileList());
    }
}
