package androidx.lifecycle.slaibeK

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

// InitializerViewModelFactoryBuilder on lifecycle 2.3.1 (which has no CreationExtras: initializers take none).
public class slaiMzaG {
    private val slaiyQSaK: MutableList<Pair<Class<*>, () -> ViewModel>> = arrayListOf()

    public fun slaiC27QA(): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val initializer = slaiyQSaK.firstOrNull { it.first == modelClass }
                    ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
                return modelClass.cast(initializer.second())!!
            }
        }

    public fun <T : ViewModel> slaiyQSaK(
        clazz: KClass<T>,
        initializer: () -> T
    ) {
        slaiyQSaK += clazz.java to initializer
    }
}
