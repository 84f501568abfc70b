/*
 * Constant int tables built once in the static initializer and shared by every reader. Several
 * tables are empty, and several share values; one entry appears in attrsFive, attrsTwoC and
 * attrsFiveC. Within each table the values run in ascending order.
 */
package unnamed;

public abstract class StyleableAttrs {
   /**
    * Each empty table is its own array object, so identity comparisons between them are false even
    * though their contents match.
    */
   public static final int[] noAttrsA;
   public static final int[] attrsThree;
   public static final int[] noAttrsC;
   public static final int[] attrsFive;
   public static final int[] noAttrsE;
   public static final int[] attrsEleven;
   public static final int[] attrsTwo;
   public static final int[] attrsOne;
   public static final int[] attrsFiveB;
   public static final int[] attrsSeven;
   public static final int[] noAttrsK;
   public static final int[] noAttrsL;
   public static final int[] attrsTwoB;
   public static final int[] attrsTwoC;
   public static final int[] attrsThreeB;
   public static final int[] attrsThreeC;
   public static final int[] attrsFiveC;
   public static final int[] noAttrsR;
   public static final int[] attrsOneB;
   public static final int[] attrsTenA;
   public static final int[] noAttrsU;
   public static final int[] attrsOneC;
   public static final int[] noAttrsW;
   public static final int[] attrsOneD;
   public static final int[] noAttrsY;
   public static final int[] attrsThreeD;

   static {
      // final fixes only the array references; any code holding one of these arrays can still
      // change its elements for every other reader.
      noAttrsA = new int[0];
      attrsThree = new int[]{2130903770, 2130903771, 2130903772};
      noAttrsC = new int[0];
      // In mixed tables the smaller values come first, keeping the order ascending; an entry
      // inserted by value shifts the index of every entry after it.
      attrsFive = new int[]{16843072, 2130903353, 2130903664, 2130904050, 2130904058};
      noAttrsE = new int[0];
      attrsEleven = new int[]{2130903209, 2130903210, 2130903211, 2130903212, 2130903213, 2130903214, 2130903215, 2130903216, 2130903217, 2130903218, 2130903219};
      attrsTwo = new int[]{2130903150, 2130903151};
      // attrsOne repeats the first entry of attrsTwo, so index 0 holds the same value in both.
      attrsOne = new int[]{2130903150};
      attrsFiveB = new int[]{2130903120, 2130903121, 2130903122, 2130903123, 2130903127};
      attrsSeven = new int[]{16843296, 16843916, 2130903461, 2130904077, 2130904078, 2130904079, 2130904080};
      noAttrsK = new int[0];
      noAttrsL = new int[0];
      attrsTwoB = new int[]{2130903199, 2130904338};
      attrsTwoC = new int[]{2130904050, 2130904058};
      attrsThreeB = new int[]{16843958, 16844159, 2130903778};
      // attrsThreeC differs from attrsThreeB only in its first entry.
      attrsThreeC = new int[]{16842804, 16844159, 2130903778};
      attrsFiveC = new int[]{16843093, 16843097, 16843173, 2130903800, 2130904050};
      noAttrsR = new int[0];
      attrsOneB = new int[]{2130903157};
      // This run skips one value between its fifth and sixth entries, so index 5 holds 2130903387,
      // not 2130903386.
      attrsTenA = new int[]{2130903381, 2130903382, 2130903383, 2130903384, 2130903385, 2130903387, 2130903388, 2130903389, 2130903390, 2130903391};
      noAttrsU = new int[0];
      attrsOneC = new int[]{2130904338};
      noAttrsW = new int[0];
      attrsOneD = new int[]{2130904238};
      noAttrsY = new int[0];
      // attrsThreeD starts with the same value as attrsThreeC.
      attrsThreeD = new int[]{16842804, 2130903487, 2130903488};
   }
}
