package io.toro.martini.tomcat;

import io.toro.martini.ipackage.MartiniPackage;

import javax.servlet.ServletContext;

/**
 * The servlet context of a package's started web app, as the package holds it.
 */
public class TomcatFeature {

	private final MartiniPackage martiniPackage;
	private final ServletContext servletContext;

	public TomcatFeature(MartiniPackage martiniPackage, ServletContext servletContext) {
		this.martiniPackage = martiniPackage;
		this.servletContext = servletContext;
	}

	public MartiniPackage getMartiniPackage() {
		return martiniPackage;
	}

	public ServletContext getServletContext() {
		return servletContext;
	}

}
