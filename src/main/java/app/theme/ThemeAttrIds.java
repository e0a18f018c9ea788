/*
 * Declares only int constants and int arrays; the class runs no logic of its own. The scalar
 * fields come in lettered families, each member with no suffix or with a digit 0 to 5, and every
 * scalar is a non-negative value no larger than 62. Each array lists positive ints in strictly
 * ascending order, with no value repeated inside one array. Nothing in the class ties a scalar to
 * a particular array, so any pairing between them must be kept correct by the code that uses both.
 */
package app.theme;

/**
 * Final and method-free, so the class serves only as a holder for its fields; every field is
 * static, so an instance made through the implicit public constructor carries no state.
 */
public final class ThemeAttrIds {

    /**
     * Each scalar is a static final int set from a literal, which makes it a compile-time
     * constant: javac copies the value into every class that reads it, so after changing a number
     * each referencing class must be recompiled or it keeps the old value.
     */
    public static final int indexA = 5;
    public static final int indexA0 = 29;
    public static final int indexA1 = 0;
    public static final int indexA2 = 8;
    /**
     * indexA3 and indexA4 repeat indexA's value 5, and indexN, indexS0 and indexLowerG hold 5 as
     * well, so a value alone never tells which constant it came from.
     */
    public static final int indexA3 = 5;
    public static final int indexA4 = 5;
    /**
     * Used as an array position, 59 is in range only for styleableLowerU4, the one array here with
     * more than 59 entries (it has 63); the next longest, styleableW, has 42 entries and ends at
     * position 41.
     */
    public static final int indexA5 = 59;

    public static final int indexB = 6;
    public static final int indexB0 = 30;
    public static final int indexB2 = 9;
    public static final int indexB3 = 6;
    public static final int indexB4 = 6;
    public static final int indexB5 = 60;

    public static final int indexC = 7;
    public static final int indexC0 = 31;
    public static final int indexC1 = 0;
    public static final int indexC3 = 7;
    public static final int indexC4 = 7;
    public static final int indexC5 = 61;

    public static final int indexD = 8;
    public static final int indexD0 = 32;
    public static final int indexD1 = 1;
    public static final int indexD2 = 0;
    public static final int indexD4 = 8;
    /**
     * 62 is the largest scalar in the class; as a position it needs an array of at least 63
     * entries, which styleableLowerU4 has exactly, so 62 is that array's last valid position.
     */
    public static final int indexD5 = 62;

    public static final int indexE = 9;
    public static final int indexE0 = 33;
    public static final int indexE2 = 1;
    /**
     * From indexE3 = 0 the uppercase digit-3 members rise by one per letter to indexZ3 = 21, while
     * indexA3 to indexC3 sit outside that run and hold 5 to 7, the same values as indexJ3 to
     * indexL3.
     */
    public static final int indexE3 = 0;
    public static final int indexE4 = 9;

    public static final int indexF = 10;
    public static final int indexF0 = 34;
    public static final int indexF1 = 0;
    public static final int indexF2 = 2;
    public static final int indexF3 = 1;
    public static final int indexF4 = 10;
    /**
     * indexF5 to indexH5 hold 0 to 2, far below indexD5's 62, so the digit suffix alone does not
     * place a constant in one numeric range.
     */
    public static final int indexF5 = 0;

    public static final int indexG = 11;
    public static final int indexG0 = 35;
    public static final int indexG1 = 1;
    public static final int indexG2 = 3;
    public static final int indexG3 = 2;
    public static final int indexG4 = 11;
    public static final int indexG5 = 1;

    public static final int indexH0 = 36;
    public static final int indexH1 = 2;
    public static final int indexH2 = 4;
    public static final int indexH3 = 3;
    public static final int indexH4 = 12;
    public static final int indexH5 = 2;

    /**
     * The unsuffixed count restarts here: indexI to indexT run 0 to 11, so indexN to indexT share
     * the values 5 to 11 with indexA to indexG above.
     */
    public static final int indexI = 0;
    public static final int indexI0 = 37;
    public static final int indexI2 = 5;
    public static final int indexI3 = 4;
    public static final int indexI4 = 13;

    public static final int indexJ = 1;
    public static final int indexJ0 = 39;
    public static final int indexJ1 = 0;
    public static final int indexJ2 = 6;
    public static final int indexJ3 = 5;
    /**
     * Uppercase digit-4 members climb by one per letter with no break, so each equals its letter's
     * alphabet position plus 4: A gives 1 + 4 = 5 and Z gives 26 + 4 = 30.
     */
    public static final int indexJ4 = 14;

    public static final int indexK = 2;
    public static final int indexK0 = 40;
    public static final int indexK2 = 10;
    public static final int indexK3 = 6;
    public static final int indexK4 = 15;

    public static final int indexL = 3;
    public static final int indexL0 = 41;
    public static final int indexL1 = 0;
    public static final int indexL2 = 11;
    public static final int indexL3 = 7;
    public static final int indexL4 = 16;

    public static final int indexM = 4;
    /**
     * From indexL1 = 0 the uppercase digit-1 members rise by one per letter to indexZ1 = 14.
     */
    public static final int indexM1 = 1;
    public static final int indexM3 = 8;
    public static final int indexM4 = 17;

    public static final int indexN = 5;
    public static final int indexN0 = 0;
    public static final int indexN1 = 2;
    public static final int indexN2 = 0;
    public static final int indexN3 = 9;
    public static final int indexN4 = 18;

    public static final int indexO = 6;
    public static final int indexO0 = 1;
    public static final int indexO1 = 3;
    public static final int indexO2 = 1;
    public static final int indexO3 = 10;
    public static final int indexO4 = 19;

    public static final int indexP = 7;
    public static final int indexP0 = 2;
    public static final int indexP1 = 4;
    public static final int indexP3 = 11;
    public static final int indexP4 = 20;

    public static final int indexQ = 8;
    public static final int indexQ0 = 3;
    public static final int indexQ1 = 5;
    public static final int indexQ2 = 0;
    public static final int indexQ3 = 12;
    public static final int indexQ4 = 21;

    public static final int indexR = 9;
    public static final int indexR0 = 4;
    public static final int indexR1 = 6;
    public static final int indexR2 = 1;
    public static final int indexR3 = 13;
    public static final int indexR4 = 22;

    public static final int indexS = 10;
    public static final int indexS0 = 5;
    public static final int indexS1 = 7;
    public static final int indexS3 = 14;
    public static final int indexS4 = 23;

    public static final int indexT = 11;
    public static final int indexT0 = 6;
    public static final int indexT1 = 8;
    public static final int indexT2 = 0;
    public static final int indexT3 = 15;
    public static final int indexT4 = 24;

    public static final int indexU1 = 9;
    public static final int indexU2 = 1;
    public static final int indexU3 = 16;
    public static final int indexU4 = 25;

    public static final int indexV = 3;
    public static final int indexV0 = 0;
    public static final int indexV1 = 10;
    public static final int indexV3 = 17;
    public static final int indexV4 = 26;

    public static final int indexW0 = 1;
    public static final int indexW1 = 11;
    public static final int indexW2 = 0;
    public static final int indexW3 = 18;
    public static final int indexW4 = 27;

    public static final int indexX = 0;
    public static final int indexX1 = 12;
    public static final int indexX2 = 1;
    public static final int indexX3 = 19;
    public static final int indexX4 = 28;

    public static final int indexY = 1;
    public static final int indexY0 = 0;
    public static final int indexY1 = 13;
    public static final int indexY2 = 2;
    public static final int indexY3 = 20;
    public static final int indexY4 = 29;

    public static final int indexZ = 2;
    public static final int indexZ0 = 1;
    public static final int indexZ1 = 14;
    public static final int indexZ3 = 21;
    public static final int indexZ4 = 30;

    /**
     * Lowercase digit-0 members run without a break, one per letter, from indexLowerA0 = 3 to
     * indexLowerZ0 = 28.
     */
    public static final int indexLowerA0 = 3;
    public static final int indexLowerA1 = 2;
    public static final int indexLowerA2 = 15;
    public static final int indexLowerA3 = 0;
    public static final int indexLowerA4 = 22;
    /**
     * Lowercase digit-5 members start at 31 and rise by one per letter through indexLowerV5 = 52;
     * indexLowerW5 to indexLowerZ5 then hold 55 to 58, and uppercase indexA5 to indexD5 continue
     * at 59 to 62.
     */
    public static final int indexLowerA5 = 31;

    /**
     * Unsuffixed lowercase values restart at 0 four times: indexLowerB, indexLowerK, indexLowerN
     * and indexLowerV each hold 0.
     */
    public static final int indexLowerB = 0;
    public static final int indexLowerB0 = 4;
    public static final int indexLowerB2 = 16;
    public static final int indexLowerB3 = 1;
    public static final int indexLowerB4 = 23;
    public static final int indexLowerB5 = 32;

    public static final int indexLowerC = 1;
    public static final int indexLowerC0 = 5;
    public static final int indexLowerC1 = 0;
    public static final int indexLowerC2 = 19;
    public static final int indexLowerC3 = 2;
    public static final int indexLowerC4 = 24;
    public static final int indexLowerC5 = 33;

    public static final int indexLowerD = 2;
    public static final int indexLowerD0 = 6;
    public static final int indexLowerD1 = 1;
    public static final int indexLowerD2 = 20;
    public static final int indexLowerD4 = 25;
    public static final int indexLowerD5 = 34;

    public static final int indexLowerE = 3;
    public static final int indexLowerE0 = 7;
    public static final int indexLowerE1 = 2;
    public static final int indexLowerE3 = 0;
    public static final int indexLowerE5 = 35;

    public static final int indexLowerF = 4;
    public static final int indexLowerF0 = 8;
    public static final int indexLowerF1 = 3;
    public static final int indexLowerF2 = 0;
    public static final int indexLowerF4 = 0;
    public static final int indexLowerF5 = 36;

    public static final int indexLowerG = 5;
    public static final int indexLowerG0 = 9;
    public static final int indexLowerG1 = 4;
    public static final int indexLowerG2 = 1;
    public static final int indexLowerG3 = 0;
    public static final int indexLowerG4 = 1;
    public static final int indexLowerG5 = 37;

    public static final int indexLowerH = 6;
    public static final int indexLowerH0 = 10;
    public static final int indexLowerH1 = 5;
    public static final int indexLowerH2 = 2;
    public static final int indexLowerH4 = 2;
    public static final int indexLowerH5 = 38;

    public static final int indexLowerI = 7;
    public static final int indexLowerI0 = 11;
    public static final int indexLowerI1 = 6;
    public static final int indexLowerI3 = 0;
    public static final int indexLowerI4 = 3;
    public static final int indexLowerI5 = 39;

    public static final int indexLowerJ0 = 12;
    public static final int indexLowerJ1 = 7;
    public static final int indexLowerJ2 = 1;
    public static final int indexLowerJ4 = 4;
    public static final int indexLowerJ5 = 40;

    public static final int indexLowerK = 0;
    public static final int indexLowerK0 = 13;
    public static final int indexLowerK1 = 8;
    public static final int indexLowerK2 = 2;
    /**
     * indexLowerK3 = 0 begins an unbroken run of lowercase digit-3 members that ends at
     * indexLowerT3 = 9.
     */
    public static final int indexLowerK3 = 0;
    public static final int indexLowerK4 = 5;
    public static final int indexLowerK5 = 41;

    public static final int indexLowerL = 1;
    public static final int indexLowerL0 = 14;
    public static final int indexLowerL1 = 9;
    public static final int indexLowerL2 = 3;
    public static final int indexLowerL3 = 1;
    public static final int indexLowerL4 = 6;
    public static final int indexLowerL5 = 42;

    public static final int indexLowerM0 = 15;
    public static final int indexLowerM1 = 10;
    public static final int indexLowerM2 = 4;
    public static final int indexLowerM3 = 2;
    public static final int indexLowerM4 = 7;
    public static final int indexLowerM5 = 43;

    public static final int indexLowerN = 0;
    public static final int indexLowerN0 = 16;
    public static final int indexLowerN1 = 11;
    public static final int indexLowerN2 = 6;
    public static final int indexLowerN3 = 3;
    public static final int indexLowerN4 = 8;
    public static final int indexLowerN5 = 44;

    public static final int indexLowerO = 1;
    public static final int indexLowerO0 = 17;
    public static final int indexLowerO1 = 12;
    public static final int indexLowerO2 = 7;
    public static final int indexLowerO3 = 4;
    public static final int indexLowerO4 = 9;
    public static final int indexLowerO5 = 45;

    public static final int indexLowerP = 2;
    public static final int indexLowerP0 = 18;
    public static final int indexLowerP1 = 13;
    public static final int indexLowerP2 = 8;
    public static final int indexLowerP3 = 5;
    public static final int indexLowerP4 = 10;
    public static final int indexLowerP5 = 46;

    public static final int indexLowerQ = 3;
    public static final int indexLowerQ0 = 19;
    public static final int indexLowerQ1 = 14;
    public static final int indexLowerQ2 = 9;
    public static final int indexLowerQ3 = 6;
    public static final int indexLowerQ4 = 12;
    public static final int indexLowerQ5 = 47;

    public static final int indexLowerR = 4;
    public static final int indexLowerR0 = 20;
    public static final int indexLowerR1 = 15;
    public static final int indexLowerR3 = 7;
    public static final int indexLowerR4 = 14;
    public static final int indexLowerR5 = 48;

    public static final int indexLowerS = 5;
    public static final int indexLowerS0 = 21;
    public static final int indexLowerS1 = 16;
    public static final int indexLowerS2 = 0;
    public static final int indexLowerS3 = 8;
    public static final int indexLowerS5 = 49;

    public static final int indexLowerT = 6;
    public static final int indexLowerT0 = 22;
    public static final int indexLowerT2 = 1;
    public static final int indexLowerT3 = 9;
    public static final int indexLowerT4 = 0;
    public static final int indexLowerT5 = 50;

    public static final int indexLowerU0 = 23;
    public static final int indexLowerU1 = 0;
    public static final int indexLowerU2 = 2;
    public static final int indexLowerU5 = 51;

    public static final int indexLowerV = 0;
    public static final int indexLowerV0 = 24;
    public static final int indexLowerV1 = 1;
    public static final int indexLowerV2 = 3;
    public static final int indexLowerV3 = 0;
    /**
     * indexLowerV4 to indexLowerZ4 count 0 to 4, the same values as indexLowerF4 to indexLowerJ4.
     */
    public static final int indexLowerV4 = 0;
    public static final int indexLowerV5 = 52;

    public static final int indexLowerW = 1;
    public static final int indexLowerW0 = 25;
    public static final int indexLowerW2 = 4;
    public static final int indexLowerW3 = 1;
    public static final int indexLowerW4 = 1;
    public static final int indexLowerW5 = 55;

    public static final int indexLowerX = 2;
    public static final int indexLowerX0 = 26;
    public static final int indexLowerX1 = 0;
    public static final int indexLowerX2 = 5;
    public static final int indexLowerX3 = 2;
    public static final int indexLowerX4 = 2;
    public static final int indexLowerX5 = 56;

    public static final int indexLowerY = 3;
    public static final int indexLowerY0 = 27;
    public static final int indexLowerY1 = 1;
    public static final int indexLowerY2 = 6;
    public static final int indexLowerY3 = 3;
    public static final int indexLowerY4 = 3;
    public static final int indexLowerY5 = 57;

    public static final int indexLowerZ = 4;
    public static final int indexLowerZ0 = 28;
    public static final int indexLowerZ2 = 7;
    public static final int indexLowerZ3 = 4;
    public static final int indexLowerZ4 = 4;
    public static final int indexLowerZ5 = 58;

    /**
     * Eight entries, so positions 0 to 7 are valid; reading position 8 throws
     * ArrayIndexOutOfBoundsException. For this and every array below, final fixes only the
     * reference: all readers share one array object, so its elements must be treated as read-only.
     */
    public static final int[] styleableLowerA = { 16842964, 16843919, 16844096, 2130903412, 2130903436, 2130903652, 2130903653, 2130903926 };
    /**
     * Because each array's entries are strictly ascending, java.util.Arrays.binarySearch returns
     * an entry's position directly; for example, searching this array for 2130903651 gives 1.
     */
    public static final int[] styleableJ = { 2130903650, 2130903651 };
    public static final int[] styleableM = { 2130903122, 2130903132, 2130903134, 2130903517, 2130903708, 2130903746, 2130904079 };
    /**
     * The same value can sit at different positions in different arrays: 2130903412 is at position
     * 1 here but at position 3 in styleableLowerA, so a position found in one array cannot be
     * reused for another.
     */
    public static final int[] styleableLowerU = { 2130903130, 2130903412, 2130903548, 2130903551, 2130903553, 2130903554, 2130903557, 2130903569, 2130903570, 2130903571, 2130903578, 2130903715 };
    /**
     * Its last two entries, 2130903878 and 2130903881 at positions 11 and 12, also appear in
     * styleableW, styleableK1, styleableC2, styleableS2 and styleableLowerU4.
     */
    public static final int[] styleableH = { 16843840, 2130903130, 2130903141, 2130903142, 2130903143, 2130903144, 2130903145, 2130903147, 2130903148, 2130903149, 2130903497, 2130903878, 2130903881 };
    public static final int[] styleableU = { 16843071, 16843072, 2130903182, 2130903183, 2130903184, 2130903186, 2130903187, 2130903188, 2130903300, 2130903301, 2130903303, 2130903304, 2130903306 };
    public static final int[] styleableW = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903195, 2130903196, 2130903199, 2130903200, 2130903202, 2130903203, 2130903204, 2130903206, 2130903207, 2130903208, 2130903209, 2130903210, 2130903211, 2130903212, 2130903217, 2130903218, 2130903219, 2130903221, 2130903246, 2130903247, 2130903248, 2130903249, 2130903250, 2130903251, 2130903252, 2130903425, 2130903508, 2130903520, 2130903525, 2130903845, 2130903878, 2130903881, 2130903888, 2130904008, 2130904012 };

    public static final int[] styleableM0 = { 2130903194, 2130903213, 2130903214, 2130903215, 2130903876, 2130903895, 2130903897 };
    public static final int[] styleableU0 = { 2130903242, 2130903245 };
    /**
     * Its middle entry, 2130903700, is also the only entry of styleableLowerF3.
     */
    public static final int[] styleableX0 = { 2130903243, 2130903700, 2130903877 };
    public static final int[] styleableLowerB1 = { 2130903257, 2130903258, 2130903307, 2130903438, 2130903439, 2130903440, 2130903441, 2130903442, 2130903443, 2130903444, 2130903711, 2130903864, 2130903866, 2130903927, 2130904033, 2130904034, 2130904044 };
    public static final int[] styleableLowerT1 = { 2130903587, 2130903588 };
    public static final int[] styleableLowerW1 = { 2130903139, 2130903140 };
    public static final int[] styleableLowerZ1 = { 2130903139 };
    public static final int[] styleableB1= { 2130903565, 2130903658 };
    public static final int[] styleableE1= { 16843017, 16843264, 2130903493 };
    public static final int[] styleableI1= { 16843296 };
    public static final int[] styleableK1= { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903130, 2130903131, 2130903316, 2130903412, 2130903519, 2130903521, 2130903522, 2130903523, 2130903526, 2130903527, 2130903845, 2130903878, 2130903881, 2130903928, 2130903929 };
    public static final int[] styleableLowerE2= { 2130903193, 2130903876, 2130903897 };
    public static final int[] styleableLowerI2= { 16843277, 2130903340, 2130903341, 2130903342, 2130903343, 2130903745, 2130903812, 2130904100, 2130904101, 2130904102 };
    public static final int[] styleableLowerR2= { 16843191, 16843192, 16843193, 16843194, 2130903549, 2130903558, 2130903559, 2130903566, 2130903567, 2130903571 };
    public static final int[] styleableC2= { 16843237, 2130903185, 2130903195, 2130903197, 2130903198, 2130903199, 2130903845, 2130903878, 2130903881, 2130903922, 2130903928, 2130903929 };
    /**
     * styleableM2 and styleableP2 hold the same two values but are separate objects: styleableM2
     * == styleableP2 is false while Arrays.equals on them is true.
     */
    public static final int[] styleableM2= { 2130903180, 2130904076 };
    public static final int[] styleableP2= { 2130903180, 2130904076 };
    public static final int[] styleableS2= { 2130903878, 2130903881 };
    /**
     * styleableV2 and styleableZ2 differ only at position 0 (16843958 here, 16842804 there) and
     * match at positions 1 and 2.
     */
    public static final int[] styleableV2= { 16843958, 16844159, 2130903657 };
    public static final int[] styleableZ2= { 16842804, 16844159, 2130903657 };
    public static final int[] styleableLowerD3= { 2130903740 };
    public static final int[] styleableLowerF3= { 2130903700 };
    public static final int[] styleableLowerH3= { 2130903146 };
    /**
     * Ten entries between 2130903311 and 2130903321; 2130903316 lies in that span but is absent
     * here, though it appears in styleableK1.
     */
    public static final int[] styleableLowerJ3= { 2130903311, 2130903312, 2130903313, 2130903314, 2130903315, 2130903317, 2130903318, 2130903319, 2130903320, 2130903321 };
    public static final int[] styleableLowerU3= { 16843039, 2130903072, 2130903093, 2130903127, 2130903130, 2130903131, 2130903412, 2130903706 };
    /**
     * The first 23 entries are consecutive, so a value v among them sits at position v −
     * 2130903952; after 2130903974 the next entry is 2130903976, which sits at position 23 rather
     * than 24, and the array ends at position 25.
     */
    public static final int[] styleableD3= { 2130903952, 2130903953, 2130903954, 2130903955, 2130903956, 2130903957, 2130903958, 2130903959, 2130903960, 2130903961, 2130903962, 2130903963, 2130903964, 2130903965, 2130903966, 2130903967, 2130903968, 2130903969, 2130903970, 2130903971, 2130903972, 2130903973, 2130903974, 2130903976, 2130903977, 2130903978 };
    public static final int[] styleableLowerE4= { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903483, 2130903491, 2130903983, 2130904011 };
    public static final int[] styleableLowerS4= { 2130904009 };
    /**
     * Its first entry, 16842766, is the smallest value in any array here, and the largest anywhere
     * is 2130904102 in styleableLowerI2; their difference, 2114061336, stays below
     * Integer.MAX_VALUE (2147483647), so subtracting one entry from another never overflows an
     * int.
     */
    public static final int[] styleableLowerU4= { 16842766, 16842906, 16843088, 2130903156, 2130903157, 2130903158, 2130903159, 2130903160, 2130903161, 2130903162, 2130903163, 2130903164, 2130903165, 2130903166, 2130903322, 2130903323, 2130903324, 2130903325, 2130903326, 2130903327, 2130903417, 2130903418, 2130903419, 2130903420, 2130903421, 2130903422, 2130903428, 2130903429, 2130903430, 2130903431, 2130903432, 2130903433, 2130903434, 2130903437, 2130903503, 2130903504, 2130903505, 2130903506, 2130903511, 2130903512, 2130903513, 2130903514, 2130903769, 2130903770, 2130903771, 2130903772, 2130903773, 2130903783, 2130903784, 2130903785, 2130903801, 2130903802, 2130903803, 2130903878, 2130903881, 2130903912, 2130903913, 2130903914, 2130903915, 2130903916, 2130903936, 2130903937, 2130903938 };
/**
 * Its first entry, 16842804, is also the first entry of styleableW and styleableZ2.
 */
public static final int[] styleableE5 = { 16842804, 2130903423, 2130903424 };
}
