package jeus.webservices.tools.wsdl2java.impl;

/**
 * One namespace-to-package pair. Wsdl2JavaImpl.validate rejects it if either value is null or
 * empty, or if its namespace repeats another pair's.
 */
public class Mapping{
  private String namespace=null;
  private String packageName = null;

  /*Setters for the Mapping class*/
  public void setNamespace( String nmSpace) {
	namespace=nmSpace;
  }
  public void setPackage( String pkgName) {
	packageName=pkgName;
  }
  /*Getters for the Mapping class*/
  public String getPackage(){return packageName;}
  public String getNamespace() {return namespace;}
}
