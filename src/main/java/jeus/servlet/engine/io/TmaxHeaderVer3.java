package jeus.servlet.engine.io;

public class TmaxHeaderVer3 extends TmaxHeader {
}
