package dk.garsalio.utils.mru;

import java.util.EventListener;

/**
 * Listeners are called last-registered first, each with its own event.
 */
public interface MruListenerI extends EventListener {

    /**
     * Fired whenever a {@link MruMenuC} entry is selected
     * 
     * @param event
     */
    void mruActionPerformed(MruEventC event);
}
