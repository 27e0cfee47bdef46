/*
 * Exposes five narrowing conversions, from long, double or float to int and from double or float
 * to long, under short static names. Each one passes its argument unchanged to the matching
 * NumericConversionsBase method, so rounding and out-of-range results are whatever those methods
 * produce.
 */
package app.numeric;

public abstract class NumericConversions extends NumericConversionsBase {

    public static int longToInt(long value) {
        return NumericConversionsBase.convertLongToInt(value);
    }

    public static int doubleToInt(double value) {
        return NumericConversionsBase.convertDoubleToInt(value);
    }

    public static int floatToInt(float value) {
        return NumericConversionsBase.convertFloatToInt(value);
    }

    public static long doubleToLong(double value) {
        return NumericConversionsBase.convertDoubleToLong(value);
    }

    public static long floatToLong(float value) {
        return NumericConversionsBase.convertFloatToLong(value);
    }
}
