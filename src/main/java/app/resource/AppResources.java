/*
 * Groups integer resource identifiers into nested holder classes named by resource kind. Every
 * holder is final with a private constructor, so only its static constants are reached. In AttrRes
 * through StyleRes the values rise in step with the member order. StyleableRes pairs int arrays
 * with index constants: each array is followed by constants 0 through length minus one that name
 * its positions. Several array entries equal AttrRes constants, which ties the two holders
 * together.
 */
package app.resource;

/**
 * Being final with a private constructor, the outer class serves only as a namespace for the
 * nested holders.
 */
public final class AppResources {
    private AppResources() {
    }

    /**
     * Every AttrRes value except r also appears in a StyleableRes array, where a position constant
     * selects it; for example, AttrRes.h sits at StyleableRes.g[0].
     */
    public static final class AttrRes {
        /**
         * The same value is entry 3 of StyleableRes.a, so StyleableRes.e, whose value is 3,
         * selects it.
         */
        public static final int a = 2130968625;
        /**
         * b through f are consecutive values and occupy StyleableRes.P positions 3 to 7, which
         * StyleableRes.T to X name.
         */
        public static final int b = 2130969202;
        public static final int c = 2130969203;
        public static final int d = 2130969204;
        public static final int e = 2130969205;
        public static final int f = 2130969206;
        /**
         * g equals StyleableRes.o[5], reached through StyleableRes.u.
         */
        public static final int g = 2130969244;
        /**
         * h through m are StyleableRes.g entries 0 to 5, indexed by StyleableRes.h to m, so the
         * letters match one for one.
         */
        public static final int h = 2130969246;
        public static final int i = 2130969247;
        public static final int j = 2130969248;
        public static final int k = 2130969249;
        public static final int l = 2130969250;
        public static final int m = 2130969251;
        /**
         * n, o and p are StyleableRes.o entries 6 to 8, indexed by StyleableRes.v, w and x.
         */
        public static final int n = 2130969253;
        public static final int o = 2130969254;
        public static final int p = 2130969255;
        /**
         * q equals StyleableRes.P[8], reached through StyleableRes.Y.
         */
        public static final int q = 2130969432;
        /**
         * r is the one AttrRes value found in no StyleableRes array.
         */
        public static final int r = 2130969851;
        /**
         * s, t and u are StyleableRes.P entries 9 to 11, indexed by StyleableRes.Z, a0 and b0.
         */
        public static final int s = 2130969857;
        public static final int t = 2130969937;
        public static final int u = 2130970010;
        /**
         * v is the last entry of StyleableRes.o, at index 9, which StyleableRes.y names.
         */
        public static final int v = 2130970237;

        private AttrRes() {
        }
    }

    /**
     * Four ascending constants; a and b are consecutive values, while c and d are two apart.
     */
    public static final class ColorRes {
        public static final int a = 2131100588;
        public static final int b = 2131100589;
        public static final int c = 2131100615;
        public static final int d = 2131100617;

        private ColorRes() {
        }
    }

    /**
     * After z the names continue with uppercase A and B, and the values keep ascending across that
     * switch; a through g are consecutive, as are n through B.
     */
    public static final class DimenRes {
        public static final int a = 2131165296;
        public static final int b = 2131165297;
        public static final int c = 2131165298;
        public static final int d = 2131165299;
        public static final int e = 2131165300;
        public static final int f = 2131165301;
        public static final int g = 2131165302;
        public static final int h = 2131165587;
        public static final int i = 2131165588;
        public static final int j = 2131165589;
        public static final int k = 2131165622;
        public static final int l = 2131165623;
        public static final int m = 2131165624;
        public static final int n = 2131166289;
        public static final int o = 2131166290;
        public static final int p = 2131166291;
        public static final int q = 2131166292;
        public static final int r = 2131166293;
        public static final int s = 2131166294;
        public static final int t = 2131166295;
        public static final int u = 2131166296;
        public static final int v = 2131166297;
        public static final int w = 2131166298;
        public static final int x = 2131166299;
        public static final int y = 2131166300;
        public static final int z = 2131166301;
        public static final int A = 2131166302;
        public static final int B = 2131166303;

        private DimenRes() {
        }
    }

    /**
     * Twelve consecutive values, one per letter a through l.
     */
    public static final class DrawableRes {
        public static final int a = 2131231213;
        public static final int b = 2131231214;
        public static final int c = 2131231215;
        public static final int d = 2131231216;
        public static final int e = 2131231217;
        public static final int f = 2131231218;
        public static final int g = 2131231219;
        public static final int h = 2131231220;
        public static final int i = 2131231221;
        public static final int j = 2131231222;
        public static final int k = 2131231223;
        public static final int l = 2131231224;

        private DrawableRes() {
        }
    }

    /**
     * The names run a to z, A to Z, then a0 to p0, for 68 constants in all; a through G are 33
     * consecutive values and the gaps begin at H.
     */
    public static final class IdRes {
        public static final int a = 2131296321;
        public static final int b = 2131296322;
        public static final int c = 2131296323;
        public static final int d = 2131296324;
        public static final int e = 2131296325;
        public static final int f = 2131296326;
        public static final int g = 2131296327;
        public static final int h = 2131296328;
        public static final int i = 2131296329;
        public static final int j = 2131296330;
        public static final int k = 2131296331;
        public static final int l = 2131296332;
        public static final int m = 2131296333;
        public static final int n = 2131296334;
        public static final int o = 2131296335;
        public static final int p = 2131296336;
        public static final int q = 2131296337;
        public static final int r = 2131296338;
        public static final int s = 2131296339;
        public static final int t = 2131296340;
        public static final int u = 2131296341;
        public static final int v = 2131296342;
        public static final int w = 2131296343;
        public static final int x = 2131296344;
        public static final int y = 2131296345;
        public static final int z = 2131296346;
        public static final int A = 2131296347;
        public static final int B = 2131296348;
        public static final int C = 2131296349;
        public static final int D = 2131296350;
        public static final int E = 2131296351;
        public static final int F = 2131296352;
        public static final int G = 2131296353;
        public static final int H = 2131296372;
        public static final int I = 2131296374;
        public static final int J = 2131296375;
        public static final int K = 2131296381;
        public static final int L = 2131296383;
        public static final int M = 2131296452;
        public static final int N = 2131296518;
        public static final int O = 2131296652;
        public static final int P = 2131296837;
        public static final int Q = 2131297022;
        public static final int R = 2131297120;
        public static final int S = 2131297132;
        public static final int T = 2131297257;
        public static final int U = 2131297288;
        public static final int V = 2131297289;
        public static final int W = 2131297349;
        public static final int X = 2131297350;
        public static final int Y = 2131297612;
        public static final int Z = 2131297618;
        public static final int a0 = 2131297619;
        public static final int b0 = 2131297620;
        public static final int c0 = 2131297924;
        public static final int d0 = 2131297925;
        public static final int e0 = 2131298154;
        public static final int f0 = 2131298155;
        public static final int g0 = 2131298156;
        public static final int h0 = 2131298157;
        public static final int i0 = 2131298161;
        public static final int j0 = 2131298163;
        public static final int k0 = 2131298164;
        public static final int l0 = 2131298165;
        public static final int m0 = 2131298170;
        public static final int n0 = 2131298171;
        public static final int o0 = 2131298200;
        public static final int p0 = 2131298211;

        private IdRes() {
        }
    }

    /**
     * This holder and StringRes each contain just one constant.
     */
    public static final class IntegerRes {
        public static final int a = 2131361860;

        private IntegerRes() {
        }
    }

    /**
     * a stands apart, while b through g are six consecutive values.
     */
    public static final class LayoutRes {
        public static final int a = 2131493204;
        public static final int b = 2131493529;
        public static final int c = 2131493530;
        public static final int d = 2131493531;
        public static final int e = 2131493532;
        public static final int f = 2131493533;
        public static final int g = 2131493534;

        private LayoutRes() {
        }
    }

    public static final class StringRes {
        public static final int a = 2131886735;

        private StringRes() {
        }
    }

    /**
     * a through e are consecutive values, as are f and g.
     */
    public static final class StyleRes {
        public static final int a = 2131952111;
        public static final int b = 2131952112;
        public static final int c = 2131952113;
        public static final int d = 2131952114;
        public static final int e = 2131952115;
        public static final int f = 2131952474;
        public static final int g = 2131952475;

        private StyleRes() {
        }
    }

    /**
     * Each index constant is meaningful only as a position in the array declared just before it,
     * so reordering an array without renumbering its constants makes them select different
     * entries.
     */
    public static final class StyleableRes {
        /**
         * Five ascending entries: index 3 equals AttrRes.a, and index 4 matches no AttrRes
         * constant.
         */
        public static final int[] a = new int[]{
                16843173, 16843551, 16844359,
                2130968625, 2130969422};
        /**
         * b to f are 0 to 4, one per entry of a; any position of 5 or more would throw
         * ArrayIndexOutOfBoundsException on a.
         */
        public static final int b = 0;
        public static final int c = 1;
        public static final int d = 2;
        public static final int e = 3;
        public static final int f = 4;
        /**
         * Seven ascending entries; the first six equal AttrRes.h to m, and the seventh matches no
         * AttrRes constant.
         */
        public static final int[] g = new int[]{2130969246, 2130969247, 2130969248, 2130969249,
                2130969250, 2130969251, 2130969252};
        /**
         * h to n are 0 to 6 into g; for h to m the letter also names the AttrRes value stored
         * there, so StyleableRes.k, which is 3, picks AttrRes.k.
         */
        public static final int h = 0;
        public static final int i = 1;
        public static final int j = 2;
        public static final int k = 3;
        public static final int l = 4;
        public static final int m = 5;
        public static final int n = 6;
        /**
         * Ten ascending entries: five smaller values first, then AttrRes.g, n, o, p and v in that
         * order.
         */
        public static final int[] o = new int[]{16844082, 16844083, 16844095, 16844143, 16844144,
                2130969244, 2130969253, 2130969254, 2130969255, 2130970237};
        /**
         * p to y are 0 to 9 into o; u through y pick AttrRes.g, n, o, p and v.
         */
        public static final int p = 0;
        public static final int q = 1;
        public static final int r = 2;
        public static final int s = 3;
        public static final int t = 4;
        public static final int u = 5;
        public static final int v = 6;
        public static final int w = 7;
        public static final int x = 8;
        public static final int y = 9;
        /**
         * Twelve ascending entries, none equal to an AttrRes constant; A to L index them as 0 to
         * 11.
         */
        public static final int[] z = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int A = 0;
        public static final int B = 1;
        public static final int C = 2;
        public static final int D = 3;
        public static final int E = 4;
        public static final int F = 5;
        public static final int G = 6;
        public static final int H = 7;
        public static final int I = 8;
        public static final int J = 9;
        public static final int K = 10;
        public static final int L = 11;
        /**
         * Two entries; the first equals a[0], so the same value is reached as a[b] or M[N].
         */
        public static final int[] M = new int[]{16843173, 16844052};
        public static final int N = 0;
        public static final int O = 1;
        /**
         * Twelve ascending entries: three smaller values, then AttrRes.b to f, q, s, t and u.
         */
        public static final int[] P = new int[]{16842948, 16842987, 16842993, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969432, 2130969857, 2130969937, 2130970010};
        /**
         * Q to b0 are 0 to 11 into P; from T onward each index lands on an AttrRes value, for
         * example Y, which is 8, gives AttrRes.q.
         */
        public static final int Q = 0;
        public static final int R = 1;
        public static final int S = 2;
        public static final int T = 3;
        public static final int U = 4;
        public static final int V = 5;
        public static final int W = 6;
        public static final int X = 7;
        public static final int Y = 8;
        public static final int Z = 9;
        public static final int a0 = 10;
        public static final int b0 = 11;

        private StyleableRes() {
        }
    }
}
