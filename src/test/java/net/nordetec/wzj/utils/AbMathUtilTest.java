package net.nordetec.wzj.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AbMathUtilTest {

    @Test
    public void priceUnitShowsYuanBelowTenThousandAndWanFromThere() {
        assertEquals("面议", AbMathUtil.getPriceUnit("面议"));
        assertEquals("9999元", AbMathUtil.getPriceUnit("9999.9"));
        assertEquals("1.5万元", AbMathUtil.getPriceUnit("15000"));
        assertEquals("0.00", AbMathUtil.getPriceUnit(""));
    }
}
