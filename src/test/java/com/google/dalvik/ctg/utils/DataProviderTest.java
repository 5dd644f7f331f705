/*
 * Checks the shared DataProvider instance and its parallel speed tables, where one index selects
 * matching entries in the progress, text and data arrays. Index 8 is the progress-50 "normal"
 * entry, and indexes 0 and 16 hold the extreme texts and values.
 */
package com.google.dalvik.ctg.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class DataProviderTest {

  @Test
  public void progressFiftyIsTheNeutralEntryAndTheEndsHoldTheExtremes() {
    DataProvider data = DataProvider.getInstance();
    // Repeated getInstance calls must return the same object.
    assertSame(data, DataProvider.getInstance());

    assertEquals(50, data.getSeekBarProgress()[8]);
    assertEquals("速度：正常", data.getNormTimeSeekText()[8]);
    assertEquals("速度：正常", data.getMiniTimeSeekText()[8]);
    assertEquals(20000, data.getNormTimeSeekData()[8]);
    assertEquals(20000, data.getMiniTimeSeekData()[8]);

    // Index 16 maps to full progress, while its norm and mini data and texts differ between
    // tables.
    assertEquals(100, data.getSeekBarProgress()[16]);
    assertEquals("速度：-100X", data.getNormTimeSeekText()[0]);
    assertEquals("速度：+2.5X", data.getMiniTimeSeekText()[16]);
    assertEquals(1000000, data.getNormTimeSeekData()[16]);
    assertEquals(7500, data.getMiniTimeSeekData()[0]);
  }
}
