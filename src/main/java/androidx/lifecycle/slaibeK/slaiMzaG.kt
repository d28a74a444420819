package androidx.lifecycle.slaibeK

import androidx.lifecycle.slaiNHUB
import androidx.lifecycle.slaiNfDl
import kotlin.reflect.KClass

public class slaiMzaG {
    private val slaiyQSaK: MutableList<slaiEm2u<*>> = arrayListOf()

    public fun slaiC27QA(): slaiNHUB.slaiMvhX =
        slaiMvhX(*slaiyQSaK.toTypedArray())

    public fun <T : slaiNfDl> slaiyQSaK(
        clazz: KClass<T>,
        initializer: (slaindrL) -> T
    ) {
        slaiyQSaK += slaiEm2u(clazz.java, initializer)
    }
}
