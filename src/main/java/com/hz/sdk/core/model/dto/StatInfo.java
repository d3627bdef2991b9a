/*
 * Plain holder that ties a stats type and id to their stats adapter.
 */
package com.hz.sdk.core.model.dto;

import com.hz.sdk.core.api.HZBaseStatAdapter;

public class StatInfo {

    public String type;

    public String id;

    public HZBaseStatAdapter statAdapter;

}
