/*
 * Holds a lock-guarded list of sub-operations and derives the composite's errors, stop and
 * progress from it; subclasses choose how to run them, and readers iterate over snapshot copies.
 */
package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

import java.util.ArrayList;
import java.util.List;

/** An operation made of sub-operations; subclasses decide in what order they run. */
public abstract class CompositeOperation extends Operation {
    /**
     * Guarded by locking on the list itself; subclasses touching it directly must do the same.
     */
    protected final List<Operation> subOperations = new ArrayList<>();

    protected CompositeOperation(IStringKey name) {
        super(name);
    }

    public void addSubOperation(Operation operation) {
        synchronized (subOperations) {
            subOperations.add(operation);
        }
    }

    public void addSubOperations(java.util.Collection<? extends Operation> operations) {
        for (Operation operation : operations) {
            addSubOperation(operation);
        }
    }

    public Operation getSubOperationAt(int index) {
        synchronized (subOperations) {
            return subOperations.get(index);
        }
    }

    public int getSubOperationCount() {
        synchronized (subOperations) {
            return subOperations.size();
        }
    }

    /**
     * A copy taken under the lock, so callers can iterate while other threads still add.
     */
    protected List<Operation> getSubOperations() {
        synchronized (subOperations) {
            return new ArrayList<>(subOperations);
        }
    }

    /** This operation and all its sub-operations, nested ones included. */
    public List<Operation> getAllOperations() {
        // Pre-order: this operation first, then each child, with a nested composite expanded in
        // place.
        List<Operation> result = new ArrayList<>();
        result.add(this);
        for (Operation operation : getSubOperations()) {
            if (operation instanceof CompositeOperation) {
                result.addAll(((CompositeOperation) operation).getAllOperations());
            } else {
                result.add(operation);
            }
        }
        return result;
    }

    @Override
    public List<Throwable> getExceptionsList() {
        // Own error first, then each child's in order; composite children recurse through this
        // same override.
        List<Throwable> result = new ArrayList<>(super.getExceptionsList());
        for (Operation operation : getSubOperations()) {
            result.addAll(operation.getExceptionsList());
        }
        return result;
    }

    @Override
    public void stop() {
        // Stops itself before the children in the current snapshot.
        super.stop();
        for (Operation operation : getSubOperations()) {
            operation.stop();
        }
    }

    @Override
    public double getCompletePercent() {
        List<Operation> operations = getSubOperations();
        // With no children: 0 until this operation ends, 100 after.
        if (operations.isEmpty()) {
            return isFinished() ? 100.0D : 0.0D;
        }
        double sum = 0;
        for (Operation operation : operations) {
            sum += operation.getCompletePercent();
        }
        // Unweighted mean: children at 100, 50 and 0 give 150 / 3 = 50.
        return sum / operations.size();
    }
}
