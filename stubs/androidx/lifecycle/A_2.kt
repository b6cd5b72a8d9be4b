// Stand-in for an obfuscated androidx.lifecycle internal: `d` is the initializer a ViewModel initializer holds.
package androidx.lifecycle

class A_2 {
    fun interface d {
        fun invoke(extras: Any?): Any?
    }
}
