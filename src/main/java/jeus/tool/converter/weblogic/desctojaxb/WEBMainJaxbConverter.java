/*
 * Builds a web container configuration for a WebLogic domain. It holds one context group named
 * "CtxGrp_" plus the domain name, with a single HTTP listener "http1" on the domain's port and a
 * thread pool whose minimum is 5. It returns null when no domain data is given.
 */
package jeus.tool.converter.weblogic.desctojaxb;

import javax.xml.bind.JAXBException;

import jeus.tool.converter.common.ValidString;
import jeus.tool.converter.weblogic.descriptor.WLDomainConfigDescriptor;
import jeus.xml.binding.jeusDD.ContextGroupType;
import jeus.xml.binding.jeusDD.HttpListenerType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ThreadPoolType;
import jeus.xml.binding.jeusDD.WebContainer;
import jeus.xml.binding.jeusDD.WebserverConnectionType;

public class WEBMainJaxbConverter
{
  public static String CONTEXT_GROUP_PREFIX = "CtxGrp_";
  public static String CONTEXT_GROUP_DOC_PREFIX = "GroupDoc_";

  public static WebContainer constructJaxbObject(String domainName, WLDomainConfigDescriptor wlDomainInfo) throws JAXBException
  {
    ObjectFactory webMainFactory = new ObjectFactory();
    // The factory and container are created before the null check, so a null domain produces no
    // partial result.
    WebContainer webContainer = webMainFactory.createWebContainer();

    if(wlDomainInfo == null)
      return null;

    //0. 이름을 가진 ContextGroup 만든다.
    ContextGroupType contextGroup = webMainFactory.createContextGroupType();
    // For example, domain "dom" gives the group name "CtxGrp_dom".
    String ctxGroupName = CONTEXT_GROUP_PREFIX+ domainName;
    String ctxGroupDocName = CONTEXT_GROUP_DOC_PREFIX+ domainName;

    if(ValidString.notEmptyString(ctxGroupName))
        contextGroup.setGroupName(ctxGroupName);

    //1. 웹서버 커넥션 부분 설정.
    WebserverConnectionType webserverConnection = webMainFactory.createWebserverConnectionType();
    //2. Http 리스너를 http1 하나로 설정한다.
    HttpListenerType httpListener = webMainFactory.createWebserverConnectionTypeHttpListener();
    // Exactly one listener is made, whatever other listeners the domain has; its port comes from
    // getPortNumber.
    httpListener.setListenerId("http1");
    //3. Port 설정.
    httpListener.setPort(wlDomainInfo.getPortNumber());
    //4. ThreadPool은 Min값만 5로 설정한다.
    ThreadPoolType threadPool = webMainFactory.createThreadPoolType();
    // Only the minimum is set; the maximum is left unset on the thread pool object.
    threadPool.setMin(5);

    httpListener.setThreadPool(threadPool);
    webserverConnection.getWebtobListenerOrHttpListenerOrTcpListener().add(httpListener);
    contextGroup.setWebserverConnection(webserverConnection);
    webContainer.getContextGroup().add(contextGroup);

    return webContainer;
  }
}
