package io.toro.martini.web;

/**
 * Settings of a valve of the Tomcat host.
 */
public interface ValveConfig {
}
