package br.com.db1.kernel.util;

import org.apache.commons.validator.GenericValidator;

/**
 * Helper class to validation. This class follows the facade pattern from the
 * original GenericValidator.
 * 
 */
public class DB1CommonValidator {

    /**
     * Returns true if the value is null or blank (empty after trimming).
     * 
     * @param value
     *            the value validation is being performed on. A
     *            <code>null</code> value is valid.
     * @return Returns true if the value is null or blank.
     */
    public final static boolean isBlankOrNull(String value) {
        // Null, "" and whitespace-only strings such as "   " all return true.
        return GenericValidator.isBlankOrNull(value);
    }

    /**
     * Checks if the field is a valid integer.
     * 
     * @param value
     *            The value validation is being performed on. A
     *            <code>null</code> value for <code>value</code> will cause the
     *            method to return false.
     * @return Returns true if the field is a valid integer.
     */
    public final static boolean isInt(String value) {
        // The blank guard makes null, "" and whitespace-only input return false. The value is
        // passed on untrimmed, so input such as " 12" is left to the delegate to judge. Values
        // outside the int range, e.g. "2147483648", are not valid ints.
        if (!isBlankOrNull(value)) {
            return GenericValidator.isInt(value);
        } else {
            return false;
        }
    }

    /**
     * Checks if the field is a valid long.
     * 
     * @param value
     *            The value validation is being performed on. A
     *            <code>null</code> value for <code>value</code> will cause the
     *            method to return false.
     * @return Returns true if the field is a valid long.
     */
    public final static boolean isLong(String value) {
        // Same blank guard as isInt. Here the range is that of long, so "2147483648" is a valid
        // long even though it is not a valid int.
        if (!isBlankOrNull(value)) {
            return GenericValidator.isLong(value);
        } else {
            return false;
        }
    }

    /**
     * Checks if the field is a valid double.
     * 
     * @param value
     *            The value validation is being performed on. A
     *            <code>null</code> value for <code>value</code> will cause the
     *            method to return false.
     * @return Returns true if the field is a valid double.
     */
    public final static boolean isDouble(String value) {
        // The blank guard returns false before the delegate parses the text.
        if (!isBlankOrNull(value)) {
            return GenericValidator.isDouble(value);
        } else {
            return false;
        }
    }
    
    /**
     * Checks if the field is a valid float.
     * 
     * @param value
     *            The value validation is being performed on. A
     *            <code>null</code> value for <code>value</code> will cause the
     *            method to return false.
     * @return Returns true if the field is a valid float.
     */
    public final static boolean isFloat(String value) {
        // The blank guard returns false before the delegate parses the text.
        if (!isBlankOrNull(value)) {
            return GenericValidator.isFloat(value);
        } else {
            return false;
        }
    }
    
    /**
     * Checks if the field is a valid byte.
     * 
     * @param value
     *            The value validation is being performed on. A
     *            <code>null</code> value for <code>value</code> will cause the
     *            method to return false.
     * @return Returns true if the field is a valid byte.
     */
    public final static boolean isByte(String value) {
        // The accepted range is -128 to 127, so "200" is rejected even though it is a valid int.
        if (!isBlankOrNull(value)) {
            return GenericValidator.isByte(value);
        } else {
            return false;
        }
    }
    
    /**
     * Checks if the field is a credit card number.
     * 
     * @param value
     *            The value validation is being performed on. A
     *            <code>null</code> value for <code>value</code> will cause the
     *            method to return false.
     * @return Returns true if the field is a credit card number.
     */
    public final static boolean isCreditCard(String value) {
        // The blank guard runs first, so the delegate's card-number check only sees non-blank
        // text.
        if (!isBlankOrNull(value)) {
            return GenericValidator.isCreditCard(value);
        } else {
            return false;
        }
    }
    
    /**
     * Checks if the field has email format.
     * 
     * @param value
     *            The value validation is being performed on. A
     *            <code>null</code> value for <code>value</code> will cause the
     *            method to return false.
     * @return Returns true if the field has email format.
     */
    public final static boolean isEmail(String value) {
        // The blank guard runs first, so empty or whitespace-only input is never judged by the
        // email check.
        if (!isBlankOrNull(value)) {
            return GenericValidator.isEmail(value);
        } else {
            return false;
        }
    }
    
    /**
     * Checks if the field is a valid URL address.
     * 
     * @param value
     *            The value validation is being performed on. A
     *            <code>null</code> value for <code>value</code> will cause the
     *            method to return false.
     * @return Returns true if the field is a valid URL address.
     */
    public final static boolean isUrl(String value) {
        // The blank guard runs first, so empty or whitespace-only input is never judged by the URL
        // check.
        if (!isBlankOrNull(value)) {
            return GenericValidator.isUrl(value);
        } else {
            return false;
        }
    }

}
