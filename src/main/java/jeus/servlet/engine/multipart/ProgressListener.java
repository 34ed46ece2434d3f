package jeus.servlet.engine.multipart;

public interface ProgressListener  {
}
