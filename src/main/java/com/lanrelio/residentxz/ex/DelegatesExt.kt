/*
 * Factory for a property delegate that accepts exactly one non-null assignment.
 */
package com.lanrelio.residentxz.ex

object DelegatesExt {
    fun <T : Any> notNullSingleValue(): NotNullSingleValueVar<T> = NotNullSingleValueVar()
}
