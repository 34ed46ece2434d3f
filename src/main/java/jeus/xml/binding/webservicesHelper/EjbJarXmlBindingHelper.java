/*
 * Builds an ejb-jar deployment descriptor that exposes a web service as a stateless session bean,
 * then writes it to disk. createEjbJar makes the root with an empty enterprise-beans container,
 * and createSessionBeanType fills one bean from the service, SEI and SIB class names.
 * appendSessionBeanType adds that bean to the container, and marshalAsFile writes the result as
 * rootDir/ejb-jar.xml and returns that path.
 */
package jeus.xml.binding.webservicesHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import jeus.xml.binding.j2ee.EjbClassType;
import jeus.xml.binding.j2ee.EjbJar;
import jeus.xml.binding.j2ee.EjbJarType;
import jeus.xml.binding.j2ee.EjbNameType;
import jeus.xml.binding.j2ee.EnterpriseBeansType;
import jeus.xml.binding.j2ee.FullyQualifiedClassType;
import jeus.xml.binding.j2ee.ObjectFactory;
import jeus.xml.binding.j2ee.SessionBeanType;
import jeus.xml.binding.j2ee.SessionTypeType;
import jeus.xml.binding.j2ee.TransactionTypeType;
import jeus.xml.binding.util.JAXBContextFactory;

/**
 * WebService bean을 만들때 사용하는 xml parsing Helper
 */
public class EjbJarXmlBindingHelper {
     /**
      * One factory serves every builder method below.
      */
     private static ObjectFactory  objFactory = new ObjectFactory();

     public static String marshalAsFile(EjbJarType ejbJarType,
                                 String rootDir) throws JAXBException, IOException {

          JAXBContext jc = JAXBContextFactory.getContext(
               "jeus.xml.binding.j2ee",EjbJarXmlBindingHelper.class.getClassLoader());
          Marshaller marshaller = jc.createMarshaller();
          // Adds line breaks and indentation so the written descriptor is readable.
          marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

          ByteArrayOutputStream out = new ByteArrayOutputStream();
          // Marshalling into memory first means a JAXBException is thrown before the target file
          // is opened, so a failed marshal leaves any existing file untouched.
          marshaller.marshal(ejbJarType,out);
          // For example, rootDir "/tmp/app" on Unix gives "/tmp/app/ejb-jar.xml".
          String path = rootDir + File.separator + "ejb-jar.xml";
          // The bytes are written as marshalled, in the encoding that the descriptor declares.
          OutputStream fos = new FileOutputStream(path);
          try {
               out.writeTo(fos);
          } finally {
               // Closed in finally so the file handle is released even when the write throws.
               fos.close();
          }

          return path;
     }




     public static EjbJar createEjbJar() throws JAXBException {
          EjbJar obj = objFactory.createEjbJar();
          // The version is always set to 2.1 for generated descriptors.
          obj.setVersion("2.1");
          EnterpriseBeansType bean = objFactory.createEnterpriseBeansType();
          obj.setEnterpriseBeans(bean);
          return obj;
     }


     public static EjbJarType appendSessionBeanType(EjbJarType ejbJarType,
               SessionBeanType sessionBeanType) throws JAXBException {
          // Requires enterprise-beans to be set already, as createEjbJar does; with it unset this
          // throws NullPointerException.
          ejbJarType.getEnterpriseBeans().getSessionOrEntityOrMessageDriven().add(sessionBeanType);
          return ejbJarType;
     }


     public static SessionBeanType createSessionBeanType(String webserviceName,
               String seiClassName,
               String targetSibClassName) throws JAXBException {
          SessionBeanType obj = objFactory.createEnterpriseBeansTypeSession();

          // String obj; ejb-name -> wsname + "Ejb"
          EjbNameType ejbName = objFactory.createEjbNameType();
          // For example, service name "Echo" gives ejb-name "EchoEjb".
          ejbName.setValue(webserviceName + "Ejb");
          obj.setEjbName(ejbName);

          // service-endpoint = SEI class
          String serviceEndPoint = seiClassName;
          FullyQualifiedClassType fullyQualifiedClassType = objFactory.createFullyQualifiedClassType();
          fullyQualifiedClassType.setValue(serviceEndPoint);
          obj.setServiceEndpoint(fullyQualifiedClassType);

          // ejb-class = SIB class + "Ejb"
          String ejbClass = targetSibClassName + "Ejb";
          EjbClassType ejbClassType = objFactory.createEjbClassType();
          ejbClassType.setValue(ejbClass);
          obj.setEjbClass(ejbClassType);

          // String obj; session-type = Stateless
          SessionTypeType sessionTypeType = objFactory.createSessionTypeType();
          sessionTypeType.setValue("Stateless");
          obj.setSessionType(sessionTypeType);

          // String obj; transaction-type = Container
          TransactionTypeType transactionTypeType = objFactory.createTransactionTypeType();
          transactionTypeType.setValue("Container");
          obj.setTransactionType(transactionTypeType);

          return obj;
     }


}
