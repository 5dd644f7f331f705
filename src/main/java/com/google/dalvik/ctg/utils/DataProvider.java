/*
 * Holds five fixed 17-entry tables for a time seek control, built once when the shared instance is
 * first requested: speed labels and integer values for a normal and a fine-grained mode, plus seek
 * bar progress positions. The tables are parallel, so one index picks a label, a value and a
 * progress position together, with index 8 as the normal-speed midpoint. The getters hand out the
 * arrays themselves, so any change a caller makes is seen by every later caller.
 */
package com.google.dalvik.ctg.utils;

public class DataProvider {

  private int[] mNormTimeSeekData;

  private int[] mMiniTimeSeekData;

  private String[] mMiniTimeSeekText;

  private String[] mNormTimeSeekText;

  /**
   * Progress positions run from 0 to 100 and mirror around 50 at index 8: entry i plus entry 16 -
   * i is always 100, e.g. 20 + 80 at indexes 3 and 13.
   */
  private int[] mSeekBarProgress;

  public static DataProvider mInstance;

  private DataProvider() {
    initData();
  }

  /**
   * Creates the instance and fills its tables on the first call; later calls reuse it.
   */
  public static DataProvider getInstance() {
    if (mInstance == null) {
      mInstance = new DataProvider();
    }
    return mInstance;
  }

  private void initData() {
    mNormTimeSeekText = new String[17];
    mMiniTimeSeekText = new String[17];

    mNormTimeSeekData = new int[17];
    mMiniTimeSeekData = new int[17];

    mSeekBarProgress = new int[17];

    mNormTimeSeekText[0] = "速度：-100X";
    mNormTimeSeekText[1] = "速度：-50X";
    mNormTimeSeekText[2] = "速度：-32X";
    mNormTimeSeekText[3] = "速度：-16X";
    mNormTimeSeekText[4] = "速度：-8X";
    mNormTimeSeekText[5] = "速度：-4X";
    mNormTimeSeekText[6] = "速度：-2X";
    mNormTimeSeekText[7] = "速度：-1X";
    mNormTimeSeekText[8] = "速度：正常";
    mNormTimeSeekText[9] = "速度：+1X";
    mNormTimeSeekText[10] = "速度：+2X";
    mNormTimeSeekText[11] = "速度：+4X";
    mNormTimeSeekText[12] = "速度：+8X";
    mNormTimeSeekText[13] = "速度：+16X";
    mNormTimeSeekText[14] = "速度：+32X";
    mNormTimeSeekText[15] = "速度：+50X";
    mNormTimeSeekText[16] = "速度：+100X";

    // Values rise with the index from 500 to 1000000; index 8, labelled normal, holds 20000, the
    // same midpoint value as the fine-grained table.
    mNormTimeSeekData[0] = 500;
    mNormTimeSeekData[1] = 1000;
    mNormTimeSeekData[2] = 2000;
    mNormTimeSeekData[3] = 3000;
    mNormTimeSeekData[4] = 4000;
    mNormTimeSeekData[5] = 5000;
    mNormTimeSeekData[6] = 10000;
    mNormTimeSeekData[7] = 15000;
    mNormTimeSeekData[8] = 20000;
    mNormTimeSeekData[9] = 30000;
    mNormTimeSeekData[10] = 40000;
    mNormTimeSeekData[11] = 60000;
    mNormTimeSeekData[12] = 80000;
    mNormTimeSeekData[13] = 160000;
    mNormTimeSeekData[14] = 320000;
    mNormTimeSeekData[15] = 500000;
    mNormTimeSeekData[16] = 1000000;

    // Fine-grained labels span -2.5X to +2.5X around the same normal entry at index 8.
    mMiniTimeSeekText[0] = "速度：-2.5X";
    mMiniTimeSeekText[1] = "速度：-2.0X";
    mMiniTimeSeekText[2] = "速度：-1.8X";
    mMiniTimeSeekText[3] = "速度：-1.5X";
    mMiniTimeSeekText[4] = "速度：-1.3X";
    mMiniTimeSeekText[5] = "速度：-1.0X";
    mMiniTimeSeekText[6] = "速度：-0.8X";
    mMiniTimeSeekText[7] = "速度：-0.5X";
    mMiniTimeSeekText[8] = "速度：正常";
    mMiniTimeSeekText[9] = "速度：+0.5X";
    mMiniTimeSeekText[10] = "速度：+0.8X";
    mMiniTimeSeekText[11] = "速度：+1.0X";
    mMiniTimeSeekText[12] = "速度：+1.3X";
    mMiniTimeSeekText[13] = "速度：+1.5X";
    mMiniTimeSeekText[14] = "速度：+1.8X";
    mMiniTimeSeekText[15] = "速度：+2.0X";
    mMiniTimeSeekText[16] = "速度：+2.5X";

    // A narrower range than the normal table, 7500 to 45000, still rising with the index and
    // meeting it at 20000 for index 8.
    mMiniTimeSeekData[0] = 7500;
    mMiniTimeSeekData[1] = 10000;
    mMiniTimeSeekData[2] = 11200;
    mMiniTimeSeekData[3] = 12500;
    mMiniTimeSeekData[4] = 13000;
    mMiniTimeSeekData[5] = 15000;
    mMiniTimeSeekData[6] = 16000;
    mMiniTimeSeekData[7] = 17500;
    mMiniTimeSeekData[8] = 20000;
    mMiniTimeSeekData[9] = 25000;
    mMiniTimeSeekData[10] = 28000;
    mMiniTimeSeekData[11] = 30000;
    mMiniTimeSeekData[12] = 33000;
    mMiniTimeSeekData[13] = 35000;
    mMiniTimeSeekData[14] = 38000;
    mMiniTimeSeekData[15] = 40000;
    mMiniTimeSeekData[16] = 45000;

    mSeekBarProgress[0] = 0;
    mSeekBarProgress[1] = 4;
    mSeekBarProgress[2] = 8;
    mSeekBarProgress[3] = 20;
    mSeekBarProgress[4] = 30;
    mSeekBarProgress[5] = 38;
    mSeekBarProgress[6] = 44;
    mSeekBarProgress[7] = 48;
    mSeekBarProgress[8] = 50;
    mSeekBarProgress[9] = 52;
    mSeekBarProgress[10] = 56;
    mSeekBarProgress[11] = 62;
    mSeekBarProgress[12] = 70;
    mSeekBarProgress[13] = 80;
    mSeekBarProgress[14] = 92;
    mSeekBarProgress[15] = 96;
    mSeekBarProgress[16] = 100;
  }

  public int[] getMiniTimeSeekData() {
    return mMiniTimeSeekData;
  }

  public String[] getMiniTimeSeekText() {
    return mMiniTimeSeekText;
  }

  public int[] getNormTimeSeekData() {
    return mNormTimeSeekData;
  }

  public String[] getNormTimeSeekText() {
    return mNormTimeSeekText;
  }

  public int[] getSeekBarProgress() {
    return mSeekBarProgress;
  }

}
