/*
 * A dialog that shows a LaTeX preamble, a LaTeX postamble and dvipng options supplied by the
 * caller, each beside a checkbox, and lets the user copy the ticked ones into the shared
 * PreferencesC. The caller passes values through the three setters. Each setter compares its value
 * with the stored preference and disables the row when they match. isNoneSelected then reports
 * whether every row was disabled, and the no-argument setVisible clears all ticks before showing.
 * Yes writes only the ticked values through the preference setters, so their property-change
 * listeners fire; Yes and No both only hide the dialog, so it can be shown again.
 */
package dk.garsalio.laeqed;

import dk.garsalio.laeqed.latexeditor.LatexEditorPaneC;
import dk.garsalio.utils.HideOnEscapeC;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class PNGMetaDataDialogC extends JDialog {

    /**
     * Supplied by the caller, this is both the source each row is compared against and the target
     * that Yes writes into.
     */
    private final PreferencesC preferences;

    public PNGMetaDataDialogC(Frame parent, boolean modal, 
                              PreferencesC preferences){        
        super(parent, modal);
        this.preferences = preferences;  
        initComponents();
        // The buttons exist only after initComponents has run, so the default button is set
        // afterwards; making No the default means Enter declines and changes no preference.
        getRootPane().setDefaultButton(noButton);
        HideOnEscapeC.install(this);
    }

    /**
     * Creates every child component, wires the two buttons to their handlers, lays everything out
     * with the org.jdesktop GroupLayout and packs; the setters below use the fields assigned here,
     * so this must run before any of them.
     */
    private void initComponents() {

        okButton = new JButton();
        noButton = new JButton();
        jSeparator1 = new JSeparator();
        questionIconLabel = new JLabel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        checkBoxLatexPreamble = new JCheckBox();
        jScrollPane2 = new JScrollPane();
        inputLatexPreamble = new LatexEditorPaneC();
        checkBoxLatexPostamble = new JCheckBox();
        jScrollPane1 = new JScrollPane();
        inputLatexPostamble = new LatexEditorPaneC();
        jSeparator2 = new JSeparator();
        jLabel2 = new JLabel();
        checkBoxDvipngOptions = new JCheckBox();
        inputDvipngOptions = new JTextField();
        jScrollPane3 = new JScrollPane();
        jTextArea1 = new JTextArea();

        // Closing the window through its frame disposes the dialog, while Yes and No only hide it.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        okButton.setText("Yes");
        okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    okButtonActionPerformed(evt);
                }
            });

        noButton.setText("No");
        noButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    noButtonActionPerformed(evt);
                }
            });

        // Takes the look-and-feel's standard question icon, so the prompt looks like an
        // option-pane question.
        questionIconLabel.setIcon(UIManager.getIcon("OptionPane.questionIcon"));
        questionIconLabel.setText(" ");
        jLabel1.setText("latex");
        checkBoxLatexPreamble.setText("Preamble:");
        checkBoxLatexPreamble.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        checkBoxLatexPreamble.setMargin(new Insets(0, 0, 0, 0));
        // The editor panes are read-only: the user can choose which values to apply but cannot
        // edit them.
        inputLatexPreamble.setEditable(false);
        inputLatexPreamble.setFont(new Font("Monospaced", Font.PLAIN, 12));
        jScrollPane2.setViewportView(inputLatexPreamble);
        checkBoxLatexPostamble.setText("Postamble:");
        checkBoxLatexPostamble.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        checkBoxLatexPostamble.setMargin(new Insets(0, 0, 0, 0));
        inputLatexPostamble.setEditable(false);
        inputLatexPostamble.setFont(new Font("Monospaced", Font.PLAIN, 12));
        jScrollPane1.setViewportView(inputLatexPostamble);
        // Drawn in the label background colour and disabled, this separator blends into the panel
        // and only fills the space to the right of the dvipng heading.
        jSeparator2.setBackground(UIManager.getColor("Label.background"));
        jSeparator2.setForeground(UIManager.getColor("Label.background"));
        jSeparator2.setEnabled(false);
        jLabel2.setText("dvipng");
        checkBoxDvipngOptions.setText("Options:");
        checkBoxDvipngOptions.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        checkBoxDvipngOptions.setMargin(new Insets(0, 0, 0, 0));
        inputDvipngOptions.setEditable(false);

        // Checkboxes share a left column and their inputs a right column, 262 pixels preferred and
        // growing with the dialog; the latex and dvipng headings sit on rows of their own.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                               .add(jPanel1Layout.createSequentialGroup()
                                                      .addContainerGap()
                                                      .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                                             .add(checkBoxLatexPostamble)
                                                             .add(checkBoxLatexPreamble)
                                                             .add(checkBoxDvipngOptions))
                                                      .addPreferredGap(LayoutStyle.RELATED)
                                                      .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                                             .add(GroupLayout.LEADING, jScrollPane1)
                                                             .add(GroupLayout.LEADING, inputDvipngOptions, GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE)
                                                             .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE))
                                                      .addContainerGap())
                                               .add(jPanel1Layout.createSequentialGroup()
                                                      .add(jLabel1)
                                                      .addContainerGap())
                                               .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                                                      .add(jLabel2)
                                                      .addPreferredGap(LayoutStyle.RELATED)
                                                      .add(jSeparator2, GroupLayout.DEFAULT_SIZE, 322, Short.MAX_VALUE)));
        // Both scroll panes prefer 106 pixels and may grow, so extra height is shared between
        // preamble and postamble; the options row aligns checkbox and field on their baseline.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                             .add(jPanel1Layout.createSequentialGroup()
                                                    .addContainerGap()
                                                    .add(jLabel1)
                                                    .addPreferredGap(LayoutStyle.RELATED)
                                                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                                           .add(checkBoxLatexPreamble)
                                                           .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE))
                                                    .addPreferredGap(LayoutStyle.RELATED)
                                                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                                           .add(checkBoxLatexPostamble)
                                                           .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE))
                                                    .addPreferredGap(LayoutStyle.RELATED)
                                                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                                           .add(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                                                           .add(jLabel2))
                                                    .addPreferredGap(LayoutStyle.RELATED)
                                                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                                           .add(checkBoxDvipngOptions)
                                                           .add(inputDvipngOptions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                    .addContainerGap()));

        jScrollPane3.setBorder(null);
        // Styled like a label (background, font, no border) but with word wrap, so the multi-line
        // question reads as plain text and rewraps with the dialog width.
        jTextArea1.setBackground(UIManager.getColor("Label.background"));
        jTextArea1.setColumns(20);
        jTextArea1.setEditable(false);
        jTextArea1.setFont(UIManager.getFont("Label.font"));
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(5);
        jTextArea1.setText("The saved properties from this file is different from the current preferences.\n\nUpdate preferences with selected properties from this file?");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setBorder(null);
        jScrollPane3.setViewportView(jTextArea1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                                          .add(GroupLayout.TRAILING, jSeparator1, GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE)
                                          .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                                                 .addContainerGap()
                                                 .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                                        .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .add(GroupLayout.LEADING, layout.createSequentialGroup()
                                                               .add(questionIconLabel)
                                                               .addPreferredGap(LayoutStyle.RELATED)
                                                               .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE))
                                                        .add(layout.createSequentialGroup()
                                                               .add(okButton)
                                                               .addPreferredGap(LayoutStyle.RELATED)
                                                               .add(noButton)))
                                                 .addContainerGap()));

        // Gives Yes and No the same width.
        layout.linkSize(new Component[] {noButton, okButton}, GroupLayout.HORIZONTAL);

        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(layout.createSequentialGroup()
                                               .addContainerGap()
                                               .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                                                      .add(questionIconLabel)
                                                      .add(jScrollPane3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                               .addPreferredGap(LayoutStyle.RELATED)
                                               .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                               .addPreferredGap(LayoutStyle.RELATED)
                                               .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                               .addPreferredGap(LayoutStyle.RELATED)
                                               .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                                      .add(okButton)
                                                      .add(noButton))
                                               .addContainerGap()));

        pack();
    }

    /**
     * Applies only the rows whose checkbox is ticked. A disabled row cannot be ticked by the user,
     * and unSelectAll clears ticks before each showing, so values equal to the stored ones are
     * normally not rewritten. Each setter used here fires a property change carrying the old and
     * new value, and the dialog is then hidden rather than disposed.
     */
    private void okButtonActionPerformed(ActionEvent evt){
        if(checkBoxLatexPreamble.isSelected())
            preferences.setLatexPreamble(inputLatexPreamble.getText());
        if(checkBoxLatexPostamble.isSelected())
            preferences.setLatexPostamble(inputLatexPostamble.getText());
        if(checkBoxDvipngOptions.isSelected())
            preferences.setDvipngOptions(inputDvipngOptions.getText());
        this.setVisible(false);
    }

    /**
     * Declines by hiding the dialog without touching preferences; ticks stay until the next
     * setVisible() clears them.
     */
    private void noButtonActionPerformed(ActionEvent evt){
        this.setVisible(false);
    }

    /**
     * Shows the given preamble and enables its row only when it differs from the stored preamble,
     * or from its default when none is stored. Example: if the stored value equals text, checkbox
     * and pane are disabled and Yes cannot apply it. A null text never equals the stored value, so
     * it leaves the row enabled. The caret goes to 0 so the pane shows the start of the text.
     */
    public void setLatexPreamble(String text){
        inputLatexPreamble.setText(text);
        inputLatexPreamble.setCaretPosition(0);
        if(preferences.getLatexPreamble().equals(text)){
            checkBoxLatexPreamble.setEnabled(false);
            inputLatexPreamble.setEnabled(false);
        } else{
            checkBoxLatexPreamble.setEnabled(true);
            inputLatexPreamble.setEnabled(true);
        }
    }

    /**
     * Same rule as setLatexPreamble, compared against the stored postamble.
     */
    public void setLatexPostamble(String text){
        inputLatexPostamble.setText(text);
        inputLatexPostamble.setCaretPosition(0);    
        if(preferences.getLatexPostamble().equals(text)){
            checkBoxLatexPostamble.setEnabled(false);
            inputLatexPostamble.setEnabled(false);
        } else{
            checkBoxLatexPostamble.setEnabled(true);
            inputLatexPostamble.setEnabled(true);
        }
    }

    /**
     * Same rule for the single-line options field; resetting the caret makes a long option string
     * show from its first character.
     */
    public void setDvipngOptions(String text){    
        inputDvipngOptions.setText(text);
        inputDvipngOptions.setCaretPosition(0);    
        if(preferences.getDvipngOptions().equals(text)){
            checkBoxDvipngOptions.setEnabled(false);
            inputDvipngOptions.setEnabled(false);
        } else{
            checkBoxDvipngOptions.setEnabled(true);
            inputDvipngOptions.setEnabled(true);
        }
    }

    /**
     * True when all three rows are disabled, meaning every supplied value matched the stored
     * preferences. It reads the enabled state set by the three setters, not the ticks, so it is
     * meaningful only after those setters have been called.
     */
    public boolean isNoneSelected(){
        return !checkBoxLatexPreamble.isEnabled() && 
            !checkBoxLatexPostamble.isEnabled() &&
            !checkBoxDvipngOptions.isEnabled();
    }

    /**
     * Run before each showing so ticks from an earlier showing do not carry over.
     */
    private void unSelectAll(){
        checkBoxLatexPreamble.setSelected(false);
        checkBoxLatexPostamble.setSelected(false);
        checkBoxDvipngOptions.setSelected(false);
    }

    /**
     * Clears the ticks. On a hidden dialog it then packs to fit the new contents, centres over the
     * parent and shows; when constructed modal, that call blocks until Yes or No hides it. If
     * already visible it only requests focus.
     */
    public void setVisible() {
        unSelectAll();
        if(!isVisible()){
            pack();
            setLocationRelativeTo(getParent());    
            setVisible(true);
        } else {
            requestFocus();
        }
    }

    /**
     * Opens the dialog on the Swing event thread with a new frame and a fresh PreferencesC; no
     * values are passed in, so every field starts empty.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
                public void run() {
                    new PNGMetaDataDialogC(new JFrame(), true, new PreferencesC()).setVisible(true);
                }
            });
    }
    
    // Variables declaration - do not modify                     
    private JCheckBox checkBoxDvipngOptions;
    /**
     * Each checkbox decides whether its row is written on Yes, and its enabled state records
     * whether that row differs from preferences.
     */
    private JCheckBox checkBoxLatexPostamble;
    private JCheckBox checkBoxLatexPreamble;
    /**
     * Read-only displays of the values passed to the three setters; their text is exactly what Yes
     * writes.
     */
    private JTextField inputDvipngOptions;
    private LatexEditorPaneC inputLatexPostamble;
    private LatexEditorPaneC inputLatexPreamble;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JTextArea jTextArea1;
    private JButton noButton;
    private JButton okButton;
    private JLabel questionIconLabel;
    // End of variables declaration                   
    
}
