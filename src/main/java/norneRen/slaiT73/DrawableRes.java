/*
 * Gathers forty-five drawable ids as static final int constants for other code to pass where a
 * drawable id is expected. Because each is a constant expression, javac copies its number into
 * every class that reads it, so a changed value takes effect there only after that class is
 * recompiled.
 */
package norneRen.slaiT73;

// Drawable resource ids, kept as raw values
public final class DrawableRes {
    /**
     * No two of the forty-five values repeat, so any of them can stand as separate case labels in
     * one switch. The suffix numbers do not follow value order; for instance, drawableId45 holds
     * the smallest value.
     */
    public static final int drawableId1 = 2131230818,
            drawableId2 = 2131230796, drawableId3 = 2131230850,
            drawableId4 = 2131230804, drawableId5 = 2131230792,
            drawableId6 = 2131230862, drawableId7 = 2131230840,
            drawableId8 = 2131230837, drawableId9 = 2131230865,
            drawableId10 = 2131230849, drawableId11 = 2131230855,
            drawableId12 = 2131230839, drawableId13 = 2131230790,
            drawableId14 = 2131230860, drawableId15 = 2131230863,
            drawableId16 = 2131230814, drawableId17 = 2131230825,
            drawableId18 = 2131230851, drawableId19 = 2131230815,
            drawableId20 = 2131230817, drawableId21 = 2131230857,
            drawableId22 = 2131230847, drawableId23 = 2131230809,
            drawableId24 = 2131230854, drawableId25 = 2131230853,
            drawableId26 = 2131230819, drawableId27 = 2131230858,
            drawableId28 = 2131230864, drawableId29 = 2131230812,
            drawableId30 = 2131230805, drawableId31 = 2131230803,
            drawableId32 = 2131230797, drawableId33 = 2131230859,
            drawableId34 = 2131230838, drawableId35 = 2131230846,
            drawableId36 = 2131230791, drawableId37 = 2131230861,
            drawableId38 = 2131230848, drawableId39 = 2131230836,
            drawableId40 = 2131230807, drawableId41 = 2131230808,
            drawableId42 = 2131230798, drawableId43 = 2131230795,
            drawableId44 = 2131230852, drawableId45 = 2131230788;


}
