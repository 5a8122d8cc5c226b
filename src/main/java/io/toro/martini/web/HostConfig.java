/*
 * Carries the start/stop thread count that TomcatWebManager.start() sets on the Tomcat host.
 */
package io.toro.martini.web;

/**
 * Settings of the Tomcat host.
 */
public class HostConfig {

	private final int startStopThreads;

	public HostConfig(int startStopThreads) {
		this.startStopThreads = startStopThreads;
	}

	public int getStartStopThreads() {
		return startStopThreads;
	}

}
