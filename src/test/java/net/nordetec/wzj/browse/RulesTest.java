/*
 * Checks the server's number rules directly, without any screen: digit patterns, price bands, the
 * value ranking and the luck reading. The bands put 4999 in band 1, put 30000 and 30001 on either
 * side of the band 2 limit, and put a non-numeric price in band 4.
 */
package net.nordetec.wzj.browse;

import org.junit.Test;

import server.Browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server's number rules the lists and tools rest on. */
public class RulesTest {

    @Test
    public void patternsPriceBandsValueAndLuck() {
        assertTrue(Browse.pattern("13888888888", "AAAAA"));
        assertFalse(Browse.pattern("13612345678", "AAA"));
        assertTrue(Browse.pattern("13612345678", "ABCDE"));
        assertTrue(Browse.pattern("15566668888", "AABB"));
        // A run of eight equal digits matches AAAAA but not AABB, so the patterns do not include
        // one another.
        assertFalse(Browse.pattern("13888888888", "AABB"));
        assertTrue(Browse.pattern("18919990101", "生日号"));
        // Only the two digits after 1999 differ from the number above, and that change turns the
        // match off.
        assertFalse(Browse.pattern("18919991301", "生日号"));
        assertTrue(Browse.pattern("18601314520", "情侣号"));
        assertEquals("1", Browse.priceType("4999"));
        assertEquals("2", Browse.priceType("30000"));
        assertEquals("3", Browse.priceType("30001"));
        assertEquals("4", Browse.priceType("面议"));
        assertTrue(Browse.value("13888888888") > Browse.value("13612345678"));
        assertTrue(Browse.value("13612345678") > Browse.value("13540271934"));
        // 8888 / 80 = 111.1, 0.1 × 80 = 8: a lucky number; 1234 / 80 → 34, an unlucky one.
        assertEquals("8", Browse.measure("13888888888", 1).getString("mathNumber"));
        assertEquals("吉", Browse.measure("13888888888", 1).getString("numperType"));
        assertEquals("凶", Browse.measure("4008001234", 3).getString("numperType"));
    }
}
