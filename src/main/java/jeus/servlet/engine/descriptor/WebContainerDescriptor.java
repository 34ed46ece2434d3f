package jeus.servlet.engine.descriptor;

public class WebContainerDescriptor  {
}
