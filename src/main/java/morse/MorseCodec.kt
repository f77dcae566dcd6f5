/*
 * Decodes Morse code hidden in zero-width characters back into letters and digits. decodeToBuilder
 * first turns each zero-width character into a dot, dash or slash, and wraps any other character
 * in slashes. It then splits the result on slashes and looks each piece up in decodeMap, which
 * init fills from the digit, letter and unknown tables. Pieces with no entry pass through
 * unchanged.
 */
package morse

internal object MorseCodec {

    private val letterCodes = listOf(
        ".-",
        "-...",
        "-.-.",
        "-..",
        ".",
        "..-.",
        "--.",
        "....",
        "..",
        ".---",
        "-.-",
        ".-..",
        "--",
        "-.",
        "---",
        ".--.",
        "--.-",
        ".-.",
        "...",
        "-",
        "..-",
        "...-",
        ".--",
        "-..-",
        "-.--",
        "--.."
    )

    private val digitCodes = listOf(
        "-----",
        ".----",
        "..---",
        "...--",
        "....-",
        ".....",
        "-....",
        "--...",
        "---..",
        "----."
    )

     private var unknownCode = "--...."

    // zero-width characters (ZWJ, ZWNJ, ZWSP) mapped to Morse symbols
    private val specialCodes = mapOf<Int, String>(
        8205 to "-",
        8204 to ".",
        8203 to "/"
    )

    private val decodeMap: HashMap<String, String> = HashMap()

    /**
     * Keys never clash, because digit codes have five symbols, letter codes one to four, and the
     * unknown code six.
     */
    init {
        var code = 0
        digitCodes.forEach {
            decodeMap[it] = code.toString()
            code++
        }
        code = 0
        letterCodes.forEach {
            // Position picks the letter: index 0 (".-") gives 'a', index 1 gives 'b', and so on.
            decodeMap[it] = ('a'.code + code).toChar().toString()
            code++
        }
        decodeMap[unknownCode] = "\u203b"
    }

    fun decodeToBuilder(content: CharSequence): StringBuilder {
        val codes = StringBuilder()
        for (c in content) {
            if (specialCodes[c.code] != null) {
                codes.append(specialCodes[c.code])
            } else {
                // The slashes make the character its own piece after the split, so it is kept as
                // is unless it matches a code.
                codes.append("/")
                codes.append(c)
                codes.append("/")
            }
        }
        // Example: ZWNJ, ZWJ, ZWSP build ".-/", which splits into ".-" and "", giving "a" followed
        // by nothing.
        val codeList = codes.split("/")
        val decodeBuilder = StringBuilder()
        for (code in codeList) {
            // Empty pieces from adjacent slashes append nothing.
            decodeBuilder.append(decodeMap[code] ?: code)
        }
        return decodeBuilder
    }

    fun decode(content: CharSequence): String {
        return decodeToBuilder(content).toString()
    }


}
