package norneRen.elleRio;

// Attribute resource id, kept as its raw value
public final class AttrId {
    /**
     * Compile-time constant, so callers inline 2130968801 and must be rebuilt after a change.
     */
    public static final int attrId = 2130968801;
    
}
