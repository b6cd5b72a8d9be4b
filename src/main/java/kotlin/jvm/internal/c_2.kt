package kotlin.jvm.internal

import kotlin.reflect.KDeclarationContainer as DeclarationContainer

/** Gives the Java class behind this declaration container. */
interface c_2 : DeclarationContainer {
    fun a(): Class<*>
}
