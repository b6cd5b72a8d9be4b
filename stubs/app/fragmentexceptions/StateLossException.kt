// Stand-in for the Fragmentation library AfterSaveStateTransactionWarning; called members only.
package app.fragmentexceptions

class StateLossException(override val message: String, val code: Int) : RuntimeException(message)
