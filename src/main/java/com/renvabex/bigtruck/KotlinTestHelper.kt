/*
 * Supplies fixed message strings and integer addition, with one message callable as a static Java
 * method.
 */
package com.renvabex.bigtruck

class KotlinTestHelper {
    fun getMessage(): String {
        return "Hello from Kotlin!"
    }

    fun addNumbers(a: Int, b: Int): Int {
        // Int addition wraps around silently when the sum exceeds the Int range.
        return a + b
    }

    companion object {
        @JvmStatic
        fun getStaticMessage(): String {
            return "From Kotlin companion object message。"
        }
    }
}
