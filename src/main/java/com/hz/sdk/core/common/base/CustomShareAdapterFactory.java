/*
 * Instantiates an HZBaseShareAdapter implementation whose class name is known only at runtime.
 * createAdapter delegates to create, which loads and type-checks the class and then relies on the
 * shared instance's internalCreate to run its no-argument constructor through reflection.
 */
package com.hz.sdk.core.common.base;

import com.hz.sdk.core.api.HZBaseShareAdapter;
import com.hz.sdk.core.utils.LogUtils;

import java.lang.reflect.Constructor;

public class CustomShareAdapterFactory {

    public static CustomShareAdapterFactory instance = new CustomShareAdapterFactory();


    public CustomShareAdapterFactory() {

    }


    /**
     * Returns null both for a null name and for any Throwable raised while loading or constructing
     * the class; the stack trace is printed in the second case.
     */
    public static HZBaseShareAdapter createAdapter(String adapterClassName) {
        try {
            return create(adapterClassName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static HZBaseShareAdapter create(String adapterClassName) throws Exception {
        if (adapterClassName != null) {
            // Class.forName also initializes the class, so its static initializers run here.
            Class<? extends HZBaseShareAdapter> cls = Class.forName(adapterClassName).asSubclass(HZBaseShareAdapter.class);
            return instance.internalCreate(cls);
        }
        return null;

    }

    public HZBaseShareAdapter internalCreate(Class<? extends HZBaseShareAdapter> cls) throws Exception {
        if (null == cls) LogUtils.i("can not find adapter");
        Constructor<? extends HZBaseShareAdapter> ctor = cls.getDeclaredConstructor();
        // Opens access to constructors that are not public before invoking them.
        ctor.setAccessible(true);
        return ctor.newInstance();
    }
}
