package jeus.util.properties;

/**
 * The property readers under the name the launcher and node manager use; they are those of
 * {@link jeus.util.JeusBootstrapPropertyValues}.
 */
public class JeusBootstrapPropertyValues extends jeus.util.JeusBootstrapPropertyValues {
}
