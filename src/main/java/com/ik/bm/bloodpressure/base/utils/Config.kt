/*
 * Holds app-wide constants: request codes, string keys, unit conversion factors, mode codes, and
 * ordered lists of article entries. The FUNCTION enum is the core of the file. Each entry bundles
 * an id, two drawable resources, a title, a lead description and up to eleven title/description
 * pairs of string resources, all filled in by position. The lists group FUNCTION entries into
 * topic sets in their display order. Everything here is a singleton, so the mutable lists and the
 * enum's var properties are shared by every reader.
 */
package com.ik.bm.bloodpressure.base.utils

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R

object Config {

    /**
     * Request codes only have to differ from one another where a single receiver checks them; all
     * six values in this group are distinct.
     */
    const val MY_PERMISSIONS_REQUEST_STORAGE = 111
    const val MY_PERMISSIONS_REQUEST_MANAGE_STORAGE = 120
    const val PERMISSIONS_USAGE = 1121
    const val PERMISSIONS_NOTIFICATION_LISTENER = 114
    const val PERMISSIONS_WRITE_SETTINGS = 115

    const val PICK_AUDIO_FILE_INTENT_ID = 9994

    const val EMPTY = ""
    /**
     * These are string keys, so whatever they match is matched by their text. Renaming a constant
     * is harmless, but editing its text changes what it matches.
     */
    const val UNIT_ID = "unit_id_user"
    const val UNIT_AGE = "unit_user_age"
    const val UNIT_SEX = "unit_gender_sex"
    const val UNIT_HEIGHT_CM = "unit_height"
    const val UNIT_WEIGHT_KG = "unit_weight"
    const val UNIT_BPM = "unit_heart_bpm"
    const val UNIT_STRESS_POINT = "unit_stress_point"

    /**
     * Four distinct codes from 1 to 4. Const vals are inlined into callers at compile time, so a
     * change only takes effect in code that is recompiled.
     */
    const val TYPE_AVERAGE = 1
    const val TYPE_LATEST = 2
    const val TYPE_MIN = 3
    const val TYPE_MAX = 4

    const val TYPE_ID_UPDATE_BMI = "tag_id_update_bmi"
    const val TYPE_ID_UPDATE_PRESSURE = "tag_id_update_pressure"

    /**
     * Multiply inches by 2.54 to get centimetres: 70 in gives 177.8 cm. Divide by the same factor
     * to convert back.
     */
    const val INCH_TO_CM = 2.54
    /**
     * For example, 70 kg × 2.2046 = 154.32 lb.
     */
    const val KG_TO_POUND = 2.2046
    const val FEET_TO_INCH = 12f
    /**
     * For example, 180 cm × 0.032808 ≈ 5.905 ft. With FEET_TO_INCH, the 0.905 ft remainder × 12 ≈
     * 10.9 in, giving about 5 ft 10.9 in.
     */
    const val CM_TO_FEET = 0.032808

    const val DATA_CHILD_INFO = "data_child_infor"

    const val OPEN_MEASURE_HEART = 1
    const val OPEN_NOTE_BLOOD = 2
    const val OPEN_CAL_BMI = 3
    const val NO_OPEN = 4
    const val ALARM_OPEN_FUNCTION = "alarm open function"
    const val MAX_STRESS_POINT = 300f
    /**
     * Equals 24 × 60 × 60 × 1000, which is one day in milliseconds.
     */
    const val TIME_ONE_DAY = 86400000L

    @JvmField
    val LIST_HEART_INFO_ADD = arrayListOf(
        FUNCTION.WHAT_IS_THE_RATE_OF_HEARTBEAT,
        FUNCTION.HEART_RATE_RELATED_FACTORS,
        FUNCTION.RESTING_HEART_RATE,
        FUNCTION.TARGET_HEART_RATE
    )
    const val DATA_DETAIL_INFO = "data open infor detail"

    @JvmField
    val LIST_HEART_RATE = arrayListOf(
        FUNCTION.WHAT_IS_THE_RATE_OF_HEARTBEAT,
        FUNCTION.HEART_RATE_RELATED_FACTORS,
        FUNCTION.RESTING_HEART_RATE,
        FUNCTION.TARGET_HEART_RATE
    )

    @JvmField
    val LIST_STRESS_CONTROL = arrayListOf(
        FUNCTION.MANIFESTATIONS_OF_STRESS,
        FUNCTION.WHAT_ARE_SOME_WAYS_TO_ALLEVIATE_STRESS,
        FUNCTION.MANAGE_STRESS
    )

    @JvmField
    val LIST_BLOOD_PRESSURE = arrayListOf(
        FUNCTION.BLOOD_PRESSURE_MEASUREMENT_MISTAKES,
        FUNCTION.GOAL_HEART_RATE,
        FUNCTION.PROBLEMS_OF_ELEVATED_HEART_RATE,
        FUNCTION.BLOOD_PRESSURE_NUMBERS,
        FUNCTION.UNDERSTAND_HYPOTENSION
    )

    @JvmField
    val LIST_BLOOD_SUGAR = arrayListOf(
        FUNCTION.LEARN_ABOUT_LOW_BLOOD_SUGAR,
        FUNCTION.WHAT_DOES_DIABETES_MEAN,
        FUNCTION.DIABETES_DIAGNOSIS_TESTING,
        FUNCTION.DIABETES_PREVENTION_TECHNIQUES
    )

    /**
     * Because the alarm kind is a Boolean, only these two kinds can be told apart.
     */
    const val ALARM_HEART = true
    const val ALARM_BLOOD = false

    enum class TYPE_DISPLAY_ADAPTER {
        VERTICAL,
        HORIZONTAL,
        SUGGEST
    }

    /**
     * Arguments are positional: id, icon, iconDetail, title, then DesState, then alternating
     * titleStateN and DesStateN for N from 1 to 11. Any slot that is not passed defaults to 0.
     * Android never assigns 0 as a resource id, so 0 here means the slot has no text. Since the
     * properties are var and enum entries are singletons, assigning one changes that entry for the
     * whole process.
     */
    enum class FUNCTION(
        var id: Int,
        var icon: Int, var iconDetail: Int, var title: Int = 0,
        var DesState: Int = 0,
        var titleState1: Int = 0, var DesState1: Int = 0, var titleState2: Int = 0, var DesState2: Int = 0,
        var titleState3: Int = 0, var DesState3: Int = 0, var titleState4: Int = 0, var DesState4: Int = 0,
        var titleState5: Int = 0, var DesState5: Int = 0, var titleState6: Int = 0, var DesState6: Int = 0,
        var titleState7: Int = 0, var DesState7: Int = 0, var titleState8: Int = 0, var DesState8: Int = 0,
        var titleState9: Int = 0, var DesState9: Int = 0, var titleState10: Int = 0, var DesState10: Int = 0,
        var titleState11: Int = 0, var DesState11: Int = 0
    ) {
        KNOW_BP_NUMBERS_NORMAL(1, R.drawable.kg, R.drawable.kg, R.string.afi,
            R.string.app,
            R.string.sa, R.string.sn,
            R.string.a0z, R.string.sm,
            R.string.mg, R.string.aq1,
            R.string.c, R.string.gb,
            R.string.rw, R.string.s3,
            R.string.ry, R.string.si
        ),
        BLOOD_PRESSURE_NUMBERS(28, R.drawable.f1, R.drawable.f2, R.string.cs,
            R.string.ir,
            R.string.ae6, R.string.`is`,
            R.string.ae7, R.string.it,
            R.string.ae8, R.string.iu,
            R.string.ae9, R.string.iv,
            R.string.ae_, R.string.iw,
            R.string.aea, R.string.ix
        ),
        WHAT_IS_THE_RATE_OF_HEARTBEAT(1, R.drawable.ya, R.drawable.yb, R.string.apo,
            R.string.i4,
            R.string.ae4, R.string.a,
            R.string.ae5, R.string.b
        ),
        HEART_RATE_RELATED_FACTORS(2, R.drawable.h4, R.drawable.h5, R.string.nz,
            R.string.iq,
            R.string.aeb, R.string.iy,
            R.string.aec, R.string.iz,
            R.string.aed, R.string.j0,
            R.string.aee, R.string.j1,
            R.string.aef, R.string.j2,
            R.string.aeg, R.string.j3
        ),
        /**
         * A traced example: title is a6b and DesState is j4. titleState1 to titleState3 are 0,
         * which leaves three untitled paragraphs j5, j6 and j7. Every later slot stays 0.
         */
        RESTING_HEART_RATE(3, R.drawable.s_, R.drawable.sa, R.string.a6b,
            R.string.j4,
            0, R.string.j5,
            0, R.string.j6,
            0, R.string.j7
        ),
        /**
         * The trailing 0 fills titleState3. DesState3 is left to its default, also 0, so section 3
         * is empty.
         */
        TARGET_HEART_RATE(4, R.drawable.t0, R.drawable.t1, R.string.acd,
            R.string.j8,
            0, R.string.j9,
            0, R.string.j_,
            0
        ),
        MANIFESTATIONS_OF_STRESS(5, R.drawable.ne, R.drawable.nf, R.string.wl,
            R.string.ja,
            R.string.aeh, R.string.jb,
            R.string.aei, R.string.jc,
            R.string.aej, R.string.jd,
            R.string.afi, R.string.je
        ),
        WHAT_ARE_SOME_WAYS_TO_ALLEVIATE_STRESS(6, R.drawable.y7, R.drawable.y8, R.string.apg,
            R.string.jf,
            R.string.aek, R.string.jg,
            R.string.ael, R.string.jh,
            R.string.aem, R.string.ji,
            R.string.aen, R.string.jj,
            R.string.aeo, R.string.jk,
            R.string.aep, R.string.jl,
            R.string.aeq, R.string.jm,
            0, R.string.jn
        ),
        /**
         * Here titleState3 is set but DesState3 is 0, so section 3 has a heading with no body
         * text.
         */
        MANAGE_STRESS(7, R.drawable.nc, R.drawable.nd, R.string.wj,
            R.string.jo,
            R.string.aer, R.string.jp,
            R.string.aet, R.string.js,
            R.string.aeu, 0,
            R.string.aev, R.string.jt,
            R.string.aew, R.string.ju,
            R.string.aex, R.string.jv,
            R.string.aey, R.string.jw,
            R.string.aez, R.string.jx,
            R.string.af0, R.string.jy,
            R.string.aes, R.string.jq,
            R.string.afi, R.string.jr
        ),
        BLOOD_PRESSURE_MEASUREMENT_MISTAKES(8, R.drawable.ez, R.drawable.f0, R.string.cr,
            R.string.jz,
            R.string.af1, R.string.k0,
            R.string.af2, R.string.k1,
            R.string.af3, R.string.k2,
            R.string.af4, R.string.k3,
            R.string.af5, R.string.k4,
            R.string.af6, R.string.k5,
            R.string.af7, R.string.k6,
            R.string.af8, R.string.k7,
            R.string.af9, R.string.k8
        ),
        GOAL_HEART_RATE(9, R.drawable.h_, R.drawable.ha, R.string.qg,
            R.string.k9,
            0, R.string.k_,
            0, R.string.ka
        ),
        /**
         * DesState is 0, so this entry has no lead description and only two untitled paragraphs.
         */
        PROBLEMS_OF_ELEVATED_HEART_RATE(10, R.drawable.s4, R.drawable.s5, R.string.a4m,
            0,
            0, R.string.i5,
            0, R.string.i6
        ),
        UNDERSTAND_HYPOTENSION(12, R.drawable.y5, R.drawable.y6, R.string.an_,
            R.string.i7,
            R.string.adp, R.string.i8,
            R.string.adq, R.string.i9
        ),
        LEARN_ABOUT_LOW_BLOOD_SUGAR(13, R.drawable.n2, R.drawable.n3, R.string.us,
            R.string.i_,
            R.string.adr, R.string.ia,
            R.string.ads, R.string.ib,
            R.string.adt, R.string.ic
        ),
        /**
         * Only the title and the lead description are set. Every numbered section stays 0.
         */
        WHAT_DOES_DIABETES_MEAN(14, R.drawable.y9, R.drawable.y_, R.string.apl,
            R.string.id
        ),
        DIABETES_DIAGNOSIS_TESTING(15, R.drawable.gx, R.drawable.gy, R.string.l1,
            R.string.ie,
            R.string.adu, R.string.whats_fasting,
            R.string.adv, R.string.ig,
            R.string.adw, R.string.ih,
            R.string.adx, R.string.ii,
            R.string.ady, R.string.ij
        ),
        DIABETES_PREVENTION_TECHNIQUES(16, R.drawable.f3, R.drawable.f4, R.string.l0,
            R.string.ik,
            R.string.adz, R.string.il,
            R.string.ae0, R.string.im,
            R.string.ae1, R.string.`in`,
            R.string.ae2, R.string.io,
            R.string.ae3, R.string.ip
        ),
    }

}
