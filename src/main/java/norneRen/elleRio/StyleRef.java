package norneRen.elleRio;

// Resource id, kept as its raw value
public final class StyleRef {
    /**
     * Callers inline this value at compile time, so an edit needs them rebuilt.
     */
    public static final int styleId = 2131821262;

}
