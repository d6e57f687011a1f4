/*
 * Edits the LaTeX and dvipng settings held in a PreferencesC object through a dialog of text
 * fields that are loaded from the preferences when the dialog is built. Edits stay in the fields
 * until Apply or OK copies all five values back through setPreferences. Cancel reloads the fields
 * from the preferences and hides the dialog. Defaults loads only the preamble, postamble and
 * dvipng option defaults into the fields. A property change listener keeps the preamble, postamble
 * and option fields in step with later changes to the preferences, so the dialog and the
 * preferences object share that state for the dialog's lifetime.
 */
package dk.garsalio.laeqed;

import dk.garsalio.laeqed.latexeditor.LatexEditorPaneC;
import dk.garsalio.utils.HideOnEscapeC;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PreferencesDialogC extends JDialog {

    /**
     * Source and destination of every value shown; the listener registered on it also pushes its
     * later changes back into the fields.
     */
    private final PreferencesC preferences;
    /**
     * One chooser reused by both Browse buttons, so it keeps the directory of the last browse
     * between calls.
     */
    private final JFileChooser fileChooser;


    public PreferencesDialogC(Frame parent, boolean modal, PreferencesC preferences) {
        super(parent, modal);
        this.preferences = preferences;
        // Builds the widgets and fills them from preferences; it must run before the listener and
        // caret calls, which use the fields it creates.
        initComponents();
        initPreferencesListener();
        // Moves the caret to the start so a long preamble or postamble opens scrolled to its first
        // line.
        inputLatexPreamble.setCaretPosition(0);
        inputLatexPostamble.setCaretPosition(0);
        // Created after initComponents; it is only used from the Browse handlers, which cannot
        // fire until the dialog is shown.
        fileChooser = new JFileChooser();
        // Enter triggers Cancel, not OK, so pressing Enter discards edits instead of saving them.
        getRootPane().setDefaultButton(cancelButton);
        HideOnEscapeC.install(this);
    }


    private void initComponents() {
        defaultsButton = new JButton();
        cancelButton = new JButton();
        applyButton = new JButton();
        okButton = new JButton();
        jPanel1 = new JPanel();
        jLabel7 = new JLabel();
        inputLatexApp = new JTextField();
        browseLatexButton = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jScrollPane2 = new JScrollPane();
        inputLatexPreamble = new LatexEditorPaneC();
        jScrollPane1 = new JScrollPane();
        inputLatexPostamble = new LatexEditorPaneC();
        jPanel2 = new JPanel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        inputDvipngApp = new JTextField();
        browseDvipngButton = new JButton();
        inputDvipngOptions = new JTextField();

        // Closing from the window frame disposes the dialog, while Cancel and OK only hide it with
        // setVisible(false).
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // Alt plus the mnemonic letter triggers the button from the keyboard; each of the four
        // buttons gets its own letter.
        defaultsButton.setMnemonic('D');

        defaultsButton.setText("Defaults");
        defaultsButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    defaultsButtonActionPerformed(evt);
                }
            }
        );

        cancelButton.setMnemonic('C');

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    cancelButtonActionPerformed(evt);
                }
            }
        );

        applyButton.setMnemonic('A');

        applyButton.setText("Apply");
        applyButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    applyButtonActionPerformed(evt);
                }
            }
        );

        okButton.setMnemonic('O');

        okButton.setText("OK");
        okButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    okButtonActionPerformed(evt);
                }
            }
        );

        jPanel1.setBorder(BorderFactory.createTitledBorder("latex"));
        jLabel7.setText("Application:");

        // The fields show the stored values at build time; later changes reach them only through
        // Cancel, Defaults, resetAmblesAndOptions or the listener.
        inputLatexApp.setText(preferences.getLatexApplication());

        browseLatexButton.setText("Browse...");
        browseLatexButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    browseLatexButtonActionPerformed(evt);
                }
            }
        );

        jLabel1.setText("Preamble:");

        jLabel2.setText("Postamble:");

        // A monospaced font keeps the LaTeX source columns aligned.
        inputLatexPreamble.setFont(new Font("Monospaced", Font.PLAIN, 12));

        inputLatexPreamble.setText(preferences.getLatexPreamble());
        jScrollPane2.setViewportView(inputLatexPreamble);

        inputLatexPostamble.setFont(new Font("Monospaced", Font.PLAIN, 12));

        inputLatexPostamble.setText(preferences.getLatexPostamble());
        jScrollPane1.setViewportView(inputLatexPostamble);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Labels form a right-aligned column after a 12-pixel margin, and the fields share a
        // second column that widens with the dialog.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(12, 12, 12)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel1)
                    .add(GroupLayout.TRAILING, jLabel7)
                    .add(GroupLayout.TRAILING, jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(inputLatexApp, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(browseLatexButton)
                        .add(14, 14, 14))
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
                            .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        // The preamble area starts at 283 pixels high and the postamble at 90, and both may grow
        // without limit, so extra height goes to the two editors.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(inputLatexApp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(browseLatexButton))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 283, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2.setBorder(BorderFactory.createTitledBorder("dvipng"));
        jLabel5.setText("Application:");

        jLabel6.setText("Options:");

        inputDvipngApp.setText(preferences.getDvipngApplication());

        browseDvipngButton.setText("Browse...");
        browseDvipngButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    browseDvipngButtonActionPerformed(evt);
                }
            }
        );

        inputDvipngOptions.setText(preferences.getDvipngOptions());

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The dvipng path field and the options field share the right-hand column; the path field
        // is narrower by the width of its Browse button.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel5)
                    .add(GroupLayout.TRAILING, jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                        .add(inputDvipngApp, GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(browseDvipngButton))
                    .add(inputDvipngOptions, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Both dvipng rows are baseline-aligned and held at preferred height; only the bottom gap
        // of at least 14 pixels can stretch.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(browseDvipngButton)
                    .add(inputDvipngApp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel6)
                    .add(inputDvipngOptions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(14, Short.MAX_VALUE))
        );
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // A gap of at least 170 pixels that can stretch pushes Defaults to the left edge and the
        // other three buttons to the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(defaultsButton)
                        .addPreferredGap(LayoutStyle.RELATED, 170, Short.MAX_VALUE)
                        .add(okButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(applyButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cancelButton))
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // OK, Apply and Cancel get one shared width; Defaults is left out and keeps its own size.
        layout.linkSize(new Component[] {applyButton, cancelButton, okButton}, GroupLayout.HORIZONTAL);

        // Only the latex panel may grow vertically; the dvipng panel keeps its preferred height,
        // with a fixed 31-pixel gap above the button row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(31, 31, 31)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(defaultsButton)
                    .add(cancelButton)
                    .add(applyButton)
                    .add(okButton))
                .addContainerGap())
        );

        // Sizes the dialog from the preferred sizes set above before it is first shown.
        pack();
    }


    private void browseLatexButtonActionPerformed(ActionEvent evt) {
        // A null result covers both a cancelled chooser and a file that does not exist, and in
        // either case the field keeps its text.
        File file = chooseApplication("Select Latex Application");
        if (file != null) {
            inputLatexApp.setText(file.getPath());
        }
    }


    /**
     * Restores defaults in the fields only; nothing reaches the preferences until Apply or OK, and
     * the two application paths are left unchanged.
     */
    private void defaultsButtonActionPerformed(ActionEvent evt) {
        inputLatexPreamble.setText(preferences.getLatexPreambleDefault());
        inputLatexPreamble.setCaretPosition(0);
        
        inputLatexPostamble.setText(preferences.getLatexPostambleDefault());
        inputLatexPostamble.setCaretPosition(0);
        
        // The options field is written only when its text differs from the default, so an
        // unchanged field is not rewritten.
        if (!preferences.getDvipngOptionsDefault().equals(inputDvipngOptions.getText())) {
            inputDvipngOptions.setText(preferences.getDvipngOptionsDefault());
        }
    }


    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Reloads the preamble, postamble and options from the stored preferences, then the two
        // application paths, so every field again matches what was last applied.
        resetAmblesAndOptions();
        inputLatexApp.setText(preferences.getLatexApplication());
        inputDvipngApp.setText(preferences.getDvipngApplication());
        // Hides rather than disposes, so the same dialog and its listener stay alive for the next
        // setVisible call.
        setVisible(false);
    }


    private void applyButtonActionPerformed(ActionEvent evt) {
        // Saves without closing, so the user can keep editing after applying.
        setPreferences();
    }


    private void okButtonActionPerformed(ActionEvent evt) {
        // Same save as Apply, followed by hiding the dialog.
        setPreferences();
        setVisible(false);
    }


    private void browseDvipngButtonActionPerformed(ActionEvent evt) {
        File file = chooseApplication("Select Dvipng Application");
        if (file != null) {
            inputDvipngApp.setText(file.getPath());
        }
    }


    /**
     * Writes all five fields in one pass; the text is passed exactly as typed, with no trimming or
     * check that the application paths exist.
     */
    private void setPreferences() {
        preferences.setLatexApplication(inputLatexApp.getText());
        // If this setter fires a LatexPreamble change event, the listener writes the same text
        // back into the field and moves its caret to the start.
        preferences.setLatexPreamble(inputLatexPreamble.getText(), false);
        preferences.setLatexPostamble(inputLatexPostamble.getText(), false);

        preferences.setDvipngApplication(inputDvipngApp.getText());
        preferences.setDvipngOptions(inputDvipngOptions.getText(), false);
    }


    /**
     * Public, so code outside the dialog can discard unsaved edits to the preamble, postamble and
     * options; the application path fields are not touched.
     */
    public void resetAmblesAndOptions() {
        inputLatexPreamble.setText(preferences.getLatexPreamble());
        inputLatexPreamble.setCaretPosition(0);

        inputLatexPostamble.setText(preferences.getLatexPostamble());
        inputLatexPostamble.setCaretPosition(0);

        // Compares with the stored options first, so the field is only rewritten when the text
        // really differs.
        if (!preferences.getDvipngOptions().equals(inputDvipngOptions.getText())) {
            inputDvipngOptions.setText(preferences.getDvipngOptions());
        }
    }


    /**
     * Returns the chosen file, or null when the user cancels or picks a path that does not exist.
     * For example, typing a name that does not exist and pressing Open shows the error message and
     * returns null.
     */
    private File chooseApplication(String title) {
        File file = null;
        // The title is set on every call because both Browse buttons share one chooser.
        fileChooser.setDialogTitle(title);
        int res = fileChooser.showOpenDialog(this);
        if (res == JFileChooser.APPROVE_OPTION) {
            file = fileChooser.getSelectedFile();
            // The chooser can return a typed name that does not exist, so existence is checked
            // here rather than relied upon.
            if (!file.exists()) {
                JOptionPane.showMessageDialog(this,
                      "'" + file.getPath() + "' does not exist!",
                      "Error - file does not exist",
                      JOptionPane.ERROR_MESSAGE);
                file = null;
            }
        }
        return file;
    }


    /**
     * Matches events by property name and casts the new value to String; events for any other
     * property, including the two application paths, are ignored.
     */
    private void initPreferencesListener() {
        preferences.addPropertyChangeListener(
                new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        if ("LatexPreamble".equals(evt.getPropertyName())) {
                            // Replaces the field text whatever the source of the change, so
                            // unsaved edits in this field are lost whenever the preamble changes.
                            inputLatexPreamble.setText((String) evt.getNewValue());
                            inputLatexPreamble.setCaretPosition(0);
                        }
                        if ("LatexPostamble".equals(evt.getPropertyName())) {
                            inputLatexPostamble.setText((String) evt.getNewValue());
                            inputLatexPostamble.setCaretPosition(0);
                        }
                        if ("DvipngOptions".equals(evt.getPropertyName())) {
                            inputDvipngOptions.setText((String) evt.getNewValue());
                        }
                    }
                }
        );
    }

    /**
     * The no-argument overload shows a hidden dialog re-packed and centred on its parent, or only
     * requests focus if it is already showing, so repeated calls never open a second copy.
     */
    public void setVisible() {
        if (!isVisible()) {
            pack();
            setLocationRelativeTo(getParent());
            // For a modal dialog this call blocks until the dialog is hidden again.
            setVisible(true);
        }
        else {
            requestFocus();
        }
    }


    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds the dialog on the event dispatch thread, with a new frame that is never shown as
        // owner and new default preferences.
        EventQueue.invokeLater(
            new Runnable() {
                public void run() {
                    // Calls setVisible(true) directly, so the owner-centring done by the
                    // no-argument setVisible is skipped.
                    new PreferencesDialogC(new JFrame(), true, new PreferencesC()).setVisible(true);
                }
            }
        );
    }


    // Variables declaration
    private javax.swing.JButton applyButton;
    /**
     * The two Browse buttons fill the matching application path fields through chooseApplication.
     */
    private javax.swing.JButton browseDvipngButton;
    private javax.swing.JButton browseLatexButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton defaultsButton;
    private javax.swing.JTextField inputDvipngApp;
    private javax.swing.JTextField inputDvipngOptions;
    private javax.swing.JTextField inputLatexApp;
    /**
     * The postamble editor sits in jScrollPane1 and the preamble editor in jScrollPane2.
     */
    private dk.garsalio.laeqed.latexeditor.LatexEditorPaneC inputLatexPostamble;
    private dk.garsalio.laeqed.latexeditor.LatexEditorPaneC inputLatexPreamble;
    /**
     * jLabel7, jLabel1 and jLabel2 label the application, preamble and postamble rows of the latex
     * panel; jLabel5 and jLabel6 label the dvipng rows.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    /**
     * jPanel1 holds the latex group and jPanel2 the dvipng group, each with a titled border.
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JButton okButton;
    // End of variables declaration

}
