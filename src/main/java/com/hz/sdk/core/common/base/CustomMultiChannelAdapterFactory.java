/*
 * Builds an HZMultiChannelAdapter from a fully qualified class name at runtime. createAdapter
 * wraps create, which loads the class, checks that it is a subtype of HZMultiChannelAdapter, and
 * passes it to the shared instance's internalCreate. internalCreate then calls the class's
 * no-argument constructor reflectively.
 */
package com.hz.sdk.core.common.base;

import com.hz.sdk.core.api.HZMultiChannelAdapter;
import com.hz.sdk.core.utils.LogUtils;

import java.lang.reflect.Constructor;

public class CustomMultiChannelAdapterFactory {

    public static CustomMultiChannelAdapterFactory instance = new CustomMultiChannelAdapterFactory();


    public CustomMultiChannelAdapterFactory() {

    }


    /**
     * Never throws: a null name yields null, and any failure (class not found, wrong type, no
     * no-argument constructor, constructor exception) prints the stack trace and also yields null.
     */
    public static HZMultiChannelAdapter createAdapter(String adapterClassName) {
        try {
            return create(adapterClassName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static HZMultiChannelAdapter create(String adapterClassName) throws Exception {
        if (adapterClassName != null) {
            // asSubclass throws ClassCastException when the loaded class does not extend
            // HZMultiChannelAdapter.
            Class<? extends HZMultiChannelAdapter> cls = Class.forName(adapterClassName).asSubclass(HZMultiChannelAdapter.class);
            return instance.internalCreate(cls);
        }
        return null;

    }

    public HZMultiChannelAdapter internalCreate(Class<? extends HZMultiChannelAdapter> cls) throws Exception {
        if (null == cls) LogUtils.i("can not find adapter");
        Constructor<? extends HZMultiChannelAdapter> ctor = cls.getDeclaredConstructor();
        // Allows a private or package-private no-argument constructor to be invoked.
        ctor.setAccessible(true);
        return ctor.newInstance();
    }

}
