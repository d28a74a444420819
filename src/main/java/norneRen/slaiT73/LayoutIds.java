/*
 * Keeps twenty layout ids as int constants, which the compiler inlines into any code that reads
 * them.
 */
package norneRen.slaiT73;

// Layout resource ids, kept as raw values
public final class LayoutIds {
    /**
     * All twenty values differ, and the suffixes do not track value order: layoutId20 is lowest
     * and layoutId10 highest.
     */
    public static final int layoutId1 = 2131558827,
            layoutId2 = 2131558812, layoutId3 = 2131558816,
            layoutId4 = 2131558805, layoutId5 = 2131558802,
            layoutId6 = 2131558823, layoutId7 = 2131558824,
            layoutId8 = 2131558825, layoutId9 = 2131558821,
            layoutId10 = 2131558928, layoutId11 = 2131558822,
            layoutId12 = 2131558817, layoutId13 = 2131558815,
            layoutId14 = 2131558813, layoutId15 = 2131558803,
            layoutId16 = 2131558818, layoutId17 = 2131558819,
            layoutId18 = 2131558814, layoutId19 = 2131558811,
            layoutId20 = 2131558800;

}
