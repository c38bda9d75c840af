/*
 * Pins how AbMathUtil writes prices as 元 or 万元 and how it rounds money to a given number of
 * places.
 */
package net.nordetec.wzj.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AbMathUtilTest {

    @Test
    public void priceUnitShowsYuanBelowTenThousandAndWanFromThere() {
        assertEquals("面议", AbMathUtil.getPriceUnit("面议"));
        // The fraction is cut, not rounded: 9999.9 gives 9999元 rather than 1万元.
        assertEquals("9999元", AbMathUtil.getPriceUnit("9999.9"));
        assertEquals("1.5万元", AbMathUtil.getPriceUnit("15000"));
        assertEquals("2万元", AbMathUtil.getPriceUnit("20000"));
        assertEquals("1.234567万元", AbMathUtil.getPriceUnit("12345.67"));
        assertEquals("0.00", AbMathUtil.getPriceUnit(""));
    }

    @Test
    public void moneyRoundsHalfUpToTheCent() {
        // 2.675 is held as a double slightly below 2.675, so 2.68 comes out only if roundStr
        // rounds the number's decimal text rather than its exact binary value.
        assertEquals("2.68", AbMathUtil.roundStr(2.675, 2));
    }
}
