/*
 * Declares twenty-three public int arrays of fixed identifier values and nothing else. Each
 * non-empty array lists its values in ascending order. The references are final, but any code can
 * still reassign an element, and every reader would see that write.
 */
package ru.dorvavik.container;

public final class StyleableAttrs {
  /**
   * Nineteen consecutive values; attrGroup5 and part of attrGroup11 reuse values from this run.
   */
  public static final int[] attrGroup1 =
  {
    2130772008, 2130772009, 2130772010, 2130772011,
    2130772012, 2130772013, 2130772014, 2130772015,
    2130772016, 2130772017, 2130772018, 2130772019,
    2130772020, 2130772021, 2130772022, 2130772023,
    2130772024, 2130772025, 2130772026
  };
  public static final int[] attrGroup2 =
  {
    16842931
  };
  public static final int[] attrGroup3 =
  {
    2130771971, 2130771972, 2130771973, 2130771974,
    2130771975, 2130771976, 2130771977
  };
  public static final int[] attrGroup4 =
  {
    16843071
  };
  /**
   * Zero-length, so a loop over it runs no iterations and index 0 throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int[] attrGroupEmpty =
  {

  };
  /**
   * Every element here also appears in attrGroup1, in the same relative order.
   */
  public static final int[] attrGroup5 =
  {
    2130772009, 2130772013, 2130772014, 2130772018,
    2130772020
  };
  public static final int[] attrGroup6 =
  {
    2130772077, 2130772078
  };
  public static final int[] attrGroup7 =
  {
    2130772080
  };
  public static final int[] attrGroup8 =
  {
    2130772095, 2130772096
  };
  public static final int[] attrGroup9 =
  {
    2130772081, 2130772082
  };
  public static final int[] attrGroup10 =
  {
    2130772083, 2130772084
  };
  public static final int[] attrGroup11 =
  {
    2130772017, 2130772056, 2130772057
  };
  public static final int[] attrGroup12 =
  {
    2130771968, 2130771969, 2130771970
  };
  public static final int[] attrGroup13 =
  {
    16842766, 16842960, 16843156, 16843230,
    16843231, 16843232
  };
  /**
   * Shares five values with attrGroup13, whose sixth value does not appear here.
   */
  public static final int[] attrGroup14 =
  {
    16842754, 16842766, 16842960, 16843014,
    16843156, 16843230, 16843231, 16843233,
    16843234, 16843235, 16843236, 16843237,
    16843375, 2130772048, 2130772049, 2130772050,
    2130772051
  };
  public static final int[] attrGroup15 =
  {
    16842926, 16843052, 16843053, 16843054,
    16843055, 16843056, 16843057, 16844079
  };
  public static final int[] attrGroup16 =
  {
    16843039, 16843296, 16843364, 2130772061,
    2130772062
  };
  /**
   * Ten consecutive values.
   */
  public static final int[] attrGroup17 =
  {
    2130772085, 2130772086, 2130772087, 2130772088,
    2130772089, 2130772090, 2130772091, 2130772092,
    2130772093, 2130772094
  };
  /**
   * Its first value is also the first value of attrGroup16.
   */
  public static final int[] attrGroup18 =
  {
    16843039, 2130772097
  };
  public static final int[] attrGroup19 =
  {
    16842927, 16843125, 16843126, 16843362,
    16843436, 16843437, 2130772052, 2130772053,
    2130772054, 2130772055
  };
  public static final int[] attrGroup20 =
  {
    16843033
  };
  public static final int[] attrGroup21 =
  {
    2130772042, 2130772043, 2130772044, 2130772045,
    2130772046, 2130772047
  };
  public static final int[] attrGroup22 =
  {
    16842970, 2130772027, 2130772028
  };
}
