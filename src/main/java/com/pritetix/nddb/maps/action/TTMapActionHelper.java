package com.pritetix.nddb.maps.action;

import com.pritetix.nddb.maps.interactions.UndoRedoCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Helps to maintain history and aid in undo and redo feature
 */
public class TTMapActionHelper {

    /**
     * Maps each action code to its undo. Codes missing here make getOppositeAction fail on
     * unboxing null.
     */
    private static final Map<Integer, Integer> oppositeAction = new HashMap<>();

    //static { } is used to initialize a map with key value pairs at the time of declaration
    static {
        oppositeAction.put(TTMapAction.ADD_MARKER, TTMapAction.REMOVE_MARKER);
        oppositeAction.put(TTMapAction.REMOVE_MARKER, TTMapAction.ADD_MARKER);
        oppositeAction.put(TTMapAction.ADD_POLYLINE, TTMapAction.REMOVE_POLYLINE);
        oppositeAction.put(TTMapAction.REMOVE_POLYLINE, TTMapAction.ADD_POLYLINE);
        oppositeAction.put(TTMapAction.ADD_POLYGON, TTMapAction.REMOVE_POLYGON);
        oppositeAction.put(TTMapAction.REMOVE_POLYGON, TTMapAction.ADD_POLYGON);
        oppositeAction.put(TTMapAction.ADD_POLYGON_POINT, TTMapAction.REMOVE_POLYGON_POINT);
        oppositeAction.put(TTMapAction.ADD_POLYLINE_POINT, TTMapAction.REMOVE_POLYLINE_POINT);
        oppositeAction.put(TTMapAction.REMOVE_POLYLINE_POINT, TTMapAction.ADD_POLYLINE_POINT);
        oppositeAction.put(TTMapAction.REMOVE_POLYGON_POINT, TTMapAction.ADD_POLYGON_POINT);

        // Replace undoes itself; getOppositeAction swaps parent and child so the old object is
        // restored.
        oppositeAction.put(TTMapAction.REPLACE_POINT, TTMapAction.REPLACE_POINT);

        // Move marker is also its own opposite, with parent and child kept as they are.
        oppositeAction.put(TTMapAction.MOVE_MARKER, TTMapAction.MOVE_MARKER);
    }

    // Stack is used to hold actions
    private Stack<TTMapAction> actionQueue = new Stack<>();
    /**
     * Holds undone actions for redo; any new execution clears it, so redo only follows undo.
     */
    private Stack<TTMapAction> historyQueue = new Stack<>();
    /**
     * Must be set before any action, undo or redo, as it is called without a null check.
     */
    private TTMapActionCallBack callBack;
    private boolean shouldKeepHistory = false;

    /**
     * When any action is executed, it will be added to stack.
     * And history stack will be cleared
     *
     * @param action A {@link TTMapAction} which has been executed
     */
    public void actionExecuted(TTMapAction action) {
        // With history off the action is still applied but can never be undone.
        if (shouldKeepHistory)
            this.actionQueue.add(action);

        // Cleared whatever the history setting, so a new action always drops pending redos.
        historyQueue.clear();
        callBack.performAction(action);
    }

    /**
     * When a undo operation is needed,
     * last action is popped from {@link #actionQueue}
     * and pushed to {@link #historyQueue}
     *
     * @param undoRedoCallback A {@link UndoRedoCallback}
     *
     * @return A {@link TTMapAction} which has been undid
     */
    public TTMapAction undo(UndoRedoCallback undoRedoCallback) {
        // An empty stack returns null without calling either callback.
        if (actionQueue.empty()) return null;

        TTMapAction lastAction = getLastAction();
        actionQueue.pop();
        historyQueue.push(lastAction);

        /*
        To perform undo operation,
        an opposite action of the last action has to be executed by callback
        or is done by reversing the parent and child
         */
        callBack.performAction(getOppositeAction(lastAction));

        // Listeners get the opposite action, that is what was actually applied to undo.
        undoRedoCallback.actionUndid(getOppositeAction(lastAction));
        // Tells the listener when nothing is left to undo, e.g. to disable an undo button.
        if (actionQueue.empty())
            undoRedoCallback.actionQueueEmpty();
        return lastAction;
    }

    /**
     * To redo an undid operation
     *
     * @param undoRedoCallback A {@link UndoRedoCallback}
     * @return A {@link TTMapAction} which has been redid
     */
    public TTMapAction redo(UndoRedoCallback undoRedoCallback) {
        if (historyQueue.empty()) return null;

        TTMapAction lastAction = getLastUndidAction();
        historyQueue.pop();
        // Pushed back so the redone action can be undone again.
        actionQueue.add(lastAction);
        callBack.performAction(lastAction);
        undoRedoCallback.actionRedid(lastAction);
        return lastAction;
    }

    /**
     * To get the last action from {@link #actionQueue}
     *
     * @return A {@link TTMapAction} which has been executed last
     */
    public TTMapAction getLastAction() {
        // Throws EmptyStackException when there is nothing to undo.
        return actionQueue.peek();
    }

    /**
     * To get the last action from {@link #historyQueue}
     *
     * @return A {@link TTMapAction} which has been undid last
     */
    public TTMapAction getLastUndidAction() {
        // Throws EmptyStackException when there is nothing to redo.
        return historyQueue.peek();
    }

    public void setCallBack(TTMapActionCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Get opposite action of an action.
     * If action is {@link TTMapAction#REPLACE_POINT},
     * parent and child is reversed.
     * For any other action,
     * parent and child retains
     *
     * @param action An {@link TTMapAction} from whom the opposite is needed
     * @return The opposite {@link TTMapAction} of the action passed
     */
    private TTMapAction getOppositeAction(TTMapAction action) {
        // Swapping makes the undo replace the new object with the old one.
        if (action.getAction() == TTMapAction.REPLACE_POINT) {
            return new TTMapAction(action.getChild(), action.getParent(), oppositeAction.get(action.getAction()));
        }
        return new TTMapAction(action.getParent(), action.getChild(), oppositeAction.get(action.getAction()));
    }

    /**
     * If history keep is enabled, newer executions are added to {@link #actionQueue}
     *
     * @param shouldKeepHistory A boolean which states whether to keep the history or not
     */
    public void setShouldKeepHistory(boolean shouldKeepHistory) {
        this.shouldKeepHistory = shouldKeepHistory;
    }

    /**
     * To undo all actions,
     *
     * @param undoRedoCallback A {@link UndoRedoCallback}
     */
    public void undoAll(UndoRedoCallback undoRedoCallback) {
        // Each undo pops one action, so the loop ends once the stack is empty.
        while (!actionQueue.empty()) {
            undo(undoRedoCallback);
        }
    }

    /**
     * To reset queue and histroy
     */
    public void reset() {
        // Only the stacks are cleared; no callback is run and map contents stay.
        actionQueue.clear();
        historyQueue.clear();
    }
}
