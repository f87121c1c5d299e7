package br.com.db1.myBatisPersistence.util;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Id;

/**
 * Helpers of the MyBatis persistence.
 */
public final class MyBatisUtil {

	private MyBatisUtil() {
	}

	/**
	 * @param keysAndValues key, value, key, value...
	 * @return map of the statement's parameters
	 */
	public static Map<String, Object> createMap(Object... keysAndValues) {
		Map<String, Object> map = new HashMap<String, Object>();
		// A trailing key without a value is ignored. Keys are turned into text, so a null key
		// becomes "null".
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
		}
		return map;
	}

	/**
	 * @return the field annotated with @Id
	 */
	public static Field getIdField(Class<?> type) {
		// Only the class's own fields are searched, so an @Id declared in a superclass is not
		// found and the call throws.
		for (Field field : type.getDeclaredFields()) {
			if (field.isAnnotationPresent(Id.class)) {
				field.setAccessible(true);
				return field;
			}
		}
		throw new IllegalArgumentException("No @Id in " + type.getName());
	}

	/**
	 * @return the entity's id, or null when it is null or 0 (a new entity)
	 */
	public static Object getId(Object entity) {
		try {
			Object id = getIdField(entity.getClass()).get(entity);
			return isUnset(id) ? null : id;
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return whether the value is null or 0, a number not given yet
	 */
	public static boolean isUnset(Object value) {
		// Any Number whose long value is 0 counts as unset. A BigDecimal 0.5 gives 0, so it is
		// unset too.
		return value == null || value instanceof Number && ((Number) value).longValue() == 0;
	}
}
