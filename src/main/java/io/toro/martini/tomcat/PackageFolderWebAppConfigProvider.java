package io.toro.martini.tomcat;

import io.toro.martini.ipackage.MartiniPackage;
import io.toro.martini.web.WebAppConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

/**
 * Packages are the folders of one packages folder. A package's web app is the "web" folder inside
 * its package folder, served at "/" and the package name.
 */
public class PackageFolderWebAppConfigProvider implements WebAppConfigProvider {

	private final Path packagesFolder;

	public PackageFolderWebAppConfigProvider(Path packagesFolder) {
		this.packagesFolder = packagesFolder;
	}

	@Override
	public Optional<WebAppConfig> getConfig(MartiniPackage martiniPackage) {
		Path web = packagesFolder.resolve(martiniPackage.getName()).resolve("web");
		if (!Files.isDirectory(web)) {
			return Optional.empty();
		}
		return Optional.of(new WebAppConfig("/" + martiniPackage.getName(), web));
	}

}
