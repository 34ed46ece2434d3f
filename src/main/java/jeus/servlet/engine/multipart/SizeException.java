package jeus.servlet.engine.multipart;

public class SizeException extends Exception {
}
