package eu.garrovex.api_public;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file on disk, such as the data file. It is built with setFolder, setFilename and build;
 * load reads it and save writes it.
 */
public class YamlFile {

	private String folder;
	private String filename;
	private File file;
	/**
	 * Starts as an empty configuration, so getFile never returns null before load.
	 */
	private YamlConfiguration yamlConfiguration = new YamlConfiguration();

	public YamlFile setFolder(String folder) {
		this.folder = folder;
		return this;
	}

	public YamlFile setFilename(String filename) {
		this.filename = filename;
		return this;
	}

	/**
	 * Only makes the file handle; the contents stay empty until load().
	 */
	public YamlFile build() {
		// Both setters must run first. A null folder leaves the filename relative to the working
		// directory.
		file = new File(folder, filename);
		return this;
	}

	public YamlConfiguration getFile() {
		return yamlConfiguration;
	}

	/**
	 * Creates the folder and the file when missing, then reads it.
	 */
	public void load() {
		try {
			// mkdirs and createNewFile return false when the path already exists, and both results
			// are ignored.
			file.getParentFile().mkdirs();
			file.createNewFile();
			// An IOException skips this line and keeps the previous configuration.
			yamlConfiguration = YamlConfiguration.loadConfiguration(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void save() {
		try {
			// Save errors are only printed, so callers get no signal.
			yamlConfiguration.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
