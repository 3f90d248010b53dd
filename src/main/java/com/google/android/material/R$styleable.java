/*
 * Holds one int array per styled component, each listing the attribute resource identifiers that
 * component reads. Every field is a public static final array built once when the class
 * initialises. The class has no methods or instance state, so callers only read these arrays. When
 * an array is passed to Android's obtainStyledAttributes, the TypedArray that comes back is
 * indexed by position in that array, so the order of entries sets the index each caller must use.
 * The same identifier often appears in several arrays at different positions.
 */
package com.google.android.material;

/**
 * Only static arrays live here. The final modifier fixes each reference but not the elements, so a
 * write into any array would change what every later reader sees.
 */
public final class R$styleable
{
    /**
     * Eight entries in ascending order, indices 0 to 7; a reader wanting the fourth attribute uses
     * index 3 against a TypedArray built from this array.
     */
    public static final int[] AppBarLayout = new int[] {
        16842964, 
        16843919, 
        16844096, 
        2130969039, 
        2130969067, 
        2130969356, 
        2130969357, 
        2130969765
    };
    /**
     * Three entries, none shared with AppBarLayout, so the two arrays give separate index spaces.
     */
    public static final int[] AppBarLayout_Layout = new int[] { 2130969350, 2130969351, 2130969352 };
    /**
     * Twelve ascending entries; the last, 2130969975, sits at index 11, so index 12 or higher is
     * out of range.
     */
    public static final int[] Badge = new int[] { 
        2130968655,
        2130968666, 
        2130968667, 
        2130968669, 
        2130968670, 
        2130968671, 
        2130969200, 
        2130969201, 
        2130969446, 
        2130969554, 
        2130969974, 
        2130969975
    };
    /**
     * Nine entries; 2130969947 is at index 6 here but at index 18 in Slider, so each array needs
     * its own index.
     */
    public static final int[] BaseProgressIndicator = new int[] { 
        16843065,
        2130969190, 
        2130969227, 
        2130969467, 
        2130969699, 
        2130969701, 
        2130969947, 
        2130969950, 
        2130969955
    };
    /**
     * 2130968663 at index 0 also appears at index 3 in BottomSheetBehavior_Layout and at index 1
     * in FloatingActionButton, so a shared attribute has a different index in each array.
     */
    public static final int[] BottomAppBar = new int[] { 
        2130968663,
        2130969039, 
        2130969084, 
        2130969085, 
        2130969086, 
        2130969087,
        2130969088, 
        2130969193, 
        2130969510, 
        2130969569,
        2130969571,
        2130969572
    };
    public static final int[] BottomNavigationView = new int[] { 16843072, 2130969243 };
    /**
     * Twenty-two entries; positions 13 to 19 hold the seven identifiers of Insets in the same
     * order. An Insets index i therefore matches index i + 13 here; for example, Insets index 3
     * (2130969569) is index 16.
     */
    public static final int[] BottomSheetBehavior_Layout = new int[] { 
        16843039, 
        16843040, 
        16843840, 
        2130968663,
        2130968678, 
        2130968679, 
        2130968680, 
        2130968681,
        2130968682, 
        2130968684, 
        2130968685, 
        2130968686,
        2130969146, 
        2130969403, 
        2130969404, 
        2130969405,
        2130969569, 
        2130969571, 
        2130969572, 
        2130969575,
        2130969692, 
        2130969695
    };
    /**
     * Thirteen entries; 2130968929 is at index 8 here but at index 0 in ShapeableImageView.
     */
    public static final int[] CardView = new int[] { 
        16843071, 
        16843072, 
        2130968782, 
        2130968783, 
        2130968784, 
        2130968786, 
        2130968787,
        2130968788, 
        2130968929, 
        2130968930, 
        2130968932, 
        2130968933, 
        2130968935
    };
    /**
     * Forty-two entries, indices 0 to 41, with the seven smaller identifiers first; 16842804 at
     * index 0 is also index 0 in MaterialTextView, ThemeEnforcement and Tooltip.
     */
    public static final int[] Chip = new int[] { 
        16842804,
        16842901, 
        16842904, 
        16842923, 
        16843039, 
        16843087, 
        16843237, 
        2130968810,
        2130968811, 
        2130968815, 
        2130968816, 
        2130968818, 
        2130968819,
        2130968820, 
        2130968822, 
        2130968823, 
        2130968824,
        2130968825, 
        2130968826, 
        2130968827, 
        2130968828,
        2130968833, 
        2130968834, 
        2130968835, 
        2130968837,
        2130968853, 
        2130968854, 
        2130968855, 
        2130968856,
        2130968857, 
        2130968858, 
        2130968859, 
        2130969056,
        2130969191, 
        2130969205, 
        2130969210, 
        2130969653,
        2130969692, 
        2130969695, 
        2130969703, 
        2130969875,
        2130969890
    };
    /**
     * Seven entries; 2130969688 and 2130969715 sit at indices 4 and 6 here but at indices 1 and 2
     * in MaterialButtonToggleGroup.
     */
    public static final int[] ChipGroup = new int[] { 
        2130968809,
        2130968829, 
        2130968830, 
        2130968831, 
        2130969688, 
        2130969713,
        2130969715
    };
    public static final int[] CircularProgressIndicator = new int[] { 2130969228, 2130969230, 2130969231 };
    public static final int[] ClockFaceView = new int[] { 2130968849, 2130968852 };
    public static final int[] ClockHandView = new int[] { 2130968850, 2130969434, 2130969689 };
    public static final int[] CollapsingToolbarLayout = new int[] { 
        2130968864,
        2130968865, 
        2130968866, 
        2130968936, 
        2130969069, 
        2130969070,
        2130969071, 
        2130969072, 
        2130969073, 
        2130969074,
        2130969075, 
        2130969076, 
        2130969083, 
        2130969141,
        2130969450, 
        2130969674, 
        2130969676, 
        2130969766,
        2130969920, 
        2130969922, 
        2130969923, 
        2130969930,
        2130969934
    };
    public static final int[] CollapsingToolbarLayout_Layout = new int[] { 2130969285, 2130969286 };
    public static final int[] ExtendedFloatingActionButton = new int[] { 
        2130968863, 
        2130969039, 
        2130969077, 
        2130969191,
        2130969703, 
        2130969708
    };
    public static final int[] ExtendedFloatingActionButton_Behavior_Layout = new int[] { 2130968676, 2130968677 };
    /**
     * Seventeen entries, indices 0 to 16; the shape pair 2130969692 and 2130969695 is at indices
     * 13 and 14.
     */
    public static final int[] FloatingActionButton = new int[] { 
        16842766,
        2130968663, 
        2130968664, 
        2130968690, 
        2130969039, 
        2130969056,
        2130969089, 
        2130969090, 
        2130969191, 
        2130969203, 
        2130969449,
        2130969622, 
        2130969653, 
        2130969692, 
        2130969695, 
        2130969703,
        2130969970
    };
    /**
     * Single entry equal to index 0 of ExtendedFloatingActionButton_Behavior_Layout, so index 0
     * reads the same attribute from either array.
     */
    public static final int[] FloatingActionButton_Behavior_Layout = new int[] { 2130968676 };
    public static final int[] FlowLayout = new int[] { 2130969260, 2130969360 };
    public static final int[] ForegroundLinearLayout = new int[] { 16843017, 16843264, 2130969142 };
    /**
     * NavigationRailView holds 2130969569 and 2130969575 at indices 3 and 4, while here they are
     * at 3 and 6.
     */
    public static final int[] Insets = new int[] { 
        2130969403,
        2130969404, 
        2130969405, 
        2130969569, 
        2130969571, 
        2130969572, 
        2130969575
    };
    public static final int[] LinearProgressIndicator = new int[] { 2130969225, 2130969229 };
    public static final int[] MaterialAlertDialog = new int[] { 
        2130968656,
        2130968657, 
        2130968658, 
        2130968659
    };
    public static final int[] MaterialAutoCompleteTextView = new int[] { 16843296, 2130969710, 2130969711 };
    /**
     * Twenty-one entries; 16843191 to 16843194 fill indices 1 to 4 here but indices 0 to 3 in
     * MaterialCalendarItem.
     */
    public static final int[] MaterialButton = new int[] { 
        16842964,
        16843191, 
        16843192, 
        16843193, 
        16843194, 
        16843237, 
        2130968663,
        2130968664, 
        2130968946, 
        2130969039, 
        2130969204, 
        2130969206,
        2130969207, 
        2130969208, 
        2130969211, 
        2130969212,
        2130969653, 
        2130969692, 
        2130969695, 
        2130969767,
        2130969768
    };
    public static final int[] MaterialButtonToggleGroup = new int[] { 2130968808, 2130969688, 2130969715 };
    /**
     * Ten entries, with the single smaller identifier at index 0 and the rest at indices 1 to 9.
     */
    public static final int[] MaterialCalendar = new int[] { 
        16843277, 
        2130968984, 
        2130968985, 
        2130968986, 
        2130968987, 
        2130969517, 
        2130969639, 
        2130970003,
        2130970004, 
        2130970005
    };
    public static final int[] MaterialCalendarItem = new int[] { 
        16843191,
        16843192, 
        16843193, 
        16843194, 
        2130969241, 
        2130969253, 
        2130969254,
        2130969261, 
        2130969262, 
        2130969266
    };
    /**
     * Thirteen entries; the shape pair from MaterialShape sits at indices 8 and 9.
     */
    public static final int[] MaterialCardView = new int[] { 
        16843237,
        2130968785, 
        2130968810, 
        2130968812, 
        2130968813, 
        2130968814, 
        2130968815,
        2130969653, 
        2130969692, 
        2130969695, 
        2130969761, 
        2130969767, 
        2130969768
    };
    public static final int[] MaterialCheckBox = new int[] { 2130968721, 2130968800, 2130969971 };
    public static final int[] MaterialDivider = new int[] { 2130969007, 2130969009, 2130969010, 2130969012, 2130969277 };
    public static final int[] MaterialRadioButton = new int[] { 2130968721, 2130969971 };
    /**
     * Two entries. This pair reappears at indices 7 and 8 in ShapeableImageView, 8 and 9 in
     * MaterialCardView, and 13 and 14 in FloatingActionButton, so code must use the index that
     * belongs to the array it actually passed.
     */
    public static final int[] MaterialShape = new int[] { 2130969692, 2130969695 };
    /**
     * Shares its entries at indices 1 and 2 with MaterialTextView and differs only at index 0.
     */
    public static final int[] MaterialTextAppearance = new int[] { 16843958, 16844159, 2130969359 };
    public static final int[] MaterialTextView = new int[] { 16842804, 16844159, 2130969359 };
    public static final int[] MaterialTimePicker = new int[] { 2130968851, 2130969270 };
    public static final int[] MaterialToolbar = new int[] { 2130969381, 2130969383, 2130969510, 2130969778, 2130969921 };
    public static final int[] NavigationBarActiveIndicator = new int[] { 16843093, 16843097, 16843173, 2130969402, 2130969692 };
    public static final int[] NavigationBarView = new int[] { 
        2130968663,
        2130969039, 
        2130969239, 
        2130969240, 
        2130969245, 
        2130969246,
        2130969250, 
        2130969251, 
        2130969252, 
        2130969264, 
        2130969265,
        2130969266, 
        2130969275, 
        2130969462
    };
    public static final int[] NavigationRailView = new int[] { 2130969184, 2130969248, 2130969463, 2130969569, 2130969575 };
    public static final int[] NavigationView = new int[] { 
        16842931, 
        16842964,
        16842973, 
        16843039, 
        2130968693, 
        2130969009, 
        2130969010,
        2130969028, 
        2130969039, 
        2130969184, 
        2130969240, 
        2130969242,
        2130969244, 
        2130969245, 
        2130969246, 
        2130969247,
        2130969252, 
        2130969253, 
        2130969254, 
        2130969255,
        2130969256, 
        2130969257, 
        2130969258, 
        2130969259,
        2130969263, 
        2130969266, 
        2130969267, 
        2130969462,
        2130969692, 
        2130969695, 
        2130969772, 
        2130969773,
        2130969774, 
        2130969775, 
        2130969942
    };
    public static final int[] RadialViewGroup = new int[] { 2130969434 };
    public static final int[] RangeSlider = new int[] { 2130969469, 2130969973 };
    public static final int[] ScrimInsetsFrameLayout = new int[] { 2130969234 };
    public static final int[] ScrollingViewBehavior_Layout = new int[] { 2130968683 };
    /**
     * Ten ascending entries, none shared with MaterialShape.
     */
    public static final int[] ShapeAppearance = new int[] { 
        2130968941,
        2130968942, 
        2130968943, 
        2130968944, 
        2130968945, 
        2130968947,
        2130968948, 
        2130968949, 
        2130968950, 
        2130968951
    };
    public static final int[] ShapeableImageView = new int[] { 
        2130968929,
        2130968930, 
        2130968931, 
        2130968932, 
        2130968933, 
        2130968934,
        2130968935, 
        2130969692, 
        2130969695, 
        2130969767,
        2130969768
    };
    /**
     * Twenty-two entries, indices 0 to 21, with five smaller identifiers first.
     */
    public static final int[] Slider = new int[] { 
        16842766, 
        16842788, 
        16843078, 
        16843486, 
        16843487, 
        2130969150,
        2130969151, 
        2130969273, 
        2130969274, 
        2130969902, 
        2130969903,
        2130969904, 
        2130969905, 
        2130969906, 
        2130969910,
        2130969911, 
        2130969912, 
        2130969916, 
        2130969947,
        2130969948, 
        2130969949, 
        2130969952
    };
    /**
     * Eight entries; 2130968663 and 2130968664 at indices 4 and 5 also appear together in
     * FloatingActionButton and MaterialButton.
     */
    public static final int[] SnackbarLayout = new int[] { 
        16843039, 
        2130968612, 
        2130968639, 
        2130968660,
        2130968663, 
        2130968664, 
        2130969039, 
        2130969444
    };
    /**
     * One entry, 2130969971, which is the last entry of MaterialCheckBox (index 2) and of
     * MaterialRadioButton (index 1).
     */
    public static final int[] SwitchMaterial = new int[] { 2130969971 };
    /**
     * Twenty-six entries. They run consecutively from 2130969798 up to 2130969819, so index equals
     * value minus 2130969798 only up to index 21; from index 22 onward, 2130969820 and 2130969822
     * are skipped.
     */
    public static final int[] TabLayout = new int[] { 
        2130969798, 
        2130969799, 
        2130969800, 
        2130969801,
        2130969802, 
        2130969803, 
        2130969804, 
        2130969805,
        2130969806, 
        2130969807, 
        2130969808, 
        2130969809,
        2130969810, 
        2130969811, 
        2130969812, 
        2130969813,
        2130969814, 
        2130969815, 
        2130969816, 
        2130969817,
        2130969818, 
        2130969819, 
        2130969821, 
        2130969823,
        2130969824, 
        2130969825
    };
    /**
     * Sixteen entries: twelve smaller identifiers at indices 0 to 11, then four larger ones at
     * indices 12 to 15.
     */
    public static final int[] TextAppearance = new int[] { 
        16842901,
        16842902, 
        16842903, 
        16842904, 
        16842906, 
        16842907, 
        16843105,
        16843106, 
        16843107, 
        16843108, 
        16843692, 
        16844165, 
        2130969130, 
        2130969139,
        2130969830, 
        2130969885
    };
    public static final int[] TextInputEditText = new int[] { 2130969880 };
    /**
     * Sixty-seven entries, indices 0 to 66, the longest array here; the shape pair sits at indices
     * 57 and 58.
     */
    public static final int[] TextInputLayout = new int[] { 
        16842766,
        16842906, 
        16843039, 
        16843071, 
        16843088, 
        16843095,
        16843098, 
        2130968697, 
        2130968698, 
        2130968699,
        2130968700, 
        2130968701, 
        2130968702, 
        2130968703,
        2130968704, 
        2130968705, 
        2130968706, 
        2130968707,
        2130968953, 
        2130968954, 
        2130968955, 
        2130968956,
        2130968957, 
        2130968958, 
        2130969047, 
        2130969048,
        2130969049, 
        2130969050, 
        2130969051, 
        2130969052,
        2130969059, 
        2130969060, 
        2130969061, 
        2130969062,
        2130969063, 
        2130969064, 
        2130969065, 
        2130969068,
        2130969186, 
        2130969187, 
        2130969188, 
        2130969189,
        2130969194, 
        2130969195, 
        2130969196, 
        2130969197,
        2130969579, 
        2130969580, 
        2130969581, 
        2130969582,
        2130969583, 
        2130969594, 
        2130969595, 
        2130969596,
        2130969618, 
        2130969619, 
        2130969620, 
        2130969692,
        2130969695, 
        2130969752, 
        2130969753, 
        2130969754,
        2130969755, 
        2130969756, 
        2130969782, 
        2130969783,
        2130969784
    };
    /**
     * Three entries; index 0 holds the same identifier as index 0 of Chip and Tooltip.
     */
    public static final int[] ThemeEnforcement = new int[] { 16842804, 2130969054, 2130969055 };
    /**
     * Eight entries; the last, 2130968663, appears near the start of several other arrays.
     */
    public static final int[] Tooltip = new int[] { 
        16842804, 
        16842904, 
        16842965, 
        16842998,
        16843071, 
        16843072, 
        16843087, 
        2130968663
    };
}
