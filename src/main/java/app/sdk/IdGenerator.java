/*
 * Builds a 16-character random string with '-' at indexes 8 and 13. Every other slot is an ASCII
 * digit '0'–'9' or a lowercase letter 'a'–'z', each chosen with equal odds.
 */
package app.sdk;

import java.util.Random;

/**
 *
 * 生成ID
 *
 */
public class IdGenerator {

    public static final Random random = new Random();

    public static String generateId() {
        char[] id = new char[16];
        for (int i = 0; i < 16; i++) {
            if (i == 8 || i == 13) {
                id[i] = '-';
            } else {
                int type = random.nextInt(2);
                if (type == 0) {
                    // 0-9
                    id[i] = (char) (Math.random() * 10 + 48);
                } else if (type == 1) {
                    // a-z
                    id[i] = (char) (Math.random() * 26 + 97);
                }
            }
        }
        return new String(id);
    }
}
