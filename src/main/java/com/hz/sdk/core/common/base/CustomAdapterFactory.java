/*
 * Creates HZBaseAdAdapter instances by reflection from a class name. createAdapter turns every
 * failure into a printed stack trace and null, while create propagates the exception. A null name
 * returns null, and the target needs a no-argument constructor of any visibility.
 */
package com.hz.sdk.core.common.base;

import com.hz.sdk.core.api.HZBaseAdAdapter;
import com.hz.sdk.core.utils.LogUtils;

import java.lang.reflect.Constructor;

public class CustomAdapterFactory {

    public static CustomAdapterFactory instance = new CustomAdapterFactory();


    public CustomAdapterFactory() {

    }


    public static HZBaseAdAdapter createAdapter(String adapterClassName) {
        try {
            return create(adapterClassName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static HZBaseAdAdapter create(String adapterClassName) throws Exception {
        if (adapterClassName != null) {
            // A loaded class that does not extend HZBaseAdAdapter makes asSubclass throw
            // ClassCastException before any constructor runs.
            Class<? extends HZBaseAdAdapter> cls = Class.forName(adapterClassName).asSubclass(HZBaseAdAdapter.class);
            return instance.internalCreate(cls);
        }
        return null;

    }

    public HZBaseAdAdapter internalCreate(Class<? extends HZBaseAdAdapter> cls) throws Exception {
        if (null == cls) LogUtils.i("can not find adapter");
        Constructor<? extends HZBaseAdAdapter> ctor = cls.getDeclaredConstructor();
        // Making the constructor accessible lets adapters hide their no-argument constructor from
        // other packages and still be built here.
        ctor.setAccessible(true);
        return ctor.newInstance();
    }
}
