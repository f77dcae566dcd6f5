/*
 * Encodes a Date as its epoch milliseconds from getTime and decodes it back. Decoding expects a
 * Long, so 0L becomes the epoch instant.
 */
package json.codec;

import com.alipay.a.a.i;
import com.alipay.a.a.j;

import java.lang.reflect.Type;
import java.util.Date;

public final class DateCodec implements i, j {

    @Override
    public final boolean a(Class<?> typeFinal) {
        return Date.class.isAssignableFrom(typeFinal);
    }

    @Override
    public final Object a(Object object, Type type) {
        return new Date(((Long) object).longValue());
    }

    @Override
    public Object a(Object object) {
        Date date = (Date) object;
        return date.getTime();
    }
}
