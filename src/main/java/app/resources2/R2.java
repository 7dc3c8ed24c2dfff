/*
 * Holds integer resource ids, with one nested holder class for each resource type, and styleable
 * arrays that list attribute ids next to index constants for positions in those arrays. Every
 * class has a private constructor, so callers use only the static members. Each scalar is a
 * compile-time constant, so Java inlines its value into any class that reads it, and such a class
 * sees a changed value only after it is recompiled. Several attr values reappear as entries in the
 * styleable arrays, so a value that is edited in one place must also be edited in the other.
 */
package app.resources2;

/**
 * Resource ids, named by their hexadecimal value.
 */
public final class R2 {

  /**
   * A private constructor stops instantiation, so R2 works only as a namespace for the nested
   * classes.
   */
  private R2() {
  }

  /**
   * Attribute ids. Most of these values are also entries in the styleable arrays below, and code
   * that reads an array by index finds the same number there.
   */
  public static final class attr {

    private attr() {
    }

    /**
     * In hex, 2130968625 is 7f040031, which matches the name. It is also entry 3 of
     * attrs_010101a5_7f04034e.
     */
    public static final int res_7f040031 = 2130968625;

    /**
     * This value is entry 5 of attrs_01010532_7f04067d.
     */
    public static final int res_7f04029c = 2130969244;

    /**
     * The six constants from res_7f04029e to res_7f0402a3 match entries 0 to 5 of
     * attrs_7f04029e_7f0402a4, in the same order.
     */
    public static final int res_7f04029e = 2130969246;

    public static final int res_7f04029f = 2130969247;

    public static final int res_7f0402a0 = 2130969248;

    public static final int res_7f0402a1 = 2130969249;

    public static final int res_7f0402a2 = 2130969250;

    public static final int res_7f0402a3 = 2130969251;

    /**
     * The three constants from res_7f0402a5 to res_7f0402a7 match entries 6, 7 and 8 of
     * attrs_01010532_7f04067d.
     */
    public static final int res_7f0402a5 = 2130969253;

    public static final int res_7f0402a6 = 2130969254;

    public static final int res_7f0402a7 = 2130969255;

    /**
     * This value is the tenth and last entry of attrs_01010532_7f04067d, at index 9, which is why
     * it appears in that array's name.
     */
    public static final int res_7f04067d = 2130970237;
  }

  /**
   * Ids of boolean resources. Like every id here they are plain ints, so the compiler cannot stop
   * a bool id from being passed where a color or layout id is expected.
   */
  public static final class bool {

    private bool() {
    }

    public static final int res_7f0603ac = 2131100588;

    public static final int res_7f0603ad = 2131100589;

    public static final int res_7f0603c7 = 2131100615;

    public static final int res_7f0603c9 = 2131100617;
  }

  /**
   * Color resource ids.
   */
  public static final class color {

    private color() {
    }

    public static final int res_7f070070 = 2131165296;

    public static final int res_7f070071 = 2131165297;

    public static final int res_7f070072 = 2131165298;

    public static final int res_7f070073 = 2131165299;

    public static final int res_7f070074 = 2131165300;

    public static final int res_7f070075 = 2131165301;

    public static final int res_7f070076 = 2131165302;

    /**
     * The values jump from 2131165302 to 2131166289, so ids in one group are not contiguous, and
     * code must not reach one id by adding an offset to another.
     */
    public static final int res_7f070451 = 2131166289;

    public static final int res_7f070452 = 2131166290;

    public static final int res_7f070453 = 2131166291;

    public static final int res_7f070454 = 2131166292;

    public static final int res_7f070455 = 2131166293;

    public static final int res_7f070456 = 2131166294;

    public static final int res_7f070457 = 2131166295;

    public static final int res_7f070458 = 2131166296;

    public static final int res_7f070459 = 2131166297;

    public static final int res_7f07045a = 2131166298;

    public static final int res_7f07045b = 2131166299;

    public static final int res_7f07045c = 2131166300;

    public static final int res_7f07045d = 2131166301;

    public static final int res_7f07045e = 2131166302;

    public static final int res_7f07045f = 2131166303;
  }

  /**
   * Drawable resource ids. The twelve values, 2131231213 to 2131231224, are consecutive.
   */
  public static final class drawable {

    private drawable() {
    }

    public static final int res_7f0801ed = 2131231213;

    public static final int res_7f0801ee = 2131231214;

    public static final int res_7f0801ef = 2131231215;

    public static final int res_7f0801f0 = 2131231216;

    public static final int res_7f0801f1 = 2131231217;

    public static final int res_7f0801f2 = 2131231218;

    public static final int res_7f0801f3 = 2131231219;

    public static final int res_7f0801f4 = 2131231220;

    public static final int res_7f0801f5 = 2131231221;

    public static final int res_7f0801f6 = 2131231222;

    public static final int res_7f0801f7 = 2131231223;

    public static final int res_7f0801f8 = 2131231224;
  }

  /**
   * View ids, the largest group. The constants are listed in ascending order of value.
   */
  public static final class id {

    private id() {
    }

    /**
     * The constants from here to res_7f090061 form an unbroken run of 33 values, 2131296321 to
     * 2131296353.
     */
    public static final int res_7f090041 = 2131296321;
    public static final int res_7f090042 = 2131296322;
    public static final int res_7f090043 = 2131296323;
    public static final int res_7f090044 = 2131296324;
    public static final int res_7f090045 = 2131296325;
    public static final int res_7f090046 = 2131296326;
    public static final int res_7f090047 = 2131296327;
    public static final int res_7f090048 = 2131296328;
    public static final int res_7f090049 = 2131296329;
    public static final int res_7f09004a = 2131296330;
    public static final int res_7f09004b = 2131296331;
    public static final int res_7f09004c = 2131296332;
    public static final int res_7f09004d = 2131296333;
    public static final int res_7f09004e = 2131296334;
    public static final int res_7f09004f = 2131296335;
    public static final int res_7f090050 = 2131296336;
    public static final int res_7f090051 = 2131296337;
    public static final int res_7f090052 = 2131296338;
    public static final int res_7f090053 = 2131296339;
    public static final int res_7f090054 = 2131296340;
    public static final int res_7f090055 = 2131296341;
    public static final int res_7f090056 = 2131296342;
    public static final int res_7f090057 = 2131296343;
    public static final int res_7f090058 = 2131296344;
    public static final int res_7f090059 = 2131296345;
    public static final int res_7f09005a = 2131296346;
    public static final int res_7f09005b = 2131296347;
    public static final int res_7f09005c = 2131296348;
    public static final int res_7f09005d = 2131296349;
    public static final int res_7f09005e = 2131296350;
    public static final int res_7f09005f = 2131296351;
    public static final int res_7f090060 = 2131296352;
    public static final int res_7f090061 = 2131296353;

    /**
     * After the run, the values step by more than one, for example from 2131296372 to 2131296374.
     */
    public static final int res_7f090074 = 2131296372;
    public static final int res_7f090076 = 2131296374;
    public static final int res_7f090077 = 2131296375;

    public static final int res_7f09007d = 2131296381;
    public static final int res_7f09007f = 2131296383;

    public static final int res_7f0900c4 = 2131296452;

    public static final int res_7f090106 = 2131296518;

    public static final int res_7f09018c = 2131296652;

    public static final int res_7f090245 = 2131296837;

    public static final int res_7f0902fe = 2131297022;

    public static final int res_7f090360 = 2131297120;

    public static final int res_7f09036c = 2131297132;

    /**
     * The eight constants from here on are listed without blank lines between them, yet their
     * values are far apart, for example 2131297350 followed by 2131297612.
     */
    public static final int res_7f0903e9 = 2131297257;
    public static final int res_7f090408 = 2131297288;
    public static final int res_7f090445 = 2131297349;
    public static final int res_7f090446 = 2131297350;
    public static final int res_7f09054c = 2131297612;
    public static final int res_7f090552 = 2131297618;
    public static final int res_7f090553 = 2131297619;
    public static final int res_7f090554 = 2131297620;

    public static final int res_7f090684 = 2131297924;
    public static final int res_7f090685 = 2131297925;

    public static final int res_7f09076a = 2131298154;
    public static final int res_7f09076b = 2131298155;
    public static final int res_7f09076c = 2131298156;
    public static final int res_7f09076d = 2131298157;

    public static final int res_7f090771 = 2131298161;
    public static final int res_7f090773 = 2131298163;
    public static final int res_7f090774 = 2131298164;
    public static final int res_7f090775 = 2131298165;

    public static final int res_7f09077a = 2131298170;
    public static final int res_7f09077b = 2131298171;

    public static final int res_7f090798 = 2131298200;

    public static final int res_7f0907a3 = 2131298211;
  }

  /**
   * Integer resource ids. This group has a single entry.
   */
  public static final class integer {

    private integer() {
    }

    public static final int res_7f0a0044 = 2131361860;
  }

  /**
   * Layout resource ids.
   */
  public static final class layout {

    private layout() {
    }

    public static final int res_7f0c0154 = 2131493204;

    /**
     * The six constants from res_7f0c0299 to res_7f0c029e are consecutive values, 2131493529 to
     * 2131493534.
     */
    public static final int res_7f0c0299 = 2131493529;
    public static final int res_7f0c029a = 2131493530;
    public static final int res_7f0c029b = 2131493531;
    public static final int res_7f0c029c = 2131493532;
    public static final int res_7f0c029d = 2131493533;
    public static final int res_7f0c029e = 2131493534;
  }

  /**
   * Style resource ids. This group has a single entry.
   */
  public static final class style {

    private style() {
    }

    public static final int res_7f12028f = 2131886735;
  }

  /**
   * String resource ids. The first five values are consecutive and the last two form a second
   * consecutive pair.
   */
  public static final class string {

    private string() {
    }

    public static final int res_7f1301ef = 2131952111;

    public static final int res_7f1301f0 = 2131952112;

    public static final int res_7f1301f1 = 2131952113;

    public static final int res_7f1301f2 = 2131952114;
    public static final int res_7f1301f3 = 2131952115;

    public static final int res_7f13035a = 2131952474;
    public static final int res_7f13035b = 2131952475;
  }

  /**
   * Attribute arrays, named by their first and last entry; each following index constant is a
   * position in the array it is named after.
   */
  public static final class styleable {

    /**
     * A private constructor again keeps this holder from being instantiated.
     */
    private styleable() {
    }

    /**
     * The five entries are in ascending order. The index constants below depend on this exact
     * order, so inserting or reordering entries moves every later position.
     */
    public static final int[] attrs_010101a5_7f04034e = {
        16843173, 16843551, 16844359, 2130968625, 2130969422
    };

    /**
     * The index constants 0 through 4 cover every position of the array. For example, index 3
     * selects 2130968625, the same value as attr.res_7f040031.
     */
    public static final int attrs_010101a5_7f04034e_0 = 0;

    public static final int attrs_010101a5_7f04034e_1 = 1;

    public static final int attrs_010101a5_7f04034e_2 = 2;

    public static final int attrs_010101a5_7f04034e_3 = 3;

    public static final int attrs_010101a5_7f04034e_4 = 4;

    /**
     * Seven entries with consecutive values, 2130969246 to 2130969252, ascending by one each.
     */
    public static final int[] attrs_7f04029e_7f0402a4 = {
        2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252
    };

    /**
     * Index 0 selects 2130969246, which equals attr.res_7f04029e.
     */
    public static final int attrs_7f04029e_7f0402a4_0 = 0;

    public static final int attrs_7f04029e_7f0402a4_1 = 1;

    public static final int attrs_7f04029e_7f0402a4_2 = 2;

    /**
     * Index 3 selects 2130969249, which equals attr.res_7f0402a1.
     */
    public static final int attrs_7f04029e_7f0402a4_3 = 3;

    public static final int attrs_7f04029e_7f0402a4_4 = 4;

    public static final int attrs_7f04029e_7f0402a4_5 = 5;

    /**
     * Index 6 selects the last entry, 2130969252.
     */
    public static final int attrs_7f04029e_7f0402a4_6 = 6;

    /**
     * Ten entries in ascending order. The first five are below every attr constant in this file
     * and the last five equal attr constants.
     */
    public static final int[] attrs_01010532_7f04067d = {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969244, 2130969253, 2130969254,
        2130969255, 2130970237
    };

    /**
     * Index 0 selects the smallest entry, 16844082.
     */
    public static final int attrs_01010532_7f04067d_0 = 0;

    public static final int attrs_01010532_7f04067d_1 = 1;

    public static final int attrs_01010532_7f04067d_2 = 2;

    public static final int attrs_01010532_7f04067d_3 = 3;

    public static final int attrs_01010532_7f04067d_4 = 4;

    /**
     * Index 5 selects 2130969244, which equals attr.res_7f04029c. This is the first position in
     * the array whose value is also an attr constant.
     */
    public static final int attrs_01010532_7f04067d_5 = 5;

    public static final int attrs_01010532_7f04067d_6 = 6;

    public static final int attrs_01010532_7f04067d_7 = 7;

    public static final int attrs_01010532_7f04067d_8 = 8;

    /**
     * Index 9 selects 2130970237, which equals attr.res_7f04067d.
     */
    public static final int attrs_01010532_7f04067d_9 = 9;

    /**
     * Twelve entries in ascending order, and none of them matches a constant in attr.
     */
    public static final int[] attrs_0101019d_01010513 = {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
        16844048, 16844049, 16844050, 16844051
    };

    /**
     * Index 0 selects 16843165, the entry whose hex form gives the first part of the array name.
     */
    public static final int attrs_0101019d_01010513_0 = 0;

    public static final int attrs_0101019d_01010513_1 = 1;

    public static final int attrs_0101019d_01010513_2 = 2;

    public static final int attrs_0101019d_01010513_3 = 3;

    public static final int attrs_0101019d_01010513_4 = 4;

    public static final int attrs_0101019d_01010513_5 = 5;

    public static final int attrs_0101019d_01010513_6 = 6;

    public static final int attrs_0101019d_01010513_7 = 7;

    public static final int attrs_0101019d_01010513_8 = 8;

    public static final int attrs_0101019d_01010513_9 = 9;

    public static final int attrs_0101019d_01010513_10 = 10;

    /**
     * Index 11 selects the last entry, 16844051.
     */
    public static final int attrs_0101019d_01010513_11 = 11;

    /**
     * Two entries. The first, 16843173, is also the first entry of attrs_010101a5_7f04034e, but
     * position 1 differs (16844052 here, 16843551 there), so an index constant must be used only
     * with its own array.
     */
    public static final int[] attrs_010101a5_01010514 = {
        16843173, 16844052
    };

    /**
     * Index 0 selects 16843173.
     */
    public static final int attrs_010101a5_01010514_0 = 0;

    /**
     * Index 1 selects 16844052, the entry that gives the second part of the array name.
     */
    public static final int attrs_010101a5_01010514_1 = 1;
  }
}
