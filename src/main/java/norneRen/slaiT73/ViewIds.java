/*
 * Lists forty-two view ids as static final int constants. Since each is a constant expression,
 * javac copies the number into every class that reads it, so editing one here means those classes
 * must be rebuilt.
 */
package norneRen.slaiT73;

// View resource ids, kept as raw values
public final class ViewIds {
    /**
     * The forty-two values are all different, so any of them can share one switch as case labels.
     * Suffix order is unrelated to value order, with viewId42 being the lowest.
     */
    public static final int viewId1 = 2131362130, viewId2 = 2131361859, viewId3 = 2131362247,
            viewId4 = 2131361873, viewId5 = 2131361856, viewId6 = 2131362338, viewId7 = 2131362242,
            viewId8 = 2131362236, viewId9 = 2131362246, viewId10 = 2131362291, viewId11 = 2131362241,
            viewId12 = 2131361852, viewId13 = 2131362333, viewId14 = 2131361942, viewId15 = 2131362234,
            viewId16 = 2131362250, viewId17 = 2131361971, viewId18 = 2131362059, viewId19 = 2131362315,
            viewId20 = 2131362244, viewId21 = 2131361936, viewId22 = 2131362290, viewId23 = 2131362268,
            viewId24 = 2131362182, viewId25 = 2131362316, viewId26 = 2131361937,
            viewId27 = 2131361900, viewId28 = 2131361866, viewId29 = 2131361863,
            viewId30 = 2131362332, viewId31 = 2131362240, viewId32 = 2131362243, viewId33 = 2131361853,
            viewId34 = 2131362334, viewId35 = 2131362245, viewId36 = 2131362235, viewId37 = 2131361929,
            viewId38 = 2131361930, viewId39 = 2131361865, viewId40 = 2131361857, viewId41 = 2131362264,
            viewId42 = 2131361851;


}
