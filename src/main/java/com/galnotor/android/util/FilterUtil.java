/*
 * Declares an empty class with no fields or methods.
 */
package com.galnotor.android.util;

public class FilterUtil
{
}
