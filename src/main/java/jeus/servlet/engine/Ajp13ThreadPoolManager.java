package jeus.servlet.engine;

public class Ajp13ThreadPoolManager extends ThreadPoolManager {
}
