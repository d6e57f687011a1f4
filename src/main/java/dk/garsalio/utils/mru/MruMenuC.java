package dk.garsalio.utils.mru;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.EventListenerList;

/**
 * Menu of recently opened files, most recent on top, backed by an access-ordered map capped at
 * maxEntries.
 */
public class MruMenuC extends JMenu {

    private final LRUMap lruMap;
    private final EventListenerList eventListenerList;
    private final int maxLabelLength;

    /**
     * Creates a new instance of MruMenuC
     * 
     * @param maxEntries   The max of Mru button in the menu
     * @param maxLabelLength   The max number of charaters of each label before
     *                         it is truncated
     * @param fileList A list of files to put in the menu. The last file will
     *                 be the first menu entry and so on...
     */
    public MruMenuC(int maxEntries, int maxLabelLength, List<File> fileList ) {
        this.maxLabelLength = maxLabelLength;

        lruMap = new LRUMap( maxEntries );
        setText("Open Recent");
        eventListenerList = new EventListenerList();
        
        // Later files count as more recent; beyond maxEntries the earliest are evicted.
        for ( File f : fileList ) {
            lruMap.put(f);
        }
        
        updateMenuItems();
    }

    /**
     * Add a file to the top of the menu and updates the menu items
     * 
     * @param file
     */
    public void add(File file) {
        // A file already present keeps its menu item and moves to the top.
        lruMap.put(file);
        
        updateMenuItems();
    }

    /**
     * Removes a file from the menu and updates the menu items.
     * 
     * @param file
     */
    public void remove(File file) {
        
        if (lruMap.remove(file) != null) {
            updateMenuItems();
        }
    }
    
    /**
     * Get a list of all files in the menu, least recently used first.
     * 
     * @return a list of all the files in the menu
     */
    public List<File> getFileList() {
        return lruMap.getFileList();
    } 
    
    /**
     * Rebuilds the menu, most recently used file first, with labels and
     * Mnemonic 1 - 9 when there are fewer than ten items
     */
    public final void updateMenuItems() {
        
        removeAll();
        
        int i = 0;
        int size = lruMap.size();
        // Entries run least to most recent; inserting each at index 0 leaves the most recent
        // first.
        for (Map.Entry<File, JMenuItem> e : lruMap.entrySet()) {
            File file = e.getKey();
            JMenuItem item = e.getValue();
            
            //Add Mnemonic and label if we are less than ten items
            if (size < 10) {
                // Numbers count down: with three files the least recent gets "3", the most recent
                // "1".
                item.setText(Integer.toString(size - i) + " " +
                             pruneLabel(file.getPath()));
                // VK_0 plus the number gives the digit's key code, e.g. 1 becomes VK_1.
                item.setMnemonic(KeyEvent.VK_0 + size - i);
            } else {
                item.setText(pruneLabel(file.getPath()));
            }
                        
            insert(item, 0);
            i++;
        }
    }
    
    /**
     * Prunes a label to fit into a set length.
     * 
     * @param label    The label to prune
     * 
     * @return A label that should not be too long. If the label is longer than
     *         maxLabelLength a "..." is inserted between the lasts and the 
     *         first part.
     */
    private String pruneLabel(String label) {
        String separator = File.separator;
        StringBuilder prefix = new StringBuilder();
        StringBuilder postfix = new StringBuilder();
        // Escaping the separator keeps a backslash separator valid as a regex.
        String split[] = label.split( "\\" + separator);
        int i = 0;
        int j = split.length - 1;
        int curLength = 0;
        
        // Even steps take parts from the end, odd steps from the start. With "/" and a limit of 5,
        // "a/bb/ccc/d" gives "a/.../d". Separators are not counted, so a result can exceed the
        // limit.
        for (int k = 0; k < split.length; k++) {
            
            // If we are at the middel we wont need a separator
            if (i == j){
                separator = "";
            }
            
            // If we are at an even cycle, add to the end part
            if (k % 2 == 0) {
                // Stop if the string gets too long
                if (k != 0 && curLength + split[j].length() > maxLabelLength) {
                    postfix.insert(0, "...");
                    break;
                }
                postfix.insert( 0, separator + split[j] );
                j--;
            
            //Or if we are at an odd cycle, add to the first part
            } else {
                // Stop if the string gets too long
                if (curLength + split[i].length() > maxLabelLength) {
                    prefix.append("...");
                    break;
                }
                prefix.append(split[i] + separator );
                i++;
            }
    
            curLength = prefix.length() + postfix.length();
        }
        return prefix.toString() + postfix.toString();
    }
    
    /**
     * Adds an MruListenerI. Whenever an action event occurs on a menu item
     * all registered event listeners will be notified
     * 
     * @param listener
     */
    public void addMruListener(MruListenerI listener) {
        eventListenerList.add(MruListenerI.class, listener);
    }
    
    public void removeMruListenerC(MruListenerI listener){
        eventListenerList.remove(MruListenerI.class, listener);
    }
    
    protected void fireMruActionPerformed(File file) {
        Object[] listeners = eventListenerList.getListenerList();
        // The array holds class and listener pairs; stepping back by two notifies the last added
        // first.
        for (int i = listeners.length-2; i >= 0; i-=2) {
            
            if (listeners[i]==MruListenerI.class) {
                MruEventC mruEvent = new MruEventC(this, file);
                ((MruListenerI) listeners[i+1]).mruActionPerformed(mruEvent);
            }
        }
    }
    
    /**
     * Private internal LinkedHashMap from files to their menu items, kept in
     * access order and holding at most maxEntries entries
     */
    private class LRUMap extends LinkedHashMap<File, JMenuItem>{
        
        private static final float LOAD_FACTOR = 0.75f;
        private final int maxEntries;
        
        public LRUMap(int maxEntries) {
            // true selects access order, so get moves an entry to the end.
            super(maxEntries, LOAD_FACTOR, true);
            this.maxEntries = maxEntries;
        }
        
        @Override
        public boolean removeEldestEntry(Map.Entry eldest) {
            // Drops the least recently used file once a put exceeds maxEntries.
            return size() > maxEntries;
        }

     
        public JMenuItem put(File key) {
            JMenuItem item;

            if (containsKey(key)) {
                // super.get, unlike containsKey, marks the file most recently used.
                item = super.get(key);
            } else {
                item = new JMenuItem();
                item.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        // The cast picks get(JMenuItem) rather than Map.get(Object).
                        File file = get((JMenuItem)evt.getSource());
                        
                        fireMruActionPerformed(file);
                        updateMenuItems();
                    }
                });
                // Returns the previous value, which is null for a new file.
                return super.put(key, item);
            }
            return item;
        }
        
        @Override
        public JMenuItem put(File key, JMenuItem value) {
            
            // All inserts go through put(File), so every item carries the action listener.
            throw new UnsupportedOperationException("Use the put(File key) "
                + "method instead");
        }
        
        @Override
        public void putAll(Map<? extends File,? extends JMenuItem> t) {
            
            throw new UnsupportedOperationException("Use the put(File key) "
                + "method instead");
        }
        
        public File get( JMenuItem item ) {
            for (Map.Entry<File, JMenuItem> e : entrySet()) {
                if (item == e.getValue()) {
                    // Marks the file most recently used; returning at once avoids iterating after
                    // the reorder.
                    super.get(e.getKey());
                    return e.getKey();
                }
            }
            
            return null;
        }
        
        public List<File> getFileList() {
            List<File> fileList = new ArrayList<File>(maxEntries);
            
            for (File f : keySet()) {
                fileList.add(f);
            }
            
            return fileList;
        }
    }
}
