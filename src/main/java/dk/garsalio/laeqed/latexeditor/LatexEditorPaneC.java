package dk.garsalio.laeqed.latexeditor;

import javax.swing.JEditorPane;

/**
 * Editor pane for LaTeX source, used by the dialogs and filled by the symbol menus.
 */
@SuppressWarnings("serial")
public class LatexEditorPaneC extends JEditorPane {
}
