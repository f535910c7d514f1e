package com.calnobex.commons.data.lazytablelistener;

import com.calnobex.commons.data.RecordCreatedEvent;
import com.calnobex.commons.data.RecordDeletedEvent;
import com.calnobex.commons.data.TableModifiedListener;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

/**
 * A table listener that answers a run of changes with one call of {@link #updateLater()} on the Swing
 * event thread.
 */
public abstract class SimpleInvokeLaterTableModifiedListener implements TableModifiedListener {

    private final AtomicBoolean pending = new AtomicBoolean();

    @Override
    public void recordCreated(RecordCreatedEvent<?, ?> event) {
        schedule();
    }

    @Override
    public void recordDeleted(RecordDeletedEvent<?, ?> event) {
        schedule();
    }

    private void schedule() {
        if (pending.compareAndSet(false, true)) {
            SwingUtilities.invokeLater(() -> {
                pending.set(false);
                updateLater();
            });
        }
    }

    public abstract void updateLater();
}
