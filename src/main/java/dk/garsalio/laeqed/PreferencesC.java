/*
 * Stores LaTeX and dvipng settings and a recent-files list in the java.util.prefs user node of
 * this package, returning a fixed default whenever a key is absent. The preamble, postamble and
 * dvipng-options setters can notify PropertyChangeListeners with old and new values; the other
 * setters write without notifying. Accessors for stored values are synchronized on the instance,
 * so a setter's read-then-write is not interleaved with another call on the same object.
 */
package dk.garsalio.laeqed;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.prefs.Preferences;

public class PreferencesC {

	/**
	 * The platform line separator, so the default preamble and postamble use the host's line
	 * endings.
	 */
	private static final String newline = System.getProperty("line.separator");

	private final Preferences prefs;

	/**
	 * Holds the listeners for the three notifying setters; each event names this object as its
	 * source.
	 */
	private final PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);

	// Keys
	private static final String LATEX_APP = "latexApp";

	private static final String LATEX_PREAMBLE = "latexPreamble";

	private static final String LATEX_POSTAMBLE = "latexPostamble";

	private static final String DVIPNG_APP = "dvipngApp";

	private static final String DVIPNG_OPTIONS = "dvipngOptions";

	private static final String SHOW_COMMAND_DETAILS = "showCommandDetails";

	// Defaults
	private static final String LATEX_APP_DEFAULT = "latex";

	private static final String LATEX_PREAMBLE_DEFAULT = "\\documentclass{article}" + newline
		+ "\\usepackage{amssymb,amsmath}" + newline
		+ "\\usepackage{mathptmx}% Times Roman font" + newline
		+ "\\pagestyle{empty}" + newline
		+ "\\begin{document}" + newline
		+ "\\begin{displaymath}";

	private static final String LATEX_EXAMPLE_EQUATION = "\\text{d}s^2 = (c\\;\\text{d}t^2) - a^2(t) \\left[ \\frac{\\text{d}r^2}{1 - kr^2} + r^2 \\left( \\text{d}\\theta^2 + \\sin^2 \\theta \\text{d}\\phi^2 \\right) \\right]";

	private static final String LATEX_POSTAMBLE_DEFAULT = "\\end{displaymath}"
			+ newline + "\\newpage" + newline + "\\end{document}" + newline;

	private static final String DVIPNG_APP_DEFAULT = "dvipng";

	private static final String DVIPNG_OPTIONS_DEFAULT = "-T tight -x 1200 -z 9 -bg Transparent"; 

	private static final boolean SHOW_COMMAND_DETAILS_DEFAULT = false;

	public PreferencesC() {
		// The node comes from the package name, so every instance created in this package reads
		// and writes the same stored values.
		prefs = Preferences.userNodeForPackage(getClass());
	}
	
	// latex application

	public String getLatexApplicationDefault() {
		return LATEX_APP_DEFAULT; 
	}

	public synchronized String getLatexApplication() {
		return prefs.get(LATEX_APP, LATEX_APP_DEFAULT); 
	}

	public synchronized void setLatexApplication(String latexApplication) {			
		prefs.put(LATEX_APP, latexApplication);
	}

	// latex preamble

	public String getLatexPreambleDefault() {
		return LATEX_PREAMBLE_DEFAULT;
	}
	public synchronized String getLatexPreamble() {
		return prefs.get(LATEX_PREAMBLE, LATEX_PREAMBLE_DEFAULT);
	}
	
	public synchronized void setLatexPreamble(String latexPreamble) {
		setLatexPreamble(latexPreamble, true);
	}
	
	/**
	 * The old value is read before the write so listeners receive both; PropertyChangeSupport
	 * skips the event when old and new are equal and non-null. Passing false stores without
	 * notifying anyone, and Preferences.put rejects a null value with a NullPointerException.
	 */
	public synchronized void setLatexPreamble(String latexPreamble, boolean firePropertyChange) {	
		String oldLatexPreamble = getLatexPreamble();
		prefs.put(LATEX_PREAMBLE, latexPreamble);
		if(firePropertyChange){
			propertyChange.firePropertyChange("LatexPreamble", oldLatexPreamble, latexPreamble);
		}
	}
	
	// latex postamble
	
	public String getLatexPostambleDefault() {
		return LATEX_POSTAMBLE_DEFAULT;
	}
	
	public synchronized String getLatexPostamble() {
		return prefs.get(LATEX_POSTAMBLE, LATEX_POSTAMBLE_DEFAULT);
	}
	
	public synchronized void setLatexPostamble(String latexPostamble) {
		setLatexPostamble(latexPostamble, true);
	}
	
	public synchronized void setLatexPostamble(String latexPostamble, boolean firePropertyChange) {
		String oldLatexPostamble = getLatexPostamble();
		prefs.put(LATEX_POSTAMBLE, latexPostamble);
		if(firePropertyChange){
			propertyChange.firePropertyChange("LatexPostamble", oldLatexPostamble, latexPostamble);
		}
	}
	
	// latex example equation
	
	public String getLatexExampleEquation() {
		return LATEX_EXAMPLE_EQUATION; 
	}

	// dvipng application
	
	public String getDvipngApplicationDefault() {
		return DVIPNG_APP_DEFAULT; 
	}

	public synchronized String getDvipngApplication() {
		return prefs.get(DVIPNG_APP, DVIPNG_APP_DEFAULT); 
	}
	
	public synchronized void setDvipngApplication(String dvipngApplication) {
		prefs.put(DVIPNG_APP, dvipngApplication);
	}
	
	// dvipng options
	
	public String getDvipngOptionsDefault() {
		return DVIPNG_OPTIONS_DEFAULT; 
	}
	
	public synchronized String getDvipngOptions() {
		return prefs.get(DVIPNG_OPTIONS, DVIPNG_OPTIONS_DEFAULT);
	}
	
	public synchronized List<String> getDvipngOptionsList() {
		// Trimmed first, so leading whitespace gives no empty first argument, e.g. " -T tight"
		// gives "-T", "tight". The list from Arrays.asList is fixed-size.
		String[] opts = prefs.get(DVIPNG_OPTIONS, DVIPNG_OPTIONS_DEFAULT).trim().split("\\s+");
		// With the default options this gives eight tokens: -T, tight, -x, 1200, -z, 9, -bg,
		// Transparent; an empty or blank stored value gives one empty string, not an empty list.
		return Arrays.asList(opts);
	}
	
	public synchronized void setDvipngOptions(String dvipngOptions) {
		setDvipngOptions(dvipngOptions, true);
	}
	
	/**
	 * Same notification rule as setLatexPreamble, under the property name DvipngOptions.
	 */
	public synchronized void setDvipngOptions(String dvipngOptions, boolean firePropertyChange) {
		String oldDvipngOptions = getDvipngOptions();
		prefs.put(DVIPNG_OPTIONS, dvipngOptions);
		if(firePropertyChange){
			propertyChange.firePropertyChange("DvipngOptions", oldDvipngOptions, dvipngOptions);
		}
	}
	
	// Show command
	public synchronized boolean getShowCommandDetails() {
		return prefs.getBoolean(SHOW_COMMAND_DETAILS, SHOW_COMMAND_DETAILS_DEFAULT);
	}
	
	public synchronized void setShowCommandDetails(boolean isSelected) {	
		prefs.putBoolean(SHOW_COMMAND_DETAILS, isSelected);
	}

	// Recent Open Files
	
	public synchronized void setMruFileList(List<File> fileList){
		// Keys count down, so the first file gets the highest index. Example: [a, b, c] stores
		// MruFile3=a, MruFile2=b, MruFile1=c and MruFileCount=3. Keys above a smaller new count
		// stay in place but are no longer read.
		int i = fileList.size();
		for (File f : fileList) {
			prefs.put("MruFile" + Integer.toString(i--), f.getPath());
		}
		prefs.putInt("MruFileCount", fileList.size());
	}
	
	public synchronized List<File> getMruFileList(){
		List<File> fileList = new ArrayList<File>();
		// A result of -1 means no list was ever saved. Reading from the count down to 1 restores
		// the saved order, a missing key is skipped rather than ending the loop, and a count of 0
		// also gives an empty list.
		int i = prefs.getInt("MruFileCount", -1);
		if (i != -1){
			while (i > 0) {
				String path = prefs.get("MruFile" + Integer.toString(i--), null);
				if (path != null) {
					fileList.add(new File(path));					
				} 
			}
		}
		return fileList;
	}

	public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
		propertyChange.addPropertyChangeListener(l);
	}

	public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener l) {
		propertyChange.addPropertyChangeListener(propertyName, l);
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener l) {
		propertyChange.removePropertyChangeListener(l);
	}

	public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener l) {
		propertyChange.removePropertyChangeListener(propertyName, l);
	}
}
