/*
 * Declares only public static final int constants and int arrays, with no methods, so the class
 * holds values and runs no logic. The scalar constants are small numbers from 0 to 126, and many
 * names share a value. The arrays hold much larger numbers, and nothing in the class ties a scalar
 * to an array. Every scalar is a compile-time constant, so its value is copied into callers when
 * they are compiled. The arrays are shared objects that callers read at run time.
 */
package app.ids;

/**
 * Final, so it cannot be subclassed. With no constructor declared, Java supplies a public
 * no-argument one, but an instance would carry no state of its own.
 */
public final class AttrIds {
    /**
     * Holds 29 values in ascending order. The final modifier fixes only the reference: any code
     * can still overwrite an element, and every reader of this shared array then sees the change.
     */
    public static final int[] styleableMainAttrs = new int[] {
        2130903093, 2130903094, 2130903095, 2130903146, 2130903147, 2130903148, 2130903149, 2130903150,
        2130903151, 2130903153, 2130903159, 2130903160, 2130903179, 2130903199, 2130903200, 2130903201,
        2130903202, 2130903203, 2130903210, 2130903213, 2130903237, 2130903253, 2130903264, 2130903267,
        2130903268, 2130903295, 2130903298, 2130903326, 2130903335
    };
    /**
     * Because the initializer is a literal, a caller gets the number 2 compiled into its own code.
     * Changing it here leaves already-built callers on the old value until they are recompiled.
     * The same holds for every scalar below.
     */
    public static final int attrIdA = 2;
    public static final int attrIdA0 = 0;
    public static final int attrIdA1 = 1;
    public static final int attrIdB = 3;
    public static final int attrIdB0 = 1;
    public static final int attrIdB1 = 2;
    public static final int attrIdB2 = 0;
    /**
     * Equal to attrIdB2. Distinct names can hold the same number, so a value on its own cannot
     * show which constant produced it.
     */
    public static final int attrIdB3 = 0;
    public static final int attrIdC = 4;
    /**
     * Values need not follow name order: this one is 86, while attrIdC1 to attrIdC3 are 3, 1 and
     * 4.
     */
    public static final int attrIdC0 = 86;
    /**
     * Starts a run of attrId…1 constants that rise by one per letter, from 3 here to 22 at
     * attrIdV1. attrIdX1, attrIdY1 and attrIdZ1 break the run with 1, 5 and 7.
     */
    public static final int attrIdC1 = 3;
    public static final int attrIdC2 = 1;
    public static final int attrIdC3 = 4;
    public static final int attrIdD = 5;
    /**
     * Starts a run of attrId…0 constants that rise by one per letter, from 116 here to 126 at
     * attrIdN0. attrIdP0 and attrIdS0 fall back to 0.
     */
    public static final int attrIdD0 = 116;
    public static final int attrIdD1 = 4;
    public static final int attrIdD2 = 2;
    public static final int attrIdE0 = 117;
    public static final int attrIdE1 = 5;
    public static final int attrIdE2 = 3;
    public static final int attrIdE3 = 0;
    public static final int attrIdF0 = 118;
    public static final int attrIdF1 = 6;
    public static final int attrIdF2 = 4;
    public static final int attrIdF3 = 1;
    public static final int attrIdG = 0;
    public static final int attrIdG0 = 119;
    public static final int attrIdG1 = 7;
    public static final int attrIdG3 = 2;
    public static final int attrIdH = 1;
    public static final int attrIdH0 = 120;
    public static final int attrIdH1 = 8;
    public static final int attrIdI = 2;
    public static final int attrIdI0 = 121;
    public static final int attrIdI1 = 9;
    public static final int attrIdI3 = 0;
    public static final int attrIdJ = 3;
    public static final int attrIdJ0 = 122;
    public static final int attrIdJ1 = 10;
    public static final int attrIdJ3 = 1;
    public static final int attrIdK = 4;
    public static final int attrIdK0 = 123;
    public static final int attrIdK1 = 11;
    public static final int attrIdK2 = 0;
    public static final int attrIdK3 = 2;
    public static final int attrIdL = 5;
    public static final int attrIdL0 = 124;
    public static final int attrIdL1 = 12;
    public static final int attrIdL2 = 1;
    public static final int attrIdM = 6;
    public static final int attrIdM0 = 125;
    public static final int attrIdM1 = 13;
    public static final int attrIdM2 = 2;
    public static final int attrIdN = 7;
    public static final int attrIdN0 = 126;
    public static final int attrIdN1 = 14;
    public static final int attrIdN2 = 3;
    public static final int attrIdO1 = 15;
    public static final int attrIdO2 = 4;
    public static final int attrIdP0 = 0;
    public static final int attrIdP1 = 16;
    public static final int attrIdP2 = 5;
    public static final int attrIdQ1 = 17;
    /**
     * The attrId…2 run skips 6 through 9 here: attrIdP2 is 5 and this is 10. It then continues by
     * one per letter up to 15 at attrIdV2.
     */
    public static final int attrIdQ2 = 10;
    public static final int attrIdR1 = 18;
    public static final int attrIdR2 = 11;
    public static final int attrIdS = 1;
    public static final int attrIdS0 = 0;
    public static final int attrIdS1 = 19;
    public static final int attrIdS2 = 12;
    public static final int attrIdT = 2;
    public static final int attrIdT0 = 1;
    public static final int attrIdT1 = 20;
    public static final int attrIdT2 = 13;
    public static final int attrIdU = 3;
    public static final int attrIdU0 = 2;
    public static final int attrIdU1 = 21;
    public static final int attrIdU2 = 14;
    public static final int attrIdV0 = 3;
    public static final int attrIdV1 = 22;
    public static final int attrIdV2 = 15;
    public static final int attrIdW = 0;
    public static final int attrIdX = 1;
    public static final int attrIdX1 = 1;
    public static final int attrIdX2 = 0;
    public static final int attrIdY = 2;
    public static final int attrIdY1 = 5;
    public static final int attrIdY2 = 2;
    public static final int attrIdZ = 3;
    public static final int attrIdZ1 = 7;
    public static final int attrIdZ2 = 3;
    /**
     * A single-element array whose one value also opens styleableNOneAttrs. The two are separate
     * arrays, so writing to one leaves the other unchanged.
     */
    public static final int[] styleableTitleAttr = new int[] {
        16842931
    };
    public static final int attrLowerA2 = 8;
    /**
     * Opens a run of attrLower…3 constants that rise by one per letter with no letter missing,
     * from 4 here through 29 at attrLowerZ3.
     */
    public static final int attrLowerA3 = 4;
    public static final int[] styleableVersionAttr = new int[] {
        16843071
    };
    public static final int attrLowerB = 0;
    public static final int attrLowerB0 = 0;
    public static final int attrLowerB3 = 5;
    public static final int attrLowerC = 1;
    public static final int attrLowerC0 = 1;
    public static final int attrLowerC2 = 0;
    public static final int attrLowerC3 = 6;
    public static final int attrLowerD = 2;
    public static final int attrLowerD0 = 2;
    public static final int attrLowerD2 = 2;
    public static final int attrLowerD3 = 7;
    public static final int attrLowerE = 3;
    public static final int attrLowerE0 = 3;
    public static final int attrLowerE1 = 0;
    public static final int attrLowerE3 = 8;
    /**
     * The plain attrLower letter constants climb with gaps from here: 3 for attrLowerE, then 7, 9
     * and 10, on to 28 at attrLowerS. attrLowerU, attrLowerW and attrLowerZ drop back to 0.
     */
    public static final int attrLowerF = 7;
    public static final int attrLowerF0 = 4;
    public static final int attrLowerF1 = 1;
    public static final int attrLowerF3 = 9;
    public static final int attrLowerG = 9;
    public static final int attrLowerG0 = 5;
    public static final int attrLowerG1 = 2;
    public static final int attrLowerG2 = 0;
    public static final int attrLowerG3 = 10;
    public static final int attrLowerH = 10;
    public static final int attrLowerH0 = 6;
    public static final int attrLowerH1 = 3;
    public static final int attrLowerH2 = 1;
    public static final int attrLowerH3 = 11;
    public static final int attrLowerI = 12;
    public static final int attrLowerI1 = 4;
    public static final int attrLowerI3 = 12;
    public static final int attrLowerJ = 13;
    /**
     * The attrLower…0 run restarts at 1 here after reaching 6 at attrLowerH0. It climbs to 14 at
     * attrLowerW0, then jumps to 17 at attrLowerX0.
     */
    public static final int attrLowerJ0 = 1;
    public static final int attrLowerJ1 = 5;
    public static final int attrLowerJ2 = 0;
    public static final int attrLowerJ3 = 13;
    public static final int attrLowerK = 14;
    public static final int attrLowerK0 = 2;
    public static final int attrLowerK1 = 6;
    public static final int attrLowerK2 = 1;
    public static final int attrLowerK3 = 14;
    public static final int attrLowerL = 15;
    public static final int attrLowerL0 = 3;
    public static final int attrLowerL1 = 7;
    public static final int attrLowerL2 = 2;
    public static final int attrLowerL3 = 15;
    public static final int attrLowerM = 17;
    public static final int attrLowerM0 = 4;
    public static final int attrLowerM1 = 8;
    public static final int attrLowerM2 = 3;
    public static final int attrLowerM3 = 16;
    public static final int attrLowerN = 20;
    public static final int attrLowerN0 = 5;
    public static final int attrLowerN2 = 4;
    public static final int attrLowerN3 = 17;
    public static final int attrLowerO = 22;
    public static final int attrLowerO0 = 6;
    public static final int attrLowerO2 = 5;
    public static final int attrLowerO3 = 18;
    public static final int attrLowerP = 25;
    public static final int attrLowerP0 = 7;
    public static final int attrLowerP1 = 0;
    public static final int attrLowerP2 = 6;
    public static final int attrLowerP3 = 19;
    public static final int attrLowerQ = 26;
    public static final int attrLowerQ0 = 8;
    public static final int attrLowerQ1 = 1;
    public static final int attrLowerQ2 = 7;
    public static final int attrLowerQ3 = 20;
    public static final int attrLowerR = 27;
    public static final int attrLowerR0 = 9;
    public static final int attrLowerR2 = 8;
    public static final int attrLowerR3 = 21;
    public static final int attrLowerS = 28;
    public static final int attrLowerS0 = 10;
    public static final int attrLowerS1 = 0;
    public static final int attrLowerS2 = 9;
    public static final int attrLowerS3 = 22;
    public static final int attrLowerT0 = 11;
    public static final int attrLowerT1 = 1;
    public static final int attrLowerT2 = 10;
    public static final int attrLowerT3 = 23;
    public static final int attrLowerU = 0;
    public static final int attrLowerU0 = 12;
    public static final int attrLowerU1 = 2;
    public static final int attrLowerU2 = 11;
    public static final int attrLowerU3 = 24;
    public static final int attrLowerV0 = 13;
    public static final int attrLowerV1 = 3;
    public static final int attrLowerV2 = 12;
    public static final int attrLowerV3 = 25;
    public static final int attrLowerW = 0;
    public static final int attrLowerW0 = 14;
    public static final int attrLowerW1 = 4;
    public static final int attrLowerW2 = 13;
    public static final int attrLowerW3 = 26;
    public static final int attrLowerX0 = 17;
    public static final int attrLowerX1 = 5;
    public static final int attrLowerX2 = 14;
    public static final int attrLowerX3 = 27;
    public static final int attrLowerY0 = 18;
    public static final int attrLowerY2 = 15;
    public static final int attrLowerY3 = 28;
    public static final int attrLowerZ = 0;
    public static final int attrLowerZ1 = 0;
    public static final int attrLowerZ2 = 16;
    public static final int attrLowerZ3 = 29;
    /**
     * Zero-length, so any index read throws ArrayIndexOutOfBoundsException and a loop over it runs
     * zero times. Since it has no elements, nothing in it can be overwritten even though the array
     * is shared.
     */
    public static final int[] styleableEmpty = new int[0];
    /**
     * Shares 2130903093, 2130903094, 2130903199, 2130903298 and 2130903335 with
     * styleableMainAttrs. It also holds 2130903129, which that array lacks.
     */
    public static final int[] styleableSubsetAttrs = new int[] {
        2130903093, 2130903094, 2130903129, 2130903199, 2130903298, 2130903335
    };
    public static final int[] styleableEAttrs = new int[] {
        2130903181, 2130903211
    };
    public static final int[] styleableFAttrs = new int[] {
        16842994, 2130903107, 2130903108, 2130903225, 2130903226, 2130903250, 2130903285, 2130903286
    };
    /**
     * Holds the same six values in the same order as styleableGTwoAttrs, but it is a different
     * array object. Comparing the two with == gives false, while Arrays.equals gives true.
     */
    public static final int[] styleableOAttrs = new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * 16842960 recurs in styleableZZeroAttrs, styleableROneAttrs, styleableYOneAttrs and
     * styleableHThreeAttrs. 16843161 recurs in styleableQAttrs and styleableHTwoAttrs. A change to
     * either number has to be made in each array on its own.
     */
    public static final int[] styleablePAttrs = new int[] {
        16842960, 16843161
    };
    public static final int[] styleableQAttrs = new int[] {
        16843161, 16843849, 16843850, 16843851
    };
    public static final int[] styleableRAttrs = new int[] {
        16843033, 2130903291, 2130903324, 2130903325
    };
    public static final int[] styleableVAttrs = new int[] {
        16843074, 2130903321, 2130903322, 2130903323
    };
    public static final int[] styleableLowerAAttrs = new int[] {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    /**
     * Has 21 entries. Its first value, 16842804, also opens styleableLowerAAttrs. It also contains
     * 2130903184, 2130903193, 2130903304 and 2130903315, the last four values of
     * styleableJTwoAttrs.
     */
    public static final int[] styleableLowerIAttrs = new int[] {
        16842804, 2130903088, 2130903089, 2130903090, 2130903091, 2130903092, 2130903164, 2130903165,
        2130903166, 2130903167, 2130903169, 2130903170, 2130903171, 2130903172, 2130903182, 2130903184,
        2130903193, 2130903214, 2130903220, 2130903304, 2130903315
    };
    /**
     * The largest array here, with 127 entries in ascending order: two small values first, then
     * the rest starting at 2130903040. Inserting an entry shifts the position of every later one.
     */
    public static final int[] styleableLowerZAttrs = new int[] {
        16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045,
        2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
        2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
        2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
        2130903071, 2130903072, 2130903075, 2130903076, 2130903077, 2130903078, 2130903079, 2130903087,
        2130903099, 2130903100, 2130903101, 2130903102, 2130903103, 2130903104, 2130903110, 2130903111,
        2130903125, 2130903126, 2130903133, 2130903134, 2130903135, 2130903136, 2130903137, 2130903138,
        2130903139, 2130903140, 2130903141, 2130903143, 2130903152, 2130903156, 2130903157, 2130903158,
        2130903161, 2130903163, 2130903174, 2130903175, 2130903176, 2130903177, 2130903178, 2130903201,
        2130903209, 2130903221, 2130903222, 2130903223, 2130903224, 2130903227, 2130903228, 2130903229,
        2130903230, 2130903231, 2130903232, 2130903233, 2130903234, 2130903235, 2130903260, 2130903261,
        2130903262, 2130903263, 2130903265, 2130903271, 2130903272, 2130903273, 2130903274, 2130903278,
        2130903279, 2130903280, 2130903281, 2130903288, 2130903289, 2130903302, 2130903305, 2130903306,
        2130903307, 2130903308, 2130903309, 2130903310, 2130903311, 2130903312, 2130903313, 2130903314,
        2130903336, 2130903337, 2130903339, 2130903340, 2130903355, 2130903357, 2130903358, 2130903359,
        2130903360, 2130903361, 2130903362, 2130903363, 2130903364, 2130903365, 2130903366
    };
    public static final int[] styleableOZeroAttrs = new int[] {
        2130903080
    };
    public static final int[] styleableQZeroAttrs = new int[] {
        16843173, 16843551, 2130903081
    };
    public static final int[] styleableRZeroAttrs = new int[] {
        16843015, 2130903105, 2130903112, 2130903113
    };
    public static final int[] styleableWZeroAttrs = new int[] {
        2130903085, 2130903086, 2130903098, 2130903132, 2130903168, 2130903197, 2130903287, 2130903317
    };
    public static final int[] styleableXZeroAttrs = new int[] {
        2130903185, 2130903186, 2130903187, 2130903188, 2130903189, 2130903190, 2130903191
    };
    public static final int[] styleableYZeroAttrs = new int[] {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130903183, 2130903192, 2130903193, 2130903194,
        2130903345
    };
    public static final int[] styleableZZeroAttrs = new int[] {
        16842755, 16842960, 16842961
    };
    /**
     * The same as styleableZZeroAttrs without its middle value 16842960.
     */
    public static final int[] styleableOneAAttrs = new int[] {
        16842755, 16842961
    };
    public static final int[] styleableOneBAttrs = new int[] {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051
    };
    /**
     * Its first value, 16843173, also opens styleableQZeroAttrs.
     */
    public static final int[] styleableOneCAttrs = new int[] {
        16843173, 16844052
    };
    public static final int[] styleableOneDAttrs = new int[] {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130903160, 2130903162, 2130903248, 2130903283
    };
    public static final int[] styleableNOneAttrs = new int[] {
        16842931, 16842996, 16842997, 16843137
    };
    public static final int[] styleableOOneAttrs = new int[] {
        16843436, 16843437
    };
    public static final int[] styleableROneAttrs = new int[] {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    public static final int[] styleableYOneAttrs = new int[] {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073, 2130903074, 2130903082, 2130903145,
        2130903204, 2130903205, 2130903254, 2130903282, 2130903341
    };
    public static final int[] styleableWOneAttrs = new int[] {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903266, 2130903293
    };
    public static final int[] styleableBTwoAttrs = new int[] {
        16843126, 16843465, 2130903255
    };
    public static final int[] styleableETwoAttrs = new int[] {
        2130903292
    };
    public static final int[] styleableFTwoAttrs = new int[] {
        2130903256, 2130903259
    };
    public static final int[] styleableITwoAttrs = new int[] {
        16842970, 16843039, 16843296, 16843364, 2130903128, 2130903144, 2130903155, 2130903198,
        2130903206, 2130903219, 2130903269, 2130903270, 2130903276, 2130903277, 2130903294, 2130903299,
        2130903356
    };
    public static final int[] styleableATwoAttrs = new int[] {
        16842930, 16843126, 16843131, 16843362, 2130903264
    };
    public static final int[] styleableGTwoAttrs = new int[] {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] styleableHTwoAttrs = new int[] {
        16843161
    };
    public static final int[] styleableITwoBAttrs = new int[] {
        16843044, 16843045, 16843074, 2130903284, 2130903290, 2130903300, 2130903301, 2130903303,
        2130903318, 2130903319, 2130903320, 2130903342, 2130903343, 2130903344
    };
    public static final int[] styleableJTwoAttrs = new int[] {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130903184, 2130903193, 2130903304, 2130903315
    };
    /**
     * Has 30 entries. It repeats 2130903146 through 2130903151, plus 2130903237, 2130903264,
     * 2130903295 and 2130903326, from styleableMainAttrs. Editing one of these numbers in one
     * array leaves the other array unchanged.
     */
    public static final int[] styleableWTwoAttrs = new int[] {
        16842927, 16843072, 2130903106, 2130903130, 2130903131, 2130903146, 2130903147, 2130903148,
        2130903149, 2130903150, 2130903151, 2130903237, 2130903238, 2130903247, 2130903249, 2130903251,
        2130903252, 2130903264, 2130903295, 2130903296, 2130903297, 2130903326, 2130903327, 2130903328,
        2130903329, 2130903330, 2130903331, 2130903332, 2130903333, 2130903334
    };
    public static final int[] styleableAThreeAttrs = new int[] {
        16842752, 16842970, 2130903257, 2130903258, 2130903316
    };
    public static final int[] styleableDThreeAttrs = new int[] {
        16842964, 2130903096, 2130903097
    };
    /**
     * Begins with 16842960, like several arrays above. It is followed by 16842994, which also
     * opens styleableFAttrs.
     */
    public static final int[] styleableHThreeAttrs = new int[] {
        16842960, 16842994, 16842995
    };
}
