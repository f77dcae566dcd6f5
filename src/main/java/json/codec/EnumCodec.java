/*
 * Encodes an enum constant as its name(). Decoding calls Enum.valueOf on the input's toString,
 * which throws for names that are not in the enum.
 */
package json.codec;

import com.alipay.a.a.i;
import com.alipay.a.a.j;

import java.lang.reflect.Type;

public final class EnumCodec implements i, j {

    @Override
    public final boolean a(Class<?> type) {
        return Enum.class.isAssignableFrom(type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object a(Object object, Type type) {
        return Enum.valueOf((Class<Enum>) type, object.toString());
    }

    @Override
    public Object a(Object object) {
        return ((Enum<?>) object).name();
    }
}
