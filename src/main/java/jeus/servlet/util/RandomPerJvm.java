package jeus.servlet.util;

import java.security.SecureRandom;

import jeus.util.server.JeusEnvironment;

/*
 * 생성된 key값을 바탕으로 Random class의 seed값을 지정해주는 class.
 */
public class RandomPerJvm {

    /** Private key를 만듦. 최초 25byte의 key를 만든다. */
    private final int DEFAULT_PRIVATE_KEY_LENGTH = 25;

    private final JeusRandom jeusRandom = new JeusRandom();

    private RandomPerJvm() {
        // 사용자로부터 특별한 입력없이 알아서 만드는 key값.
        byte[] privateKeyBytes = getPrivateKeyBytes(DEFAULT_PRIVATE_KEY_LENGTH);

        // arrays는 seed key로서 사용된다.
        jeusRandom.setSeed(privateKeyBytes);

        // 첫 바이트를 지운다.
        privateKeyBytes[0] = 0;
    }

    public JeusRandom getJeusRandom() {
        return jeusRandom;
    }


    private static final RandomPerJvm randomPerJvm = new RandomPerJvm();

    static public RandomPerJvm getRandomPerJvm() {
        return randomPerJvm;
    }


    /**
     * 정해진 길이의 key byte array를 만드는 메소드다. seed key를 만드는데 사용된다.
     *
     * @param length
     *            Key의 길이
     *
     * @return Key byte array
     */
    public static byte[] getPrivateKeyBytes(final int length) {
        SecureRandom secureRandom = new SecureRandom();
        try {
            // 시간, 메모리 정보와 시스템 속성 등을 seed 값으로 설정한다.
            secureRandom.setSeed(System.currentTimeMillis());
            secureRandom.setSeed(Runtime.getRuntime().freeMemory());
            secureRandom.setSeed(Runtime.getRuntime().totalMemory());
            secureRandom.setSeed(System.getProperty("java.version", "default").getBytes());
            secureRandom.setSeed(System.getProperty("java.vendor", "default").getBytes());
            secureRandom.setSeed(System.getProperty("os.name", "default").getBytes());
            secureRandom.setSeed(System.getProperty("os.version", "default").getBytes());
            secureRandom.setSeed(System.getProperty("user.name", "default").getBytes());
            secureRandom.setSeed(System.getProperty("user.dir", "default").getBytes());
            secureRandom.setSeed(System.getProperty("user.home", "default").getBytes());
            secureRandom.setSeed(System.getProperty("java.home", "default").getBytes());
            secureRandom.setSeed(System.getProperty("java.class.path", "default").getBytes());
            if (JeusEnvironment.getCurrentServerName() != null)
                secureRandom.setSeed(JeusEnvironment.getCurrentServerName().getBytes());
            secureRandom.setSeed(String.valueOf(ProcessHandle.current().pid()).getBytes());

            secureRandom.setSeed(System.currentTimeMillis());
        } catch (Exception e) {
            // Ignore any exception
        }

        byte[] keyBytes = new byte[length];

        // 난수로 byte array를 채운다.
        secureRandom.nextBytes(keyBytes);
        return keyBytes;
    }
}
