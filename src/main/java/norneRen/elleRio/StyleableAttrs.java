package norneRen.elleRio;

// Styleable attribute indices and attribute id arrays, kept as raw values
public final class StyleableAttrs {
    /**
     * These are positions in the arrays below, so each must stay below length 2 or 7.
     */
    public static final int attrIndex1 = 1, attrIndex2 = 5, attrIndex0 = 0, attrIndex7 = 6, attrIndex5 = 4, attrIndex6 = 2, attrIndex3 = 1, attrIndex8 = 3, attrIndex4 = 0;
    /**
     * Reordering an array entry shifts every index that names it.
     */
    public static final int[] styleableIdsA = new int[]{2130969012, 2130969359},
            styleableIdsB = new int[]{16842931, 2130969020, 2130969021, 2130969022, 2130969067, 2130969076, 2130969077};

}
