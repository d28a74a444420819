package norneRen.slaiT73;

// Resource id, kept as its raw value
public final class IntegerRes {
    /**
     * Callers inline this at compile time, so edits need them recompiled.
     */
    public static final int integerId = 2131034112;


}
