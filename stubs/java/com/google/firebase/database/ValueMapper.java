// Stand-in for Firebase Realtime Database (not served): a working in-memory tree shared by the
// process. Own code, written from what the app calls.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Converts between app objects and tree nodes by reflection. An object is stored through its
 * public getters (getX / isX give the child "x") and public fields, leaving out those marked
 * {@link Exclude}; it is read back through setters (setX) or, failing those, a field named x.
 */
final class ValueMapper {

    private ValueMapper() {
    }

    /**
     * A node for the tree: null, String, Long, Double, Boolean or a TreeMap; lists become maps
     * keyed "0", "1", ...; whole-number doubles become Long, as a stored number reads back.
     */
    @SuppressWarnings("unchecked")
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        // Characters are stored here as one-character strings, whereas the Firebase mapper throws
        // an exception for Character values.
        if (value instanceof Character || value instanceof Enum) {
            return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
        }
        if (value instanceof Number) {
            if (value instanceof Double || value instanceof Float) {
                double d = ((Number) value).doubleValue();
                if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0e15) {
                    return (long) d;
                }
                return d;
            }
            return ((Number) value).longValue();
        }
        TreeMap<String, Object> node = new TreeMap<>(MemoryTree.KEY_ORDER);
        if (value instanceof Map) {
            // A key of any type is stored as its String.valueOf text, whereas the Firebase mapper
            // throws for a map whose keys are not strings.
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) value).entrySet()) {
                putChild(node, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object element : (Collection<Object>) value) {
                putChild(node, String.valueOf(index++), element);
            }
        } else {
            for (Method method : value.getClass().getMethods()) {
                String name = propertyOf(method);
                if (name != null) {
                    try {
                        putChild(node, name, method.invoke(value));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot read " + method, e);
                    }
                }
            }
            for (Field field : value.getClass().getFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && !field.isAnnotationPresent(Exclude.class) && !node.containsKey(field.getName())) {
                    try {
                        putChild(node, field.getName(), field.get(value));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException("cannot read " + field, e);
                    }
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void putChild(Map<String, Object> node, String key, Object value) {
        Object child = toTree(value);
        if (child != null) {
            node.put(key, child);
        }
    }

    /**
     * The child name a public getter stands for, or null when the method is not one.
     */
    private static String propertyOf(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                || method.getDeclaringClass() == Object.class || method.getReturnType() == void.class
                || method.isAnnotationPresent(Exclude.class) || method.isBridge()) {
            return null;
        }
        String name = method.getName();
        if (name.startsWith("get") && name.length() > 3) {
            return decapitalize(name.substring(3));
        }
        if (name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            return decapitalize(name.substring(2));
        }
        return null;
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    @SuppressWarnings("unchecked")
    static <T> T fromPlain(Object value, Class<T> type) {
        return (T) convert(value, type);
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof WildcardType) {
            return rawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[index];
        }
        return Object.class;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object value, Type type) {
        Class<?> raw = rawClass(type);
        if (value == null) {
            if (raw == boolean.class) {
                return false;
            }
            if (raw == char.class) {
                return '\0';
            }
            return raw.isPrimitive() ? convert(0L, raw) : null;
        }
        if (raw == Object.class) {
            return value;
        }
        if (raw == String.class) {
            if (value instanceof Map || value instanceof List) {
                throw new IllegalArgumentException("cannot read " + value.getClass().getSimpleName() + " as String");
            }
            return String.valueOf(value);
        }
        if (raw == boolean.class || raw == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.valueOf(String.valueOf(value));
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            Number number = value instanceof Number ? (Number) value : Double.valueOf(String.valueOf(value));
            if (raw == long.class || raw == Long.class) {
                return number.longValue();
            }
            if (raw == int.class || raw == Integer.class) {
                return number.intValue();
            }
            if (raw == double.class || raw == Double.class) {
                return number.doubleValue();
            }
            if (raw == float.class || raw == Float.class) {
                return number.floatValue();
            }
            if (raw == short.class || raw == Short.class) {
                return number.shortValue();
            }
            if (raw == byte.class || raw == Byte.class) {
                return number.byteValue();
            }
            return number;
        }
        if (raw.isEnum()) {
            return Enum.valueOf((Class<Enum>) raw, String.valueOf(value));
        }
        if (Collection.class.isAssignableFrom(raw)) {
            Collection<Object> elements = value instanceof Map ? ((Map<String, Object>) value).values() : (Collection<Object>) value;
            Collection<Object> result = Set.class.isAssignableFrom(raw) ? new LinkedHashSet<>() : new ArrayList<>();
            for (Object element : elements) {
                result.add(convert(element, typeArgument(type, 0)));
            }
            return result;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Map<String, Object> result = new HashMap<>();
            if (value instanceof List) {
                List<Object> list = (List<Object>) value;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null) {
                        result.put(String.valueOf(i), convert(list.get(i), typeArgument(type, 1)));
                    }
                }
            } else {
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                    result.put(entry.getKey(), convert(entry.getValue(), typeArgument(type, 1)));
                }
            }
            return result;
        }
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("cannot read " + value.getClass().getSimpleName() + " as " + raw.getName());
        }
        return toBean((Map<String, Object>) value, raw);
    }

    private static Object toBean(Map<String, Object> values, Class<?> type) {
        Object bean;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " needs a constructor without arguments", e);
        }
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String name = entry.getKey();
            try {
                // When a key has neither a setter nor a settable field, this stub skips it without
                // any notice, whereas the Firebase mapper logs a warning naming the missing
                // property.
                Method setter = setterOf(type, name);
                if (setter != null) {
                    setter.invoke(bean, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field field = fieldOf(type, name);
                if (field != null) {
                    field.setAccessible(true);
                    field.set(bean, convert(entry.getValue(), field.getGenericType()));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot set " + name + " of " + type.getName(), e);
            }
        }
        return bean;
    }

    private static Method setterOf(Class<?> type, String name) {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : type.getMethods()) {
            if (method.getName().equals(setter) && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers()) && !method.isAnnotationPresent(Exclude.class)) {
                return method;
            }
        }
        return null;
    }

    private static Field fieldOf(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (field.getName().equals(name) && !Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                    return field;
                }
            }
        }
        return null;
    }
}
