/*
 * Stateless static helpers: string and StringBuilder concatenations in fixed orders, two switch
 * lookups that throw on unknown input, small arithmetic, layout inflation and a protobuf size sum.
 */
package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.datastore.preferences.protobuf.CodedOutputStream;

import java.io.PrintWriter;
import java.util.ArrayList;

public abstract class CommonUtils {

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Returns 1 or 2 as given; any other value reaches throw null, which throws
     * NullPointerException.
     */
    public static int normalizeType(int val) {
        switch (val) {
            case 1: return 1;
            case 2: return 2;
        }
        throw null;
    }

    /**
     * Maps 1–4 to 0–3 and 5–11 to 7–13, so 4, 5 and 6 are never returned; for example 5 gives 7,
     * and anything outside 1–11 throws NullPointerException.
     */
    public static int mapVersionCode(int code) {
        switch (code) {
            case 1: return 0;
            case 2: return 1;
            case 3: return 2;
            case 4: return 3;
            case 5: return 7;
            case 6: return 8;
            case 7: return 9;
            case 8: return 10;
            case 9: return 11;
            case 10: return 12;
            case 11: return 13;
        }
        throw null;
    }

    /**
     * For a=5, b=2, c=3, d=1: 3*(5-2)+1 = 10.
     */
    public static float scaleOffset(float a, float b, float c, float d) {
        return c * (a - b) + d;
    }

    /**
     * Integer division truncates toward zero after the multiply: 7, 3, 2, 1 gives 21/2 = 10, plus
     * 1 = 11. A c of 0 throws ArithmeticException, and a*b wraps on int overflow before dividing.
     */
    public static int scaledIndex(int a, int b, int c, int d) {
        return (a * b) / c + d;
    }

    /**
     * The context comes from parent, not container; when attach is true and container is not null,
     * inflate returns container rather than the new view.
     */
    public static View inflateLayout(ViewGroup parent, int layoutId, ViewGroup container, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, container, attach);
    }

    /**
     * Counts from the end starting at 1: index 1 gives the last element, and index 0 or any index
     * above the size throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int index, ArrayList list) {
        return list.get(list.size() - index);
    }

    /**
     * Builds prefix, a, sep, b in that order: 3, 4, "(", "," gives "(3,4".
     */
    public static String concatIntsAndStrings(int a, int b, String prefix, String sep) {
        return new StringBuilder(prefix).append(a).append(sep).append(b).toString();
    }

    /**
     * The string comes first despite the parameter order: 7 and "n" give "n7".
     */
    public static String concatIntAndString(int num, String str) {
        return new StringBuilder(str).append(num).toString();
    }

    public static String concatIntAndTwoStrings(int num, String a, String b) {
        return new StringBuilder(a).append(num).append(b).toString();
    }

    public static String appendIntAndString(int num, String str, StringBuilder sb) {
        sb.append(num);
        sb.append(str);
        return sb.toString();
    }

    public static String concatObject(Object obj, String str) {
        return new StringBuilder(str).append(obj).toString();
    }

    public static String concatTwo(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    public static String concatThree2(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    public static String appendLongAndString(StringBuilder sb, long num, String str) {
        sb.append(num);
        sb.append(str);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuilder newBuilderIntFirst(int num, String a, String b) {
        return new StringBuilder(a).append(num).append(b);
    }

    public static StringBuilder newBuilderLongFirst(long num, String a, String b) {
        return new StringBuilder(a).append(num).append(b);
    }

    public static StringBuilder newBuilderFrom(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * num2 is appended before c: "a", 1, "b", "c", 2 gives "a1b2c".
     */
    public static StringBuilder buildMixed(String a, int num1, String b, String c, int num2) {
        return new StringBuilder(a).append(num1).append(b).append(num2).append(c);
    }

    public static StringBuilder newBuilderTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilderThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /**
     * Prints sb with num appended, then returns a new builder holding prefix; sb itself keeps the
     * number.
     */
    public static StringBuilder appendAndPrint(StringBuilder sb, int num, PrintWriter pw, String prefix) {
        sb.append(num);
        pw.println(sb.toString());
        return new StringBuilder(prefix);
    }

    /**
     * Hex is lowercase and unsigned, so -1 appends ffffffff.
     */
    public static void appendHex(int num, String str, StringBuilder sb) {
        sb.append(Integer.toHexString(num));
        sb.append(str);
    }

    /**
     * Adds the varint byte count of size1 (1 to 5 bytes, with negatives taking 5) to a, b and c; a
     * size1 of 300 counts 2.
     */
    public static int sumEncodedSizes(int size1, int a, int b, int c) {
        return CodedOutputStream.computeUInt32SizeNoTag(size1) + a + b + c;
    }

    public static String plainConcat(String a, String b) {
        return a + b;
    }
}
