/*
 * Holds seventeen int constants and nothing else; their values are all distinct from one another
 * and from those in ResourceIdsB, so no two names share a number.
 */
package elleRio.norneRen.slaiT73.slaiT73;

// Generated resource id constants.
public final class ResourceIdsC {

    /**
     * Each field is a compile-time constant, so a changed value reaches other classes only after
     * they are recompiled too.
     */
    public static final int id1 = 2131755176;
    public static final int id2 = 2131755186;
    public static final int id3 = 2131755119;
    public static final int id4 = 2131755115;
    public static final int id5 = 2131755214;
    public static final int id6 = 2131755216;
    public static final int id7 = 2131755212;
    public static final int id8 = 2131755213;
    public static final int id9 = 2131755192;
    public static final int id10 = 2131755183;
    public static final int id11 = 2131755181;
    public static final int id12 = 2131755116;
    public static final int id13 = 2131755197;
    public static final int id14 = 2131755211;
    public static final int id15 = 2131755182;
    public static final int id16 = 2131755122;
    public static final int id17 = 2131755114;

}
