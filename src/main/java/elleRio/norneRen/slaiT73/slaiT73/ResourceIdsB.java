/*
 * Holds seven int constants with distinct values and no methods; other classes copy these
 * compile-time constants in when they are compiled.
 */
package elleRio.norneRen.slaiT73.slaiT73;

// Generated resource id constants.
public final class ResourceIdsB {

    public static final int id1 = 2131231037;
    public static final int id2 = 2131231034;
    public static final int id3 = 2131230989;
    public static final int id4 = 2131231042;
    public static final int id5 = 2131230992;
    public static final int id6 = 2131231035;
    public static final int id7 = 2131230901;

}
