/*
 * Holds two kinds of constant data: 230 small int constants whose values run from 0 to 49, and
 * twenty-five int arrays of one to fifty entries each. No code here ties an index constant to a
 * particular array, but an index can only be a valid position in an array longer than its value,
 * which narrows the choice for large values. Within every array the entries appear in increasing
 * order, so an entry's position depends on where its value sorts among its neighbours. Several
 * arrays repeat the same values, and some are exact subsets of others.
 */
package elleRio.norneRen.slaiT73.slaiT73;

// Generated attribute indices and styleable attribute arrays.
public final class StyleableAttrs {

    /**
     * The index fields are compile-time constants, so classes compiled against them keep the old
     * numbers until rebuilt. Values repeat freely: attrIndex6, attrIndex11 and attrIndex18 are all
     * 0, so equal numbers here do not by themselves make two names interchangeable.
     */
    public static final int attrIndex1 = 7;
    public static final int attrIndex2 = 1;
    /**
     * Any index above 39, such as this 41, fits only attrSetX, because the next longest array,
     * attrSetE, has forty entries at positions 0 to 39.
     */
    public static final int attrIndex3 = 41;
    public static final int attrIndex4 = 11;
    public static final int attrIndex5 = 29;
    public static final int attrIndex6 = 0;
    public static final int attrIndex7 = 26;
    public static final int attrIndex8 = 5;
    public static final int attrIndex9 = 20;
    public static final int attrIndex10 = 4;
    public static final int attrIndex11 = 0;
    public static final int attrIndex12 = 19;
    public static final int attrIndex13 = 8;
    public static final int attrIndex14 = 18;
    public static final int attrIndex15 = 22;
    public static final int attrIndex16 = 3;
    public static final int attrIndex17 = 2;
    public static final int attrIndex18 = 0;
    public static final int attrIndex19 = 11;
    public static final int attrIndex20 = 8;
    public static final int attrIndex21 = 9;
    public static final int attrIndex22 = 0;
    public static final int attrIndex23 = 16;
    public static final int attrIndex24 = 7;
    public static final int attrIndex25 = 15;
    public static final int attrIndex26 = 6;
    /**
     * At 49 this is the largest index, and attrSetX, with fifty entries, is the only array where
     * position 49 exists, as its last element.
     */
    public static final int attrIndex27 = 49;
    public static final int attrIndex28 = 7;
    public static final int attrIndex29 = 29;
    public static final int attrIndex30 = 3;
    public static final int attrIndex31 = 3;
    public static final int attrIndex32 = 32;
    public static final int attrIndex33 = 14;
    public static final int attrIndex34 = 4;
    public static final int attrIndex35 = 12;
    public static final int attrIndex36 = 31;
    public static final int attrIndex37 = 0;
    public static final int attrIndex38 = 0;
    public static final int attrIndex39 = 20;
    public static final int attrIndex40 = 18;
    public static final int attrIndex41 = 4;
    public static final int attrIndex42 = 17;
    public static final int attrIndex43 = 19;
    public static final int attrIndex44 = 0;
    public static final int attrIndex45 = 34;
    public static final int attrIndex46 = 5;
    public static final int attrIndex47 = 6;
    public static final int attrIndex48 = 0;
    public static final int attrIndex49 = 1;
    public static final int attrIndex50 = 14;
    public static final int attrIndex51 = 36;
    public static final int attrIndex52 = 13;
    public static final int attrIndex53 = 5;
    public static final int attrIndex54 = 0;
    public static final int attrIndex55 = 3;
    public static final int attrIndex56 = 34;
    public static final int attrIndex57 = 6;
    public static final int attrIndex58 = 1;
    public static final int attrIndex59 = 2;
    public static final int attrIndex60 = 9;
    /**
     * From 25 upward an index is past the end of attrSetV, whose 25 entries sit at positions 0 to
     * 24, which leaves only attrSetE and attrSetX long enough.
     */
    public static final int attrIndex61 = 25;
    public static final int attrIndex62 = 14;
    public static final int attrIndex63 = 12;
    public static final int attrIndex64 = 22;
    public static final int attrIndex65 = 8;
    public static final int attrIndex66 = 19;
    public static final int attrIndex67 = 2;
    public static final int attrIndex68 = 1;
    public static final int attrIndex69 = 6;
    public static final int attrIndex70 = 5;
    public static final int attrIndex71 = 1;
    public static final int attrIndex72 = 10;
    public static final int attrIndex73 = 6;
    public static final int attrIndex74 = 4;
    public static final int attrIndex75 = 33;
    public static final int attrIndex76 = 0;
    public static final int attrIndex77 = 32;
    public static final int attrIndex78 = 13;
    public static final int attrIndex79 = 1;
    public static final int attrIndex80 = 2;
    public static final int attrIndex81 = 28;
    public static final int attrIndex82 = 1;
    public static final int attrIndex83 = 20;
    public static final int attrIndex84 = 0;
    public static final int attrIndex85 = 3;
    public static final int attrIndex86 = 40;
    public static final int attrIndex87 = 7;
    public static final int attrIndex88 = 6;
    public static final int attrIndex89 = 0;
    public static final int attrIndex90 = 12;
    public static final int attrIndex91 = 4;
    public static final int attrIndex92 = 1;
    public static final int attrIndex93 = 17;
    public static final int attrIndex94 = 46;
    public static final int attrIndex95 = 23;
    public static final int attrIndex96 = 0;
    public static final int attrIndex97 = 4;
    public static final int attrIndex98 = 3;
    public static final int attrIndex99 = 24;
    public static final int attrIndex100 = 11;
    public static final int attrIndex101 = 25;
    public static final int attrIndex102 = 37;
    public static final int attrIndex103 = 5;
    public static final int attrIndex104 = 33;
    public static final int attrIndex105 = 1;
    public static final int attrIndex106 = 13;
    public static final int attrIndex107 = 21;
    public static final int attrIndex108 = 6;
    public static final int attrIndex109 = 0;
    public static final int attrIndex110 = 15;
    public static final int attrIndex111 = 5;
    public static final int attrIndex112 = 8;
    public static final int attrIndex113 = 6;
    public static final int attrIndex114 = 10;
    public static final int attrIndex115 = 8;
    public static final int attrIndex116 = 0;
    public static final int attrIndex117 = 1;
    public static final int attrIndex118 = 4;
    public static final int attrIndex119 = 0;
    public static final int attrIndex120 = 9;
    public static final int attrIndex121 = 8;
    public static final int attrIndex122 = 4;
    public static final int attrIndex123 = 3;
    public static final int attrIndex124 = 0;
    public static final int attrIndex125 = 4;
    public static final int attrIndex126 = 18;
    public static final int attrIndex127 = 14;
    public static final int attrIndex128 = 1;
    public static final int attrIndex129 = 2;
    public static final int attrIndex130 = 10;
    public static final int attrIndex131 = 26;
    public static final int attrIndex132 = 45;
    public static final int attrIndex133 = 0;
    public static final int attrIndex134 = 7;
    public static final int attrIndex135 = 13;
    /**
     * Position 39 is the last slot of attrSetE and also exists in attrSetX; every other array is
     * too short for it.
     */
    public static final int attrIndex136 = 39;
    public static final int attrIndex137 = 9;
    public static final int attrIndex138 = 14;
    public static final int attrIndex139 = 1;
    public static final int attrIndex140 = 23;
    public static final int attrIndex141 = 35;
    public static final int attrIndex142 = 0;
    public static final int attrIndex143 = 23;
    public static final int attrIndex144 = 1;
    public static final int attrIndex145 = 19;
    public static final int attrIndex146 = 2;
    public static final int attrIndex147 = 0;
    public static final int attrIndex148 = 0;
    public static final int attrIndex149 = 22;
    public static final int attrIndex150 = 27;
    public static final int attrIndex151 = 1;
    public static final int attrIndex152 = 5;
    public static final int attrIndex153 = 8;
    public static final int attrIndex154 = 15;
    public static final int attrIndex155 = 2;
    public static final int attrIndex156 = 1;
    public static final int attrIndex157 = 7;
    public static final int attrIndex158 = 12;
    public static final int attrIndex159 = 2;
    public static final int attrIndex160 = 5;
    public static final int attrIndex161 = 5;
    public static final int attrIndex162 = 18;
    public static final int attrIndex163 = 27;
    public static final int attrIndex164 = 3;
    public static final int attrIndex165 = 1;
    public static final int attrIndex166 = 4;
    public static final int attrIndex167 = 5;
    public static final int attrIndex168 = 37;
    public static final int attrIndex169 = 47;
    public static final int attrIndex170 = 8;
    public static final int attrIndex171 = 4;
    public static final int attrIndex172 = 15;
    public static final int attrIndex173 = 7;
    /**
     * Position 24 is the last slot of attrSetV and also exists in attrSetE and attrSetX, while
     * attrSetK, with twenty entries, stops at 19.
     */
    public static final int attrIndex174 = 24;
    public static final int attrIndex175 = 38;
    public static final int attrIndex176 = 2;
    public static final int attrIndex177 = 38;
    public static final int attrIndex178 = 4;
    public static final int attrIndex179 = 1;
    public static final int attrIndex180 = 0;
    public static final int attrIndex181 = 3;
    public static final int attrIndex182 = 10;
    public static final int attrIndex183 = 16;
    public static final int attrIndex184 = 10;
    public static final int attrIndex185 = 30;
    public static final int attrIndex186 = 0;
    public static final int attrIndex187 = 5;
    public static final int attrIndex188 = 6;
    public static final int attrIndex189 = 9;
    public static final int attrIndex190 = 9;
    public static final int attrIndex191 = 1;
    public static final int attrIndex192 = 4;
    public static final int attrIndex193 = 7;
    public static final int attrIndex194 = 39;
    public static final int attrIndex195 = 17;
    public static final int attrIndex196 = 7;
    public static final int attrIndex197 = 3;
    public static final int attrIndex198 = 5;
    public static final int attrIndex199 = 3;
    public static final int attrIndex200 = 1;
    public static final int attrIndex201 = 24;
    public static final int attrIndex202 = 28;
    public static final int attrIndex203 = 48;
    public static final int attrIndex204 = 9;
    public static final int attrIndex205 = 7;
    public static final int attrIndex206 = 12;
    public static final int attrIndex207 = 30;
    public static final int attrIndex208 = 2;
    public static final int attrIndex209 = 2;
    public static final int attrIndex210 = 35;
    public static final int attrIndex211 = 31;
    public static final int attrIndex212 = 21;
    public static final int attrIndex213 = 9;
    public static final int attrIndex214 = 1;
    public static final int attrIndex215 = 2;
    public static final int attrIndex216 = 6;
    public static final int attrIndex217 = 8;
    public static final int attrIndex218 = 3;
    /**
     * Position 0 exists in every array, since none of them is empty.
     */
    public static final int attrIndex219 = 0;
    public static final int attrIndex220 = 2;
    public static final int attrIndex221 = 3;
    public static final int attrIndex222 = 11;
    public static final int attrIndex223 = 2;
    public static final int attrIndex224 = 2;
    public static final int attrIndex225 = 42;
    public static final int attrIndex226 = 21;
    public static final int attrIndex227 = 1;
    public static final int attrIndex228 = 2;
    public static final int attrIndex229 = 16;
    /**
     * Position 1 exists in every array except the three one-entry arrays attrSetH, attrSetO and
     * attrSetS.
     */
    public static final int attrIndex230 = 1;
    /**
     * Eight entries in ascending order. Inserting a value in the middle moves every later entry up
     * one position, so an index meant for a moved entry would then land on the entry before it.
     */
    public static final int[] attrSetA = {
        16842964, 16843919, 16844096, 2130968874, 2130968894, 2130969083,
        2130969084, 2130969360
    };
    /**
     * Two entries, so 0 and 1 are the only valid positions.
     */
    public static final int[] attrSetB = {
        2130969079, 2130969080
    };
    /**
     * Five entries, valid positions 0 to 4.
     */
    public static final int[] attrSetC = {
        2130968642, 2130968652, 2130968654, 2130969145, 2130969177
    };
    /**
     * Eleven entries. Its last two values, 2130969253 and 2130969256, also appear in attrSetE,
     * attrSetK and attrSetX and make up all of attrSetP, at different positions each time: 9 and
     * 10 here, 35 and 36 in attrSetE, 16 and 17 in attrSetK, 43 and 44 in attrSetX, 0 and 1 in
     * attrSetP. A position therefore only has meaning together with its array.
     */
    public static final int[] attrSetD = {
        16843840, 2130968650, 2130968663, 2130968664, 2130968665, 2130968666,
        2130968668, 2130968669, 2130968670, 2130969253, 2130969256
    };
    /**
     * Forty entries, the six smaller values first; the trailing comma after the last value is
     * allowed in a Java array initializer and adds no element.
     */
    public static final int[] attrSetE = {
        16842804, 16842904, 16842923, 16843039, 16843087, 16843237,
        2130968717, 2130968718, 2130968720, 2130968722, 2130968723, 2130968724,
        2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731,
        2130968732, 2130968737, 2130968738, 2130968739, 2130968741, 2130968744,
        2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750,
        2130968886, 2130968959, 2130968972, 2130968976, 2130969235, 2130969253,
        2130969256, 2130969261, 2130969431, 2130969434,
    };
    /**
     * Six entries, valid positions 0 to 5.
     */
    public static final int[] attrSetF = {
        2130968716, 2130968733, 2130968734, 2130968735, 2130969277, 2130969278
    };
    /**
     * Two entries; the first of them is the whole of attrSetH.
     */
    public static final int[] attrSetG = {
        2130968661, 2130968662
    };
    /**
     * Holds only attrSetG's first value, so that value is at position 0 in both arrays.
     */
    public static final int[] attrSetH = {
        2130968661
    };
    /**
     * Two entries, valid positions 0 and 1.
     */
    public static final int[] attrSetI = {
        2130969003, 2130969087
    };
    /**
     * Three entries, two smaller values ahead of one larger.
     */
    public static final int[] attrSetJ = {
        16843017, 16843264, 2130968949
    };
    /**
     * Twenty entries. Its first four values are also the first four of attrSetM, at the same
     * positions 0 to 3; from position 4 the two arrays differ, with 16843237 here against
     * 2130968987 in attrSetM.
     */
    public static final int[] attrSetK = {
        16843191, 16843192, 16843193, 16843194, 16843237, 2130968650,
        2130968651, 2130968807, 2130968874, 2130968971, 2130968973, 2130968974,
        2130968975, 2130968977, 2130968978, 2130969235, 2130969253, 2130969256,
        2130969362, 2130969363
    };
    /**
     * Nine entries, one smaller value followed by eight larger ones.
     */
    public static final int[] attrSetL = {
        16843277, 2130968831, 2130968832, 2130968833, 2130968834, 2130969223,
        2130969503, 2130969504, 2130969505
    };
    /**
     * Ten entries, valid positions 0 to 9.
     */
    public static final int[] attrSetM = {
        16843191, 16843192, 16843193, 16843194, 2130968987, 2130968996,
        2130968997, 2130969004, 2130969005, 2130969009
    };
    /**
     * Two entries; the second is the whole of attrSetO.
     */
    public static final int[] attrSetN = {
        2130968700, 2130969481
    };
    /**
     * Holds only attrSetN's second value, so that value sits at position 1 in attrSetN but at
     * position 0 here.
     */
    public static final int[] attrSetO = {
        2130969481
    };
    /**
     * Consists of exactly the two values that close attrSetD, now at positions 0 and 1.
     */
    public static final int[] attrSetP = {
        2130969253, 2130969256
    };
    /**
     * Two entries, which reappear in attrSetR one position later.
     */
    public static final int[] attrSetQ = {
        16844159, 2130969086
    };
    /**
     * Equals attrSetQ with one smaller value added in front, which moves both shared values up one
     * slot: 16844159 is at position 0 in attrSetQ and at 1 here.
     */
    public static final int[] attrSetR = {
        16842804, 16844159, 2130969086
    };
    /**
     * A single entry, so 0 is its only valid position.
     */
    public static final int[] attrSetS = {
        2130968667
    };
    /**
     * Ten entries from a run that skips 2130968807, a value that appears in attrSetK instead.
     */
    public static final int[] attrSetT = {
        2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968808,
        2130968809, 2130968810, 2130968811, 2130968812
    };
    /**
     * Six entries, one smaller value followed by five larger ones.
     */
    public static final int[] attrSetU = {
        16843039, 2130968610, 2130968624, 2130968647, 2130968874, 2130969143
    };
    /**
     * Twenty-five entries from an almost unbroken run that skips 2130969398, so the values from
     * 2130969399 onward sit one position lower than an unbroken run would place them.
     */
    public static final int[] attrSetV = {
        2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381,
        2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387,
        2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393,
        2130969394, 2130969395, 2130969396, 2130969397, 2130969399, 2130969400,
        2130969401,
    };
    /**
     * Sixteen entries, twelve smaller values followed by four larger ones.
     */
    public static final int[] attrSetW = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
        16843105, 16843106, 16843107, 16843108, 16843692, 16844165,
        2130968938, 2130968947, 2130969406, 2130969433,
    };
    /**
     * Fifty entries, the longest array and the only one that reaches positions 40 to 49; the
     * shared pair 2130969253 and 2130969256 is at positions 43 and 44.
     */
    public static final int[] attrSetX = {
        16842906, 16843088, 2130968677, 2130968678, 2130968679, 2130968680,
        2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686,
        2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818,
        2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883,
        2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130968892,
        2130968955, 2130968956, 2130968957, 2130968958, 2130968964, 2130968965,
        2130968966, 2130968967, 2130969194, 2130969195, 2130969196, 2130969197,
        2130969198, 2130969253, 2130969256, 2130969348, 2130969349, 2130969350,
        2130969351, 2130969352,
    };
    /**
     * Three entries; the first, 16842804, is also at position 0 in attrSetE and attrSetR.
     */
    public static final int[] attrSetY = {
        16842804, 2130968884, 2130968885
    };

}
