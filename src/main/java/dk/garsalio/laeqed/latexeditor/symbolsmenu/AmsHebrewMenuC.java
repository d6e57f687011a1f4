/*
 * Builds a Hebrew menu of five symbol items bound to the editor pane, each created from one
 * command string and an icon file.
 */
package dk.garsalio.laeqed.latexeditor.symbolsmenu;

import dk.garsalio.laeqed.latexeditor.LatexEditorPaneC;

@SuppressWarnings("serial")
public class AmsHebrewMenuC extends AbstractMathSymbolMenuC {

    public AmsHebrewMenuC(LatexEditorPaneC editorPane) {
        super("Hebrew");
        
        add(new MathSymbolMenuItemC(editorPane, "\\digamma", "digamma.png"));
        add(new MathSymbolMenuItemC(editorPane, "\\varkappa", "varkappa.png"));
        add(new MathSymbolMenuItemC(editorPane, "\\beth", "beth.png"));
        add(new MathSymbolMenuItemC(editorPane, "\\daleth", "daleth.png"));
        add(new MathSymbolMenuItemC(editorPane, "\\gimel", "gimel.png"));
        
        // Follows the last add, so every item receives the width.
        fireMaxIconWidth();
    }
}
