package io.toro.martini.ipackage;

import io.toro.martini.ipackage.exception.PackageComponentException;
import io.toro.martini.tomcat.PackageFolderWebAppConfigProvider;
import io.toro.martini.web.TomcatWebManager;

import java.io.File;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.configuration2.PropertiesConfiguration;
import org.apache.commons.configuration2.io.FileHandler;
import org.slf4j.LoggerFactory;

/**
 * Starts the web container, then a web app component for each package folder, and stops them on
 * shutdown. Arguments: the settings file and the packages folder.
 */
public final class Launcher {

	private Launcher() {
	}

	public static void main(String[] args) throws Exception {
		List<PackageComponent> components = start(new File(args[0]), Paths.get(args[1]));
		Runtime.getRuntime().addShutdownHook(new Thread(() -> stop(components)));
	}

	/**
	 * @return the started components, the container first
	 */
	static List<PackageComponent> start(File settingsFile, Path packagesFolder) throws Exception {
		PropertiesConfiguration settings = new PropertiesConfiguration();
		new FileHandler(settings).load(settingsFile);
		TomcatWebManager webManager = new TomcatWebManager(settings);
		List<PackageComponent> components = new ArrayList<>();
		components.add(new TomcatContainerComponentFactory(webManager)
				.createComponent(new MartiniPackage("core")));
		TomcatWebappComponentFactory webapps = new TomcatWebappComponentFactory(webManager,
				new PackageFolderWebAppConfigProvider(packagesFolder));
		try (DirectoryStream<Path> folders = Files.newDirectoryStream(packagesFolder, Files::isDirectory)) {
			for (Path folder : folders) {
				components.add(webapps.createComponent(new MartiniPackage(folder.getFileName().toString())));
			}
		}
		for (PackageComponent component : components) {
			component.start();
		}
		return components;
	}

	/**
	 * Stops the components in reverse order: the web apps, then the container.
	 */
	static void stop(List<PackageComponent> components) {
		for (int i = components.size() - 1; i >= 0; i--) {
			try {
				components.get(i).stop();
			} catch (PackageComponentException e) {
				LoggerFactory.getLogger(Launcher.class).warn("Component '{}' did not stop", components.get(i).getName(), e);
			}
		}
	}

}
