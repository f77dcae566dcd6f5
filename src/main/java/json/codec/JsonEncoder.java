/*
 * Converts objects into encodable values through the registered encoders, then renders them as
 * JSON text. toEncodable tries the encoders in list order and returns the first non-null result.
 * The collection, array and bean codecs call back into toEncodable for nested values. SetCodec is
 * not in this list, so sets are encoded by CollectionCodec as Lists.
 */
package json.codec;

import com.alipay.a.a.j;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.alipay.a;
import org.json.alipay.b;

import app.reflect.TypeUtils;

public final class JsonEncoder {
    public static List<j> encoders = new ArrayList<j>();

    static {
        encoders.add(new PassThroughCodec());
        encoders.add(new EnumCodec());
        encoders.add(new DateCodec());
        encoders.add(new ActivityStack());
        encoders.add(new CollectionCodec());
        encoders.add(new ArrayCodec());
        encoders.add(new BeanCodec());
    }

    public static Object toEncodable(Object object) {
        if (object == null) {
            return null;
        }
        Object result = null;
        for (j encoder : encoders) {
            if (encoder.a(object.getClass())) {
                result = encoder.a(object);
                if (result != null) {
                    return result;
                }
            }
        }

        throw new IllegalArgumentException("Unsupported Class : " + object.getClass());
    }

    public static String toJsonString(Object object) {
        if (object == null) {
            return null;
        }

        String result = null;
        Object jsonObject = toEncodable(object);
        // There are three output shapes. A simple value goes to b.c as its toString. A Collection,
        // such as the List from CollectionCodec or ArrayCodec, is wrapped in a. A Map, such as the
        // one BeanCodec builds, is wrapped in b.
        if (TypeUtils.isSimpleType(jsonObject.getClass())) {
            result = b.c(jsonObject.toString());
        } else if (Collection.class.isAssignableFrom(jsonObject.getClass())) {
            List<Object> objectList = (List<Object>) jsonObject;
            a jsonArray = new a(objectList);
            result = jsonArray.toString();

        } else if (Map.class.isAssignableFrom(jsonObject.getClass())) {
            Map<String, Object> objectMap = (Map<String, Object>) jsonObject;
            b jsonMap = new b(objectMap);
            result = jsonMap.toString();
        } else {
            throw new IllegalArgumentException("Unsupported Class : " + jsonObject.getClass());
        }

        return result;
    }
}
