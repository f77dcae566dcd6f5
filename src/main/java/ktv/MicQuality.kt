package ktv

class MicQuality {
    private var weak = false
    var weakCount = 0
        private set

    /**
     * From zero, four calls with tx and rx at 5 or more return true on the fourth. Any tx or
     * rx below 5 returns false and lowers the count by one.
     */
    fun updateQuality(tx: Int, rx: Int): Boolean {
        var good = true
        if (tx < 5 || rx < 5) {
            good = false
        }
        if (good && (rx >= 5 && rx >= 5)) {
            weakCount++
        }

        if (good) {
            if (weakCount > 3) {
                // The cap at 4 lets a single tx or rx below 5 drop it to 3.
                weakCount = 4
                weak = true
            }
        } else {
            weakCount--
            if (weakCount < 0) {
                weakCount = 0
            }
            weak = false
        }
        return weak
    }

    override fun toString(): String {
        return "MicNetworkQuality(isWeak=$weak, weakCount=$weakCount)"
    }

    fun isWeak() = weak
}
