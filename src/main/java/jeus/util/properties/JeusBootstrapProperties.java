package jeus.util.properties;

/**
 * The bootstrap properties under the name the launcher and server use; they are those of
 * {@link jeus.util.JeusBootstrapProperties}.
 */
public class JeusBootstrapProperties extends jeus.util.JeusBootstrapProperties {
}
