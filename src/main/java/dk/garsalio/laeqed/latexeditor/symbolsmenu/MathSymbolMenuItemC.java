/*
 * A Swing menu item whose behaviour comes from a MathSymbolActionC built from the editor pane, a
 * label, a LaTeX command and an icon name. It also listens for "MaxIconWidth" property changes and
 * passes the new width to that action's icon.
 */
package dk.garsalio.laeqed.latexeditor.symbolsmenu;

import dk.garsalio.laeqed.latexeditor.LatexEditorPaneC;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JMenuItem;
import javax.swing.SwingConstants;

public class MathSymbolMenuItemC extends JMenuItem
        implements PropertyChangeListener {

    private MathSymbolActionC action;

    public MathSymbolMenuItemC(LatexEditorPaneC editorPane, String latexCommand, String iconResource) {
        // The command doubles as the label, so "\\ldots" is both the shown text and the command.
        this(editorPane, latexCommand, latexCommand, iconResource);
    }

    public MathSymbolMenuItemC(LatexEditorPaneC editorPane, String label, String latexCommand, String iconResource) {
        action = new MathSymbolActionC(editorPane, label, latexCommand, iconResource);
        // Standard Swing setAction takes the item's text, icon and click handling from the action.
        setAction(action);
        // Places the text after the icon in the component's reading direction.
        setHorizontalTextPosition(SwingConstants.TRAILING);
    }

    public int getIconWidth() {
        return action.icon.getIconWidth();
    }

    
    
    public void propertyChange(PropertyChangeEvent evt) {
       if("MaxIconWidth".equals(evt.getPropertyName())){
           // The event's new value must be an Integer, or the cast fails.
           action.icon.setIconWidth((Integer)(evt.getNewValue()));            
        }
    }
    
}
