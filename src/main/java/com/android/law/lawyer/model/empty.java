/*
 * Class with no fields, constructors or methods of its own.
 */
package com.android.law.lawyer.model;

public class empty {
}
