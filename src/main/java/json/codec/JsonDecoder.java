/*
 * Turns JSON text or already parsed values into objects of a requested type by trying the
 * registered codecs in list order. fromJson wraps bracketed text in a and braced text in b.
 * decodeValue then hands the value to each codec whose class check accepts the raw type, and keeps
 * the first non-null result.
 */
package json.codec;

import com.alipay.a.a.i;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a;
import org.json.alipay.b;

import app.reflect.TypeUtils;

public final class JsonDecoder {
    public static List<i> decoders = new ArrayList<i>();

    static {
        decoders.add(new PassThroughCodec());
        decoders.add(new EnumCodec());
        decoders.add(new DateCodec());
        decoders.add(new ActivityStack());
        decoders.add(new SetCodec());
        decoders.add(new CollectionCodec());
        decoders.add(new ArrayCodec());
        decoders.add(new BeanCodec());
    }

    public static final Object fromJson(String jsonString, Type type) {
        if (jsonString == null || jsonString.length() == 0) {
            return null;
        }

        String trimmed = jsonString.trim();
        Object json = trimmed;
        // Text that is neither bracketed nor braced stays a trimmed String, so " 42 " is passed on
        // as "42".
        if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
            json = new a(trimmed);
        } else if (trimmed.startsWith("{") && trimmed.endsWith("}")) {
            json = new b(trimmed);
        }

        return decodeValue(json, type);
    }

    @SuppressWarnings("unchecked")
    public static final <T> T decodeValue(Object object, Type type) {

        T result = null;
        Class classOfT = TypeUtils.getRawClass(type);
        for (i decoder : decoders) {
            if (decoder.a(classOfT)) {
                Object decode = decoder.a(object, type);
                if (decode != null) {
                    result = (T) decode;
                    break;
                }
            }
        }

        // Null when no codec accepts the type or every codec that accepts it returned null.
        return result;
    }
}
