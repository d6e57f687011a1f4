/*
 * Binds the Escape key in the dialog's root pane, active whenever the dialog's window has focus,
 * to an action that only hides the dialog. The dialog is not disposed, so it can be shown again
 * later without being rebuilt.
 */
package dk.garsalio.utils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Makes a dialog hide when Escape is pressed anywhere in it.
 */
public class HideOnEscapeC {

    public static void install(final JDialog dialog) {
        dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "hideOnEscape");
        dialog.getRootPane().getActionMap().put("hideOnEscape", new AbstractAction() {
                public void actionPerformed(ActionEvent evt) {
                    dialog.setVisible(false);
                }
            });
    }
}
