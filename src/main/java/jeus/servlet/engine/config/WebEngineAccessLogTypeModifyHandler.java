package jeus.servlet.engine.config;

public class WebEngineAccessLogTypeModifyHandler  {
}
