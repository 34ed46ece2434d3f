package jeus.servlet.engine.io;

public class TmaxHeaderVer4 extends TmaxHeader {
}
