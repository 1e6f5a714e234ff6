package com.telrelor.tools;

import java.util.Random;

public class Numeric {
	/**
	 * The call counter is shared by every caller and thread in the process.
	 */
	static int zeroCounter = 0;

	/**
	 * Generate a random number, retrying once on zero except on every 7th call
	 * @param maxNumber, given max number (exclusive)
	 * @return random number between 0 and maxNumber - 1, or 0 on error
	 */
	public static int getRandomNumber(int maxNumber)
	{
		int output;
		try
		{
			zeroCounter++;
			Random generator = new Random();
			// Return a random value between 0 and maxNumber - 1
			output = Math.abs(generator.nextInt()) % maxNumber;
			
			// A zero is rerolled once except on every 7th call, which makes zero less likely than
			// the other values.
			if((zeroCounter % 7) != 0 && output == 0)
			{
				output = Math.abs(generator.nextInt()) % maxNumber;
			}
			
		} catch (Exception e)
		{
			output = 0;
		}

		return output;
	}
}
