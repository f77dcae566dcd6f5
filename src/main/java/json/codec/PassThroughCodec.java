/*
 * Returns values unchanged in both directions for types that TypeUtils.isSimpleType accepts. It is
 * first in both codec lists, so those types never reach later codecs.
 */
package json.codec;

import com.alipay.a.a.i;
import com.alipay.a.a.j;

import app.reflect.TypeUtils;

import java.lang.reflect.Type;

public final class PassThroughCodec implements i, j {

    @Override
    public final boolean a(Class<?> typeFinal) {
        return TypeUtils.isSimpleType(typeFinal);
    }

    @Override
    public final Object a(Object object, Type fType) {
        return object;
    }

    @Override
    public final Object a(Object object) {
        return object;
    }
}
