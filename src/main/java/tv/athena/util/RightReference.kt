/*
 * A bound function reference of arity 1 to right on a captured Either receiver. Invoke casts the
 * receiver back to Either and calls right(p1), while name, owner and the JVM signature describe
 * that target for reflection.
 */
package tv.athena.util

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private class RightReference(receiver: Either<*, *>) : FunctionReference(1, receiver), Function1<Any, Either.Right<Any>> {
    override val name: String
        get() = "right"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(Either::class.java)
    }

    override fun getSignature(): String {
        return "right(Ljava/lang/Object;)Ltv/athena/util/Either\$Right;"
    }

    override fun invoke(p1: Any): Either.Right<Any> {
        return (this.receiver as Either<*, *>).right(p1)
    }

}
