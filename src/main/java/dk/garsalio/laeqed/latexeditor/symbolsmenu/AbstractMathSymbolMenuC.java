/*
 * Base for symbol menus: add(MathSymbolMenuItemC) also registers each item as a listener, and
 * fireMaxIconWidth then sends every registered item the widest icon width among the menu's symbol
 * items.
 */
package dk.garsalio.laeqed.latexeditor.symbolsmenu;

import java.awt.Component;
import java.beans.PropertyChangeSupport;

import javax.swing.JMenu;

@SuppressWarnings("serial")
public abstract class AbstractMathSymbolMenuC extends JMenu {

    private final PropertyChangeSupport propertyChange = new PropertyChangeSupport(
            this);

    public AbstractMathSymbolMenuC(String name) {
        super(name);
    }

    public void add(MathSymbolMenuItemC item) {
        super.add(item);
        propertyChange.addPropertyChangeListener(item);
    }

    protected void fireMaxIconWidth() {
        int maxIconWidth = 0;
        for (Component item : getMenuComponents()) {
            if (item instanceof MathSymbolMenuItemC) {
                MathSymbolMenuItemC symbolItem = (MathSymbolMenuItemC) item;
                if (symbolItem.getIconWidth() > maxIconWidth) {
                    maxIconWidth = symbolItem.getIconWidth();
                }
            }
        }
        // An empty-string old value never equals the Integer, so the event always fires; with no
        // symbol items it carries 0.
        propertyChange.firePropertyChange("MaxIconWidth", "", maxIconWidth);
    }
}
