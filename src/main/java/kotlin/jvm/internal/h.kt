package kotlin.jvm.internal

import kotlin.Function as FunctionType

/** A function type that reports its number of parameters. */
interface h<out R> : FunctionType<R> {
    val arity: Int
}
