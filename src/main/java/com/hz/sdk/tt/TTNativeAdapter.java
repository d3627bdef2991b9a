/*
 * Declares an empty class with no fields or methods.
 */
package com.hz.sdk.tt;

public class TTNativeAdapter {

}
