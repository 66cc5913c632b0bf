/*
 * Checks that HTML becomes the text it shows, with tags dropped and entities decoded, and that
 * null becomes the empty string.
 */
package com.ixtarex.foxcore.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringHelperTest {

    @Test
    public void htmlBecomesTheTextItShows() {
        assertEquals("Gol de Pérez & Núñez", StringHelper.convertFromHTML("<p>Gol de <b>P&eacute;rez</b> &amp; N&uacute;&ntilde;ez</p>", false));
        assertEquals("", StringHelper.convertFromHTML(null, false));
    }
}
