package jeus.servlet.engine;

public class WebModuleGracefulUndeployer  {
}
