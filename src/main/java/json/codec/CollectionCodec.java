/*
 * Decodes an instance of a into a typed Collection, and encodes any Iterable into a List of
 * encodable items. Decoding first picks a concrete collection with createCollection. It then
 * decodes each element to the first type argument of the declared type through
 * JsonDecoder.decodeValue. Input that is not exactly an a gives null. JsonDecoder tries SetCodec
 * earlier, so it decodes Set-typed targets through SetCodec.
 */
package json.codec;

import com.alipay.a.a.i;
import com.alipay.a.a.j;

import app.reflect.TypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

import org.json.alipay.a;

public final class CollectionCodec implements i, j {

    @Override
    public final boolean a(Class<?> type) {
        return Collection.class.isAssignableFrom(type);
    }

    @Override
    public final Object a(Object object, Type typeOfT) {
        if (!(object.getClass().equals(a.class))) {
            return null;
        }

        Class<?> classOfT = TypeUtils.getRawClass(typeOfT);
        a jsonArray = (a) object;
        Collection<Object> rsCollection = createCollection(classOfT, typeOfT);
        // A raw type such as List.class has no element type and throws here. List<String> decodes
        // each item as a String.
        if (typeOfT instanceof ParameterizedType) {
            Type itemType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
            for (int i = 0; i < jsonArray.a(); i++) {
                Object itemObject = jsonArray.a(i);
                Object value = JsonDecoder.decodeValue(itemObject, itemType);
                rsCollection.add(value);
            }
        } else {
            throw new IllegalArgumentException("Does not support the implement for generics.");
        }

        return rsCollection;
    }

    @SuppressWarnings("unchecked")
    public static Collection<Object> createCollection(Class<?> collectionClass, Type collectionType) {
        Collection<Object> collection;
        // Checks run in order and the first match wins. AbstractCollection is tested first because
        // it is also assignable from HashSet. Examples: Collection or Set gives HashSet, SortedSet
        // gives TreeSet, List gives ArrayList, and LinkedHashSet gives LinkedHashSet.
        if (collectionClass == AbstractCollection.class) {
            // assignable from ArrayList
            collection = new ArrayList<Object>();
        } else if (collectionClass.isAssignableFrom(HashSet.class)) {
            collection = new HashSet<Object>();
        } else if (collectionClass.isAssignableFrom(LinkedHashSet.class)) {
            collection = new LinkedHashSet<Object>();
        } else if (collectionClass.isAssignableFrom(TreeSet.class)) {
            collection = new TreeSet<Object>();
        } else if (collectionClass.isAssignableFrom(ArrayList.class)) {
            collection = new ArrayList<Object>();
        } else if (collectionClass.isAssignableFrom(EnumSet.class)) {
            Type elementType;
            if (collectionType instanceof ParameterizedType) {
                elementType = ((ParameterizedType) collectionType).getActualTypeArguments()[0];
            } else {
                elementType = Object.class;
            }

            // EnumSet.noneOf needs the enum class, which comes from the first type argument.
            collection = EnumSet.noneOf((Class) elementType);
        } else {
            try {
                // Other types, such as a concrete LinkedList, are built by their no-argument
                // constructor. If that fails, it becomes an IllegalArgumentException.
                collection = (Collection<Object>) collectionClass.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("create instane error, class " + collectionClass.getName());
            }
        }

        return collection;
    }

    @Override
    public Object a(Object object) {
        Iterable<?> collection = (Iterable<?>) object;
        List<Object> encodableObjList = new ArrayList<Object>();
        for (Object item : collection) {
            Object value = JsonEncoder.toEncodable(item);
            encodableObjList.add(value);
        }

        return encodableObjList;
    }

}
