/*
 * Creates an HZPushAdapter by reflection from a class name. The static createAdapter calls create,
 * which resolves the name with Class.forName, narrows it to HZPushAdapter and asks the shared
 * instance to invoke the declared no-argument constructor.
 */
package com.hz.sdk.core.common.base;

import com.hz.sdk.core.api.HZPushAdapter;
import com.hz.sdk.core.utils.LogUtils;

import java.lang.reflect.Constructor;

public class CustomPushAdapterFactory {

    public static CustomPushAdapterFactory instance = new CustomPushAdapterFactory();


    public CustomPushAdapterFactory() {

    }


    /**
     * Turns every failure into a null return after printing the stack trace; a null name also
     * returns null, without an exception.
     */
    public static HZPushAdapter createAdapter(String adapterClassName) {
        try {
            return create(adapterClassName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static HZPushAdapter create(String adapterClassName) throws Exception {
        if (adapterClassName != null) {
            // Throws ClassNotFoundException for an unknown name, and ClassCastException if the
            // class is not an HZPushAdapter.
            Class<? extends HZPushAdapter> cls = Class.forName(adapterClassName).asSubclass(HZPushAdapter.class);
            return instance.internalCreate(cls);
        }
        return null;

    }

    public HZPushAdapter internalCreate(Class<? extends HZPushAdapter> cls) throws Exception {
        if (null == cls) LogUtils.i("can not find adapter");
        Constructor<? extends HZPushAdapter> ctor = cls.getDeclaredConstructor();
        // Needed so that a non-public no-argument constructor can still be called.
        ctor.setAccessible(true);
        return ctor.newInstance();
    }

}
