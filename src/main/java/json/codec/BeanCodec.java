/*
 * Maps any object field by field. Decoding fills a new instance from an instance of b, and
 * encoding gathers the fields into a map sorted by name. Both directions walk the declared fields
 * of the class and then of each superclass up to Object, skipping static fields. Each field value
 * goes through JsonDecoder.decodeValue or JsonEncoder.toEncodable. The class check accepts every
 * type, so this codec sits last in both codec lists.
 */
package json.codec;

import com.alipay.a.a.i;
import com.alipay.a.a.j;
import com.lorranex.meta.privacy.fix.ReflectionHook;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import org.json.alipay.b;

public final class BeanCodec implements i, j {

    @Override
    public final Object a(Object object, Type type) {
        try {
            if (!(object.getClass().equals(b.class))) {
                return null;
            }

            b json = (b) object;
            Class<?> cls = (Class<?>) type;
            // This needs an accessible no-argument constructor. Any failure here or in field
            // access is rethrown through sneakyThrow.
            Object instance = cls.newInstance();
            while ((!cls.equals(Object.class))) {
                Field[] fields = cls.getDeclaredFields();
                if (fields != null && fields.length > 0) {
                    for (Field field : fields) {
                        String fieldName = field.getName();
                        Type fieldType = field.getGenericType();
                        // Only fields for which json.b(name) is true get set, so every other field
                        // keeps the value the constructor gave it.
                        if (json.b(fieldName) && !Modifier.isStatic(field.getModifiers())) {
                            field.setAccessible(true);
                            Object subObj = JsonDecoder.decodeValue(json.a(fieldName), fieldType);
                            field.set(instance, subObj);
                        }
                    }
                }
                cls = cls.getSuperclass();
            }

            return instance;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean a(Class<?> t) {
        return true;
    }

    @Override
    public final Object a(Object object) {
        Map<String, Object> map = new TreeMap<String, Object>();
        // 先Encode这些变量
        Class<? extends Object> clazz = object.getClass();

        // Subclass fields are visited before superclass ones, so a superclass field with the same
        // name overwrites the earlier map entry.
        while (true) {
            Field[] fields = clazz.getDeclaredFields();
            if (clazz.equals(Object.class)) {
                return map;
            }
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    // Skips this$0, which holds an inner class's reference to its outer instance,
                    // and also skips static fields.
                    if (field != null && !"this$0".equals(field.getName())
                            && !Modifier.isStatic(field.getModifiers())) {
                        boolean access = field.isAccessible();
                        field.setAccessible(true);

                        Object subObj = ReflectionHook.getFieldValue(field, object);
                        Object jsonObject = null;
                        if (subObj != null) {
                            field.setAccessible(access);
                            jsonObject = JsonEncoder.toEncodable(subObj);
                        }
                        // Fields holding null are left out of the map.
                        if (jsonObject != null) {
                            map.put(field.getName(), jsonObject);
                        }
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    // Rethrows checked reflection exceptions unchanged, without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
