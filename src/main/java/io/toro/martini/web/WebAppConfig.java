package io.toro.martini.web;

import java.nio.file.Path;

/**
 * A package's web app: the context path it is served at and its document base folder.
 */
public class WebAppConfig {

	private final String contextPath;
	private final Path documentBase;

	public WebAppConfig(String contextPath, Path documentBase) {
		this.contextPath = contextPath;
		this.documentBase = documentBase;
	}

	public String getContextPath() {
		return contextPath;
	}

	public Path getDocumentBase() {
		return documentBase;
	}

}
