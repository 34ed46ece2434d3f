package jeus.xml.binding.util;

import java.util.Map;

/**
 * A binding object that carries information beside its XML content, such as the
 * "absolute-path" of a deployed application.
 */
public interface JeusBinding {
    Map<String, Object> getInfoMap();
}
