/*
 * Builds a "Punctuation" submenu of five items, each tied to the editor pane with a LaTeX dots or
 * colon command and an icon file name.
 */
package dk.garsalio.laeqed.latexeditor.symbolsmenu;

import dk.garsalio.laeqed.latexeditor.LatexEditorPaneC;

public class LatexPunctuationMenuC extends AbstractMathSymbolMenuC {

    public LatexPunctuationMenuC(LatexEditorPaneC editorPane) {
        super("Punctuation");
        add(new MathSymbolMenuItemC(editorPane, "\\ldots", "ldots.png"));
        add(new MathSymbolMenuItemC(editorPane, "\\cdots", "cdots.png"));
        add(new MathSymbolMenuItemC(editorPane, "\\vdots", "vdots.png"));
        add(new MathSymbolMenuItemC(editorPane, "\\ddots", "ddots.png"));
        add(new MathSymbolMenuItemC(editorPane, "\\colon", "colon.png"));

        // This runs after every add, so all five items are already in the menu when it is called.
        fireMaxIconWidth();
    }
}
