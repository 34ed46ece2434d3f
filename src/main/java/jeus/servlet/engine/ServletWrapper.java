package jeus.servlet.engine;

public class ServletWrapper extends ExecutionWrapper {
}
