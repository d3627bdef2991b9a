/*
 * Keeps one wrapper around each SharedPreferences file, looked up by name in a static cache, so
 * callers read and write typed values through getInstance. getInstance turns a null or blank name
 * into "spUtils", looks the name up in the map and builds a wrapper only when none is stored. The
 * constructors open the file through the SDK context, so that context must be set before the first
 * call for a name. Each write builds a fresh editor for a single change and then either commits it
 * at once or applies it; the overloads without isCommit pass false and apply.
 */
package com.hz.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.hz.sdk.core.common.base.SDKContext;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manager that help you use SharedPreferences.<br>
 * Instances are cached per preference file name.<br>
 * Every modification is applied asynchronously unless isCommit is true.
 *
 */
public class SPUtils {

	/**
	 * Keyed by the resolved preference name, so the whitespace-free default "spUtils" and any
	 * blank name share one entry; a ConcurrentHashMap lets getInstance read it outside the lock.
	 */
	public static Map<String, SPUtils> instances = new ConcurrentHashMap<String, SPUtils>();
	public SharedPreferences sp = null;

	public SPUtils(String name) {
		sp = SDKContext.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public SPUtils(String name, int mode) {
	    sp = SDKContext.getInstance().getContext().getSharedPreferences(name, mode);
	}

	public static SPUtils getInstance() {
		return getInstance("",  Context.MODE_PRIVATE);
	}

	public static SPUtils getInstance(int mode) {
		return getInstance("", mode);
	}

	public static SPUtils getInstance(String spName) {
		return getInstance(spName,  Context.MODE_PRIVATE);
	}

	/**
	 * Only the first call for a name decides the mode; later calls get the cached wrapper whatever
	 * mode they pass. Example: getInstance("  ", MODE_PRIVATE) and getInstance() both resolve to
	 * "spUtils" and return the same object.
	 */
	public static SPUtils getInstance(String spName, int mode) {
		if (isBlank(spName)) {
			spName = "spUtils";
		}
		SPUtils spUtils = instances.get(spName);
		if (spUtils == null) {
			synchronized (SPUtils.class) {
				// Looked up again under the class lock, so two threads that both missed the first
				// lookup still create only one wrapper for a name.
				spUtils = instances.get(spName);
				if (spUtils == null) {
					spUtils = new SPUtils(spName, mode);
					instances.put(spName, spUtils);
				}
			}
		}
		return spUtils;
	}

	public void clear() {
		clear(false);
	}

	/**
	 * commit writes to disk before returning and its boolean result is dropped here, while apply
	 * updates the in-memory values at once and writes in the background.
	 */
	public void clear(boolean isCommit) {
		if (isCommit) {
			sp.edit().clear().commit();
		} else {
			sp.edit().clear().apply();
		}
	}

	public boolean contains(String key) {
		return sp.contains(key);
	}

	public Map<String, ?> getAll() {
		return sp.getAll();
	}

	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return sp.getBoolean(key, defaultValue);
	}

	/**
	 * Missing keys read as -1 for float, int and long, false for boolean, "" for strings and an
	 * empty set for string sets, so a stored -1 can't be told apart from an absent key without
	 * contains.
	 */
	public float getFloat(String key) {
		return getFloat(key, -1);
	}

	public float getFloat(String key, float defaultValue) {
		return sp.getFloat(key, defaultValue);
	}

	public int getInt(String key) {
		return getInt(key, -1);
	}

	public int getInt(String key, int defaultValue) {
		return sp.getInt(key, defaultValue);
	}

	public long getLong(String key) {
		return getLong(key, -1);
	}

	public long getLong(String key, long defaultValue) {
		return sp.getLong(key, defaultValue);
	}

	public String getString(String key) {
		return getString(key, "");
	}

	public String getString(String key, String defaultValue) {
		return sp.getString(key, defaultValue);
	}

	public Set<String> getStringSet(String key) {
		// When the key is absent the returned default is Collections.emptySet, which is immutable,
		// so callers must copy it before adding to it.
		return getStringSet(key, Collections.<String>emptySet());
	}

	public Set<String> getStringSet(String key, Set<String> defaultValue) {
		return sp.getStringSet(key, defaultValue);
	}

	public void put(String key, float value) {
		put(key, value, false);
	}

	public void put(String key, float value, boolean isCommit) {
		if (isCommit) {
			sp.edit().putFloat(key, value).commit();
		} else {
			sp.edit().putFloat(key, value).apply();
		}
	}

	public void put(String key, int value) {
		put(key, value, false);
	}

	public void put(String key, int value, boolean isCommit) {
		if (isCommit) {
			sp.edit().putInt(key, value).commit();
		} else {
			sp.edit().putInt(key, value).apply();
		}
	}

	public void put(String key, long value) {
		put(key, value, false);
	}

	public void put(String key, long value, boolean isCommit) {
		if (isCommit) {
			sp.edit().putLong(key, value).commit();
		} else {
			sp.edit().putLong(key, value).apply();
		}
	}

	public void put(String key, String value) {
		put(key, value, false);
	}

	public void put(String key, String value, boolean isCommit) {
		if (isCommit) {
			sp.edit().putString(key, value).commit();
		} else {
			sp.edit().putString(key, value).apply();
		}
	}

	public void put(String key, Set<String> value) {
		put(key, value, false);
	}

	public void put(String key, Set<String> value, boolean isCommit) {
		if (isCommit) {
			sp.edit().putStringSet(key, value).commit();
		} else {
			sp.edit().putStringSet(key, value).apply();
		}
	}

	public void put(String key, boolean value) {
		put(key, value, false);
	}

	public void put(String key, boolean value, boolean isCommit) {
		if (isCommit) {
			sp.edit().putBoolean(key, value).commit();
		} else {
			sp.edit().putBoolean(key, value).apply();
		}
	}

	public void remove(String key) {
		remove(key, false);
	}

	public void remove(String key, boolean isCommit) {
		if (isCommit) {
			sp.edit().remove(key).commit();
		} else {
			sp.edit().remove(key).apply();
		}
	}

	// true when the string is null or only whitespace
	public static boolean isBlank(final String str) {
		if (str == null) return true;
		// An empty string skips the loop and counts as blank, the same as null.
		for (int i = 0, len = str.length(); i < len; ++i) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}
