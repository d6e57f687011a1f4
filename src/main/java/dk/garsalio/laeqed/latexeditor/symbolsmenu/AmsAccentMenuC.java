/*
 * Builds an Accent menu of two symbol items bound to the editor pane.
 */
package dk.garsalio.laeqed.latexeditor.symbolsmenu;

import dk.garsalio.laeqed.latexeditor.LatexEditorPaneC;

@SuppressWarnings("serial")
public class AmsAccentMenuC extends AbstractMathSymbolMenuC {

    public AmsAccentMenuC(LatexEditorPaneC editorPane) {
        super("Accent");
        
        add(new MathSymbolMenuItemC(editorPane, "\\dddot{ }", "\\dddot{}", "dddot.png"));
        add(new MathSymbolMenuItemC(editorPane, "\\ddddot{ }", "\\ddddot{}", "ddddot.png"));
        
        // Called after all adds so the width covers and reaches every item.
        fireMaxIconWidth();
    }
}
