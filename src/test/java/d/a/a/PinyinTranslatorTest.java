/*
 * Each assertion passes a syllable and two h constants to g.a. The results must keep the trailing
 * tone digit, and the input qqq3 must give null.
 */
package d.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PinyinTranslatorTest {

    @Test
    public void convertsBetweenSystemsKeepingTheTone() {
        assertEquals("chung1", g.a("zhong1", h.HANYU_PINYIN, h.WADEGILES_PINYIN));
        assertEquals("shiue2", g.a("xue2", h.HANYU_PINYIN, h.MPS2_PINYIN));
        assertEquals("zhong", g.a("jhong", h.TONGYONG_PINYIN, h.HANYU_PINYIN));
        assertNull(g.a("qqq3", h.HANYU_PINYIN, h.YALE_PINYIN));
    }
}
