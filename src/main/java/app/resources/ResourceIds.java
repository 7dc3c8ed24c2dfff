/*
 * Holds the numeric resource ids of this module in one nested holder class per resource type.
 * StyleableIds also holds int arrays of attribute ids and int positions into those arrays. Every
 * AttrIds value also appears, as a separate literal, inside exactly one StyleableIds array. All
 * values are compile-time constants, so code that uses them copies the numbers in when it is
 * compiled. None of the classes can be instantiated.
 */
package app.resources;

// Resource ids of this module, grouped by resource type.
public final class ResourceIds {
	/**
	 * The private constructor keeps this a pure constant holder. Each nested class repeats the
	 * same pattern.
	 */
	private ResourceIds() {
	}
	
	/**
	 * Listed in ascending id order. attrA is also in attrsFirst, attrC through attrH are in
	 * attrsSecond, and attrB, attrI, attrJ, attrK and attrM are in attrsThird. attrL is the only
	 * entry of attrsSixth. A change to one of these ids must be repeated in the matching array
	 * literal, or the two will disagree.
	 */
	public static final class AttrIds {
		public static final int attrA = 0x7f040031;
		public static final int attrB = 0x7f04029c;
		public static final int attrC = 0x7f04029e;
		public static final int attrD = 0x7f04029f;
		public static final int attrE = 0x7f0402a0;
		public static final int attrF = 0x7f0402a1;
		public static final int attrG = 0x7f0402a2;
		public static final int attrH = 0x7f0402a3;
		public static final int attrI = 0x7f0402a5;
		public static final int attrJ = 0x7f0402a6;
		public static final int attrK = 0x7f0402a7;
		public static final int attrL = 0x7f0405c4;
		public static final int attrM = 0x7f04067d;
		
		private AttrIds() {
		}
	}
	
	public static final class ColorIds {
		public static final int colorA = 0x7f0603ac;
		public static final int colorB = 0x7f0603ad;
		public static final int colorC = 0x7f0603c7;
		public static final int colorD = 0x7f0603c9;
		
		private ColorIds() {
		}
	}
	
	/**
	 * Two runs, each stepping by one: dimenA to dimenG cover 0x7f070070 to 0x7f070076, and dimenH
	 * to dimenV cover 0x7f070451 to 0x7f07045f.
	 */
	public static final class DimenIds {
		public static final int dimenA = 0x7f070070;
		public static final int dimenB = 0x7f070071;
		public static final int dimenC = 0x7f070072;
		public static final int dimenD = 0x7f070073;
		public static final int dimenE = 0x7f070074;
		public static final int dimenF = 0x7f070075;
		public static final int dimenG = 0x7f070076;
		public static final int dimenH = 0x7f070451;
		public static final int dimenI = 0x7f070452;
		public static final int dimenJ = 0x7f070453;
		public static final int dimenK = 0x7f070454;
		public static final int dimenL = 0x7f070455;
		public static final int dimenM = 0x7f070456;
		public static final int dimenN = 0x7f070457;
		public static final int dimenO = 0x7f070458;
		public static final int dimenP = 0x7f070459;
		public static final int dimenQ = 0x7f07045a;
		public static final int dimenR = 0x7f07045b;
		public static final int dimenS = 0x7f07045c;
		public static final int dimenT = 0x7f07045d;
		public static final int dimenU = 0x7f07045e;
		public static final int dimenV = 0x7f07045f;
		
		private DimenIds() {
		}
	}
	
	/**
	 * A single run stepping by one, from 0x7f0801ed for drawableA to 0x7f0801f8 for drawableL.
	 */
	public static final class DrawableIds {
		public static final int drawableA = 0x7f0801ed;
		public static final int drawableB = 0x7f0801ee;
		public static final int drawableC = 0x7f0801ef;
		public static final int drawableD = 0x7f0801f0;
		public static final int drawableE = 0x7f0801f1;
		public static final int drawableF = 0x7f0801f2;
		public static final int drawableG = 0x7f0801f3;
		public static final int drawableH = 0x7f0801f4;
		public static final int drawableI = 0x7f0801f5;
		public static final int drawableJ = 0x7f0801f6;
		public static final int drawableK = 0x7f0801f7;
		public static final int drawableL = 0x7f0801f8;
		
		private DrawableIds() {
		}
	}
	
	/**
	 * Letter order does not follow id order across these families. viewLowerA to viewLowerZ run
	 * from 0x7f090041 to 0x7f09005a. viewUpperA to viewUpperG carry on directly from 0x7f09005b.
	 * The 0-suffixed lower names start higher, at 0x7f090554, right after viewUpperZ.
	 */
	public static final class ViewIds {
		public static final int viewUpperA = 0x7f09005b;
		public static final int viewUpperB = 0x7f09005c;
		public static final int viewUpperC = 0x7f09005d;
		public static final int viewUpperD = 0x7f09005e;
		public static final int viewUpperE = 0x7f09005f;
		public static final int viewUpperF = 0x7f090060;
		public static final int viewUpperG = 0x7f090061;
		public static final int viewUpperH = 0x7f090074;
		public static final int viewUpperI = 0x7f090076;
		public static final int viewUpperJ = 0x7f090077;
		public static final int viewUpperK = 0x7f09007d;
		public static final int viewUpperL = 0x7f09007f;
		public static final int viewUpperM = 0x7f0900c4;
		public static final int viewUpperN = 0x7f090106;
		public static final int viewUpperO = 0x7f09018c;
		public static final int viewUpperP = 0x7f090245;
		public static final int viewUpperQ = 0x7f0902fe;
		public static final int viewUpperR = 0x7f090360;
		public static final int viewUpperS = 0x7f09036c;
		public static final int viewUpperT = 0x7f0903e9;
		public static final int viewUpperU = 0x7f090408;
		public static final int viewUpperV = 0x7f090445;
		public static final int viewUpperW = 0x7f090446;
		public static final int viewUpperX = 0x7f09054c;
		public static final int viewUpperY = 0x7f090552;
		public static final int viewUpperZ = 0x7f090553;
		public static final int viewLowerA = 0x7f090041;
		public static final int viewLowerA0 = 0x7f090554;
		public static final int viewLowerB = 0x7f090042;
		public static final int viewLowerB0 = 0x7f090684;
		public static final int viewLowerC = 0x7f090043;
		public static final int viewLowerC0 = 0x7f090685;
		public static final int viewLowerD = 0x7f090044;
		public static final int viewLowerD0 = 0x7f09076a;
		public static final int viewLowerE = 0x7f090045;
		public static final int viewLowerE0 = 0x7f09076b;
		public static final int viewLowerF = 0x7f090046;
		public static final int viewLowerF0 = 0x7f09076c;
		public static final int viewLowerG = 0x7f090047;
		public static final int viewLowerG0 = 0x7f09076d;
		public static final int viewLowerH = 0x7f090048;
		public static final int viewLowerH0 = 0x7f090771;
		public static final int viewLowerI = 0x7f090049;
		public static final int viewLowerI0 = 0x7f090773;
		public static final int viewLowerJ = 0x7f09004a;
		public static final int viewLowerJ0 = 0x7f090774;
		public static final int viewLowerK = 0x7f09004b;
		public static final int viewLowerK0 = 0x7f090775;
		public static final int viewLowerL = 0x7f09004c;
		public static final int viewLowerL0 = 0x7f09077a;
		public static final int viewLowerM = 0x7f09004d;
		public static final int viewLowerM0 = 0x7f09077b;
		public static final int viewLowerN = 0x7f09004e;
		public static final int viewLowerN0 = 0x7f090798;
		public static final int viewLowerO = 0x7f09004f;
		public static final int viewLowerO0 = 0x7f0907a3;
		public static final int viewLowerP = 0x7f090050;
		public static final int viewLowerQ = 0x7f090051;
		public static final int viewLowerR = 0x7f090052;
		public static final int viewLowerS = 0x7f090053;
		public static final int viewLowerT = 0x7f090054;
		public static final int viewLowerU = 0x7f090055;
		public static final int viewLowerV = 0x7f090056;
		public static final int viewLowerW = 0x7f090057;
		public static final int viewLowerX = 0x7f090058;
		public static final int viewLowerY = 0x7f090059;
		public static final int viewLowerZ = 0x7f09005a;
		
		private ViewIds() {
		}
	}
	
	public static final class AnimIds {
		public static final int animA = 0x7f0a0044;
		
		private AnimIds() {
		}
	}
	
	/**
	 * layoutA stands apart from the others. layoutB to layoutG are consecutive, from 0x7f0c0299 to
	 * 0x7f0c029e.
	 */
	public static final class LayoutIds {
		public static final int layoutA = 0x7f0c0154;
		public static final int layoutB = 0x7f0c0299;
		public static final int layoutC = 0x7f0c029a;
		public static final int layoutD = 0x7f0c029b;
		public static final int layoutE = 0x7f0c029c;
		public static final int layoutF = 0x7f0c029d;
		public static final int layoutG = 0x7f0c029e;
		
		private LayoutIds() {
		}
	}
	
	public static final class MenuIds {
		public static final int menuA = 0x7f12028f;
		
		private MenuIds() {
		}
	}
	
	/**
	 * stringA to stringE are consecutive, and stringF and stringG form a second pair.
	 */
	public static final class StringIds {
		public static final int stringA = 0x7f1301ef;
		public static final int stringB = 0x7f1301f0;
		public static final int stringC = 0x7f1301f1;
		public static final int stringD = 0x7f1301f2;
		public static final int stringE = 0x7f1301f3;
		public static final int stringF = 0x7f13035a;
		public static final int stringG = 0x7f13035b;
		
		private StringIds() {
		}
	}
	
	/**
	 * The int arrays list attribute ids in ascending numeric order. The plain ints are zero-based
	 * positions into those arrays. Inserting or removing an array entry shifts every later
	 * position, so the position constants for that array must move with it.
	 */
	public static final class StyleableIds {
		/**
		 * indexA to indexL run from 0 to 11, exactly the twelve slots of attrsFourth. indexN and
		 * indexO cover the two slots of attrsFifth, and indexQ covers the single slot of
		 * attrsSixth. The values repeat because each run counts from zero within its own array.
		 */
		public static final int indexA = 0x00000000;
		public static final int indexB = 0x00000001;
		public static final int indexC = 0x00000002;
		public static final int indexD = 0x00000003;
		public static final int indexE = 0x00000004;
		public static final int indexF = 0x00000005;
		public static final int indexG = 0x00000006;
		public static final int indexH = 0x00000007;
		public static final int indexI = 0x00000008;
		public static final int indexJ = 0x00000009;
		public static final int indexK = 0x0000000a;
		public static final int indexL = 0x0000000b;
		public static final int indexN = 0x00000000;
		public static final int indexO = 0x00000001;
		public static final int indexQ = 0x00000000;
		
		/**
		 * Five entries in ascending order. 0x7f04034e has no AttrIds constant.
		 */
		public static final int[] attrsFirst = {
			0x010101a5, 0x0101031f, 0x01010647, 0x7f040031, 0x7f04034e
		};
		/**
		 * Seven entries. For example, slot 2 holds 0x7f0402a0, the same id as attrE. The last
		 * entry, 0x7f0402a4, has no AttrIds constant.
		 */
		public static final int[] attrsSecond = {
			0x7f04029e, 0x7f04029f, 0x7f0402a0, 0x7f0402a1, 0x7f0402a2, 0x7f0402a3,
			0x7f0402a4
		};
		/**
		 * Ten entries, ascending: the lower-valued ids come first, then attrB, attrI, attrJ, attrK
		 * and attrM in id order.
		 */
		public static final int[] attrsThird = {
			0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
			0x01010570, 0x7f04029c, 0x7f0402a5, 0x7f0402a6,
			0x7f0402a7, 0x7f04067d
		};
		/**
		 * valueB to valueF run from 0 to 4, spanning exactly the five slots of attrsFirst.
		 */
		public static final int valueB = 0;
		public static final int valueC = 1;
		public static final int valueD = 2;
		public static final int valueE = 3;
		public static final int valueF = 4;
		/**
		 * valueH to valueN run from 0 to 6, spanning exactly the seven slots of attrsSecond.
		 */
		public static final int valueH = 0;
		public static final int valueI = 1;
		public static final int valueJ = 2;
		public static final int valueK = 3;
		public static final int valueL = 4;
		public static final int valueM = 5;
		public static final int valueN = 6;
		/**
		 * Twelve entries in ascending order, matched in count by indexA to indexL.
		 */
		public static final int[] attrsFourth = {
			0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
			0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
			0x01010510, 0x01010511, 0x01010512, 0x01010513
		};
		/**
		 * valueP to valueY run from 0 to 9, spanning exactly the ten slots of attrsThird.
		 */
		public static final int valueP = 0;
		public static final int valueQ = 1;
		public static final int valueR = 2;
		public static final int valueS = 3;
		public static final int valueT = 4;
		public static final int valueU = 5;
		public static final int valueV = 6;
		public static final int valueW = 7;
		public static final int valueX = 8;
		public static final int valueY = 9;
		/**
		 * Two entries, reached through indexN and indexO.
		 */
		public static final int[] attrsFifth = {
			0x010101a5, 0x01010514
		};
		/**
		 * A single entry equal to attrL, reached through indexQ.
		 */
		public static final int[] attrsSixth = {
			0x7f0405c4
		};
		
		private StyleableIds() {
		}
	}
}
