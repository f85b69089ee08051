package token

/** Null-tolerant value checks used by the model comparisons. */
object Tokens {
    /** Plain equality: null equals only null, and an empty string is not null. */
    @JvmStatic
    fun sameValue(left: Any?, right: Any?): Boolean = left == right

    /**
     * Null and false differ here, while isValid below treats them alike. Choose by whether an
     * unset flag should match a false one.
     */
    @JvmStatic
    fun sameFlag(left: Boolean?, right: Boolean?): Boolean = left == right

    /** Null, empty and whitespace-only strings are blank. */
    @JvmStatic
    fun isBlank(value: String?): Boolean = value.isNullOrBlank()

    /** Only null is unset; an empty string is a set value. */
    @JvmStatic
    fun isUnset(value: Any?): Boolean = value == null

    /** A flag is valid for an emptied value when it is not raised (null or false). */
    @JvmStatic
    fun isValid(flag: Boolean?): Boolean = flag != true
}
