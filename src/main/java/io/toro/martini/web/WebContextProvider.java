package io.toro.martini.web;

import org.apache.catalina.Context;

/**
 * Creates the web context of a web app.
 */
public interface WebContextProvider {

	Context createContext(WebAppConfig webAppConfig);

}
