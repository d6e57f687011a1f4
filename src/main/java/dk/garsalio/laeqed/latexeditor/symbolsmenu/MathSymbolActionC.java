/*
 * Menu action for one LaTeX symbol. Its label becomes the item text and a MathSymbolIconC loaded
 * from a class-relative resource becomes its small icon. Choosing it replaces the editor's
 * selection with the command, or inserts the command at the caret when nothing is selected.
 */
package dk.garsalio.laeqed.latexeditor.symbolsmenu;

import dk.garsalio.laeqed.latexeditor.LatexEditorPaneC;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Named by its label and showing the symbol's icon; inserts the LaTeX command at the editor's
 * caret, replacing any selection.
 */
@SuppressWarnings("serial")
public class MathSymbolActionC extends AbstractAction {

    private final LatexEditorPaneC editorPane;
    private final String latexCommand;
    /**
     * Package-visible, so other classes in this package can reach the icon and change its width.
     */
    final MathSymbolIconC icon;

    public MathSymbolActionC(LatexEditorPaneC editorPane, String label, String latexCommand, String iconResource) {
        super(label);
        this.editorPane = editorPane;
        this.latexCommand = latexCommand;
        icon = new MathSymbolIconC(MathSymbolActionC.class.getResource(iconResource));
        putValue(SMALL_ICON, icon);
    }

    public void actionPerformed(ActionEvent evt) {
        editorPane.replaceSelection(latexCommand);
    }
}
