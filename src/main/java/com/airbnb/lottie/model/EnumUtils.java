/*
 * Keeps several small enum sets as plain ints and converts them to and from other forms: Android
 * Paint stroke caps and joins, cipher-suite name strings, TLS protocol name strings and a boolean.
 * Value arrays are built lazily by identityValues, stored in static fields by the synchronized
 * cached methods, and handed out as copies by the public values methods. Codes that stand for a
 * Paint constant first pass through unboxedOrdinal, which turns the stored code back into a
 * zero-based index and rejects 0. Several switch-based lookups end in throw null, so a code
 * outside their listed cases surfaces as a NullPointerException rather than as a default value.
 */
package com.airbnb.lottie.model;

import android.graphics.Paint;

import java.util.Objects;

/**
 * Helpers for enums stored as plain ints: each constant is its ordinal plus one, and 0 stands for null.
 */
public abstract class EnumUtils {
    /**
     * Lazily filled caches, one per enum set. Each stays null until its cached method first runs
     * and then keeps that same array. They are public and non-final, so code can also read or
     * replace them without going through the synchronized accessors.
     */
    public static int[] justificationValueCache;
    public static int[] polystarTypeValueCache;
    public static int[] lineCapTypeValueCache;
    public static int[] lineJoinTypeValueCache;
    public static int[] matteTypeValueCache;

    /**
     * Returns a fresh copy of the cached array, so a caller that writes into the result cannot
     * change what later callers see. For example, two calls both yield {1, 2, 3} even if the first
     * result was changed in between.
     */
    public static int[] justificationValues() {
        return (int[]) cachedJustificationValues().clone();
    }

    public static int[] polystarTypeValues() {
        return (int[]) cachedPolystarTypeValues().clone();
    }

    public static int[] lineCapTypeValues() {
        return (int[]) cachedLineCapTypeValues().clone();
    }

    public static int[] lineJoinTypeValues() {
        return (int[]) cachedLineJoinTypeValues().clone();
    }

    public static int[] matteTypeValues() {
        return (int[]) cachedMatteTypeValues().clone();
    }

    /**
     * Public entry point that only delegates. The lookup itself, including its null and
     * unknown-name handling, is done in cipherSuiteValueOf.
     */
    public static int valueOfCipherSuite(String name) {
        return cipherSuiteValueOf(name);
    }

    /**
     * Builds the array on the first call and returns the same instance afterwards. The method is
     * synchronized on the class, so two threads racing on the first call cannot each create and
     * store a separate array. A size of 3 gives {1, 2, 3}, the codes of a three-constant set.
     */
    public static synchronized int[] cachedJustificationValues() {
        if (justificationValueCache == null) {
            justificationValueCache = identityValues(3);
        }
        return justificationValueCache;
    }

    /**
     * Two constants here, so the cache is {1, 2}. These are also the only codes
     * getPolystarTypeValue accepts.
     */
    public static synchronized int[] cachedPolystarTypeValues() {
        if (polystarTypeValueCache == null) {
            polystarTypeValueCache = identityValues(2);
        }
        return polystarTypeValueCache;
    }

    /**
     * Three codes {1, 2, 3}. After unboxedOrdinal they become indices 0, 1 and 2, which toPaintCap
     * maps to BUTT, ROUND and SQUARE.
     */
    public static synchronized int[] cachedLineCapTypeValues() {
        if (lineCapTypeValueCache == null) {
            lineCapTypeValueCache = identityValues(3);
        }
        return lineCapTypeValueCache;
    }

    /**
     * Three codes {1, 2, 3}, one for each ordinal toPaintJoin handles: MITER, ROUND and BEVEL.
     */
    public static synchronized int[] cachedLineJoinTypeValues() {
        if (lineJoinTypeValueCache == null) {
            lineJoinTypeValueCache = identityValues(3);
        }
        return lineJoinTypeValueCache;
    }

    /**
     * Six constants, so the cache is {1, 2, 3, 4, 5, 6}. Nothing else in this class reads these
     * codes.
     */
    public static synchronized int[] cachedMatteTypeValues() {
        if (matteTypeValueCache == null) {
            matteTypeValueCache = identityValues(6);
        }
        return matteTypeValueCache;
    }

    /**
     * Maps an exact cipher-suite name to its 1-based code by testing each literal in turn, so one
     * lookup can cost up to 105 string comparisons. Matching is case-sensitive and accepts only
     * the spellings listed here. For example, 'TLS_RSA_WITH_AES_128_CBC_SHA' yields 30, while
     * 'SSL_RSA_WITH_NULL_MD5' is not listed and is rejected, even though getJavaNameForCipherSuite
     * returns it for code 1.
     */
    public static int cipherSuiteValueOf(String name) {
        // A null name fails here with a NullPointerException that carries this message, before any
        // equals call is made on it.
        Objects.requireNonNull(name, "Name is null");
        // The tests run in code order, 1 through 105 with no gaps. Because of that, each returned
        // number lines up case for case with the switch in getJavaNameForCipherSuite.
        if (name.equals("TLS_RSA_WITH_NULL_MD5")) {
            return 1;
        } else if (name.equals("TLS_RSA_WITH_NULL_SHA")) {
            return 2;
        } else if (name.equals("TLS_RSA_EXPORT_WITH_RC4_40_MD5")) {
            return 3;
        } else if (name.equals("TLS_RSA_WITH_RC4_128_MD5")) {
            return 4;
        } else if (name.equals("TLS_RSA_WITH_RC4_128_SHA")) {
            return 5;
        } else if (name.equals("TLS_RSA_EXPORT_WITH_DES40_CBC_SHA")) {
            return 6;
        } else if (name.equals("TLS_RSA_WITH_DES_CBC_SHA")) {
            return 7;
        } else if (name.equals("TLS_RSA_WITH_3DES_EDE_CBC_SHA")) {
            return 8;
        } else if (name.equals("TLS_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA")) {
            return 9;
        } else if (name.equals("TLS_DHE_DSS_WITH_DES_CBC_SHA")) {
            return 10;
        } else if (name.equals("TLS_DHE_DSS_WITH_3DES_EDE_CBC_SHA")) {
            return 11;
        } else if (name.equals("TLS_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA")) {
            return 12;
        } else if (name.equals("TLS_DHE_RSA_WITH_DES_CBC_SHA")) {
            return 13;
        } else if (name.equals("TLS_DHE_RSA_WITH_3DES_EDE_CBC_SHA")) {
            return 14;
        } else if (name.equals("TLS_DH_anon_EXPORT_WITH_RC4_40_MD5")) {
            return 15;
        } else if (name.equals("TLS_DH_anon_WITH_RC4_128_MD5")) {
            return 16;
        } else if (name.equals("TLS_DH_anon_EXPORT_WITH_DES40_CBC_SHA")) {
            return 17;
        } else if (name.equals("TLS_DH_anon_WITH_DES_CBC_SHA")) {
            return 18;
        } else if (name.equals("TLS_DH_anon_WITH_3DES_EDE_CBC_SHA")) {
            return 19;
        } else if (name.equals("TLS_KRB5_WITH_DES_CBC_SHA")) {
            return 20;
        } else if (name.equals("TLS_KRB5_WITH_3DES_EDE_CBC_SHA")) {
            return 21;
        } else if (name.equals("TLS_KRB5_WITH_RC4_128_SHA")) {
            return 22;
        } else if (name.equals("TLS_KRB5_WITH_DES_CBC_MD5")) {
            return 23;
        } else if (name.equals("TLS_KRB5_WITH_3DES_EDE_CBC_MD5")) {
            return 24;
        } else if (name.equals("TLS_KRB5_WITH_RC4_128_MD5")) {
            return 25;
        } else if (name.equals("TLS_KRB5_EXPORT_WITH_DES_CBC_40_SHA")) {
            return 26;
        } else if (name.equals("TLS_KRB5_EXPORT_WITH_RC4_40_SHA")) {
            return 27;
        } else if (name.equals("TLS_KRB5_EXPORT_WITH_DES_CBC_40_MD5")) {
            return 28;
        } else if (name.equals("TLS_KRB5_EXPORT_WITH_RC4_40_MD5")) {
            return 29;
        } else if (name.equals("TLS_RSA_WITH_AES_128_CBC_SHA")) {
            return 30;
        } else if (name.equals("TLS_DHE_DSS_WITH_AES_128_CBC_SHA")) {
            return 31;
        } else if (name.equals("TLS_DHE_RSA_WITH_AES_128_CBC_SHA")) {
            return 32;
        } else if (name.equals("TLS_DH_anon_WITH_AES_128_CBC_SHA")) {
            return 33;
        } else if (name.equals("TLS_RSA_WITH_AES_256_CBC_SHA")) {
            return 34;
        } else if (name.equals("TLS_DHE_DSS_WITH_AES_256_CBC_SHA")) {
            return 35;
        } else if (name.equals("TLS_DHE_RSA_WITH_AES_256_CBC_SHA")) {
            return 36;
        } else if (name.equals("TLS_DH_anon_WITH_AES_256_CBC_SHA")) {
            return 37;
        } else if (name.equals("TLS_RSA_WITH_NULL_SHA256")) {
            return 38;
        } else if (name.equals("TLS_RSA_WITH_AES_128_CBC_SHA256")) {
            return 39;
        } else if (name.equals("TLS_RSA_WITH_AES_256_CBC_SHA256")) {
            return 40;
        } else if (name.equals("TLS_DHE_DSS_WITH_AES_128_CBC_SHA256")) {
            return 41;
        } else if (name.equals("TLS_DHE_RSA_WITH_AES_128_CBC_SHA256")) {
            return 42;
        } else if (name.equals("TLS_DHE_DSS_WITH_AES_256_CBC_SHA256")) {
            return 43;
        } else if (name.equals("TLS_DHE_RSA_WITH_AES_256_CBC_SHA256")) {
            return 44;
        } else if (name.equals("TLS_DH_anon_WITH_AES_128_CBC_SHA256")) {
            return 45;
        } else if (name.equals("TLS_DH_anon_WITH_AES_256_CBC_SHA256")) {
            return 46;
        } else if (name.equals("TLS_RSA_WITH_AES_128_GCM_SHA256")) {
            return 47;
        } else if (name.equals("TLS_RSA_WITH_AES_256_GCM_SHA384")) {
            return 48;
        } else if (name.equals("TLS_DHE_RSA_WITH_AES_128_GCM_SHA256")) {
            return 49;
        } else if (name.equals("TLS_DHE_RSA_WITH_AES_256_GCM_SHA384")) {
            return 50;
        } else if (name.equals("TLS_DHE_DSS_WITH_AES_128_GCM_SHA256")) {
            return 51;
        } else if (name.equals("TLS_DHE_DSS_WITH_AES_256_GCM_SHA384")) {
            return 52;
        } else if (name.equals("TLS_DH_anon_WITH_AES_128_GCM_SHA256")) {
            return 53;
        } else if (name.equals("TLS_DH_anon_WITH_AES_256_GCM_SHA384")) {
            return 54;
        } else if (name.equals("TLS_EMPTY_RENEGOTIATION_INFO_SCSV")) {
            return 55;
        } else if (name.equals("TLS_ECDH_ECDSA_WITH_NULL_SHA")) {
            return 56;
        } else if (name.equals("TLS_ECDH_ECDSA_WITH_RC4_128_SHA")) {
            return 57;
        } else if (name.equals("TLS_ECDH_ECDSA_WITH_3DES_EDE_CBC_SHA")) {
            return 58;
        } else if (name.equals("TLS_ECDH_ECDSA_WITH_AES_128_CBC_SHA")) {
            return 59;
        } else if (name.equals("TLS_ECDH_ECDSA_WITH_AES_256_CBC_SHA")) {
            return 60;
        } else if (name.equals("TLS_ECDHE_ECDSA_WITH_NULL_SHA")) {
            return 61;
        } else if (name.equals("TLS_ECDHE_ECDSA_WITH_RC4_128_SHA")) {
            return 62;
        } else if (name.equals("TLS_ECDHE_ECDSA_WITH_3DES_EDE_CBC_SHA")) {
            return 63;
        } else if (name.equals("TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA")) {
            return 64;
        } else if (name.equals("TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA")) {
            return 65;
        } else if (name.equals("TLS_ECDH_RSA_WITH_NULL_SHA")) {
            return 66;
        } else if (name.equals("TLS_ECDH_RSA_WITH_RC4_128_SHA")) {
            return 67;
        } else if (name.equals("TLS_ECDH_RSA_WITH_3DES_EDE_CBC_SHA")) {
            return 68;
        } else if (name.equals("TLS_ECDH_RSA_WITH_AES_128_CBC_SHA")) {
            return 69;
        } else if (name.equals("TLS_ECDH_RSA_WITH_AES_256_CBC_SHA")) {
            return 70;
        } else if (name.equals("TLS_ECDHE_RSA_WITH_NULL_SHA")) {
            return 71;
        } else if (name.equals("TLS_ECDHE_RSA_WITH_RC4_128_SHA")) {
            return 72;
        } else if (name.equals("TLS_ECDHE_RSA_WITH_3DES_EDE_CBC_SHA")) {
            return 73;
        } else if (name.equals("TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA")) {
            return 74;
        } else if (name.equals("TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA")) {
            return 75;
        } else if (name.equals("TLS_ECDH_anon_WITH_NULL_SHA")) {
            return 76;
        } else if (name.equals("TLS_ECDH_anon_WITH_RC4_128_SHA")) {
            return 77;
        } else if (name.equals("TLS_ECDH_anon_WITH_3DES_EDE_CBC_SHA")) {
            return 78;
        } else if (name.equals("TLS_ECDH_anon_WITH_AES_128_CBC_SHA")) {
            return 79;
        } else if (name.equals("TLS_ECDH_anon_WITH_AES_256_CBC_SHA")) {
            return 80;
        } else if (name.equals("TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256")) {
            return 81;
        } else if (name.equals("TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384")) {
            return 82;
        } else if (name.equals("TLS_ECDH_ECDSA_WITH_AES_128_CBC_SHA256")) {
            return 83;
        } else if (name.equals("TLS_ECDH_ECDSA_WITH_AES_256_CBC_SHA384")) {
            return 84;
        } else if (name.equals("TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256")) {
            return 85;
        } else if (name.equals("TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384")) {
            return 86;
        } else if (name.equals("TLS_ECDH_RSA_WITH_AES_128_CBC_SHA256")) {
            return 87;
        } else if (name.equals("TLS_ECDH_RSA_WITH_AES_256_CBC_SHA384")) {
            return 88;
        } else if (name.equals("TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256")) {
            return 89;
        } else if (name.equals("TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384")) {
            return 90;
        } else if (name.equals("TLS_ECDH_ECDSA_WITH_AES_128_GCM_SHA256")) {
            return 91;
        } else if (name.equals("TLS_ECDH_ECDSA_WITH_AES_256_GCM_SHA384")) {
            return 92;
        } else if (name.equals("TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256")) {
            return 93;
        } else if (name.equals("TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384")) {
            return 94;
        } else if (name.equals("TLS_ECDH_RSA_WITH_AES_128_GCM_SHA256")) {
            return 95;
        } else if (name.equals("TLS_ECDH_RSA_WITH_AES_256_GCM_SHA384")) {
            return 96;
        } else if (name.equals("TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256")) {
            return 97;
        } else if (name.equals("TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256")) {
            return 98;
        } else if (name.equals("TLS_DHE_RSA_WITH_CHACHA20_POLY1305_SHA256")) {
            return 99;
        } else if (name.equals("TLS_ECDHE_PSK_WITH_CHACHA20_POLY1305_SHA256")) {
            return 100;
        } else if (name.equals("TLS_AES_128_GCM_SHA256")) {
            return 101;
        } else if (name.equals("TLS_AES_256_GCM_SHA384")) {
            return 102;
        } else if (name.equals("TLS_CHACHA20_POLY1305_SHA256")) {
            return 103;
        } else if (name.equals("TLS_AES_128_CCM_SHA256")) {
            return 104;
        } else if (name.equals("TLS_AES_128_CCM_8_SHA256")) {
            return 105;
        }
        // Reached for any name not matched above, including names that differ only in case or
        // prefix. The message appends the given name, so the failing input shows up in the
        // exception.
        throw new IllegalArgumentException("No enum constant io.grpc.okhttp.internal.CipherSuite."
                + name);
    }

    /**
     * Codes 1 to 3 report false and codes 4 and 5 report true. Zero, the null code, and any other
     * value reach throw null and raise a NullPointerException.
     */
    public static boolean isComplete(int CompletionState) {
        switch (CompletionState) {
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return true;
            case 5:
                return true;
            default:
                // Throwing a null expression makes the runtime throw a NullPointerException in its
                // place, so this default case is how an out-of-range code fails.
                throw null;
        }
    }

    /**
     * Returns 1 and 2 unchanged and rejects every other value. For example, 3 or 0 falls out of
     * the switch and ends in a NullPointerException.
     */
    public static int getPolystarTypeValue(int type) {
        switch (type) {
            case 1:
                return 1;

            case 2:
                return 2;
        }

        throw null;
    }

    /**
     * Converts a stored line-cap code to the Android Paint cap. Code 1 gives ordinal 0 and BUTT,
     * and code 2 gives ordinal 1 and ROUND. Every other nonzero code, such as 3 or even 7, falls
     * through to SQUARE. Code 0 never reaches the switch, because unboxedOrdinal throws first.
     */
    public static Paint.Cap toPaintCap(int ShapeStroke$LineCapType) {
        // The code is decoded before the switch, so the case labels here are zero-based ordinals,
        // not the stored 1-based codes.
        switch (unboxedOrdinal(ShapeStroke$LineCapType)) {
            case 0:
                return android.graphics.Paint.Cap.BUTT;

            case 1:
                return android.graphics.Paint.Cap.ROUND;
        }
        return android.graphics.Paint.Cap.SQUARE;
    }

    /**
     * Uses the same decoding as toPaintCap, with three explicit cases: codes 1, 2 and 3 give
     * MITER, ROUND and BEVEL. There is no fallback constant, so a nonzero code outside that range,
     * such as 4 (ordinal 3), returns null. Callers passing such a code get a null Join back.
     */
    public static Paint.Join toPaintJoin(int ShapeStroke$LineJoinType) {
        switch (unboxedOrdinal(ShapeStroke$LineJoinType)) {
            case 0:
                return android.graphics.Paint.Join.MITER;

            case 1:
                return android.graphics.Paint.Join.ROUND;

            case 2:
                return android.graphics.Paint.Join.BEVEL;
        }
        return null;
    }

    /**
     * Reverse of cipherSuiteValueOf for codes 1 to 105. Any other code, 0 included, falls out of
     * the switch and ends in a NullPointerException.
     */
    public static String getJavaNameForCipherSuite(int CipherSuite) {
        switch (CipherSuite) {
            // Codes 1 to 19 map to SSL_-prefixed names, while cipherSuiteValueOf produces these
            // codes only from TLS_-prefixed input. A round trip therefore changes the prefix:
            // 'TLS_RSA_WITH_NULL_MD5' becomes 1, and 1 becomes 'SSL_RSA_WITH_NULL_MD5'.
            case 1:
                return "SSL_RSA_WITH_NULL_MD5";

            case 2:
                return "SSL_RSA_WITH_NULL_SHA";

            case 3:
                return "SSL_RSA_EXPORT_WITH_RC4_40_MD5";

            case 4:
                return "SSL_RSA_WITH_RC4_128_MD5";

            case 5:
                return "SSL_RSA_WITH_RC4_128_SHA";

            case 6:
                return "SSL_RSA_EXPORT_WITH_DES40_CBC_SHA";

            case 7:
                return "SSL_RSA_WITH_DES_CBC_SHA";

            case 8:
                return "SSL_RSA_WITH_3DES_EDE_CBC_SHA";

            case 9:
                return "SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA";

            case 10:
                return "SSL_DHE_DSS_WITH_DES_CBC_SHA";

            case 11:
                return "SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA";

            case 12:
                return "SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA";

            case 13:
                return "SSL_DHE_RSA_WITH_DES_CBC_SHA";

            case 14:
                return "SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA";

            case 15:
                return "SSL_DH_anon_EXPORT_WITH_RC4_40_MD5";

            case 16:
                return "SSL_DH_anon_WITH_RC4_128_MD5";

            case 17:
                return "SSL_DH_anon_EXPORT_WITH_DES40_CBC_SHA";

            case 18:
                return "SSL_DH_anon_WITH_DES_CBC_SHA";

            case 19:
                return "SSL_DH_anon_WITH_3DES_EDE_CBC_SHA";

            // From code 20 on, the returned string is the same one cipherSuiteValueOf accepts, so
            // names round-trip unchanged. For example, 30 returns 'TLS_RSA_WITH_AES_128_CBC_SHA',
            // which maps back to 30.
            case 20:
                return "TLS_KRB5_WITH_DES_CBC_SHA";

            case 21:
                return "TLS_KRB5_WITH_3DES_EDE_CBC_SHA";

            case 22:
                return "TLS_KRB5_WITH_RC4_128_SHA";

            case 23:
                return "TLS_KRB5_WITH_DES_CBC_MD5";

            case 24:
                return "TLS_KRB5_WITH_3DES_EDE_CBC_MD5";

            case 25:
                return "TLS_KRB5_WITH_RC4_128_MD5";

            case 26:
                return "TLS_KRB5_EXPORT_WITH_DES_CBC_40_SHA";

            case 27:
                return "TLS_KRB5_EXPORT_WITH_RC4_40_SHA";

            case 28:
                return "TLS_KRB5_EXPORT_WITH_DES_CBC_40_MD5";

            case 29:
                return "TLS_KRB5_EXPORT_WITH_RC4_40_MD5";

            case 30:
                return "TLS_RSA_WITH_AES_128_CBC_SHA";

            case 31:
                return "TLS_DHE_DSS_WITH_AES_128_CBC_SHA";

            case 32:
                return "TLS_DHE_RSA_WITH_AES_128_CBC_SHA";

            case 33:
                return "TLS_DH_anon_WITH_AES_128_CBC_SHA";

            case 34:
                return "TLS_RSA_WITH_AES_256_CBC_SHA";

            case 35:
                return "TLS_DHE_DSS_WITH_AES_256_CBC_SHA";

            case 36:
                return "TLS_DHE_RSA_WITH_AES_256_CBC_SHA";

            case 37:
                return "TLS_DH_anon_WITH_AES_256_CBC_SHA";

            case 38:
                return "TLS_RSA_WITH_NULL_SHA256";

            case 39:
                return "TLS_RSA_WITH_AES_128_CBC_SHA256";

            case 40:
                return "TLS_RSA_WITH_AES_256_CBC_SHA256";

            case 41:
                return "TLS_DHE_DSS_WITH_AES_128_CBC_SHA256";

            case 42:
                return "TLS_DHE_RSA_WITH_AES_128_CBC_SHA256";

            case 43:
                return "TLS_DHE_DSS_WITH_AES_256_CBC_SHA256";

            case 44:
                return "TLS_DHE_RSA_WITH_AES_256_CBC_SHA256";

            case 45:
                return "TLS_DH_anon_WITH_AES_128_CBC_SHA256";

            case 46:
                return "TLS_DH_anon_WITH_AES_256_CBC_SHA256";

            case 47:
                return "TLS_RSA_WITH_AES_128_GCM_SHA256";

            case 48:
                return "TLS_RSA_WITH_AES_256_GCM_SHA384";

            case 49:
                return "TLS_DHE_RSA_WITH_AES_128_GCM_SHA256";

            case 50:
                return "TLS_DHE_RSA_WITH_AES_256_GCM_SHA384";

            case 51:
                return "TLS_DHE_DSS_WITH_AES_128_GCM_SHA256";

            case 52:
                return "TLS_DHE_DSS_WITH_AES_256_GCM_SHA384";

            case 53:
                return "TLS_DH_anon_WITH_AES_128_GCM_SHA256";

            case 54:
                return "TLS_DH_anon_WITH_AES_256_GCM_SHA384";

            case 55:
                return "TLS_EMPTY_RENEGOTIATION_INFO_SCSV";

            case 56:
                return "TLS_ECDH_ECDSA_WITH_NULL_SHA";

            case 57:
                return "TLS_ECDH_ECDSA_WITH_RC4_128_SHA";

            case 58:
                return "TLS_ECDH_ECDSA_WITH_3DES_EDE_CBC_SHA";

            case 59:
                return "TLS_ECDH_ECDSA_WITH_AES_128_CBC_SHA";

            case 60:
                return "TLS_ECDH_ECDSA_WITH_AES_256_CBC_SHA";

            case 61:
                return "TLS_ECDHE_ECDSA_WITH_NULL_SHA";

            case 62:
                return "TLS_ECDHE_ECDSA_WITH_RC4_128_SHA";

            case 63:
                return "TLS_ECDHE_ECDSA_WITH_3DES_EDE_CBC_SHA";

            case 64:
                return "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA";

            case 65:
                return "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA";

            case 66:
                return "TLS_ECDH_RSA_WITH_NULL_SHA";

            case 67:
                return "TLS_ECDH_RSA_WITH_RC4_128_SHA";

            case 68:
                return "TLS_ECDH_RSA_WITH_3DES_EDE_CBC_SHA";

            case 69:
                return "TLS_ECDH_RSA_WITH_AES_128_CBC_SHA";

            case 70:
                return "TLS_ECDH_RSA_WITH_AES_256_CBC_SHA";

            case 71:
                return "TLS_ECDHE_RSA_WITH_NULL_SHA";

            case 72:
                return "TLS_ECDHE_RSA_WITH_RC4_128_SHA";

            case 73:
                return "TLS_ECDHE_RSA_WITH_3DES_EDE_CBC_SHA";

            case 74:
                return "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA";

            case 75:
                return "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA";

            case 76:
                return "TLS_ECDH_anon_WITH_NULL_SHA";

            case 77:
                return "TLS_ECDH_anon_WITH_RC4_128_SHA";

            case 78:
                return "TLS_ECDH_anon_WITH_3DES_EDE_CBC_SHA";

            case 79:
                return "TLS_ECDH_anon_WITH_AES_128_CBC_SHA";

            case 80:
                return "TLS_ECDH_anon_WITH_AES_256_CBC_SHA";

            case 81:
                return "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256";

            case 82:
                return "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384";

            case 83:
                return "TLS_ECDH_ECDSA_WITH_AES_128_CBC_SHA256";

            case 84:
                return "TLS_ECDH_ECDSA_WITH_AES_256_CBC_SHA384";

            case 85:
                return "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256";

            case 86:
                return "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384";

            case 87:
                return "TLS_ECDH_RSA_WITH_AES_128_CBC_SHA256";

            case 88:
                return "TLS_ECDH_RSA_WITH_AES_256_CBC_SHA384";

            case 89:
                return "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256";

            case 90:
                return "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384";

            case 91:
                return "TLS_ECDH_ECDSA_WITH_AES_128_GCM_SHA256";

            case 92:
                return "TLS_ECDH_ECDSA_WITH_AES_256_GCM_SHA384";

            case 93:
                return "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256";

            case 94:
                return "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384";

            case 95:
                return "TLS_ECDH_RSA_WITH_AES_128_GCM_SHA256";

            case 96:
                return "TLS_ECDH_RSA_WITH_AES_256_GCM_SHA384";

            case 97:
                return "TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256";

            case 98:
                return "TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256";

            case 99:
                return "TLS_DHE_RSA_WITH_CHACHA20_POLY1305_SHA256";

            case 100:
                return "TLS_ECDHE_PSK_WITH_CHACHA20_POLY1305_SHA256";

            case 101:
                return "TLS_AES_128_GCM_SHA256";

            case 102:
                return "TLS_AES_256_GCM_SHA384";

            case 103:
                return "TLS_CHACHA20_POLY1305_SHA256";

            case 104:
                return "TLS_AES_128_CCM_SHA256";

            case 105:
                return "TLS_AES_128_CCM_8_SHA256";
        }
        // Reached only for codes outside 1 to 105.
        throw null;
    }

    /**
     * Codes run from the newest protocol string to the oldest: 1 is 'TLSv1.3' and 5 is 'SSLv3', so
     * a larger code means an older version. Codes outside 1 to 5 raise a NullPointerException.
     */
    public static String getJavaNameForTlsVersion(int TlsVersion) {
        switch (TlsVersion) {
            case 1:
                return "TLSv1.3";

            case 2:
                return "TLSv1.2";

            case 3:
                return "TLSv1.1";

            case 4:
                return "TLSv1";

            case 5:
                return "SSLv3";
        }
        throw null;
    }

    /**
     * Turns a stored 1-based code back into a zero-based ordinal; for example, 3 becomes 2. Zero,
     * the null code, is rejected with a NullPointerException, so the Paint switches never see an
     * ordinal of -1.
     */
    public static int unboxedOrdinal(int EnumType) {
        if (EnumType == 0)
            throw null;
        return EnumType - 1;
    }

    /**
     * Fills an array with 1 to valuesSize, which is the stored code of each constant in
     * declaration order; identityValues(3) returns {1, 2, 3}. A size of 0 returns an empty array.
     * A negative size makes the allocation throw NegativeArraySizeException.
     */
    public static int[] identityValues(int valuesSize) {
        int[] values = new int[valuesSize];
        for (int i = 0; i < values.length; i++) {
            // Adding one keeps 0 out of every values array, so 0 can serve as the null code in
            // unboxedOrdinal and checkNonZero.
            values[i] = i + 1;
        }

        return values;
    }

    /**
     * Guard for the null code: returns quietly for any nonzero value and throws a
     * NullPointerException for 0.
     */
    public static void checkNonZero(int value) {
        if (value == 0)
            throw null;
    }

    /**
     * Compares two codes after checking only the left operand for the null code. A left operand of
     * 0 throws, but a zero right operand is allowed, so equalsUnboxed(2, 0) simply returns false.
     */
    public static boolean equalsUnboxed(int a, int b) {
        if (a == 0)
            throw null;
        return a == b;
    }
}
