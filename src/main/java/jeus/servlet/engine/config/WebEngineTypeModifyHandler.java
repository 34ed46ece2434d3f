package jeus.servlet.engine.config;

public class WebEngineTypeModifyHandler  {
}
