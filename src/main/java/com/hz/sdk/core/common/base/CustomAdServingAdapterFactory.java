/*
 * Creates ad-serving adapters by reflection from a fully qualified class name. createAdapter wraps
 * create and turns any failure into a printed stack trace and a null result. create resolves the
 * class, requires it to extend HZBaseAdServingAdapter, and lets the shared instance run its
 * no-argument constructor.
 */
package com.hz.sdk.core.common.base;

import com.hz.sdk.core.api.HZBaseAdServingAdapter;
import com.hz.sdk.core.utils.LogUtils;

import java.lang.reflect.Constructor;

public class CustomAdServingAdapterFactory {

    public static CustomAdServingAdapterFactory instance = new CustomAdServingAdapterFactory();


    public CustomAdServingAdapterFactory() {

    }


    public static HZBaseAdServingAdapter createAdapter(String adapterClassName) {
        try {
            return create(adapterClassName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static HZBaseAdServingAdapter create(String adapterClassName) throws Exception {
        if (adapterClassName != null) {
            // asSubclass throws ClassCastException when the named class is not an
            // HZBaseAdServingAdapter, so a wrong name fails here instead of yielding a mistyped
            // adapter.
            Class<? extends HZBaseAdServingAdapter> cls = Class.forName(adapterClassName).asSubclass(HZBaseAdServingAdapter.class);
            return instance.internalCreate(cls);
        }
        return null;

    }

    public HZBaseAdServingAdapter internalCreate(Class<? extends HZBaseAdServingAdapter> cls) throws Exception {
        if (null == cls) LogUtils.i("can not find adapter");
        Constructor<? extends HZBaseAdServingAdapter> ctor = cls.getDeclaredConstructor();
        // setAccessible allows private or package-private no-argument constructors; a class
        // without one has already failed in getDeclaredConstructor with NoSuchMethodException.
        ctor.setAccessible(true);
        return ctor.newInstance();
    }

}
