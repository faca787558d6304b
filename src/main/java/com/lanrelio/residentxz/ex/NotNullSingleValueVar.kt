package com.lanrelio.residentxz.ex

import kotlin.reflect.KProperty

/**
 * Property delegate that may be assigned only once and must be assigned before it is read.
 */
class NotNullSingleValueVar<T : Any> {
    private var value: T? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("${property.name} not initialized")

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Only the first assignment stores a value; any later one throws, even with an equal
        // value.
        this.value = when (this.value) {
            null -> value
            else -> throw IllegalStateException("${property.name} already initialized")
        }
    }
}
