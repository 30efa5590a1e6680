/*
 * Blocks of three: the running mean carries "(?)" until a fourth number closes the first block,
 * and then the last closed block's mean stands.
 */
package com.gallenix.motor.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AverageNumberTest {

	@Test
	public void marksTheMeanUntilABlockClosesThenKeepsTheLastBlock() {
		assertEquals("0(?)", new AverageNumber(3).toString());
		AverageNumber average = new AverageNumber(3, 2, 4);
		assertEquals("3(?)", average.toString());
		average.addNumber(6);
		assertEquals("4(?)", average.toString());
		average.addNumber(8);
		assertEquals("4", average.toString());
		average.addNumber(100);
		average.addNumber(100);
		assertEquals(4, average.getAverage());
		average.addNumber(0);
		// 8, 100 and 100 close a block: 208 / 3 truncates to 69.
		assertEquals(69, average.getAverage());
	}
}
