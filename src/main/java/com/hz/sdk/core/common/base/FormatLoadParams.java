/*
 * Abstract base holding the two load options its subclasses share: a refresh flag and a show
 * location.
 */
package com.hz.sdk.core.common.base;

public abstract class FormatLoadParams {
    public boolean isRefresh;
    public String showLocation;
}
