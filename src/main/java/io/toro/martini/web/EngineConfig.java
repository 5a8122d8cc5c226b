/*
 * Carries the start/stop thread count that TomcatWebManager.start() sets on the Tomcat engine.
 */
package io.toro.martini.web;

/**
 * Settings of the Tomcat engine.
 */
public class EngineConfig {

	private final int startStopThreads;

	public EngineConfig(int startStopThreads) {
		this.startStopThreads = startStopThreads;
	}

	public int getStartStopThreads() {
		return startStopThreads;
	}

}
