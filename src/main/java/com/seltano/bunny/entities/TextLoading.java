/*
 * Declares a class with no fields, constructors or methods beyond Java's defaults.
 */
package com.seltano.bunny.entities;

public class TextLoading {
}
