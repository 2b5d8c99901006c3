/*
 * The context that screens and helpers hand to UpdateManager: an Android Context.
 */
package ui

typealias Host = android.content.Context
