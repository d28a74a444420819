package androidx.lifecycle.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

// InitializerViewModelFactoryBuilder on lifecycle 2.3.1 (which has no CreationExtras: initializers take none).
public class InitializerViewModelFactoryBuilder {
    private val initializers: MutableList<Pair<Class<*>, () -> ViewModel>> = arrayListOf()

    public fun build(): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Lookup is by exact class and the first registration wins, so a subclass or an
                // unregistered class throws instead of falling back to a parent's initializer.
                val initializer = initializers.firstOrNull { it.first == modelClass }
                    ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
                return modelClass.cast(initializer.second())!!
            }
        }

    public fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: () -> T
    ) {
        // Duplicates are kept in the list, but create only ever uses the earliest one for a class.
        initializers += clazz.java to initializer
    }
}
