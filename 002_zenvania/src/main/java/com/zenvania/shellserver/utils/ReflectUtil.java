/*
 * Wraps Java reflection to read and write fields, read public static fields, and find and invoke
 * methods by name. Lookups that take argument values first map each boxed wrapper to its
 * primitive, so an Integer argument selects an int parameter. Some members log failures and return
 * null or false, while others throw reflection exceptions to the caller.
 */
package com.zenvania.shellserver.utils;

import com.zenvania.utils.LogTool;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {
	private static final String TAG = "ReflectUtil";

	/**
	 * Looks on clazz, or on the object's runtime class when clazz is null, so an inherited field
	 * needs its declaring class passed in. Any failure is logged and gives null, the same result
	 * as a field holding null.
	 */
	public static Object getField(Object object, Class<?> clazz, String fieldName) {
		Object obj = null;
		try {
			Field field;
			if (clazz == null) {
				field = object.getClass().getDeclaredField(fieldName);
			} else {
				field = clazz.getDeclaredField(fieldName);
			}
			field.setAccessible(true);
			obj = field.get(object);
			return obj;
		} catch (Exception e) {
			LogTool.i(TAG, e);
		}
		return obj;
	}

	/**
	 * Recurses up the superclass chain. Example: with the method declared only on Base, the lookup
	 * on Sub fails and the call on Base finds it. Past the top, getSuperclass gives null and the
	 * null check throws.
	 */
	public static Method getMethod(Class<?> clazz, String methodName,
			Class<?>[] params) throws NoSuchMethodException {
		Method method;
		if (clazz == null) {
			throw new NoSuchMethodException("Error method !");
		}
		try {
			method = clazz.getDeclaredMethod(methodName, params);
		} catch (NoSuchMethodException e) {
			method = getMethod(clazz.getSuperclass(), methodName, params);
		}
		return method;
	}

	/**
	 * Searches only the given class, not its superclasses. A null argument leaves a null slot in
	 * the type list, and failures are logged and return null.
	 */
	public static Method getMethod(Class<?> clazz, String methodName,
			Object[] params) {
		Class[] _params = null;

		if (params != null) {
			_params = new Class[params.length];
			for (int i = 0; i < params.length; i++) {
				if (params[i] == null)
					continue;
				if (params[i].getClass().equals(Integer.class)) {
					_params[i] = int.class;
				} else if (params[i].getClass().equals(Float.class)) {
					_params[i] = float.class;
				} else if (params[i].getClass().equals(Double.class)) {
					_params[i] = double.class;
				} else if (params[i].getClass().equals(Boolean.class)) {
					_params[i] = boolean.class;
				} else if (params[i].getClass().equals(Character.class)) {
					_params[i] = char.class;
				} else if (params[i].getClass().equals(Byte.class)) {
					_params[i] = byte.class;
				} else if (params[i].getClass().equals(Short.class)) {
					_params[i] = short.class;
				} else if (params[i].getClass().equals(Long.class)) {
					_params[i] = long.class;
				} else {
					_params[i] = params[i].getClass();
				}
			}
		}
		Method method;
		try {
			method = clazz.getDeclaredMethod(methodName, _params);
		} catch (Exception e) {
			LogTool.i(TAG, e);
			return null;
		}
		return method;
	}

	/**
	 * Searches the object's runtime class and its superclasses, then makes the result accessible
	 * so private methods can be invoked.
	 */
	public static Method getMethod(Object object, String methodName,
			Class<?>[] params) throws NoSuchMethodException {
		Method method = getMethod(object.getClass(), methodName, params);
		method.setAccessible(true);
		return method;
	}

	/**
	 * getField finds only public fields, inherited ones included, and get(null) needs a static
	 * field. Anything else is logged and gives null.
	 */
	public static Object getStaticFieldValue(Class<?> clazz, String fieldName) {
		Object obj = null;
		try {
			Field field;
			field = clazz.getField(fieldName);
			field.setAccessible(true);
			obj = field.get(null);
			return obj;
		} catch (Exception e) {
			LogTool.i(TAG, e);
		}
		return obj;
	}

	public static Object getStaticFieldValue(String className, String fieldName) {
		Object obj = null;
		try {
			// The class is resolved through ReflectUtil's own loader, so a class visible only to
			// another loader fails and gives null.
			Class<?> clazz = ReflectUtil.class.getClassLoader().loadClass(
					className);
			if (clazz != null) {
				Field field = clazz.getField(fieldName);
				field.setAccessible(true);
				obj = field.get(null);
			}
			return obj;
		} catch (Exception e) {
			LogTool.i(TAG, e);
		}
		return obj;
	}

	/**
	 * Example: a single Float argument searches for a method taking one float, walking up the
	 * superclasses. Lookup and invocation exceptions reach the caller.
	 */
	public static Object invokeMethod(Object object, String methodName, Object[] params)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		Class[] _params = null;

		if (params != null) {
			_params = new Class[params.length];
			for (int i = 0; i < params.length; i++) {
				if (params[i] == null)
					continue;
				if (params[i].getClass().equals(Integer.class)) {
					_params[i] = int.class;
				} else if (params[i].getClass().equals(Float.class)) {
					_params[i] = float.class;
				} else if (params[i].getClass().equals(Double.class)) {
					_params[i] = double.class;
				} else if (params[i].getClass().equals(Boolean.class)) {
					_params[i] = boolean.class;
				} else if (params[i].getClass().equals(Character.class)) {
					_params[i] = char.class;
				} else if (params[i].getClass().equals(Byte.class)) {
					_params[i] = byte.class;
				} else if (params[i].getClass().equals(Short.class)) {
					_params[i] = short.class;
				} else if (params[i].getClass().equals(Long.class)) {
					_params[i] = long.class;
				} else {
					_params[i] = params[i].getClass();
				}
			}
		}
		Method method = getMethod(object, methodName, _params);
		return method.invoke(object, params);
	}

	/**
	 * A null method, any exception, or a void method all give null.
	 */
	public static Object invokeMethod(Object object, Method method, Object[] params) {
		Object obj = null;
		if (method != null) {
			method.setAccessible(true);
			try {
				obj = method.invoke(object, params);
			} catch (Exception e) {
				LogTool.i(TAG, e);
			}
		}
		return obj;
	}

	/**
	 * 调用类的静态方法.
	 */
	public static Object invokeMethod(String className, String methodName, ClassLoader classLoader, Object[] params)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, ClassNotFoundException {
		// Passing true initializes the class first. The lookup covers only methods declared on
		// this class, and the receiver given to invoke is ignored for a static method.
		Class<?> c = Class.forName(className, true, classLoader);
		Class[] _params = null;
		if (params != null) {
			_params = new Class[params.length];
			for (int i = 0; i < params.length; i++) {
				if (params[i] == null) continue;
				if (params[i].getClass().equals(Integer.class)) {
					_params[i] = int.class;
				} else if (params[i].getClass().equals(Float.class)) {
					_params[i] = float.class;
				} else if (params[i].getClass().equals(Double.class)) {
					_params[i] = double.class;
				} else if (params[i].getClass().equals(Boolean.class)) {
					_params[i] = boolean.class;
				} else if (params[i].getClass().equals(Character.class)) {
					_params[i] = char.class;
				} else if (params[i].getClass().equals(Byte.class)) {
					_params[i] = byte.class;
				} else if (params[i].getClass().equals(Short.class)) {
					_params[i] = short.class;
				} else if (params[i].getClass().equals(Long.class)) {
					_params[i] = long.class;
				} else {
					_params[i] = params[i].getClass();
				}
			}
		}
		Method method = c.getDeclaredMethod(methodName, _params);
		method.setAccessible(true);
		return method.invoke(c, params);
	}

	public static Object invokeMethod(String className, String methodName, Object[] params)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, ClassNotFoundException {
		// Uses the caller's class loader and the value-based lookup, so a missing method gives
		// null rather than NoSuchMethodException.
		Class<?> c = Class.forName(className);
		Method method = getMethod(c, methodName, params);
		Object obj = null;
		if (method != null) {
			method.setAccessible(true);
			obj = method.invoke(c, params);
		}
		return obj;
	}

	/**
	 * Picks the field the same way getField does. It returns false after logging any failure, and
	 * a boxed value is unwrapped for a primitive field.
	 */
	public static boolean setField(Object object, Class<?> clazz, String fieldName, Object value) {
		try {
			Field field;
			if (clazz == null) {
				field = object.getClass().getDeclaredField(fieldName);
			} else {
				field = clazz.getDeclaredField(fieldName);
			}
			field.setAccessible(true);
			field.set(object, value);
			return true;
		} catch (Exception e) {
			LogTool.i(TAG, e);
		}
		return false;
	}

}
