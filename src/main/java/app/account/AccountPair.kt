package app.account

import androidx.core.util.Pair

class AccountPair {

    /** 1 for the bare pair compared against [Pair], 0 for an account id with an id. */
    @JvmField
    val mode: Int

    @JvmField
    var accountId: String? = null

    @JvmField
    var id: String? = null

    constructor(accountId: String, id: String) {
        mode = 0
        this.accountId = accountId
        this.id = id
    }

    /** In pair mode, checks against a [Pair] by delegating to the
     * [Object.equals] methods of the underlying objects; otherwise compares identity.
     */
    override fun equals(o: Any?): Boolean {
        if (mode != 1) {
            return super.equals(o)
        }
        if (o is Pair<*, *>) {
            return o.first == accountId && o.second == id
        }
        return false
    }

    /** In pair mode, computes a hash code using the hash codes of the underlying objects.
     */
    override fun hashCode(): Int {
        if (mode != 1) {
            return super.hashCode()
        }
        return accountId.hashCode() xor id.hashCode()
    }

    constructor() {
        mode = 1
    }

    override fun toString(): String {
        if (mode != 1) {
            return super.toString()
        }
        return "Pair{" +
                accountId + " " +
                id +
                "}"
    }
}
