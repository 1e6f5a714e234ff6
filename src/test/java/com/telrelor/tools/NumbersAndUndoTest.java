/*
 * Plain JUnit tests, with no Android runtime, for Numeric.getRandomNumber, for RandomUniqueNumber
 * drawing values without repeats over a range with an optional step, and for UndoList keeping a
 * bounded history of actions.
 */
package com.telrelor.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class NumbersAndUndoTest {

	@Test
	public void randomNumbersStayBelowTheMaximumAndZeroGivesZero() {
		Set<Integer> seen = new HashSet<Integer>();
		// 500 draws from five values are expected to hit all five. The chance of missing any one
		// value is about 5 × 0.8^500, which is negligible.
		for (int i = 0; i < 500; i++) {
			int number = Numeric.getRandomNumber(5);
			assertTrue(number >= 0 && number < 5);
			seen.add(number);
		}
		assertEquals(5, seen.size());
		assertEquals(0, Numeric.getRandomNumber(0));
	}

	/**
	 * The timeout turns a draw that never returns into a failure instead of a hang.
	 */
	@Test(timeout = 10000)
	public void uniqueNumbersDoNotRepeatUntilResetOrAllAreTaken() {
		// The range is 10 inclusive to 20 exclusive. Ten draws take each value once, and reset
		// makes all ten available again for the second round.
		RandomUniqueNumber numbers = new RandomUniqueNumber(10, 20);
		for (int round = 0; round < 2; round++) {
			Set<Integer> drawn = new HashSet<Integer>();
			for (int i = 0; i < 10; i++) {
				int number = numbers.getUniqueNumber();
				assertTrue(number >= 10 && number < 20);
				assertTrue(drawn.add(number));
			}
			numbers.reset();
		}

		// A step of 3 from 0 below 10 gives exactly 0, 3, 6 and 9. After reset, getData returns
		// them in ascending order.
		RandomUniqueNumber stepped = new RandomUniqueNumber(0, 10, 3);
		Set<Integer> drawn = new HashSet<Integer>();
		for (int i = 0; i < 4; i++) {
			assertTrue(drawn.add(stepped.getUniqueNumber()));
		}
		assertEquals(new HashSet<Integer>(Arrays.asList(0, 3, 6, 9)), drawn);
		stepped.reset();
		assertArrayEquals(new int[] {0, 3, 6, 9}, stepped.getData());

		for (int i = 0; i < 4; i++) {
			stepped.getUniqueNumber();
		}
		// Once all four values are taken, a further draw still returns one of them.
		assertTrue(Arrays.asList(0, 3, 6, 9).contains(stepped.getUniqueNumber()));
	}

	@Test
	public void theUndoRingGoesBackToItsOldestKeptAction() {
		// With capacity 2, going back after a, b, c and d gives c and then b. At b,
		// hasPreviosAction is false, and further calls keep returning b until reset clears the
		// list.
		UndoList undo = new UndoList(2);
		assertFalse(undo.hasPreviosAction());
		assertNull(undo.getPreviosAction());
		for (String action : new String[] {"a", "b", "c", "d"}) {
			undo.addAction(action);
		}
		assertEquals("c", undo.getPreviosAction());
		assertEquals("b", undo.getPreviosAction());
		assertFalse(undo.hasPreviosAction());
		assertEquals("b", undo.getPreviosAction());

		undo.reset();
		assertFalse(undo.hasPreviosAction());
		assertNull(undo.getPreviosAction());
	}
}
