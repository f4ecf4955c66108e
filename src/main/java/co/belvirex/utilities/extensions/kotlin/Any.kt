/*
 * Null check callable on any value, including a null receiver.
 */
package co.belvirex.utilities.extensions.kotlin

fun Any?.isNotNull() = this != null
