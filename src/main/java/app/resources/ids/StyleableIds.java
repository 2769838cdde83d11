/*
 * Holds fixed tables of int ids, each table an array whose values ascend, together with int
 * constants that each name one position in one of those arrays. A caller pairs an array with the
 * constant that shares its prefix, such as firstIds[firstIdsIndex3], to reach one entry. Each
 * constant's value equals the number at the end of its name, and each constant shown falls inside
 * its array's bounds. The class has no methods and computes nothing at run time; all of its state
 * is static final fields set once during class initialization. Arrays and their position constants
 * are interleaved rather than grouped, so search by prefix to find every constant that belongs to
 * an array.
 */
package app.resources.ids;

// Attribute id arrays and the positions of single attributes within them.
public final class StyleableIds {

    /**
     * Each position constant has an int literal as its initializer, which makes it a compile-time
     * constant that javac copies into every class reading it. If one of these values changes here,
     * classes that are not recompiled keep the old number. fourthIds is declared further down and
     * has 12 entries.
     */
    public static final int fourthIdsIndex5 = 5;
    /**
     * The values ascend: three smaller ids come first, then the larger ones. The same id can sit
     * at different positions in different arrays. For example, 2130968901 is at position 3 here
     * but at position 1 in fourthIds and thirteenthIds, so a position constant is only meaningful
     * with its own array.
     */
    public static final int[] firstIds = {16842964, 16843919, 16844096, 2130968901, 2130968921, 2130969150, 2130969151, 2130969370};

    /**
     * No initializer in this class reads another field, so a constant can be declared before its
     * array without affecting any value. seventhIds has 42 entries, at positions 0 to 41.
     */
    public static final int seventhIdsIndex29 = 29;

    /**
     * Not every position has a constant. thirteenthIds has six entries, but no constant names
     * position 1, which holds 2130968901.
     */
    public static final int thirteenthIdsIndex4 = 4;

    /**
     * twentyFirstIds has 21 entries. Positions 17 and 18 have no constant; they hold 2130969328
     * and 2130969331.
     */
    public static final int twentyFirstIdsIndex14 = 14;

    /**
     * Each of the 26 positions of thirtySixthIds, 0 through 25, has its own constant in this
     * class.
     */
    public static final int thirtySixthIdsIndex21 = 21;

    /**
     * thirtyNinthIds is the longest array, with 63 entries at positions 0 to 62.
     */
    public static final int thirtyNinthIdsIndex30 = 30;

    public static final int fourthIdsIndex6 = 6;

    public static final int seventhIdsIndex30 = 30;

    public static final int thirteenthIdsIndex5 = 5;
    /**
     * Each of the 17 positions here, 0 through 16, has an eleventhIdsIndex constant.
     */
    public static final int[] eleventhIds = {2130968774, 2130968775, 2130968824, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130969209, 2130969317, 2130969319, 2130969371, 2130969469, 2130969470, 2130969480};

    public static final int twentyFirstIdsIndex15 = 15;

    /**
     * thirtiethIds begins with 16842804, the same value that opens seventhIds and fortiethIds.
     */
    public static final int thirtiethIdsIndex0 = 0;

    public static final int thirtySixthIdsIndex22 = 22;

    public static final int thirtyNinthIdsIndex31 = 31;

    public static final int fourthIdsIndex7 = 7;
    /**
     * sixteenthIds holds only the first value of this pair. As a result,
     * fourteenthIds[fourteenthIdsIndex0] and sixteenthIds[sixteenthIdsIndex0] both give
     * 2130968655.
     */
    public static final int[] fourteenthIds = {2130968655, 2130968656};

    public static final int seventhIdsIndex31 = 31;

    public static final int twentyFirstIdsIndex16 = 16;

    public static final int thirtiethIdsIndex1 = 1;

    public static final int thirtySixthIdsIndex23 = 23;

    public static final int thirtyNinthIdsIndex32 = 32;

    public static final int fourthIdsIndex8 = 8;

    public static final int seventhIdsIndex32 = 32;

    public static final int fourteenthIdsIndex0 = 0;

    public static final int twentyFirstIdsIndex19 = 19;

    public static final int thirtiethIdsIndex2 = 2;

    public static final int thirtySixthIdsIndex24 = 24;

    public static final int thirtyNinthIdsIndex33 = 33;

    public static final int fourthIdsIndex9 = 9;

    public static final int seventhIdsIndex33 = 33;

    public static final int fourteenthIdsIndex1 = 1;

    public static final int twentyFirstIdsIndex20 = 20;

    public static final int thirtySixthIdsIndex25 = 25;

    public static final int thirtyNinthIdsIndex34 = 34;

    public static final int fourthIdsIndex10 = 10;
    /**
     * There are 17 entries, and positions 13 and 14 have no constant. Its first value, 16842766,
     * is also the first value of thirtyNinthIds.
     */
    public static final int[] fifteenthIds = {16842766, 2130968646, 2130968647, 2130968666, 2130968901, 2130968912, 2130968937, 2130968938, 2130968998, 2130969008, 2130969208, 2130969294, 2130969310, 2130969328, 2130969331, 2130969337, 2130969516};
    /**
     * The last two values, 2130969326 and 2130969344, also appear in eighthIds, at positions 4 and
     * 6 there.
     */
    public static final int[] twentySecondIds = {2130968715, 2130969326, 2130969344};
    /**
     * There are 16 entries: twelve smaller ids followed by four larger ones. Constants cover
     * positions 0 to 10, 12 and 14.
     */
    public static final int[] thirtySeventhIds = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968969, 2130968977, 2130969419, 2130969447};

    public static final int seventhIdsIndex34 = 34;

    public static final int thirtyFirstIdsIndex0 = 0;
    /**
     * This array has a single element, so 0 is its only valid position. Any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] thirtyFirstIds = {2130969243};

    public static final int thirtyNinthIdsIndex35 = 35;

    public static final int fourthIdsIndex11 = 11;
    public static final int[] thirtySecondIds = {2130969198};

    public static final int seventhIdsIndex35 = 35;

    public static final int fifteenthIdsIndex0 = 0;

    public static final int twentySecondIdsIndex0 = 0;

    public static final int thirtySeventhIdsIndex0 = 0;

    public static final int thirtyNinthIdsIndex36 = 36;

    public static final int seventhIdsIndex36 = 36;

    public static final int fifteenthIdsIndex1 = 1;

    public static final int twentySecondIdsIndex1 = 1;

    public static final int thirtySecondIdsIndex0 = 0;

    /**
     * Of the 13 entries, positions 0 to 11 have constants and position 12 does not. Inserting a
     * value into this array would shift every entry after it, so each constant at or past that
     * point would need to grow by one to keep reading the same id.
     */
    public static final int[] fifthIds = {16843840, 2130968646, 2130968657, 2130968658, 2130968659, 2130968660, 2130968661, 2130968663, 2130968664, 2130968665, 2130968982, 2130969328, 2130969331};
    public static final int[] thirtyThirdIds = {2130968662};

    public static final int thirtySeventhIdsIndex1 = 1;

    public static final int thirtyNinthIdsIndex37 = 37;

    public static final int fifthIdsIndex0 = 0;

    public static final int seventhIdsIndex37 = 37;

    public static final int fifteenthIdsIndex2 = 2;

    public static final int twentySecondIdsIndex2 = 2;
    /**
     * The values run upward by one except that 2130968833 is skipped. Position 5 therefore holds
     * 2130968834 rather than first value plus 5. The skipped value appears at position 8 of
     * twentyFirstIds.
     */
    public static final int[] thirtyFourthIds = {2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838};

    public static final int thirtySeventhIdsIndex2 = 2;

    public static final int thirtyNinthIdsIndex38 = 38;

    public static final int fifthIdsIndex1 = 1;

    public static final int seventhIdsIndex39 = 39;
    /**
     * Positions 1 to 4 and 6 to 9 have constants, while positions 0 and 5 do not.
     */
    public static final int[] twentyThirdIds = {16843277, 2130968857, 2130968858, 2130968859, 2130968860, 2130969247, 2130969300, 2130969541, 2130969542, 2130969543};

    public static final int fifteenthIdsIndex3 = 3;

    public static final int thirtyThirdIdsIndex0 = 0;

    public static final int thirtySeventhIdsIndex3 = 3;

    public static final int thirtyNinthIdsIndex39 = 39;

    public static final int fifthIdsIndex2 = 2;

    public static final int seventhIdsIndex40 = 40;

    public static final int fifteenthIdsIndex4 = 4;

    public static final int twentyThirdIdsIndex1 = 1;

    public static final int thirtySeventhIdsIndex4 = 4;

    public static final int thirtyNinthIdsIndex40 = 40;

    public static final int fifthIdsIndex3 = 3;

    public static final int seventhIdsIndex41 = 41;

    public static final int fifteenthIdsIndex5 = 5;
    /**
     * Positions 1 to 4 here hold the same four ids that fill positions 0 to 3 of twentyFourthIds.
     * The same value therefore has an index one higher in this array than in that one.
     */
    public static final int[] twentyFirstIds = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968646, 2130968647, 2130968833, 2130968901, 2130969009, 2130969011, 2130969012, 2130969013, 2130969015, 2130969016, 2130969310, 2130969328, 2130969331, 2130969372, 2130969373};

    public static final int twentyThirdIdsIndex2 = 2;

    public static final int thirtyFourthIdsIndex0 = 0;

    public static final int thirtySeventhIdsIndex5 = 5;

    public static final int thirtyNinthIdsIndex41 = 41;

    public static final int fifthIdsIndex4 = 4;

    public static final int fifteenthIdsIndex6 = 6;

    public static final int twentyThirdIdsIndex3 = 3;

    public static final int thirtyFourthIdsIndex1 = 1;

    /**
     * Seven entries, each of positions 0 to 6 has a constant.
     */
    public static final int[] eighthIds = {2130968716, 2130968735, 2130968736, 2130968737, 2130969326, 2130969343, 2130969344};

    public static final int thirtySeventhIdsIndex6 = 6;

    public static final int thirtyNinthIdsIndex42 = 42;

    public static final int fifthIdsIndex5 = 5;
    /**
     * There are 42 entries, and position 38 is the only one with no constant. Seven smaller ids
     * come first, so the larger ids begin at position 7.
     */
    public static final int[] seventhIds = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968717, 2130968718, 2130968721, 2130968722, 2130968724, 2130968725, 2130968726, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968739, 2130968740, 2130968741, 2130968743, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968912, 2130968998, 2130969010, 2130969014, 2130969310, 2130969328, 2130969331, 2130969337, 2130969444, 2130969448};
    /**
     * twentySeventhIds holds the same two values in the same order. They are still two distinct
     * array objects, so comparing them with == gives false even though their contents match.
     */
    public static final int[] twentySixthIds = {2130968696, 2130969518};

    public static final int eighthIdsIndex0 = 0;

    public static final int fifteenthIdsIndex7 = 7;

    public static final int twentyThirdIdsIndex4 = 4;

    public static final int thirtyFourthIdsIndex2 = 2;

    public static final int thirtySeventhIdsIndex7 = 7;

    public static final int thirtyNinthIdsIndex43 = 43;

    public static final int fifthIdsIndex6 = 6;

    public static final int eighthIdsIndex1 = 1;

    public static final int fifteenthIdsIndex8 = 8;

    public static final int twentyThirdIdsIndex6 = 6;

    public static final int thirtyFourthIdsIndex3 = 3;

    public static final int thirtySeventhIdsIndex8 = 8;

    public static final int thirtyNinthIdsIndex44 = 44;

    public static final int fifthIdsIndex7 = 7;

    public static final int eighthIdsIndex2 = 2;

    public static final int fifteenthIdsIndex9 = 9;

    public static final int twentyThirdIdsIndex7 = 7;

    public static final int thirtyFourthIdsIndex4 = 4;

    public static final int thirtySeventhIdsIndex9 = 9;

    public static final int thirtyNinthIdsIndex45 = 45;

    public static final int fifthIdsIndex8 = 8;

    public static final int eighthIdsIndex3 = 3;

    public static final int fifteenthIdsIndex10 = 10;

    public static final int twentyThirdIdsIndex8 = 8;

    public static final int thirtyFourthIdsIndex5 = 5;

    public static final int thirtySeventhIdsIndex10 = 10;

    public static final int thirtyNinthIdsIndex46 = 46;

    public static final int fifthIdsIndex9 = 9;

    public static final int eighthIdsIndex4 = 4;

    public static final int fifteenthIdsIndex11 = 11;

    public static final int twentyThirdIdsIndex9 = 9;

    public static final int thirtyFourthIdsIndex6 = 6;

    public static final int thirtySeventhIdsIndex12 = 12;

    public static final int thirtyNinthIdsIndex47 = 47;

    public static final int fifthIdsIndex10 = 10;

    public static final int eighthIdsIndex5 = 5;

    public static final int fifteenthIdsIndex12 = 12;

    public static final int thirtyFourthIdsIndex7 = 7;
    /**
     * Ten entries, and each of positions 0 to 9 has a constant.
     */
    public static final int[] twentyFourthIds = {16843191, 16843192, 16843193, 16843194, 2130969044, 2130969053, 2130969054, 2130969061, 2130969062, 2130969066};

    public static final int thirtySeventhIdsIndex14 = 14;

    public static final int thirtyNinthIdsIndex48 = 48;

    public static final int fifthIdsIndex11 = 11;

    public static final int eighthIdsIndex6 = 6;
    /**
     * A single-element array whose only valid position is 0.
     */
    public static final int[] thirtyEighthIds = {2130969445};

    public static final int fifteenthIdsIndex15 = 15;

    public static final int twentyFourthIdsIndex0 = 0;

    public static final int thirtyFourthIdsIndex8 = 8;

    public static final int thirtyNinthIdsIndex49 = 49;

    /**
     * There are 13 entries, but only position 3 has a constant. Counting from 0, that position
     * holds 2130968706.
     */
    public static final int[] sixthIds = {16843071, 16843072, 2130968705, 2130968706, 2130968707, 2130968709, 2130968710, 2130968711, 2130968817, 2130968818, 2130968820, 2130968821, 2130968823};
    public static final int[] ninthIds = {2130968759, 2130968762};

    public static final int fifteenthIdsIndex16 = 16;

    public static final int twentyFourthIdsIndex1 = 1;

    public static final int thirtyFourthIdsIndex9 = 9;

    public static final int thirtyEighthIdsIndex0 = 0;

    public static final int thirtyNinthIdsIndex50 = 50;

    public static final int sixthIdsIndex3 = 3;

    public static final int ninthIdsIndex0 = 0;
    public static final int[] sixteenthIds = {2130968655};
    public static final int[] thirtyFifthIds = {16843039, 2130968608, 2130968623, 2130968643, 2130968646, 2130968647, 2130968901, 2130969204};
    /**
     * Constants cover positions 0 to 52 and 55 to 62. Positions 53 and 54 have none; they hold
     * 2130969328 and 2130969331, which are also the two values of twentyEighthIds.
     */
    public static final int[] thirtyNinthIds = {16842766, 16842906, 16843088, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968922, 2130968992, 2130968993, 2130968994, 2130968995, 2130969001, 2130969002, 2130969003, 2130969004, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969282, 2130969283, 2130969284, 2130969290, 2130969291, 2130969292, 2130969328, 2130969331, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969380, 2130969381, 2130969382};

    public static final int twentyFourthIdsIndex2 = 2;

    public static final int thirtyNinthIdsIndex51 = 51;

    public static final int ninthIdsIndex1 = 1;

    public static final int sixteenthIdsIndex0 = 0;
    /**
     * Six entries. Position 1 holds 2130968901, the same id found in firstIds at position 3.
     */
    public static final int[] thirteenthIds = {2130968773, 2130968901, 2130968930, 2130968998, 2130969337, 2130969341};

    public static final int twentyFourthIdsIndex3 = 3;

    public static final int thirtyFifthIdsIndex0 = 0;

    public static final int thirtyNinthIdsIndex0 = 0;

    public static final int thirtyNinthIdsIndex52 = 52;

    public static final int seventhIdsIndex0 = 0;
    /**
     * Position 1 holds 2130969198, which is also the only value in thirtySecondIds.
     */
    public static final int[] tenthIds = {2130968760, 2130969198, 2130969327};
    public static final int[] seventeenthIds = {2130969060, 2130969154};

    public static final int twentyFourthIdsIndex4 = 4;

    public static final int thirtyFifthIdsIndex1 = 1;

    public static final int thirtyNinthIdsIndex1 = 1;

    public static final int thirtyNinthIdsIndex55 = 55;

    public static final int seventhIdsIndex1 = 1;

    public static final int tenthIdsIndex0 = 0;

    public static final int seventeenthIdsIndex0 = 0;

    public static final int twentyFourthIdsIndex5 = 5;

    public static final int thirtyFifthIdsIndex2 = 2;

    public static final int thirtyNinthIdsIndex2 = 2;

    public static final int thirtyNinthIdsIndex56 = 56;

    public static final int seventhIdsIndex2 = 2;

    public static final int tenthIdsIndex1 = 1;

    public static final int seventeenthIdsIndex1 = 1;

    public static final int twentyFourthIdsIndex6 = 6;

    public static final int thirtyFifthIdsIndex3 = 3;

    public static final int thirtyNinthIdsIndex3 = 3;

    public static final int thirtyNinthIdsIndex57 = 57;

    public static final int seventhIdsIndex3 = 3;

    public static final int tenthIdsIndex2 = 2;

    public static final int twentyFourthIdsIndex7 = 7;
    /**
     * This array shares its last two values with twentyNinthIds and differs only at position 0.
     */
    public static final int[] thirtiethIds = {16842804, 16844159, 2130969153};
    /**
     * Three entries, and each of positions 0 to 2 has a constant.
     */
    public static final int[] eighteenthIds = {16843017, 16843264, 2130968979};

    public static final int thirtyFifthIdsIndex4 = 4;

    public static final int thirtyNinthIdsIndex4 = 4;

    public static final int thirtyNinthIdsIndex58 = 58;

    public static final int firstIdsIndex0 = 0;

    public static final int seventhIdsIndex4 = 4;

    public static final int eighteenthIdsIndex0 = 0;

    public static final int twentyFourthIdsIndex8 = 8;

    public static final int thirtyFifthIdsIndex5 = 5;

    public static final int thirtyNinthIdsIndex5 = 5;

    public static final int thirtyNinthIdsIndex59 = 59;

    public static final int firstIdsIndex1 = 1;

    public static final int seventhIdsIndex5 = 5;

    public static final int eleventhIdsIndex0 = 0;

    public static final int eighteenthIdsIndex1 = 1;

    public static final int twentyFourthIdsIndex9 = 9;

    public static final int thirtyFifthIdsIndex6 = 6;

    public static final int thirtyNinthIdsIndex6 = 6;

    public static final int thirtyNinthIdsIndex60 = 60;

    public static final int firstIdsIndex2 = 2;

    public static final int seventhIdsIndex6 = 6;
    /**
     * There are 12 entries. Constants cover positions 0 to 6, 10 and 11. Positions 7, 8 and 9 hold
     * 2130969328, 2130969331 and 2130969366 and have no constant.
     */
    public static final int[] twentyFifthIds = {16843237, 2130968708, 2130968717, 2130968719, 2130968720, 2130968721, 2130969310, 2130969328, 2130969331, 2130969366, 2130969372, 2130969373};

    public static final int eleventhIdsIndex1 = 1;

    public static final int eighteenthIdsIndex2 = 2;

    public static final int thirtyFifthIdsIndex7 = 7;

    public static final int thirtyNinthIdsIndex7 = 7;

    public static final int thirtyNinthIdsIndex61 = 61;

    public static final int firstIdsIndex3 = 3;
    /**
     * Four consecutive values, so position n holds 2130968639 plus n for n from 0 to 3.
     */
    public static final int[] nineteenthIds = {2130968639, 2130968640, 2130968641, 2130968642};
    /**
     * The values are consecutive from 2130969388 up to 2130969410, which sits at position 22. Then
     * 2130969411 is skipped, so position 23 holds 2130969412. From that position on, an entry
     * equals 2130969389 plus its index rather than 2130969388 plus it.
     */
    public static final int[] thirtySixthIds = {2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969412, 2130969413, 2130969414};

    public static final int seventhIdsIndex7 = 7;

    public static final int eleventhIdsIndex2 = 2;

    public static final int twentyFifthIdsIndex0 = 0;

    public static final int thirtyNinthIdsIndex8 = 8;

    public static final int thirtyNinthIdsIndex62 = 62;

    public static final int firstIdsIndex4 = 4;

    public static final int seventhIdsIndex8 = 8;

    public static final int eleventhIdsIndex3 = 3;

    public static final int nineteenthIdsIndex0 = 0;

    public static final int twentyFifthIdsIndex1 = 1;

    public static final int thirtySixthIdsIndex0 = 0;
    /**
     * Three entries. The first is shared with seventhIds and thirtiethIds.
     */
    public static final int[] fortiethIds = {16842804, 2130968910, 2130968911};

    public static final int thirtyNinthIdsIndex9 = 9;

    public static final int firstIdsIndex5 = 5;

    public static final int seventhIdsIndex9 = 9;

    public static final int eleventhIdsIndex4 = 4;

    public static final int nineteenthIdsIndex1 = 1;

    public static final int twentyFifthIdsIndex2 = 2;

    public static final int thirtySixthIdsIndex1 = 1;

    public static final int thirtyNinthIdsIndex10 = 10;

    public static final int fortiethIdsIndex0 = 0;

    public static final int firstIdsIndex6 = 6;

    public static final int seventhIdsIndex10 = 10;

    public static final int eleventhIdsIndex5 = 5;

    public static final int nineteenthIdsIndex2 = 2;

    public static final int twentyFifthIdsIndex3 = 3;

    public static final int thirtySixthIdsIndex2 = 2;

    public static final int thirtyNinthIdsIndex11 = 11;

    public static final int fortiethIdsIndex1 = 1;

    public static final int firstIdsIndex7 = 7;

    public static final int seventhIdsIndex11 = 11;

    public static final int eleventhIdsIndex6 = 6;

    public static final int nineteenthIdsIndex3 = 3;

    public static final int twentyFifthIdsIndex4 = 4;

    public static final int thirtySixthIdsIndex3 = 3;

    public static final int thirtyNinthIdsIndex12 = 12;

    public static final int fortiethIdsIndex2 = 2;

    public static final int seventhIdsIndex12 = 12;

    public static final int eleventhIdsIndex7 = 7;
    /**
     * Two consecutive values, with constants for positions 0 and 1.
     */
    public static final int[] secondIds = {2130969148, 2130969149};

    public static final int twentyFifthIdsIndex5 = 5;

    public static final int thirtySixthIdsIndex4 = 4;

    public static final int thirtyNinthIdsIndex13 = 13;

    public static final int secondIdsIndex0 = 0;

    public static final int seventhIdsIndex13 = 13;

    public static final int eleventhIdsIndex8 = 8;

    public static final int twentiethIdsIndex0 = 0;
    /**
     * A single-element array, indexed only through the constant declared just above it.
     */
    public static final int[] twentiethIds = {16843296};

    public static final int twentyFifthIdsIndex6 = 6;

    public static final int thirtySixthIdsIndex5 = 5;

    public static final int thirtyNinthIdsIndex14 = 14;

    public static final int secondIdsIndex1 = 1;

    public static final int seventhIdsIndex14 = 14;

    public static final int eleventhIdsIndex9 = 9;
    /**
     * Seven entries, and each of positions 0 to 6 has a constant.
     */
    public static final int[] thirdIds = {2130968638, 2130968648, 2130968650, 2130969007, 2130969206, 2130969248, 2130969521};

    public static final int twentyFifthIdsIndex10 = 10;

    public static final int thirtySixthIdsIndex6 = 6;

    public static final int thirtyNinthIdsIndex15 = 15;

    public static final int seventhIdsIndex15 = 15;

    public static final int eleventhIdsIndex10 = 10;

    public static final int twentyFirstIdsIndex0 = 0;

    public static final int twentyFifthIdsIndex11 = 11;

    public static final int thirtySixthIdsIndex7 = 7;

    public static final int thirtyNinthIdsIndex16 = 16;

    public static final int thirdIdsIndex0 = 0;

    public static final int seventhIdsIndex16 = 16;

    public static final int eleventhIdsIndex11 = 11;

    public static final int twentyFirstIdsIndex1 = 1;

    public static final int thirtySixthIdsIndex8 = 8;

    public static final int thirtyNinthIdsIndex17 = 17;

    public static final int thirdIdsIndex1 = 1;

    public static final int seventhIdsIndex17 = 17;

    public static final int eleventhIdsIndex12 = 12;

    public static final int twentyFirstIdsIndex2 = 2;

    public static final int twentySixthIdsIndex0 = 0;

    public static final int thirtySixthIdsIndex9 = 9;

    public static final int thirtyNinthIdsIndex18 = 18;

    public static final int thirdIdsIndex2 = 2;

    public static final int seventhIdsIndex18 = 18;

    public static final int eleventhIdsIndex13 = 13;

    public static final int twentyFirstIdsIndex3 = 3;

    public static final int twentySixthIdsIndex1 = 1;

    public static final int thirtySixthIdsIndex10 = 10;

    public static final int thirtyNinthIdsIndex19 = 19;

    public static final int thirdIdsIndex3 = 3;
    public static final int[] twentySeventhIds = {2130968696, 2130969518};

    public static final int seventhIdsIndex19 = 19;

    public static final int eleventhIdsIndex14 = 14;

    public static final int twentyFirstIdsIndex4 = 4;

    public static final int thirtySixthIdsIndex11 = 11;

    public static final int thirtyNinthIdsIndex20 = 20;

    public static final int thirdIdsIndex4 = 4;

    public static final int seventhIdsIndex20 = 20;

    public static final int eleventhIdsIndex15 = 15;

    public static final int twentyFirstIdsIndex5 = 5;

    public static final int twentySeventhIdsIndex0 = 0;

    public static final int thirtySixthIdsIndex12 = 12;

    public static final int thirtyNinthIdsIndex21 = 21;

    public static final int thirdIdsIndex5 = 5;

    public static final int seventhIdsIndex21 = 21;

    public static final int eleventhIdsIndex16 = 16;

    public static final int twentyFirstIdsIndex6 = 6;

    public static final int twentySeventhIdsIndex1 = 1;

    public static final int thirtySixthIdsIndex13 = 13;

    public static final int thirtyNinthIdsIndex22 = 22;

    public static final int thirdIdsIndex6 = 6;

    public static final int seventhIdsIndex22 = 22;
    /**
     * Two entries, with constants for positions 0 and 1.
     */
    public static final int[] twelfthIds = {2130969085, 2130969086};
    /**
     * These two values recur at different positions in larger arrays: 11 and 12 in fifthIds, 13
     * and 14 in fifteenthIds, 37 and 38 in seventhIds, and 53 and 54 in thirtyNinthIds. Only this
     * array's own constants, 0 and 1, apply to it.
     */
    public static final int[] twentyEighthIds = {2130969328, 2130969331};

    public static final int twentyFirstIdsIndex7 = 7;

    public static final int thirtySixthIdsIndex14 = 14;

    public static final int thirtyNinthIdsIndex23 = 23;

    public static final int seventhIdsIndex23 = 23;

    public static final int twelfthIdsIndex0 = 0;
    /**
     * There are twelve entries, and each of positions 0 to 11 has a constant. The first value,
     * 2130968646, also appears in fifthIds, fifteenthIds, twentyFirstIds and thirtyFifthIds.
     */
    public static final int[] fourthIds = {2130968646, 2130968901, 2130969043, 2130969046, 2130969048, 2130969049, 2130969052, 2130969064, 2130969065, 2130969066, 2130969072, 2130969214};

    public static final int twentyFirstIdsIndex8 = 8;

    public static final int twentyEighthIdsIndex0 = 0;

    public static final int thirtySixthIdsIndex15 = 15;

    public static final int thirtyNinthIdsIndex24 = 24;

    public static final int fourthIdsIndex0 = 0;

    public static final int seventhIdsIndex24 = 24;

    public static final int twelfthIdsIndex1 = 1;

    public static final int twentyFirstIdsIndex9 = 9;

    public static final int twentyEighthIdsIndex1 = 1;

    public static final int thirtySixthIdsIndex16 = 16;

    public static final int thirtyNinthIdsIndex25 = 25;

    public static final int fourthIdsIndex1 = 1;

    public static final int seventhIdsIndex25 = 25;

    public static final int twentyFirstIdsIndex10 = 10;

    /**
     * This array differs from thirtiethIds only at position 0, where it holds 16843958 instead of
     * 16842804.
     */
    public static final int[] twentyNinthIds = {16843958, 16844159, 2130969153};

    public static final int thirtySixthIdsIndex17 = 17;

    public static final int thirtyNinthIdsIndex26 = 26;

    public static final int fourthIdsIndex2 = 2;

    public static final int seventhIdsIndex26 = 26;

    public static final int thirteenthIdsIndex0 = 0;

    public static final int twentyFirstIdsIndex11 = 11;

    public static final int twentyNinthIdsIndex0 = 0;

    public static final int thirtySixthIdsIndex18 = 18;

    public static final int thirtyNinthIdsIndex27 = 27;

    public static final int fourthIdsIndex3 = 3;

    public static final int seventhIdsIndex27 = 27;

    public static final int thirteenthIdsIndex2 = 2;

    public static final int twentyFirstIdsIndex12 = 12;

    public static final int twentyNinthIdsIndex1 = 1;

    public static final int thirtySixthIdsIndex19 = 19;

    public static final int thirtyNinthIdsIndex28 = 28;

    public static final int fourthIdsIndex4 = 4;

    public static final int seventhIdsIndex28 = 28;

    public static final int thirteenthIdsIndex3 = 3;

    public static final int twentyFirstIdsIndex13 = 13;

    public static final int twentyNinthIdsIndex2 = 2;

    public static final int thirtySixthIdsIndex20 = 20;

    /**
     * Counting through the consecutive run that begins at 2130968913 at position 26, this constant
     * reaches 2130968916 in thirtyNinthIds.
     */
    public static final int thirtyNinthIdsIndex29 = 29;

}
