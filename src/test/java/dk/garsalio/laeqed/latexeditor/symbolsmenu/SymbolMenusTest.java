/*
 * Builds the symbol menus on a bare editor. It checks that an item inserts its command in place of
 * the selection, and that every icon in a menu reports the same, widest width.
 */
package dk.garsalio.laeqed.latexeditor.symbolsmenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import dk.garsalio.laeqed.latexeditor.LatexEditorPaneC;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

class SymbolMenusTest {

    @Test
    void pickingAnItemInsertsItsCommandReplacingTheSelection() {
        LatexEditorPaneC editor = new LatexEditorPaneC();
        editor.setText("a+b");
        // Offsets 1 to 2 cover "+", so the click replaces it. The item's label has a space inside
        // the braces; the inserted command does not.
        editor.select(1, 2);
        JMenuItem dddot = new AmsAccentMenuC(editor).getItem(0);
        assertEquals("\\dddot{ }", dddot.getText());
        assertNotNull(dddot.getIcon());
        dddot.doClick();
        assertEquals("a\\dddot{}b", editor.getText());
    }

    /** The placeholder icons differ in width; the widest of each menu is given. */
    @Test
    void everyIconIsWidenedToTheWidestOfItsMenu() {
        LatexEditorPaneC editor = new LatexEditorPaneC();
        assertIconWidths(new AmsAccentMenuC(editor), 16);
        assertIconWidths(new AmsHebrewMenuC(editor), 10);
        assertIconWidths(new LatexPunctuationMenuC(editor), 20);
    }

    private static void assertIconWidths(JMenu menu, int widest) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            assertEquals(widest, menu.getItem(i).getIcon().getIconWidth(), menu.getItem(i).getText());
        }
    }
}
