/*
 * Builds and shows a demo window on the Swing event thread. The window holds a scrollable LaTeX
 * editor filled from the stored example equation, a File menu with an Open item and a recent-files
 * submenu, and three symbol menus that all insert into that one editor. One PreferencesC instance
 * is shared by the recent-files menu and both listeners, and every change to the recent list is
 * written back to it at once. Picks from the recent list are logged through a logger that prints
 * only via its own console handler with the short formatter.
 */
package dk.garsalio.laeqed;

import dk.garsalio.laeqed.latexeditor.LatexEditorPaneC;
import dk.garsalio.laeqed.latexeditor.symbolsmenu.AmsAccentMenuC;
import dk.garsalio.laeqed.latexeditor.symbolsmenu.AmsHebrewMenuC;
import dk.garsalio.laeqed.latexeditor.symbolsmenu.LatexPunctuationMenuC;
import dk.garsalio.utils.LoggingShortFormatterC;
import dk.garsalio.utils.PNGFilterC;
import dk.garsalio.utils.mru.MruEventC;
import dk.garsalio.utils.mru.MruListenerI;
import dk.garsalio.utils.mru.MruMenuC;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.ConsoleHandler;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

/**
 * Example window that joins the editor pane, the symbol menus, the recent-files menu kept in
 * the preferences, the PNG file filter and the short log formatter.
 */
public class ExampleC {

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // All Swing construction runs inside invokeLater, so components are created and shown on
        // the event dispatch thread and not on the main thread.
        EventQueue.invokeLater(
            new Runnable() {
                public void run() {
                    final PreferencesC preferences = new PreferencesC();
                    final Logger logger = Logger.getLogger(ExampleC.class.getName());
                    ConsoleHandler handler = new ConsoleHandler();
                    handler.setFormatter(new LoggingShortFormatterC());
                    // Without this, each record would also go to the root logger's default console
                    // handler and be printed twice, once in the long format.
                    logger.setUseParentHandlers(false);
                    logger.addHandler(handler);

                    final JFrame frame = new JFrame("LaTeX equation");
                    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                    LatexEditorPaneC editorPane = new LatexEditorPaneC();
                    editorPane.setText(preferences.getLatexExampleEquation());
                    frame.getContentPane().add(new JScrollPane(editorPane));

                    // The menu starts from the stored list. Picking an entry moves it to the top,
                    // so the list is saved again in this listener and not only when a file is
                    // opened.
                    final MruMenuC mruMenu = new MruMenuC(5, 40, preferences.getMruFileList());
                    mruMenu.addMruListener(new MruListenerI() {
                            public void mruActionPerformed(MruEventC event) {
                                logger.info("Picked " + event.getFile().getPath());
                                preferences.setMruFileList(mruMenu.getFileList());
                            }
                        });

                    final JFileChooser fileChooser = new JFileChooser();
                    fileChooser.setFileFilter(new PNGFilterC());
                    JMenuItem openItem = new JMenuItem("Open...");
                    openItem.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent evt) {
                                // The file is added and the list saved only when the chooser was
                                // approved; cancelling leaves both the menu and the preferences
                                // untouched.
                                if (fileChooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
                                    mruMenu.add(fileChooser.getSelectedFile());
                                    preferences.setMruFileList(mruMenu.getFileList());
                                }
                            }
                        });

                    JMenu fileMenu = new JMenu("File");
                    fileMenu.add(openItem);
                    fileMenu.add(mruMenu);
                    JMenuBar menuBar = new JMenuBar();
                    menuBar.add(fileMenu);
                    // Each symbol menu gets the same editor pane, so its items insert at that
                    // editor's caret. ExampleCTest relies on this order: it reaches the
                    // punctuation menu as menu 3 and the recent list as the second item of menu 0.
                    menuBar.add(new AmsAccentMenuC(editorPane));
                    menuBar.add(new AmsHebrewMenuC(editorPane));
                    menuBar.add(new LatexPunctuationMenuC(editorPane));
                    frame.setJMenuBar(menuBar);

                    frame.setSize(600, 300);
                    // Null centres the frame on the screen; the size is set first so that centring
                    // uses the final size.
                    frame.setLocationRelativeTo(null);
                    frame.setVisible(true);
                }
            }
        );
    }
}
