/*
 * Fixed-capacity int stack over an array, with mIndex as its top; array bound errors in push or
 * pop are caught, and pop then returns 0.
 */
package com.telrelor.tools;

public class Stack {

	int[] mStack;
	int mIndex;

	public Stack(int size) {
		mStack = new int[size];
		mIndex = 0;
	}

	public boolean hasQueue() {
		return mIndex > 0;
	}

	public int pop() {
		try {
			return mStack[mIndex--];
		} catch (Exception e) {
			return 0;
		}
	}

	public void push(int pixelIndex) {
		try {
			mStack[++mIndex] = pixelIndex;
		} catch (Exception e) {
			mIndex--;
		}
	}
}
