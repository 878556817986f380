// Stand-in for the maker's framework servlet, which no registry serves: Spring's DispatcherServlet under its name.
package com.xpoplarsoft.framework.servlet;

import org.springframework.web.servlet.DispatcherServlet;

public class WebDispatcher extends DispatcherServlet {
}
