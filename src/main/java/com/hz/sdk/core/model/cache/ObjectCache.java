/*
 * Keeps one value in memory, backed by a file whose format each subclass sets through read and
 * write. With cacheEnabled, get reads the file once and reuses the result; without it, every get
 * reads the file again. set replaces the memory copy and writes the file. Both are synchronized on
 * the instance, so one get never sees a set half done.
 */
package com.hz.sdk.core.model.cache;

import java.io.File;

public abstract class ObjectCache<T> {

    //缓存是否有效
    public boolean cacheEnabled;

    public File file;
    public T cachedValue;

    public ObjectCache(File file) {
        this(file, true);
    }

    public ObjectCache(File file, boolean cacheEnabled) {
        this.file = file;
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * 读取文件
     *
     * @param file 文件
     * @return 读取的T对象
     */
    public abstract T read(File file);

    /**
     * 写入文件
     *
     * @param file     文件
     * @param newValue 要写入的T对象
     */
    public abstract void write(File file, T newValue);

    public synchronized T get() {
        if (!cacheEnabled) {
            return read(file);
        }
        // Null here means "not loaded yet", so a read that gives null (StringCache does on
        // failure) is tried again on the next get.
        if (cachedValue == null) {
            cachedValue = read(file);
        }
        return cachedValue;
    }

    public synchronized void set(T newValue) {
        // Memory is updated before the write, so even if the write fails and only logs, later gets
        // still return the new value while caching is on.
        cachedValue = newValue;
        write(file, newValue);
    }
}
