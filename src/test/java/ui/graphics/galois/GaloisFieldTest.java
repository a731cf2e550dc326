/*
 * Checks GaloisField multiplication and printing, and GaloisPolynomial normalizing, addition and
 * monomial products.
 */
package ui.graphics.galois;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class GaloisFieldTest {

	@Test
	public void multiplyReducesByThePrimitivePolynomial() {
		GaloisField gf = GaloisField.field256Base0;
		// 2*128 is 256, or x^8. Reducing by 0x11d (285) gives 256 XOR 285 = 29.
		assertEquals(29, gf.multiply(2, 128));
		assertEquals(0, gf.multiply(0, 7));
		// The multiplicative group of field16 has 15 elements, so a^10*a^9 = a^19 = a^4.
		assertEquals(GaloisField.field16.expTable[4], GaloisField.field16.multiply(GaloisField.field16.expTable[10], GaloisField.field16.expTable[9]));
		assertEquals("GF(0x11d,256)", gf.toString());
	}

	@Test
	public void polynomialsAddByXorAndMultiplyByMonomials() {
		GaloisField gf = GaloisField.field256Base0;
		// Leading zeros are dropped and coefficients run from highest degree down: {0,1,3} becomes
		// x + 3.
		GaloisPolynomial p = new GaloisPolynomial(gf, new int[]{0, 1, 3});
		assertArrayEquals(new int[]{1, 3}, p.coefficients);
		// Addition XORs matching terms: {1,3} + {1,7,1} = {1, 1^7, 3^1} = {1,6,2}.
		assertArrayEquals(new int[]{1, 6, 2}, p.add(new GaloisPolynomial(gf, new int[]{1, 7, 1})).coefficients);
		// (x + 3) times 2x^2 is 2x^3 + 6x^2.
		assertArrayEquals(new int[]{2, 6, 0, 0}, p.multiplyByMonomial(2, 2).coefficients);
		assertSame(gf.zeroPolynomial, p.multiplyByMonomial(1, 0));
		assertEquals("x + a^25", p.toString());
	}
}
