package norneRen.slaiT73;

// String resource ids, kept as raw values
public final class StringIds {
    /**
     * Callers inline these at compile time, so changes need them rebuilt.
     */
    public static final int stringId1 = 2131820976,
            stringId2 = 2131820963, stringId3 = 2131820975,
            stringId4 = 2131820548;
}
