package jeus.xml.binding;

/**
 * One shared instance of each binding's ObjectFactory; a factory holds no state, so one is enough.
 */
public class ObjectFactoryHelper {
    private static jeus.xml.binding.jeusDD.ObjectFactory jeusDDObjectFactory;
    private static jeus.xml.binding.j2ee.ObjectFactory j2eeObjectFactory;

    public static synchronized jeus.xml.binding.jeusDD.ObjectFactory getJeusDDObjectFactory() {
        if (jeusDDObjectFactory == null) {
            jeusDDObjectFactory = new jeus.xml.binding.jeusDD.ObjectFactory();
        }
        return jeusDDObjectFactory;
    }

    public static synchronized jeus.xml.binding.j2ee.ObjectFactory getJ2EEObjectFactory() {
        if (j2eeObjectFactory == null) {
            j2eeObjectFactory = new jeus.xml.binding.j2ee.ObjectFactory();
        }
        return j2eeObjectFactory;
    }
}
