/*
 * Converts between Java arrays and instances of class a, recursing once per element. Decoding
 * accepts only input whose class is exactly a. For other input it returns null, so JsonDecoder
 * moves on to its next codec. Encoding turns an Object[] into a List of values from
 * JsonEncoder.toEncodable.
 */
package json.codec;

import com.alipay.a.a.i;
import com.alipay.a.a.j;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a;

public final class ArrayCodec implements i, j {

    @Override
    public final boolean a(Class<?> type) {
        return type.isArray();
    }

    @Override
    public final Object a(Object object, Type type) {
        if (!(object.getClass().equals(a.class))) {
            return null;
        }

        a array = (a) object;
        if (type instanceof GenericArrayType) {
            throw new IllegalArgumentException("Does not support generic array!");
        }
        // Only a plain Class reaches this line. For example, String[].class gives String, and each
        // element is decoded to that type through JsonDecoder.decodeValue.
        Class componentType = ((Class<?>) type).getComponentType();
        int length = array.a();
        Object result = Array.newInstance(componentType, length);
        for (int i = 0; i < length; i++) {
            Object element = array.a(i);
            Object value = JsonDecoder.decodeValue(element, componentType);

            Array.set(result, i, value);
        }

        return result;
    }

    @Override
    public final Object a(Object object) {
        Object[] objects = (Object[]) object;
        List<Object> list = new ArrayList<Object>();
        for (Object obj : objects) {
            list.add(JsonEncoder.toEncodable(obj));
        }

        return list;
    }
}
