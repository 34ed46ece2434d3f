package jeus.servlet.engine.descriptor;

public class WebtoBConnectionDescriptor extends ConnectionDescriptor {
}
