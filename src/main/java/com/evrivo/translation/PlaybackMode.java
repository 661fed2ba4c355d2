package com.evrivo.translation;

/**
 * Play mode.
 */
public final class PlaybackMode {
  public static final int MODE_ONE = 1;
  
  public static final int MODE_TWO = 2;
  
  public static final int MODE_THREE = 3;

  private static final int [] VALUES = new int[] { MODE_ONE, MODE_TWO, MODE_THREE};

    /**
     * Maps a stored code to a mode; unknown codes give MODE_THREE.
     */
    public static int fromCode(int code) {
      // Stored codes are zero-based and modes one-based, so 0 gives MODE_ONE and 1 gives MODE_TWO.
      switch (code) {
      case 0:
        return MODE_ONE;
      case 1:
        return MODE_TWO;
          default:
        return MODE_THREE;
      }
    }

  protected PlaybackMode() {}
}
