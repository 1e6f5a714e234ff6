package com.telrelor.tools;

import android.util.Log;

/**
 * Random unique number generator class
 *
 */

public class RandomUniqueNumber {

	/**
	 * Marks a value already handed out. A range containing -99999 would treat that value as used.
	 */
	final int selectedItem = -99999;
	int[] data;
	int startNumber;
	int endNumber;
	int sequence;
	
	/**
	 * Constructor, initializes unique number start and end point
	 * @param start
	 * @param end
	 */
	public RandomUniqueNumber(int start, int end)
	{
		int count = end - start;
		startNumber = start;
		endNumber = end;
		sequence = 1;
		int index = 0;

		// An empty range yields an empty array; only end < start gives the single value start.
		if (count < 0)
		{
			count = 1;
			data = new int[count];
			data[0] = start;
		}
		else
		{
			data = new int[count];
			for (int i = start; i < end; i++)
			{
				data[index] = i;
				index++;
			}
		}
	}
	
	public RandomUniqueNumber(int start, int end, int sequence)
	{
		int count = end - start;
		startNumber = start;
		endNumber = end;
		this.sequence = sequence;
		int index = 0;

		if (count < 0)
		{
			count = 1;
			data = new int[count];
			data[0] = start;
		}
		else
		{
			data = new int[(count + sequence - 1)/sequence];
			for (int i = start; i < end; i+=sequence)
			{
				data[index] = i;
				index++;
			}
		}
	}
	
	/**
	 * @return the data
	 */
	public int[] getData() {
		return data;
	}
	
	/**
	 * Generates a non-repeated number
	 * @return unique number
	 */
	public int getUniqueNumber()
	{
		int randomNumber;
		int output;
		try
		{
			// Once every value is taken, a new round starts with all of them.
			boolean isAllSelected = true;
			for (int value : data) {
				isAllSelected &= value == selectedItem;
			}
			if (isAllSelected) {
				reset();
			}
			randomNumber = Numeric.getRandomNumber(data.length);
			
			while (data[randomNumber] == selectedItem)
			{
				randomNumber = Numeric.getRandomNumber(data.length);
			}
			output = data[randomNumber];
			data[randomNumber] = selectedItem;
		}
		catch(Exception e)
		{
			// An empty data array throws and gives 0, which is indistinguishable from a real 0.
			output = 0;
		}
		return output;
	}

	public void reset()
	{
		try
		{
			int count = endNumber - startNumber;
			int index = 0;

			if (count < 0)
			{
				count = 1;
				data = new int[count];
				data[0] = startNumber;
			}
			else
			{
				data = new int[(count + sequence - 1)/sequence];
				for (int i = startNumber; i < endNumber; i+=sequence)
				{
					data[index] = i;
					index++;
				}
			}
		}
		catch(Exception e)
		{
			
		}
	}

	/**
	 * @param data the data to set
	 */
	public void setData(int[] data) {
		this.data = data;
	}

	/**
	 * @param index index of the number to mark as selected
	 */
	public void setNumberSelected(int index) {
		try{
			this.data[index] = selectedItem;
		}
		catch(Exception e){
			Log.i("Exception", "Array index" +  index + "Array size:" + this.data.length);
		}
	}

}
