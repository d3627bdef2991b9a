/*
 * Produces an HZBaseStatAdapter from a class name given as a string. createAdapter is the
 * non-throwing entry; create loads the class, confirms it extends HZBaseStatAdapter and hands it
 * to the shared instance, whose internalCreate calls the declared no-argument constructor.
 */
package com.hz.sdk.core.common.base;

import com.hz.sdk.core.api.HZBaseStatAdapter;
import com.hz.sdk.core.utils.LogUtils;

import java.lang.reflect.Constructor;

public class CustomStatAdapterFactory {

    public static CustomStatAdapterFactory instance = new CustomStatAdapterFactory();


    public CustomStatAdapterFactory() {

    }


    /**
     * Swallows every Throwable, printing its stack trace and returning null; a null name returns
     * null directly.
     */
    public static HZBaseStatAdapter createAdapter(String adapterClassName) {
        try {
            return create(adapterClassName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static HZBaseStatAdapter create(String adapterClassName) throws Exception {
        if (adapterClassName != null) {
            Class<? extends HZBaseStatAdapter> cls = Class.forName(adapterClassName).asSubclass(HZBaseStatAdapter.class);
            return instance.internalCreate(cls);
        }
        return null;

    }

    public HZBaseStatAdapter internalCreate(Class<? extends HZBaseStatAdapter> cls) throws Exception {
        if (null == cls) LogUtils.i("can not find adapter");
        // getDeclaredConstructor throws NoSuchMethodException when the class lacks a no-argument
        // constructor.
        Constructor<? extends HZBaseStatAdapter> ctor = cls.getDeclaredConstructor();
        // Lets the call succeed for private constructors as well.
        ctor.setAccessible(true);
        return ctor.newInstance();
    }
}
