package com.renrelor.widget;

public final class ResourceIds {
  public static final class Styleable {
    /**
     * Entries must stay in the order of the index constants below; each equals the AttrIds value
     * of the same name.
     */
    public static final int[] AsyncImageView = {
      0x7f010000, 0x7f010001
    };
    /** Index of the shape attribute in {@link #AsyncImageView}. */
    public static int AsyncImageView_shape = 0;
    /** Index of the defDrawable attribute in {@link #AsyncImageView}. */
    public static int AsyncImageView_defDrawable = 1;
  }
  public static final class StringIds {
    public static int app_name = 0x7f030000;
  }
  public static final class ShapeIds {
    public static int circle = 0x7f040000;
    public static int square = 0x7f040001;
  }
  public static final class MipmapIds {
    public static int ic_launcher = 0x7f020000;
  }
  /**
   * Must agree with the Styleable.AsyncImageView array entries.
   */
  public static final class AttrIds {
    public static int defDrawable = 0x7f010001;
    public static int shape = 0x7f010000;
  }
}
