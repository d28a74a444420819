/*
 * Holds eight dimension ids as distinct int constants, which javac inlines into any class that
 * reads them.
 */
package norneRen.slaiT73;

// Dimension resource ids, kept as raw values
public final class DimenIds {
    public static final int dimenId1 = 2131099670,
            dimenId2 = 2131099668,
            dimenId3 = 2131099654,
            dimenId4 = 2131099671,
            dimenId5 = 2131099667,
            dimenId6 = 2131099672,
            dimenId7 = 2131099669,
            dimenId8 = 2131099653;

}
