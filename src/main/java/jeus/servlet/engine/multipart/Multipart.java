package jeus.servlet.engine.multipart;

public class Multipart  {
}
