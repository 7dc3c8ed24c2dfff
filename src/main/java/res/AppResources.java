/*
 * Holds Android resource ids as integer constants, grouped by resource type in nested holders for
 * colors, layouts, raw files, view ids, strings, styles, styleables, drawables, arrays, dimensions
 * and attributes. Every class here has a private constructor and only static constants, so nothing
 * is instantiated. The styleable holder pairs attribute arrays with index constants into them, and
 * the array values reappear in the attr holder. Being literals, the values do not follow resource
 * changes by themselves.
 */
package res;

public final class AppResources {

  /**
   * Private so the class only serves as a namespace for its nested holders.
   */
  private AppResources() {
  }

  /**
   * color资源的R类
   */
  public static final class ColorRes {

    /**
     * As static final int literals these are compile-time constants that Java copies into every
     * class using them, so a changed value needs those classes recompiled. The thirteen color ids
     * run consecutively from color1 to color13.
     */
    public static final int color1 = 2131099869;

    public static final int color2 = 2131099870;

    public static final int color3 = 2131099871;

    public static final int color4 = 2131099872;

    public static final int color5 = 2131099873;

    public static final int color6 = 2131099874;

    public static final int color7 = 2131099875;

    public static final int color8 = 2131099876;

    public static final int color9 = 2131099877;

    public static final int color10 = 2131099878;

    public static final int color11 = 2131099879;

    public static final int color12 = 2131099880;

    public static final int color13 = 2131099881;

    /**
     * Private, as in every holder here, so the class cannot be instantiated.
     */
    private ColorRes() {
    }
  }

  /**
   * layout资源的R类
   */
  public static final class LayoutRes {

    /**
     * layout1 to layout4 are consecutive values; layout5 and layout6 lie further on, apart from
     * each other.
     */
    public static final int layout1 = 2131493249;

    public static final int layout2 = 2131493250;

    public static final int layout3 = 2131493251;

    public static final int layout4 = 2131493252;

    public static final int layout5 = 2131493422;

    public static final int layout6 = 2131493616;

    private LayoutRes() {
    }
  }

  /**
   * Ids for two raw resources, which are not adjacent values.
   */
  public static final class RawRes {

    public static final int raw1 = 2131689536;

    public static final int raw2 = 2131689541;

    private RawRes() {
    }
  }

  /**
   * id资源的R类
   */
  public static final class IdRes {

    /**
     * Thirty-two view ids in ascending order; viewId4 through viewId11 form a consecutive run of
     * eight.
     */
    public static final int viewId1 = 2131296312;

    public static final int viewId2 = 2131296313;

    public static final int viewId3 = 2131296504;

    public static final int viewId4 = 2131296676;

    public static final int viewId5 = 2131296677;

    public static final int viewId6 = 2131296678;

    public static final int viewId7 = 2131296679;

    public static final int viewId8 = 2131296680;

    public static final int viewId9 = 2131296681;

    public static final int viewId10 = 2131296682;

    public static final int viewId11 = 2131296683;

    public static final int viewId12 = 2131296947;

    public static final int viewId13 = 2131297007;

    public static final int viewId14 = 2131297118;

    public static final int viewId15 = 2131297302;

    public static final int viewId16 = 2131297305;

    public static final int viewId17 = 2131297374;

    public static final int viewId18 = 2131297375;

    public static final int viewId19 = 2131297379;

    public static final int viewId20 = 2131297380;

    public static final int viewId21 = 2131297470;

    public static final int viewId22 = 2131297660;

    public static final int viewId23 = 2131297755;

    public static final int viewId24 = 2131297813;

    public static final int viewId25 = 2131297933;

    public static final int viewId26 = 2131298231;

    public static final int viewId27 = 2131298232;

    public static final int viewId28 = 2131298274;

    public static final int viewId29 = 2131298303;

    public static final int viewId30 = 2131298305;

    public static final int viewId31 = 2131298309;

    public static final int viewId32 = 2131298391;

    private IdRes() {
    }
  }

  /**
   * string资源的R类
   */
  public static final class StringRes {

    /**
     * Thirty-six string ids in ascending order; skipped values in between are not named here.
     */
    public static final int string1 = 2131886355;

    public static final int string2 = 2131886362;

    public static final int string3 = 2131886367;

    public static final int string4 = 2131886371;

    public static final int string5 = 2131886378;

    public static final int string6 = 2131886379;

    public static final int string7 = 2131886380;

    public static final int string8 = 2131886381;

    public static final int string9 = 2131886382;

    public static final int string10 = 2131886387;

    public static final int string11 = 2131886388;

    public static final int string12 = 2131886389;

    public static final int string13 = 2131886398;

    public static final int string14 = 2131886399;

    public static final int string15 = 2131886400;

    public static final int string16 = 2131886407;

    public static final int string17 = 2131886439;

    public static final int string18 = 2131886440;

    public static final int string19 = 2131886441;

    public static final int string20 = 2131886442;

    public static final int string21 = 2131886443;

    public static final int string22 = 2131886444;

    public static final int string23 = 2131886445;

    public static final int string24 = 2131886446;

    public static final int string25 = 2131886447;

    public static final int string26 = 2131886455;

    public static final int string27 = 2131886456;

    public static final int string28 = 2131886457;

    public static final int string29 = 2131886458;

    public static final int string30 = 2131886459;

    public static final int string31 = 2131886460;

    public static final int string32 = 2131886461;

    public static final int string33 = 2131886462;

    public static final int string34 = 2131886463;

    public static final int string35 = 2131886464;

    public static final int string36 = 2131886473;

    private StringRes() {
    }
  }

  /**
   * style资源的R类
   */
  public static final class StyleRes {

    /**
     * The single style id, kept in its own holder like every other resource type.
     */
    public static final int style1 = 2131951925;

    private StyleRes() {
    }
  }

  /**
   * styleable资源的R类
   */
  public static final class StyleableRes {

    /**
     * Attribute ids in the order that styleable1 to styleable7 index them; for example styleable3,
     * which is 2, selects 2130969337, the same value as attr19.
     */
    public static final int[] styleableArray1 = new int[]{2130969335, 2130969336, 2130969337, 2130969338, 2130969339,
        2130969340, 2130970259};

    /**
     * Indexes 0 to 6, one per element of the seven in styleableArray1.
     */
    public static final int styleable1 = 0;

    public static final int styleable2 = 1;

    public static final int styleable3 = 2;

    public static final int styleable4 = 3;

    public static final int styleable5 = 4;

    public static final int styleable6 = 5;

    public static final int styleable7 = 6;

    /**
     * Sixteen attribute ids, equal element by element to attr1 through attr16.
     */
    public static final int[] styleableArray2 = new int[]{2130969122, 2130969123, 2130969124, 2130969125, 2130969126,
        2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135,
        2130969136, 2130969137};

    /**
     * styleable8 to styleable23 restart at 0 and index styleableArray2, so styleable8 reads its
     * first element, 2130969122, and styleable23, which is 15, its last, 2130969137.
     */
    public static final int styleable8 = 0;

    public static final int styleable9 = 1;

    public static final int styleable10 = 2;

    public static final int styleable11 = 3;

    public static final int styleable12 = 4;

    public static final int styleable13 = 5;

    public static final int styleable14 = 6;

    public static final int styleable15 = 7;

    public static final int styleable16 = 8;

    public static final int styleable17 = 9;

    public static final int styleable18 = 10;

    public static final int styleable19 = 11;

    public static final int styleable20 = 12;

    public static final int styleable21 = 13;

    public static final int styleable22 = 14;

    public static final int styleable23 = 15;

    private StyleableRes() {
    }
  }

  /**
   * drawable资源的R类
   */
  public static final class DrawableRes {

    /**
     * Two consecutive drawable ids.
     */
    public static final int drawable1 = 2131231016;

    public static final int drawable2 = 2131231017;

    private DrawableRes() {
    }
  }

  /**
   * array资源的R类
   */
  public static final class ArrayRes {

    /**
     * A single id for an array resource.
     */
    public static final int arrayRes = 2130903053;

    private ArrayRes() {
    }
  }

  /**
   * dimen资源的R类
   */
  public static final class DimenRes {

    /**
     * Seven dimension ids in ascending order; dimen2 to dimen5 are consecutive.
     */
    public static final int dimen1 = 2131165558;

    public static final int dimen2 = 2131165565;

    public static final int dimen3 = 2131165566;

    public static final int dimen4 = 2131165567;

    public static final int dimen5 = 2131165568;

    public static final int dimen6 = 2131165572;

    public static final int dimen7 = 2131165579;

    private DimenRes() {
    }
  }

  /**
   * attr资源的R类
   */
  public static final class AttrRes {

    /**
     * attr1 to attr16 repeat styleableArray2 in order, so attr5 equals
     * styleableArray2[styleable12], both being 2130969126.
     */
    public static final int attr1 = 2130969122;

    public static final int attr2 = 2130969123;

    public static final int attr3 = 2130969124;

    public static final int attr4 = 2130969125;

    public static final int attr5 = 2130969126;

    public static final int attr6 = 2130969127;

    public static final int attr7 = 2130969128;

    public static final int attr8 = 2130969129;

    public static final int attr9 = 2130969130;

    public static final int attr10 = 2130969131;

    public static final int attr11 = 2130969132;

    public static final int attr12 = 2130969133;

    public static final int attr13 = 2130969134;

    public static final int attr14 = 2130969135;

    public static final int attr15 = 2130969136;

    public static final int attr16 = 2130969137;

    /**
     * attr17 to attr23 repeat styleableArray1 in order, including its last value 2130970259, which
     * stands apart from the run before it.
     */
    public static final int attr17 = 2130969335;

    public static final int attr18 = 2130969336;

    public static final int attr19 = 2130969337;

    public static final int attr20 = 2130969338;

    public static final int attr21 = 2130969339;

    public static final int attr22 = 2130969340;

    public static final int attr23 = 2130970259;

    private AttrRes() {
    }
  }
}
