package com.telrelor.tools;

/**
 * Ring buffer with size + 1 slots; size 3 gives 4 slots. startAction marks the oldest entry still
 * available for undo.
 */
public class UndoList {

	private int iterator, startAction;
	private int maxActionNumber;
	private boolean flag;

	Object[] mStack;
	int mIndex;

	public UndoList(int size) {
		mStack = new Object[size + 1];
		iterator = -1;
		startAction = -1;
		maxActionNumber = size + 1;
		flag = false;
	}

	// ring buffer: once full, the oldest action is overwritten
	public void addAction(Object action) {
		iterator++;
		if (iterator == maxActionNumber) {
			iterator = 0;
		}
		// When the write position catches up with the oldest entry, that entry is overwritten, so
		// the start moves forward one slot.
		if (startAction == iterator) {
			flag = false;
		}
		if (!flag) {
			startAction++;
			if (startAction == maxActionNumber) {
				startAction = 0;
			}
			flag = true;
		}
		mStack[iterator] = action;
	}

	/**
	 * At the oldest entry the iterator stays put and that entry is returned again. With no action
	 * yet, or right after reset, it returns null.
	 */
	public Object getPreviosAction() {
		if (hasPreviosAction() == true) {
			iterator--;
			if (iterator == -1) {
				iterator = maxActionNumber - 1;
			}
		}
		return iterator == -1 ? null : mStack[iterator];
	}

	public boolean hasPreviosAction() {
		return iterator != startAction;
	}

	public void reset() {
		iterator = -1;
		startAction = -1;
		flag = false;
	}

}
