/*
 * Reads integer resource ids through reflection on a package's generated R inner classes, named
 * pkgName + ".R$" + type. One variant uses Resources.getSystem().getIdentifier instead.
 * getRFieldByName reports failures as declared checked exceptions, while getRFieldByNames rethrows
 * them unchecked through sneakyThrow. Callers must therefore catch broadly, as the notification
 * builder does with Exception.
 */
package com.tallalix.util;

import android.content.res.Resources;

import java.lang.reflect.Field;

public class RClassUtils
{
	private RClassUtils()
	{
	}

	public static int getColorByName(String pkgName, String name) {
		return getRFieldByNames(pkgName, "color", name);
	}
	public static int getDimenByName(String pkgName, String name) {
		return getRFieldByNames(pkgName, "dimen", name);
	}

	/**
	 * This uses system resources, not reflection, so a missing name returns 0 instead of throwing.
	 */
	public static int getDrawableByName(String pkgName, String name) {
		return getResourceByName(pkgName, "drawable", name);
	}

	public static int getDrawableByNames(String pkgName, String... names) {
		return getRFieldByNames(pkgName, "drawable", names);
	}

	public static int getIdByName(String pkgName, String name)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchFieldException {
		return getRFieldByName(pkgName, "id", name);
	}

	public static int getRFieldByName(String pkgName, String type,
			String fieldName) throws ClassNotFoundException,
			IllegalAccessException, NoSuchFieldException {
		// For example, "com.android.internal" with "dimen" gives the class
		// com.android.internal.R$dimen. getInt(null) reads the static field.
		String insName = pkgName + ".R$" + type;
		Class<?> cls = Class.forName(insName);
		Field field = cls.getField(fieldName);
		return (field != null) ? field.getInt(null) : -1;
	}

	public static int getRFieldByNames(String pkgName, String type,
			String... fieldNames) {
		String insName = pkgName + ".R$" + type;
		try {
			Class<?> cls = Class.forName(insName);
			Field field = null;
			NoSuchFieldException error = null;
			// Names are tried in order, and the first field that exists is returned. Failures for
			// earlier names are then ignored.
			for (String fn : fieldNames) {
				try {
					field = cls.getField(fn);
				} catch (NoSuchFieldException err) {
					error = err;
				}
				if (field != null)
					return field.getInt(null);
			}
			// When no name matches, the exception from the last missing name is thrown. An empty
			// names array skips the loop and returns -1.
			if (error != null)
				throw error;

		} catch (Throwable t) {
			// Every Throwable is rethrown unchanged but unchecked, including
			// ClassNotFoundException and IllegalAccessException.
			throw sneakyThrow(t);
		}
		return -1;
	}

	public static int getResourceByName(String pkgName, String type,
			String name) {
		return Resources.getSystem().getIdentifier(name, type, pkgName);
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original Throwable is thrown as is. The RuntimeException
		// return type lets callers write "throw sneakyThrow(t)" so the compiler sees the path end.
		throw (T) thrown;
	}

}
