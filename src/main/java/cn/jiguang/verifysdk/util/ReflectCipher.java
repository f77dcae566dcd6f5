/*
 * Reflective wrappers over a class and a parameter class whose names are stored Base64-encoded.
 * The static initializer resolves both classes once. Callers create an instance, init it
 * (optionally with an object from newIvParameterSpec), then call doCipherFinal.
 */
package cn.jiguang.verifysdk.util;

import android.util.Base64;

import com.lorranex.meta.privacy.fix.MethodInvokeFix;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

public class ReflectCipher {
    /**
     * Decoded with NO_WRAP, then turned into a String with the platform default charset.
     */
    private static String cipherClassName = new String(Base64.decode("amF2YXguY3J5cHRvLkNpcGhlcg==", Base64.NO_WRAP));
    private static String ivSpecClassName = new String(Base64.decode("amF2YXguY3J5cHRvLnNwZWMuSXZQYXJhbWV0ZXJTcGVj", Base64.NO_WRAP));
    private static Class<?> cipherClass;
    private static Class<?> ivSpecClass;
    static {
        try {
            cipherClass = Class.forName(cipherClassName);
            ivSpecClass = Class.forName(ivSpecClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static final Object getCipherInstance(String transformation) throws Throwable{
        Method method = cipherClass.getDeclaredMethod("getInstance", String.class);
        return MethodInvokeFix.invoke(method, cipherClass, transformation);
    }

    public static final Object newIvParameterSpec(byte[] bytes) throws Throwable{
        Constructor<?> constructor = ivSpecClass.getConstructor(byte[].class);
        return constructor.newInstance(new Object[]{bytes});
    }

    /**
     * opmode and key go straight to init(int, Key); invoke errors propagate.
     */
    public static final void initCipher(Object cipher, int opmode, Key key) throws Throwable {
        Method method = cipherClass.getDeclaredMethod("init", int.class, Key.class);
        MethodInvokeFix.invoke(method, cipher, opmode, key);
    }

    public static final void initCipherWithIv(Object cipher, int opmode, Key key, Object iv) throws Throwable {
        Method method = cipherClass.getDeclaredMethod("init", int.class, Key.class, AlgorithmParameterSpec.class);
        MethodInvokeFix.invoke(method, cipher, opmode, key, iv);
    }

    public static final byte[] doCipherFinal(Object cipher, byte[] bytes) throws Throwable {
        Method method = cipherClass.getDeclaredMethod("doFinal", byte[].class);
        return (byte[]) MethodInvokeFix.invoke(method, cipher, new Object[]{bytes});
    }
}
