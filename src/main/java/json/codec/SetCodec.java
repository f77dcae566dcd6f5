/*
 * Decodes an instance of a into a new HashSet. Each item is decoded to the first type argument, or
 * to Object for a raw Set. Other input gives null, and only the decoding side is implemented.
 */
package json.codec;

import com.alipay.a.a.i;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

import org.json.alipay.a;

public final class SetCodec implements i {
    @Override
    public final boolean a(Class<?> type) {
        return Set.class.isAssignableFrom(type);
    }

    @Override
    public final Object a(Object object, Type type) {
        if (!(object.getClass().equals(a.class))) {
            return null;
        }

        a jsonArray = (a) object;
        Set<Object> rsSet = new HashSet<Object>();

        Type itemType = Object.class;
        if (type instanceof ParameterizedType) {
            itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        for (int i = 0; i < jsonArray.a(); i++) {
            Object itemObject = jsonArray.a(i);
            Object decodeValue = JsonDecoder.decodeValue(itemObject, itemType);
            rsSet.add(decodeValue);
        }
        return rsSet;
    }
}
